/*
 * Opens a formFakturahistorikk for the customer that getKundeObject returns and puts it in the
 * main window's panel. getKundeObject returns null in this class, so actionPerformed returns
 * without effect unless getKundeObject is overridden.
 */
package com.garrevex.olfi.modules.kunder.util;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.tool.UpdateManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class FakturaHistorikkAction extends AbstractAction
{

    public FakturaHistorikkAction()
    {
        super("Fakturahistorikk");
        putValue(Action.SHORT_DESCRIPTION, "Fakturahistorikk");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
    }

    /**
     * Returning null makes actionPerformed stop at its first check. The customer must come from an
     * overriding implementation.
     */
    public kundeObject getKundeObject()
    {
        return null;
    }

    /**
     * Always reports enabled. Calls to setEnabled change the inherited state but never this
     * getter's result.
     */
    public boolean isEnabled()
    {
        return true;
    }

    public void actionPerformed(ActionEvent evt)
    {
        kundeObject k = getKundeObject();
        if (k == null)
        {
            return;
        }
        // A kundeid of 0 calls formKunde.lagreMessage instead of opening the form.
        if (k.getKundeid() != 0)
        {
            // The id is passed to the form wrapped in a ValueHolder, as the form's model.
            ValueModel h = new ValueHolder(k.getKundeid());
            formFakturahistorikk subHistorikk = new formFakturahistorikk(h);
            subHistorikk.tittel = "Fakturahistorikk " + k.getKundeid() + " " + k.getNavn();
            // The window's main form must be a dataForm, or the cast throws ClassCastException.
            // The new form's super form is set before it replaces the main panel.
            subHistorikk.setSuperForm(((dataForm) UpdateManager.INSTANCE.getMainForm()).getMainForm(), null);
            ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, subHistorikk);
        } else
        {
            formKunde.lagreMessage();
        }
    }
}
