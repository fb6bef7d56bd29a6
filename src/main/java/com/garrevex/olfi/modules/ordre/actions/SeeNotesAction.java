/*
 * Opens the notes for the first invoice selected in the invoice-history view as an overlay on that
 * view. The overlay title combines the invoice's order number and name.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.ordre.subforms.OrderNotes;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class SeeNotesAction extends AbstractAction {

	private formFakturahistorikk view;

	public SeeNotesAction(formFakturahistorikk view) {
		this.putValue(AbstractAction.NAME, "Notater på faktura");
		this.putValue(AbstractAction.SHORT_DESCRIPTION, "Se og endre notater på faktura.");
		this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/note.png"));
		// The accelerator uses the platform's menu shortcut modifier, so it is Ctrl+N or Cmd+N
		// depending on the system.
		this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_N, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		this.putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_N);
        this.view = view;
	}

	@Override
	public void actionPerformed(final ActionEvent evt) {
		final Model[] models = view.getData().t.getSelectedObjects();

		if (models != null && models.length > 0) {
			// Only the first selected row is used. It is cast to stathodeObject, and its stathode
			// id keys the OrderNotes panel, which is created with true as its second argument.
			stathodeObject s = (stathodeObject) models[0];

			OrderNotes notater = new OrderNotes(s.getStathodeid(), true);
			view.showOverlay(notater, "Notater: " + s.getOrdrenr() + " ," + s.getNavn());
		}
	}

}
