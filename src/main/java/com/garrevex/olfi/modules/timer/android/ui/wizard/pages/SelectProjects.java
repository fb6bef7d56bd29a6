/*
 * Wizard page for choosing projects by String id. Rows are built once and pre-checked from the
 * projects in the saved data; on close, the checked rows replace the wizard model's project list.
 */
package com.garrevex.olfi.modules.timer.android.ui.wizard.pages;

import com.jidesoft.wizard.WizardDialog;
import com.garrevex.gui.components.ztable.tablemodel.SelectIDNameRow;
import com.garrevex.hourtracking.shared.Project;
import com.garrevex.olfi.modules.timer.android.ui.wizard.HourSourceDataWrapper;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardDataUtil;
import com.garrevex.olfi.modules.timer.android.ui.wizard.WizardModel;

import java.util.List;

import javax.swing.Icon;

public class SelectProjects extends AbstractTablePage<String> {

    private List<SelectIDNameRow<String>> rows;
    private final HourSourceDataWrapper usersSavedData;

    public SelectProjects(String title, String description, Icon icon, WizardModel model, HourSourceDataWrapper usersSavedData, WizardDialog wizard) {
        super(title, description, icon, model, wizard);
        this.usersSavedData = usersSavedData;
    }

    @Override
    public List<SelectIDNameRow<String>> getRows() {
        if (rows == null) {
            // Assigned before the loop, as selectRow walks the rows through getRows.
            rows = WizardDataUtil.getProjectRows();
            for (Project c : usersSavedData.getData().getProjects()) {
                // Unknown ids only give a debug alert; matching rows are checked.
                selectRow(c.getId());
            }
        }
        return rows;
    }

    @Override
    protected void pageClosed() {
        super.pageClosed();
        // Clearing first means repeated closes never leave duplicate projects in the model.
        getModel().getProjects().clear();
        for (SelectIDNameRow<String> row : tableModel.getCheckedRows()) {
            getModel().getProjects().add(row);
        }
    }
}
