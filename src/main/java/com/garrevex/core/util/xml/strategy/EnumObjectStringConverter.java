package com.garrevex.core.util.xml.strategy;

import org.apache.commons.betwixt.expression.Context;
import org.apache.commons.betwixt.strategy.DefaultObjectStringConverter;

/**
 * Betwixt converter that writes an enum as its name and reads it back by name; every other type
 * goes to the default converter. An unknown name, and an empty value of a type other than text,
 * read as null.
 */
public class EnumObjectStringConverter extends DefaultObjectStringConverter {

    @Override
    public String objectToString(Object object, Class type, String flavour, Context context) {
        if (object instanceof Enum) {
            // name(), not toString(), so the text follows the constant's identifier; renaming a
            // constant makes stored text read back as null.
            return ((Enum) object).name();
        }
        return super.objectToString(object, type, flavour, context);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object stringToObject(String value, Class type, String flavour, Context context) {
        // The writer gives a null property as an empty element (e.g. a Date not yet set).
        if ((value == null || value.isEmpty()) && type != null && type != String.class && !type.isPrimitive()) {
            return null;
        }
        if (type != null && type.isEnum()) {
            if (value == null || value.isEmpty()) {
                return null;
            }
            try {
                // Surrounding whitespace is allowed; the match is case-sensitive.
                return Enum.valueOf(type, value.trim());
            } catch (IllegalArgumentException e) {
                // An unknown name reads as null instead of failing the whole read.
                return null;
            }
        }
        return super.stringToObject(value, type, flavour, context);
    }
}
