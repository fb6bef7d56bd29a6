/*
 * Opens a dialog where the user scans or types numbers of deleted packages and undeletes them.
 * UndeletePackageController supplies the dialog's view and the packages to undelete. The
 * affirmative button tries each package through TrelastUtil.undeletePackage, shows one error box
 * naming every package that failed, and then closes the dialog. The dialog can only be closed
 * through its two buttons.
 */
package com.garrevex.olfi.modules.varer.trelast.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.ui.packageroutines.PackageRoutinesPackageObject;
import com.garrevex.olfi.modules.varer.trelast.ui.undeletepackage.UndeletePackageController;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

public class ShowUndeleteWoodworkPackageAction extends AbstractAction {
	private static final String TITLE = "Opphev sletting";
	private static final String TOOLTIP = "Opphev sletting";
	private static final Icon ICON = GarrevexIcons.getIcon("images/16/undo.png");
	/**
	 * With ACCELERATOR null, the null check below leaves the shortcut key unset.
	 */
	private static final KeyStroke ACCELERATOR = null;
	private static final int MNEMONIC = 0;
	
	public ShowUndeleteWoodworkPackageAction() {
        super();
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
	}

	@Override
	public void actionPerformed(ActionEvent e) {
    	StandardDialog standardDialog = new StandardDialog("Slettede pakker", "Skyt eller skriv inn pakkenummer på pakker som sletting skal oppheves fra", GarrevexIcons.getIcon("images/32/check.png"));
    	
    	final UndeletePackageController undeletePackageController = new UndeletePackageController();
    	standardDialog.setView(undeletePackageController.getLayout());
    	// Escape and the window close box are both off, so only "Opphev sletting" or "Avbryt" ends
    	// the dialog.
    	standardDialog.setEscapeEnabled(false);
    	standardDialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        
    	standardDialog.addAffirmativeButton(new AbstractAction("Opphev sletting", GarrevexIcons.getIcon("images/16/undo.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Failed package numbers are collected so that all packages are tried and failures
				// are reported once, rather than stopping at the first.
				List<String> errorPackages = new ArrayList<String>();
				
				for (PackageRoutinesPackageObject p : undeletePackageController.getPackagesToUndelete()) {
					if (!undeletePackage(p)) {
						errorPackages.add(p.getPackageNumber());
					}
				}
				
				// With no failures no message is shown, and the dialog is disposed below in both
				// cases.
				if (!errorPackages.isEmpty()) {
					// The failed list is shown in the message text and also passed as the box's
					// last argument, formatted like [A1, B2].
					MessageBox.createErrorMessageBox(null, "Feil under oppheving", "De følgende pakkene kunne ikke sletting oppheves på: \n\n" + Arrays.toString(errorPackages.toArray()), Arrays.toString(errorPackages.toArray())).showDialog();
				}
				
				standardDialog.dispose();
			}
		});

    	standardDialog.addDefaultAbortButton("Avbryt");
    	standardDialog.showDialogInCenter();
	}
	
	/**
	 * Returns false when TrelastUtil.undeletePackage reports an error for the package (not found
	 * as deleted, failed checks, or an active package with the same number).
	 */
	private boolean undeletePackage(final PackageRoutinesPackageObject p) {
		// The first argument is "pakke " plus the trimmed number, so " 123 " becomes "pakke 123".
		// A null package number throws here. Success means the second returned string is empty
		// after trimming, so info must have at least two elements and the second must be non-null.
		String[] info = TrelastUtil.undeletePackage("pakke " + p.getPackageNumber().trim(), p.getPakkeid(), p.getSoneId(),
				p.getStorageId(), p.getLocationId(), p.getReason(), Workbench.getUser().getSelgerid());
		return info[1].trim().isEmpty();
	}
}
