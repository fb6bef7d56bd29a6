/*
 * Edits one variant dimension through a Swing action. actionPerformed opens an AddDimensionDialog
 * on the dimension given at construction. When that dialog is confirmed, it asks the owning
 * VariantForm to refresh. The form and the dimension are fixed for each instance, so each variant
 * needs its own action.
 */
package com.garrevex.olfi.modules.varer.variant.table.actions;

import com.garrevex.dataObjects.variantdimensjonObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.modules.varer.variant.dialog.AddDimensionDialog;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class AlterVariantAction extends AbstractAction {
	private final VariantForm form;
	private final variantdimensjonObject variantToAlter;

	/**
	 * The name, tooltip and 16-pixel icon set here are what buttons and menu items built from this
	 * action display.
	 */
	public AlterVariantAction(VariantForm form, variantdimensjonObject variantToAlter) {
		putValue(NAME, "Endre");
		putValue(SHORT_DESCRIPTION, "Endre valgte variant");
		putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
		this.form = form;
		this.variantToAlter = variantToAlter;
	}

	public void actionPerformed(ActionEvent e) {
		AddDimensionDialog dialog = new AddDimensionDialog(variantToAlter);
		// Only a dialog result of 3 refreshes the form; any other result leaves it unchanged.
		if(dialog.showDialog() == ZDialog.OK) {
			form.refresh(null, null);
		}
	}
}
