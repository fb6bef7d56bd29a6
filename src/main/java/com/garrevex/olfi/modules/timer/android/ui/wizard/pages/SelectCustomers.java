/*
 * Wizard page for choosing customers, keyed by Integer id. Its rows come from WizardDataUtil once
 * and are pre-checked from the customers in the saved hour-source data; when the page closes, the
 * checked rows replace the wizard model's customer list.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.wizard.WizardDialog;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.hourtracking.shared.Customer;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.List;

import javax.swing.Icon;

public class SelectCustomers extends AbstractTablePage<Integer> {

    private List<SelectIDNameRow<Integer>> rows;
    private final HourSourceDataWrapper dataWrapper;

    public SelectCustomers(String title, String description, Icon icon, final WizardModel model, HourSourceDataWrapper dataWrapper, WizardDialog wizard) {
        super(title, description, icon, model, wizard);
        this.dataWrapper = dataWrapper;
    }

    @Override
    public List<SelectIDNameRow<Integer>> getRows() {
        if (rows == null) {
            // The field is set before the loop because selectRow reads the rows back through
            // getRows.
            rows = WizardDataUtil.getCustomerRows();
            for (Customer c : dataWrapper.getData().getCustomers()) {
                System.out.println("skal velge: " + c.getId());
                // An id with no row only raises a debug alert, so stale saved customers are
                // skipped.
                selectRow(c.getId());
            }
        }
        return rows;
    }

    @Override
    protected void pageClosed() {
        super.pageClosed();
        // Clearing first means the list holds exactly the rows checked at close, with no
        // duplicates from earlier visits to the page.
        getModel().getCustomers().clear();
        for (SelectIDNameRow<Integer> row : tableModel.getCheckedRows()) {
            getModel().getCustomers().add(row);
        }
    }

    @Override
    protected void pageOpened() {
        super.pageOpened();

    }
}
