package com.garrevex.core.util;

/**
 * The value a field of a type has before anything is set: zero or false for the primitives, null
 * for everything else.
 */
public class DefaultValues {

	public static Object getDefaultValueForClass(Class<?> type) {
		// Every non-primitive, including wrapper classes such as Integer, gets null.
		if (!type.isPrimitive()) {
			return null;
		}
		if (type == boolean.class) {
			return Boolean.FALSE;
		}
		if (type == char.class) {
			return Character.valueOf('\0');
		}
		if (type == byte.class) {
			return Byte.valueOf((byte) 0);
		}
		if (type == short.class) {
			return Short.valueOf((short) 0);
		}
		if (type == int.class) {
			return Integer.valueOf(0);
		}
		if (type == long.class) {
			return Long.valueOf(0L);
		}
		if (type == float.class) {
			return Float.valueOf(0f);
		}
		if (type == double.class) {
			return Double.valueOf(0d);
		}
		// Of the primitives, only void.class gets here.
		return null;
	}
}
