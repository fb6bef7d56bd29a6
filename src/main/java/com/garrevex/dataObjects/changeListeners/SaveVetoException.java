/*
 * Provides an unchecked exception for a refused save, with constructors that match
 * RuntimeException's message, cause and suppression/stack-trace forms.
 */
package com.garrevex.dataObjects.changeListeners;

public class SaveVetoException extends RuntimeException {

    public SaveVetoException() {
    }
    
    public SaveVetoException(String msg) {
        super(msg);
    }
    
    public SaveVetoException(String msg, Throwable t) {
        super(msg, t);
    }
    
    public SaveVetoException(Throwable t) {
        super(t);
    }
    
    /**
     * Passes the suppression and writable-stack-trace flags straight to RuntimeException.
     */
    public SaveVetoException(String msg, Throwable t, boolean enableSuppression, boolean writableStackTrace) {
        super(msg, t, enableSuppression, writableStackTrace);
    }
}
