/*
 * Swing action whose constructor sets its icon, name and tooltip, and whose actionPerformed shows
 * a FormAboListe as an overlay titled "Abonnementliste" on the AboMainPanel given at construction.
 */
package com.garrevex.olfi.modules.abo.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.abo.AboMainPanel;
import com.garrevex.olfi.modules.abo.FormAboListe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class ShowAboList extends AbstractAction {

    private AboMainPanel view;

    public ShowAboList(AboMainPanel view) {
        this.view = view;
        this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
        this.putValue(AbstractAction.NAME, "Vis abonnementliste");
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "Klikk her for å se abonnementlisten");
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        // A new FormAboListe is built on every trigger rather than reused.
        final FormAboListe list = new FormAboListe();
        view.showOverlay(list, "Abonnementliste");
    }
}
