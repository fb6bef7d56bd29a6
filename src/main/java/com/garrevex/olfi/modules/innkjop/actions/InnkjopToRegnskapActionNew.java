/*
 * Swing action that passes the selected purchase order to the main form as an inbound document,
 * the Dokflyt route to the ledger. Its enable rule matches InnkjopToRegnskapAction (status 10030
 * plus the company's purchase-to-ledger flag), but it makes no supplier matching check.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class InnkjopToRegnskapActionNew extends AbstractAction {

	private InnkjopGrid view;
	
	public InnkjopToRegnskapActionNew(InnkjopGrid view) {
		this.view = view;
		putValue(Action.NAME, "Innkjøp til regnskap(Dokflyt)");
		putValue(Action.SHORT_DESCRIPTION,
				"Klikk her for å overføre innkjøpet til regnskap(Dokflyt)");
		putValue(Action.SMALL_ICON, GarrevexIcons
				.getIcon("images/16/address_book.png"));

		putValue(Action.ACCELERATOR_KEY, KeyStroke
				.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit()
						.getMenuShortcutKeyMask()));
		
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_D);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Object selectedObject = this.view.datagrid.t
				.getSelectedObject();
		// The grid rows are purchase heads, so the selection is cast to hodeObject before it is
		// handed over.
		view.mainz.toInnboundDocument((hodeObject) selectedObject);
	}

	@Override
	public boolean isEnabled() {
		return view.status == 10030 && Workbench.getFirma().getInnkjoptilregnskap();
	}
}
