/*
 * Builds one left-aligned row for a single user input field: a delete button, a connection
 * chooser, a read-only table.field label and the field's own editor taken from getUi(). The delete
 * button and the chooser write straight to the models, and the row keeps no other state.
 */
package com.garrevex.olfi.services.selection.ui;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.services.selection.FieldConnection;
import com.garrevex.olfi.services.selection.UserInputFieldModel;
import com.garrevex.olfi.services.selection.WhereModel;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FieldComponent extends JPanel {

	private final JButton delete;
	private final JComboBox connection = new JComboBox<>(FieldConnection.values());

	private final JTextField label;
	private final JComponent component;

	public FieldComponent(final WhereModel model, final UserInputFieldModel userField) {
		super(new FlowLayout(FlowLayout.LEFT, 1, 1));

		delete = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/garbage.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Only changes the model; this panel is not taken out of its parent here.
				model.removeUserField(userField);
			}

		});

		// Set before the listener is attached, so showing the current value does not write it back
		// to the user field.
		connection.setSelectedItem(userField.getConnection());
		connection.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				userField.setConnection((FieldConnection) connection.getSelectedItem());
			}
		});
		SearchableUtils.installSearchable(connection);

		label = new JTextField(userField.getField().getTable() + "." + userField.getField().getField());
		label.setEditable(false);

		component = userField.getUi();

		add(delete);
		setSize(connection, 50);
		add(connection);
		setSize(label, 150);
		add(label);
		add(component);

	}

	private void setSize(JComponent component, int width) {
		// Only the width varies; the preferred height is always 22 pixels, so the sized children
		// line up in the row.
		component.setPreferredSize(new Dimension(width, 22));
	}



}
