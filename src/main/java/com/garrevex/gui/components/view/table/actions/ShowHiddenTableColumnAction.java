/*
 * Menu action that puts one hidden column back into the table's view, labelled with that column's
 * identifier.
 */
package com.garrevex.gui.components.view.table.actions;

import com.jidesoft.grid.TableColumnChooser;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ShowHiddenTableColumnAction extends AbstractAction {

	private final JTable table;
	private final TableColumn column;

	/**
	 * The column identifier must be non-null, because its toString becomes both the label and the
	 * "Vis ..." tooltip.
	 */
	public ShowHiddenTableColumnAction(JTable table, TableColumn column) {
		String name = column.getIdentifier().toString();
		putValue(NAME, name);
		putValue(SHORT_DESCRIPTION, "Vis " + name);
		this.table = table;
		this.column = column;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		TableColumnModel model = table.getColumnModel();
		// Does nothing when the column is already visible, so repeated clicks are harmless;
		// otherwise the current column count is passed as the target, one past the last view
		// index.
		if (!TableColumnChooser.isVisibleColumn(model, column)) {
			int modelIndex = column.getModelIndex();
			TableColumnChooser.showColumn(this.table, modelIndex,
					model.getColumnCount());
		}
	}

}
