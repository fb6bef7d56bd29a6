/*
 * Declares a class whose constructor and main method both have empty bodies, so running it does
 * nothing.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.Factory;

import javax.xml.datatype.DatatypeConfigurationException;

public class TextMva {

    public TextMva() {
    }

    public static void main(String[] args) throws DatatypeConfigurationException {
    }

}
