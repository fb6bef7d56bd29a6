/*
 * Converts objects to and from XML through one shared static mapper, and message text to and from
 * Base64. Messenger encodes each outgoing body and decodes each reply before mapping it to an
 * AltinnMessage.
 */
package com.garrevex.altinntransporter.util;

import com.garrevex.altinntransporter.data.MVAWrapper;
import com.garrevex.altinntransporter.messages.AltinnMessage;
import com.garrevex.core.util.Base64;
import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

public abstract class DataProcessor {
	public static XML2BeanMapper xml2bean = new CleanXMLBeanMapper();

	public static String getMVAXML(MVAWrapper o) {
		return xml2bean.writeXML(o);
	}

	public static MVAWrapper getMVAObject(String s) {
		return (MVAWrapper)xml2bean.createObject(s, MVAWrapper.class);
	}

	public static String getAltinnMessageXML(AltinnMessage m) {
		return xml2bean.writeXML(m);
	}

	public static AltinnMessage getAltinnMessage(String m) {
		return (AltinnMessage)xml2bean.createObject(m, AltinnMessage.class);
	}


	/**
	 * Base64-encodes the message; null gives an empty string.
	 */
	public static String encode(String message) {
		try {
			if (message == null)
				return "";
			// getBytes() and new String use the platform default charset, so both ends need the
			// same one for text to round-trip.
			return new String(Base64.encodeBytes(message.getBytes()));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Reached only when encoding throws, so callers get null on failure and an empty string
		// for null input.
		return null;
	}

	/**
	 * Base64-decodes the message; returns null on failure.
	 */
	public static String decode(String message) {
		try {
			return new String(Base64.decode(message));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
