/*
 * Stand-in for JIDE's commercial introspector (com.jidesoft.introspector), which no registry serves.
 * One property of a bean: its name, display name and type, and the bean's getter and setter.
 */
package com.jidesoft.introspector;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BeanProperty {

    private final PropertyDescriptor descriptor;
    private String displayName;

    public BeanProperty(PropertyDescriptor descriptor) {
        this.descriptor = descriptor;
        this.displayName = descriptor.getName();
    }

    public String getName() {
        return descriptor.getName();
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public Class<?> getType() {
        return descriptor.getPropertyType();
    }

    public boolean isEditable() {
        return descriptor.getWriteMethod() != null;
    }

    public Object getValue(Object bean) {
        Method read = descriptor.getReadMethod();
        if (bean == null || read == null) {
            return null;
        }
        try {
            return read.invoke(bean);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot read " + getName() + " of " + bean.getClass().getName(), e);
        }
    }

    public void setValue(Object bean, Object value) {
        Method write = descriptor.getWriteMethod();
        if (bean == null || write == null) {
            return;
        }
        try {
            write.invoke(bean, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalStateException("Cannot write " + getName() + " of " + bean.getClass().getName(), e);
        }
    }
}
