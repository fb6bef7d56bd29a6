/*
 * Declares a checked exception, since it extends Exception rather than RuntimeException; the four
 * constructors pass message and cause directly to the superclass constructors.
 */
package com.garrevex.license.exceptions;

public class ModuleAlreadyBoughtException extends Exception {
    public ModuleAlreadyBoughtException(Throwable throwable) {
        super(throwable);
    }

    public ModuleAlreadyBoughtException(String s, Throwable throwable) {
        super(s, throwable);
    }

    public ModuleAlreadyBoughtException(String s) {
        super(s);
    }

    public ModuleAlreadyBoughtException() {
        super();
    }
}
