/*
 * Swing action that looks up the price-agreement id for the order header in the given order form
 * and applies it to both the header model and the order lines. The header gets the new id before
 * the lines are changed, so both hold the same agreement id.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.pris.prisavtaleOppslag;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class UpdatePriceOnOrder extends AbstractAction {

    private OrdreForm ordreForm;

    public UpdatePriceOnOrder(OrdreForm ordreForm) {
        this.ordreForm = ordreForm;
        this.putValue(AbstractAction.NAME, "Oppdater prisavtale");
        this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/factory.png"));
        this.putValue(AbstractAction.SHORT_DESCRIPTION, "Oppdater prisavtale på ordre");
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The form's sporre flag is cleared for the whole update and set back to true afterwards,
        // so the header and line changes happen only while it is false.
        ordreForm.sporre = false;
        int avtale = prisavtaleOppslag.getPrisavtaleId(ordreForm.getHodeModel());
        ordreForm.getHodeModel().setPrisavtaleid(avtale);
        ordreForm.getOrdreLinjer().changeAvtale(avtale);
        ordreForm.sporre = true;
    }
}
