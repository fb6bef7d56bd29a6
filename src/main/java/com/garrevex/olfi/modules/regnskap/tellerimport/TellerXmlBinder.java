/*
 * Reads a Teller settlement XML file into the JAXB SchemaRoot object tree, parsing it through a
 * SAX reader set up not to fetch external entities or external DTDs.
 */
package com.garrevex.olfi.modules.regnskap.tellerimport;

import com.garrevex.tellerbinding.SchemaRoot;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class TellerXmlBinder {
	
	public static SchemaRoot getSchemaRootFromXmlFile(File file) throws JAXBException, IOException, SAXException {
		// The context is built from SchemaRoot's whole package so every bound class there can be
		// unmarshalled; it is created anew on each call.
		JAXBContext jaxbCtx = JAXBContext.newInstance(SchemaRoot.class.getPackage().getName());
		Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();

		// Parser without external entity resolution
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		// Namespace awareness lets JAXB match element names against the bound classes.
		parserFactory.setNamespaceAware(true);
		XMLReader reader;
		try {
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parserFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			reader = parserFactory.newSAXParser().getXMLReader();
		} catch (ParserConfigurationException e) {
			// Wrapping keeps the declared exceptions unchanged.
			throw new SAXException(e);
		}
		 
		// The file URI serves as the system id, so the parser opens the file itself and relative
		// references resolve against its location.
		return (SchemaRoot)unmarshaller.unmarshal(new SAXSource(reader, new InputSource(file.toURI().toString())));		
	}
}
