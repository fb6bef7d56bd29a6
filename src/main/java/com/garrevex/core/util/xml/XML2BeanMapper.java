/*
 * Abstract base that turns XML strings back into beans through one shared Betwixt BeanReader,
 * while subclasses supply XML writing and the reader and writer setup. Each create call first runs
 * the subclass's configureBeanReader, then wraps the text in a new StringReader kept in a field,
 * registers ArrayList and the given class, and parses. Parse failures are printed and give null
 * instead of being thrown. The optional name mapper is only stored here, for subclasses to read
 * while configuring.
 */
package com.garrevex.core.util.xml;

import java.beans.IntrospectionException;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.betwixt.strategy.NameMapper;
import org.xml.sax.SAXException;

public abstract class XML2BeanMapper {

    /**
     * Created once per mapper and reused by every create call and by subclasses through
     * getBeanReader.
     */
    private BeanReader beanReader = new BeanReader();
    /**
     * Holds the reader of the most recent parse and is replaced on each create call.
     */
    private StringReader stringReader;
    private NameMapper nameMapper;

    //abstract methods
    public abstract String writeXML(Object object);

    /**
     *
     * setup the beanwriter
     */
    protected abstract void configureBeanWriter();

    protected abstract void configureBeanReader();

    //common methods
    public ArrayList createArray(String xml, Class c) {
        ArrayList object = null;
        configureBeanReader();
        stringReader = new StringReader(xml);
        try {
            beanReader.registerBeanClass(ArrayList.class);
            beanReader.registerBeanClass(c);
            // The cast expects the parsed root to be an ArrayList; any other root type throws
            // ClassCastException, which none of these catch clauses handle.
            object = (ArrayList) beanReader.parse(stringReader);

        } catch (IntrospectionException kk) {
            kk.printStackTrace();
        } catch (IOException i) {
            i.printStackTrace();
        } catch (SAXException i) {
            i.printStackTrace();
        }
        return object;
    }

    public Object createObject(String xml, Class c) {
        Object object = null;
        configureBeanReader();
        stringReader = new StringReader(xml);
        try {
            beanReader.registerBeanClass(java.util.ArrayList.class);
            beanReader.registerBeanClass(c);
            object = beanReader.parse(stringReader);

        } catch (Exception i) {
            System.err.println(xml);
            i.printStackTrace();
        }
        return object;
    }

    /**
     * @return the nameMapper
     */
    public NameMapper getNameMapper() {
        return nameMapper;
    }

    /**
     * @param nameMapper the nameMapper to set
     */
    public void setNameMapper(NameMapper nameMapper) {
        this.nameMapper = nameMapper;
    }

    /**
     * @return the beanReader
     */
    public BeanReader getBeanReader() {
        return beanReader;
    }

    /**
     * @return the stringReader
     */
    public StringReader getStringReader() {
        return stringReader;
    }
}
