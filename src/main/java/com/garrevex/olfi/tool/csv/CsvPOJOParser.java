/*
 * Converts between delimiter-separated text and JavaBeans using Commons BeanUtils reflection.
 * Reading splits the whole text into tokens, tags each token with a property name by cycling
 * through the given names, and fills one new bean per complete group of tokens. Writing reads the
 * named properties of each bean and joins them with the write delimiter, one bean per line. When
 * no names are given, it takes them from the first bean's properties minus an exclude list. The
 * group size is kept in an instance field set during parsing, so parseCsvFile must run before
 * readCSV sizes its buffers.
 */
package com.garrevex.olfi.tool.csv;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Reads beans from and writes beans to delimiter separated text, mapping each
 * field to a bean property.
 */
public class CsvPOJOParser {

	/**
	 * StringTokenizer treats each character as a separator, so the default splits on both
	 * semicolon and newline and does not tell fields from records while reading.
	 */
	private String readDelims;

	/**
	 * Appended after every value, including the last value of each bean.
	 */
	private String writeDelims;

	private Collection excludeFilter;

	/**
	 * Number of property names, and so of tokens per bean; parseCsvFile sets it on each call and
	 * readCSV reads it right after.
	 */
	private int PROPERTY_ARRAY_SIZE;

	/**
	 * The read separators cover the ';' plus newline that writeCSV puts at each line end, and runs
	 * of separators count as one break, so the written text can be read back.
	 */
	public CsvPOJOParser() {
		setReadDelims(";\n");
		setWriteDelims(";");
		initDefaultExcludeFilter();

	}

	/**
	 * 
	 * 
	 * 
	 * @param clazz
	 *            the class of the collection
	 * @param propertyNamesOrdered
	 *            the propertiesNamesOrdered you can find in the csv
	 * @param csv
	 *            the csv
	 * @return a collection of clazz
	 */
	public Collection readCSV(Class clazz, String[] propertyNamesOrdered, String csv) {

		// preconditions
		if (clazz == null) {
			throw new NullPointerException("CsvPOJOParser.readCSV: clazz can not be null");
		}

		if (propertyNamesOrdered == null) {
			throw new NullPointerException("CsvPOJOParser.readCSV: propertyNames can not be null");
		}

		if (csv == null) {
			throw new NullPointerException("CsvPOJOParser.readCSV: csv can not be null");
		}

		// Must come before the arrays below are sized, since it sets PROPERTY_ARRAY_SIZE.
		List properties = (List) parseCsvFile(propertyNamesOrdered, csv);
		List objects = new ArrayList();
		KeyAndValuePair keyAndValuePair = null;

		int counter = 0;
		// Reused for every bean: each group of tokens overwrites every slot before a bean is built
		// from them.
		String[] keys = new String[PROPERTY_ARRAY_SIZE];
		Object[] values = new Object[PROPERTY_ARRAY_SIZE];

		for (Iterator i = properties.iterator(); i.hasNext();) {

			Exception exception = null;

			keyAndValuePair = (KeyAndValuePair) i.next();

			keys[counter] = keyAndValuePair.getKey();
			values[counter] = keyAndValuePair.getValue();

			// A bean is built only when the last name of a group is reached. With names {a, b} and
			// text "1;2\n3;4;5", the tokens pair as a=1, b=2, a=3, b=4, a=5, giving two beans; the
			// trailing 5 never completes a group and is dropped.
			if (counter == (PROPERTY_ARRAY_SIZE - 1) && keyAndValuePair.getKey() != null) {

				try {
					Object o = clazz.newInstance();
					addObject(o, keys, values);
					objects.add(o);
					counter = 0;
					// Skips the increment so that the next token lands in slot 0.
					continue;

				} catch (IllegalAccessException iae) {
					exception = iae;
				} catch (InvocationTargetException ite) {
					exception = ite;
				} catch (NoSuchMethodException nsme) {
					exception = nsme;
				} catch (InstantiationException ie) {
					exception = ie;
				} catch (Exception e) {
					exception = e;
				}

				// Any failure stops the whole read, and the beans already built are not returned.
				if (exception != null) {
					throw new CSVException("CsvPOJOParser.readCSV: " + exception.getMessage(), exception);
				}

			}
			counter++;
		}

		return objects;

	}

