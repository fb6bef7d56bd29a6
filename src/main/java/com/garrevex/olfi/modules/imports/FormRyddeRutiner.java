/*
 * Provides a form with two buttons. START runs the StatHodeLinjeVask clean-up steps on a
 * background thread and reports each step with its row count in the MELDING area. The HL button
 * reads HL1 through the com.garrevex.db.csv.CsvDriver JDBC driver at c:\ and checks every KID
 * against kunde.EDILOKASJON in two passes. numericLiteral validates each KID before it is put into
 * the SQL text.
 */
package com.garrevex.olfi.modules.imports;

import com.jeta.forms.components.label.JETALabel;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.rutiner.oppvask.statistikk.StatHodeLinjeVask;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;

/**
 * Form for running clean-up routines on statistics data
 *
 */
public class FormRyddeRutiner extends dataForm {

    private JProgressBar progressBar;
    private JButton startButton;
    /**
     * A new instance is created on every run and replaces this one.
     */
    private StatHodeLinjeVask statHodeLinjeVask;
    private JTextArea meldingArea;
    private JLabel statusLabel;

    public FormRyddeRutiner() {
        // Binds the named form components and wires START and HL.
        super(forms_2.form_rydderutiner, forms_2.form_rydderutiner, forms_2.getForm(forms_2.form_rydderutiner));
        progressBar = (JProgressBar) (getComponent("PROGRESS"));
        // The bar is hidden until a clean-up run starts.
        progressBar.setVisible(false);
        meldingArea = (JTextArea) (getComponent("MELDING"));
        meldingArea.setEditable(false);
        statusLabel = (JETALabel) (getComponent("STATUS"));
        startButton = (JButton) (getComponent("START"));
        startButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                startCleanUp();
            }
        });

        JButton hlButton = getJButton("HL");
        // Replacing the action also sets the button text to TMP.
        hlButton.setAction(hl);
    }

    /**
     * Accepts an optional minus sign, digits and an optional fraction, after trimming. Example: "
     * 42 " returns "42" and "-3.5" passes, but "1e3" or "12a" throws SQLException with the raw
     * value.
     */
    private static String numericLiteral(String value) throws SQLException {
        String trimmed = value.trim();
        if (!trimmed.matches("-?\\d+(\\.\\d+)?")) {
            throw new SQLException("Ugyldig numerisk verdi: " + value);
        }
        return trimmed;
    }

    /**
     * The button stays disabled until the thread re-enables it, so runs cannot overlap.
     */
    public void startCleanUp() {
        startButton.setEnabled(false);
        DoCleanUp cleanUpThread = new DoCleanUp();
        cleanUpThread.start();
    }

    /**
     * Thread for running rydderutiner
     *
     */
    class DoCleanUp extends Thread {

        @Override
        public void run() {
            // This Thread has no Runnable target, so super.run does nothing.
            super.run();
            statHodeLinjeVask = new StatHodeLinjeVask();
            progressBar.setVisible(true);
            progressBar.setIndeterminate(true);
            statusLabel.setText("Kjører opprydding...");
            meldingArea.setText("");
            try {
                meldingArea.setText("Rydder i statlinje...\n");
                statHodeLinjeVask.vaskStatLinjer();
                // Counts are read right after each step, so each message shows that step's result.
                meldingArea.setText(meldingArea.getText() + "Ryddet " + statHodeLinjeVask.getStatLinjerOppdatert() + " statlinje rader\n");
                meldingArea.setText(meldingArea.getText() + "Rydder i stathode...\n");
                statHodeLinjeVask.vaskStatHoder();
                meldingArea.setText(meldingArea.getText() + "Ryddet " + statHodeLinjeVask.getStatHoderOppdatert() + " stathode rader\n");
                meldingArea.setText(meldingArea.getText() + "Kalkulerer beløpeksrabatt...\n");
                statHodeLinjeVask.vaskZirusBelopEksRabatt();
                // The same getStatLinjerOppdatert counter is reported after the later steps, so
                // the message shows whatever it holds then.
                meldingArea.setText(meldingArea.getText() + "Kalkulerte " + statHodeLinjeVask.getStatLinjerOppdatert() + " statlinje rader\n");
                meldingArea.setText(meldingArea.getText() + "Rydder i selger id, avdeling, prosjekt og dimensjoner...\n");
                statHodeLinjeVask.oppdaterStatLinjeDimensjoner();
                statHodeLinjeVask.vaskStathodeVareId();
                meldingArea.setText(meldingArea.getText() + "Ryddet " + statHodeLinjeVask.getStatLinjerOppdatert() + " statlinje rader\n");
            } catch (Exception e) {
                meldingArea.setText(meldingArea.getText() + " Feil ved rydding: " + e);
            }

            // Reached after success or failure, so the button is always re-enabled.
            progressBar.setIndeterminate(false);
            progressBar.setValue(100);
            statusLabel.setText("Ferdig");
            startButton.setEnabled(true);
        }
    }

    /**
     * Looks up every distinct KID from HL1 in kunde and records whether any has no match.
     */
    public Action hl = new AbstractAction("TMP") {
        {
            putValue(SHORT_DESCRIPTION, "Import kundeliste H&L");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            try {
                // Set when any KID has no kunde row with that EDILOKASJON.
                boolean feil = false;
                Class.forName("com.garrevex.db.csv.CsvDriver");
                Properties props = new Properties();
                props.put("separator", ";");
                props.put("HL1", ".csv");
                try {
                    Connection conn = DriverManager.getConnection("jdbc:garrevex:csv:c:\\", props);
                    Statement stmt = conn.createStatement();
                    ResultSet results = stmt.executeQuery("SELECT distinct KID,Firma FROM HL1");
                    jData jdata = new jData();
                    try {

                        while (results.next()) {
                            // Rows with a null or empty KID are skipped.
                            if (results.getString("KID") == null || results.getString("KID").length() == 0) {
                                continue;
                            }
                            // A non-numeric KID throws here, which leaves the loop and goes
                            // through the finally block below.
                            jdata.query("select * from kunde where EDILOKASJON=" + numericLiteral(results.getString("KID")));
                            if (!jdata.gotoFirst()) {
                                feil = true;
                            }

                        }

                    } finally {
                        // Closes the resources in this order, whether the loop finished or threw.
                        jdata.close();
                        results.close();
                        stmt.close();
                        conn.close();

                    }
                    // A missing customer in the first pass ends the action before the second pass.
                    if (feil) {
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    Connection conn = DriverManager.getConnection("jdbc:garrevex:csv:c:\\", props);
                    Statement stmt = conn.createStatement();
                    // Only KID is read from this wider selection.
                    ResultSet results = stmt.executeQuery("SELECT distinct KID, Artikkelr, Beskrivelse FROM HL1");

                    jData jdata = new jData();
                    try {

                        while (results.next()) {
                            if (results.getString("KID") == null || results.getString("KID").length() == 0) {
                                continue;
                            }
                            jdata.query("select * from kunde where EDILOKASJON=" + numericLiteral(results.getString("KID")));
                            if (!jdata.gotoFirst()) {
                                feil = true;
                            }

                        }

                    } finally {
                        jdata.close();
                        results.close();
                        stmt.close();
                        conn.close();

                    }
                    // Both outcomes end the action here.
                    if (!feil) {
                        return;
                    }

                } catch (Exception e) {
                    // Second-pass exceptions are dropped without printing.
                    return;
                }

            } catch (Exception e) {
                e.printStackTrace();

            }

        }
    };
}
