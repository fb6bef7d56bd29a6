/*
 * Checked exception for sync data that is absent. Each constructor only forwards its arguments to
 * the matching Exception constructor, so callers must declare or catch it.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

public class MissingSyncDataException extends Exception{

    public MissingSyncDataException() {
    }

    public MissingSyncDataException(String message) {
        super(message);
    }

    public MissingSyncDataException(String message, Throwable cause) {
        super(message, cause);
    }

    public MissingSyncDataException(Throwable cause) {
        super(cause);
    }

    public MissingSyncDataException(String message, Throwable cause, boolean enableSuppression, boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
    }
    
}
