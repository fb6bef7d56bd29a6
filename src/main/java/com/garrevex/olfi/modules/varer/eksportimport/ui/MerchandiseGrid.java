/*
 * Merchandise grid for the export tab, backed by a DBService over varerObject, with a header
 * placed in a panel on the north edge.
 */
package com.garrevex.olfi.modules.varer.eksportimport.ui;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.dataGridHeader;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class MerchandiseGrid extends dataGrid {

    private final JPanel topWrapper = new JPanel(new BorderLayout());
    /**
     * Field initializers run after the dataGrid constructor, so this sees the d that constructor
     * leaves, along with this grid.
     */
    private final dataGridHeader gridHeader = new dataGridHeader(d, this);

    public MerchandiseGrid() {
        super(new DBService(varerObject.class), false, true, "merchandiseExport");
        topWrapper.add(gridHeader, BorderLayout.NORTH);
        add(topWrapper, BorderLayout.NORTH);
        gridHeader.useUtvalg();
    }

    public dataGridHeader getGridHeader() {
        return gridHeader;
    }
}
