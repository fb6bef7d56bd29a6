/*
 * Swing action that approves the purchase orders selected in the grid and can also send them as
 * EHF. The isSendEHF flag changes the label, tooltip and shortcut (H instead of G), so two
 * instances can be offered side by side. The work runs as an ApprovePurchase task inside a
 * progress dialog, and the grid is reactivated afterwards.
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

public class ApproveToPrintedAction extends AbstractAction {

	private InnkjopGrid view;
	private boolean isSendEHF = false;
	public ApproveToPrintedAction(InnkjopGrid view,boolean isSendEHF) {
		this.view = view;
		this.isSendEHF = isSendEHF;
		putValue(Action.NAME, "Godkjenn"+(isSendEHF?" og send EHF":""));
		putValue(Action.SHORT_DESCRIPTION,
				"Klikk her for å godkjenne innkjøpet"+(isSendEHF?" og sende EHF":""));
		putValue(Action.SMALL_ICON, GarrevexIcons
				.getIcon("images/16/shoppingcart_full_ok.png"));

		// The shortcut combines the key with the platform's menu modifier, for example Ctrl on
		// Windows.
		putValue(Action.ACCELERATOR_KEY, KeyStroke
				.getKeyStroke((isSendEHF?KeyEvent.VK_H:KeyEvent.VK_G), Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		
		putValue(Action.MNEMONIC_KEY, (isSendEHF?KeyEvent.VK_H:KeyEvent.VK_G));
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] models = this.view.datagrid.t.getSelectedObjects();
		// With an empty selection no dialog is opened.
		if (models.length > 0) {
			ZProgressDialog dialog = MessageBox
					.createProgressBar("Godkjenn"+(isSendEHF?" og send EHF":""));

			dialog.setDialogIcon(GarrevexIcons
					.getIcon("images/16/shoppingcart_full_ok.png"));
			dialog.setBannerIcon(GarrevexIcons
					.getIcon("images/32/shoppingcart_full_ok.png"));

			dialog.addTask(new ApprovePurchase(dialog, models,isSendEHF));

			dialog.showDialog();

			// Runs once showDialog has returned.
			this.view.activate();
		}
	}

	@Override
	public boolean isEnabled() {
		// Enabled only for status 10010. ApprovePurchase moves approved heads to 10012, which
		// takes them out of this action's scope.
		return view.status == 10010;
	}
}
