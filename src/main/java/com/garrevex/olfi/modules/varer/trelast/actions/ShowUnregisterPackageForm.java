/*
 * Swaps the goods form's main panel for a PackageUnregisterForm built for the package id set
 * through setPackageid, which is 0 until then. The overridden updateD reloads the form's data for
 * the item id of its current varerObject model, so form must hold a formVarer before the action
 * runs.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

public class ShowUnregisterPackageForm extends AbstractAction {
	private formVarer form;
	private int packageid = 0;
	
    public ShowUnregisterPackageForm(formVarer form) {
    	
		this.form = form;
        putValue(Action.SHORT_DESCRIPTION, "Avregistrering av pakker");
        putValue(Action.NAME, "Avregistrer");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/hammer.png"));
        // getMenuShortcutKeyMask gives the platform's menu modifier, so the shortcut is Ctrl+R or
        // Command+R depending on the system.
        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())  );
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);

     }

	/**
	 * @return the form
	 */
	public formVarer getForm() {
		return form;
	}

	/**
	 * @param form the form to set
	 */
	public void setForm(formVarer form) {
		this.form = form;
	}

	/**
	 * @return the packageid
	 */
	public int getPackageid() {
		return packageid;
	}

	/**
	 * @param packageid the packageid to set
	 */
	public void setPackageid(int packageid) {
		this.packageid = packageid;
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
        PackageUnregisterForm c = new PackageUnregisterForm(packageid){

			@Override
			public void updateD()
			{
				// Reads the item id from the form's current model and passes it with 4 to hente;
				// the cast fails if that model is not a varerObject.
				ShowUnregisterPackageForm.this.form.data.hente(4, ((varerObject)ShowUnregisterPackageForm.this.form.data.getModel()).getVareid());
			}
       	 
        };
        c.setSuperForm(form, null);
        form.setNewMainPanel(null, c);
		
	}



}
