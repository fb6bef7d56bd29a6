package com.garrevex.gui.sqlselection.datatype.types;

import com.garrevex.gui.sqlselection.datatype.SelectionDataType;

import java.awt.Component;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class StringDataType implements SelectionDataType<String> {

	/**
	 * The holder creates the instance on the first getInstance call, and class initialisation
	 * makes that thread-safe.
	 */
	private static class SingletonHolder {

		private static final StringDataType INSTANCE = new StringDataType();
	}

	public static StringDataType getInstance() {
		return SingletonHolder.INSTANCE;
	}

	private StringDataType() {
	}

	@Override
	public String fromSql(String sqlValue) {
		// Both a missing value and the text "null" become null.
		if (sqlValue == null || "null".equals(sqlValue)) {
			return null;
		} else {
			return sqlValue;
		}
	}

	@Override
	public String toSql(String value) {
		return value;
	}

	@Override
	public String getDefaultValue() {
		// An empty field equals this default, so equality types that leave out defaults drop the
		// condition for it.
		return "";
	}

	/**
	 * Tekstkolonner: char, varchar og alle text-typene.
	 */
	@Override
	public boolean isType(String tableName, String fieldName, String type, boolean nullable, String keys,
			String defaultValue, String extra) {
		// The type is lowercased so that VARCHAR(20) matches. endsWith also covers tinytext,
		// mediumtext and longtext.
		String t = type.toLowerCase();
		return t.startsWith("varchar") || t.startsWith("char") || t.endsWith("text");
	}

	@Override
	public String getId() {
		return "String";
	}

	@Override
	public Component createEditor(String currentValue, final ValueChangeEvent<String> listener) {
		final JTextField textField = new JTextField(currentValue, 10);
		// Every edit reports the whole text. Clearing the field sends an empty string, never null.
		textField.getDocument().addDocumentListener(new DocumentListener() {
			@Override
			public void insertUpdate(DocumentEvent e) {
				listener.valueChanged(textField.getText());
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				listener.valueChanged(textField.getText());
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				listener.valueChanged(textField.getText());
			}
		});
		return textField;
	}
}
