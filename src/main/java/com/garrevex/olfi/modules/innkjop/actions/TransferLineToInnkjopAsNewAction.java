/*
 * Swing action that moves the lines selected in an approved-lines or draft-lines purchase grid
 * onto a new purchase header. Both constructors store the grid and the target status, and differ
 * only in their label texts. When triggered, it runs a TransferLineToInnkjop task with
 * transferAsNew set in a progress dialog. Afterwards it resets the grid's changed state and
 * reactivates the view.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.TransferLineToInnkjop;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeGodkjent;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeKladd;
import com.garrevex.olfi.modules.ordre.OrdreForm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Transfers the selected lines to a new purchase order.
 */
public class TransferLineToInnkjopAsNewAction extends AbstractAction
{
	private OrdreForm view;
	/**
	 * The default of 10010 is always overwritten, because both constructors assign the status
	 * passed to them.
	 */
	private int status = 10010;
	
	public TransferLineToInnkjopAsNewAction(InnkjopGridLinjeGodkjent view, int status)
	{
		this.view = view;
		this.status = status;
		
		putValue(Action.NAME, "Overfør til innkjøpsordre som ny");
        putValue(Action.SHORT_DESCRIPTION, "Klikk her for å overføre til innkjøpsordre som ny");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_oknew.png"));
        // The shortcut is the platform menu modifier plus F, the same key TransferToMottakAction
        // registers.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
	}
	public TransferLineToInnkjopAsNewAction(InnkjopGridLinjeKladd view, int status)
	{
		this.view = view;
		this.status = status;
		
		putValue(Action.NAME, "Overfør til innkjøpskladd som ny");
        putValue(Action.SHORT_DESCRIPTION, "Klikk her for å overføre til innkjøpskladd som ny");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_oknew.png"));
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
	}
	@Override
	public void actionPerformed(ActionEvent evt) 
	{
		// The selection is read once, before the dialog opens, so the task gets the lines selected
		// at the moment of the click.
		Model[] selected = this.view.ordreTable.getSelectedObjects();

        ZProgressDialog progress = MessageBox.createProgressBar("Overfører");
        progress.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_oknew.png"));
        progress.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_oknew.png"));
        
        // true requests a new header instead of adding to an existing one. The selected lines are
        // passed as the varargs models.
        progress.addTask(new TransferLineToInnkjop(progress, true, status, selected));
		
		progress.showDialog();

		// Runs after showDialog returns, which leaves the grid's presentation marked unchanged
		// before the view is reactivated.
		this.view.data.getPresentation().resetChanged();
		this.view.activate();
	}
	
	/**
	 * Only defers to AbstractAction, so the enabled state is whatever setEnabled last set.
	 */
	@Override
    public boolean isEnabled()
    {
        return super.isEnabled() ;
    }
}
