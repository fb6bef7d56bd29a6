/*
 * Follows the same path as EditInnkjopAction, passing the selected header and the datagrid to
 * mainz.endreInnkjopKladd, then calls activate on the view. It uses menu-shortcut+D. It is enabled
 * at status 10030 only when the firm's getInnkjoptilregnskap flag is false, which is the opposite
 * of InnkjopToRegnskapAction.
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

public class EditPriceAction extends AbstractAction{

	private InnkjopGrid view;

	
	public EditPriceAction(InnkjopGrid view) {
		super();
		this.view = view;

		putValue(NAME, "Endre priser");
		putValue(AbstractAction.SHORT_DESCRIPTION,"Klikk her for å endre priser");
		putValue(AbstractAction.SMALL_ICON,GarrevexIcons.getIcon("images/16/shoppingcart_full_money.png"));

		KeyStroke accelKey = KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
		putValue(AbstractAction.ACCELERATOR_KEY, accelKey);
		int mnemonicKey = KeyEvent.VK_D;
		putValue(AbstractAction.MNEMONIC_KEY, mnemonicKey);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {

		
		final Object selected =view.datagrid.t.getSelectedObject();
		view.mainz.endreInnkjopKladd((hodeObject)selected, view.datagrid);
		// EditInnkjopAction does not make this call; here activate runs once endreInnkjopKladd has
		// returned.
		view.activate();

	
		
		
		
	}

	@Override
	public boolean isEnabled() {

			// Example: at status 10030 with the flag true, this returns false and
			// InnkjopToRegnskapAction returns true; with the flag false, the results swap.
			return view.status==10030&&!Workbench.getFirma().getInnkjoptilregnskap();
			
	}
	

	
}
