/*
 * A Swing action that, while the grid's status is 10020, hands the grid's single selected row to
 * showKlargjoringsForm on the grid.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * <p>This action is used for reporting purchases on the 
 * "Innkjop" grid into storage, by opening the preparation form
 * for the selected purchase.</p>
 * 
 * 
*/
public class ApproveToStorageAction extends AbstractAction {
	
	private InnkjopGrid view;
	
	public ApproveToStorageAction(InnkjopGrid view) {
		
		this.view = view;
		putValue(Action.NAME, "Meld inn p\u00e5 lager");
		putValue(Action.SHORT_DESCRIPTION, "Klikk her for \u00e5 melde inn p\u00e5 lager");	
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_factory.png"));
		
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_G, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_G);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Unlike the other grid actions, this reads one selected object instead of the array and
		// has no empty check. Whatever getSelectedObject returns, including null, is cast and
		// passed on. A selected row that is not a hodeObject makes the cast throw
		// ClassCastException.
		Object selected = view.datagrid.t.getSelectedObject();
		view.showKlargjoringsForm((hodeObject)selected);
	}
	
	@Override
	public boolean isEnabled() {
		return (view.status==10020);
	}
}
