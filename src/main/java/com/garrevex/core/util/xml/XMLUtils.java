package com.garrevex.core.util.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * DOM parsing and writing, and the conversions between Date and the XML date types.
 */
public class XMLUtils {

	/**
	 * Parses the XML into a namespace-aware DOM. A parse failure is thrown as a RuntimeException.
	 */
	public static Document parseXMLToDOM(Reader reader) {
		try {
			return parse(reader);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * As parseXMLToDOM(Reader), but a parse or read failure is thrown as it is.
	 */
	public static Document parseXMLToDOM(String xml) throws SAXException, IOException {
		return parse(new StringReader(xml));
	}

	private static Document parse(Reader reader) throws SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getLocalName and getNamespaceURI return null for elements
		// and attributes.
		factory.setNamespaceAware(true);
		try {
			// The reader is not closed here.
			return factory.newDocumentBuilder().parse(new InputSource(reader));
		} catch (ParserConfigurationException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The node written out as indented UTF-8 XML with its declaration.
	 */
	public static String toXMLString(Node node) {
		try {
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// The declaration says UTF-8, but the result is a Java string; anything that writes it
			// out must use UTF-8 to match.
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			StringWriter writer = new StringWriter();
			transformer.transform(new DOMSource(node), new StreamResult(writer));
			return writer.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Drops the characters XML 1.0 does not allow.
	 */
	public static String removeInvalidXMLCharacters(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == 0x9 || c == 0xA || c == 0xD || (c >= 0x20 && c <= 0xD7FF) || (c >= 0xE000 && c <= 0xFFFD)
					|| Character.isSurrogate(c)) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Null for null.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendar(Date date) {
		if (date == null) {
			return null;
		}
		// Uses the JVM's default time zone; the result carries its offset and milliseconds.
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);
		return factory().newXMLGregorianCalendar(c);
	}

	/**
	 * Date and time without a time zone.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendarFromDateNoTimeZone(Date date) {
		XMLGregorianCalendar c = getXMLGregorianCalendar(date);
		if (c != null) {
			// Only the zone is removed; the local wall-clock time stays as it was.
			c.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
		}
		return c;
	}

	/**
	 * Only the date (xs:date), without time or time zone.
	 */
	public static XMLGregorianCalendar getXMLGregorianCalendarJustDate(Date date) {
		if (date == null) {
			return null;
		}
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(date);
		// Calendar months count from 0, so March (2) becomes 3 as xs:date expects.
		return factory().newXMLGregorianCalendarDate(c.get(GregorianCalendar.YEAR), c.get(GregorianCalendar.MONTH) + 1,
				c.get(GregorianCalendar.DAY_OF_MONTH), DatatypeConstants.FIELD_UNDEFINED);
	}

	/**
	 * Null for null.
	 */
	public static Date getDate(XMLGregorianCalendar calendar) {
		if (calendar == null) {
			return null;
		}
		// A calendar without a zone is read in the JVM's default zone.
		return calendar.toGregorianCalendar().getTime();
	}

	private static DatatypeFactory factory() {
		try {
			// A new factory is made on each call.
			return DatatypeFactory.newInstance();
		} catch (DatatypeConfigurationException e) {
			throw new RuntimeException(e);
		}
	}
}
