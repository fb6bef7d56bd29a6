/*
 * Builds a dialog that writes records from the varer table to a text file, one line per record
 * holding id, name and group separated by semicolons. The export action takes the target file, the
 * encoding and an optional id range from the layout controller, then does the work inside a
 * progress runnable. The runnable opens the writer, queries the table and writes each row. It
 * closes the query before it flushes and closes the file. On success it shows a summary and
 * disposes the dialog; an empty selection only shows a message and leaves the dialog open.
 */
package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.AbstractAction;

public class TempusMerchandiseExportDialog extends StandardDialog {

    /**
     * Holds the form components. It is created in init before the export action is added, so the
     * action can always read from it.
     */
    private TempusMerchandiseExportLayoutController controller;

    /**
     * Goes between id, name and group. No quoting is applied, so a semicolon inside a value is
     * written as it is.
     */
    private static final String separator = ";";

    public TempusMerchandiseExportDialog() {
        super("Eksport til Tempus", "Tempus vareeksport", GarrevexIcons.getIcon("images/32/package.png"));
        init();
    }

    private void init() {

        TempusMerchandiseExportLayout layout = new TempusMerchandiseExportLayout();
        controller = new TempusMerchandiseExportLayoutController("tempusExportMerchandise", layout);

        addDefaultAbortButton();

        addAffirmativeButton(new AbstractSimpleProgressAction() {

            {
                this.putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/export.png"));
                this.putValue(AbstractAction.NAME, "Eksporter");
            }

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog progressdialog) {
                return new ProgressRunnable(new ProgressWorker[]{progressdialog}) {
                    @Override
                    public void run() {
                        File file;
                        try {
                            // An empty path field throws NotFoundException. The alert points at
                            // the path field, and the export stops before any file is opened.
                            file = controller.getFileToImport();
                        } catch (NotFoundException ex) {
                            SimpleAlert.showAlert("Du må velge fil å eksportere til", controller.getPath());
                            return;
                        }
                        String encoding = controller.getEncoding();

                        String mc_start = controller.getFromMerchandise();
                        String mc_end = controller.getToMerchandise();
                        // The whole table is exported only when both bounds are empty. If just one
                        // is filled, the other bound is the empty string, so from '' to '500'
                        // selects ids between '' and '500'.
                        boolean importAll = mc_start.isEmpty() && mc_end.isEmpty();

                        int merchandisecount = 0;

                        try {
                            jData sql = new jData();
                            // The file is opened with append false before the query runs, so an
                            // existing file is truncated even when the selection turns out to be
                            // empty. A missing directory or an unknown encoding name surfaces as
                            // the IOException caught below, while PrintWriter itself reports no
                            // exceptions on later writes.
                            PrintWriter printWriter = new PrintWriter(
                                    new OutputStreamWriter(new FileOutputStream(file, false), encoding), false);
                            try {

                                StringBuffer merchandiseQuery = new StringBuffer();
                                merchandiseQuery.append("select vareid, varenavn,varegruppeid from varer");

                                if (!importAll) {
                                    // Single quotes in the bounds are doubled so the values stay
                                    // inside the SQL string literals.
                                    merchandiseQuery.append(" where vareid between '").append(mc_start.replace("'", "''"))
                                        .append("' and '").append(mc_end.replace("'", "''")).append("'");
                                }

                                sql.query(merchandiseQuery.toString());
                                try {
                                    // A false result means no row matched. Otherwise the do-while
                                    // writes every row, starting with the one gotoFirst positioned
                                    // on.
                                    if (sql.gotoFirst()) {
                                        do {
                                            String vareid = TempusImportExportUtil.getTempusIdFromGarrevexId(
                                                sql.getPropertyString("vareid"));
                                            String varenavn = TempusImportExportUtil.getTempusIdFromGarrevexId(
                                                sql.getPropertyString("varenavn"));
                                            String varegruppe = TempusImportExportUtil.getTempusIdFromGarrevexId(
                                                sql.getPropertyString("varegruppeid"));

                                            printWriter.print(vareid);
                                            printWriter.print(separator);
                                            printWriter.print(varenavn);
                                            printWriter.print(separator);
                                            printWriter.print(varegruppe);
                                            printWriter.println();

                                            // The counter is tested before it is incremented, so
                                            // the progress text changes on rows 1, 11, 21 and so
                                            // on rather than on every row.
                                            if (merchandisecount % 10 == 0) {
                                                progressdialog.setProgressTextWithoutLog(
                                                    "Eksporterer vare " + vareid + " - " + varenavn);
                                            }

                                            merchandisecount++;
                                        } while (sql.gotoNext());

                                        // Reached only after at least one row was written, so the
                                        // count equals the number of lines in the file.
                                        MessageBox.createPrintBox(
                                            "Tempus vareeksport",
                                            "Eksport av varer til fra " + file.getAbsolutePath() + " er ferdig",
                                            "Det ble eksportert " + merchandisecount + " varer").showDialog();
                                        dispose();
                                    } else {
                                        MessageBox.createMessageBox("Tempus vareeksport",
                                                                    "Det er ingen varer i utvalget").showDialog();
                                    }

                                } finally {
                                    // The inner finally closes the query before the outer finally
                                    // flushes and closes the writer, and both run even if writing
                                    // fails.
                                    sql.close();
                                }
                            } finally {
                                printWriter.flush();
                                printWriter.close();
                            }
                        } catch (IOException ex) {
                            MessageBox.createWarningMessageBox(
                                "Tempus vareeksport",
                                "Det oppstod et problem under eksport. "
                                + "Kunne ikke skrive til fil grunnet feil!",
                                ex).showDialog();
                        }
                    }
                };
            }

        });
        setView(layout);
    }
}
