/*
 * Shows a fixed-size dialog whose only content is a table of the given order head's
 * freight-package rows. Deleting happens inside that table, and the single button only closes the
 * dialog.
 */
package com.garrevex.olfi.modules.klargjoring.dialogs;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class RemoveSSCCFromOrderDialog extends StandardDialog {

	public RemoveSSCCFromOrderDialog(hodeObject head) {
		super("Fraktpakker", "Slett og fjern fraktpakker fra ordre", GarrevexIcons.getIcon("images/32/box_delete.png"));
		
		RemoveSSCCFromOrderTable mm = new RemoveSSCCFromOrderTable(head);
		
		setView(mm);
		// This is the affirmative button, but it only disposes. The table writes each delete to
		// the database at once, so closing never undoes anything.
		addAffirmativeButton(new AbstractAction("Lukk", GarrevexIcons.getIcon("images/16/error.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		
		setPreferredSize(new Dimension(400, 400));
	}
	
}
