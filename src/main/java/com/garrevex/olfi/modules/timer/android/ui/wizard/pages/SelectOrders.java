/*
 * Wizard page for choosing orders, keyed by Integer id. The row list is loaded once and
 * pre-checked from the orders in the saved data; on close, the checked rows replace the wizard
 * model's order list.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.wizard.WizardDialog;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.List;

import javax.swing.Icon;

public class SelectOrders extends AbstractTablePage<Integer> {

    private List<SelectIDNameRow<Integer>> rows;
    private final HourSourceDataWrapper usersSavedData;

    public SelectOrders(String title, String description, Icon icon, WizardModel model, HourSourceDataWrapper usersSavedData, WizardDialog wizard) {
        super(title, description, icon, model, wizard);
        this.usersSavedData = usersSavedData;
    }

    @Override
    public List<SelectIDNameRow<Integer>> getRows() {

        if (rows == null) {
            // Assigned before the loop, as selectRow reads the rows through getRows.
            rows = WizardDataUtil.getOrderRows();

            for (Order c : usersSavedData.getData().getOrders()) {
                // Matching is by string form, so Integer id 7 is found by "7"; a missing id only
                // gives a debug alert.
                selectRow(c.getId());
            }

        }

        return rows;
    }

    @Override
    protected void pageClosed() {
        super.pageClosed();
        // Clear and refill so the model holds just the rows checked now.
        getModel().getOrders().clear();
        for (SelectIDNameRow<Integer> row : tableModel.getCheckedRows()) {
            getModel().getOrders().add(row);
        }
    }
}
