package com.garrevex.zerp.brimezo.util;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.Set;

public class IniConfigUtil {

    private IniDOM dom = null;

    /**
     * <p>
     * Reads <code>propFile</code> as a properties file.</p>
     * <p>
     * Looks for propFile as a class path resource and falls back to the file
     * system if no such resource exists.</p>
     *
     * @param propFile the name of the properties file to use.
     * @throws IOException
     */
    public IniConfigUtil(String propFile) throws IOException {
        InputStream in = null;
        // A class path resource wins over a file system path of the same name.
        if (IniConfigUtil.class.getResource(propFile) == null) {
            in = new FileInputStream(propFile);
        } else {
            in = IniConfigUtil.class.getResourceAsStream(propFile);
        }
        // The stream opened above is never closed here; IniDOM receives it as-is.
        dom = new IniDOM(in);
    }

    /**
     * <p>
     * Reads <code>propFile</code> as a properties file using the byte array.
     * </p>
     *
     * @param propFile the contents of the properties file to use.
     * @throws IOException
     */
    public IniConfigUtil(byte[] propFile) throws IOException {
        // try-with-resources closes the byte stream once IniDOM has read it.
        try (ByteArrayInputStream in = new ByteArrayInputStream(propFile)) {
            dom = new IniDOM(in);
        }
    }

    public Map<String, String> gatherSectionProperties(String section) {
        return dom.getSectionProperties(section);
    }

    /**
     * <p>
     * parse ini section to java model instance. Note: model property and ini
     * property has should be same name.</p>
     *
     * @param <T>
     * @param section
     * @param modelClass instance of model tha typeof java object class
     * @return
     * @throws IllegalArgumentException
     */
    public <T> T parse(String section, Class<T> modelClass) {
        // Needs a public no-arg constructor; newInstance also rethrows constructor exceptions
        // unchecked.
        T instance = null;
        try {
            // Only fields declared on modelClass itself are filled, not inherited ones, and every
            // declared field is looked up, including serialVersionUID.
            Field[] fields = modelClass.getDeclaredFields();
            instance = modelClass.newInstance();
            for (Field field : fields) {
                String propertyName = field.getName();
                // Each field's ini key is its exact Java field name, so renaming a field silently
                // changes which key is read.
                Object propertyValue = getPropertyValue(section, propertyName, field.getType());
                setModelValue(field, instance, propertyValue);
            }
            return instance;
        } catch (InstantiationException ex) {
            throw new RuntimeException(ex);
        } catch (IllegalAccessException ex) {
            throw new RuntimeException(ex);
        } catch (InvocationTargetException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * <p>
     * find generic property value byName vType</p>
     *
     * @param <V>
     * @param section
     * @param propertyName
     * @param vType
     * @return
     */
    private <V> V getPropertyValue(String section, String propertyName, Class<V> vType) {
        // Boxed numeric types are parsed from text, so a missing key throws NumberFormatException
        // for Integer and Long and NullPointerException for Double and Float; primitives like int
        // fall through to the cast below and throw ClassCastException.
        String value = dom.getValue(section, propertyName);
        if (vType.equals(Integer.class)) {
            return vType.cast(Integer.parseInt(value));
        } else if (vType.equals(Long.class)) {
            return vType.cast(Long.parseLong(value));
        } else if (vType.equals(Double.class)) {
            return vType.cast(Double.parseDouble(value));
        } else if (vType.equals(Float.class)) {
            return vType.cast(Float.parseFloat(value));
        }else{
            // Any other type must be String or cast fails; a missing key yields null for String
            // fields.
            return vType.cast(value);
        }
    }

    /**
     * <p>
     * PoJo setModelValue
     * </p>
     *
     * @param <T>
     * @param field
     * @param instance
     * @param propertyValue
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private <T> void setModelValue(Field field, T instance, Object propertyValue) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Public non-final fields are written directly and need no setter.
        if (Modifier.isPublic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
            field.set(instance, propertyValue);
        } else {
            // Static fields such as serialVersionUID are skipped, so they need no setter.
            if (Modifier.isStatic(field.getModifiers())) {
                return;
            }
            Method findSetterMethod = findSetterMethod(field, instance.getClass());
            if (findSetterMethod == null) {
                // A non-static, non-public field with no matching setter aborts the whole parse.
                throw new IllegalArgumentException(" Model [ " + instance.getClass() + "] missing field [ " + field.getName() + " ] ");
            } else {
                findSetterMethod.invoke(instance, propertyValue);
            }
        }
    }

    private <T> Method findSetterMethod(Field field, Class<T> type) {
        for (Method method : type.getMethods()) {
            // Setter match ignores case, e.g. field customizationId matches setCustomizationID,
            // but the parameter type must equal the field type exactly.
            if (method.getName().toUpperCase().equals("SET" + field.getName().toUpperCase())
                    && Modifier.isPublic(method.getModifiers())
                    && method.getParameterCount() == 1
                    && method.getParameters()[0].getType().equals(field.getType())) {
                return method;
            }
        }
        return null;
    }

    public Set<String> getAllSection() {
        return dom.getAllSection();
    }

}
