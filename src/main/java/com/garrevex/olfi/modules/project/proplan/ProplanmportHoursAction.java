package com.garrevex.olfi.modules.project.proplan;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocHoursImportDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Menu action that opens the hours import dialog titled "Proplan".
 */
public class ProplanmportHoursAction extends AbstractAction {

	/**
	 * Creates the action instance
	 */
	public ProplanmportHoursAction() {
		// Each property is set only when non-null, so an unset constant leaves the action's
		// default in place; ACCELERATOR is null and is therefore skipped.
		if (TITLE != null) {
			this.putValue(AbstractAction.NAME, TITLE);
		}
		if (ICON != null) {
			this.putValue(AbstractAction.SMALL_ICON, ICON);
		}
		if (TOOLTIP != null) {
			this.putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);
		}
		if (ACCELERATOR != null) {
			this.putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);
		}
	}

	/**
	 * Title of the action
	 */
	private static final String TITLE = "Proplan";

	/**
	 * Icon of the action
	 */
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/clock.png");

	/**
	 * Tool tip text
	 */
	private static final String TOOLTIP = "Proplan";

	/**
	 * Accelerator key
	 */
	private static final KeyStroke ACCELERATOR = null;

	/**
	 * Mnemonic for action
	 */
	@SuppressWarnings("unused")
	private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

	/**
	 * Action of the action
	 * 
	 * @param e
	 *            NOT USED
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// TITLE is passed to the dialog, so changing the title also changes what the dialog
		// receives.
		new SmartdocHoursImportDialog(TITLE).showDialogInCenter();
	}
}
