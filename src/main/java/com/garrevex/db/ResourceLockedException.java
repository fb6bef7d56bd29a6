package com.garrevex.db;

/**
 * Thrown when a resource guarded through ResourceLockerUtil is held by someone else.
 */
public class ResourceLockedException extends Exception {

    /**
     * Carries only a message; no cause is attached.
     */
    public ResourceLockedException(String message) {
        super(message);
    }
}
