/*
 * Builds the dialog where the user picks which table columns are visible and in what order. The
 * dual list itself is the dialog's view. The buttons are save, revert and cancel. In developer
 * mode there is also a help button that copies the table's properties to the clipboard. The view
 * is created before the buttons because the revert action and the clipboard action both receive
 * the dual list.
 */
package com.garrevex.gui.components.view.table.components.tablecolumn;

import com.garrevex.core.SystemProperties;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.actions.RevertTableColumnChooserAction;
import com.garrevex.gui.components.view.table.components.tablecolumn.actions.CopyTablePropertiesToClipBoard;
import com.garrevex.gui.components.view.table.components.tablecolumn.actions.SaveColumnSettingsAction;
import com.garrevex.gui.dialog.model.CustomDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.JLabel;
import javax.swing.JTable;

/**
 * Dialog for velge hvilke kolonner som skal velges ut i tabellen
 * 
 */
public class TableColumnChooserDialog extends CustomDialog {

	/**
	 * Assigned in initializeView; it is null before the constructor reaches that step.
	 */
	private TableColumnChooserDualList columnChooserList;
	private final AbstractTableTab tableTab;

	public TableColumnChooserDialog(final String configId, AbstractTableTab tableTab) {
		super(configId);
		this.tableTab = tableTab;
		JTable table = tableTab.getTableScrollPane().getMainTable();
		setTitle("Velg viste kolonner for tabellen");
		setSubTitle("Tabellkolonnene til høyre vil bli vist i valgt rekkefølge");
		setBannerIcon(GarrevexIcons.getIcon("images/32/column_preferences.png"));
		setDialogIcon(GarrevexIcons.getIcon("images/16/column_preferences.png"));
		// This must run before intiializeButtons, which passes columnChooserList to two actions.
		initializeView(configId, table, tableTab);
		intiializeButtons(configId, table, tableTab);
	}

	private void initializeView(final String configId, final JTable table, final AbstractTableTab tableTab) {
		this.columnChooserList = new TableColumnChooserDualList(configId, table);
		setView(columnChooserList);
	}

	private void intiializeButtons(final String configId, final JTable table, final AbstractTableTab tableTab) {
		addAffirmativeButton(new SaveColumnSettingsAction(configId, this, tableTab));
		addOtherButton(new RevertTableColumnChooserAction(configId, table, getColumnChooserList()));
		// The clipboard action is added only when SystemProperties reports developer mode.
		if (SystemProperties.isDeveloperMode()) {
			addHelpButton(new CopyTablePropertiesToClipBoard(columnChooserList, tableTab));
		}
		// The config id is shown in the button panel's "HELP" slot so the table's settings can be
		// identified.
		getButtonPanel().add(new JLabel("Tabellid: " + configId), "HELP");
		addDefaultCancelButton();
	}

	public TableColumnChooserDualList getColumnChooserList() {
		return columnChooserList;
	}
}
