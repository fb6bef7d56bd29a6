/*
 * Static XML wrapper around its own CleanXMLBeanMapper. createObject(xml) and getBilagsArtConfig
 * build a DagbokProfil. createObject(xml, c) and getObject build any given class in the same way.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

public class DagbokXmlUtil {

	private static  XML2BeanMapper beanMapper = new CleanXMLBeanMapper();
	
	private DagbokXmlUtil(){//util class shall not be instantiated
	}
	
	
	public static String writeXml(final Object object){
		return beanMapper.writeXML(object);
	}
	
	public static Object createObject(final String xml){
		return beanMapper.createObject(xml, DagbokProfil.class);
	}
	
	public static Object createObject(final String xml,Class c){
		return beanMapper.createObject(xml, c);
	}

	public static Object getObject(final String xml,Class c){
		return beanMapper.createObject(xml, c);
	}

	public static DagbokProfil getBilagsArtConfig(final String xml){
		return (DagbokProfil) beanMapper.createObject(xml, DagbokProfil.class);
	}
	
	
}
