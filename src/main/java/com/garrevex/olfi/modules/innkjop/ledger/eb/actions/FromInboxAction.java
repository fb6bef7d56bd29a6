/*
 * Swing action that opens a path dialog on the client inbox folder and forwards whichever
 * repository node the user chooses to a view.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb.actions;

import com.garrevex.cms.AcceptsDocument;
import com.garrevex.cms.PathDialog;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FromInboxAction extends AbstractAction {

    private AcceptsDocument view;

    public FromInboxAction(AcceptsDocument d) {
        view = d;

        putValue(Action.NAME, "Hente fra innboks");
        putValue(Action.SHORT_DESCRIPTION, "Hente fra Innboks");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/arrowGreen.gif"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Overriding the dialog's acceptDocument is the hook through which the chosen node reaches
        // the view.
        PathDialog dialog = new PathDialog("Inbox", "/garrevexRoot/garrevexClient/garrevexInbox") {
            @Override
            public void acceptDocument(rep_nodeObject rep) {
                view.acceptDocument(rep);
            }
        };
        dialog.showDialog();
        // closeDocument is called right after showDialog returns.
        dialog.closeDocument();
    }

    @Override
    public boolean isEnabled() {
        // Always true, regardless of setEnabled.
        return true;
    }
}
