/*
 * Builds the TablePane of one table tab and owns the one table customizer and the one scroll-pane
 * customizer made from that tab. The add and set methods hand their arguments straight to those
 * customizers, which createTablePane then applies. createTablePane restores columns and sorting
 * first, then customizes every child table and last the pane itself. The newest pane is kept for
 * getTablePane and getMainTable. defaultColumnNames is read only while a pane is built.
 */
package com.garrevex.gui.components;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableHeaderPopupMenuCustomizer;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.jidesoft.grid.TableUtils;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.customizers.DefaultTableCustomizer;
import com.garrevex.gui.components.view.table.customizers.DefaultTableScrollPaneCustomizer;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.components.view.utils.TablePreferencesUtils;
import com.garrevex.gui.components.view.table.utils.TranslatedTableUtils;

import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Lager TablePane for en tabellfane og holder customizerne for den. Når panelet lages, settes de
 * lagrede kolonnene (eller standardkolonnene) og sorteringen tilbake, og så customizes hver tabell
 * i panelet og selve panelet.
 */
public class TablePaneHolder implements Config {

	/**
	 * Supplies the config id under which the stored column and sort preferences are looked up.
	 */
	private final AbstractTableTab tableTab;
	private final DefaultTableCustomizer tableCustomizer;
	private final DefaultTableScrollPaneCustomizer tableScrollPaneCustomizer;
	/**
	 * Replaced by each createTablePane call; null until the first call.
	 */
	private TablePane tablePane = null;
	/**
	 * Used only when no stored column preference exists; while it is null as well, the pane keeps
	 * every column.
	 */
	private List<String> defaultColumnNames = null;

	public TablePaneHolder(AbstractTableTab tableTab) {
		this.tableTab = tableTab;
		this.tableCustomizer = new DefaultTableCustomizer(tableTab);
		// Both customizers are made once here and reused for every pane this holder creates.
		this.tableScrollPaneCustomizer = new DefaultTableScrollPaneCustomizer(tableTab.getConfigId(), tableTab);
	}

	@Override
	public String getConfigId() {
		return tableTab.getConfigId();
	}

	public TablePane createTablePane(MultiTableModel tableModel, MultiTableModel footerModel, boolean sortable) {
		tablePane = new TablePane(tableModel, footerModel, sortable, tableTab);
		// Columns and sorting are restored before any customizer runs on the tables.
		setTablePreferences(tablePane);
		// Every child table gets the same table customizer, with the popup menus, filter field and
		// extra customizers registered on it.
		for (JTable table : tablePane.getAllChildTables()) {
			tableCustomizer.customize(table);
		}
		tableScrollPaneCustomizer.customizeTableScrollPane(tablePane);
		return tablePane;
	}

	/**
	 * Lagrede kolonner går foran standardkolonnene; uten noen av dem vises alle kolonnene.
	 */
	private void setTablePreferences(TablePane pane) {
		// A NotFoundException means nothing is stored under this config id; the fallback is
		// defaultColumnNames, and with neither of them the pane keeps its columns as they were
		// created.
		try {
			TranslatedTableUtils.setTablePreferenceByName(pane, TablePreferencesUtils.getTablePreferences(getConfigId()));
		} catch (NotFoundException ex) {
			if (defaultColumnNames != null) {
				TranslatedTableUtils.setTablePreferenceByName(pane, defaultColumnNames);
			}
		}
		// Sorting is restored on its own path and only when a sort string is stored; a main table
		// that is not a SortableTable is left unsorted.
		String sortPreferences = TablePreferencesUtils.getSortableTablePrefences(getConfigId());
		if (sortPreferences != null && pane.getMainTable() instanceof SortableTable) {
			TableUtils.setSortableTablePreference((SortableTable) pane.getMainTable(), sortPreferences, true);
		}
	}

	public TablePane getTablePane() {
		return tablePane;
	}

	/**
	 * Hovedtabellen i panelet, eller null før panelet er laget.
	 */
	public JTable getMainTable() {
		return tablePane == null ? null : tablePane.getMainTable();
	}

	public void setFilterField(JTextField filterField) {
		tableCustomizer.setFilterField(filterField);
	}

	public void setClearSelectionOnScrollPaneClick(boolean clear) {
		tableCustomizer.setClearSelectionOnScrollPaneClick(clear);
	}

	/**
	 * Each add method returns the customizer's boolean result unchanged.
	 */
	public boolean addTableScrollPaneCustomizer(TableScrollPaneCustomizer tableScrollPaneCustomizer) {
		return this.tableScrollPaneCustomizer.addTableScrollPaneCustomizer(tableScrollPaneCustomizer);
	}

	public boolean addTablePopupMenuCustomizer(TablePopupMenuCustomizer tablePopupMenuCustomizer) {
		return tableCustomizer.addTablePopupMenuCustomizer(tablePopupMenuCustomizer);
	}

	public boolean addTableHeaderPopupMenuCustomizer(TableHeaderPopupMenuCustomizer tableHeaderPopupMenuCustomizer) {
		return tableCustomizer.addTableHeaderPopupMenuCustomizer(tableHeaderPopupMenuCustomizer);
	}

	public boolean addTableCustomizer(TableCustomizer tableCustomizer) {
		return this.tableCustomizer.addTableCustomizer(tableCustomizer);
	}

	public List<String> getDefaultColumnNames() {
		return defaultColumnNames;
	}

	/**
	 * Takes effect at the next createTablePane; a pane that is already built keeps its columns.
	 */
	public void setDefaultColumnNames(List<String> defaultColumnNames) {
		this.defaultColumnNames = defaultColumnNames;
	}
}
