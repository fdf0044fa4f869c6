/*
 * ErrorUtils turns codes into text by constant name, so renaming a constant changes the logged
 * text.
 */
package com.welsavel.ignite.authenticator.events;

/**
 * Error codes carried by an event's error.
 */
public enum c_2 {
    FAILED_STORE_ENCRYPTED_DATA,
    FAILED_EXTRACT_ENCRYPTED_DATA
}
