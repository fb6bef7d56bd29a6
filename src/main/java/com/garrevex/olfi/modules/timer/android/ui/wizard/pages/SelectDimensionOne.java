/*
 * Wizard page for choosing entries of the first dimension by String id. Rows are loaded once,
 * pre-checked from the saved first-dimension entries, and on close the checked rows replace the
 * wizard model's DimensionOne list.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.wizard.WizardDialog;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.hourtracking.shared.Dimension;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.List;

import javax.swing.Icon;

public class SelectDimensionOne extends AbstractTablePage<String> {

    private List<SelectIDNameRow<String>> rows;
    private final HourSourceDataWrapper usersSavedData;

    public SelectDimensionOne(String title, String description, Icon icon, WizardModel model, HourSourceDataWrapper usersSavedData, WizardDialog wizard) {
        super(title, description, icon, model, wizard);
        this.usersSavedData = usersSavedData;
    }

    @Override
    public List<SelectIDNameRow<String>> getRows() {
        if (rows == null) {
            // Set before the loop because selectRow walks the list through getRows.
            rows = WizardDataUtil.getDimensionOneRows();

            for (Dimension c : usersSavedData.getData().getFirstDimension()) {
                // Only the first row whose id string matches is checked; unknown ids give a debug
                // alert.
                selectRow(c.getId());
            }

        }
        return rows;
    }

    @Override
    protected void pageClosed() {
        super.pageClosed();
        // Clearing before adding keeps the list equal to the rows checked at close, even after
        // several visits.
        getModel().getDimensionOne().clear();
        for (SelectIDNameRow<String> row : tableModel.getCheckedRows()) {
            getModel().getDimensionOne().add(row);
        }
    }

}
