/*
 * Adds manual grouping entries to a JIDE table header popup when the tab allows it. The clicked
 * column's header text names the column to group ascending or descending, and a clear-all entry
 * appears when groups already exist. Each action changes the DefaultGroupTableModel found beneath
 * the table's model wrappers and then calls groupAndRefresh.
 */
package com.garrevex.gui.components.view.table.components;

import com.jidesoft.grid.DefaultGroupTableModel;
import com.jidesoft.grid.GroupTable;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

public class TableHeaderGroupColumnsPopupMenuCustomizer implements
		TableHeaderPopupMenuCustomizer, Config {

	private final String configId;
	private final AbstractTableTab tableTab;

	public TableHeaderGroupColumnsPopupMenuCustomizer(AbstractTableTab tableTab) {
		this.configId = tableTab.getConfigId();
		this.tableTab = tableTab;
	}

	@Override
	public void customizePopupMenu(JTableHeader header, JPopupMenu popup,
			int clickingColumn) {
		JTable table = header.getTable();

		if (tableTab != null && tableTab.isAllowManualGroup()) {
			// Requires the table to be a GroupTable and its model chain to contain a
			// DefaultGroupTableModel, otherwise the casts fail.
			final GroupTable gTable = (GroupTable) table;
			final DefaultGroupTableModel model = (DefaultGroupTableModel) TableModelWrapperUtils
					.getActualTableModel(gTable.getModel(),
							DefaultGroupTableModel.class);
			// The result is discarded; clickingColumn must be a valid view index, since the
			// getColumn call below rejects a negative one.
			gTable.getColumnName(clickingColumn);

			final TableColumn column = header.getColumnModel().getColumn(
					clickingColumn);
			// The header text serves as both the menu label and the key for findColumn at click
			// time; if it differs from the model column name, findColumn returns -1 and the action
			// does nothing.
			final String name = column.getHeaderValue().toString();
			popup.add(new AbstractAction("Grupper på " + name + " (Stigende)",
					GarrevexIcons.getIcon("images/16/signpost.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					int findColumn = model.findColumn(name);
					if (findColumn > -1) {
						// 1 groups ascending (Stigende) and -1 descending (Synkende); the column
						// is added to any existing grouping rather than replacing it.
						model.addGroupColumn(findColumn, 1);
						model.groupAndRefresh();
					}
				}
			});
			popup.add(new AbstractAction("Grupper på " + name + " (Synkende)",
					GarrevexIcons.getIcon("images/16/signpost.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					int findColumn = model.findColumn(name);
					if (findColumn > -1) {
						model.addGroupColumn(findColumn, -1);
						model.groupAndRefresh();
					}
				}
			});
			model.getGroupColumnCount();
			// The group count is checked when the menu is built, not when the item is clicked.
			if (model.getGroupColumnCount() > 0) {
				popup.add(new AbstractAction("Fjern alle grupperinger") {

					@Override
					public void actionPerformed(ActionEvent e) {
						model.clearGroupColumns();
						model.groupAndRefresh();
					}
				});
			}
		}

	}

	/**
	 * Returns the config id captured from the tab at construction.
	 */
	@Override
	public String getConfigId() {
		return configId;
	}

}
