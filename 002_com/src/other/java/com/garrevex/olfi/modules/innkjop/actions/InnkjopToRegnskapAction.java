/*
 * Hands the purchase header selected in the grid to the view's mainz.toLedger, with
 * menu-shortcut+G as accelerator. It is enabled only when the view status is 10030 and the current
 * firm's getInnkjoptilregnskap flag is true. EditPriceAction uses the opposite flag for the same
 * status, so for a given firm only one of the two is enabled at 10030.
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
import javax.swing.KeyStroke;

public class InnkjopToRegnskapAction extends AbstractAction{

	private InnkjopGrid view;
	
	
	public InnkjopToRegnskapAction(InnkjopGrid view) {
		super();
		this.view = view;

		
		putValue(NAME, "Innkjøp til regnskap");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å overføre innkjøpet til regnskap");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/address_book.png"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_G;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		// The selection is cast to hodeObject, so any other row type throws ClassCastException;
		// isEnabled is the only gate before this.
		final Object selected =view.datagrid.t.getSelectedObject();
		view.mainz.toLedger((hodeObject)selected);
		
	}

	@Override
	public boolean isEnabled() {

			// Computed on every call instead of reading the stored enabled flag, so setEnabled has
			// no effect and the result follows view.status and the firm setting at the moment it
			// is asked.
			return view.status==10030&&Workbench.getFirma().getInnkjoptilregnskap();
			
	}
	

	
}
