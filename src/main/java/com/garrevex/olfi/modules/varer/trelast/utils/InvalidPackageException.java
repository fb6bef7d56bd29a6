package com.garrevex.olfi.modules.varer.trelast.utils;

/**
 * Thrown when a package cannot be used for the routine asked for, for example breaking a package
 * that is missing, already used or reserved on an order.
 */
public class InvalidPackageException extends Exception {

    /**
     * A checked exception, so every routine that throws it must declare or handle it.
     */
    public InvalidPackageException(String message) {
        super(message);
    }
}
