/*
 * Swing action for the Smartdok.no hours import: each time it fires, it creates a new
 * SmartdocHoursImportDialog and shows it centred. The constructor copies the name, clock icon and
 * tooltip into the action's properties, skipping any that are null.
 */
package com.garrevex.olfi.modules.project.smartdoc;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class SmartdocImportHoursAction extends AbstractAction {
	// Properties
	private static final String TITLE = "Smartdok.no";
	private static final String TOOLTIP = "Smartdok.no";
	private static final Icon ICON = GarrevexIcons
			.getIcon("images/16/clock.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

	public SmartdocImportHoursAction() {
		if (TITLE != null) {
			putValue(Action.NAME, TITLE);
		}
		if (ICON != null) {
			putValue(Action.SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
		}
		// ACCELERATOR is null, so no key binding is set.
		if (ACCELERATOR != null) {
			putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
		}
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		SmartdocHoursImportDialog importDialog = new SmartdocHoursImportDialog();
		importDialog.showDialogInCenter();
	}
}
