package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Menu action that opens the new package dialog, bound to menu-shortcut+Y.
 */
public class NewPackageAction extends AbstractAction {

	public NewPackageAction() {
		putValue(Action.SHORT_DESCRIPTION, "Opprett ny pakke");
		putValue(Action.NAME, "Ny pakke"); // NOI18N
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_new.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Y);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PackageCreatorDialog c = new PackageCreatorDialog();
		c.showDialogInCenter();
	}
}
