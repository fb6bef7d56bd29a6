/*
 * A menu action that replaces an order line's item id with the id of a given variant item. Its
 * label joins the names of the two variant dimensions, such as "Red - XL". It falls back to a
 * generic label when the pair or either member is null. The action is always enabled.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantdimensjonObject;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AlterVariantAction extends AbstractAction {

	private final linjeObject linje;
	private final varerObject vare;
	private final Pair<variantdimensjonObject, variantdimensjonObject> dims;
	
	
	
	public AlterVariantAction(linjeObject linje, varerObject vare, Pair<variantdimensjonObject, variantdimensjonObject> dims) {
		
		// Checking both members as well as the pair avoids a NullPointerException when building
		// the label.
		if(dims == null || dims.getFirst() == null || dims.getSecond() == null) {
			putValue(NAME, "Endring av variant");
		} else {
			putValue(NAME, dims.getFirst().getNavn() + " - " + dims.getSecond().getNavn());
		}
		putValue(SHORT_DESCRIPTION, "Endring av variant");
				
		this.linje = linje;
		this.vare = vare;
		this.dims = dims;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		// Only the item id is set on the line here. No other line field is changed by this method.
		linje.setVareid(vare.getVareid());
		
	}

	@Override
	public boolean isEnabled() {		
		return true;
	}

}
