/*
 * Swing action that lets the user pick a node from the approved-vouchers repository path and hands
 * it to a view. The dialog's acceptDocument callback forwards the chosen node to the view's
 * acceptDocument.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb.actions;

import com.garrevex.cms.AcceptsDocument;
import com.garrevex.cms.PathDialog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.voucherapproval.VoucherRepositoryUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FromAcceptedAction extends AbstractAction {

    private AcceptsDocument view;

    public FromAcceptedAction(AcceptsDocument d) {
        view = d;

        putValue(Action.NAME, "Hente fra Bilag til bokføring");
        putValue(Action.SHORT_DESCRIPTION, "Hente fra Bilag til bokføring");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The anonymous subclass overrides the dialog callback, so a selection in the dialog goes
        // straight to the view held by this action.
        PathDialog dialog = new PathDialog("Bilag til bokføring", VoucherRepositoryUtil.DOCUMENT_CMS_APPROVED_PATH) {
            @Override
            public void acceptDocument(rep_nodeObject rep) {
                view.acceptDocument(rep);
            }
        };
        // closeDocument is called right after showDialog returns.
        dialog.showDialog();
        dialog.closeDocument();
    }

    @Override
    public boolean isEnabled() {
        // Overridden to return true whatever value has been set with setEnabled.
        return true;
    }
}
