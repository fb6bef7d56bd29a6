/*
 * Holds id-to-name pairs. The stored form is a list of strings, each joined by the splitter, and a
 * map view is built from it on demand. translateToMap parses the list into the map, and
 * traslateFromMap writes the map back into the list.
 */
package com.garrevex.olfi.modules.varer.trelast.globalvalues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class WoodMerchandiseGlobalConfig {

	private String splitter = "$\t$"; // Tab with a $ on each side
	private ArrayList<String> values = new ArrayList<String>();
	private Map<String, String> map = null;
	
	public ArrayList<String> getValues() {
		return values;
	}

	public void setValues(ArrayList<String> values) {
		this.values = values;
	}

	public boolean addValues(String e) {
		return this.values.add(e);
	}
	
	public Map<String, String> translateToMap() {
		// The cached map is reused only when its size equals the list's size; one malformed entry
		// keeps the sizes apart, so the map is rebuilt on every call.
		if (map != null && map.size() == values.size()) // No need to recreate if the same size
			return map;
		map = new HashMap<String, String>();
		for (String value : values) {
			int index = value.indexOf(splitter);
			// A key must be non-empty. For example, "A1$\t$Furu" gives key "A1" and name "Furu",
			// while "$\t$Furu" has index 0 and is skipped.
			if (index > 0) {
				map.put(value.substring(0, index), value.substring(index + splitter.length()));
			} else {
				System.err.println("ERROR converting list to map. Entry '" + value + "' does not include '" + splitter + "' skipping");
			}
		}
		return map;
	}

	/**
	 * Uses the map built by translateToMap. The list is cleared and refilled in HashMap iteration
	 * order, so the entry order can change.
	 */
	public void traslateFromMap() {
		Iterator<Entry<String, String>> iterator = map.entrySet().iterator();
		values.clear();
		values.ensureCapacity(map.size());
		while (iterator.hasNext()) {
			Entry<String, String> entry = iterator.next();
			values.add(entry.getKey() + splitter + entry.getValue());
		}
	}
}
