/*
 * Maps int columns to Integer, writes them as decimal text, and builds an integer field bound to a
 * value holder that reports changes to a listener.
 */
package com.garrevex.gui.sqlselection.datatype.types;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JFormattedTextField;

public class IntegerDataType implements SelectionDataType<Integer> {

	private static class SingletonHolder {

		private static final IntegerDataType INSTANCE = new IntegerDataType();
	}

	public static IntegerDataType getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private IntegerDataType() {
	}

	@Override
	public Integer fromSql(String sqlValue) {
		// Null, empty and the literal text "null" become null.
		if (sqlValue == null || sqlValue.isEmpty() || "null".equals(sqlValue)) {
			return null;
		} else {
			// parseInt throws NumberFormatException for text such as "12.5" or "3000000000", which
			// is beyond the int range.
			return Integer.parseInt(sqlValue);
		}
	}

	@Override
	public String toSql(Integer value) {
		if (value == null) {
			return null;
		} else {
			return Integer.toString(value);
		}
	}

	@Override
	public Integer getDefaultValue() {
		// In SelectionService a value of 0 therefore counts as no value unless the equality type
		// includes default values.
		return 0;
	}

	@Override
	public boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys,
			String defaultValue, String extra) {
		// Matches "int(11)", "INT" and "integer", but not "bigint" or "tinyint", because it tests
		// the start of the name.
		return type.toLowerCase().startsWith("int");
	}

	@Override
	public String getId() {
		return "Integer";
	}

	@Override
	public Component createEditor(Integer currentValue, ValueChangeEvent<Integer> listener) {
		final ValueHolder valueHolder = new ValueHolder(0);
		valueHolder.setValue(currentValue);

		// The listener is added after setValue, so the starting value is not reported; each later
		// change passes the event's new value cast to Integer.
		valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				listener.valueChanged((Integer) evt.getNewValue());
			}
		});

		JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(valueHolder);
		createIntegerField.setColumns(7);
		return createIntegerField;
	}
}
