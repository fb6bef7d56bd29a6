/*
 * Writes a com.ellenor AuditFile as indented UTF-8 XML through JAXB. The three methods share the
 * same steps and differ only in the XSD resource they attach when validation is asked for. Each
 * call builds a new context from the object's package, sets up one marshaller, adds the schema if
 * requested, and then marshals once to the caller's stream.
 */
package com.garrevex.saft.financial;

import com.ellenor.AuditFile;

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

	/**
	 * Validates against the 1.00 financial schema. An XSD that does not parse is thrown by
	 * newSchema as a SAXException before anything is written.
	 */
	public static void toXml_ver1_00(OutputStream stream, AuditFile auditfile,
			boolean xsdValidation) throws JAXBException, SAXException {
		JAXBContext jaxbCtx = JAXBContext.newInstance(auditfile.getClass()
				.getPackage().getName());

		Marshaller marshaller = jaxbCtx.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		if (xsdValidation) {
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");

			new SAXSource(new InputSource());
			URL systemResource = URLClassLoader
					.getSystemResource("com/garrevex/saft/financial/Norwegian_SAF-T_Financial_Schema_v_1.00.xsd");
			Schema schema = sf.newSchema(systemResource);
			marshaller.setSchema(schema);
		}

		marshaller.marshal(auditfile, stream);
	}

	/**
	 * Of the three methods, only this one checks the lookup result, so validation is skipped
	 * without error when the 1.10 resource cannot be found.
	 */
	public static void toXml_ver1_10(OutputStream stream, AuditFile auditfile,
			boolean xsdValidation) throws JAXBException, SAXException {
		JAXBContext jaxbCtx = JAXBContext.newInstance(auditfile.getClass()
				.getPackage().getName());

		Marshaller marshaller = jaxbCtx.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		if (xsdValidation) {
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");

			new SAXSource(new InputSource());
			URL systemResource = URLClassLoader
					.getSystemResource("com/garrevex/saft/financial/Norwegian_SAF-T_Financial_Schema_v_1.10.xsd");
			// Not shipped, as for 1.30 (SaftXMLUtil13): without it the file is written unvalidated.
			if (systemResource != null) {
				Schema schema = sf.newSchema(systemResource);
				marshaller.setSchema(schema);
			}
		}

		marshaller.marshal(auditfile, stream);
	}

	/**
	 * Validation here loads the v_1.30 resource, the same path SaftXMLUtil13 uses, while the
	 * classes being bound are the com.ellenor ones taken from the AuditFile's package.
	 */
	public static void toXml_ver1_13(OutputStream stream, AuditFile auditfile,
			boolean xsdValidation) throws JAXBException, SAXException {
		JAXBContext jaxbCtx = JAXBContext.newInstance(auditfile.getClass()
				.getPackage().getName());

		Marshaller marshaller = jaxbCtx.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_ENCODING, "UTF-8");
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		if (xsdValidation) {
			SchemaFactory sf = SchemaFactory
					.newInstance("http://www.w3.org/2001/XMLSchema");

			new SAXSource(new InputSource());
			URL systemResource = URLClassLoader
					.getSystemResource("com/garrevex/saft/financial/Norwegian_SAF-T_Financial_Schema_v_1.30.xsd");
			Schema schema = sf.newSchema(systemResource);
			marshaller.setSchema(schema);
		}

		// Validation happens during this call, so a schema violation stops the output as a
		// JAXBException.
		marshaller.marshal(auditfile, stream);
	}

}
