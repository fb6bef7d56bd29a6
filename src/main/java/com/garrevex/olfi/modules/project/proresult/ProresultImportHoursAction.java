package com.garrevex.olfi.modules.project.proresult;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocHoursImportDialog;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Menu action that opens the same hours import dialog as the Proplan action, titled "Proresult".
 */
public class ProresultImportHoursAction extends AbstractAction {
	/**
	 * Creates the action instance
	 */
	public ProresultImportHoursAction() {
		// Properties are set only when non-null; ACCELERATOR is null, so no key binding is
		// installed.
		if (TITLE != null)
			this.putValue(AbstractAction.NAME, TITLE);

		if (ICON != null)
			this.putValue(AbstractAction.SMALL_ICON, ICON);

		if (TOOLTIP != null)
			this.putValue(AbstractAction.SHORT_DESCRIPTION, TOOLTIP);

		if (ACCELERATOR != null)
			this.putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);

	}

	/**
	 * Title of the action
	 */
	private static final String TITLE = "Proresult";

	/**
	 * Icon of the action
	 */
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/clock.png");

	/**
	 * Tool tip text
	 */
	private static final String TOOLTIP = "Proresult";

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
		// TITLE is handed to the dialog as its title.
		new SmartdocHoursImportDialog(TITLE).showDialogInCenter();
	}

}
