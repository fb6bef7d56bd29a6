/*
 * Filters the bean properties that JIDE introspection exposes as columns. It drops names
 * containing "listener", a fixed set of internal names, and the per-type hidden fields from
 * TableColumnIgnoredFieldsHelper. The filtered list is built once on first use and then cached.
 * getProperty and getPropertyCount build it first if needed.
 */
package com.garrevex.gui.table;

import com.jidesoft.introspector.BeanIntrospector;
import com.jidesoft.introspector.BeanProperty;
import com.garrevex.gui.table.helper.TableColumnIgnoredFieldsHelper;

import java.beans.IntrospectionException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.ArrayUtils;

public class GarrevexTableIntrospector extends BeanIntrospector {

	private static final String[]	fieldsToRemove	= new String[] { "tabell", "table", "dbkey", "key", "class", "orginalhash" };
	private List<String>			properties		= null;
	private String[]				hiddenColumns;

	static {
		Arrays.sort(fieldsToRemove);
	}

	public GarrevexTableIntrospector(final Class<?> type) throws IntrospectionException {
		super(type);

		hiddenColumns = TableColumnIgnoredFieldsHelper.getHiddenFields(type.getName());
		Arrays.sort(hiddenColumns);
	}

	public BeanProperty getProperty(String name) {
		if (properties == null) {
			getPropertyNames();
		}
		return super.getProperty(name);
	}

	public synchronized String[] getPropertyNames() {
		if (properties == null) {
			properties = new ArrayList<String>();

			String[] propertyNames = super.getPropertyNames();
			for (String s : propertyNames) {
				final String lowerCased = s.toLowerCase();

				// Example: "actionListeners" is skipped because its lowercased form contains
				// "listener". "Key" is skipped because its lowercased form is "key". Hidden
				// columns are compared both lowercased and exactly as written, so an entry "dbKey"
				// still hides the property "dbKey".
				if (lowerCased.contains("listener")) {
					continue;
				} else if (ArrayUtils.contains(fieldsToRemove, lowerCased)) {
					continue;
				} else if (ArrayUtils.contains(hiddenColumns, lowerCased)) {
					continue;
				} else if (ArrayUtils.contains(hiddenColumns, s)) {
					continue;
				} else {
					properties.add(s);
				}
			}
		}
		// Each call returns a new array, so callers cannot alter the cached list.
		return properties.toArray(new String[properties.size()]);
	}

	public int getPropertyCount() {
		if (properties == null) {
			getPropertyNames();
		}
		return properties.size();
	}
}
