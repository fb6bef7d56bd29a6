/*
 * Converts Java beans to XML strings and back with Commons Betwixt. Each call to writeXML or
 * createObject builds a new writer or reader in the shared fields, configures it, and then uses
 * it, so two calls running at once on one instance would overwrite each other's reader and writer.
 * The root element is always "type". writeXML names it through an inline descriptor, and
 * createObject binds that same name to the class it is asked for. Both methods print any failure
 * to standard error and return null instead of throwing.
 */
package com.garrevex.olfi.tool;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.betwixt.IntrospectionConfiguration;
import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.DefaultNameMapper;
import org.apache.commons.betwixt.strategy.NameMapper;
import org.apache.commons.betwixt.strategy.PropertySuppressionStrategy;
import org.apache.commons.betwixt.strategy.SimpleTypeMapper;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class XMLBeanMapper {

	private BeanReader beanReader;
	private BeanWriter beanWriter;
	private StringReader stringReader;
	private StringWriter stringWriter;

	// NameMappers
	private NameMapper beanReaderNameMapper;
	private NameMapper beanWriterNameMapper;

	public String writeXML(Object object, Class objectClassType){
		String xml = null;
		this.stringWriter = new StringWriter();
		// Inline descriptor for the class being written. The root element is named "type", its
		// class property is written as a className attribute, and addDefaults adds all other
		// properties as usual.
		String customDotBetwixt = "<info primitiveTypes='attribute'>"
									+"<element name='type'>"
									+"<attribute property='class' name='className'/>"
									+ "<addDefaults/>"							
									+ "</element>"
									+ "</info>";

		// The XML declaration is written into the buffer by hand before the BeanWriter appends the
		// bean.
		stringWriter.append("<?xml version='1.0' encoding='ISO-8859-1'?>");
		beanWriter = new BeanWriter(stringWriter);
		configureBeanWriter();
		
		try{
			// Registering the descriptor for objectClassType means only that class gets the "type"
			// root. Nested beans of other classes use the default mapping.
			this.beanWriter.getXMLIntrospector().register(objectClassType, new InputSource(new StringReader(customDotBetwixt)));
			beanWriter.write(object);
			xml = this.stringWriter.toString();
			// The text is taken before the writer is closed. If an earlier step throws, xml stays
			// null.
			stringWriter.close();

		}
		catch(IOException e){
			System.err.println(e);
		}
		catch(SAXException e){
			System.err.println(e);
		}
		catch(IntrospectionException e){
			System.err.println(e);
		}
		return xml;
	}

	public Object createObject(String xml, Class objectType){
		this.beanReader = new BeanReader();
		Object o=null;

		configureBeanReader();
		stringReader = new StringReader(xml);

		// Do not resolve external entities from the parsed XML
		try{
			// External general and parameter entities are turned off before parsing. If the parser
			// rejects a feature, the error is printed and parsing still goes ahead.
			beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		}
		catch(Exception e){
			System.err.println(e);
		}

		try{
			// "type" must match the root element name that writeXML's descriptor gives.
			beanReader.registerBeanClass("type", objectType);
			// Any parse or binding failure is printed, and o stays null.
			o = beanReader.parse(stringReader);
		}
		catch(Exception e){
			System.err.println(e);
		}

		return o;
	}

	private void configureBeanReader(){
		beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
		beanReader.getXMLIntrospector().getConfiguration().setElementNameMapper(new DefaultNameMapper());
		beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(false);
		// ID mapping is off on the reader and the writer alike, so neither writes nor expects id
		// or idref attributes.
		beanReader.getBindingConfiguration().setMapIDs(false);
	}

	private void configureBeanWriter(){
		beanWriter.setEndTagForEmptyElement(false);
		beanWriter.getXMLIntrospector().getConfiguration().setElementNameMapper(new DefaultNameMapper());
		beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
		beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(false);
		beanWriter.getBindingConfiguration().setMapIDs(false);
		// With this mapper, a property named "class" of type Class becomes an attribute and every
		// other simple property becomes an element.
		beanWriter.getXMLIntrospector().getConfiguration().setSimpleTypeMapper(new ClassAttributeMapper());
		beanWriter.getXMLIntrospector().getConfiguration().setAttributeNameMapper(new DefaultNameMapper());
		// Returning false for every property means nothing is suppressed, including the class
		// property that the descriptor turns into className.
		beanWriter.getXMLIntrospector().getConfiguration().setPropertySuppressionStrategy(new PropertySuppressionStrategy(){
			public boolean suppressProperty(Class publicClass, Class propertyType, String propertyName) {  
				return false;
			}});
		beanWriter.enablePrettyPrint();
	}

	public NameMapper getBeanReaderNameMapper() {
		return beanReaderNameMapper;
	}

	public void setBeanReaderNameMapper(NameMapper beanReaderNameMapper) {
		this.beanReaderNameMapper = beanReaderNameMapper;
	}

	public NameMapper getBeanWriterNameMapper() {
		return beanWriterNameMapper;
	}

	public void setBeanWriterNameMapper(NameMapper beanWriterNameMapper) {
		this.beanWriterNameMapper = beanWriterNameMapper;
	}

	/**
	 * Example: bind("class", Class.class, cfg) gives ATTRIBUTE, while bind("name", String.class,
	 * cfg) gives ELEMENT.
	 */
	public class ClassAttributeMapper extends SimpleTypeMapper {  

		@Override  
		public Binding bind(String property, Class type, IntrospectionConfiguration config){  
			if(Class.class.equals(type) && "class".equals(property)){  
				return Binding.ATTRIBUTE;  
			}  
			return Binding.ELEMENT;  
		}  
	}

}
