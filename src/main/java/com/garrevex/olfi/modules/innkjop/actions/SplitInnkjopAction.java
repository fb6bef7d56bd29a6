/*
 * Tries InnkjopUtils.splitInnkjop on the selected header. On true, it refreshes the grid and shows
 * the split message. On false, it sets the header's ordretypeid to 10012, saves it with
 * DBService.lagre, refreshes the grid and shows the no-data-to-split message. Both branches end by
 * calling activate on the view. The action is enabled only at view status 10020.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;
import com.garrevex.olfi.modules.innkjop.util.InnkjopUtils;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class SplitInnkjopAction extends AbstractAction{

	private InnkjopGrid view;
	
	public SplitInnkjopAction(InnkjopGrid view) {
		super();
		this.view = view;

		putValue(NAME, "Splitt innkjøp på leverte");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å splitte innkjøpet på leverte");

		// The accelerator is menu-shortcut+X, but the mnemonic below is T; every other action in
		// this package uses the same key for both.
		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_T;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		final Object selected = view.datagrid.t.getSelectedObject();
		hodeObject hode = (hodeObject)selected;
		
		if(InnkjopUtils.splitInnkjop(hode)){
			view.datagrid.UpdateGrid();
			MessageBox.createMessageBox(Workbench.getMainFrame(),ResourceManager.getString("olfi.i.splitData.title"),ResourceManager.getString("olfi.i.splitData.message")).showDialog();
		}else{
			// When nothing is split, the header's order type is still changed to 10012, and the
			// save comes before UpdateGrid, so a grid reload from the database sees the new type.
			hode.setOrdretypeid(10012);
			DBService db = new DBService(hodeObject.class);
			db.lagre(hode);
			view.datagrid.UpdateGrid();
			MessageBox.createMessageBox(Workbench.getMainFrame(),ResourceManager.getString("olfi.i.splitData.title"),ResourceManager.getString("olfi.i.splitData.noDataToSplit.message")).showDialog();
		}
		
		// Reached on both branches, after the message box's showDialog returns.
		view.activate();

	
		
		
		
	}

	@Override
	public boolean isEnabled() {

			// Example: only status 10020 enables splitting; 10010, 10012 and 10030 all give false.
			return view.status==10020;
			
	}
	

	
}
