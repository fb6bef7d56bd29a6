/*
 * Converts decimal columns between their sql text and BigDecimal, and builds a formatted text
 * field that reports edits to a listener. It is a single shared instance with no mutable state.
 */
package com.garrevex.gui.sqlselection.datatype.types;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JFormattedTextField;

public class BigDecimalDataType implements SelectionDataType<BigDecimal> {

	private static class SingletonHolder {

		private static final BigDecimalDataType INSTANCE = new BigDecimalDataType();
	}

	public static BigDecimalDataType getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private BigDecimalDataType() {
	}

	@Override
	public BigDecimal fromSql(String sqlValue) {
		// Null, empty and the literal text "null" all become null; any other text goes to the
		// BigDecimal constructor, which throws NumberFormatException on input such as "1,5".
		if (sqlValue == null || sqlValue.isEmpty() || "null".equals(sqlValue)) {
			return null;
		} else {
			return new BigDecimal(sqlValue);
		}
	}

	@Override
	public String toSql(BigDecimal value) {
		if (value == null) {
			return null;
		} else {
			// Plain notation avoids exponents, so a value of 1E+3 is written as "1000".
			return value.toPlainString();
		}
	}

	@Override
	public BigDecimal getDefaultValue() {
		// BigDecimal.equals also compares scale, so in SelectionService.isNonValue a 0.00 does not
		// count as this default, while 0 does.
		return BigDecimal.ZERO;
	}

	@Override
	public boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys,
			String defaultValue, String extra) {
		// Matches by lowercase prefix, so both "decimal(10,2)" and "DECIMAL" are claimed.
		return type.toLowerCase().startsWith("decimal");
	}

	@Override
	public Component createEditor(BigDecimal currentValue, ValueChangeEvent<BigDecimal> listener) {
		final ValueHolder valueHolder = new ValueHolder(BigDecimal.ZERO);
		valueHolder.setValue(currentValue);
		JFormattedTextField createBigDecimalField = CustomComponentFactory.createBigDecimalField(valueHolder);

		// The listener is added after setValue, so the starting value is not reported; later
		// changes pass the holder's current value.
		valueHolder.addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				listener.valueChanged((BigDecimal) valueHolder.getValue());
			}
		});

		createBigDecimalField.setColumns(10);

		return createBigDecimalField;
	}

	@Override
	public String getId() {
		return "BigDecimal";
	}

}
