package com.garrevex.efaktura;

/**
 * The receiver (a customer) cannot take eFaktura.
 */
public class EFakturaNotSupportedException extends Exception {

    /**
     * A checked exception: callers must catch or declare it. The message carries the reason.
     */
    public EFakturaNotSupportedException(String message) {
        super(message);
    }
}
