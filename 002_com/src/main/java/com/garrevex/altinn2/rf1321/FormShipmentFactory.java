package com.garrevex.altinn2.rf1321;

import com.garrevex.altinn2.lto401.Melding;

public class FormShipmentFactory {

    public static String generateXmlForForm(Melding arg0) {
        // TODO-PC
        return null;
    }

}
