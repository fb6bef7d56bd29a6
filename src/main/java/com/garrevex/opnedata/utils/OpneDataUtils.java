package com.garrevex.opnedata.utils;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;

import javax.xml.bind.annotation.XmlElement;

/**
 * Helpers for the open data portal queries.
 */
public class OpneDataUtils {

	/**
	 * Builds the query string from the fields set on a query object: every field whose getter
	 * returns a value becomes name=value, named as in the XML (the XmlElement name when given),
	 * joined with '&' and URL encoded.
	 */
	public static String getParameters(Object queryObject) throws IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, UnsupportedEncodingException {
		StringBuilder parameters = new StringBuilder();
		// Only fields declared on the query class itself count; inherited ones are skipped.
		// Reflection gives them in no fixed order, so the parameter order may vary.
		for (Field field : queryObject.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			Method getter;
			try {
				// Only a public getter named "get" plus the capitalised field name counts, e.g.
				// "name" and getName. A field without one, such as one with an "is" getter, is
				// skipped.
				getter = queryObject.getClass().getMethod("get" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1));
			} catch (NoSuchMethodException e) {
				continue;
			}
			Object value = getter.invoke(queryObject);
			// Null values are left out. An empty string is kept as "name=".
			if (value == null) {
				continue;
			}
			String name = field.getName();
			XmlElement element = field.getAnnotation(XmlElement.class);
			// "##default" is the annotation's value when no name was given.
			if (element != null && !"##default".equals(element.name())) {
				name = element.name();
			}
			if (parameters.length() > 0) {
				parameters.append('&');
			}
			// Name and value are both encoded as UTF-8. A space becomes '+', so "a b&c" becomes
			// "a+b%26c".
			parameters.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(value.toString(), "UTF-8"));
		}
		return parameters.toString();
	}
}
