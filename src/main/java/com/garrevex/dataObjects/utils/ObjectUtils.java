/*
 * Reflective bean helpers. One merges the properties of a second bean into a first, and the other
 * builds a bean from a map of property values.
 */
package com.garrevex.dataObjects.utils;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Hashtable;

import org.apache.commons.beanutils.PropertyUtils;

public class ObjectUtils {

	/**
	 * Copies from minorObject into masterObject each property the master lacks, meaning a value
	 * that is null or still equal to what a fresh no-arg instance of the master's class holds. For
	 * example, master "", default "" and minor "abc" copies abc, while master "x" keeps x.
	 */
	public static void mergeObjects(Object masterObject,
			Object minorObject) {
		if (minorObject == null || masterObject == null)
			return;
		Object defaultObject = null;
		try {
			@SuppressWarnings("unchecked")
			Constructor constructor = masterObject.getClass().getConstructor(
					new Class[] {});
			defaultObject = constructor.newInstance(new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}

		PropertyDescriptor[] descriptors = PropertyUtils
				.getPropertyDescriptors(minorObject);
		// Properties come from minorObject's class. A property that cannot be read or written is
		// printed and skipped.
		for (int i = 0; i < descriptors.length; i++) {
			try {
				Object defaults = PropertyUtils.getProperty(defaultObject,
						descriptors[i].getName());
				Object master = PropertyUtils.getProperty(masterObject,
						descriptors[i].getName());

				Object minor = PropertyUtils.getProperty(minorObject,
						descriptors[i].getName());

				if (compareNow(master, minor, defaults))
					PropertyUtils.setProperty(masterObject, descriptors[i]
							.getName(), minor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private static boolean compareNow(Object master, Object minor,
			Object defaultobject) {
		if (master == null && minor != null)
			return true;
		// Values are compared by string form, ignoring case, so equal text counts as no change
		// even across types.
		if ((master + "").equalsIgnoreCase(minor + ""))
			return false;
		if ((master + "").equalsIgnoreCase(defaultobject + ""))
			return true;
		return false;
	}

	public static Object getObjectFromHsH(Hashtable values, Class type) {
		if(values == null ) return null;

		Object result = null;
		try {
			Constructor constructor = type.getConstructor(
					new Class[] {});
			result = constructor.newInstance(new Object[] {});
		} catch (Exception e) {
			e.printStackTrace();
		}
		Enumeration enums = values.keys();

		while (enums.hasMoreElements()) {
			Object key = enums.nextElement();
			// A key equal to table in any case is skipped. Other keys that cannot be set as
			// properties are printed and skipped.
			if( (key+"").equalsIgnoreCase("table")) continue;
			try {
				PropertyUtils.setProperty(result, key + "", values.get(key));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}
	

}
