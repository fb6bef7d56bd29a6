/*
 * Adds an action that exports all supplier vouchers of one chosen year as a single package file.
 * The offered years are the distinct posting years of reskontroposter rows with reskontrotype 1.
 * After the user picks a year in YearInputDialog, a count of distinct voucher numbers decides
 * whether there is anything to export and sets the progress maximum. The package bytes come from
 * one call to SupplierVoucherJsonExport and are written to a user-chosen file that is forced to
 * end in .zip.
 */
package com.garrevex.olfi.modules.regnskap.commonroutines;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.budget.dialogs.YearInputDialog;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.modules.regnskap.export.SupplierVoucherJsonExport;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;

public class ExportSupplierVoucherYearToGarrevexPlusRoutine extends DefaultActionRoutine {

    private static final String EXPORT_ENCODING = "UTF-8";

    public ExportSupplierVoucherYearToGarrevexPlusRoutine() {
        setGroupId("Accounting");
        setTitle("Eksporter leverand\u00c3\u00b8rbilag til Garrevex+");
        setSubtitle("Eksporterer alle leverand\u00c3\u00b8rbilag for valgt \u00c3\u00a5r som en Garrevex+-pakke");
        setLargeIconPath("images/32/address_book.png");
        setSmallIconPath("images/16/address_book.png");
        addActionGroup(new ActionGroup("Leverand\u00c3\u00b8rbilagseksport", new AbstractAction("Eksporter valgt \u00c3\u00a5r til ZIP") {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportSupplierVouchersForSelectedYear();
            }
        }));
    }

    private void exportSupplierVouchersForSelectedYear() {
        List<Integer> availableYears = getAvailableYears();
        // An empty year list ends with an error box before any dialog opens.
        if (availableYears.isEmpty()) {
            MessageBox.createErrorMessageBox("Eksporter leverand\u00c3\u00b8rbilag", "Fant ingen leverand\u00c3\u00b8rbilag\u00c3\u00a5r \u00c3\u00a5 eksportere.").showDialog();
            return;
        }

        YearInputDialog yearDialog = new YearInputDialog(
                availableYears,
                "Eksporter leverand\u00c3\u00b8rbilag",
                "Velg hvilket \u00c3\u00a5r som skal eksporteres",
                "images/16/address_book.png",
                "images/32/address_book.png"
        );
        // Any result other than OK cancels quietly.
        if (yearDialog.showDialog() != ZDialog.OK) {
            return;
        }

        final int selectedYear = yearDialog.getSelectedYear();
        if (selectedYear <= 0) {
            MessageBox.createErrorMessageBox("Eksporter leverand\u00c3\u00b8rbilag", "Du m\u00c3\u00a5 velge et gyldig \u00c3\u00a5r.").showDialog();
            return;
        }

        // The count is used only to reject an empty year and as the progress maximum. It is
        // queried before the save dialog, so an empty year never asks for a file.
        final int voucherCount = getVoucherCountForYear(selectedYear);
        if (voucherCount == 0) {
            MessageBox.createErrorMessageBox("Eksporter leverand\u00c3\u00b8rbilag", "Fant ingen leverand\u00c3\u00b8rbilag for \u00c3\u00a5r " + selectedYear + ".").showDialog();
            return;
        }

        File exportFile = FilePathManager.browseForSaveFile(
                Workbench.getMainFrame(),
                FilePathManager.getUserStore(),
                null,
                "supplierVoucherYearGarrevexPlusExport",
                "Lagre leverand\u00c3\u00b8rbilagseksport",
                null,
                createDefaultFileName(selectedYear)
        );
        exportFile = ensureZipExtension(exportFile);
        if (exportFile == null) {
            return;
        }
        // Copied into a final local because exportFile is reassigned above, and the anonymous task
        // can only capture effectively final variables.
        final File resultFile = exportFile;

        ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Eksporterer leverand\u00c3\u00b8rbilag");
        dialog.addTask(new ProgressRunnable("Eksporterer leverand\u00c3\u00b8rbilag til Garrevex+", new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    // The maximum is the voucher count, but this task calls addProgress only once,
                    // after the file is written. getGarrevexPlusJsonPackage is not given this task
                    // to report its own progress.
                    setMaximumProgress(Math.max(voucherCount, 1));
                    setProgressText("Bygger leverand\u00c3\u00b8rbilagspakke for \u00c3\u00a5r " + selectedYear);
                    // The whole package is held in memory and written only once it is complete, so
                    // a build failure writes nothing to resultFile.
                    byte[] supplierVoucherPackage = SupplierVoucherJsonExport.getGarrevexPlusJsonPackage(selectedYear, EXPORT_ENCODING);
                    writeBytes(resultFile, supplierVoucherPackage);
                    addProgress();
                    addCompletionMessage("Leverand\u00c3\u00b8rbilagspakke skrevet til:\n" + resultFile.getAbsolutePath());
                }
                catch (Exception ex) {
                    // Any exception from building or writing is reported through the progress
                    // dialog instead of being propagated.
                    addErrorMessage("Det oppstod en feil under eksport av leverand\u00c3\u00b8rbilag", ex);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Returns the distinct non-null posting years, newest first, and drops years of zero or below.
     */
    private List<Integer> getAvailableYears() {
        List<Integer> years = new ArrayList<Integer>();
        jData jdata = new jData();
        try {
            // Uses the same reskontrotype 1 filter as the count query in getVoucherCountForYear.
            jdata.query("SELECT DISTINCT foringsaar FROM reskontroposter WHERE reskontrotype = 1 AND foringsaar IS NOT NULL ORDER BY foringsaar DESC");
            if (jdata.gotoFirst()) {
                do {
                    int year = jdata.getPropertyint("foringsaar");
                    if (year > 0) {
                        years.add(Integer.valueOf(year));
                    }
                } while (jdata.gotoNext());
            }
        }
        finally {
            jdata.close();
        }
        return years;
    }

    /**
     * COUNT(DISTINCT bilagsnr) counts each voucher number once even when it has several postings.
     * The method returns 0 when the query yields no row, and the finally block closes the query
     * either way.
     */
    private int getVoucherCountForYear(int year) {
        jData jdata = new jData();
        try {
            jdata.query("SELECT COUNT(DISTINCT bilagsnr) AS antall FROM reskontroposter WHERE reskontrotype = 1 AND foringsaar = " + year);
            if (jdata.gotoFirst()) {
                return jdata.getPropertyint("antall");
            }
            return 0;
        }
        finally {
            jdata.close();
        }
    }

    /**
     * Creates or truncates the file and writes all bytes in one call. The stream is closed even
     * when the write throws.
     */
    private void writeBytes(File exportFile, byte[] bytes) throws Exception {
        FileOutputStream fileOutputStream = new FileOutputStream(exportFile);
        try {
            fileOutputStream.write(bytes);
        }
        finally {
            fileOutputStream.close();
        }
    }

    /**
     * Keeps a name ending in .zip in any letter case and otherwise appends .zip in the same
     * directory. Null, from a cancelled dialog, passes through unchanged.
     */
    private File ensureZipExtension(File file) {
        if (file == null) {
            return null;
        }
        if (file.getName().toLowerCase(Locale.US).endsWith(".zip")) {
            return file;
        }
        return new File(file.getParentFile(), file.getName() + ".zip");
    }

    private String createDefaultFileName(int year) {
        return "leverandorbilag_" + year + "_ziriusplus.zip";
    }
}
