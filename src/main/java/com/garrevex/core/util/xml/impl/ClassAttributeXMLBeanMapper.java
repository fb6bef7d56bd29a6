/*
 * Writes beans to pretty-printed XML through Betwixt, tagging written objects with their class,
 * and reads them back with the inherited reader. writeXML builds a new BeanWriter over a new
 * StringWriter, applies configureBeanWriter, registers an inline mapping for Object, writes the
 * bean and returns the buffer text. If writing fails it prints the error and returns null. Reader
 * and writer are set up alike: default element names, primitives as elements, collections not
 * wrapped, no ID mapping, and the enum binding strategy and converter.
 */
package com.garrevex.core.util.xml.impl;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.strategy.EnumObjectStringConverter;
import com.garrevex.core.util.xml.strategy.EnumTypeBindingStrategy;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import org.apache.commons.betwixt.IntrospectionConfiguration;
import org.apache.commons.betwixt.io.BeanWriter;
import org.apache.commons.betwixt.strategy.DefaultNameMapper;
import org.apache.commons.betwixt.strategy.PropertySuppressionStrategy;
import org.apache.commons.betwixt.strategy.SimpleTypeMapper;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ClassAttributeXMLBeanMapper extends XML2BeanMapper {

    private BeanWriter beanWriter;
    private StringWriter stringWriter;

    @Override
    public String writeXML(Object object) {
        String xml = null;
        stringWriter = new StringWriter();

        // Inline mapping for Object: primitives go to attributes, the class property is written as
        // an attribute named className, and addDefaults adds the remaining properties.
        final String customDotBetwixt =
           "<info primitiveTypes='attribute'>" +
            "<element name='type'>" +
                    "<attribute property='class' name='className'/>" +
                    "<addDefaults/>" +
       "</element><" +
              "/info>";
        beanWriter = new BeanWriter( stringWriter );
        // Must come after the writer is built, because configureBeanWriter works on the beanWriter
        // field.
        configureBeanWriter();
        try {
            // The mapping is registered on the new writer's introspector, so it is set again on
            // every call.
            beanWriter.getXMLIntrospector().register(
                    Object.class, new InputSource( new StringReader( customDotBetwixt ) ) );

            beanWriter.write( object );
            xml = stringWriter.toString();
            stringWriter.close();

        } catch ( IOException io ) {
            io.printStackTrace();
        } catch ( SAXException sax ) {
            sax.printStackTrace();
        } catch ( IntrospectionException introspector ) {
            introspector.printStackTrace();
        }
        // Stays null when any of the three caught exceptions occurs.
        return xml;
    }

    @Override
    protected void configureBeanReader() {
        getBeanReader().getXMLIntrospector().getConfiguration().setAttributesForPrimitives( false );
        getBeanReader().getXMLIntrospector().getConfiguration().setElementNameMapper( new DefaultNameMapper() );
        getBeanReader().getXMLIntrospector().getConfiguration().setWrapCollectionsInElement( false );
        //this one enable enum support
        getBeanReader().getXMLIntrospector().getConfiguration().setTypeBindingStrategy( new EnumTypeBindingStrategy() );
        getBeanReader().getBindingConfiguration().setObjectStringConverter( new EnumObjectStringConverter() );
        // With ID mapping off, shared objects are written in full each time and not linked by id
        // and idref attributes.
        getBeanReader().getBindingConfiguration().setMapIDs( false );
    }

    protected void configureBeanWriter() {
        // Empty elements are closed in short form as a single tag and not with a separate end tag.
        beanWriter.setEndTagForEmptyElement(false);
        beanWriter.getXMLIntrospector().getConfiguration().setElementNameMapper( new DefaultNameMapper() );
        beanWriter.getXMLIntrospector().getConfiguration().setAttributesForPrimitives( false );
        beanWriter.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement( false );
        beanWriter.getBindingConfiguration().setMapIDs( false );
        // Binds a Class-typed property named class as an attribute and everything else as an
        // element; see ClassAttributeMapper.
        beanWriter.getXMLIntrospector().getConfiguration().setSimpleTypeMapper( new ClassAttributeMapper() );
        beanWriter.getXMLIntrospector().getConfiguration().setAttributeNameMapper( new DefaultNameMapper() );
        //this strategy suppresses no properties.
        beanWriter.getXMLIntrospector().getConfiguration().setPropertySuppressionStrategy( new PropertySuppressionStrategy() {

            public boolean suppressProperty( Class bean, Class type, String property ) {
                return false;
            }
        } );
        //enable enum support
        beanWriter.getXMLIntrospector().getConfiguration().setTypeBindingStrategy( new EnumTypeBindingStrategy() );
        beanWriter.getBindingConfiguration().setObjectStringConverter( new EnumObjectStringConverter() );
        beanWriter.enablePrettyPrint();
    }

    /*This class implements an instance of the SimpleTypeMapper
     * class that maps the "class" property to an attribute and
     * everything else to elements.
     */
    private class ClassAttributeMapper extends SimpleTypeMapper {

        public ClassAttributeMapper() {
        }

        @Override
        public Binding bind( String property, Class type, IntrospectionConfiguration configuration ) {
            // Example: a property class of type Class becomes an attribute, while a Class-typed
            // property with another name, or a String property named class, becomes an element.
            if( Class.class.equals( type ) && "class".equals( property ) ) {
                return Binding.ATTRIBUTE;
            } else {
                return Binding.ELEMENT;
            }
        }
    }
}
