/*
 * Sends the purchases selected in the grid to a PrintPurchase task with print type 1, run inside a
 * cancelable progress dialog titled "Skriv ut", with menu-shortcut+O as accelerator. Its
 * printInnkjopOrdre body is identical to those in the printer and PDF actions, which pass types 0
 * and 2. Unlike those two, it has no status check.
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

public class PrintToScreenAction extends AbstractAction{

	private InnkjopGrid view;
	
	
	public PrintToScreenAction(InnkjopGrid view) {
		super();
		this.view = view;

		
		putValue(NAME, "Skriv til skjerm");
		putValue(AbstractAction.SHORT_DESCRIPTION,
				"Klikk her for å vise rapport til skjerm");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/tv.png"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_O,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_O;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	
		Model[] selected = view.datagrid.t.getSelectedObjects();
		// Print type 1 belongs to this action; the printer action passes 0 and the PDF action
		// passes 2.
		printInnkjopOrdre(selected,1);

		
	}
	
	
	
	private void printInnkjopOrdre(Model[] selected, int printType) {
		// Only the length is checked, so a null array would throw NullPointerException, while an
		// empty selection shows no dialog.
		if(selected.length>0){
			ZProgressDialog dialog = MessageBox.createProgressBarCancel("Skriv ut");
			dialog.addTask(new PrintPurchase(dialog,selected,printType));
			dialog.showDialog();

		}
	}

	@Override
	public boolean isEnabled() {
		
		// Returns the stored flag, so unlike the printer and PDF actions this stays enabled at any
		// view status unless setEnabled(false) is called.
		return super.isEnabled();
	}
	
	
}
