/*
 * Runs job creation for every marked row with progress reporting. The file is read once into
 * memory, and the same bytes go to SendDocumentJobUtil.createShipmentJob for each marked customer.
 * Each row's status text is set and its table row is refreshed on the Swing event thread. A
 * failure for one customer is caught and counted, so later rows are still processed, and a closing
 * message reports both counts.
 */
package com.garrevex.olfi.modules.export.forsendelse.customerdocument;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.nio.file.Files;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;

public class SendDocumentProgressRunnable extends ProgressRunnable {

    private static final Logger LOGGER = Logger.getLogger(SendDocumentProgressRunnable.class.getName());

    private final SendDocumentTable.SendDocumentTableModel tableModel;
    private final File documentFile;

    public SendDocumentProgressRunnable(SendDocumentTable.SendDocumentTableModel tableModel, File documentFile, ProgressWorker... dialog) {
        // The progress total is the number of marked rows, matching the one addProgress call made
        // per marked row in run.
        super("Oppretter dokumentjobber", tableModel.getRowsToCreateCount(), dialog);
        this.tableModel = tableModel;
        this.documentFile = documentFile;
    }

    @Override
    public void run() {
        int created = 0;
        int failed = 0;
        LOGGER.log(Level.INFO, "Starter Send dokument-rutine for fil {0} mot {1} kunder",
                new Object[]{documentFile == null ? "<ingen fil>" : documentFile.getAbsolutePath(), tableModel.getRowsToCreateCount()});

        byte[] pdfBytes;
        try {
            // A null file also lands in the catch below, through the exception thrown here. Any
            // read failure ends the run before a single job is made.
            pdfBytes = Files.readAllBytes(documentFile.toPath());
            LOGGER.log(Level.INFO, "Leste PDF-dokument {0}, størrelse {1} bytes",
                    new Object[]{documentFile.getAbsolutePath(), pdfBytes.length});
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Klarte ikke å lese valgt dokument " + (documentFile == null ? "<ingen fil>" : documentFile.getAbsolutePath()), ex);
            MessageBox.createErrorMessageBox("Dokument", "Klarte ikke å lese dokumentet: " + ex.getMessage(), ex, true).showDialog();
            return;
        }

        for (int rowIndex = 0; rowIndex < tableModel.getRows().size(); rowIndex++) {
            SendDocumentRow row = tableModel.getRows().get(rowIndex);
            // Unmarked rows are skipped without progress, keeping the count in step with the total
            // set in the constructor.
            if (!row.isCreate()) {
                continue;
            }

            try {
                setProgressText("Oppretter mot " + row.getCustomer().getNavn());
                SendDocumentJobUtil.createShipmentJob(row.getCustomer(), documentFile.getName(), pdfBytes);
                row.setStatus("Opprettet");
                LOGGER.log(Level.INFO, "Opprettet dokumentjobb for kunde {0}", row.getCustomer().getKundeid());
                created++;
            } catch (Exception ex) {
                // The short one-line text from toUserMessage becomes the row's status cell.
                row.setStatus(SendDocumentJobUtil.toUserMessage(ex));
                LOGGER.log(Level.SEVERE, "Feilet ved opprettelse av dokumentjobb for kunde " + row.getCustomer().getKundeid(), ex);
                failed++;
            }

            // The anonymous Runnable needs a final copy of the index. The refresh is posted to the
            // event thread because Swing table models are meant to be changed there.
            final int refreshIndex = rowIndex;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    tableModel.refreshRow(refreshIndex);
                }
            });
            addProgress();
        }

        LOGGER.log(Level.INFO, "Send dokument-rutine ferdig. Opprettet: {0}, feilet: {1}", new Object[]{created, failed});
        // For example, 3 created and 1 failed gives "Det ble opprettet 3 dokumentjobber. 1 kunder
        // feilet."; with no failures the sentence ends after the count.
        MessageBox.createMessageBox(
                "Send dokument",
                "Det ble opprettet " + created + " dokumentjobber" + (failed > 0 ? ". " + failed + " kunder feilet." : ".")
        ).showDialog();
    }
}
