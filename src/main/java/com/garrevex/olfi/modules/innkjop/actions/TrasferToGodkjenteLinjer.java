/*
 * Swing action on an order form that sends the selected lines through
 * InnkjopUtils.godkjennInnkjopLinjerFraLinjeKladd. It then removes those same line objects from
 * the form's line list and asks the DAO's event interface to refresh the order lines. It reports
 * itself enabled only while the form's header has order type id 10010.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class TrasferToGodkjenteLinjer extends AbstractAction
{
    private OrdreForm view;
    
    public TrasferToGodkjenteLinjer(OrdreForm view)
    {
        this.view = view;
        putValue(Action.NAME, "Overfør tilbake til godkjente linjer");
        putValue(Action.SHORT_DESCRIPTION, "Overfør tilbake til godkjente linjer");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
    }
    @Override
    public void actionPerformed(ActionEvent evt)
    {
        Model[] selected = this.view.ordreTable.getSelectedObjects();
        
        // The utility call comes before the local removal, so it sees the full selection.
        InnkjopUtils.godkjennInnkjopLinjerFraLinjeKladd(selected, true);
        
        // Each selected model is cast to linjeObject and removed from the form's list by object
        // identity.
        for(Model model : selected)
        {
            this.view.getOrdreLinjer().getLinjer().remove((linjeObject)model);
        }
        // The refresh runs after the list has shrunk, so it works on the remaining lines.
        this.view.getOrdreDao().getEventInterface().oppdaterOrdrelinjer(true, false);
    }
    
    @Override
    public boolean isEnabled()
    {
        System.out.println("mekk"+this.view.getHodeModel().getOrdretypeid());
        // The result depends only on the header's order type id, not on the stored enabled flag.
        if(this.view.getHodeModel().getOrdretypeid() == 10010)
        {
            return true;
        }
        else
            return false;
    }
}
