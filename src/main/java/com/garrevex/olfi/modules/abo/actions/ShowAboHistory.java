/*
 * Swing action whose constructor sets the small icon, the name "Vis Historikk" and the tooltip
 * text that buttons or menu items built from it display.
 */
package com.garrevex.olfi.modules.abo.actions;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowAboHistory extends AbstractAction {

    public ShowAboHistory() {
        //initializer action
        this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
        this.putValue(AbstractAction.NAME, "Vis Historikk");
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "Klikk her for å set historikk");
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
    }
}
