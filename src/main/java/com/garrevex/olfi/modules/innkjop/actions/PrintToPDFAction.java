package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.PrintPurchase;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class PrintToPDFAction extends AbstractAction{

	private InnkjopGrid view;
	
	
	public PrintToPDFAction(InnkjopGrid view) {
		super();
		this.view = view;

		
		putValue(NAME, "Skriv til pdf");
		putValue(AbstractAction.SHORT_DESCRIPTION,
				"Klikk her for å skrive ut til PDF");
		// The icon comes from ResourceManager's system file images rather than GarrevexIcons,
		// unlike the other actions in this package.
		putValue(AbstractAction.SMALL_ICON,ResourceManager.getSystemFileImageIcon("pdf"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_I,
				Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_I;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
	
		Model[] selected = view.datagrid.t.getSelectedObjects();
		// Print type 2 belongs to this action; the printer action passes 0 and the screen action
		// passes 1.
		printInnkjopOrdre(selected,2);

		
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
		
		// Example: status 10001 is editable through EditInnkjopAction but gives false here.
		return view.status==10010||view.status==10012;
	}
	
	
}
