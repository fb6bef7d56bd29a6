package com.garrevex.server.db;

import com.garrevex.dataObjects.utils.BeanPropertyHelper;

import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.Date;
import java.util.List;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;

public class DbUtil {

	//signs that must be escaped in sql strings
	public final static char[] ILLEGALSIGNS = { '\\', ';', '\'' };

	//what to add to prepare for executing sql string properly
	public final static char ESCAPESEQUENCE = '\\';

	public static String addEscapes(String sql, boolean init) {

		StringBuilder result = new StringBuilder();
		StringCharacterIterator iterator = new StringCharacterIterator(sql);
		char character = iterator.current();

		if (sql.startsWith("'") && sql.endsWith("'") && init && sql.length() > 1) {
			try {
				return "'" + addEscapes(sql.substring(1, sql.length() - 1), false) + "'";
			} catch (Exception e) {
				System.err.println(sql);
				e.printStackTrace();
			}
		} else {
			while (character != CharacterIterator.DONE) {
				for (char c : ILLEGALSIGNS) {
					if (character == c) {
						result.append(ESCAPESEQUENCE);

						break;
					}
				}
				result.append(character);
				character = iterator.next();
			}
		}
		return result.toString();
	}

	static final String x_key = "key";
	static final String x_propertyChangeListeners = "propertyChangeListeners";
	static final String x_vetoableChangeListeners = "vetoableChangeListeners";
	static final String x_dbkey = "dbkey";
	static final String x_class = "class";
	static final String x_table = "table";

	/**
	 * Puts result from a resultSet into a object.
	 *
	 * @param object the bean to fill
	 * @param resultSet the row to read from
	 */
	public static void putResultInObject(Object object, ResultSet resultSet) {
		int column;
		try {
			PropertyDescriptor[] pd;

			pd = PropertyUtils.getPropertyDescriptors(object);
			for (int i = 0; i < pd.length; i++) {
				String name = pd[i].getName();

				//do not change these fields
				if (name.equals(DbUtil.x_table) || name.equals(DbUtil.x_class)
						|| name.equals(DbUtil.x_dbkey)
						|| name.equals(DbUtil.x_propertyChangeListeners)
						|| name.equals(DbUtil.x_vetoableChangeListeners)
						|| name.equals(DbUtil.x_key)
						|| pd[i].getPropertyType().equals(List.class)) {
					continue;
				}
				column = -1;
				try {
					//finding the index of the field
					column = resultSet.findColumn(pd[i].getName().toUpperCase());
				} catch (Exception e) {
				}
				if (column != -1) {
					try {
						if (pd[i].getPropertyType().equals(java.util.Date.class)) {

							java.util.Date oo = null;
							try {
								oo = resultSet.getTimestamp(name.toUpperCase());
							} catch (SQLException sqle) {
								//ignored, the property is left unset
							}
							if (oo != null) {
								try {
									BeanUtils.setProperty(object, name,
											new java.util.Date(oo.getTime()));
								} catch (InvocationTargetException ex) {
									ex.printStackTrace();
								} catch (IllegalAccessException ex) {
									ex.printStackTrace();
								}
							}

						} else {
							Object oo = resultSet.getObject(name.toUpperCase());

							if (oo != null) {
								try {
									BeanUtils.setProperty(object, name, oo);
								} catch (InvocationTargetException ex) {
									ex.printStackTrace();
								} catch (IllegalAccessException ex) {
									ex.printStackTrace();
								}
							}
						}

					} catch (Exception e) {
						System.err.println("her g\u00e5r det feil:  " + pd[i].getName()
								+ " " + pd[i].getPropertyType() + "\n" + name + "\n");
						e.printStackTrace();
					}

				}
			}

		} catch (Exception exx) {
			exx.printStackTrace();

		}
	}

	/**
	 * Utility method for putting strings retrieved from textfields into sql
	 * statements before execution. Looks through metadata to check if the
	 * string should be surrounded with "'"
	 */
	public static String getSQLStringValue(String payload, String field, Class dbobject) throws Exception {
		if (dbobject == null) {
			return "'" + addEscapes(String.valueOf(payload), false) + "'";
		}
		return getSQLStringValue(payload, field, dbobject.newInstance());
	}

	private static String getSQLStringValue(String payload, String field, Object dbobject) {
		if (payload == null) {
			payload = "";
		}

		if (payload.indexOf('\'') == 0 && payload.length() != 1 && payload.endsWith("'")) {
			payload = addEscapes(payload, true);
			return payload;
		}

		payload = addEscapes(payload, true);

		String type = BeanPropertyHelper.getFieldTypeConverted(dbobject, field);

		if (type != null && (type.equals("varchar") || type.equals("char")
				|| type.equalsIgnoreCase("datetime") || type.equalsIgnoreCase("Timestamp"))) {
			if (type.equals("datetime") || type.equalsIgnoreCase("Timestamp")) {
				//special case. if payload is "now()" go with it
				if (payload.equalsIgnoreCase("now()")) {
					return payload;
				}
			}
			return "'" + payload + "'";
		}
		// a number (or true, false, null) goes as it is; any other text as a quoted literal
		if (payload.matches("(?i)-?\\d+(\\.\\d+)?|true|false|null")) {
			return payload;
		}
		return "'" + payload + "'";
	}

}
