/*
 * Action that shows the payment orders blocked from payment as a bannered overlay on the parent
 * remit form. Each click builds a new banner view and a new BlockedTransactions panel, so nothing
 * is kept between openings. The view is handed to the parent form with its caption.
 */
package com.garrevex.olfi.modules.remittering.ny.actions;

import com.garrevex.gui.components.view.BanneredOverlayMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.remittering.ny.RemitteringForm;
import com.garrevex.olfi.modules.remittering.ny.gui.BlockedTransactions;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowBlockedTransactionsAction extends AbstractAction {
	private static final String TITLE = "Vis blokkerte oppdrag";
	private static final String TOOLTIP = "Vis poster som er sperret for betaling";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/cancel.png");
    private final RemitteringForm parentForm;

    public ShowBlockedTransactionsAction(RemitteringForm parentForm) {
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

    @Override
    public void actionPerformed(ActionEvent e) {
    	// The banner view must exist first because BlockedTransactions takes it as its constructor
    	// argument. Only after that is the panel installed as the view's content.
    	BanneredOverlayMenuView view = new BanneredOverlayMenuView("ShowBlockedTransactions", "Blokkerte oppdrag", "Liste over blokkerte oppdrag", GarrevexIcons.getIcon("images/32/money_envelope.png"));
    	view.setView(new BlockedTransactions(view));
        // The caption passed here matches the banner title given above.
        parentForm.showOverlay(view, "Blokkerte oppdrag");
    }
}
