/*
 * Stand-in for JIDE's commercial introspector (com.jidesoft.introspector), which no registry serves.
 * The bean properties of a class, all of them or the ones listed. A list holds count strings per
 * property: the property name, then its display name when count is 2 or more.
 */
package com.jidesoft.introspector;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

public class BeanIntrospector implements Introspector {

    private final Map<String, BeanProperty> properties = new LinkedHashMap<>();

    public BeanIntrospector(Class<?> type) throws IntrospectionException {
        java.beans.BeanInfo info = type.isInterface() || type == Object.class
                ? java.beans.Introspector.getBeanInfo(type) : java.beans.Introspector.getBeanInfo(type, Object.class);
        for (PropertyDescriptor d : info.getPropertyDescriptors()) {
            if (d.getReadMethod() != null && d.getPropertyType() != null) {
                properties.put(d.getName(), new BeanProperty(d));
            }
        }
    }

    public BeanIntrospector(Class<?> type, String[] propertyList, int count) throws IntrospectionException {
        Map<String, BeanProperty> all = new BeanIntrospector(type).properties;
        int step = Math.max(count, 1);
        for (int i = 0; i < propertyList.length; i += step) {
            BeanProperty p = all.get(propertyList[i]);
            if (p == null) {
                throw new IntrospectionException("No property " + propertyList[i] + " in " + type.getName());
            }
            if (step > 1 && i + 1 < propertyList.length && propertyList[i + 1] != null) {
                p.setDisplayName(propertyList[i + 1]);
            }
            properties.put(propertyList[i], p);
        }
    }

    @Override
    public String[] getPropertyNames() {
        return properties.keySet().toArray(new String[0]);
    }

    @Override
    public BeanProperty getProperty(String name) {
        return properties.get(name);
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }
}
