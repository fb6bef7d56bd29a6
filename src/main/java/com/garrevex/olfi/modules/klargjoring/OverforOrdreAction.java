/*
 * Handles the transfer button in the move dialog. If the order has an SSCC block, it shows the
 * block message and stops. Otherwise it prepares the packages and SSCC split, closes the dialog
 * and asks the parent tab's kf to move the header from the active status to the ordretype chosen
 * in the combo box. Any exception is shown to the user in an error box.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.components.remembering.RememberingComboBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OverforOrdreAction
        extends AbstractAction {

    final hodeObject hode;
    final StandardDialog standardDialog;
    final RememberingComboBox rememberingComboBox;
    final OrdretypeTab parent;

    OverforOrdreAction(OrdretypeTab parent, String text, hodeObject hode, StandardDialog standardDialog, RememberingComboBox rememberingComboBox) {
        super(text);
        this.parent = parent;

        this.hode = hode;
        this.standardDialog = standardDialog;
        this.rememberingComboBox = rememberingComboBox;
    }

    @Override
    public void actionPerformed(ActionEvent e
    ) {
        try {
            String blocked = KlargjoringUtils.getSsccOrderBlockMessage(hode);
            if (blocked != null) {
                //Varsle bruker om at ordren er SSCC blokkert!
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", blocked).showDialog();
                return;
            }

            // Packages are fixed and the SSCC split is done before the move, so the transfer works
            // on the prepared order.
            OrdreUtils.fixPackageForPrint(this.hode);
            System.out.println("Fixer sscc for ordren");
            com.garrevex.olfi.modules.klargjoring.util.KlargjoringUtils.splitssccOrdre(this.hode, 0);


            // The dialog is closed before the transfer, so a failure is reported in a separate
            // message box.
            this.standardDialog.dispose();
            Ordretype selectedItem = (Ordretype) this.rememberingComboBox.getSelectedItem();
            this.parent.kf.overforOrdre(new Model[]{this.hode}, this.parent.kf.getActiveStatus(), selectedItem.getOrdretypeid());
        } catch (Exception el) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil i Flytting", "Det går feil under flytting" + el.getMessage(), el, false).showDialog();
            System.err.println("Her bør vi komme med en feilmelding!!!");
            el.printStackTrace();

        }

    }
}
