package com.garrevex.core.client.converter;

/**
 * One order converter: its name and the class (an OrderConverter) that delivers files to it.
 */
public class Converters {

    private String name = null;
    private String converterClass = null;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getConverterClass() {
        return converterClass;
    }

    public void setConverterClass(String converterClass) {
        this.converterClass = converterClass;
    }
}
