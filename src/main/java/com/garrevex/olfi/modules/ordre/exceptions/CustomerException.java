/*
 * Checked exception that carries only a message, passed unchanged to the Exception constructor.
 */
package com.garrevex.olfi.modules.ordre.exceptions;

public class CustomerException extends Exception {

    public CustomerException(String melding) {
        super(melding);
    }
    
}
