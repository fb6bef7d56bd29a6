/*
 * Swing action that hands the selected purchase order to the main form's ledger transfer.
 * Suppliers covered by the purchase matching system are refused with an error box, because they
 * must be handled from Dokumentflyt. The action is enabled only for status 10030 and only when the
 * company setting for purchase-to-ledger is on.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.PurchaseMatchingSystemUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class InnkjopToRegnskapAction extends AbstractAction {

	private InnkjopGrid view;

	public InnkjopToRegnskapAction(InnkjopGrid view) {
		this.view = view;
		putValue(Action.NAME, "Innkjøp til regnskap");
		putValue(Action.SHORT_DESCRIPTION,
				"Klikk her for å overføre innkjøpet til regnskap");
		putValue(Action.SMALL_ICON, GarrevexIcons
				.getIcon("images/16/address_book.png"));

		putValue(Action.ACCELERATOR_KEY, KeyStroke
				.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Only the single selected row is transferred.
		hodeObject selectedObject = (hodeObject) this.view.datagrid.t
				.getSelectedObject();
		// The check uses the supplier id stored as kundeid on the head.
		boolean isPOmatchingSystemAvailable = PurchaseMatchingSystemUtil.isPurchaseMatchingSystemAvailable(selectedObject.getKundeid());
		if(isPOmatchingSystemAvailable){
			MessageBox.createErrorMessageBox(view, "Feil", "Denne leverandøren må behandles fra Dokumentflyt").showDialog();
			return;
		}
		// Reached only when the supplier is outside the matching system.
		view.mainz.toLedger(selectedObject);
	}

	@Override
	public boolean isEnabled() {
		// Both conditions are required: grid status 10030 and the company flag read from
		// Workbench.
		return view.status == 10030 && Workbench.getFirma().getInnkjoptilregnskap();
	}
}
