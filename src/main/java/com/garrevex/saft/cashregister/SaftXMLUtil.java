/*
 * Writes an Auditfile object tree to a stream as indented UTF-8 XML through JAXB, and can check it
 * against an XSD first. The context comes from the Auditfile's own package, so that package must
 * hold an ObjectFactory or jaxb.index for JAXB to find the bound classes.
 */
package com.garrevex.saft.cashregister;

import cashregister.taxation.standardauditfile.no.Auditfile;

import java.io.OutputStream;
import java.net.URL;
import java.net.URLClassLoader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.transform.sax.SAXSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class SaftXMLUtil {

	public static void toXml(OutputStream stream, Auditfile auditfile,
			boolean xsdValidation) throws JAXBException, SAXException {
		JAXBContext jaxbCtx = JAXBContext.newInstance(auditfile.getClass()
				.getPackage().getName());

		Marshaller marshaller = jaxbCtx.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// With validation on, the schema found on the system class path is attached, so a tree
		// that breaks it makes marshal fail instead of writing.
		if (xsdValidation) {
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");

			new SAXSource(new InputSource());
			URL systemResource = URLClassLoader
					.getSystemResource("com/garrevex/saft/cashregister/Norwegian_SAF-T_Cash_Register_Schema_v_1.00.xsd");
			Schema schema = sf.newSchema(systemResource);
			marshaller.setSchema(schema);
		}

		marshaller.marshal(auditfile, stream);
	}

}
