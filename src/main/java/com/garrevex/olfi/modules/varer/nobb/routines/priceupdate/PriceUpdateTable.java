/*
 * Bean table for price rows that loads them from PriceUpdateRowFactory. A progress listener marks
 * the table as not inited while loading and makes the selected column editable once loading
 * finishes. isInited reports which of the two states the table is in.
 */
package com.garrevex.olfi.modules.varer.nobb.routines.priceupdate;

import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;

import java.util.List;

public class PriceUpdateTable extends BeanTable<PriceUpdateRow> {

    private boolean inited = false;

    public PriceUpdateTable() {
        super("nobbPriceUpdateTable", new PriceUpdateRow());

        addProgressListener(new ProgressListener() {
            @Override
            public void progressStarted() {
                inited = false;
            }

            @Override
            public void progressFinished() {
                // Runs after each load finishes, so the selected column is editable before inited
                // is set to true.
                PriceUpdateTable.this.getTableModel().addEditableColumn("selected");
                inited = true;
            }
        });
    }

    @Override
    public List<PriceUpdateRow> initializeRows() {
        return PriceUpdateRowFactory.getAllNobbChanges();
    }

    public boolean isInited() {
        return inited;
    }

}
