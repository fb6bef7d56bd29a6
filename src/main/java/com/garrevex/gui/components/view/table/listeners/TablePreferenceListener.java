/*
 * Column model listener that saves a table's column layout as a preference when columns are added,
 * removed or moved. A save happens only after the tab's progress has finished, while its config
 * listener is enabled, and when a config id exists. A save is skipped when the layout string
 * equals the one saved last.
 */
package com.garrevex.gui.components.view.table.listeners;

import com.garrevex.gui.components.view.table.AbstractTableTab;
import com.garrevex.gui.components.view.table.utils.TranslatedTableUtils;
import com.garrevex.gui.components.view.utils.TablePreferencesUtils;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;

public class TablePreferenceListener implements TableColumnModelListener {
    private final String configId;
    private final AbstractTableTab tableTab;
    /**
     * Holds the most recently saved layout, so repeated events with an unchanged layout do not
     * save it again.
     */
    private String lastConfig = null;

    public TablePreferenceListener(String configId, AbstractTableTab tableTab) {
        super();
        this.configId = configId;
        this.tableTab = tableTab;
    }

    @Override
    public void columnAdded(final TableColumnModelEvent e) {
        saveTablePreferences();
    }

    @Override
    public void columnRemoved(final TableColumnModelEvent e) {
        saveTablePreferences();
    }

    @Override
    public void columnMoved(final TableColumnModelEvent e) {
        saveTablePreferences();
    }

    /**
     * Width and margin changes and column selection changes are ignored, so they never trigger a
     * save.
     */
    @Override
    public void columnMarginChanged(final ChangeEvent e) {
    }

    @Override
    public void columnSelectionChanged(final ListSelectionEvent event) {
    }

    private void saveTablePreferences() {
        // A null config id means this table has no place to store preferences.
        if (tableTab.isProgressFinished() && !tableTab.isDisableConfigListener()
                && configId != null) {
            final String table = TranslatedTableUtils.getTablePreferenceByName(tableTab.getTableScrollPane().getMainTable());
            if (lastConfig == null || !table.equals(lastConfig)) {
                // Stores the value returned by the save, so the next comparison uses it rather
                // than the string that was passed in.
                lastConfig = TablePreferencesUtils.saveTablePrefences(configId, table);
            }
        }
    }

}
