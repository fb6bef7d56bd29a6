/*
 * Opens the package change dialog from a menu or toolbar entry that has a title, icon, tooltip,
 * Ctrl/Cmd+D shortcut and D mnemonic. Each trigger builds a new ChangePackageDialog seeded by
 * getDefaultPackage and shows it centred.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagechange.ChangePackageDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ChangePackageAction extends AbstractAction {
	private static final String TITLE = "Endre pakke";
	private static final String TOOLTIP = "Endre pakke";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_gear.png");
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = KeyEvent.VK_D;
	
	public ChangePackageAction() {
        // Each key is set only when its constant is non-null, so a null icon or shortcut leaves
        // that property unset.
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        
        putValue(MNEMONIC_KEY, MNEMONIC);
    }
	
	/**
	 * Returning null starts the dialog with no package chosen. Subclasses can override this
	 * protected hook to give a starting package.
	 */
	protected trelast_pakkeObject getDefaultPackage() {
		return null;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		ChangePackageDialog dialog = new ChangePackageDialog(getDefaultPackage());
		dialog.showDialogInCenter();
	}
}
