/*
 * A Swing action that deletes the selected purchases by queuing a DeleteInnkjopOrder task in a
 * progress message box that asks for confirmation, then calls activate on the grid. It is bound to
 * the Delete key without modifiers and is enabled for status 10001, 10010 or 10012.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.actions.runnables.DeleteInnkjopOrder;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * <p>This action is used for deleting purchases from the 
 * "Innkjop" grid.</p>
 *
*/
public class DeleteInnkjopAction extends AbstractAction {
	
	private InnkjopGrid view;
	
	public DeleteInnkjopAction(InnkjopGrid view) {
		
		this.view = view;
		putValue(Action.NAME, "Slett");
		putValue(Action.SHORT_DESCRIPTION, "Klikk her for \u00e5 slette innkj\u00f8pet");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
		
		
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_DELETE, 0));
		
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_DELETE);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		Model[] selected = view.datagrid.t.getSelectedObjects();
		if (selected.length > 0) {
			ZProgressDialog dialog = MessageBox.createProgressMessageBox("Bekreft sletting", "\u00d8nsker du \u00e5 slette de valgte ordrene?");
			dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/shoppingcart_full_error.png"));
			dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/shoppingcart_full_error.png"));
			// The flag passed to DeleteInnkjopOrder is true when the grid's status is 10001 or
			// when the event's id is 0, and false otherwise. A normal button or key press carries
			// ActionEvent.ACTION_PERFORMED (1001), so on a grid with status 10010 it gives false.
			// A caller that builds its own event with id 0 forces true.
			if (view.status == 10001 || evt.getID() == 0) {
				dialog.addTask(new DeleteInnkjopOrder(selected, true, dialog));
			}
			else {
				dialog.addTask(new DeleteInnkjopOrder(selected, false, dialog));
			}
			dialog.showDialog();
			view.activate();
		}
	}

	@Override 
	public boolean isEnabled() {
		return (view.status==10001 || view.status == 10010 || view.status == 10012);
	}
}
