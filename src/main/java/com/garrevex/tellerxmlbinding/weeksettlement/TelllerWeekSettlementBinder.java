/*
 * Unmarshals a week settlement file into the week SchemaRoot imported here, by the same steps as
 * the settlement binder. It builds a namespace-aware SAX reader with external entities and
 * external DTD loading turned off, then uses a new JAXB unmarshaller.
 */
package com.garrevex.tellerxmlbinding.weeksettlement;

import no.teller.weeksettlement.SchemaRoot;

import java.io.File;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * Reads a Teller settlement file into its SchemaRoot, with a parser that reads no external
 * entities or DTDs.
 */
public class TelllerWeekSettlementBinder {

    public static SchemaRoot getSchemaRootFromXmlFile(File file) throws JAXBException, SAXException {
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);
        XMLReader reader;
        try {
            // A parser that does not know one of these features throws SAXNotRecognizedException,
            // which reaches the caller as a SAXException.
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            reader = parserFactory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            // The configuration failure is rethrown inside a SAXException so it fits the declared
            // exceptions.
            throw new SAXException(e);
        }
        return (SchemaRoot) JAXBContext.newInstance(SchemaRoot.class).createUnmarshaller()
                .unmarshal(new SAXSource(reader, new InputSource(file.toURI().toString())));
    }
}
