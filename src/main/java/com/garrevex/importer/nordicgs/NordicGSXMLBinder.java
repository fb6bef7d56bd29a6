package com.garrevex.importer.nordicgs;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import no.gsnordic.ESettlement;

/**
 * Reads a Nordic GS eSettlement file into its root element.
 */
public class NordicGSXMLBinder {

    public static ESettlement getSchemaRootFromXmlFile(File file) throws JAXBException {
        // Builds a new JAXB context on every call. A failure to read or parse the file throws
        // JAXBException.
        return (ESettlement) JAXBContext.newInstance(ESettlement.class).createUnmarshaller().unmarshal(file);
    }
}
