/*
 * Only one type exists, and aa_2 logs it by its constant name.
 */
package com.welsavel.ignite.authenticator.events;

/**
 * Event types reported through aa_2.
 */
public enum d_2 {
    ENCRYPTION_EXCEPTION
}
