/*
 * Shows the filter held by a WhereModel: a toolbar for adding fields and for picking, saving or
 * saving-as named selections, and below it one FieldComponent row per user field. The panel
 * listens to the model, and rows change only in addRow and removeRow, which run from the
 * constructor and the listener callbacks. Toolbar actions only call the model or WhereModelUtil.
 * Saved selections are appended to the template combo so they can be picked again without
 * rebuilding the panel.
 */
package com.garrevex.olfi.services.selection.ui;

import com.jidesoft.combobox.ListComboBox;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.table.api.TableColumnDefaultTranslator;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.services.selection.Field;
import com.garrevex.olfi.services.selection.FieldConnection;
import com.garrevex.olfi.services.selection.UserInputFieldModel;
import com.garrevex.olfi.services.selection.WhereModel;
import com.garrevex.olfi.services.selection.WhereModelListener;
import com.garrevex.olfi.services.selection.WhereModelUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;

public class WhereComponent extends JPanel implements WhereModelListener {

	private final JPanel userFieldsWrapper = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
	private final ToolBar toolBar = new ToolBar();
	/**
	 * Maps each user field to its row so removeRow can find the panel to take out; keys are
	 * matched by the model's equals and hashCode.
	 */
	private final Map<UserInputFieldModel, FieldComponent> uiComponents = new HashMap<UserInputFieldModel, FieldComponent>();
	private final WhereModel model;
	private final ListComboBox availableFields = new ListComboBox();
	private final ListComboBox availableTemplates = new ListComboBox();

	public WhereComponent(final WhereModel model, rep_nodeObject loadedSelection) {
		super(new VerticalLayout(1, VerticalLayout.BOTH, VerticalLayout.TOP));
		this.model = model;

		// Registered before the existing rows are built, so later model changes arrive through
		// userFieldAdded and userFieldRemoved.
		model.addWhereModelListener(this);

		add(toolBar);
		add(userFieldsWrapper);

		List<UserInputFieldModel> userFields = model.getUserFields();
		for (UserInputFieldModel m : userFields) {
			addRow(m);
		}

		List<rep_nodeObject> listAvailableSelections = WhereModelUtil
				.listAvailableSelections(model);
		availableFields.setModel(new DefaultComboBoxModel(model.getAvailableFields().toArray()));
		availableFields.setEditable(false);
		// Borrows the background of a plain JComboBox so this non-editable combo matches the
		// standard look.
		availableFields.setBackground(new JComboBox<Field>().getBackground());
		availableFields.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				Field f = (Field) value;
				if (f != null) {
					// Shows the table name, a dot and the translated column name; a null value
					// keeps the default text.
					l.setText(f.getTable() + "." + TableColumnDefaultTranslator.getTranslatedName(f.getTable(), f.getField()));
				}
				return l;
			}

		});

		availableTemplates.setModel(new DefaultComboBoxModel(listAvailableSelections.toArray()));
		// Starts empty, so nothing is applied until the user picks a template or a loaded
		// selection is matched below.
		availableTemplates.setSelectedItem(null);
		availableTemplates.setEditable(false);
		availableTemplates.setBackground(new JComboBox<Field>().getBackground());
		availableTemplates.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
				JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				rep_nodeObject f = (rep_nodeObject) value;
				if (f != null) {
					l.setText(f.getName());
				}
				return l;
			}

		});
		// Matched by node id rather than by reference; this runs before the action listener is
		// added, so the initial pick does not call applySelection.
		if (loadedSelection != null) {
			for (rep_nodeObject n : listAvailableSelections) {
				if (n.getNode_id().equals(loadedSelection.getNode_id())) {
					availableTemplates.setSelectedItem(n);
					break;
				}
			}

		}
		availableTemplates.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Applies the currently selected template to the model on every action event from
				// the combo.
				WhereModelUtil.applySelection(model, (rep_nodeObject) availableTemplates.getSelectedItem());
			}

		});

		setSize(availableFields, 250);
		setSize(availableTemplates, 250);
		toolBar.add(availableFields);
		toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				Field selectedItem = (Field) availableFields.getSelectedItem();
				// Adds the chosen field with an empty value and AND as connection; its row is
				// built only when userFieldAdded runs.
				model.addUserField(selectedItem, "", FieldConnection.AND);
			}

		});
		toolBar.addSeparator();
		toolBar.add(availableTemplates);
		toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/disk_blue.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// With a template selected, the prompt is prefilled with its name and that
				// template is passed to saveSelection; with none, a new selection is saved and
				// appended to the combo.
				rep_nodeObject selectedItem = (rep_nodeObject) availableTemplates.getSelectedItem();
				if (selectedItem != null) {
					String name = InputBox.showTextInputBoxSingleLine(toolBar, "Navn", "Fyll inn navn for utvalget", null, selectedItem.getName());
					if (name != null) { // ikke trykket avbryt
						WhereModelUtil.saveSelection(model, selectedItem, name);
					}
				} else {
					String name = InputBox.showTextInputBoxSingleLine(toolBar, "Navn", "Fyll inn navn for utvalget", null, "");
					if (name != null) { // ikke trykket avbryt
						rep_nodeObject saveSelection = WhereModelUtil.saveSelection(model, null, name);
						// Appending to the existing combo model makes the new selection pickable
						// without reloading the list.
						final DefaultComboBoxModel templates = ((DefaultComboBoxModel) availableTemplates.getModel());
						templates.addElement(saveSelection);

						availableTemplates.updateUI();
					}
				}

			}
		});
		toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/save_as.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				String name = InputBox.showTextInputBoxSingleLine(toolBar, "Navn", "Fyll inn navn for utvalget", null, "");
				if (name != null) { // ikke trykket avbryt
					// Always saves as a new selection, even when a template is selected, by
					// passing null as the existing node.
					rep_nodeObject saveSelection = WhereModelUtil.saveSelection(model, null, name);
					final DefaultComboBoxModel templates = ((DefaultComboBoxModel) availableTemplates.getModel());
					templates.addElement(saveSelection);

					availableTemplates.updateUI();
				}
			}

		});
	}


	@Override
	public void userFieldAdded(UserInputFieldModel model) {
		addRow(model);
	}

	@Override
	public void userFieldRemoved(UserInputFieldModel model) {
		removeRow(model);
	}

	private void addRow(final UserInputFieldModel userInputfield) {
		// Each row gets the shared model so its delete button can remove its own field.
		FieldComponent statementComponent = new FieldComponent(model, userInputfield);
		uiComponents.put(userInputfield, statementComponent);

		userFieldsWrapper.add(statementComponent);

		userFieldsWrapper.updateUI();
	}

	private void removeRow(final UserInputFieldModel model) {
		FieldComponent statementComponent = uiComponents.get(model);
		// A user field with no row is reported and skipped; the wrapper is refreshed either way.
		if (statementComponent != null) {
			System.out.println("skal remove: " + statementComponent);
			userFieldsWrapper.remove(statementComponent);

			uiComponents.remove(model);
		} else {
			System.out.println("var ikke adda??");
		}

		userFieldsWrapper.updateUI();
	}

	private void setSize(JComponent component, int width) {

		// Fixes the width while keeping the component's own height; the maximum width is capped
		// too, so layouts that honour maximum size cannot stretch it.
		component.setPreferredSize(new Dimension(width, (int) component.getPreferredSize().getHeight()));
		component.setMaximumSize(new Dimension(width, (int) component.getMaximumSize().getHeight()));

	}

}
