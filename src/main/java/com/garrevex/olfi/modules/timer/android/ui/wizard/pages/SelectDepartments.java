/*
 * Wizard page for choosing departments by String id. The row list is built on first request and
 * pre-checked from the departments in the saved data; closing the page overwrites the wizard
 * model's department list with the checked rows.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.wizard.WizardDialog;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.hourtracking.shared.Department;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.List;

import javax.swing.Icon;

public class SelectDepartments extends AbstractTablePage<String> {

    private List<SelectIDNameRow<String>> rows;
    private final HourSourceDataWrapper usersSavedData;

    public SelectDepartments(String title, String description, Icon icon, WizardModel wizardModel, HourSourceDataWrapper usersSavedData, WizardDialog wizard) {
        super(title, description, icon, wizardModel, wizard);
        this.usersSavedData = usersSavedData;
    }

    @Override
    public List<SelectIDNameRow<String>> getRows() {
        if (rows == null) {
            // Assigned before the loop, since selectRow iterates getRows, which must already find
            // the list here.
            rows = WizardDataUtil.getDepartmentRows();
            for (Department c : usersSavedData.getData().getDepartments()) {
                // Saved ids with no matching row are only reported, not added.
                selectRow(c.getId());
            }
        }
        return rows;
    }

    @Override
    protected void pageClosed() {
        super.pageClosed();
        // Clear then refill, so reopening and closing the page again does not add rows twice.
        getModel().getDepartments().clear();
        for (SelectIDNameRow<String> row : tableModel.getCheckedRows()) {
            getModel().getDepartments().add(row);
        }
    }
}
