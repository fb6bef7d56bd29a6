/*
 * Opens the package deregistration form inside the product form's main panel, with an optional
 * package number to start from. The action holds the product form and package number, which
 * setters can change before it fires. Each trigger builds a new PackageUnregisterForm whose
 * updateD callback makes the product form call data.hente with 4 and the vareid of its current
 * model.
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

public class ShowUnregisterPackageForm extends AbstractAction{

	private formVarer form;
	private String packageNumber;
	
	public ShowUnregisterPackageForm(formVarer form) {
		// The package number stays null here, and that null is passed to PackageUnregisterForm on
		// each trigger.
		this(form, null);
	}
	
	public ShowUnregisterPackageForm(formVarer form, String packageNumber) {
		super();
		putValue(Action.SHORT_DESCRIPTION, "Avregistrering av pakker");
		putValue(Action.NAME, "Avregistrer");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/hammer.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);
		this.form = form;
		this.packageNumber = packageNumber;
	}

	public formVarer getForm() {
		return form;
	}

	public void setForm(formVarer form) {
		this.form = form;
	}

	public String getPackageNumber() {
		return packageNumber;
	}

	public void setPackageNumber(String packageNumber) {
		this.packageNumber = packageNumber;
	}

	public void actionPerformed(ActionEvent e) {
		// The anonymous subclass reads the form field when updateD runs, not when it is built, so
		// a later setForm call changes which form it works on.
		PackageUnregisterForm c = new PackageUnregisterForm(packageNumber) {
			@Override
			public void updateD() {
				((formVarer)form).data.hente(4,((varerObject)((formVarer)form).data.getModel()).getVareid());
			}
		};
		// The super form is set before the panel swap, so the new form is linked to its owner
		// before it is shown.
		c.setSuperForm(form, null);
		form.setNewMainPanel(null, c);
	}

}
