/*
 * Wraps PackageTransferController in a standard dialog whose view is the controller's layout. The
 * affirmative "Overfør" action runs a progress task that sends all collected rows to
 * TrelastUtil.movePackage in a single call, together with the current user's seller id, and then
 * reports the outcome.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import com.garrevex.core.Workbench;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.util.List;

/**
 * A dialog for showing information and actions related to 
 * package transfer.
 */
public class PackageTransferDialog extends StandardDialog {

    /**
     * Transfer dialog.
     * 
     * @param packageNumber Initial package number.
     */
    public PackageTransferDialog(final String packageNumber) {
        // The subtitle includes "sone / " in developer mode or when the license includes the given
        // product; otherwise it names only storage and location.
        super("Pakkeoverføring",
                "Flytt pakker til "+(!Workbench.isDeveloperMode() && !LicenseManager.isProductBoughtWithCurrentLicense("30037")?"":"sone / ")+"lager / lokasjon",
                GarrevexIcons.getIcon("images/16/storageinto.png"));

        // The given package number is only passed on to the controller, which puts it in its text
        // field.
        final PackageTransferController packageTransferController = new PackageTransferController(packageNumber);
        setView(packageTransferController.getLayout());

        addDefaultAbortButton();
        
        addAffirmativeButton(new AbstractProgressAction("Overfør", GarrevexIcons.getIcon("images/16/storageinto.png")) {

            @Override
            public Runnable[] getRunnables(ZProgressDialog dialog) {
                return new Runnable[]{
                            new ProgressRunnable(new ProgressWorker[]{dialog}) {

                                @Override
                                public void run() {
                                    try {
                                        setProgressText("Flytter pakker");
                                        List<PackageTransferLogObject> packagesToTransfer = packageTransferController.getPackagesToTransfer();
                                        // All rows, even an empty list, go to movePackage in one
                                        // call; a blank returned string means success, and any
                                        // other text is shown as the error.
                                        String errorInfo = TrelastUtil.movePackage(Workbench.getUser().getSelgerid(), true, packagesToTransfer.toArray(new PackageTransferLogObject[packagesToTransfer.size()]));
                                        
                                        if(errorInfo.trim().equals("")) {
                                            MessageBox.createErrorMessageBox(PackageTransferDialog.this.getParent(), "Flytting av pakker", "Pakke(r) er flyttet !").showDialog();
                                        } else {
                                            MessageBox.createErrorMessageBox(PackageTransferDialog.this.getParent(), "Flytting av pakker", "Det oppstod en feil under flytting av pakke.\n\nFeilmeldingen er:\n" + errorInfo.trim()).showDialog();
                                        }
                                        
                                        // After either message the dialog closes; only an
                                        // exception keeps it open, and that exception is reported
                                        // through addErrorMessage.
                                        PackageTransferDialog.this.dispose();
                                        
                                    } catch (Exception ex) {
                                        addErrorMessage("Det oppstod en feil", ex);
                                    }
                                }
                            }
                        };
            }
        });
    }
}
