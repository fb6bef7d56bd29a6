/*
 * A Swing action for an InnkjopGrid that runs an ApprovePurchase task over all selected rows
 * inside a progress dialog, then calls activate on the grid. The constructor fills the standard
 * Action keys and uses the menu shortcut key plus G as the accelerator. isEnabled is computed from
 * the grid's status each time it is asked, not from a stored flag.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.ApprovePurchase;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * <p>This action is used for approving purchases on the 
 * "Innkjop" grid.</p>
 * 
 * 
*/
public class ApproveToPrintedAction extends AbstractAction {
	
	private InnkjopGrid view;
	
	public ApproveToPrintedAction(InnkjopGrid view) {
		
		this.view = view;
		putValue(Action.NAME, "Godkjenn");
		putValue(Action.SHORT_DESCRIPTION, "Klikk her for \u00e5 godkjenne innkj\u00f8pet");	
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));
		
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_G, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		Model[] selected = view.datagrid.t.getSelectedObjects(); 
		
		// With an empty selection no dialog is shown and activate is not called.
		if (selected.length > 0) {
			ZProgressDialog dialog = MessageBox.createProgressBar("Godkjenn");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_ok.png"));	
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_ok.png"));
			// The task is registered before showDialog so that the dialog has work to run once it
			// opens.
			dialog.addTask(new ApprovePurchase(dialog, selected));
			dialog.showDialog();
			view.activate();
		}
	}
	
	@Override
	public boolean isEnabled() {
		return (view.status==10010);
	}
}
