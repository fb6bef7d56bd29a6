/*
 * Builds a cached, filtered property list for row beans. Properties whose names contain "listener"
 * are dropped, as are the fixed internal names, compared lowercased. The list is built on the
 * first call to getPropertyNames, getProperty or getPropertyCount.
 */
package com.garrevex.gui.table;

import com.jidesoft.introspector.BeanIntrospector;
import com.jidesoft.introspector.BeanProperty;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

/**
 * Same filtering as GarrevexTableIntrospector, but without per-type hidden columns and without
 * "orginalhash".
 */
public class GarrevexTableRowIntrospector extends BeanIntrospector {

	private static final String[]	fieldsToRemove	= new String[] { "tabell", "table", "dbkey", "key", "class" };
	private List<String>			properties		= null;
	
	static {
		Arrays.sort(fieldsToRemove);
	}
	
	public GarrevexTableRowIntrospector(final Class<?> type) throws IntrospectionException {
		super(type);
	}

	public BeanProperty getProperty(String name) {
		if (properties == null) {
			getPropertyNames();
		}
		return super.getProperty(name);
	}

	/**
	 * Synchronized so the list is not built by two threads at once inside this method.
	 */
	public synchronized String[] getPropertyNames() {
		if (properties == null) {
			properties = new ArrayList<String>();
			
			String[] propertyNames = super.getPropertyNames();
			for (String s : propertyNames) {
				final String lowerCased = s.toLowerCase();
				
				// Only exact lowercased matches are removed. So "Table" is dropped, while
				// "tableName" is kept.
				if (lowerCased.contains("listener")) {
					continue;
				} else if (ArrayUtils.contains(fieldsToRemove, lowerCased)) {
					continue;
				} else {
					properties.add(s);
				}
			}
		}
		return properties.toArray(new String[properties.size()]);
	}

	public int getPropertyCount() {
		if (properties == null) {
			getPropertyNames();
		}
		return properties.size();
	}
}
