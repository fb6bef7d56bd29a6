/*
 * Swing action labelled for saving the unit relations of one merchandise; it carries an array of
 * varer_venhetObject handed in through the setter, and when performed it prints a message to
 * standard error if no array has been set.
 */
package com.garrevex.olfi.modules.varer.unit.actions;

import com.garrevex.dataObjects.varer_venhetObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class SaveMerchandiseRelations extends AbstractAction {
	/**
	 * Stays null until setMerchandiseUnitRelations is called.
	 */
	private varer_venhetObject[] merchandiseUnitRelations = null;
	
	public SaveMerchandiseRelations() {
		putValue(NAME, "Lagre relasjoner");
		putValue(SHORT_DESCRIPTION, "Lagre enhetene mot denne varen");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (merchandiseUnitRelations == null) {
			System.err.println("merchandiseUnitRelations == null!");
		}
	}

	public varer_venhetObject[] getMerchandiseUnitRelations() {
		return merchandiseUnitRelations;
	}

	public void setMerchandiseUnitRelations(varer_venhetObject[] merchandiseUnitRelations) {
		this.merchandiseUnitRelations = merchandiseUnitRelations;
	}

}
