/*
 * An action that opens the supplier's goods list, LevVarer, for one supplier in the main form's
 * panel. It follows the same steps as the history action: read the supplier, pass its id as a
 * ValueModel, set the parent form, then swap the panel.
 */
package com.garrevex.olfi.modules.leverandor.actions;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.leverandor.subforms.LevVarer;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class LeverandorVarerAction extends AbstractAction {

    public LeverandorVarerAction() {
        super("Leverandørens varer");
        putValue(Action.SHORT_DESCRIPTION, "Leverandørens varer");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package.png"));
    }

    /**
     * Null here, so the action does nothing unless a subclass overrides this to return the
     * selected supplier.
     */
    public leverandorObject getLeverandorObject() {
        return null;
    }

    /**
     * Fixed at true whatever setEnabled was called with.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        leverandorObject k = getLeverandorObject();
        if (k == null) {
            return;
        }
        // A supplier id of 0 calls formKunde.lagreMessage instead of opening the list.
        if (k.getLeverandorid() != 0) {
            ValueModel h = new ValueHolder(k.getLeverandorid());
            LevVarer subHistorikk = new LevVarer(h);
            subHistorikk.tittel = "Leverandørens varer";
            subHistorikk.setSuperForm(((dataForm) UpdateManager.INSTANCE.getMainForm()).getMainForm(), null);
            ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, subHistorikk);
        } else {
            formKunde.lagreMessage();
        }
    }
}
