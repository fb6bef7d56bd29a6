/*
 * A toolbar or menu action that opens the purchase-history subform for a supplier inside the main
 * form. actionPerformed gets the supplier from getLeverandorObject, wraps its id in a ValueHolder
 * for forInnkjopHistorikk, and puts that subform in the main panel.
 */
package com.garrevex.olfi.modules.leverandor.actions;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.forInnkjopHistorikk;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class InnkjopHistorikkAction extends AbstractAction {

    public InnkjopHistorikkAction() {
        super(ResourceManager.getString("hist.desc"));
        putValue(Action.SHORT_DESCRIPTION, ResourceManager.getString("hist.desc"));
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
    }

    /**
     * Returns null here, so actionPerformed stops at its null check unless an overriding subclass
     * supplies the supplier.
     */
    public leverandorObject getLeverandorObject() {
        return null;
    }

    /**
     * Always reports true, so setEnabled(false) does not change what this method returns.
     */
    @Override
    public boolean isEnabled(){
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        leverandorObject k = getLeverandorObject();
        if(k == null)
            return;
        // An id of 0 does not open the history; it calls formKunde.lagreMessage instead.
        if (k.getLeverandorid() != 0) {
            ValueModel h = new ValueHolder(k.getLeverandorid());
            forInnkjopHistorikk subHistorikk = new forInnkjopHistorikk(h);
            subHistorikk.tittel = "Innkjøpshistorikk";
            // The current main form is set as the subform's parent before the subform replaces the
            // main panel.
            subHistorikk.setSuperForm(((dataForm) UpdateManager.INSTANCE.getMainForm()).getMainForm(), null);
            ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, subHistorikk);
        } else {
            formKunde.lagreMessage();
        }
    }
}
