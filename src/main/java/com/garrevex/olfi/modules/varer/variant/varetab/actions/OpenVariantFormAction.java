/*
 * A Swing action that opens a VariantForm as a sub form of the parent form. The form shows the
 * variant selected in the controller at the moment the action fires. When that form is saved and
 * closed, the controller is refreshed so the variant list reflects the change.
 */
package com.garrevex.olfi.modules.varer.variant.varetab.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.varer.variant.VariantForm;
import com.garrevex.olfi.modules.varer.variant.varetab.VariantVareMasterTabController;
import com.garrevex.olfi.tool.DataFormUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class OpenVariantFormAction extends AbstractAction
{
	private final VariantVareMasterTabController variant;
	private final dataForm parentForm;
	
	public OpenVariantFormAction(dataForm parentForm, VariantVareMasterTabController variant)
	{
		putValue(Action.NAME, "Åpne");
		putValue(Action.SHORT_DESCRIPTION, "Åpne variant for å endre");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
		this.parentForm = parentForm;
		this.variant = variant;
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The selected id is read on each click, not when the action is built. The refresh runs
		// only after super.saveAndClose has returned.
		VariantForm variantForm = new VariantForm(variant.getSelectedVariantId()) {
			@Override
			public void saveAndClose()
			{
				super.saveAndClose();
				variant.refresh(null, null);
			}
		};
		DataFormUtil.setSubForm(parentForm, variantForm);
	}
}
