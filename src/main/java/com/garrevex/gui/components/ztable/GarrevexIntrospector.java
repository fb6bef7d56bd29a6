/*
 * A JIDE bean introspector that hides some properties: any whose lowercased name contains
 * "listener", or equals one of fieldsToRemove. The filtered name list is built lazily on first use
 * and cached. getProperty and getPropertyCount both make sure it exists before they answer.
 */
package com.garrevex.gui.components.ztable;

import com.jidesoft.introspector.BeanIntrospector;
import com.jidesoft.introspector.BeanProperty;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class GarrevexIntrospector extends BeanIntrospector {

    /**
     * The entries are lowercase because they are matched against lowercased property names.
     */
    private final static String[] fieldsToRemove = {"tabell", "table", "dbkey", "key", "class"};

    static {
        Arrays.sort(fieldsToRemove);
    }

    private List<String> properties = null;

    public GarrevexIntrospector(Class<?> type) throws IntrospectionException {
        super(type);
    }

    @Override
    public BeanProperty getProperty(String propertyName) {
        // Builds the cache first but then looks the name up in the superclass, so this method does
        // not itself reject a filtered name.
        if (properties == null) {
            getPropertyNames();
        }

        return super.getProperty(propertyName);
    }

    @Override
    public synchronized String[] getPropertyNames() {
        if (properties == null) {
            properties = new ArrayList<String>();
            String[] propertyNames = super.getPropertyNames();
            for (String s : propertyNames) {
                String lowerCased = s.toLowerCase();
                if (lowerCased.contains("listener") || ArrayUtils.contains(fieldsToRemove, lowerCased)) {
                    continue;
                }
                properties.add(s);
            }
        }
        return properties.toArray(new String[properties.size()]);
    }

    public int getPropertyCount() {
        // Goes through the synchronized builder before reading the size, so the count matches
        // getPropertyNames.
        if (properties == null) {
            getPropertyNames();
        }
        return properties.size();
    }
}
