/*
 * Checked exception that only wraps a cause; one constructor takes a SOAPException specifically.
 */
package com.garrevex.olfi.modules.fakturaweb.modules;

import javax.xml.soap.SOAPException;

public class ModuleActivationException extends Exception {

    public ModuleActivationException(Exception cause) {
        super(cause);
    }

    public ModuleActivationException(SOAPException cause) {
        super(cause);
    }

}
