/*
 * A Swing action that asks the grid's mainz to open a new draft purchase header for the grid's
 * current status, then calls activate on the grid. It is enabled for status 10001 or 10010 and
 * uses menu shortcut plus N as the accelerator.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * <p>This action is used for creating new purchases on the 
 * "Innkjop" grid.</p>
 * 
 * 
*/
public class CreateInnkjopAction extends AbstractAction {
	
	private InnkjopGrid view;
	
	public CreateInnkjopAction(InnkjopGrid view) {
		
		this.view = view;
		putValue(Action.NAME, "Nytt Innkj\u00f8p");
		putValue(Action.SHORT_DESCRIPTION, "Klikk her for \u00e5 opprette et nytt innkj\u00f8p");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/shoppingcart_full_new.png"));
		
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
				KeyEvent.VK_N, Toolkit.getDefaultToolkit()
				.getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_N);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Go to a new purchase form
		view.mainz.newInnkjopKladdHode(view.status);
		view.activate();
	}
	
	/**
	 * isEnabled only governs controls bound to the action. actionPerformed does not check the
	 * status itself, so any status value reaches newInnkjopKladdHode.
	 */
	@Override
	public boolean isEnabled() {
		return (view.status==10001 || view.status==10010);
	}
}
