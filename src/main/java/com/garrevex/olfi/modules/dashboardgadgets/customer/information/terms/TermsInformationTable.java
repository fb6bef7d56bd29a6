/*
 * Information table for the terms gadget that offers no popup menu, since hasPopup answers false
 * for every row.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.information.terms;

import com.garrevex.olfi.modules.dashboardgadgets.customer.information.AbstractInformationTable;

import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;

public class TermsInformationTable extends AbstractInformationTable {

    public TermsInformationTable(TableModel model) {
        // The model goes straight to the base table; this class adds no state of its own.
        super(model);
    }

    @Override
    protected boolean hasPopup(int selectedRow) {
        return false;
    }

    @Override
    protected void createPopupMenu(JPopupMenu menu, int selectedRow) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
