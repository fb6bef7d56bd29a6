/*
 * Opens the package transfer dialog, optionally for a given package number, from an entry with a
 * title, icon, tooltip and Ctrl/Cmd+G shortcut. The number can be set at construction or later
 * through the setter. Each trigger builds a new PackageTransferDialog with the current number and
 * shows it centred.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer.PackageTransferDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowTransferPackageDialogAction extends AbstractAction {
	private static final String TITLE = "Pakkeoverføring";
	private static final String TOOLTIP = "Pakkeoverføring";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/storageinto.png");
	private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	private static final int MNEMONIC = 0;

	private String packageNumber;
	
	public ShowTransferPackageDialogAction() {
        // With no package number, the dialog is opened with null.
        this(null);
	}

	public ShowTransferPackageDialogAction(String packageNumber) {
		super();
		
		
        // Each property is set only when its constant is non-null, and no mnemonic key is set.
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
        

		this.packageNumber = packageNumber;
	}

	public String getPackageNumber() {
		return packageNumber;
	}

	public void setPackageNumber(String packageNumber) {
		// The value is read when the action fires, so setting it changes what the next dialog
		// opens with.
		this.packageNumber = packageNumber;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		new PackageTransferDialog(packageNumber).showDialogInCenter();
	}
}
