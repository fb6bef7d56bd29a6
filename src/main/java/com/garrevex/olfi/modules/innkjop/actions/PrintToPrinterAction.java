/*
 * Sends the purchases selected in the grid to a PrintPurchase task with print type 0, run inside a
 * cancelable progress dialog titled "Skriv ut", with menu-shortcut+P as accelerator. Its
 * printInnkjopOrdre body is identical to those in PrintToPDFAction and PrintToScreenAction, which
 * pass types 2 and 1. It is enabled only at view statuses 10010 and 10012.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.PrintPurchase;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class PrintToPrinterAction extends AbstractAction{

	private InnkjopGrid view;
	
	
	public PrintToPrinterAction(InnkjopGrid view) {
		super();
		this.view = view;

		
		putValue(NAME, "Skriv ut");
		putValue(AbstractAction.SHORT_DESCRIPTION,
				"Klikk her for å skrive ut");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/shoppingcart_full_print.png"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_P,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_P;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	
		Model[] selected = view.datagrid.t.getSelectedObjects();
		// Print type 0 belongs to this action; the screen action passes 1 and the PDF action
		// passes 2.
		printInnkjopOrdre(selected,0);

		
	}
	
	
	
	private void printInnkjopOrdre(Model[] selected, int printType) {
		// Only the length is checked, so a null array would throw NullPointerException, while an
		// empty selection shows no dialog.
		if(selected.length>0){
			ZProgressDialog dialog = MessageBox.createProgressBarCancel("Skriv ut");
			// The dialog is passed into PrintPurchase as well as hosting it, and the task is added
			// before showDialog.
			dialog.addTask(new PrintPurchase(dialog,selected,printType));
			dialog.showDialog();

		}
	}

	@Override
	public boolean isEnabled() {
		
		// Example: status 10020 or 10030 gives false, so printing is off once a purchase has moved
		// to those statuses.
		return view.status==10010||view.status==10012;
	}
	
	
}
