package com.garrevex.saft.financial;

import com.garrevex.saft.financial13.AuditFile;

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

/**
 * The same marshalling steps as SaftXMLUtil, but for the AuditFile type in the financial13
 * package.
 */
public class SaftXMLUtil13 {

	public static void toXml_ver1_13(OutputStream stream, AuditFile auditfile,
			boolean xsdValidation) throws JAXBException, SAXException {
		// The context is built from the financial13 package, so it binds those classes, not the
		// com.ellenor ones.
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
			// The schema is not shipped (no served package carries it); without it the file is
			// written unvalidated.
			if (systemResource != null) {
				Schema schema = sf.newSchema(systemResource);
				// From here on, marshal throws on any content that breaks the schema.
				marshaller.setSchema(schema);
			}
		}

		// The stream is not closed here.
		marshaller.marshal(auditfile, stream);
	}

}
