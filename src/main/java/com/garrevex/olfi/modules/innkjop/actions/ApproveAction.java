/*
 * A Swing action for an InnkjopGrid that, while the grid's status is 10001, runs a
 * TransferToApproved task over the selected rows in a progress dialog and then calls activate on
 * the grid. Its accelerator, menu shortcut plus G, is the same one the approve-to-printed and
 * storage actions use. Their isEnabled checks ask for 10010 and 10020, so at most one of the three
 * is enabled for a given status.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.TransferToApproved;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * <p>This action is used for transferring purchases on the 
 * "Innkjop" grid to the approved purchases.</p>
 * 
 * 
*/
public class ApproveAction extends AbstractAction {
	
	private InnkjopGrid view;
	
	public ApproveAction(InnkjopGrid view) {
		
		this.view = view;
		putValue(Action.NAME, "Overf\u00f8r til godkjent");
		putValue(Action.SHORT_DESCRIPTION, "Klikk her for \u00e5 overf\u00f8re innkj\u00f8pet til godkjente innkj\u00f8p");	
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
		
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_G, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		Model[] selected = view.datagrid.t.getSelectedObjects(); 
		
		if (selected.length > 0) {
			ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenn");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));	
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png"));
			// TransferToApproved takes the selection first and the dialog second, the reverse
			// order of ApprovePurchase.
			dialog.addTask(new TransferToApproved(selected, dialog));
			dialog.showDialog();
			view.activate();
		}
	}
	
	@Override
	public boolean isEnabled() {
		return (view.status==10001);
	}
}
