/*
 * Provides a form that imports IB rows from a comma-separated file into inngbalanseObject records
 * for one chosen year. The import button calls the string overload of startImport. It refuses to
 * start unless the dagbok table is empty, the year is numeric and a chosen file exists, then hands
 * off to the File overload. That overload skips the header line, splits each row on commas outside
 * quotes and passes each row whose year column matches to importRecord, which builds and saves one
 * record. After all rows are handled, oppdateringIB.start() runs; any exception thrown along the
 * way is shown to the user as an error box.
 */
package com.garrevex.olfi.modules.imports.paperless;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.inngbalanseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.oppdateringIB;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class PaperlessIbImport extends dataForm {

    JButton browse = null;
    JButton simport = null;
    JTextField fil = null;
    JTextField aar = null;

    public PaperlessIbImport() {
        super("Paperless IB", "Paperless IB import", forms_2.getForm(forms_2.form_paperless_ib));
        browse = (JButton) getComponent("BROWSE");
        // The listener reads fil only when clicked, after the constructor has assigned it further
        // down, so looking up the buttons before the text fields is harmless.
        browse.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                FileChooserAction c = new FileChooserAction("paperlessIB", fil);
                c.setSaveDialog(false);
                c.setSelectionMode(JFileChooser.FILES_ONLY);
                c.actionPerformed(e);

            }
        });
        simport = (JButton) getComponent("SIMPORT");
        simport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    startImport(fil.getText(), aar.getText());
                } catch (Exception ex) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Paperless IB Import", ex.getMessage()).showDialog();
                }
            }
        });

        fil = (JTextField) getComponent("FIL");
        aar = (JTextField) getComponent("AAR");
        aar.setText("2010");
        // fil is read-only, so the path can only come from the chooser; it is seeded from
        // FileChooserAction under the id "paperlessIB", the same id the browse action uses.
        fil.setEditable(false);
        fil.setText(FileChooserAction.getPathForIdNotNull("paperlessIB", ""));
    }

    private void startImport(String file, String year) throws Exception {
        jData jdata = new jData();
        try {
            // This check runs before anything else, so nothing is read from the file while dagbok
            // holds rows; the finally block closes the query even when the exception is thrown.
            jdata.query("SELECT count(*) ant FROM dagbok");
            if (jdata.gotoFirst()) {
                if (jdata.getPropertyint("ant") != 0) {
                    throw new Exception("Dagboken må være tom før du starter");
                }
            }
        } finally {
            jdata.close();
        }
        try {
            Integer.parseInt(year);
        } catch (Exception e) {
            throw new Exception("Skriv et gyldig år");
        }

        if ((file == null) || (file.length() == 0)) {
            throw new Exception("Velg fil");
        }
        File f = new File(file);
        if (!f.exists()) {
            throw new Exception("Valgt fil eksisterer ikke");
        }
        // year is parsed a second time here; the check above has already rejected non-numeric
        // input.
        startImport(f, Integer.parseInt(year));

        // Reached only after the whole file is processed, including rows that were skipped because
        // of errors.
        oppdateringIB oppdatering = new oppdateringIB();
        oppdatering.start();


    }

    private void startImport(File file, int year) throws Exception {
        String linjer = FileUtil.readFileText(file);
        String[] dagbokposterlines = linjer.split("\n");
        int i = 0;
        for (String line : dagbokposterlines) {
            System.out.println(line);
            // Row 0 is the header and is never imported.
            if (i != 0) {
                // The lookahead matches only a comma followed by an even number of quotes up to
                // the end of the line, that is a comma outside a quoted field, and limit -1 keeps
                // trailing empty fields. Example: "1","2010","3","1920","Bank, konto","100,00"
                // gives six tokens with both inner commas kept.
                String[] tokens = line.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1);
                for (String token : tokens) {
                    System.out.println(">" + token);
                }
                String y = tokens[1];
                y = y.replaceAll("\"", "");
                try {
                    int parseInt = Integer.parseInt(y);
                    if (parseInt == year) {
                        importRecord(tokens);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            i++;
        }
    }

    private boolean importRecord(String[] tokens) {
        DBService<inngbalanseObject> ib = new DBService<inngbalanseObject>(inngbalanseObject.class);
        // tokens[3] = kontonr/reskontronr, tokens[4] = navn
        inngbalanseObject ny = ib.ny();
        String y = tokens[1];
        y = y.replaceAll("\"", "");
        ny.setAar(Integer.parseInt(y));
        // tokens[2]: 3 = hovedbokskonto, 2 = leverandør, 1 = kunde
        int type = Integer.parseInt(tokens[2].replaceAll("\"", ""));

        if (type == 3) { // Hovedbokskonto
            PaperlessConverter.validateAccount(Integer.parseInt((tokens[3].replaceAll("\"", ""))), tokens[4].replaceAll("\"", ""));
            ny.setKontoid(Integer.parseInt(tokens[3].replaceAll("\"", "")));
            ny.setKontotype(2);
            // The empty branch lets the record continue; an account equal to either standard
            // account from getStdKonto(0) or getStdKonto(1) is rejected and never saved.
            if ((ny.getKontoid() != regnskapUtil.getStdKonto(1)) && (ny.getKontoid() != regnskapUtil.getStdKonto(0))) {
            } else {
                return false;
            }
        }
        // Supplier and customer rows keep the ledger number in reskontronr and look up the posting
        // account with getKonto, passing 1 for suppliers and 0 for customers, the same value as
        // their kontotype. A row of any other type gets no account fields but is still saved when
        // its amount is non-zero.
        if (type == 2) {
            PaperlessConverter.validateSuplyer(Integer.parseInt((tokens[3].replaceAll("\"", ""))), tokens[4].replaceAll("\"", ""));
            ny.setReskontronr(Integer.parseInt(tokens[3].replaceAll("\"", "")));
            ny.setKontotype(1);
            int konto = regnskapUtil.getKonto(1, ny.getReskontronr());
            ny.setKontoid(konto);
        }
        if (type == 1) {
            PaperlessConverter.validateCustomer(Integer.parseInt((tokens[3].replaceAll("\"", ""))), tokens[4].replaceAll("\"", ""));
            ny.setReskontronr(Integer.parseInt(tokens[3].replaceAll("\"", "")));
            ny.setKontotype(0);
            int konto = regnskapUtil.getKonto(0, ny.getReskontronr());
            ny.setKontoid(konto);

        }

        ny.setNavn(tokens[4].replaceAll("\"", ""));
        String belop = tokens[5]; // MED , som dec separator
        belop = belop.replaceAll("\"", "");
        belop = belop.replaceAll(",", ".");
        // Splitting on "\n" leaves a "\r" on CRLF files, which BigDecimal would reject. Example:
        // "\"-1234,50\"\r" ends as -1234.50.
        belop = belop.replaceAll("\r", "");
        ny.setBelop(new BigDecimal(belop));
        ny.setBilagsnr(1);
        SimpleDateFormat dateParser = new SimpleDateFormat("dd.MM.yyyy");
        try {
            // Both dates are fixed to 1 January of the row's year.
            ny.setBilagsdato(dateParser.parse("01.01." + y));
            ny.setForfallsdato(dateParser.parse("01.01." + y));
        } catch (ParseException ex) {
            Logger.getLogger(PaperlessIbImport.class.getName()).log(Level.SEVERE, null, ex);
        }
        // The validate call for the row has already run by the time a zero amount is dropped here.
        if (ny.getBelop().compareTo(BigDecimal.ZERO) == 0) {
            return false;
        }
        ib.lagre(ny);
        return true;
    }
}
