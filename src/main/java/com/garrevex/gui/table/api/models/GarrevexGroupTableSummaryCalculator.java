/*
 * Extends the default group summary calculation so that some rows are left out of group summaries.
 * A row is skipped when its underlying object implements CustomizeableSumRow and isSumThisRow
 * returns false. Each value arrives with a row of the wrapped model, so an IndexReferenceRow is
 * first mapped back to the root model's row, and the object in that row decides whether the value
 * counts.
 */
package com.garrevex.gui.table.api.models;

import com.jidesoft.grid.DefaultGroupTableSummaryCalculator;
import com.jidesoft.grid.IndexReferenceRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.table.api.GarrevexTable;

import javax.swing.table.TableModel;

public class GarrevexGroupTableSummaryCalculator extends DefaultGroupTableSummaryCalculator {

    private final GarrevexTable table;

    public GarrevexGroupTableSummaryCalculator(GarrevexTable table) {
        this.table = table;
    }

    @Override
    public void addValue(TableModel tm, Row row, int column, Object o) {
        try {
            if (row instanceof IndexReferenceRow) {
                final IndexReferenceRow r = (IndexReferenceRow)row;

                final int rowIndex = r.getRowIndex();
                // The index refers to rows of tm, so it is translated to the root model's row
                // before the object lookup.
                final int actualRowAt = TableModelWrapperUtils.getRowAt(table.getRootModel(), tm, rowIndex);
                final Object object = table.getRootModel().getObject(actualRowAt);
                if (object instanceof GarrevexTableSumFooterModel.CustomizeableSumRow) {
                    final GarrevexTableSumFooterModel.CustomizeableSumRow s = (GarrevexTableSumFooterModel.CustomizeableSumRow)object;
                    if (!s.isSumThisRow()) {
                        return;
                    }
                }
            }
        } catch (Exception debug) {
            debug.printStackTrace();
        }
        super.addValue(tm, row, column, o);
    }
}
