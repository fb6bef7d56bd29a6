/*
 * Holds a list of Converters and turns itself into XML and back with CleanXMLBeanMapper.
 */
package com.garrevex.core.client.converter;

import com.garrevex.core.util.xml.XML2BeanMapper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;

import java.util.ArrayList;

/**
 * A class for gathering {@link Converters} objects.
 *
 */
public class ConverterObjects {

    /**
     * Starts empty; addOrderConverters appends to this list.
     */
    private ArrayList<Converters> orderConverters = new ArrayList<Converters>();

    public ConverterObjects() {
    }


// ------------------------------ GETTERS/SETTERS ------------------------------
    public ArrayList<Converters> getOrderConverters() {
        return orderConverters;
    }

    public void setOrderConverters(ArrayList<Converters> converts) {
        // Stores the given list as it is, without copying it.
        this.orderConverters = converts;
    }

    public void addOrderConverters(Converters c) {
        this.orderConverters.add(c);
    }

    /**
     * Writes this object, including its list, as XML; getObjectFromXML reads such text back.
     */
    public String toXML() {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        String s = xml2bean.writeXML(this);
        return s;
    }

    /**
     * Static, so callers can build an instance straight from XML text; the mapper's result is cast
     * to ConverterObjects.
     */
    public static ConverterObjects getObjectFromXML(String xml) {
        XML2BeanMapper xml2bean = new CleanXMLBeanMapper();
        return (ConverterObjects) xml2bean.createObject(xml, ConverterObjects.class);
    }

}
