/*
 * Writes and reads simple bean values as XML elements that keep each value in a value attribute,
 * found by the path //table/property.
 */
package com.garrevex.dataObjects.utils;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import org.dom4j.Document;
import org.dom4j.Element;

public class XMLObjectUtils {

	public static void writeElement(Element elem, String pname, String value) {
		// A null value adds no element.
		if (value != null)
			elem.addElement(pname).addAttribute("value", value);
	}

	public static String readElement(Document doc, String table, String pname) {
		try {
			return doc.selectSingleNode("//" + table + "/" + pname).valueOf(
					"@value");

		} catch (Exception e) {
			return null;
		}

	}

	public static boolean readElementBoolean(Document doc, String table,
			String pname) {
		try {
			String value = doc.selectSingleNode("//" + table + "/" + pname)
					.valueOf("@value");
			// Only the exact, case-sensitive text true gives true; anything else, or a missing
			// node, gives false.
			if (!value.equals("true")) {

				return false;
			} else
				return true;

		} catch (Exception e) {
			return false;
		}

	}

	public static BigDecimal readElementBigDecimal(Document doc, String table,
			String pname) {
		try {
			return new BigDecimal(doc.selectSingleNode(
					"//" + table + "/" + pname).valueOf("@value"));

		} catch (Exception e) {
			return null;
		}

	}

	public static Date readElementDate(Document doc, String table, String pname) {
		try {
			// The attribute must be in the yyyy-mm-dd hh:mm:ss form that Timestamp.valueOf parses.
			// A missing node or any other format yields null.
			return new Date(Timestamp.valueOf(doc.selectSingleNode(
					"//" + table + "/" + pname).valueOf("@value")).getTime());

		} catch (Exception e) {
			return null;
		}

	}

}
