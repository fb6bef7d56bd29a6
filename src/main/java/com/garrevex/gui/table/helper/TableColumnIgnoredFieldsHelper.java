/*
 * Looks up comma-separated hidden field names for each object type in a resource bundle that is
 * loaded once when the class loads. It tries the exact key first, then the lower-cased key. A
 * missing bundle, an absent key or an empty value gives an empty array.
 */
package com.garrevex.gui.table.helper;

import java.util.ResourceBundle;

public class TableColumnIgnoredFieldsHelper {

	private static ResourceBundle hiddenBundle = null;

	static {
		try {
			hiddenBundle = ResourceBundle.getBundle("resources/commons/hiddencolumns");
		} catch (Exception e) {
			System.err.println("No hidden columns found at: " + "resources/commons/hiddencolumns");
			e.printStackTrace();

		}
	}

	public static String[] getHiddenFields(String objectType) {

		if (hiddenBundle != null) {

			try {
				if (hiddenBundle.containsKey(objectType)) {
					String showRaw = hiddenBundle.getString(objectType);
					if (!showRaw.isEmpty()) {//containg empty strings!
						// Parts are not trimmed, so a value of "a, b" gives "a" and " b", with a
						// leading space.
						return showRaw.split(",");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached when the exact key is absent, its value is empty, or its lookup threw.
			String asLower = objectType.toLowerCase();
			try {
				if (hiddenBundle.containsKey(asLower)) {
					String showRaw = hiddenBundle.getString(asLower);
					if (!showRaw.isEmpty()) {//containg empty strings!
						return showRaw.split(",");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return new String[0];
	}

}
