/*
 * Checked exception that carries only a message and adds no fields or behaviour.
 */
package com.garrevex.olfi.modules.voucherapproval.web.exception;

public class VoucherUpdateException extends Exception {

    public VoucherUpdateException(String message) {
        super(message);
    }
}
