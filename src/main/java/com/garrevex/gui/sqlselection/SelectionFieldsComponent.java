/*
 * Lays out every selection row of a SelectionModel, grouped by table: for each table among the
 * model's available fields it adds one row per stored SelectionField, built from a
 * SelectionFieldWrapper, followed by a row holding the add-field button (when editable) and
 * buttonArea. Adding or deleting a row, or replacing the model through setModel, changes the
 * model, notifies listeners with an event id, and rebuilds the whole panel with buildUI. Rows are
 * never patched in place, so each rebuild creates fresh wrappers bound to the model's current
 * SelectionFields. Listeners sit in a copy-on-write list, so one may unregister while being
 * notified without disturbing the loop.
 */
package com.garrevex.gui.sqlselection;

import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.sqlselection.model.TableField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class SelectionFieldsComponent extends JPanel {

	/**
	 * The same panel is added under every table in buildUI; a Swing component has one parent, so
	 * after the loop it sits only in the last table's row.
	 */
	private final JPanel buttonArea = new JPanel(new FlowLayout(
			FlowLayout.LEFT, 2, 2));

	public List<SelectionFieldsListener> listeners = new CopyOnWriteArrayList<SelectionFieldsComponent.SelectionFieldsListener>();

	public void addListener(SelectionFieldsListener listener) {
		listeners.add(listener);
	}

	public boolean removeListener(Object listener) {
		return listeners.remove(listener);
	}

	/**
	 * Calls listeners synchronously, in registration order, on the calling thread.
	 */
	public void fireBusEvent(String id, Object event) {
		for (SelectionFieldsListener l : listeners) {
			l.eventOccured(id, event);
		}
	}

	private final boolean editable;
	private String selectionId;
	private SelectionModel model;
	private TableFieldTranslator fieldTranslator;

	public SelectionFieldsComponent(String selectionId, final SelectionModel model, final TableFieldTranslator fieldTranslator,
			boolean editable) {
		this.selectionId = selectionId;
		this.model = model;
		this.fieldTranslator = fieldTranslator;
		this.editable = editable;
		setBorder(new EmptyBorder(2, 2, 0, 0));
		buildUI();
	}

	private JideButton createButton(AbstractAction abstractAction) {
		JideButton jideButton = new JideButton(abstractAction);
		jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
		jideButton.setFocusable(false);
		return jideButton;
	}

	public SelectionModel getModel() {
		return model;
	}
	
	public String getSelectionId() {
		return selectionId;
	}
	
	public TableFieldTranslator getFieldTranslator() {
		return fieldTranslator;
	}

	/**
	 * Listeners are notified before the rebuild, so during the callback the panel still shows the
	 * old model's rows.
	 */
	public void setModel(String selectionId, SelectionModel model, final TableFieldTranslator fieldTranslator) {
		this.selectionId = selectionId;
		this.model = model;
		this.fieldTranslator = fieldTranslator;

		fireBusEvent("setModel", model);

		buildUI();
	}

	private void buildUI() {
		// Discards the previous wrappers; their combos wrote straight into the model's
		// SelectionFields, so no edits are lost.
		removeAll();
		// One column with as many rows as needed: one per selection plus one button row per table.
		setLayout(new GridLayout(0, 1, 0, 0));
		SetMap<String, SelectionField> selections = model.getSelections();
		SetMap<String, TableField> allAvailableFields = model
				.getAllAvailableFields();

		for (Map.Entry<String, Set<TableField>> entrySet : allAvailableFields
				.entrySet()) {
			String table = entrySet.getKey();
			final Set<TableField> allFields = entrySet.getValue();
			// The add and delete actions change this set directly, so it must be the model's own
			// set for the changes to survive the rebuild.
			final Set<SelectionField> selectionsForTable = selections.get(table);

			for (SelectionField f : selectionsForTable) {
				SelectionFieldWrapper selectionFieldWrapper = new SelectionFieldWrapper(
						selectionId, allFields, f, fieldTranslator);
				add(createRow(selectionFieldWrapper, selectionsForTable, f));
			}

			JPanel jPanel = new JPanel(new BorderLayout());
			if (editable) {
				jPanel.add(createButton(new AbstractAction("Legg til felt",
						GarrevexIcons.getIcon("images/16/funnel.png")) {
					@Override
					public void actionPerformed(ActionEvent e) {
						// A new row uses the first field in the set's iteration order, AND and
						// BETWEEN with no values; the wrapper then pads the values to BETWEEN's
						// parameter count. next() throws if the table has no fields.
						SelectionField selectionField = new SelectionField(
								allFields.iterator().next(),
								ConditionTypes.AND.getType(),
								EqualityTypes.BETWEEN.getType(),
								new ArrayList<Object>());
						selectionsForTable.add(selectionField);
						fireBusEvent("rowAdded", null);
						// Rebuilding is what creates the wrapper and row for the new selection.
						buildUI();
					}
				}), BorderLayout.WEST);
			}
			jPanel.add(buttonArea);
			add(jPanel);
		}

		setMinimumSize(new Dimension(0, 0));

		revalidate();
		repaint();
	}

	public JPanel getButtonArea() {
		return buttonArea;
	}

	/**
	 * Counts only the selection rows, not the per-table button rows that buildUI adds; e.g. tables
	 * with 3 and 1 selections give 4.
	 */
	public static int calcRows(SelectionModel modelToEdit) {
		int rows = 0;

		SetMap<String, SelectionField> selections = modelToEdit.getSelections();
		for (Map.Entry<String, Set<SelectionField>> entrySet : selections
				.entrySet()) {
			String key = entrySet.getKey();
			Set<SelectionField> value = entrySet.getValue();
			rows += value.size();
		}
		return rows;
	}

	/**
	 * Places the field combo, the equality combo and the values panel in one horizontal line; the
	 * wrapper's condition combo is not added here.
	 */
	private JComponent createRow(SelectionFieldWrapper selectionFieldWrapper,
			final Set<SelectionField> selectionsForTable,
			final SelectionField f) {
		JPanel root = new JPanel(new BorderLayout());

		JPanel jPanel = new JPanel();
		jPanel.setLayout(new JideBoxLayout(jPanel, JideBoxLayout.LINE_AXIS, 2));

		if (editable) {
			JideButton delete = createButton(new AbstractAction("",
					GarrevexIcons.getIcon("images/16/garbage.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Removes this row's SelectionField from the model's set, then rebuilds so
					// every remaining row gets a fresh wrapper.
					selectionsForTable.remove(f);
					fireBusEvent("rowRemoved", e);
					buildUI();
				}
			});
			jPanel.add(delete, JideBoxLayout.FIX);
		}

		JComboBox fieldCombo = selectionFieldWrapper.getFieldCombo();
		fieldCombo.setEnabled(editable);
		jPanel.add(fieldCombo, JideBoxLayout.FIX);

		JComboBox equalityCombo = selectionFieldWrapper.getEqualityCombo();
		equalityCombo.setEnabled(editable);
		jPanel.add(equalityCombo, JideBoxLayout.FIX);

		JPanel valuesUI = selectionFieldWrapper.getValuesUI();
		jPanel.add(valuesUI, JideBoxLayout.FLEXIBLE);

		// Caps the row at 21 pixels high with unlimited width; putting it at NORTH keeps it at the
		// top of its grid cell.
		jPanel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 21));
		root.add(jPanel, BorderLayout.NORTH);
		return root;
	}

	public static interface SelectionFieldsListener {
		void eventOccured(String id, Object event);
	}
}
