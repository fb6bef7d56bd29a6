/*
 * Maps tinyint columns to Boolean, stores them as "1" or "0", and edits them with a check box.
 */
package com.garrevex.gui.sqlselection.datatype.types;

import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class BooleanDataType implements SelectionDataType<Boolean> {

	private static class SingletonHolder {

		private static final BooleanDataType INSTANCE = new BooleanDataType();
	}

	public static BooleanDataType getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private BooleanDataType() {
	}

	@Override
	public Boolean fromSql(String sqlValue) {
		// Only the exact text "1" gives true; null, "0" and "true" all give false.
		return "1".equals(sqlValue);
	}

	@Override
	public String toSql(Boolean value) {
		// The value must be non-null, because it is unboxed here.
		return value ? "1" : "0";
	}

	@Override
	public Boolean getDefaultValue() {
		// In SelectionService an unticked box therefore counts as no value unless the equality
		// type includes default values.
		return false;
	}

	@Override
	public boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys,
			String defaultValue, String extra) {
		// Any tinyint column, such as "tinyint(1)" or "tinyint(4)", is claimed by this prefix
		// test.
		return type.toLowerCase().startsWith("tinyint");
	}

	@Override
	public Component createEditor(Boolean currentValue, ValueChangeEvent<Boolean> listener) {
		// The JCheckBox constructor takes a primitive boolean, so currentValue is unboxed and must
		// be non-null.
		final JCheckBox jCheckBox = new JCheckBox("", currentValue);
		jCheckBox.setOpaque(false);

		jCheckBox.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				listener.valueChanged(jCheckBox.isSelected());
			}
		});
		return jCheckBox;
	}

	@Override
	public String getId() {
		return "Boolean";
	}

}
