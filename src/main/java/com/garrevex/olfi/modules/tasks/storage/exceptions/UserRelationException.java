/*
 * Checked exception for failing to relate a task to a user; its four constructors pass their
 * arguments straight to Exception.
 */
package com.garrevex.olfi.modules.tasks.storage.exceptions;

public class UserRelationException extends Exception {

    public UserRelationException(Throwable cause) {
        super(cause);
    }

    public UserRelationException(String message, Throwable cause) {
        super(message, cause);
    }

    public UserRelationException(String message) {
        super(message);
    }

    public UserRelationException() {
    }

}
