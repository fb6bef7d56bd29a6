package com.garrevex.core.util.xml;

import java.io.IOException;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This factory class provides utility methods for creating and writing XML.
 */
public class XMLFactory {

    /**
     * Adds an element to the parent node.
     *
     * @param document
     * @param parent
     * @param key
     */
    public static Element addElement( Document document, Element parent, String key ) {
        // The new element is always appended as the last child of parent and returned so that
        // callers can nest more elements.
        Element element = document.createElement( key );
        parent.appendChild( element );
        return element;
    }

    /**
     * Create an empty XMLDocument
     *
     * @return
     */
    public static Document createDocument() {
        // Returns null when no parser can be configured, so callers must check before use.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.newDocument();
        } catch ( ParserConfigurationException ex ) {
            Logger.getLogger( XMLFactory.class.getName() ).log( Level.SEVERE, null, ex );
        }
        return null;
    }

    /**
     * Creats a processing instruction node in the XML document.
     * TODO : implement this
     */
    public static void createProcessingInstruction( Document document ) {
        // The node created here is never appended, so the document is left unchanged.
        document.createProcessingInstruction( "xml", "version=\"1.0\"" );

    }

    /**
     * Returns string of XML including the xml version tag.
     *
     * @param document
     * @return
     */
    public static String getXML( Document document ) {
        return getXML( document, true );
    }

    /**
     * Writes XML to Writer out.
     *
     * @param document
     * @param out
     */
    public static void getXML( Document document, Writer out ) {
        getXML( document, out, true );
    }

    /**
     * Writes XML to Writer out
     *
     * @param document
     * @param out
     * @param indent not used.
     */
    public static void getXML( Document document, Writer out, boolean indent ) {
        try {
            // Write errors are logged and not rethrown, so the caller cannot tell that the output
            // is partial.
            out.write( XMLUtils.toXMLString( document ) );
        } catch ( IOException ex ) {
            Logger.getLogger( XMLFactory.class.getName() ).log( Level.SEVERE, null, ex );
        }
    }

    /**
     * Returns the string of xml to string.
     *
     * @param document
     * @param indent not used.
     */
    public static String getXML( Document document, boolean indent ) {
        // The indent flag has no effect; the output is whatever XMLUtils.toXMLString produces.
        return XMLUtils.toXMLString( document );
    }
}
