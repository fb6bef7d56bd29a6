/*
 * Helpers for the integration: a random cross reference that is checked unique per customer
 * against the ledger table, reads of company settings, and JAXB conversion between the File type
 * and XML text using CrenoConstants.CRENO_CHARSET. marshalFile can validate against a bundled XSD
 * that it first writes to a temporary file. unmarshalFile parses through a StAX reader with DTDs
 * and external entities turned off.
 */
package com.garrevex.creno.utils;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.db.jData;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.util.Random;
import java.util.UUID;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;
import javax.xml.validation.SchemaFactory;

import no.creno.ns.File;

import org.xml.sax.SAXException;

public class CrenoUtil
{

	/**
	 * This function generates a random cross reference number
	 * 
	 * @param customerId
	 * @return
	 */
	public static int generateCrossReferenceForCustomer(int customerId)
	{
		// Draws random values, takes their absolute value, and retries until crossReferenceInUse
		// finds no ledger post with that number for this customer; each draw costs one query.
		Random generator = new Random();
		int crossReference = Math.abs(generator.nextInt());

		while (crossReferenceInUse(crossReference, customerId))
		{
			crossReference = Math.abs(generator.nextInt());
		}

		return crossReference;
	}

	public static String getProfileType()
	{
		return Workbench.getFirma().getCrenoprofiletype();
	}

	public static boolean isCrenoEnabled()
	{
		return Workbench.isCreno();
	}

	public static boolean isCrenoDataFilledIn()
	{
		jData sql = new jData();
		try
		{
			// Only the first firma row is read; if there is no row, the data counts as not filled
			// in.
			sql.query("SELECT CRENO_CUSTOMER_ID,CRENOPASSORD FROM firma");

			if (!sql.gotoFirst())
			{
				return false;
			}
			// Both a positive customer id and a non-empty password are needed; e.g. id 0 with a
			// password set still gives false.
			return sql.getPropertyint("CRENO_CUSTOMER_ID") > 0 && !sql.getPropertyString("CRENOPASSORD").isEmpty();
		}
		finally
		{
			sql.close();
		}
	}

	private static boolean crossReferenceInUse(int crossReference, int customer)
	{

		jData jdbcConnection = new jData();
		try
		{
			// A number counts as in use if any reskontroposter row holds it as MOTPOSTNR for this
			// customer, the column markPostAsCrenoPost writes.
			String query = "SELECT MOTPOSTNR FROM reskontroposter WHERE MOTPOSTNR = '" + crossReference
					+ "' AND RESKONTRONR = '" + customer + "'";
			jdbcConnection.query(query);
			return jdbcConnection.gotoFirst();
		}
		finally
		{
			jdbcConnection.close();
		}

	}

	public static String marshalFile(File crenoFile, boolean useValidation) throws JAXBException
	{
		StringWriter writer = new StringWriter();

		// The context is built from the package of the given object's class, so every generated
		// type in that package can be marshalled.
		JAXBContext jaxbCtx = JAXBContext.newInstance(crenoFile.getClass().getPackage().getName());
		Marshaller marshaller = jaxbCtx.createMarshaller();

		marshaller.setProperty(Marshaller.JAXB_ENCODING, CrenoConstants.CRENO_CHARSET.name());
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);

		if (useValidation)
		{
			SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);

			//Write the schema to a temporary file so it can be loaded from disk
			java.io.File schemaFile = FileUtil.writeBlob(UUID.randomUUID()
					.toString(), ResourceManager.readTextFromFile("com/garrevex/creno/xsd/CrenoXML.XSD").getBytes());

			try
			{
				marshaller.setSchema(sf.newSchema(schemaFile));
			}
			catch (SAXException ex)
			{
				// If the schema cannot be compiled, the error is printed and marshalling goes
				// ahead without validation.
				ex.printStackTrace();
			}

			schemaFile.deleteOnExit();
		}

		// With a schema set, marshal throws JAXBException when the output breaks the schema.
		marshaller.marshal(crenoFile, writer);

		return writer.getBuffer().toString();
	}

	/**
	 * This function un marshals the file
	 * 
	 * 
	 * @param crenoFileSource
	 *            The xml file (from CRENO)
	 * @return The CRENO file
	 * @throws JAXBException
	 */
	public static File unmarshalFile(byte crenoFileSource[]) throws JAXBException
	{
		// Decodes with CRENO_CHARSET; the String overload encodes back with the same charset
		// before parsing.
		return unmarshalFile(new String(crenoFileSource, CrenoConstants.CRENO_CHARSET));
	}

	/**
	 * This function un marshals the file
	 * 
	 * 
	 * @param crenoFileSource
	 *            The xml file (from CRENO)
	 * @return The CRENO file
	 * @throws JAXBException
	 */
	public static File unmarshalFile(String crenoFileSource) throws JAXBException
	{
		JAXBContext jaxbCtx = JAXBContext.newInstance(File.class);
		Unmarshaller unmarshaller = jaxbCtx.createUnmarshaller();
		//Parse without DTDs or external entities
		XMLInputFactory inputFactory = XMLInputFactory.newInstance();
		// With DTD support and external entities off, the parser does not load outside resources
		// named in the document.
		inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
		inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
		try
		{
			XMLStreamReader reader = inputFactory.createXMLStreamReader(new ByteArrayInputStream(crenoFileSource.getBytes(CrenoConstants.CRENO_CHARSET)));
			return unmarshaller.unmarshal(reader, File.class).getValue();
		}
		catch (XMLStreamException ex)
		{
			// Stream errors are wrapped so callers deal with a single JAXBException type.
			throw new JAXBException(ex);
		}
	}

	/**
	 * Prints the sample, then the sample with everything except digits, ASCII letters, hyphen,
	 * space and slash removed ("1234567890abcABC -/"), then a NUL character.
	 */
	public static void main(String[] args)
	{
		String str = "1234567890abcABC -/!#¤%&()=";

		System.out.println(str);
		System.out.println(str.replaceAll("[^0-9a-zA-Z\\- /]", ""));
		System.out.println('\0');
	}
}
