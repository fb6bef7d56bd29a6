/*
 * Stand-in for com.obtenex.comjni.ComJniException from the Windows COM bridge, which no registry
 * serves. Windows COM is not on this machine, so every call into it ends in this exception; the
 * callers already catch it as a COM failure.
 */
package com.obtenex.comjni;

public class ComJniException extends Exception {

    public ComJniException(String message) {
        super(message);
    }
}
