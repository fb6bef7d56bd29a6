/*
 * Action that opens a dialog for editing the order properties of the selected order line. It is
 * enabled only when props on orders are switched on globally, a line with a product id is
 * selected, and PropOrderUtils finds at least one root property for that product. When the action
 * fires, the same root list is fetched again and passed to the dialog together with the form and
 * the line.
 */
package com.garrevex.olfi.modules.ordre.actions;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.prop_confObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.prop.order.PropOrderUtils;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class EditPropValuesForLine extends AbstractAction {

	private final OrdreForm ordreForm;

	public EditPropValuesForLine(OrdreForm ordreForm) {
		this.ordreForm = ordreForm;
		
		this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/13/preferences.png"));
		this.putValue(Action.NAME, "Editer linje egenskaper");
		this.putValue(Action.SHORT_DESCRIPTION, "Klikk her for å editere egenskaper på den valgte linjen.");
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// A null selection, or a line without a vareid, does nothing.
		linjeObject line = (linjeObject) ordreForm.ordreTable.getSelectedObject();
		if (line != null && line.getVareid() != null) {
			List<prop_confObject> propsForThisObject = PropOrderUtils.getProductOrderPropsRootList(line.getVareid());
			System.err.println("XXXXXXXXXXXXXXXXXXXXXXXX : " + line.getVarenavn() + " linjeid : " + line.getLinjeid());
			PropOrderUtils.showPropsForLineDialog(ordreForm, line, propsForThisObject);
		}
	}
	
	@Override
	public boolean isEnabled() {
		// Each time enablement is queried a property lookup runs, so the state follows the current
		// selection.
		if (OrderVisualController.isPropsOnOrderActive()) {
			linjeObject line = (linjeObject) ordreForm.ordreTable.getSelectedObject();
			if (line != null && line.getVareid() != null) {
				List<prop_confObject> propsForThisObject = PropOrderUtils.getProductOrderPropsRootList(line.getVareid());
				if (!propsForThisObject.isEmpty()) {
					return true;
				}
			}
		}	
		return false;
	}

}
