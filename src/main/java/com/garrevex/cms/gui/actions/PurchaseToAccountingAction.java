/*
 * Opens voucher registration for a CMS document in an overlay, filled with the document's
 * OCR-interpreted values. If no values are stored, it offers an OCR interpretation in a progress
 * dialog and reads the values again. If the user cancels, an empty InterpretedValues is used so
 * registration still opens. The action is enabled only when both the node and the overlayable are
 * present.
 */
package com.garrevex.cms.gui.actions;

import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.ledger.Bilagsregistrering;
import com.garrevex.olfi.services.ocr.interpreter.InterpretDocument;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class PurchaseToAccountingAction extends AbstractAction {
    private static final String            TITLE   = "Innkjøp til regnskap";
    private static final String            TOOLTIP = "Overfør fra innkjøp til regnskap";
    private static final Icon              ICON    = GarrevexIcons.getIcon("images/16/shoppingcart_full.png");

    private final rep_nodeObject      node;
    private final Overlayable overlayable;

    public PurchaseToAccountingAction(final rep_nodeObject node, final Overlayable overlayable) {
        // The guards keep putValue from storing null for the name, icon or tooltip.
        if (TITLE != null) putValue(NAME, TITLE);
        if (ICON != null) putValue(SMALL_ICON, ICON);
        if (TOOLTIP != null) putValue(SHORT_DESCRIPTION, TOOLTIP);
        this.node = node;
        this.overlayable = overlayable;
    }

    @Override
    public boolean isEnabled() {
        // actionPerformed dereferences both fields without checks, so it relies on this condition.
        return overlayable != null && node != null;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        //check if file is interpreted
        InterpretedValues iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(node.getNode_id());
        // null means no interpretation is stored under the node's id.
        if (iv == null) {
            //no values found, try running interpretation, then get values again
            final ZProgressDialog progressDialog = MessageBox.createProgressMessageBox("Tolking ikke fullført", "Ønsker du å utføre en ocr tolkning nå?");
            progressDialog.addTask(new InterpretDocument(node, progressDialog));
            progressDialog.showDialog();
            // Any result other than CANCEL re-reads the values; cancel falls back to empty values
            // instead.
            if(progressDialog.getResult() != ZDialog.CANCEL) {
                iv = OCRRepositoryUtil.getInterpretedValuesForDocumentId(node.getNode_id());
            } else {
                iv = new InterpretedValues();
            }
        }
        //open document and get data to accounting module
        final Bilagsregistrering registration = new Bilagsregistrering(iv);
        // The registration is activated before it is shown in the overlay under the action's
        // title.
        registration.activate();
        overlayable.showOverlay(registration, TITLE);
    }
}
