/*
 * Stand-in for com.obtenex.util.EnumToString from the Windows COM bridge, which no registry serves.
 * Gives the Java source text for a constant: the name of the static field of the given class that
 * holds the value, or the value as a short literal when the class is missing or has no such field.
 */
package com.obtenex.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class EnumToString {

    private EnumToString() {
    }

    public static String toString(Class<?> constants, int value) {
        if (constants != null) {
            for (Field f : constants.getFields()) {
                if (Modifier.isStatic(f.getModifiers()) && (f.getType() == short.class || f.getType() == int.class)) {
                    try {
                        if (((Number) f.get(null)).intValue() == value) {
                            return constants.getName() + "." + f.getName();
                        }
                    } catch (IllegalAccessException e) {
                        // not readable: try the next field
                    }
                }
            }
        }
        return "(short) " + value;
    }
}
