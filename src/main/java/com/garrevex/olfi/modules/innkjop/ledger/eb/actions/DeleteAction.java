/*
 * Swing action that clears the document shown in a view by passing null to the view's
 * acceptDocument, so the view is left with no document.
 */
package com.garrevex.olfi.modules.innkjop.ledger.eb.actions;

import com.garrevex.cms.AcceptsDocument;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DeleteAction extends AbstractAction {

    private AcceptsDocument view;

    public DeleteAction(AcceptsDocument d) {
        view = d;

        putValue(Action.NAME, "Slett bilag");
        putValue(Action.SHORT_DESCRIPTION, "Slett bilaget");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/error.png"));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A null argument is how the view is told to drop its current document.
        view.acceptDocument(null);
    }
}
