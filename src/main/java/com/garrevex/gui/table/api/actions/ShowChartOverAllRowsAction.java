/*
 * Charts every row rather than only the selected ones by reusing the parent's showChart with the
 * full row list from the function manager's selection data; the name and tooltip are overwritten
 * in the constructor so the action reads "Alle rader".
 */
package com.garrevex.gui.table.api.actions;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;

import java.awt.event.ActionEvent;
import java.util.List;

public class ShowChartOverAllRowsAction extends ShowChartOverSelectedRowsAction {

    public ShowChartOverAllRowsAction(GarrevexTable table) {
        super(table);
        this.putValue(SHORT_DESCRIPTION, "Vis graf over alle objekter");
        this.putValue(NAME, "Alle rader");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        final GarrevexTableFunctionManagerSelectionData selectionData = table.getFunctionManager().getSelectionData();

        final List selectedObjects = selectionData.getAllRows();

        // An empty table returns early, so showChart is never called with an empty list.
        if (selectedObjects.isEmpty()) {
            return;
        }

        showChart(selectedObjects);
    }

}
