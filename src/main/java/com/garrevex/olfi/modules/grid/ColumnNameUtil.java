/*
 * Translates property or column names into display names from a properties resource. The resource
 * is loaded once, on first lookup, into static fields shared by every caller. A lookup tries
 * "object.name" first, then "name" alone, and otherwise returns the input unchanged. The other
 * methods build arrays of translations or of interleaved property/translation pairs, taken from a
 * bean's fields or from a column configuration resolved by GridColumnUtil.
 */
package com.garrevex.olfi.modules.grid;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.utils.BeanPropertyHelper;

import java.util.ArrayList;
import java.util.Properties;

public class ColumnNameUtil {

	public static Properties prop = null;
	/**
	 * loaded is set before the load is attempted, so a failed load is not retried and prop stays
	 * empty.
	 */
	public static boolean loaded = false;

	public static String getColumnNameSubstractTable(String name, Object m) {
		return getColumnName(name.replaceAll(m.getClass().getSimpleName() + ".", ""), m.getClass().getSimpleName());
	}

	public static String getColumnName(String name, Object m) {
		return getColumnName(name, m.getClass().getSimpleName());
	}

	public static String[] getColumnPropertyNames(String... property) {

		// The result interleaves name pairs, e.g. [belop, Beløp, dato, Dato]. With an empty object
		// name the lookup tries ".name" and then "name".
		String[] propertyNames = new String[property.length * 2];

		int j = 0;
		for (int i = 0; i < property.length; i++) {

			String string = property[i];
			String name = getColumnName(string, "");

			propertyNames[j++] = string;
			propertyNames[j++] = name;
		}

		return propertyNames;
	}

	public static String getColumnName(String name, String objectName) {

		// The object name "ukjent" skips translation entirely and never triggers loading.
		if (objectName.equalsIgnoreCase("ukjent"))
			return name;

		if (!loaded) {
			loadColumnNameResources();
		}

		String temp = name;

		// Only the property name is lowercased, while the object name keeps its case. With " Belop
		// " and "konto" the keys tried are "konto.belop" and "belop". If neither exists, the
		// untrimmed " Belop " is returned.
		name = name.trim().toLowerCase();

		objectName = objectName.trim();

		String nn = (String) prop.get(objectName + "." + name);

		if (nn == null) {
			nn = (String) prop.get(name);
		}

		if (nn == null) {
			return temp;
		}

		return nn;
	}

	private static void loadColumnNameResources() {
		prop = new Properties();
		loaded = true;
		try {
			prop.load(ResourceManager.getInputStream("resources/commons/Columnnames.properties"));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static ArrayList<String> getAllPropertiesInObject(Object m) {

		return (ArrayList) BeanPropertyHelper.getFieldList(m);
	}

	public static String[] getPropertyWithTranslation(Object m, String tableName) {

		ArrayList<String> properties = getAllPropertiesInObject(m);

		// The array interleaves each field name with its translation, so it is twice the field
		// count.
		String[] propsWithTranslation = new String[properties.size() * 2];

		int i = 0;

		for (String property : properties) {

			propsWithTranslation[i++] = property;
			propsWithTranslation[i++] = getColumnName(property, tableName);

		}

		return propsWithTranslation;
	}

	public static String[] getPropertyWithTranslation(String defaultConfig, String tableName) {

		String defaultColumnString = GridColumnUtil.getColumns(defaultConfig);

		String[] defaultColumns = defaultColumnString.split(",");

		String[] propsWithTranslation = new String[defaultColumns.length * 2];

		int i = 0;

		for (String property : defaultColumns) {

			propsWithTranslation[i++] = property;
			propsWithTranslation[i++] = getColumnName(property, tableName);

		}

		return propsWithTranslation;
	}

	public static String[] getTranslations(String defaultConfig, Object object) {

		return getTranslations(defaultConfig, object.getClass().getSimpleName());
	}

	public static String[] getTranslations(String defaultConfig, String objectName) {

		String defaultColumnString = GridColumnUtil.getColumns(defaultConfig);
		
		// This check is needed because "".split(",") returns one empty element rather than an
		// empty array.
		if(defaultColumnString.isEmpty())
		{
			return new String[0];
		}

		String[] defaultColumns = defaultColumnString.split(",");
		String[] translated = new String[defaultColumns.length];

		int i = 0;
		for (String property : defaultColumns) {
			String translation = ColumnNameUtil.getColumnName(property, objectName);
			translated[i++] = translation;
		}

		return translated;
	}

}
