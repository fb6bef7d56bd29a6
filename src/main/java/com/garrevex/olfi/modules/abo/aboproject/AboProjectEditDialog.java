/*
 * Edits the flags and free text of one abo_prosjektObject. The constructor copies the object's
 * values into four checkboxes and a text field, wires their focus and enable behaviour, and
 * installs them into an AboProjectEditView. The object is written only by the save action, and
 * only after the free text passes a 60-character check. It is then persisted through
 * AboProjectService and the dialog is disposed; the abort button never touches it.
 */
package com.garrevex.olfi.modules.abo.aboproject;

import com.garrevex.dataObjects.abo_prosjektObject;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

public class AboProjectEditDialog extends StandardDialog {

    private final abo_prosjektObject objectToEdit;
    private final JCheckBox timer_spesifisert = new JCheckBox("Timer spesifisert");
    private final JCheckBox timer_rapport = new JCheckBox("Timerapport");
    private final JCheckBox varer_spesifisert = new JCheckBox("Varer spesifisert");
    private final JCheckBox varer_rapport = new JCheckBox("Varerapport");
    private final JTextField fritekst = new JTextField();

    private final AboProjectEditView view = new AboProjectEditView();

    public AboProjectEditDialog(final abo_prosjektObject objectToEdit) {
        // A null database key picks the "Nytt prosjekt" title and any other key gives "Endre
        // prosjekt"; the header text shows the object's prosjektid and prosjektnavn.
        super(objectToEdit.getDbkey() == null ? "Nytt prosjekt" : "Endre prosjekt", "Editer detaljer for prosjekt " + objectToEdit.getProsjektid() + " - " + objectToEdit.getProsjektnavn(), GarrevexIcons.getIcon("images/32/project_edit.png"));
        this.objectToEdit = objectToEdit;

        timer_spesifisert.setSelected(objectToEdit.getTimer_spesifisert());
        timer_rapport.setSelected(objectToEdit.getTimer_rapport());
        varer_spesifisert.setSelected(objectToEdit.getVarer_spesifisert());
        varer_rapport.setSelected(objectToEdit.getVarer_rapport());
        fritekst.setText(objectToEdit.getFri_tekst());

        UiUtils.enterNextFocus(new Component[]{timer_rapport, timer_spesifisert, varer_rapport, varer_spesifisert, fritekst});
        UiUtils.selectAllText(new Component[]{fritekst});
        UiUtils.addEnableOnSelect(timer_spesifisert, new JComponent[]{timer_rapport});
        UiUtils.addEnableOnSelect(varer_spesifisert, new JComponent[]{varer_rapport});
        // Runs after the controls are filled and wired and before setView, so the view is
        // installed with these configured components.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);

        this.setView(view);

        this.addAffirmativeButton(new AbstractSaveAndCloseAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The length is counted in chars, so 60 is accepted while 61 shows "Du har 61
                // tegn"; the dialog then stays open with focus back in the text field and nothing
                // is written.
                if (fritekst.getText().length() > 60) {
                    MessageBox.createErrorMessageBox("Fritekst", "Maks lengde på fritekst er 60 tegn. "
                            + "Du har " + fritekst.getText().length() + " tegn").showDialog();
                    fritekst.requestFocusInWindow();
                } else {
                    // Values are copied back only on this branch, then saved, then the dialog is
                    // disposed; if the save throws, dispose is not reached and the dialog stays
                    // open.
                    objectToEdit.setTimer_spesifisert(timer_spesifisert.isSelected());
                    objectToEdit.setTimer_rapport(timer_rapport.isSelected());
                    objectToEdit.setVarer_spesifisert(varer_spesifisert.isSelected());
                    objectToEdit.setVarer_rapport(varer_rapport.isSelected());
                    objectToEdit.setFri_tekst(fritekst.getText());
                    AboProjectService.saveAboProjectLink(objectToEdit);
                    dispose();
                }
            }
        });
        this.addDefaultAbortButton();
    }

}
