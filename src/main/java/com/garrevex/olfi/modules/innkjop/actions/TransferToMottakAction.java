/*
 * Swing action that, for the purchase headers selected in the grid, runs a TransferToReceived task
 * in a progress dialog and then reactivates the grid. It reports itself enabled only while the
 * grid status is 10012, which is the order type id that ApprovePurchase assigns.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.TransferToReceived;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Transfers the selected purchases to received.
 */
public class TransferToMottakAction extends AbstractAction
{
    private InnkjopGrid view;
    
    public TransferToMottakAction(InnkjopGrid view)
    {
        this.view = view;
        
        putValue(Action.NAME, "Overfør til mottak");
        putValue(Action.SHORT_DESCRIPTION, "Overføre til mottak");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
    }

    @Override
    public void actionPerformed(ActionEvent evt)
    {
        Model[] selected = this.view.datagrid.t.getSelectedObjects();

        // With an empty selection nothing happens: no dialog is created and the view is not
        // reactivated.
        if (selected.length > 0)
        {
            ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenn");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png"));
            
            // The task receives the same selection array and the dialog it reports progress to.
            dialog.addTask(new TransferToReceived(selected, dialog));
            
            dialog.showDialog();
            
            // Reactivation runs only after showDialog returns.
            this.view.activate();
        }
    }

    @Override
    public boolean isEnabled()
    {
        // The result is computed from view.status on every query and ignores the stored enabled
        // flag, so setEnabled does not change the result.
        return (view.status == 10012);
    }
}
