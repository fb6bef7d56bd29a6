/*
 * Converts between Java beans and XML with Commons Betwixt, giving reading and writing the same
 * settings: capitalised element names, primitives as elements rather than attributes, collections
 * without a wrapper element, and no ID mapping. Write and read errors are printed and turn into a
 * null result instead of an exception.
 */
package com.velreza.utils;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.CapitalizeNameMapper;
import org.xml.sax.SAXException;

public class HandyManXmlBeanMapper {
	
	/**
	 * The writers and readers are replaced on each call, so one instance should not be used by two
	 * threads at once.
	 */
	private StringWriter stringWriter;
	private BeanWriter beanWriter;
	private StringReader stringReader;
	private BeanReader beanReader;
	
	public HandyManXmlBeanMapper(){}
	
	public String writeXML(Object object){
		String xml = null;
		stringWriter = new StringWriter();
		// The XML prolog is written before the bean output and goes into the returned string.
		stringWriter.append("<?xml version='1.0' encoding='ISO-8859-1'?>");
		beanWriter = new BeanWriter(stringWriter);
		configureBeanWriter();
		try {
			beanWriter.write(object);
			xml = stringWriter.toString();
			stringWriter.close();			
		} 
		catch (IOException e) {
			e.printStackTrace();
		} 
		catch (SAXException e) {
			e.printStackTrace();
		}
		catch (IntrospectionException e) {
			e.printStackTrace();
		}
		// Null when writing threw one of the caught exceptions.
		return xml;
	}
	
	/**
	 * Only clazz is registered, so the root element must map to that class; any failure is printed
	 * and null is returned.
	 */
	public Object createObject(String xml, Class clazz){
		beanReader = new BeanReader();
		Object object = null;
		configureBeanReader();
		stringReader = new StringReader(xml);
		try {
			beanReader.registerBeanClass(clazz);
			object = beanReader.parse(stringReader);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
		return object;
	}
	
	private void configureBeanReader(){
		beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
		beanReader.getXMLIntrospector().getConfiguration().setElementNameMapper(new CapitalizeNameMapper());
		beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(false);
		beanReader.getBindingConfiguration().setMapIDs(false);
	}
	
	private void configureBeanWriter(){
		beanWriter.setEndTagForEmptyElement(false);
		beanWriter.getXMLIntrospector().getConfiguration().setElementNameMapper(new CapitalizeNameMapper());
		beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
		beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(false);
		beanWriter.getBindingConfiguration().setMapIDs(false);
	}

}
