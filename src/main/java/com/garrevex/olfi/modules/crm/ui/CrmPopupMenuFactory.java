/*
 * Adds two actions for one record to a given menu: one opens the manual entry editor to log an
 * event on it, the other builds a CRMEventView of all its events and shows it.
 */
package com.garrevex.olfi.modules.crm.ui;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JMenu;

/**
 * Adds the CRM entries for one record to a menu: log a new event, and show its events (in an
 * overlay when one is given, else in a dialog).
 */
public class CrmPopupMenuFactory {

    public static void populateCRMMenu(JMenu menu, final CRMEventTarget target, final Component parent, final Overlayable overlay) {
        menu.add(new AbstractAction("Ny hendelse", GarrevexIcons.getIcon("images/16/document_new.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Nothing is refreshed after this dialog closes, unlike the view's own button,
                // because no event list is open from here.
                new CRMManualEntryEditorDialog(parent, target).showDialogInCenter();
            }
        });
        menu.add(new AbstractAction("Hendelser", GarrevexIcons.getIcon("images/16/history.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Null from and to dates put no time limit on the events shown.
                CRMEventView view = new CRMEventView(target, null, null);
                if (overlay != null) {
                    overlay.showOverlay(view, "Hendelser");
                } else {
                    // The dialog's subtitle is the target's text, such as "Kunde: " followed by
                    // the record's name.
                    StandardDialog dialog = new StandardDialog(parent, "Hendelser", target.toString(), GarrevexIcons.getIcon("images/32/history.png"), false);
                    dialog.setView(view);
                    dialog.addDefaultAbortButton("Lukk");
                    dialog.setPreferredSize(new Dimension(700, 400));
                    dialog.showDialogInCenter();
                }
            }
        });
    }
}
