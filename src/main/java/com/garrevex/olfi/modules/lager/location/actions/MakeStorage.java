/*
 * Swing action that switches formLagerlokasjon to the storage panel and starts a new storage
 * record there through ny(); unlike CreateLocation it needs no selection and keeps the default
 * enabled state.
 */
package com.garrevex.olfi.modules.lager.location.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.location.components.StorageType;
import com.garrevex.olfi.modules.lager.location.formLagerlokasjon;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class MakeStorage extends AbstractAction {

	private final formLagerlokasjon parent;
	public MakeStorage(formLagerlokasjon parent) {		
		
		putValue(NAME, "Opprett lager");					
		putValue(SHORT_DESCRIPTION, "Opprett lager");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/storage.png"));
		this.parent = parent;
		
	}		
	@Override
	public void actionPerformed(ActionEvent e) {
		parent.setPanel(StorageType.STORAGE);
		parent.getLager().ny();
		
	}
	
	
}
