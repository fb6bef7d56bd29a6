/*
 * Shows the subscription form for the individ in the shared model inside the overlay, titled with
 * the individ and its customer id and name. Subclasses must supply refreshIndivid, which this
 * action itself does not call.
 */
package com.garrevex.olfi.modules.individ.ui.actions;

import com.garrevex.dataObjects.individObject;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.olfi.modules.abo.FormAbo;
import com.garrevex.olfi.modules.individ.model.IndividModel;

import java.awt.Component;
import java.awt.event.ActionEvent;

public abstract class aboAction extends AbstractEditAction {
    
    private final Component parent;
    private final IndividModel individModel;
    private final OverlayPanel overlay;
    
    public aboAction(Component parent, IndividModel individModel, OverlayPanel overlay) {
        super("Abonnement");
        this.parent = parent;
        this.individModel = individModel;
        this.overlay = overlay;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        // The form gets the model's current individ object itself, together with the overlay it is
        // shown in.
        FormAbo formAbo = new FormAbo(individModel.getIndivid(), overlay);
        // The title concatenates the individ object, so that part of the text comes from
        // individObject's toString.
        overlay.showOverlay(formAbo, "Abonnement for " + individModel.getIndivid()+" Kunde : "+individModel.getIndivid().getKundeid()+"-"+individModel.getIndivid().getKundenavn());
        
    }
    
    public abstract void refreshIndivid(individObject individ);
    
}
