/*
 * Dialog that shows the package transfer form and, on "Overfør", performs the collected moves
 * inside a progress dialog. The worker passes every collected row to TrelastUtil.movePackage, then
 * shows the returned report and closes the dialog on the Swing event thread. An exception is
 * reported through the progress dialog and leaves this dialog open.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.util.List;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class PackageTransferDialog extends StandardDialog {
    public PackageTransferDialog(final String packageNumber) {
        super("Pakkeoverføring", "Flytt pakker til lager / lokasjon", GarrevexIcons.getIcon("images/32/jar_bean.png"));
        // The controller owns the collected rows; the action below captures it to read them when
        // the move runs.
        final PackageTransferController packageTransferController = new PackageTransferController(packageNumber);
        setView(packageTransferController.getLayout());
        addDefaultAbortButton();
        addAffirmativeButton(new AbstractProgressAction("Overfør", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public Runnable[] getRunnables(final ZProgressDialog dialog) {
                return new Runnable[]{new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Flytter pakker");
                            // Read from the worker thread; an empty list still produces a call
                            // with a zero-length array.
                            List<PackageTransferLogObject> packagesToTransfer = packageTransferController.getPackagesToTransfer();
                            final JasperPrint movePackage = TrelastUtil.movePackage(packagesToTransfer.toArray(new PackageTransferLogObject[packagesToTransfer.size()]));
                            // Showing the report and disposing touch Swing, so they are queued
                            // onto the event thread instead of running on the worker.
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    reportUtil.visRapportTilSkjerm(movePackage, "Pakkeflyttingsrapport");
                                    PackageTransferDialog.this.dispose();
                                }
                            });
                        } catch (Exception ex) {
                            // On failure the dialog stays open with its rows intact, so the user
                            // can retry the transfer.
                            addErrorMessage("Det oppstod en feil", ex);
                        }
                    }
                }};
            }
        });
    }
}
