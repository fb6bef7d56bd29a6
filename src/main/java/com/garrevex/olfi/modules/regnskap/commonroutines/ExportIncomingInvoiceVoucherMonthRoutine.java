/*
 * Provides a routine whose panel lets the user type a year and month, then exports that month's
 * incoming invoice vouchers to a ZIP file the user chooses. The panel is built lazily on the first
 * request and reused afterwards. The export button calls exportMonth, which validates both fields,
 * checks that IncomingInvoiceVoucherFileExport reports at least one voucher, asks for a target
 * file and forces a .zip suffix. A progress-dialog task then builds the archive with
 * IncomingInvoiceVoucherFileExport.createMonthlyZip, writes it in one piece and reports the counts
 * and any warnings as completion messages.
 */
package com.garrevex.olfi.modules.regnskap.commonroutines;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.AbstractCustomRoutine;
import com.garrevex.olfi.modules.regnskap.export.IncomingInvoiceVoucherFileExport;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ExportIncomingInvoiceVoucherMonthRoutine extends AbstractCustomRoutine {

    /**
     * The year and month fields hold free text that is only parsed when the export button fires,
     * so they may contain anything until then.
     */
    private final JTextField year = new JTextField(6);
    private final JTextField month = new JTextField(4);
    /**
     * The button action only delegates to exportMonth, and the archive is built later inside the
     * progress-dialog task that exportMonth sets up.
     */
    private final JButton exportButton = new JButton(new AbstractAction("Eksporter m\u00c3\u00a5ned til ZIP", GarrevexIcons.getIcon("images/16/export.png")) {
    	
        @Override
        public void actionPerformed(ActionEvent e) {
            exportMonth();
        }
    });
    /**
     * Created on the first call to getCustomComponent and then reused, so the same year and month
     * fields keep their text between displays.
     */
    private JPanel component;

    public ExportIncomingInvoiceVoucherMonthRoutine() {
        Calendar calendar = Calendar.getInstance();
        year.setText(Integer.toString(calendar.get(Calendar.YEAR)));
        // Calendar.MONTH is zero-based, so adding 1 gives the 1 to 12 value that exportMonth
        // expects. In March the field shows 3.
        month.setText(Integer.toString(calendar.get(Calendar.MONTH) + 1));
        setGroupId("Accounting");
        setTitle("Eksport av inng\u00c3\u00a5ende fakturabilag");
        setSubtitle("Eksporterer elektroniske bilag for valgt \u00c3\u00a5r og m\u00c3\u00a5ned til ZIP med PDF/PNG/TIFF-filer");
        setDescription("Rutinen henter inng\u00c3\u00a5ende fakturabilag for \u00c3\u00a9n m\u00c3\u00a5ned av gangen og pakker dem som eksport\u00c3\u00a9rbare filer.");
        setLargeIconPath("images/32/address_book.png");
        setSmallIconPath("images/16/address_book.png");
    }

    @Override
    public Component getCustomComponent() {
        if (component == null) {
            component = buildComponent();
        }
        return component;
    }

    /**
     * Labels sit in column 0 and fields in column 1 on rows 0 and 1. The hint and the button span
     * both columns on rows 2 and 3, because gridwidth 2 stays set on the shared constraints
     * object.
     */
    private JPanel buildComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(4, 4, 4, 4);
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridx = 0;
        gbc.gridy = 0;
        panel.add(new JLabel("\u00c3\u2026r"), gbc);
        gbc.gridx = 1;
        panel.add(year, gbc);
        gbc.gridx = 0;
        gbc.gridy = 1;
        panel.add(new JLabel("M\u00c3\u00a5ned"), gbc);
        gbc.gridx = 1;
        panel.add(month, gbc);
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 2;
        panel.add(new JLabel("<html>Eksporten lager en ZIP-fil med dokumenter per bilag.<br>Dokumentene eksporteres som PDF, PNG eller TIFF.</html>"), gbc);
        gbc.gridy = 3;
        panel.add(exportButton, gbc);
        return panel;
    }

    private void exportMonth() {
        final int selectedYear;
        final int selectedMonth;
        // Both fields are trimmed before parsing, so surrounding spaces are accepted. Empty or
        // non-numeric text ends the export with an error box.
        try {
            selectedYear = Integer.parseInt(year.getText().trim());
            selectedMonth = Integer.parseInt(month.getText().trim());
        } catch (NumberFormatException ex) {
            MessageBox.createErrorMessageBox("Eksporter inng\u00c3\u00a5ende fakturabilag", "\u00c3\u2026r og m\u00c3\u00a5ned m\u00c3\u00a5 v\u00c3\u00a6re gyldige tall.").showDialog();
            return;
        }
        // Only years from 1980 to 2050 inclusive pass. For example, 2051 is rejected before any
        // database lookup.
        if (selectedYear < 1980 || selectedYear > 2050) {
            MessageBox.createErrorMessageBox("Eksporter inng\u00c3\u00a5ende fakturabilag", "\u00c3\u2026r m\u00c3\u00a5 v\u00c3\u00a6re mellom 1980 og 2050.").showDialog();
            return;
        }
        if (selectedMonth < 1 || selectedMonth > 12) {
            MessageBox.createErrorMessageBox("Eksporter inng\u00c3\u00a5ende fakturabilag", "M\u00c3\u00a5ned m\u00c3\u00a5 v\u00c3\u00a6re mellom 1 og 12.").showDialog();
            return;
        }
        // Counting first means an empty month is rejected before the save dialog is shown.
        int voucherCount = IncomingInvoiceVoucherFileExport.getVoucherCountForMonth(selectedYear, selectedMonth);
        if (voucherCount == 0) {
            MessageBox.createErrorMessageBox("Eksporter inng\u00c3\u00a5ende fakturabilag", "Fant ingen inng\u00c3\u00a5ende fakturabilag for valgt m\u00c3\u00a5ned.").showDialog();
            return;
        }

        File exportFile = FilePathManager.browseForSaveFile(
                Workbench.getMainFrame(),
                FilePathManager.getUserStore(),
                null,
                "incomingInvoiceVoucherMonthExport",
                "Lagre eksport av inng\u00c3\u00a5ende fakturabilag",
                null,
                createDefaultFileName(selectedYear, selectedMonth)
        );
        // ensureZipExtension passes null through, so a cancelled save dialog is caught by the null
        // check that follows.
        exportFile = ensureZipExtension(exportFile);
        if (exportFile == null) {
            return;
        }
        // Copied into a final local because exportFile is reassigned above, and the anonymous task
        // can only capture effectively final variables.
        final File resultFile = exportFile;
        ZProgressDialog dialog = MessageBox.createProgressBar(Workbench.getMainFrame(), "Eksporterer inng\u00c3\u00a5ende fakturabilag");
        dialog.addTask(new ProgressRunnable("Eksporterer inng\u00c3\u00a5ende fakturabilag", new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    // The task passes itself in so createMonthlyZip can report progress. The whole
                    // archive comes back in memory and is written only afterwards, so nothing is
                    // written to resultFile if building throws.
                    IncomingInvoiceVoucherFileExport.ExportResult exportResult = IncomingInvoiceVoucherFileExport.createMonthlyZip(selectedYear, selectedMonth, this);
                    writeBytes(resultFile, exportResult.getZipBytes());
                    addCompletionMessage("Eksport skrevet til:\n" + resultFile.getAbsolutePath()
                    		+ "\n\nAntall bilag: " + exportResult.getVoucherCount()
                    		+ "\nAntall dokumenter: " + exportResult.getDocumentCount());
                    // Warnings are appended only when they are non-null and contain more than
                    // whitespace.
                    if (exportResult.getWarnings() != null && !exportResult.getWarnings().trim().isEmpty()) {
                        addCompletionMessage("\nMerknader:\n" + exportResult.getWarnings());
                    }
                }
                catch (Exception ex) {
                    // Any exception from building or writing is reported through the progress
                    // dialog instead of being propagated.
                    addErrorMessage("Det oppstod en feil under eksport av inng\u00c3\u00a5ende fakturabilag", ex);
                }
            }
        });
        dialog.showDialog();
    }

    /**
     * Creates or truncates the file and writes all bytes in one call. The finally block closes the
     * stream even when the write throws.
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
     * Lower-casing with Locale.US keeps the suffix check independent of the default locale's
     * casing rules. "Export.ZIP" is kept as is, while "export" becomes "export.zip" in the same
     * directory.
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

    private String createDefaultFileName(int yearValue, int monthValue) {
        // The month is zero-padded to two digits, so year 2024 and month 3 give
        // inngaende_fakturabilag_2024_03.zip.
        return String.format(Locale.US, "inngaende_fakturabilag_%d_%02d.zip", yearValue, monthValue);
    }
}
