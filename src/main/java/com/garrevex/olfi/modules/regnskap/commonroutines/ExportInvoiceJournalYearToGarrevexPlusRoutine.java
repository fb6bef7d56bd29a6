/*
 * Adds an action that exports every invoice journal of one chosen year into a single ZIP package.
 * The action reads the distinct years in the faktjournal table and lets the user pick one in
 * YearInputDialog. It then loads that year's journal numbers and asks for a save location, forcing
 * a .zip suffix. A progress task streams one package per journal from FakturaJournalJsonExport
 * into the archive under journals/. It finishes with a meta.json entry that lists the year, the
 * journal numbers and each package's entry name, and progress advances once per journal.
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
import com.garrevex.olfi.modules.ordre.export.FakturaJournalJsonExport;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.AbstractAction;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExportInvoiceJournalYearToGarrevexPlusRoutine extends DefaultActionRoutine {

    /**
     * Used as the charset for ZIP entry names and as the encoding requested from
     * FakturaJournalJsonExport, and recorded in meta.json.
     */
    private static final String EXPORT_ENCODING = "UTF-8";

    public ExportInvoiceJournalYearToGarrevexPlusRoutine() {
        setGroupId("Accounting");
        setTitle("Eksporter fakturajournal til Garrevex+");
        setSubtitle("Eksporterer alle fakturajournaler for valgt \u00c3\u00a5r som en Garrevex+-pakke");
        setLargeIconPath("images/32/address_book.png");
        setSmallIconPath("images/16/address_book.png");
        // The routine exposes a single action group whose only action starts the export.
        addActionGroup(new ActionGroup("Fakturajournaleksport", new AbstractAction("Eksporter valgt \u00c3\u00a5r til ZIP") {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportInvoiceJournalsForSelectedYear();
            }
        }));
    }

    private void exportInvoiceJournalsForSelectedYear() {
        List<Integer> availableYears = getAvailableYears();
        // An empty year list ends with an error box before any dialog opens.
        if (availableYears.isEmpty()) {
            MessageBox.createErrorMessageBox("Eksporter fakturajournal", "Fant ingen fakturajournal\u00c3\u00a5r \u00c3\u00a5 eksportere.").showDialog();
            return;
        }

        YearInputDialog yearDialog = new YearInputDialog(
                availableYears,
                "Eksporter fakturajournal",
                "Velg hvilket \u00c3\u00a5r som skal eksporteres",
                "images/16/address_book.png",
                "images/32/address_book.png"
        );
        // Any result other than OK, such as closing the dialog, cancels quietly.
        if (yearDialog.showDialog() != ZDialog.OK) {
            return;
        }

        final int selectedYear = yearDialog.getSelectedYear();
        // A year of zero or below is treated as no valid selection.
        if (selectedYear <= 0) {
            MessageBox.createErrorMessageBox("Eksporter fakturajournal", "Du m\u00c3\u00a5 velge et gyldig \u00c3\u00a5r.").showDialog();
            return;
        }

        // Journal numbers are loaded before the save dialog, so a year without journals is
        // rejected without asking for a file.
        final List<Integer> journalIds = getJournalIdsForYear(selectedYear);
        if (journalIds.isEmpty()) {
            MessageBox.createErrorMessageBox("Eksporter fakturajournal", "Fant ingen fakturajournaler for \u00c3\u00a5r " + selectedYear + ".").showDialog();
            return;
        }

        File exportFile = FilePathManager.browseForSaveFile(
                Workbench.getMainFrame(),
                FilePathManager.getUserStore(),
                null,
                "invoiceJournalYearGarrevexPlusExport",
                "Lagre fakturajournaleksport",
                null,
                createDefaultFileName(selectedYear)
        );
        exportFile = ensureZipExtension(exportFile);
        if (exportFile == null) {
            return;
        }
        final File resultFile = exportFile;

        ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Eksporterer fakturajournal");
        dialog.addTask(new ProgressRunnable("Eksporterer fakturajournaler til Garrevex+", new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    // Math.max keeps the maximum at least 1. Because journalIds is non-empty here,
                    // the maximum equals the journal count, so 12 journals give 12 steps.
                    setMaximumProgress(Math.max(journalIds.size(), 1));
                    writeYearPackage(resultFile, selectedYear, journalIds, this);
                    addCompletionMessage("Fakturajournalpakke skrevet til:\n" + resultFile.getAbsolutePath());
                }
                catch (Exception ex) {
                    addErrorMessage("Det oppstod en feil under eksport av fakturajournal", ex);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Returns the distinct non-null years, newest first. Years of zero or below are dropped, so
     * the list can be empty even when the table has rows.
     */
    private List<Integer> getAvailableYears() {
        List<Integer> years = new ArrayList<Integer>();
        jData jdata = new jData();
        try {
            jdata.query("SELECT DISTINCT fakturaaar FROM faktjournal WHERE fakturaaar IS NOT NULL ORDER BY fakturaaar DESC");
            if (jdata.gotoFirst()) {
                do {
                    int year = jdata.getPropertyint("fakturaaar");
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
     * Returns the distinct positive journal numbers for the year, highest first. That is also the
     * order in which they are written to the archive and listed in meta.json.
     */
    private List<Integer> getJournalIdsForYear(int year) {
        List<Integer> journalIds = new ArrayList<Integer>();
        jData jdata = new jData();
        try {
            jdata.query("SELECT DISTINCT journalnr FROM faktjournal WHERE fakturaaar = " + year + " ORDER BY journalnr DESC");
            if (jdata.gotoFirst()) {
                do {
                    int journalId = jdata.getPropertyint("journalnr");
                    if (journalId > 0) {
                        journalIds.add(Integer.valueOf(journalId));
                    }
                } while (jdata.gotoNext());
            }
        }
        finally {
            jdata.close();
        }
        return journalIds;
    }

    /**
     * Streams the archive straight to disk. Each journal package is fetched, added as its own
     * entry and recorded in packageEntries, and meta.json is written last from those records. An
     * exception from any journal ends the loop before meta.json is written, and both streams are
     * still closed by the finally blocks.
     */
    private void writeYearPackage(File exportFile, int year, List<Integer> journalIds, ProgressRunnable progressRunnable) throws Exception {
        Date exportedAt = new Date();
        JSONArray packageEntries = new JSONArray();
        FileOutputStream fileOutputStream = new FileOutputStream(exportFile);
        try {
            // Entry names are encoded with the same charset the packages are requested in.
            ZipOutputStream zipOutputStream = new ZipOutputStream(fileOutputStream, Charset.forName(EXPORT_ENCODING));
            try {
                for (Integer journalId : journalIds) {
                    progressRunnable.setProgressText("Eksporterer fakturajournal " + journalId + " for \u00c3\u00a5r " + year);
                    String journalPackageName = FakturaJournalJsonExport.getGarrevexPlusJsonPackageFileName(journalId);
                    // sanitizeArchiveFileName keeps only the last name element and replaces
                    // slashes, so every package sits directly under journals/ whatever name
                    // FakturaJournalJsonExport returns.
                    String zipEntryName = "journals/" + sanitizeArchiveFileName(journalPackageName);
                    byte[] journalPackage = FakturaJournalJsonExport.getGarrevexPlusJsonPackage(journalId.intValue(), EXPORT_ENCODING);
                    addZipEntry(zipOutputStream, zipEntryName, journalPackage);

                    JSONObject packageEntry = new JSONObject();
                    packageEntry.put("journalId", journalId.intValue());
                    packageEntry.put("file", zipEntryName);
                    packageEntries.put(packageEntry);
                    progressRunnable.addProgress();
                }

                JSONObject meta = buildMeta(year, exportedAt, journalIds, packageEntries);
                // Pretty-printed with an indent of 2 and encoded as UTF-8.
                addZipEntry(zipOutputStream, "meta.json", meta.toString(2).getBytes(StandardCharsets.UTF_8));
            }
            finally {
                // Closing the ZipOutputStream finishes the archive and also closes the underlying
                // file stream, so the outer close that follows has no further effect.
                zipOutputStream.close();
            }
        }
        finally {
            fileOutputStream.close();
        }
    }

    /**
     * Called only after every journal has been added. journalIds and packages therefore list the
     * same numbers in the same order, and counts.journals equals the number of package entries.
     */
    private JSONObject buildMeta(int year, Date exportedAt, List<Integer> journalIds, JSONArray packageEntries) throws Exception {
        JSONArray journalIdArray = new JSONArray();
        for (Integer journalId : journalIds) {
            journalIdArray.put(journalId.intValue());
        }

        JSONObject counts = new JSONObject();
        counts.put("journals", journalIds.size());

        JSONObject meta = new JSONObject();
        meta.put("packageType", "ziriusplus.invoicejournal.year.export");
        meta.put("packageVersion", 1);
        meta.put("sourceSystem", "Garrevex Cloud 4.0");
        meta.put("targetSystem", "Garrevex+");
        meta.put("exportedAt", formatDateTime(exportedAt));
        meta.put("year", year);
        meta.put("encoding", EXPORT_ENCODING);
        meta.put("counts", counts);
        meta.put("journalIds", journalIdArray);
        meta.put("packages", packageEntries);
        return meta;
    }

    /**
     * Each entry is opened, written in full and closed before the next putNextEntry, as
     * ZipOutputStream requires.
     */
    private void addZipEntry(ZipOutputStream zipOutputStream, String entryName, byte[] bytes) throws Exception {
        ZipEntry zipEntry = new ZipEntry(entryName);
        zipOutputStream.putNextEntry(zipEntry);
        zipOutputStream.write(bytes);
        zipOutputStream.closeEntry();
    }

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
        return "fakturajournaler_" + year + "_ziriusplus.zip";
    }

    /**
     * Formats the instant in the default time zone as yyyy-MM-dd'T'HH:mm:ss.SSS followed by the
     * offset as +hh:mm, or Z when the offset is zero.
     */
    private String formatDateTime(Date value) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US);
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(value);
    }

    /**
     * File.getName strips directory parts using the platform separator, and the replacements then
     * turn any remaining slash or backslash into an underscore. For example, on a Unix system
     * "x/y\\z.json" becomes "y_z.json".
     */
    private String sanitizeArchiveFileName(String fileName) {
        return new File(fileName).getName().replace("\\", "_").replace("/", "_");
    }
}
