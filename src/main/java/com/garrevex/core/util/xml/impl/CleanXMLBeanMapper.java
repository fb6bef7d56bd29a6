/*
 * Serializes beans to pretty-printed XML that starts with an ISO-8859-1 declaration, and reads XML
 * back through the inherited reader. Element names come from the name mapper set on the base
 * class, or from capitalized names when none is set. writeXML creates a new StringWriter and
 * BeanWriter on each call, configures the writer, lets initCustomConverter adjust it, writes the
 * bean and returns the text, or null after printing a failure. The writer also leaves out empty
 * elements and any Class-typed or propertyChangeListeners property.
 */
package com.garrevex.core.util.xml.impl;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.strategy.EnumObjectStringConverter;
import com.garrevex.core.util.xml.strategy.EnumTypeBindingStrategy;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.StringWriter;

import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.CapitalizeNameMapper;
import org.apache.commons.betwixt.strategy.PropertySuppressionStrategy;
import org.xml.sax.SAXException;

public class CleanXMLBeanMapper extends XML2BeanMapper {

    private BeanWriter beanWriter;
    private StringWriter stringWriter;

    /**
     * if this method is implemented any custom converter will be enable.
     * @param <code>beanWriter</code>
     */
    public void initCustomConverter(BeanWriter beanWriter) {
    }

    @Override
    public String writeXML(Object object) {
        String xml = null;
        stringWriter = new StringWriter();
        // Appended before the writer is built, so the declaration comes before the root element;
        // it only states the encoding and the result is still a Java String.
        stringWriter.append( "<?xml version='1.0' encoding='ISO-8859-1'?>" );
        beanWriter = new BeanWriter( stringWriter );
        configureBeanWriter();
        // Runs after the standard setup, so an override can replace any of those settings before
        // the write.
        initCustomConverter(beanWriter);
        try {
            beanWriter.write( object );
            xml = stringWriter.toString();
            stringWriter.close();
        } catch ( IOException io ) {
            System.err.println(io);
            io.printStackTrace();
        } catch ( SAXException sax ) {
            System.err.println(sax);
            sax.printStackTrace();
        } catch ( IntrospectionException introspector ) {
            System.err.println( introspector );
            introspector.printStackTrace();
        }
        return xml;
    }

    @Override
    protected void configureBeanReader() {
        getBeanReader().getXMLIntrospector().getConfiguration().setAttributesForPrimitives( false );
        // The same choice is made in configureBeanWriter, so element names match in both
        // directions; the choice is made again on each call, so a mapper set later applies to
        // later calls.
        if ( getNameMapper() != null ){
            getBeanReader().getXMLIntrospector().getConfiguration().setElementNameMapper( getNameMapper() );
        } else {
            getBeanReader().getXMLIntrospector().getConfiguration().setElementNameMapper( new CapitalizeNameMapper() );
        }
        getBeanReader().getXMLIntrospector().getConfiguration().setWrapCollectionsInElement( false );
        //this one enable enum support
        getBeanReader().getXMLIntrospector().getConfiguration().setTypeBindingStrategy( new EnumTypeBindingStrategy() );
        getBeanReader().getBindingConfiguration().setObjectStringConverter( new EnumObjectStringConverter() );
        getBeanReader().getBindingConfiguration().setMapIDs( false );
    }

    @Override
    protected void configureBeanWriter() {
        beanWriter.setEndTagForEmptyElement(false);
        if ( getNameMapper() != null ){
            beanWriter.getXMLIntrospector().getConfiguration().setElementNameMapper( getNameMapper() );
        } else {
            beanWriter.getXMLIntrospector().getConfiguration().setElementNameMapper( new CapitalizeNameMapper() );
        }
        beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives( false );

        beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement( false );
        // Properties with no content produce no element at all.
        beanWriter.setWriteEmptyElements( false );
        beanWriter.getBindingConfiguration().setMapIDs( false );
        //this one enable enum support which means not use enum as attribute.
        beanWriter.getXMLIntrospector().getConfiguration().setTypeBindingStrategy( new EnumTypeBindingStrategy() );
        beanWriter.getBindingConfiguration().setObjectStringConverter( new EnumObjectStringConverter() );
        // See SuppressPropertyChangeListener for the properties left out.
        beanWriter.getXMLIntrospector().getConfiguration().setPropertySuppressionStrategy( new SuppressPropertyChangeListener() );
        beanWriter.enablePrettyPrint();
    }

    private class SuppressPropertyChangeListener extends PropertySuppressionStrategy {

        @Override
        public boolean suppressProperty( final Class classContainingTheProperty, final Class propertyType, final String pPropertyName ) {
            boolean toReturn = false;
            // Example: a Class-typed property, or one named propertyChangeListeners whatever its
            // type, is dropped; every other property is kept.
            if( Class.class.equals( propertyType )  || "propertyChangeListeners".equals(pPropertyName) ) {
                toReturn = true;
            }
            return  toReturn;
        }
    }
}
