/*
 * Swing action that lets the user pick a VAT code for the lines selected in the purchase editor's
 * table. When the header's VAT code is non-zero the user must first confirm, because the order is
 * set not to be VAT-processed. The dialog shows how many lines are selected and a VAT combo preset
 * from the first selected line. After the dialog closes, only its result is read, and nothing is
 * written to any line.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.dialog.ZInputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

public class endreMva extends AbstractAction {

    /**
     * Editor that supplies the header model and the table whose selection is edited.
     */
    private InnkjopEditor ordreForm;

    public endreMva(InnkjopEditor form) {
        this.ordreForm = form;

        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
        putValue(NAME, "Endre MVA");
        putValue(SHORT_DESCRIPTION, "Her kan du endre MVA på linje");

    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        hodeObject hodeModel = (hodeObject) ordreForm.getHeaderForm().getDBService().getModel();

        if (hodeModel.getMomskode() != 0) {
            if (!QuestionDialogHelper.showQuestionMessageBox(ordreForm, "Endre momstype?", "Denne ordren skal ikke momsbehandles, ønsker du virkelig å endre momstype?")) {
                return;
            }
        }

        GarrevexTableFunctionManagerSelectionData<linjeObject> selectionData = ordreForm.table.getFunctionManager().getSelectionData();
        List<linjeObject> allRows = selectionData.getAllRows();

        // With no selected lines the action does nothing and shows no dialog.
        if (!allRows.isEmpty()) {
            linjeObject line = allRows.get(0);

            // The combo is preset from the first selected line only, so with mixed codes the rest
            // are not reflected.
            ValueHolder vh = new ValueHolder(line.getMvakodeid());
            zCombo combo = new zCombo(vh, zCombo.mvakode, null, false);
            combo.setVerdi(line.getMvakodeid());

            // The title uses the plural form when more than one line is selected.
            ZInputDialog dialog = InputBox.createInputBox("Endre MVA på " + ((allRows.size() > 1) ? "linjer" : "linje"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/package_edit.png"));
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/package_edit.png"));
            dialog.addInputField("Antall linjer: ", new JLabel("" + allRows.size()));
            dialog.addInputField("MVA kode: ", combo);
            dialog.showDialog();
            int result = dialog.getResult();

            if (result == ZDialog.OK) {

            }
        }
    }

}
