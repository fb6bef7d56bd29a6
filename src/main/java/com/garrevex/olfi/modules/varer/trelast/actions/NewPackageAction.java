/*
 * Swing action that opens the package creator dialog centred on screen. When an item form is
 * given, the dialog starts on the id and supplier id of the item that form shows. Without a form,
 * the dialog opens with no preset values.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.packagecreator.PackageCreatorDialog;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Menu action that opens the new package dialog, bound to menu-shortcut+Y. Opened from the item
 * form, the dialog starts on that form's item and supplier.
 */
public class NewPackageAction extends AbstractAction {

	private final formVarer form;

	/**
	 * Used where there is no item form, so actionPerformed takes the branch with no preset item.
	 */
	public NewPackageAction() {
		this(null);
	}

	public NewPackageAction(formVarer form) {
		this.form = form;
		putValue(Action.SHORT_DESCRIPTION, "Opprett ny pakke");
		putValue(Action.NAME, "Ny pakke"); // NOI18N
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_new.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Y);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		PackageCreatorDialog c;
		if (form != null) {
			// The item is read at click time, so the dialog follows whichever item the form shows
			// then. The form's model must be a varerObject for this cast.
			varerObject vare = (varerObject) form.data.getModel();
			c = new PackageCreatorDialog(vare.getVareid(), vare.getLeverandorid());
		} else {
			c = new PackageCreatorDialog();
		}
		c.showDialogInCenter();
	}
}
