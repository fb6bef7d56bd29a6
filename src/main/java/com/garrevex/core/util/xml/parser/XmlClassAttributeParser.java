/*
 * SAX handler that collects the value of every attribute whose qualified name is class, on all
 * elements, in document order. main creates a SAX reader, sets this handler for content and for
 * errors, and parses the file whose path the constructor stored in a static field.
 */
package com.garrevex.core.util.xml.parser;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Parse XML files to collect the values of "class" attributes.
 */
public class XmlClassAttributeParser extends DefaultHandler implements ContentHandler {

    private List attributeValues;
    /**
     * Static, so each new instance overwrites the path that main reads.
     */
    private static String filePath;

    XmlClassAttributeParser(String file) {
        filePath = file;
        attributeValues = new ArrayList();
    }

    /**
     * Returns the collected "class" attribute values.
     * @param attributeName
     * @return
     */
    public List getAttributeValues(String attributeName){
        // The argument is not used; the list holds only class attribute values.
        return attributeValues;
    }

    @Override
    public void startElement( String namespaceURI, String localName, String qName, Attributes atts ) {
        Attributes attrs = atts;
        if ( attrs != null ) {
            for ( int i = 0; i < attrs.getLength(); i++ ) {
                // Compares the qualified name, so a prefixed name such as x:class does not match.
                if ( attrs.getQName( i ).equals( "class" ) ) {
                    attributeValues.add( attrs.getValue( i ) );
                }
            }
        }
    }

    public static void main(String[] args ) throws Exception {
        XMLReader reader = XMLReaderFactory.createXMLReader();
        XmlClassAttributeParser attributeParser =
                new XmlClassAttributeParser( "C:/workspace/sample/parser/persons.xml" );
        reader.setContentHandler( attributeParser );
        reader.setErrorHandler( attributeParser );
        // Reads the static path set by the constructor just above, so the handler must be created
        // first.
        FileReader flReader = new FileReader( filePath );
        reader.parse( new InputSource( flReader ) );
    }
}
