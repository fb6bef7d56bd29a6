/*
 * Checked exception with only a message, thrown when an online approval cannot be created.
 */
package com.garrevex.olfi.modules.voucherapproval.web.exception;

public class CreationException extends Exception {

    public CreationException(String message) {
        super(message);
    }
}
