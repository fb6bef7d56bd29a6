/*
 * Swing action that replaces the item form's main panel with a package deletion form. A package
 * number can be set through the constructor or the setter. It is looked up with TrelastUtil when
 * the action fires, and its pakkeid preloads the form. The form's updateD hook reloads the item
 * form's current item.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * Action that puts the package deletion form into the item form's main panel, with a package
 * number given in advance if one was set.
 */
public class ShowPackageDeletionForm extends AbstractAction{

	private formVarer form;
	/**
	 * Null means no package is preselected. Since it is read only when the action fires, the
	 * setter changes what the next click opens.
	 */
	private String packageNumber;
	
	public ShowPackageDeletionForm(formVarer form) {
		this(form, null);
	}
	
	public ShowPackageDeletionForm(formVarer form, String packageNumber) {
		super();
		this.form = form;
		this.packageNumber = packageNumber;

		putValue(Action.SHORT_DESCRIPTION, "Slett trelastepakke");
		putValue(Action.NAME, "Slett pakke");
		putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/box_delete.png"));
		putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		putValue(Action.MNEMONIC_KEY, KeyEvent.VK_K);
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
		// The form preloads a package by its pakkeid; 0 opens it empty.
		trelast_pakkeObject pakke = packageNumber == null ? null : TrelastUtil.getPakke(packageNumber);
		PackageDeleterForm c = new PackageDeleterForm(pakke == null ? 0 : pakke.getPakkeid()) {
			@Override
			public void updateD() {
				// The item id is read when the hook runs, not when the action fired, so it reloads
				// whatever item the form shows at that moment.
				form.data.hente(4,((varerObject)form.data.getModel()).getVareid());
			}
		};
		c.setSuperForm(form, null);
		form.setNewMainPanel(null, c);
	}

}
