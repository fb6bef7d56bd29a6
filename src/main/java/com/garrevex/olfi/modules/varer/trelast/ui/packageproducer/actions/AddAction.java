/*
 * Swing toolbar and menu action that asks the producer form to add a line. It sets a name,
 * tooltip, icon, the menu-shortcut-plus-L accelerator and an L mnemonic.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.packageproducer.PackageProducerForm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class AddAction extends AbstractAction
{

	private PackageProducerForm view;

	public AddAction(PackageProducerForm view)
	{

		this.view = view;
		putValue(Action.NAME, "Legg til");
		putValue(Action.SHORT_DESCRIPTION, "Legg til linje");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_add.png"));

		// Resolves to Ctrl+L or Cmd+L depending on the platform's menu shortcut mask.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_L);
	}

	public void actionPerformed(ActionEvent e)
	{

		view.addLine();

	}

	/**
	 * Always enabled, so adding never depends on form state.
	 */
	@Override
	public boolean isEnabled()
	{

		return true;
	}

}
