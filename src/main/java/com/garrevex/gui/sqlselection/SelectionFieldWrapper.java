/*
 * Builds the Swing controls that edit one SelectionField in place: a condition combo, a field
 * combo with type-to-search, an equality combo, and a panel of value editors. Each combo's item
 * listener writes the chosen item straight into the shared SelectionField. Picking a field of a
 * different data type clears the stored values, and picking an equality type rebuilds the value
 * editors so their number follows the equality type's parameter count, or becomes an open-ended
 * list when that count is -1. The constructor ends by building the value editors once, so a new
 * wrapper is ready to be placed in a row; renderField supplies every field's display and search
 * text.
 */
package com.garrevex.gui.sqlselection;

import com.jidesoft.swing.ComboBoxSearchable;
import com.jidesoft.swing.JideButton;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.condition.ConditionType;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.datatype.SelectionDataType;
import com.garrevex.gui.sqlselection.equality.EqualityType;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.TableField;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class SelectionFieldWrapper {

	private final Set<TableField> allFieldsForTable;
	/**
	 * The model object that all three combos and every value editor write into directly; no copy
	 * is kept, so edits reach the caller's SelectionField immediately.
	 */
	private final SelectionField field;
	private final JComboBox conditionCombo;
	private final JComboBox fieldCombo;
	private final JComboBox equalityCombo;
	/**
	 * Emptied and refilled by equalityTypeChanged on every rebuild; the panel instance itself
	 * never changes, so a caller may add it to a layout once.
	 */
	private final JPanel valuesUI = new JPanel(new FlowLayout(FlowLayout.LEFT,
			2, 0));
	private final String selectionId;

	/**
	 * Order matters: the field combo is set up before the equality combo, because the final
	 * equalityTypeChanged call reads field.getField().getType() to create the editors.
	 */
	public SelectionFieldWrapper(String selectionId,
			Set<TableField> allFieldsForTable, SelectionField field, final TableFieldTranslator fieldTranslator) {
		this.allFieldsForTable = allFieldsForTable;
		this.field = field;
		this.selectionId = selectionId;

		conditionCombo = new JComboBox(ConditionTypes.implementationValues());
		// The stored condition is selected before the listener is attached, so this initial
		// selection does not call field.setCondition.
		conditionCombo.setSelectedItem(field.getCondition());
		conditionCombo.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				ConditionType v = (ConditionType) value;
				if (v != null) {
					setText(v.getName());
				}
				return this;
			}
		});
		conditionCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				if (ItemEvent.SELECTED == itemEvent.getStateChange()) {
					ConditionType selectedItem = (ConditionType) conditionCombo
							.getSelectedItem();
					field.setCondition(selectedItem);
				}
			}
		});
		conditionCombo.setFocusable(false);
		UiUtils.enterNextFocus(conditionCombo);
		// A null stored condition leaves the combo with no selection; selecting index 0 after the
		// listener exists fires a SELECTED event, so the first condition is also written into the
		// field.
		if (conditionCombo.getSelectedItem() == null) {
			conditionCombo.setSelectedIndex(0);
		}

		fieldCombo = new JComboBox(allFieldsForTable.toArray());
		// installs type-to-search on the field combo, matching on the rendered field names
		new ComboBoxSearchable(fieldCombo) {
			@Override
			protected Object getElementAt(int i) {
				return super.getElementAt(i);
			}

			@Override
			protected String convertElementToString(Object o) {
				TableField v = (TableField) o;
				return renderField(fieldTranslator, selectionId, v);
			}
		};
		fieldCombo.setFocusable(false);
		// The combo is focusable only while its popup is open, so it can take keyboard focus while
		// the list is showing and drops out of focus traversal once the list closes.
		fieldCombo.addPopupMenuListener(new PopupMenuListener() {
			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				fieldCombo.setFocusable(true);
				fieldCombo.requestFocusInWindow();
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				fieldCombo.setFocusable(false);
				fieldCombo.requestFocusInWindow();
			}

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
			}
		});

		// Selected before the item listener exists, so the stored field is not written back, and
		// the listener's lastType initializer sees this selection.
		fieldCombo.setSelectedItem(field.getField());
		fieldCombo.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				TableField v = (TableField) value;
				setText(renderField(fieldTranslator, selectionId, v));
				return this;
			}
		});

		fieldCombo.addItemListener(new ItemListener() {

			// Read once when the listener is created; it stays null if no field is selected yet,
			// for example when the stored field is not in the set.
			SelectionDataType lastType = fieldCombo.getSelectedItem() == null ? null
					: ((TableField) fieldCombo.getSelectedItem()).getType();

			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				if (ItemEvent.SELECTED == itemEvent.getStateChange()) {
					TableField selectedItem = (TableField) fieldCombo
							.getSelectedItem();
					field.setField(selectedItem);
					SelectionDataType type = selectedItem.getType();
					// Fields sharing an equal SelectionDataType keep the entered values; only a
					// change of type reaches fieldTypeChanged, which clears them.
					if (lastType != null && lastType.equals(type)) {
						return;
					}
					lastType = type;
					System.err.println("changed!");
					fieldTypeChanged();
				}
			}
		});
		// With the listener already attached, selecting index 0 writes that field into the model;
		// because lastType is still null, fieldTypeChanged also runs and clears the values.
		if (fieldCombo.getSelectedItem() == null) {
			fieldCombo.setSelectedIndex(0);
		}

		equalityCombo = new JComboBox(EqualityTypes.implementationValues());
		// A matching stored equality type is selected without an event, because the listener is
		// added only afterwards.
		equalityCombo.setSelectedItem(field.getEqualityType());
		equalityCombo.setRenderer(new DefaultListCellRenderer() {
			@Override
			public Component getListCellRendererComponent(JList<?> list,
					Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index,
						isSelected, cellHasFocus);
				EqualityType v = (EqualityType) value;
				if (v != null) {
					setText(v.getName());
				}
				return this;
			}
		});
		equalityCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent itemEvent) {
				if (ItemEvent.SELECTED == itemEvent.getStateChange()) {
					EqualityType selectedItem = (EqualityType) equalityCombo
							.getSelectedItem();
					field.setEqualityType(selectedItem);

					equalityTypeChanged();
				}
			}
		});
		// Selecting index 0 here fires the listener, which stores the first equality type and
		// rebuilds the value editors.
		if (equalityCombo.getSelectedItem() == null) {
			equalityCombo.setSelectedIndex(0);
		}
		equalityCombo.setFocusable(false);
		UiUtils.enterNextFocus(equalityCombo);

		// Builds the editors for the initial state, since the equality combo may have fired no
		// selection event.
		equalityTypeChanged();
	}

	/**
	 * Returns "" for null so a combo with no selection renders an empty cell; with a translator
	 * the display name comes from translateField, otherwise it is the raw SQL column name.
	 */
	public static String renderField(final TableFieldTranslator fieldTranslator, String selectionId,
			TableField v) {
		if (v != null) {
			if(fieldTranslator != null) {
				return fieldTranslator.translateField(selectionId, v.getTableName(), v.getSqlName());
			}
			return v.getSqlName();
		}
		return "";
	}

	public Set<TableField> getAllFieldsForTable() {
		return allFieldsForTable;
	}

	public SelectionField getField() {
		return field;
	}

	public JComboBox getConditionCombo() {
		return conditionCombo;
	}

	public JComboBox getFieldCombo() {
		return fieldCombo;
	}

	public JComboBox getEqualityCombo() {
		return equalityCombo;
	}

	public JPanel getValuesUI() {
		return valuesUI;
	}

	private JLabel createLabel(String text) {
		JLabel jLabel = new JLabel(text);
		UiUtils.deriveAndSetFontStyle(Font.BOLD, jLabel);
		return jLabel;
	}

	private JideButton createButton(AbstractAction abstractAction) {
		JideButton jideButton = new JideButton(abstractAction);
		jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
		jideButton.setFocusable(false);
		return jideButton;
	}

	/**
	 * Two modes. A parameter count of -1 means a variable list: it is seeded with one default
	 * value, each value gets an editor, every editor after the first gets a remove button, and an
	 * add button closes the row; both buttons change the list and call this method again. Any
	 * other count trims or pads the list to exactly that size, e.g. count 2 with values [a, b, c]
	 * drops c, and with [a] appends one default value.
	 */
	private void equalityTypeChanged() {
		valuesUI.removeAll();

		EqualityType equalityType = field.getEqualityType();
		// Default values and editors both come from the currently selected field's data type, so
		// they match the column being filtered.
		final SelectionDataType type = field.getField().getType();
		if (equalityType.getNumberOfParams() == -1) {
			if (field.getValues().isEmpty()) {
				field.getValues().add(
						type.getDefaultValue());
			}
			for (int i = 0; i < field.getValues().size(); i++) {
				// Each editor callback writes to its own fixed slot; the index stays valid because
				// any add or remove rebuilds every editor with fresh indexes.
				final int index = i;
				Component createEditor = type.createEditor(
						field.getValues().get(i), new SelectionDataType.ValueChangeEvent() {

							@Override
							public void valueChanged(Object newValue) {
								field.getValues().set(index, newValue);
							}
						});
				valuesUI.add(createEditor);
				// The first value never gets a remove button, so the open-ended list cannot be
				// emptied through the UI.
				if (index > 0) {
					valuesUI.add(createButton(new AbstractAction("",
							GarrevexIcons.getIcon("images/16/cancel_gray.png")) {
						@Override
						public void actionPerformed(ActionEvent e) {
							field.getValues().remove(index);
							equalityTypeChanged();
						}
					}));
				}
			}

			valuesUI.add(createButton(new AbstractAction("",
					GarrevexIcons.getIcon("images/16/add.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					field.getValues().add(type.getDefaultValue());
					equalityTypeChanged();
				}
			}));

		} else {

			while (equalityType.getNumberOfParams() < field.getValues().size()) {
				field.getValues().remove(field.getValues().size() - 1);
			}

			while (equalityType.getNumberOfParams() > field.getValues().size()) {
				field.getValues().add(type.getDefaultValue());
			}

			for (int i = 0; i < equalityType.getNumberOfParams(); i++) {
				final int index = i;
				Component createEditor = type.createEditor(
						field.getValues().get(i), new SelectionDataType.ValueChangeEvent() {

							@Override
							public void valueChanged(Object newValue) {
								field.getValues().set(index, newValue);
							}

						});
				valuesUI.add(createEditor);
			}
		}
		// Needed because components were swapped after the panel may already be on screen; without
		// these the old editors can stay visible.
		valuesUI.revalidate();
		valuesUI.repaint();

	}

	/**
	 * Old values belong to the previous data type, so they are discarded; equalityTypeChanged then
	 * refills them with the new type's default values.
	 */
	private void fieldTypeChanged() {
		field.getValues().clear();
		equalityTypeChanged();
	}
}
