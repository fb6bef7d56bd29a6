package com.garrevex.olfi.modules.project.goliath;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocHoursImportDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Swing action that opens the shared Smartdoc hours import dialog in Goliath mode; shows a clock
 * icon and uses no mnemonic.
 */
public class GoliathImportHoursAction extends AbstractAction {
	private final static String TITLE = "Goliath";
	private final static String TOOLTIP = "Goliath";
	
	/* icon for the action, change path if necessary */
	private final static Icon ICON = GarrevexIcons.getIcon("images/16/clock.png");
	/* accelerator for the action, change as necesary */
	private final static KeyStroke ACCELERATOR = null;
	/* use VK_* values from the java.awt.event.KeyEvent class, 0 = no mnemonic*/
	private final static int MNEMONIC = 0;
	
	public GoliathImportHoursAction() {
		// Every value is optional, so a key is only put when its constant is set; the accelerator
		// is null and never gets put.
		if (TITLE != null) {
			putValue(AbstractAction.NAME, TITLE);
		}
		if (ICON != null) {
			putValue(AbstractAction.SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
		}
	}
	
	/**
	 * Opens the hours import dialog for Goliath.
	 *
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The dialog is reused from the Smartdoc module, and the "Goliath" argument picks the
		// Goliath import path.
		new SmartdocHoursImportDialog("Goliath").showDialogInCenter();
		
	}

}
