/*
 * A Swing action for registering or swapping the package on a single selected order line. Its
 * enabled state and label are recomputed from the current table selection whenever they are
 * queried. It is enabled only when exactly one line is selected and TrelastUtil recognises that
 * line's item and unit as a package item. Running it opens a PakkeChooser for that line, whose
 * grid-update hook redraws the order table.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.varer.trelast.ui.PakkeChooser;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

public class AlterPackage extends AbstractAction {

	private OrdreForm ordreForm;

	public AlterPackage(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/box_edit.png"));
		putValue(NAME,"Registrer pakke");
		putValue(SHORT_DESCRIPTION,"Her kan du registrere eller bytte pakke.");		
		putValue(MNEMONIC_KEY, KeyEvent.VK_R);
	}

	@Override
	public Object getValue(String key) {
		// Only NAME is overridden. Other keys, or a selection of zero or several lines, or a null
		// pakkenr, fall back to the stored values; for example pakkenr "123" yields "Bytt pakke
		// (123)".
		if(key != null && key.equalsIgnoreCase(NAME)) {
			Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();

			if(lineObjects != null && lineObjects.length == 1) {
				linjeObject v = (linjeObject) lineObjects[0];
				String pakkenr = v.getPakkenr();
				if(pakkenr != null) {
					return "Bytt pakke ("+pakkenr+")";
				}
			}				  
		}
		return super.getValue(key);
	}

	@Override
	public boolean isEnabled() {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();

		// The one-line rule makes a multi-line selection disable the action even if every selected
		// line is a package item.
		if(lineObjects != null && lineObjects.length == 1) {
			linjeObject v = (linjeObject) lineObjects[0];
			return TrelastUtil.isTrelastPakkeVare(v.getVareid(), v.getVenhetid()); 
		}else {
			return false;
		}		
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] lineObjects = ordreForm.ordreTable.getSelectedObjects();

		// The chooser receives the first selected line together with the order header data.
		PakkeChooser batch = new PakkeChooser((linjeObject)lineObjects[0], ordreForm.hodedata) {			
			@Override
			public void updateOrdreGrid() {
				ordreForm.updateTable(true, false);			
			}
		};

		batch.showDialog();
	}

}
