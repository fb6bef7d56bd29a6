/*
 * Action that opens the list of suggested orders as a bannered overlay on the parent remit form;
 * from that list new orders are created or unsent ones maintained. Each click builds a new banner
 * view and a new SuggestedTransactions panel. That panel is the type that GenerateRemitFileAction
 * and GenerateDirectRemitAction take as their grid.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.ny.RemitteringForm;
import com.garrevex.olfi.modules.remittering.ny.gui.SuggestedTransactions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowWaitingTransactionsAction extends AbstractAction {
    private static final String TITLE = "Remitteringsforslag";
    private static final String TOOLTIP = "Opprett nye oppdrag eller vedlikehold ikke sente oppdrag";

    public ShowWaitingTransactionsAction(RemitteringForm parentForm) {
        if (TITLE != null) {
            this.putValue(NAME, TITLE);
        }
        if (ICON != null) {
            this.putValue(SMALL_ICON, ICON);
        }
        if (SHORT_DESCRIPTION != null) {
            this.putValue(SHORT_DESCRIPTION, TOOLTIP);
        }

        this.parentForm = parentForm;
    }

    /**
     * Static, so it is set when the class loads and is available to the constructor above although
     * declared after it.
     */
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/document_new.png");
    private final RemitteringForm parentForm;

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
    	BanneredOverlayMenuView view = new BanneredOverlayMenuView("ShowWaitingTransactions", "Oppdragsforslag", "Liste over oppdrag for oppdragsfil", GarrevexIcons.getIcon("images/32/money_envelope.png"));
    	// Unlike the blocked-orders list, the panel is given the parent form rather than the
    	// banner view.
    	view.setView(new SuggestedTransactions(parentForm));
        // The caption passed to the parent form matches the banner title.
        parentForm.showOverlay(view, "Oppdragsforslag");
    }
}
