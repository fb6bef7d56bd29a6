/*
 * Swing action that restores a column chooser's dual list to the default columns configured for
 * one table config id. It reads the shared TableProperties from ConfigManager, translates the
 * default column names and maps them to the JTable's TableColumn objects. It then moves every
 * entry to the left list and selects the columns one at a time. isEnabled offers the action only
 * while default columns can be found for the id.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.view.table.components.tablecolumn.TableColumnChooserDualList;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class RevertTableColumnChooserAction extends AbstractAction implements Config {

	/**
	 * Lookup key for this table's preferences, also returned by getConfigId for the Config
	 * interface.
	 */
	private final String configId;
	private final JTable tableTab;
	private final TableColumnChooserDualList dualList;

	public RevertTableColumnChooserAction(final String configId,
																				final JTable tableTab,
																				final TableColumnChooserDualList dualList) {

		putValue(NAME, "Tilbakestill kolonner");
		putValue(SHORT_DESCRIPTION, "Tilbakestill kolonnene til standardverdi");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/column_preferences.png"));

		this.configId = configId;
		this.tableTab = tableTab;
		this.dualList = dualList;
	}

	public void actionPerformed(final ActionEvent e) {
		final TableProperties tableProperties = ConfigManager.getTableProperties();
		if (tableProperties != null) {
			resetTableColumnPreferences(configId, tableTab, dualList);
		}
	}

	private static void resetTableColumnPreferences(final String configId,
																									final JTable table,
																									final TableColumnChooserDualList dualList) {

		final TableProperties tableProperties = ConfigManager.getTableProperties();
		// Fetched and checked again because the static method does not receive the properties that
		// actionPerformed already read.
		if (tableProperties != null) {

			try {
				final List<String> filterableColumns = tableProperties.getTranslatedDefaultColumnsToShow(configId);

				final List<TableColumn> columns = TableColumnChooserUtil.getTableColumnsFromIdentifiers(table, filterableColumns);

				dualList.moveAllLeft();

				// Each column is selected through its own selectRows call, in the order the
				// resolved list holds them; an empty list leaves every entry on the left after
				// moveAllLeft.
				for (int i = 0; i < columns.size(); i++) {
					final TableColumn tableColumn = columns.get(i);
					println("selecter: " + tableColumn.getIdentifier());
					dualList.selectRows(new TableColumn[]{tableColumn});
				}
			} catch (NotFoundException ex) {
				// A NotFoundException from the lookups before moveAllLeft leaves the dual list as
				// it was; only the config id is reported on standard error.
				System.err.println("Det finnes ingen tablePreferences for denne tabellen: " + configId);
			}
		}
	}

	@Override
	public boolean isEnabled() {
		final TableProperties tableProperties = ConfigManager.getTableProperties();
		if (tableProperties != null) {
			try {
				tableProperties.getDefaultColumnsToShow(configId);
				return true;
			} catch (NotFoundException ex) {
				return false;
			}
		}
		return false;
	}

	@Override
	public String getConfigId() {
		return configId;
	}

	private static void println(final String string) {
	}
}
