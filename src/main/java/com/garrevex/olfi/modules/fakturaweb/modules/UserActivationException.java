/*
 * Checked exception wrapping a cause; without a message, the cause's text becomes the message.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

public class UserActivationException extends Exception {

    public UserActivationException(String message, Exception cause) {
        super(message, cause);
    }

    public UserActivationException(Exception cause) {
        super(cause);
    }

}
