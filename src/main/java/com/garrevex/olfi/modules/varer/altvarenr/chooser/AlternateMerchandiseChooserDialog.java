/*
 * Wraps the chooser panel in a dialog whose result is the merchandise the user picks. The OK
 * button and the table's default open action both call accept, which takes the table's focused row
 * as the exit value and closes the dialog. With no focused row a message is shown and the dialog
 * stays open, so an exit value is set only by an actual pick.
 */
package com.garrevex.olfi.modules.varer.altvarenr.chooser;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

public class AlternateMerchandiseChooserDialog extends StandardDialog<varerObject> {

	final AlternateMerchandiseChooserComponent alternateMerchandiseChooserComponent;
	
	public AlternateMerchandiseChooserDialog(String primaryMerchandiseId, List<varerObject> merchandisesToAllow) {
		// Passes a null parent on to the main constructor.
		this(null, primaryMerchandiseId, merchandisesToAllow);
	}
	
	public AlternateMerchandiseChooserDialog(Component parent, String primaryMerchandiseId, List<varerObject> merchandisesToAllow) {
		super(parent, "Alternativ vare", "Velg en alternativ vare i tabellen og trykk på Ok", GarrevexIcons.getIcon("images/32/package_into.png"), true);

		alternateMerchandiseChooserComponent = new AlternateMerchandiseChooserComponent(primaryMerchandiseId,merchandisesToAllow);
		setView(alternateMerchandiseChooserComponent);
		
		addAffirmativeButton(new AbstractOkAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				AlternateMerchandiseChooserDialog.this.accept();
			}
		});

		// Opening a row through the table's default open action accepts it just as pressing OK
		// does.
		alternateMerchandiseChooserComponent.getTable().getFunctionManager().setDefaultOpenAction(new AbstractAction("Bruk", GarrevexIcons.getIcon("images/16/check.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				AlternateMerchandiseChooserDialog.this.accept();
			}
		});
		
		addDefaultAbortButton();
		
		// The preferred size is 800 by 400 so that the table and the stock pane fit side by side.
		setPreferredSize(new Dimension(800, 400));
		
	}

	private void accept() {
		GarrevexTable<varerObject> table = alternateMerchandiseChooserComponent.getTable();
		
		varerObject focusedRow = table.getRowManager().getFocusedRow();
		if(focusedRow != null) {
			setExitValue(focusedRow);
			dispose();
		} else {
			MessageBox.showMessageBox(alternateMerchandiseChooserComponent, "Velg vare", "Du må velge en vare i tabellen");
		}
	}
}
