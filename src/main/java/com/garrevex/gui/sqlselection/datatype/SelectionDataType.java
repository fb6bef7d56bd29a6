package com.garrevex.gui.sqlselection.datatype;

import java.awt.Component;

/**
 * Defines a datatype to use in an editor
 *
 *
 * @param <T> the java object type for the sql datatype
 */
public interface SelectionDataType<T> {

	/**
	 * The id to set on the option and which is used for loading
	 *
	 * @return the id
	 */
	public String getId();

	/**
	 * Gets the java object representation for the passed sql value
	 *
	 * @param sqlValue the value which is fetched from db
	 * @return the created java object
	 */
	public T fromSql(String sqlValue);

	/**
	 * Sets a string to use in sql where statement
	 *
	 * @param value the value to set
	 * @return the string to use in where statement
	 */
	public String toSql(T value);

	/**
	 * Gets the default when nothing is set
	 *
	 * @return the default object
	 */
	public T getDefaultValue();

	/**
	 * Creates an editor for the given value
	 *
	 * @param currentValue the value to use for the editor
	 * @param listener to listen for modifications
	 * @return the created value
	 */
	public Component createEditor(T currentValue, ValueChangeEvent<T> listener);

	/**
	 * Tesks if this is the type
	 *
	 * @param tableName
	 * @param type the type to test
	 * @return true if type matches
	 */
	boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys, String defaultValue, String extra);

	/**
	 * The editors created by createEditor call this each time the user changes the value. The new
	 * value can be null when the editor is cleared, as the Date editor does.
	 */
	public static interface ValueChangeEvent<T> {

		/**
		 * Tells when a value has changed
		 *
		 * @param newValue the new value to use
		 */
		void valueChanged(T newValue);
	}

}
