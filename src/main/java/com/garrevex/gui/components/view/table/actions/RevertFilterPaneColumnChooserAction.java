/*
 * Swing action that resets a filter pane's dual-list column chooser to the filterable columns
 * configured for one table config id. Both actionPerformed and isEnabled read the shared
 * TableProperties from ConfigManager. The reset translates the configured column names and
 * resolves them to the JTable's columns. It then moves every entry to the left list and selects
 * the resolved columns in a single call.
 */
package com.garrevex.gui.components.view.table.actions;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.view.table.components.filterpane.FilterPaneTableColumnChooserDualList;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class RevertFilterPaneColumnChooserAction extends AbstractAction implements Config {

	/**
	 * Key used to look up this table's preferences, also returned by getConfigId for the Config
	 * interface.
	 */
	private final String configId;
	private final JTable tableTab;
	private final FilterPaneTableColumnChooserDualList dualList;

	public RevertFilterPaneColumnChooserAction(final String configId,
	                                           final JTable tableTab,
	                                           final FilterPaneTableColumnChooserDualList dualList) {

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
			resetFilterableTablePreferences(configId, tableTab, dualList);
		}
	}

	private static void resetFilterableTablePreferences(final String configId,
	                                                    final JTable table,
	                                                    final FilterPaneTableColumnChooserDualList dualList) {

		final TableProperties tableProperties = ConfigManager.getTableProperties();
		// Checked again because this static method fetches the properties itself; when they are
		// null nothing changes.
		if (tableProperties != null) {

			try {
				final List<String> filterableColumns = tableProperties.getTranslatedFilterableColumns(configId);

				final List<TableColumn> columns = TableColumnChooserUtil.getTableColumnsFromIdentifiers(table, filterableColumns);

				// moveAllLeft runs before selectRows, so the selection starts from a list with
				// every entry on the left side.
				dualList.moveAllLeft();
				dualList.selectRows(columns.toArray(new TableColumn[columns.size()]));
			} catch (NotFoundException ex) {
				System.err.println("Det finnes ingen tablePreferences for denne tabellen: " + configId);
			}
		}
	}

	@Override
	public boolean isEnabled() {
		// Enablement depends on getDefaultColumnsToShow succeeding for this id, and its result is
		// not kept; null properties or a NotFoundException disable the action.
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
