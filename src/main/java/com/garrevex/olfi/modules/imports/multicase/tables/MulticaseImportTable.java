/*
 * A groupable table tab over a list of CMS nodes, grouped on column zero, where resizing a column
 * adjusts the columns after it. The table model is created only by initializeData, so
 * getTableModel returns null until that has run.
 */
package com.garrevex.olfi.modules.imports.multicase.tables;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.view.table.GroupTableTab;

import java.util.List;

import javax.swing.JTable;

public class MulticaseImportTable extends GroupTableTab<rep_nodeObject> {
    private final List<rep_nodeObject> myNodes;
    private Rep_nodeObjectModifiedDateTableModel tableModel;

    public MulticaseImportTable(String config, List<rep_nodeObject> myNodes) {
        super(config);
        this.myNodes = myNodes;

        this.addTableCustomizer(new TableCustomizer() {
            @Override
            public void customize(JTable table) {
                table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
            }
        });
        this.startProgress();
    }

    public int[] getGroupColumns() {
        return new int[]{0};
    }

    @Override
    public MultiTableModel getTableModel() {
        return tableModel;
    }

    public List<rep_nodeObject> getRows() {
        // Returns the list given to the constructor itself, not a copy.
        return myNodes;
    }

    public void initializeData() {
        tableModel = new Rep_nodeObjectModifiedDateTableModel(myNodes);
    }
}
