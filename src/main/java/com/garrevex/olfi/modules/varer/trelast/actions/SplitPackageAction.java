/*
 * Swing action that opens a SplitPackageDialog, centered, seeded with the package from
 * getDefaultPackage. The constructor fills in the action's name, icon, tooltip, shortcut and
 * mnemonic, so menus and toolbars built from it show them.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagesplitter.SplitPackageDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SplitPackageAction extends AbstractAction {
	
	@Override
	public void actionPerformed(ActionEvent e) {
		SplitPackageDialog dlg = new SplitPackageDialog(getDefaultPackage());
		dlg.showDialogInCenter();
	}
	
	/**
	 * Protected hook: here it returns null, so the dialog starts with no package unless a subclass
	 * overrides it.
	 */
	protected trelast_pakkeObject getDefaultPackage() {
		return null;
	}

	private static final String TITLE = "Splitt pakke";
	private static final String TOOLTIP = "Splitt pakke";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_gear.png");
	/**
	 * The menu shortcut mask is Ctrl on most platforms and Command on macOS, so the accelerator is
	 * Ctrl+X or Cmd+X.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_X;
	public SplitPackageAction() {
		super();
		if(TITLE != null) {
			putValue(AbstractAction.NAME, TITLE);
		}
		if(ICON != null) {
			putValue(AbstractAction.SMALL_ICON, ICON);
		}
		if(TOOLTIP != null) {
			putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
		}
		if(ACCELERATOR != null) {
			putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
		}
		putValue(AbstractAction.MNEMONIC_KEY, MNEMONIC);
	}
	
	
}
