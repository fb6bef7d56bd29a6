/*
 * Turns a Melding into an indented XML string by building a JAXB marshaller for it on each call.
 * Any JAXB failure comes back as an AltinnException.
 */
package com.garrevex.altinn2.rf1321;

import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.lto401.Melding;

import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Writes the payments report as the XML that is sent to Altinn or saved with the report.
 */
public class FormShipmentFactory {

    public static String generateXmlForForm(Melding report) throws AltinnException {
        try {
            // The context and marshaller are created fresh on every call, so no marshaller is
            // shared between calls.
            Marshaller marshaller = JAXBContext.newInstance(Melding.class).createMarshaller();
            // UTF-8 is the encoding named in the XML declaration, although the result is handed
            // back as a Java string.
            marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
            marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
            StringWriter xml = new StringWriter();
            marshaller.marshal(report, xml);
            return xml.toString();
        } catch (JAXBException ex) {
            throw new AltinnException("Kunne ikke lage XML for oppgaven", ex, true);
        }
    }

}