	/**
	 * Sets each key on the bean in array order and picks a conversion from the property's declared
	 * type; a failure on any property is rethrown as CSVException.
	 */
	private void addObject(Object o, String[] keys, Object[] values) throws IllegalAccessException,
			InvocationTargetException, NoSuchMethodException {
		Class clazz = null;

		for (int i = 0; i < keys.length; i++) {
			try {
				// Non-special types receive the token String, converted by BeanUtils to the
				// property's type.
				if (isSimpleType(o, keys[i])) {
					BeanUtils.setProperty(o, keys[i], values[i]);

				} else {
					clazz = getPropertyClass(o, keys[i]);
					if (Date.class.isAssignableFrom(clazz)) {
						// The pattern of Date.toString, which writeCSV writes.
						SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
						PropertyUtils.setProperty(o, keys[i], sdf.parse(values[i].toString()));
					} else {
						// Only BigDecimal properties reach this branch, and they are built through
						// their public String constructor, e.g. "1.5" becomes new
						// BigDecimal("1.5").
						Constructor constructor = clazz.getConstructor(new Class[] { String.class });
						PropertyUtils.setProperty(o, keys[i], constructor.newInstance(new Object[] { values[i]
								.toString() }));
					}
				}
			} catch (Exception e) {
				throw new CSVException("CsvPOJOParser.addObject: " + e.getMessage(), e);

			}

		}

	}

	/**
	 * Returns false only when the declared type is exactly BigDecimal or Date; every other type,
	 * subclasses included, is left to BeanUtils conversion.
	 */
	private boolean isSimpleType(Object o, String key) {

		try {
			Class clazz = PropertyUtils.getPropertyType(o, key);

			if (clazz == BigDecimal.class) {
				return false;
			} else if (clazz == Date.class) {
				return false;
			}

		} catch (IllegalAccessException iae) {
			throw new CSVException("CsvPOJOParser.isSimpleType: " + iae.getMessage(), iae);
		} catch (InvocationTargetException ite) {
			throw new CSVException("CsvPOJOParser.isSimpleType: " + ite.getMessage(), ite);
		} catch (NoSuchMethodException nsme) {
			throw new CSVException("CsvPOJOParser.isSimpleType: " + nsme.getMessage(), nsme);
		}

		return true;
	}

	/**
	 * Declared type of the named property, with the checked reflection errors rethrown unchecked.
	 */
	private Class getPropertyClass(Object o, String key) {

		try {
			return PropertyUtils.getPropertyType(o, key);
		} catch (IllegalAccessException iae) {
			throw new CSVException("CsvPOJOParser.getPropertyClass: " + iae.getMessage(), iae);
		} catch (InvocationTargetException ite) {
			throw new CSVException("CsvPOJOParser.getPropertyClass: " + ite.getMessage(), ite);
		} catch (NoSuchMethodException nsme) {
			throw new CSVException("CsvPOJOParser.getPropertyClass: " + nsme.getMessage(), nsme);
		}

	}

	/**
	 * Pairs token k with propertyNamesOrdered[k mod n], so with three names the fourth token gets
	 * the first name again. StringTokenizer returns no empty tokens, so every field must be
	 * non-empty for the values to stay with their names.
	 */
	private Collection parseCsvFile(String[] propertyNamesOrdered, String csv) {
		List v = new ArrayList();
		StringTokenizer st = new StringTokenizer(csv, readDelims, false);
		int counter = 0;
		Object value = null;
		this.PROPERTY_ARRAY_SIZE = propertyNamesOrdered.length;
		while (st.hasMoreTokens()) {
			value = st.nextToken();
			v.add(new KeyAndValuePair(propertyNamesOrdered[counter], value));
			counter++;
			if (counter == PROPERTY_ARRAY_SIZE) {
				counter = 0;
			}
		}

		return v;
	}

	/**
	 * A NullPointerException raised while reading becomes the empty string, so the field is
	 * written blank instead of failing.
	 */
	public Object getPropertyValue(Object o, String propertyName)
			throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
		Object value = null;

		try {
			value = PropertyUtils.getProperty(o, propertyName);
		} catch (NullPointerException npe) {
			value = "";
		}

