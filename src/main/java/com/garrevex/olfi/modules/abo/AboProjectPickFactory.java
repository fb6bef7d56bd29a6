/*
 * Lets the user link the focused project row to the abo being edited. The abo's id and the chosen
 * project's id seed a new link record, which an edit dialog then fills in. Once the record has a
 * key, it is appended to the abo table. A single checkbox, shown inside that dialog, decides
 * whether the picking dialog stays open with the used project removed from the list, or is closed.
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

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

class AboProjectPickFactory implements GarrevexTableDefaultActionFactory<prosjektObject> {

    /**
     * One instance is reused for every pick, so its checked state carries over from one dialog to
     * the next.
     */
    final JCheckBox jCheckBox;
    /**
     * Used only as the source of the action's name and icon through getValue.
     */
    Action template;
    final FormAboEdit formAboEdit;
    final GarrevexTable aboTable;
    final GarrevexTable projectTable;
    final StandardDialog standardDialog;

    AboProjectPickFactory(FormAboEdit formAboEdit, GarrevexTable aboTable, GarrevexTable projectTable, StandardDialog standardDialog) {
        this.formAboEdit = formAboEdit;
        this.aboTable = aboTable;
        this.projectTable = projectTable;
        this.standardDialog = standardDialog;
        jCheckBox = new JCheckBox("Legg til flere");
        jCheckBox.setOpaque(false);
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{jCheckBox});
        template = new AbstractAction("Bruk prosjekt", GarrevexIcons.getIcon("images/16/document_view.png")) {

            public void actionPerformed(ActionEvent e) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        };
    }

    public Object getValue(String key) {
        return template.getValue(key);
    }

    public boolean isWithProgress() {
        return false;
    }

    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData) {
        final prosjektObject focusedRow = selectionData.getFocusedRow();
        if (focusedRow != null) {
            final abo_prosjektObject abo_prosjektObject = new abo_prosjektObject();
            // The model is cast to aboObject, so the edit form must hold an abo record here.
            abo_prosjektObject.setAboid(((aboObject) formAboEdit.data.getModel()).getAboid());
            abo_prosjektObject.setProsjektid(focusedRow.getProsjektid());
            AboProjectEditDialog dialog = new AboProjectEditDialog(abo_prosjektObject);
            dialog.addHelpComponent(jCheckBox);
            dialog.showDialogInCenter();
            // A key that is still null is taken as the link not having been stored, and then no
            // table is changed.
            if (abo_prosjektObject.getDbkey() != null) {
                // The table updates are deferred to the event queue, so they run after the modal
                // dialog has returned.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        aboTable.getRowManager().addRow(abo_prosjektObject);
                        aboTable.resizeColumns();
                        // With the checkbox ticked, the picker stays open and the used project is
                        // removed so it cannot be linked twice.
                        if (jCheckBox.isSelected()) {
                            projectTable.getRowManager().removeRow(focusedRow);
                        } else {
                            standardDialog.dispose();
                        }
                    }
                });
            }
        }
        // Every path returns false, so all the work happens in this method.
        return false;
    }

    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData, ProgressWorker worker) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData, Runnable runnable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
