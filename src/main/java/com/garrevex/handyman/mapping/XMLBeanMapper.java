package com.garrevex.handyman.mapping;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.CapitalizeNameMapper;
import org.apache.log4j.Logger;
import org.xml.sax.SAXException;

/**
 * Maps beans to and from XML with Betwixt; reader and writer are configured alike so XML written
 * here can be read back with the same element names and layout.
 */
public class XMLBeanMapper {

	private static final Logger logger = Logger.getLogger(XMLBeanMapper.class
			.getName());

	private BeanReader beanReader;
	private BeanWriter beanWriter;
	private StringReader stringReader;
	private StringWriter stringWriter;

	/**
	 * Serializes a specified object to XML
	 * 
	 * @param object
	 * @return
	 */
	public String writeXML(Object object) {

		// Stays null when writing fails, so callers must handle a null result.
		String xml = null;
		// create new writer
		stringWriter = new StringWriter();
		// append XML standards
		stringWriter.append("<?xml version='1.0' encoding='ISO-8859-1'?>");
		// create new bean writer with string writer
		beanWriter = new BeanWriter(stringWriter);
		// configure the bean writer
		configureBeanWriter();
		// The XML declaration is already in the buffer, so output holds it followed by the bean
		// elements.
		try {
			// write object to stringwriter
			beanWriter.write(object);
			// write stringwriter to string
			xml = stringWriter.toString();
			// Closing a StringWriter has no effect on the string already taken from it.
			stringWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}

		return xml;
	}

	/**
	 * Deserializes a specified XML string to a object
	 * 
	 * @param xml
	 * @param clazz
	 * @return
	 */
	public Object createObject(String xml, @SuppressWarnings("rawtypes") Class clazz) {

		// create new bean reader
		beanReader = new BeanReader();
		// Stays null when parsing fails; every failure is logged or printed, never thrown.
		Object object = null;
		// configure the bean reader
		configureBeanReader();
		// create new string reader from xml string
		stringReader = new StringReader(xml);
		// configure the bean reader with the object class;
		try {
			// The class must be registered before parsing, or the reader has no mapping for the
			// root element.
			beanReader.registerBeanClass(clazz);
			// parse the xml string to the object
			object = beanReader.parse(stringReader);
		}

		catch (IntrospectionException e) {
			logger.debug(e);
		} catch (IOException e) {
			logger.debug(e);
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return object;
	}

	private void configureBeanReader() {
		// A parser may not support these features; failure is only logged and reading goes on.
		try {
			// do not resolve external entities in incoming XML
			beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			logger.debug(e);
		}
		// Primitives are read as child elements, matching the writer.
		beanReader.getXMLIntrospector().getConfiguration()
				.setAttributesForPrimitives(false);
		beanReader.getXMLIntrospector().getConfiguration()
				.setElementNameMapper(new CapitalizeNameMapper());
		beanReader.getXMLIntrospector().getConfiguration()
				.setWrapCollectionsInElement(false);
		// ID mapping is off on both sides, so repeated objects are written out again rather than
		// referenced by ID.
		beanReader.getBindingConfiguration().setMapIDs(false);
	}

	private void configureBeanWriter() {
		// Empty elements are written as self-closing tags.
		beanWriter.setEndTagForEmptyElement(false);
		beanWriter.getXMLIntrospector().getConfiguration()
				.setElementNameMapper(new CapitalizeNameMapper());
		beanWriter.getXMLIntrospector().getConfiguration()
				.setAttributesForPrimitives(false);
		beanWriter.getXMLIntrospector().getConfiguration()
				.setWrapCollectionsInElement(false);
		beanWriter.getBindingConfiguration().setMapIDs(false);
	}
}
