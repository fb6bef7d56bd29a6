/*
 * Acts as the default action of a project table inside a picker dialog. beforeRunnable builds a
 * link for the focused prosjektObject under the form's current aboid and opens
 * AboProjectEditDialog with the "Legg til flere" checkbox in its help area. If the link comes back
 * with a dbkey, it posts an AddProjectRunnable that updates both tables or closes the dialog. The
 * fields are package-visible so AddProjectRunnable can reach the tables, dialog and checkbox, and
 * getValue passes the name and icon of a UseProjectAction.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.abo.aboproject.AboProjectEditDialog;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Links the focused project of a project table to the subscription.
 */
class ProjectSelectionActionFactory implements GarrevexTableDefaultActionFactory<prosjektObject> {

    final JCheckBox jCheckBox;
    Action template;
    final GarrevexTable aboTable;
    final GarrevexTable projectTable;
    final StandardDialog standardDialog;
    final FormAboEdit formAboEdit;

    ProjectSelectionActionFactory(FormAboEdit formAboEdit, GarrevexTable aboTable, GarrevexTable projectTable, StandardDialog standardDialog) {
        this.formAboEdit = formAboEdit;
        this.aboTable = aboTable;
        this.projectTable = projectTable;
        this.standardDialog = standardDialog;
        // One checkbox is created per factory and reused in every edit dialog, so its ticked state
        // carries over from one pick to the next.
        jCheckBox = new JCheckBox("Legg til flere");
        jCheckBox.setOpaque(false);
        // The checkbox can be clicked with the mouse but is left out of keyboard focus traversal.
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{jCheckBox});
        template = new UseProjectAction(this, "Bruk prosjekt", GarrevexIcons.getIcon("images/16/document_view.png"));
    }

    public Object getValue(String key) {
        return template.getValue(key);
    }

    public boolean isWithProgress() {
        return false;
    }

    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData) {
        prosjektObject focusedRow = selectionData.getFocusedRow();
        if (focusedRow != null) {
            abo_prosjektObject aboProject = new abo_prosjektObject();
            aboProject.setAboid(((aboObject) formAboEdit.data.getModel()).getAboid());
            aboProject.setProsjektid(focusedRow.getProsjektid());

            AboProjectEditDialog aboProjectEditDialog = new AboProjectEditDialog(aboProject);
            aboProjectEditDialog.addHelpComponent(jCheckBox);
            aboProjectEditDialog.showDialogInCenter();
            // Without a dbkey the link is treated as not saved, and both tables and the picker
            // stay as they are.
            if (aboProject.getDbkey() != null) {
                SwingUtilities.invokeLater(new AddProjectRunnable(this, aboProject, focusedRow));
            }
        }
        return false;
    }

    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData, ProgressWorker worker) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData, Runnable runnable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
