/*
 * Swing action that generates and sends EHF for the purchase orders selected in the grid, running
 * a SendForsendelseEHF task inside a progress dialog. It is enabled only at status 10012, the
 * status ApprovePurchase assigns on approval, so it applies to orders that are already approved.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.SendForsendelseEHF;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class SendForsendelseEHFAction extends AbstractAction {

	private InnkjopGrid view;

	public SendForsendelseEHFAction(InnkjopGrid view)  {
		this.view = view;
		putValue(Action.NAME, "Send EHF");
		putValue(Action.SHORT_DESCRIPTION,"Send EHF");
		
		putValue(Action.SMALL_ICON, GarrevexIcons
				.getIcon("images/16/shoppingcart_full_ok.png"));

		// Uses H with the menu modifier, the same key the EHF variant of ApproveToPrintedAction
		// uses.
		putValue(Action.ACCELERATOR_KEY, KeyStroke
				.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		
		putValue(Action.MNEMONIC_KEY,KeyEvent.VK_H);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] models = this.view.datagrid.t.getSelectedObjects();
		// With an empty selection no dialog is opened.
		if (models.length > 0) {
			ZProgressDialog dialog = MessageBox
					.createProgressBar("Send EHF");

			dialog.setDialogIcon(GarrevexIcons
					.getIcon("images/16/shoppingcart_full_ok.png"));
			dialog.setBannerIcon(GarrevexIcons
					.getIcon("images/32/shoppingcart_full_ok.png"));

			dialog.addTask(new SendForsendelseEHF(models,dialog));

			dialog.showDialog();

			// Runs once showDialog has returned.
			this.view.activate();
		}
	}

	@Override
	public boolean isEnabled() {
		return view.status == 10012;
	}
}
