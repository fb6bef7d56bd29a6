package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.merchandise.purchase.ui.PurchaseView;
import com.garrevex.olfi.modules.project.util.ProjectComponent;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class ShowPurchaseAction extends AbstractAction {

    private ProjectComponent view;
    private Overlayable overlayable;

    public ShowPurchaseAction(Overlayable overlayable, ProjectComponent view) {
        this.view = view;
        this.overlayable = overlayable;
        putValue(NAME, "Innkjøp");
        putValue(SHORT_DESCRIPTION, "Innkjøp");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_I);
    }

    public void actionPerformed(ActionEvent e) {

        // A new PurchaseView is built on every click, so no view instance is kept between clicks.
        PurchaseView d = new PurchaseView(view);
        overlayable.showOverlay(d, "Innkjøp");

    }
}
