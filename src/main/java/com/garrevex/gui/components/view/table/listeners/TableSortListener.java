/*
 * Sort listener that saves a JIDE sortable table's sort state under a config id after each
 * completed sort change.
 */
package com.garrevex.gui.components.view.table.listeners;

import com.jidesoft.grid.SortEvent;
import com.jidesoft.grid.SortListener;
import com.jidesoft.grid.SortableTable;
import com.garrevex.gui.components.view.utils.TablePreferencesUtils;

public class TableSortListener implements SortListener {
    private final String configId;
    private final SortableTable table;

    public TableSortListener(String configId, SortableTable table) {
        this.configId = configId;
        this.table = table;
    }

    @Override
    public void sortChanging(SortEvent event) {
    }

    @Override
    public void sortChanged(SortEvent event) {
        // Saves on every completed change; sortChanging is left empty, so intermediate states are
        // never saved.
        TablePreferencesUtils.saveSortableTablePrefences(configId, table);
    }
}
