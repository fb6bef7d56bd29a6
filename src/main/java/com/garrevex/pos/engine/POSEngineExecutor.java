/*
 * Performs one synchronization pass between the local point-of-sale folders and the database. A
 * run first checks today's data folder and reports files left in the invalid upload and download
 * folders. Under a shared lock it then imports each XML file from the upload folder. After that it
 * collects item categories, payments, employees, customer groups, customers, tax, items and serial
 * numbers into one PosSyncObject, and writes it to the POS only if it holds transactions.
 * shutdownNow only sets a flag, which run checks before each file and each export step.
 */
package com.garrevex.pos.engine;

import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.db.ConnectionUtil;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.engine.interfaces.Engine;
import com.garrevex.engine.interfaces.EngineExecutor;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.pos.export.PosSync;
import com.garrevex.pos.export.PosSyncObject;
import com.garrevex.pos.posfilesystem.PosUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

public class POSEngineExecutor implements EngineExecutor {

    /**
     * Every executor claims this same resource name, so an import is skipped while another holder
     * has the claim.
     */
    public static String ENGINE_RESOURCE = "WINCOR_SYNC";
    /**
     * Set through setEngine; run calls engine.stop() when no data folder is configured, so it must
     * be set before run reaches those paths.
     */
    private Engine engine;
    /**
     * Set only by shutdownNow and never cleared, so once set, every checkpoint in this and any
     * later run on this executor returns early.
     */
    boolean shutdown = false;
    boolean running = false;

    @Override
    public void shutdownNow() {
        shutdown = true;
    }

    @Override
    public synchronized void run() {
        if (!running) {
            running = true;
            try {
                 // A fresh owner id for each run; the same id is passed when the claim is freed.
                 String lockID = UUID.randomUUID().toString();
                 String path = null;

                try {
                     // A NotFoundException means no POS folder is configured: the user gets an
                     // error dialog and the engine is stopped rather than retried, while the outer
                     // finally still clears running.
                     path = PosUtil.getAndCreateDataFolder(PosUtil.getToday());
                } catch (NotFoundException np) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Kasse synk","Feil i kasse synk. Du har ikke satt kasse mappe. Dette stilles fra ajourhold>kasse").showDialog();
                    engine.stop();
                    return;
                }
                // A null or very short path is handled the same way; for example a two-character
                // path such as "C:" fails the length check.
                if (path == null || path.length() < 3) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(),"Kasse synk","Feil i kasse synk. Du har ikke satt kasse mappe. Dette stilles fra ajourhold>kasse").showDialog();
                    engine.stop();
                    return;
                }


                // Files in the invalid folders only raise an alert, and the run continues.
                ArrayList<File> uploadedInvalidFiles = PosUtil.getAllXMLFilesInUploadInvalidFolder();
                if (uploadedInvalidFiles.size() > 0) {
                    AlertHandler.showError("Wincor import", "Det ble funnet filer i INVALID upload mappen");
                }

                ArrayList<File> downloadedInvalidFiles = PosUtil.getAllXMLFilesInDownloadInvalidFolder();
                if (downloadedInvalidFiles.size() > 0) {
                    AlertHandler.showError("Wincor import", "Det ble funnet filer i INVALID download mappen");
                }

                // If the resource is held elsewhere, the import is skipped with a warning, but the
                // export steps below still run.
                if (ResourceLockerUtil.claimResource(ENGINE_RESOURCE, lockID, 60)) {
                    try {
                        ArrayList<File> filesToImport = PosUtil.getAllXMLFilesInUploadDataFolder();
                        for (File f : filesToImport) {
                            // Both conditions are checked before each file. On shutdown or a lost
                            // database connection the run returns at once, leaving the remaining
                            // files and all export steps for a later run.
                            if (!shutdown && ConnectionUtil.checkDbConnection()) {
                                AlertHandler.showDebug("Wincor synk", "Importerer fil: " + f.getAbsolutePath());
                                try {
                                    PosUtil.handleNewFile(f);
                                } catch (NotFoundException ex) {
                                    AlertHandler.showError("Wincor synk", "feilet");
                                }
                            } else {
                                if (shutdown) {
                                    ResourceLockerUtil.freeResource(ENGINE_RESOURCE, lockID);
                                }
                                return;
                            }
                        }
                    } finally {
                        // Releases the claim on every exit from the try, including the early
                        // return inside the loop and any exception.
                        ResourceLockerUtil.freeResource(ENGINE_RESOURCE, lockID);
                    }
                } else {
                    AlertHandler.showWarning("WINCOR synk", "En synkimport ble prøvd kjørt mens en annen kjørte");
                }

                // One sync object gathers the output of every export step in this order, so the
                // final write sends them all together.
                PosSyncObject pso = new PosSyncObject();

                // Each step repeats the shutdown and database check. Returning here skips all
                // later steps and the final write, so nothing gathered so far is sent.
                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllItemCategory(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllPayment(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllEmployee(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllCustomerGroup(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllCustomers(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllTax(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllItems(pso, false);
                } else {
                    return;
                }

                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    PosSync.syncAllSerialNumber(pso, false);
                } else {
                    return;
                }

                // The summary is shown only when it has non-blank text.
                String text="";
                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    text = PosUtil.buildExportSummary();
                } else {
                    return;
                }
                if (!shutdown && ConnectionUtil.checkDbConnection()) {
                    if (text != null && text.trim().length() > 0) {
                        AlertHandler.showDebug("Kasse eksport ferdig", text);
                    }
                } else {
                    return;
                }

                // Nothing is written when no step added transactions. Any Throwable from the write
                // is reported rather than propagated.
                if (!pso.isTransEmpty()) {
                    try {
                        if (!shutdown && ConnectionUtil.checkDbConnection()) {
                            PosUtil.putFileToPos(pso.getXml());
                        } else {
                            return;
                        }
                    } catch (Throwable ex) {
                        AlertHandler.showError("Wincor synk ", "Noe gikk galt i Kasse synk.", ex);
                    }
                }
            } finally {
                // Clears the flag on every path out of the body, including each early return
                // above.
                running = false;
            }
        }
    }

    @Override
    public void setEngine(Engine e) {
        engine = e;
    }

    @Override
    public boolean isRunning() {
         return running;
    }
}
