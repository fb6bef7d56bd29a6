/*
 * Shows a looked-up value for a bound model. Whenever the value model changes, the listener passes
 * the new value to setmekkText. That method runs the configured SQL with the value as its
 * parameter and displays the first column of the first row. When no row matches, a separate id
 * component's background turns red or white according to the required and allowNull flags, and
 * forceValue pulls focus back to it.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.db.jData;

import java.awt.Color;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class zDataLabel extends JTextField {

	private ValueModel valueModel;
	String sql = "";
	private boolean required = false;
	private boolean allowNull = true;
	private boolean forceValue = false;
	private Component idfield = null;
	private boolean manualEntry = false;

	public zDataLabel(ValueModel valueModel, String sql, Component idfield,
			boolean required, boolean allowNull) {
		this(valueModel, sql, idfield, required, allowNull, false, false);
	}

	public zDataLabel(ValueModel valueModel, String sql, Component idfield,
			boolean required, boolean allowNull, boolean manualEntry,
			boolean forceValue) {
		this.idfield = idfield;
		this.sql = sql;
		this.valueModel = valueModel;
		// The listener is added only here, so lookups happen only when the model changes. The
		// model's starting value is not displayed until it changes.
		this.valueModel.addValueChangeListener(new comboValueChangeListener());
		this.required = required;
		this.allowNull = allowNull;
		this.manualEntry = manualEntry;
		this.forceValue = forceValue;
	}

	public void setmekkText(String txt) throws SQLException {
		// A blank JLabel stands in for a missing id component so that the colour and focus calls
		// below need no null checks.
		if (idfield == null) {
			idfield = new JLabel("");
		}

		if (manualEntry) {
			// With manualEntry, the value "0" opens the field for typing and skips the lookup. Any
			// other value locks the field.
			if (txt.equals("0")) {
				this.setEnabled(true);
				this.requestFocusInWindow();
				this.selectAll();
				return;
			} else {
				this.setEnabled(false);

			}

		}
		// The sql takes the value as its first parameter. An empty value skips the query and just
		// clears the field.
		if (txt.length() != 0) {
			jData jdata = new jData();
			try {

				PreparedStatement stmt = jdata.conn.prepareStatement(sql,
						ResultSet.TYPE_SCROLL_INSENSITIVE,
						ResultSet.CONCUR_READ_ONLY);
				stmt.setString(1, txt);

				ResultSet rs = stmt.executeQuery();

				if (rs.first()) {
					setText(rs.getString(1));
					idfield.setBackground(Color.WHITE);
				} else {
					setText("");
					if (required) {
						// With allowNull, a blank or "0" key counts as no value and stays white.
						// For example, "42" with no matching row turns red.
						if (allowNull) {
							txt = txt.trim();
							if (txt.equals("") || txt.equals("0")) {
								idfield.setBackground(Color.WHITE);
							} else {
								idfield.setBackground(Color.RED);
								if (forceValue) {
									idfield.requestFocusInWindow();
								}
							}
						} else {
							idfield.setBackground(Color.RED);
							if (forceValue) {
								idfield.requestFocusInWindow();
							}
						}
					} else {
						idfield.setBackground(Color.WHITE);
					}
				}
			} finally {
				jdata.close();
			}
		} else {
			this.setText("");
		}

	}

	private class comboValueChangeListener implements PropertyChangeListener {

		public void propertyChange(PropertyChangeEvent evt) {
			try {
				// A null value becomes "" only when allowNull is set. Otherwise it becomes the
				// text "null" and is looked up. Lookup exceptions are printed, not rethrown.
				setmekkText(evt.getNewValue() == null && allowNull ? "" : "" + evt.getNewValue());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
