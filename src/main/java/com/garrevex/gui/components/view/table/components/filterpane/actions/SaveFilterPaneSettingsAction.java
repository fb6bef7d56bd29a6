/*
 * Save button action for the filter pane dialog. It takes the columns selected in the dialog and
 * applies them to the tab as indices. It also stores them under the config id as real column
 * names, resolved through the TranslatedMultiTableModel found beneath the main table's model
 * wrappers. It then saves the show-pane flag, refreshes the tab, marks the dialog result as OK and
 * disposes the dialog. The tab's visibility flag changes only if storing the flag succeeds.
 */
package com.garrevex.gui.components.view.table.components.filterpane.actions;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.view.table.components.filterpane.FilterPaneColumnChooserDialog;
import com.garrevex.gui.components.view.table.components.filterpane.FilterPaneTableColumnChooserDualList;
import com.garrevex.gui.components.view.utils.TablePreferencesUtils;
import com.garrevex.gui.components.ztable.tablemodel.TranslatedMultiTableModel;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/**
 * Lagre filterkolonnene og om filtreringspanelet skal vises til preference store.
 * 
 */
public class SaveFilterPaneSettingsAction extends AbstractAction implements Config {
	private final String configId;
	private final FilterPaneColumnChooserDialog dialog;
	private final AbstractTableTab tableTab;

	public SaveFilterPaneSettingsAction(String configId, FilterPaneColumnChooserDialog dialog,
			AbstractTableTab tableTab) {
		putValue(Action.NAME, "Lagre");
		putValue(Action.SHORT_DESCRIPTION, "Lagre");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
		this.configId = configId;
		this.dialog = dialog;
		this.tableTab = tableTab;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Both settings are written before refresh, so the tab redraws once with the new columns
		// and visibility together.
		saveFilterColumns();
		saveShowFilterColumns();
		tableTab.refresh();
		// The result is set before dispose, so code that reads the dialog result after it closes
		// sees OK.
		dialog.setResult(ZDialog.OK);
		dialog.dispose();
	}

	private void saveFilterColumns() {
		FilterPaneTableColumnChooserDualList list = dialog.getFilterChooserList();
		// Takes the list's selected objects, meaning the columns the user moved to the chosen
		// side.
		List<TableColumn> columnsToFilter = list.getSelectedObjects();
		saveFilterPanePreferences(getConfigId(), columnsToFilter, tableTab);
	}

	private static void saveFilterPanePreferences(String configId, List<TableColumn> columnsToFilter,
			AbstractTableTab tableTab) {
		// The live tab is updated by column index first; the stored preference below uses names
		// instead.
		setFilterPanePreferences(columnsToFilter, tableTab);
		JTable mainTable = tableTab.getTableScrollPane().getMainTable();
		// Unwraps the main table's model down to the TranslatedMultiTableModel, which
		// getRealColumnNames needs to map each column to its stored name.
		TranslatedMultiTableModel translated = (TranslatedMultiTableModel) TableModelWrapperUtils.getActualTableModel(
				mainTable.getModel(), TranslatedMultiTableModel.class);
		String[] tableColumnNamesToSave = TableColumnChooserUtil.getRealColumnNames(columnsToFilter, translated);
		println("tableColumnNamesToSave: " + Arrays.toString(tableColumnNamesToSave));
		TablePreferencesUtils.saveFilterableColumnPrefences(configId, tableColumnNamesToSave);
	}

	private static void setFilterPanePreferences(List<TableColumn> columnsToFilter, AbstractTableTab tableTab) {
		int[] columnIndices = TableColumnChooserUtil.getColumnIndeces(columnsToFilter);
		tableTab.setFilterPaneColumns(columnIndices);
	}

	private void saveShowFilterColumns() {
		boolean showFilterPane = dialog.isShowFilterPane();
		// setShowFilterPane reports whether storing succeeded; only then is the tab switched, so
		// on failure the tab keeps its old visibility.
		if (TablePreferencesUtils.setShowFilterPane(configId, showFilterPane)) {
			tableTab.setShowFilterPane(showFilterPane);
		} else {
			System.err.println("kunne ikke lagre ned, property store er null elller noe rart");
		}
	}

	@Override
	public String getConfigId() {
		return this.configId;
	}

	private static void println(String string) {
	}

}
