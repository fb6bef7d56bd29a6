/*
 * Modal-style editor for one timed price agreement. The title depends on whether the agreement is
 * new. The save button stores the agreement through DBService.lagre, sets exit value 1337, and
 * disposes the dialog. The view comes from a controller built on the same agreement instance, so
 * the object the view is given is the one that gets stored.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.editor;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.fastpris.time.data.TimedPriceAgreement;

import java.awt.event.ActionEvent;

public class TimedPriceAgreementEditorDialog extends StandardDialog {
    private final TimedPriceAgreement agreement;

    public TimedPriceAgreementEditorDialog(
            TimedPriceAgreement agreement,
            boolean newAgreement) {

        super(newAgreement ? "Ny fastprisavtale" : "Endring av fastprisavtale ",
                "Gjeldene avtale er bestemmes av hvilken som sist ble påbegynt",
                GarrevexIcons.getIcon("images/32/edit.png"));
        this.agreement = agreement;
        addDefaultAbortButton();

        AbstractSaveAction approveButtonAction = new AbstractSaveAction(true) {

            public void actionPerformed(ActionEvent e) {
                // The edited agreement is a fastpris row (TimedPriceAgreement extends fastprisObject).
                new DBService<fastprisObject>(fastprisObject.class).lagre(TimedPriceAgreementEditorDialog.this.agreement);
                // The exit value is set before dispose so a caller reading it after the dialog
                // closes sees 1337 for a save.
                TimedPriceAgreementEditorDialog.this.setExitValue(1337);
                TimedPriceAgreementEditorDialog.this.dispose();
            }
        };

        addAffirmativeButton(approveButtonAction);

        // The controller receives the same instance the save action stores, so it is built after
        // that field is assigned.
        TimedPriceAgreementEditorController controller = new TimedPriceAgreementEditorController(agreement);
        setView(controller.getView());
    }
}
