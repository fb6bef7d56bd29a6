package com.garrevex.core.util.xml;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Writes a bean (with its properties, lists and nested beans) to XML and reads it back, with the
 * JDK's long-term bean persistence (XMLEncoder/XMLDecoder). The XML names the classes, so a
 * reader needs no type.
 */
public class XMLSerialization {

	/**
	 * The loader that finds the classes named in the XML; the NetBeans installer sets the
	 * platform's loader, which sees every module.
	 */
	public static ClassLoader defaultXMLClassLoader = XMLSerialization.class.getClassLoader();

	private static final ExceptionListener LOG = new ExceptionListener() {
		@Override
		public void exceptionThrown(Exception e) {
			Logger.getLogger(XMLSerialization.class.getName()).log(Level.WARNING, e.getMessage(), e);
		}
	};

	public static byte[] getXMLFromBean(Object bean) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ClassLoader old = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(defaultXMLClassLoader);
		try {
			// UTF-8, with the XML declaration, and no indentation.
			XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0);
			// Problems while writing a property are logged, not thrown, so the bytes can lack
			// parts of the bean.
			encoder.setExceptionListener(LOG);
			encoder.writeObject(bean);
			// The closing tags are written only on close, so the bytes are complete only after
			// this.
			encoder.close();
		} finally {
			// Restores the caller's loader even when writing throws.
			Thread.currentThread().setContextClassLoader(old);
		}
		return out.toByteArray();
	}

	/**
	 * The object the XML holds; null for null or empty input.
	 */
	public static Object getObjectFromXML(byte[] xml) {
		if (xml == null || xml.length == 0) {
			return null;
		}
		// The same loader resolves the class names in the XML; read problems are logged through
		// the same listener.
		XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml), null, LOG, defaultXMLClassLoader);
		try {
			// Only the first object is returned; XML holding none throws
			// ArrayIndexOutOfBoundsException.
			return decoder.readObject();
		} finally {
			decoder.close();
		}
	}
}
