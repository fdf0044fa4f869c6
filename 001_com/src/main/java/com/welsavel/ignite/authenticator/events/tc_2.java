/*
 * Declares the public interface tc_2, which has no members.
 */
package com.welsavel.ignite.authenticator.events;

public interface tc_2 {

}
