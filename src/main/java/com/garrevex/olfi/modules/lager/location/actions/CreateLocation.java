/*
 * Swing action that switches the form to the location panel, starts a new location with ny(), and
 * pre-fills its storage id from the selected tree node. formLagerlokasjon supplies the panel
 * switch, the location editor and the selection; with no selection the new location gets no
 * storage.
 */
package com.garrevex.olfi.modules.lager.location.actions;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.lokasjonObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.lager.location.components.StorageNode;
import com.garrevex.olfi.modules.lager.location.components.StorageType;
import com.garrevex.olfi.modules.lager.location.formLagerlokasjon;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class CreateLocation extends AbstractAction {

	private final formLagerlokasjon parent;
			
	
	public CreateLocation(formLagerlokasjon parent) {				
		putValue(NAME, "Opprett lokasjon");					
		putValue(SHORT_DESCRIPTION, "Opprett lokasjon");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/jar_bean_add.png"));
		// Insert combined with the platform's menu shortcut modifier, such as Ctrl or Cmd.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(MNEMONIC_KEY, KeyEvent.VK_INSERT);
		this.parent = parent;
		
	}		
	@Override
	public void actionPerformed(ActionEvent e) {
		parent.setPanel(StorageType.LOCATION);
		parent.getLokasjon().ny();
		try {
			StorageNode sn = parent.getSelectedNode();
			// A location node's lagerId is the id of its storage, while a storage node's own id is
			// the storage id; the root (NONE) matches neither branch and leaves the field unset.
			if (sn.getType() == StorageType.LOCATION){
				System.out.println("setter lagerid til: " + sn.getLagerId());
				((lokasjonObject)parent.getLokasjon().data.getModel()).setLagerid(sn.getLagerId());	
			} else if (sn.getType() == StorageType.STORAGE){				
				System.out.println("sn.getNodeID(): " + sn.getNodeID());
				((lokasjonObject)parent.getLokasjon().data.getModel()).setLagerid(sn.getNodeID());		
			}
		} catch (NotFoundException ex ){
			// no node selected, keep the new location without a storage
		}
		
	}
	/**
	 * Overriding this ignores the stored enabled flag, so setEnabled has no effect; the answer is
	 * worked out from the current selection on every call.
	 */
	@Override
	public boolean isEnabled() {
		try {
			parent.getSelectedNode();
			return true;
		} catch (NotFoundException ex ){
			return false;
		}

	}
	
	
	
}
