/*
 * Checks the database for damaged tables at each login and shows an error dialog naming them.
 * loggedIn starts a new thread, so login does not wait on the query. That thread collects table
 * names, closes the connection, and only then posts the dialog to the Swing event thread. The
 * other three listener callbacks do nothing.
 */
package com.garrevex.olfi.services.maintenance;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class TableRepair implements LogListener {
 
    @Override
    public void loggedIn(LogEvent event) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> crashedTables = new ArrayList<>();
                    try (jData sql = new jData()) {
                        // Views are left out because MySQL reports them with the comment VIEW and
                        // no engine, which would otherwise match the empty-engine test below.
                        String query = "SHOW TABLE STATUS where COMMENT <> 'VIEW'";
                        sql.query(query);
                        if (sql.gotoFirst()) {
                            do {
                                String engine = sql.getPropertyString("Engine");
                                // A row with no Engine value is counted as a table the server
                                // could not open; null and empty count the same.
                                if (engine == null || engine.isEmpty()) {
                                    crashedTables.add(sql.getPropertyString("Name"));
                                }
                            } while (sql.gotoNext());
                        }
                    }
                    if (!crashedTables.isEmpty()) {
                        // Swing components must be built on the event dispatch thread, so the
                        // dialog is posted there rather than shown from this worker.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MessageBox.createErrorMessageBox("Databaseproblem",
                                        "Vi har oppdaget at databasetabellen(e): "
                                        + Arrays.toString(crashedTables.toArray())
                                        + " har problemer.\n\n"
                                        + "Ta øyeblikkelig handling for å rette opp i problemet, og ikke bruk garrevex aktivt frem til problemet er fikset.\n\n"
                                        + "For hjelp til å løse problemet kontakt din forhandler").showDialog();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only printed, so a query error shows no dialog and does not
                    // affect the login.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void loggedOff(LogEvent event) {
    }

    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
    }

    @Override
    public void logOffStarted(LogEvent event) {
    }
}
