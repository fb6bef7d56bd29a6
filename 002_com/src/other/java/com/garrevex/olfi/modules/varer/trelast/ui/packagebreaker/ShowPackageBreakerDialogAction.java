/*
 * Registers a Swing action that opens a new PackageBreakerDialog centred on screen each time it
 * fires, with a title, a small icon, a tooltip, an accelerator key and a mnemonic set as action
 * values.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowPackageBreakerDialogAction extends AbstractAction
{
	private static final String TITLE = "Bryt pakke";
	private static final String TOOLTIP = "Bryt pakke";

	{
		// The initializer can read ICON, ACCELERATOR and MNEMONIC though they are declared below
		// it, because static fields are set when the class initializes, before any instance
		// exists.
		if (TITLE != null)
			putValue(AbstractAction.NAME, TITLE);

		if (ICON != null)
			putValue(AbstractAction.SMALL_ICON, ICON);

		if (TOOLTIP != null)
			putValue(AbstractAction.SHORT_DESCRIPTION, TITLE);

		if (ACCELERATOR != null)
			putValue(AbstractAction.ACCELERATOR_KEY, ACCELERATOR);

		putValue(AbstractAction.MNEMONIC_KEY, MNEMONIC);
	}

	private static final Icon ICON = GarrevexIcons.getIcon("images/16/split.png");
	/**
	 * The menu shortcut mask makes the shortcut Ctrl+L on most platforms and Command+L on macOS.
	 */
	private static final KeyStroke ACCELERATOR = KeyStroke
			.getKeyStroke('L', Toolkit.getDefaultToolkit()
					.getMenuShortcutKeyMask());
	private static final int MNEMONIC = 'L';

	public ShowPackageBreakerDialogAction()
	{
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		PackageBreakerDialog dialog = new PackageBreakerDialog();
		dialog.showDialogInCenter();

	}

}
