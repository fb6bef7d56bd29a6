/*
 * Opens a dialog holding a PackageUnregisterForm started with an empty list, and closes it when
 * unregistering the selected packages succeeds. The constructor copies the static title, icon,
 * tooltip and accelerator into the action's values, skipping any that are null.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowUnregisterPackageAction extends AbstractAction {

	private static final String TITLE = "Avregistrering";
	private static final String TOOLTIP = "Avregistrering";
	
    /**
     * ICON and ACCELERATOR are declared further down but, being static, are set when the class
     * initialises, before any constructor runs; ACCELERATOR is null, so no accelerator key is put.
     */
    public ShowUnregisterPackageAction() {
        if (TITLE != null) {
           putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
           putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
           putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
           putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }

     }
    
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/box_delete.png");
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;

	@Override
	public void actionPerformed(ActionEvent evt) {
        final StandardDialog standardDialog = new StandardDialog("Avregistrering", null, null);

        PackageUnregisterForm unregisterPackageController = new PackageUnregisterForm(new ArrayList<>()) {
               @Override
               public void unregisterSelectedPackagesAction() {
				// The dialog is disposed only when unregisterSelectedPackages returns true, so
				// after a failed run the form stays open.
				if (unregisterSelectedPackages())
					standardDialog.dispose();
               }
        };

        standardDialog.setView(unregisterPackageController);
        // With escape disabled, the window's close control remains a way out, and it disposes the
        // dialog.
        standardDialog.setEscapeEnabled(false);
        standardDialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        standardDialog.showDialogInCenter();
	}

}
