/*
 * Deletes the order lines selected in an InnkjopGridLinjeGodkjent after showing a progress message
 * box titled as a deletion confirmation. The deletion itself runs as a DeleteOrderLines task,
 * which receives the selection, the view's hodedata and the hosting dialog. Unlike the other
 * actions in this package, it binds the bare Delete key and takes its enabled state from the
 * stored AbstractAction flag instead of a status check.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.DeleteOrderLines;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGridLinjeGodkjent;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class DeleteInnkjopLinesAction extends AbstractAction{

	private InnkjopGridLinjeGodkjent view;
	
	public DeleteInnkjopLinesAction(InnkjopGridLinjeGodkjent view) {
		super();
		this.view = view;

		putValue(NAME, "Slett innkjøpslinje");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å slette innkjøpslinjen");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));

		// A modifier mask of 0 means Delete alone fires the action, while the other actions here
		// require the menu-shortcut modifier.
		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_DELETE;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {


		Model [] selected = view.ordreTable.getSelectedObjects();

		
		// A null or empty selection shows no dialog, so nothing is deleted.
		if(selected!=null && selected.length>0){

			ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft sletting", "Ønsker du å slette de valgte ordrelinjene?");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_error.png"));
			// The dialog is both the host of the task and a constructor argument to
			// DeleteOrderLines, and the task is registered before showDialog is called.
			dialog.addTask(new DeleteOrderLines(selected,view.hodedata,dialog));
			dialog.showDialog();

		}
	}

	@Override
	public boolean isEnabled() {

		// Returns the stored flag, so availability is controlled by setEnabled rather than derived
		// from the grid's status.
		return super.isEnabled();
	}



}
