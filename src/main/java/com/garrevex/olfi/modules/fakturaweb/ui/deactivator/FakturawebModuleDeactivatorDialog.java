/*
 * Modal dialog that shows a FakturawebModuleDeactivatorComponent for the given modules. Each
 * deactivation takes effect as soon as its button is confirmed; the OK button only closes the
 * dialog.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.deactivator;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

public class FakturawebModuleDeactivatorDialog extends StandardDialog {

    public FakturawebModuleDeactivatorDialog(List<FakturawebModule> typesToDisplay) {
        // Same dialog with no parent component.
        this(null, typesToDisplay);
    }

    public FakturawebModuleDeactivatorDialog(Component parent, List<FakturawebModule> typesToDisplay) {
        super(parent, "Fakturaweb funksjoner", "Velg funksjoner du ønsker å benytte", GarrevexIcons.getIcon("images/32/garrevex_web.png"), true);
        FakturawebModuleDeactivatorComponent fakturawebSyncTypeActivatorComponent =
                new FakturawebModuleDeactivatorComponent(typesToDisplay);
        setView(fakturawebSyncTypeActivatorComponent);

        // OK just disposes the dialog; nothing is applied here, because deactivations have already
        // happened on each button click.
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        setPreferredSize(new Dimension(800, 600));
    }
}
