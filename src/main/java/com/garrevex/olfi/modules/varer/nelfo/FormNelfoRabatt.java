/*
 * Lets the user pick a discount agreement file, read it behind a progress dialog and review its
 * header and lines, then either import it or first create the matching supplier. The chosen file
 * lives in f and in the "NelfoPathr" preference. Start hands it to ver3rabatt and passes the
 * resulting header to setStatus, which stores it in hode, fills the labels and grid, and calls
 * getLeverandor. getLeverandor matches a supplier by the digits of the header's organisation
 * number and shows either the Import or the create-supplier button, so both buttons stay hidden
 * until a valid header has been stored. The create-supplier form reports back through setLev,
 * which repeats the supplier match.
 */
package com.garrevex.olfi.modules.varer.nelfo;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class FormNelfoRabatt extends dataForm {

    JTextField levid = null;

    JButton browse = null;

    JButton start = null;

    JButton imports = null;

    JTextField path = null;

    /**
     * Holds the file Start reads; it begins as an empty path and is replaced from preferences in
     * the constructor and again by Browse.
     */
    File f = new File("");

    JButton opprettlev;

    /**
     * Parsed header from the last valid read; it is null until setStatus accepts one, and only
     * after that can Import or create-supplier become visible.
     */
    nelfoRabattHode hode = null;

    public FormNelfoRabatt() {

        super(forms_2.form_nelforabatt, forms_2.form_nelforabatt, forms_2.getForm(forms_2.form_nelforabatt));
        this.setPreferredSize(new Dimension(500, 500));

        browse = getJButton("BROWSE");
        start = getJButton("START");
        imports = getJButton("IMPORT");
        // Import and create-supplier start hidden; getLeverandor toggles them once a header is
        // known.
        imports.setVisible(false);
        path = getJTextField("PATH");
        getJButton("OPPLEV").setVisible(false);
        opprettlev = getJButton("OPPLEV");

        setFocus();
        forste();

        // Restores the last chosen path so Start can run without browsing; with no stored value
        // the path is empty.
        f = new File(Workbench.userPreferences().get("NelfoPathr", ""));
        path.setText(Workbench.userPreferences().get("NelfoPathr", ""));

        // levid is an integer field bound to a holder starting at 0, and it is passed to
        // setNewMainPanel together with the supplier form.
        ValueHolder vh = new ValueHolder(new Integer("0"));

        levid = CustomComponentFactory.createIntegerField(vh);

        // EVENT: Lagre
        imports.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {

                // Saves the stored header through lagreIDb, then hides Import again.
                hode.lagreIDb();
                imports.setVisible(false);
                return;

            }
        });

        // EVENt: Opprett leverandør
        opprettlev.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                StringBuffer q2 = new StringBuffer();
                
                // A header without an organisation number is reported on standard error, and no
                // form opens.
                if (hode.getOrgnr() == null) {
                    System.err.println("Hode - orgnr  er null");
                    return;
                }
                
                // Keeps only ASCII digits, so "NO 987 654 321 MVA" becomes "987654321";
                // getLeverandor applies the same normalisation when matching.
                char[] b = hode.getOrgnr().toCharArray();

                for (int i = 0; i < b.length; i++) {
                    char ch = b[i];

                    if ((ch == '0') || (ch == '1') || (ch == '2') || (ch == '3') || (ch == '4') || (ch == '5')
                            || (ch == '6') || (ch == '7') || (ch == '8') || (ch == '9')) {
                        q2.append(ch);
                    }
                }

                String orgnr = q2.toString();

                // A new supplier model is prepared with that number before the supplier form is
                // shown in the main panel.
                DBService data = new DBService(leverandorObject.class);
                data.ny();
                ((leverandorObject) data.getModel()).setOrgnr(orgnr);

                final formLeverandor form = new formLeverandor();
                form.setSuperForm(getMainForm(), null);
                getMainForm().setNewMainPanel(levid, form);

                // The model is applied and the listener attached in a later event-thread task,
                // after the current event has finished.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        try {
                            form.data.setCurrentModel(data.getModel());

                            ((DBService) form.data).getPresentation().getModel("leverandorid")
                                                                      .addPropertyChangeListener(new PropertyChangeListener() {

                                                                                                     public void propertyChange(PropertyChangeEvent evt) {

                                                                                                         // Any leverandorid value whose string form is not
                                                                                                         // "0", including null, triggers setLev to re-run the
                                                                                                         // supplier match, which can then reveal Import.
                                                                                                         if (!(evt.getNewValue() + "").equalsIgnoreCase("0")) {
                                                                                                             FormNelfoRabatt.this.setLev();
                                                                                                         }
                                                                                                     }
                                                                                                 });
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });

            }
        });

        // EVENT: Velg fil
        browse.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                try {
                    JFileChooser jfc = new JFileChooser();
                    File pathx = new File(Workbench.userPreferences().get("NelfoPathr", ""));
                    jfc.setCurrentDirectory(pathx);
                    jfc.setSelectedFile(f);

                    // Any result except Cancel takes the chosen file; on Cancel the current f is
                    // still saved to preferences and shown in the path field.
                    int result = jfc.showSaveDialog(null);

                    if (result != JFileChooser.CANCEL_OPTION) {

                        f = jfc.getSelectedFile();
                    }

                    Workbench.userPreferences().put("NelfoPathr", f.getPath());
                    path.setText(f.getAbsolutePath());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // EVENT: Start
        start.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                ZProgressDialog dialog = MessageBox.createProgressMessageBox("Nelfo Rabatt innlesning",
                                                                             "Vil du lese data fra fil?");
                // setStatus reads the header that ver3rabatt exposes in nelfoHode once showDialog
                // returns.
                ver3rabatt rabatt = new ver3rabatt(f, dialog);
                dialog.addTask(rabatt);
                dialog.showDialog();
                setStatus(rabatt.nelfoHode);
            }
        });

    }

    public void setStatus(nelfoRabattHode h) {

        // An unusable file shows an error and returns before hode is replaced, so the previous
        // header and grid stay in place.
        if (!h.isGyldig()) {

            MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                             "Rabattavtale innlesning",
                                             ResourceManager.getString("olfi.nelfo.discount.error.unusableFile.message")).showDialog();
            return;
        }

        try {
            hode = h;
            SimpleDateFormat db = new SimpleDateFormat("dd-MM-yyyy");

            getJLabel("ANTALL").setText(h.getAntalllinjer() + "");
            getJLabel("FILNAVN").setText(f.getName());
            // The from-date is always formatted as day-month-year, while the to-date is only
            // written when present; otherwise its label keeps its previous text.
            getJLabel("FRADATO").setText(db.format(h.getFradato()));

            if (h.getTildato() != null) {
                getJLabel("TILDATO").setText(db.format(h.getTildato()));
            }

            getJLabel("VERSJON").setText(h.getVersjon());
            getJLabel("LEVNR").setText((h.getOrgnr()));
            // The supplier name label is cleared here and refilled by getLeverandor only when a
            // supplier matches.
            getJLabel("LEVNAVN").setText("");
            getJLabel("VALUTA").setText(h.getValuta());
            getLeverandor(h);

            Model[] m = h.getLinjer();

            // The header's lines go into an editable table that replaces the component registered
            // as "GRID".
            tableView grid = new tableView();
            grid.updateTable(m);
            grid.setEditable(true);
            grid.updateUI();

            JScrollPane p = new JScrollPane(grid);
            p.getViewport().setBackground(Color.white);

            this.replaceComponent("GRID", p);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the supplier match on the Swing event thread against the header stored at that moment.
     */
    public void setLev() {
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                getLeverandor(hode);
            }
        });
    }

    private void getLeverandor(nelfoRabattHode h) {
        DBService d = new DBService(leverandorObject.class);

        String orgnr = h.getOrgnr();

        StringBuffer q2 = new StringBuffer();

        char[] b = orgnr.toCharArray();

        for (int i = 0; i < b.length; i++) {
            char ch = b[i];

            if ((ch == '0') || (ch == '1') || (ch == '2') || (ch == '3') || (ch == '4') || (ch == '5') || (ch == '6')
                    || (ch == '7') || (ch == '8') || (ch == '9')) {
                q2.append(ch);
            }
        }

        orgnr = q2.toString();

        // Looks up the first supplier whose orgnr equals the digits-only number; a non-null dbkey
        // on the loaded model marks a match.
        d.addPersistentWhere("orgnr", orgnr, "=");
        d.hente(ModelObject.DATA_FIRST, "0");

        if (((ObjectDataKey) d.getModel()).getDbkey() != null) {
            // On a match the supplier id and name are written onto the header, and the name is
            // also shown in the label.
            h.setZiriuslevid(((leverandorObject) d.getModel()).getLeverandorid());
            h.setLevnavn(((leverandorObject) d.getModel()).getNavn());
            getJLabel("LEVNAVN").setText(((leverandorObject) d.getModel()).getNavn());
            imports.setVisible(true);
            getJButton("OPPLEV").setVisible(false);

        } else {
            getJButton("OPPLEV").setVisible(true);
            imports.setVisible(false);
        }
    }

}
