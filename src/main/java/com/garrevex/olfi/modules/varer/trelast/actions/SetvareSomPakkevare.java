/*
 * Swing action that marks the item shown in the given form as a package item through TrelastUtil.
 * It then reloads that item into the form and shows a status box naming its id. The form must not
 * be null, since actionPerformed reads its model directly.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action that marks the item currently shown in the form as a package item, then reloads that
 * item.
 */
public class SetvareSomPakkevare extends AbstractAction{

	private final formVarer form;
	
	public SetvareSomPakkevare(formVarer form) {
		super();
		putValue(Action.SHORT_DESCRIPTION, "Sett vare som pakkevare");
		putValue(Action.NAME, "Sett vare som pakkevare");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_ok.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
		this.form = form;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The id is kept in a local, so the same id is used for the update, the reload and the
		// message.
		String vareid = ((varerObject) form.data.getModel()).getVareid();
		TrelastUtil.setAsPakkevare(vareid);
		
		// Reloading after the update lets the form show the item's new state.
		form.data.hente(4,vareid);
		MessageBox.createMessageBox("Status", "Varen med vareid " + vareid + "\ner satt som trelastvare");
	}
	
}
