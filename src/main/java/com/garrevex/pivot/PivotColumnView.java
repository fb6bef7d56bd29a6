/*
 * Edits a pivot's calculated columns in a two-column table of name and formula, with buttons to
 * add and delete rows. The table model stores no rows of its own. Every call goes through
 * getColumns to the list inside the pivot, so cell edits, additions and deletions change the pivot
 * at once. After each change to the list's size, the model fires a full data change so the table
 * redraws.
 */
package com.garrevex.pivot;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Editor for the calculated columns of a pivot: one row per column with its name and formula.
 * Edits go straight into the pivot's list.
 */
public class PivotColumnView extends JPanel {

	private final PivotObject pivot;
	private final ColumnTableModel model = new ColumnTableModel();
	private final JTable table = new JTable(model);

	public PivotColumnView(PivotObject pivot) {
		super(new BorderLayout());
		this.pivot = pivot;

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		buttons.add(new JButton(new AbstractAction("Nytt felt") {
			public void actionPerformed(ActionEvent e) {
				CalculatedColumn column = new CalculatedColumn();
				// The name comes from the list's size, not from the existing names; with two rows,
				// the new one is Felt3.
				column.setName("Felt" + (getColumns().size() + 1));
				column.setFormula("");
				getColumns().add(column);
				model.fireTableDataChanged();
			}
		}));
		buttons.add(new JButton(new AbstractAction("Slett felt") {
			public void actionPerformed(ActionEvent e) {
				int row = table.getSelectedRow();
				// A selected row of -1 means nothing is selected, and the button then does
				// nothing.
				if (row > -1) {
					// Cancel rather than stop the edit, so the typed value is dropped instead of
					// being written through setValueAt into the row that is about to be removed.
					if (table.isEditing()) {
						table.getCellEditor().cancelCellEditing();
					}
					// The table row index equals the list index, because the model maps row i to
					// element i and no sorter is set.
					getColumns().remove(row);
					model.fireTableDataChanged();
				}
			}
		}));

		add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(table));
	}

	private List<CalculatedColumn> getColumns() {
		// The list is fetched again on every call, so the view follows the pivot even if the
		// pivot's list object is replaced.
		return pivot.getCalculatedColumnList().CalculatedColumnList;
	}

	private class ColumnTableModel extends AbstractTableModel {

		public int getRowCount() {
			return getColumns().size();
		}

		public int getColumnCount() {
			return 2;
		}

		public String getColumnName(int column) {
			// Column 0 is the name; any other index is the formula, and getValueAt and setValueAt
			// use the same rule.
			return column == 0 ? "Navn" : "Formel";
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return true;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			CalculatedColumn column = getColumns().get(rowIndex);
			return columnIndex == 0 ? column.getName() : column.getFormula();
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// The cast assumes the cell editor hands back a String.
			CalculatedColumn column = getColumns().get(rowIndex);
			if (columnIndex == 0) {
				column.setName((String) value);
			} else {
				column.setFormula((String) value);
			}
		}
	}
}