		return value;
	}

	/**
	 * Values come back in the same order as the names, and the checked reflection errors become
	 * CSVException.
	 */
	public Object[] getPropertyValues(Object o, String[] propertyNamesOrdered) {
		Object[] values = new Object[propertyNamesOrdered.length];

		try {

			for (int i = 0; i < propertyNamesOrdered.length; i++) {

				values[i] = getPropertyValue(o, propertyNamesOrdered[i]);
			}
		} catch (IllegalAccessException iae) {
			throw new CSVException("CsvPOJOParser.getPropertyValues: " + iae.getMessage(), iae);

		} catch (InvocationTargetException ite) {
			throw new CSVException("CsvPOJOParser.getPropertyValues: " + ite.getMessage(), ite);

		} catch (NoSuchMethodException nsme) {
			throw new CSVException("CsvPOJOParser.getPropertyValues: " + nsme.getMessage(), nsme);
		}

		return values;
	}

	/**
	 * Values are turned to text by string concatenation, so a null becomes "null" and a Date takes
	 * its toString form, which readCSV's date pattern parses. For example, the values 0 and 1.5
	 * give "0;1.5;".
	 */
	private String parseBean(Object o, String[] propertyNames) {

		Object[] values = getPropertyValues(o, propertyNames);
		String ret = "";
		for (int i = 0; i < values.length; i++) {
			ret += values[i] + writeDelims;

		}

		return ret;
	}

	public String writeCSV(Object o, String[] propertyNames) {

		return parseBean(o, propertyNames);

	}

	/**
	 * Appends a newline after each bean and trims the result, which drops the final newline, so
	 * each line ends with the write delimiter.
	 */
	public String writeCSV(Object[] o, String[] propertyNames) {

		String ret = "";

		for (int i = 0; i < o.length; i++) {

			ret += parseBean(o[i], propertyNames) + '\n';

		}

		return ret.trim();

	}

	/**
	 * Property names come from the first bean only, so the array must be non-empty and every bean
	 * is expected to have those properties.
	 */
	public String writeCSV(Object[] o) {

		String[] propertyNames = filterProperties(o[0]);

		// 0;1,5;2005-01-01;\n
		// 0;1,5;2005-01-01;\n
		// 0;1,5;2005-01-01

		return writeCSV(o, propertyNames);

	}

	/**
	 * One token together with the property name that parseCsvFile assigned to it.
	 */
	private class KeyAndValuePair {

		private String key;

		private Object value;

		public KeyAndValuePair(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		/**
		 * @param value
		 *            The value to set.
		 */
		public void setValue(Object value) {
			this.value = value;
		}

		/**
		 * @return Returns the value.
		 */
		public Object getValue() {
			return value;
		}

		/**
		 * @param key
		 *            The key to set.
		 */
		public void setKey(String key) {
			this.key = key;
		}

		/**
		 * @return Returns the key.
		 */
		public String getKey() {
			return key;
		}

	}

	public void setWriteDelims(String writeDelims) {
		this.writeDelims = writeDelims;
	}

	public void setReadDelims(String readDelims) {
		this.readDelims = readDelims;
	}

	private void initDefaultExcludeFilter() {
		excludeFilter = new ArrayList();
		excludeFilter.add("class");
		excludeFilter.add("vetoableChangeListeners");
		excludeFilter.add("propertyChangeListeners");
		excludeFilter.add("dbkey");
		excludeFilter.add("key");
		excludeFilter.add("orignalHash");

	}

	/**
	 * Adds a name for filterProperties to skip, creating the list first if it does not exist yet.
	 */
	public void addExcludeFilterValue(String propertyToExclude) {
		if (excludeFilter == null) {
			excludeFilter = new ArrayList();
		}

		excludeFilter.add(propertyToExclude);

	}

	public void clearExcludeFilter() {

		if (excludeFilter != null) {
			excludeFilter.clear();
		}
	}

	/**
	 * Lists the bean's property names as PropertyUtils reports them, keeps the descriptor order,
	 * and drops any name found in excludeFilter.
	 */
	private String[] filterProperties(Object bean) {
		PropertyDescriptor[] properties = PropertyUtils.getPropertyDescriptors(bean);
		Hashtable ht = new Hashtable();
		List l = new ArrayList();

		for (int i = 0; i < properties.length; i++) {
			if (!excludeFilter.contains(properties[i].getName())) {
				l.add(properties[i].getName());
			}

		}

		String[] ret = new String[l.size()];
		l.toArray(ret);
		return ret;

	}

}
