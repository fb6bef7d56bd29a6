/*
 * Wraps FakturawebModuleActivatorComponent in a standard dialog with a title, subtitle and portal
 * icon, and a preferred size of 800x600. The only button is OK, and it just disposes the dialog.
 * Modules activated while the dialog was open stay activated, since the component does that work
 * itself and the dialog registers no listeners on it.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.activator;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

public class FakturawebModuleActivatorDialog extends StandardDialog {

    public FakturawebModuleActivatorDialog(List<FakturawebModule> typesToDisplay) {
        this(null, typesToDisplay);
    }

    public FakturawebModuleActivatorDialog(Component parent, List<FakturawebModule> typesToDisplay) {
        super(parent, "Garrevex Portal funksjoner", 
                "Velg funksjoner du ønsker å benytte",
                GarrevexIcons.getIcon("images/32/garrevex_web.png"), true);
        
        FakturawebModuleActivatorComponent fakturawebSyncTypeActivatorComponent = new FakturawebModuleActivatorComponent(typesToDisplay);
        setView(fakturawebSyncTypeActivatorComponent);
        
        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
            
        });
        setPreferredSize(new Dimension(800, 600));
    }
    
    
}
