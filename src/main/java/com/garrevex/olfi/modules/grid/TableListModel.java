package com.garrevex.olfi.modules.grid;

import javax.swing.AbstractListModel;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Listemodell for radoverskriften til en tabell: ett element per rad i tabellen, og listen følger
 * endringer i tabellmodellen.
 */
public class TableListModel extends AbstractListModel {

    private final JTable table;

    public TableListModel(JTable table) {
        this.table = table;
        table.getModel().addTableModelListener(new TableModelListener() {
            @Override
            public void tableChanged(TableModelEvent e) {
                // The whole range is reported on every table change, since rows may have been
                // added or removed. On an empty table the range is 0 to 0.
                fireContentsChanged(TableListModel.this, 0, Math.max(0, getSize() - 1));
            }
        });
    }

    @Override
    public int getSize() {
        // Follows the table's row count, so the header always has as many rows as the table.
        return table.getRowCount();
    }

    /**
     * Radnummeret, fra 1.
     */
    @Override
    public Object getElementAt(int index) {
        return index + 1;
    }
}
