/*
 * Opens the purchase header selected in the grid for editing through mainz.endreInnkjopKladd,
 * passing the datagrid along, with menu-shortcut+E as accelerator. It is enabled only for view
 * statuses 10001, 10010 and 10012.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class EditInnkjopAction extends AbstractAction{

	private InnkjopGrid view;

	
	public EditInnkjopAction(InnkjopGrid view) {
		super();
		this.view = view;

		putValue(NAME, "Endre innkjøp");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å endre innkjøpet");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/shoppingcart_full_edit.png"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_E;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		
		// The selection is cast to hodeObject, so a different row type throws ClassCastException.
		final Object selected =view.datagrid.t.getSelectedObject();
		view.mainz.endreInnkjopKladd((hodeObject)selected, view.datagrid);

		
		
		
	}

	@Override
	public boolean isEnabled() {

			// Recomputed from view.status on each call; for example, status 10020 or 10030 gives
			// false, so this action is off wherever OpenMerchandiseReception, Split, EditPrice and
			// InnkjopToRegnskap can be on.
			return view.status==10012||view.status==10010||view.status==10001;
			
	}
	

	
}
