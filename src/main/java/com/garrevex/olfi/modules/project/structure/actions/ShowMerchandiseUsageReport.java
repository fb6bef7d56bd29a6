/*
 * Swing action for the "Vareforbruk" menu entry. It carries a title, tooltip and package-print
 * icon, and holds the project object passed to its constructor. Running it throws
 * UnsupportedOperationException.
 */
package com.garrevex.olfi.modules.project.structure.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowMerchandiseUsageReport extends AbstractAction {
	
	private static final String TITLE = "Vareforbruk";
	private static final String TOOLTIP = "Vareforbruk";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/package_print.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;
	
	private final prosjektObject project;

	/**
	 * Stores only non-null values as properties, so no accelerator key is set. The project is kept
	 * in a final field.
	 */
	public ShowMerchandiseUsageReport(prosjektObject project) {
		
		if (TITLE != null) {
			putValue(NAME, TITLE); // NOI18N
		}
		if (ICON != null) {
			putValue(SMALL_ICON, ICON); // NOI18N
		}
		if (TOOLTIP != null) {
			putValue(SHORT_DESCRIPTION, TOOLTIP); // NOI18N
		}
		if (ACCELERATOR != null) {
			putValue(ACCELERATOR_KEY, ACCELERATOR); // NOI18N
		}
		
		this.project = project;
	}
	
	@Override
    public void actionPerformed(ActionEvent e) {
 
		throw new UnsupportedOperationException("Not supported yet.");
    }
}
