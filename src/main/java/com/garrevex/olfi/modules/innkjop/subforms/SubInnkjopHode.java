/*
 * Purchase-order header sub-form built on dataForm from the innkjophode form definition: it makes
 * ORDRENR read-only, binds an order-type combo, wires lookups for supplier, delivery method and
 * delivery terms, and swaps the two delivery-date fields for disabled date pickers. The supplier
 * id is held in the presentation's "kundeid" model. A notes button reads and writes the NOTATER
 * column of the matching leverandor row, and updateNotesButtonIcon keeps its icon in step whenever
 * kundeid changes and after each save. The KUNDENSREF field gets a search button plus F9 and
 * Alt+Enter bindings to choose or create a contact person, and both paths copy name, e-mail,
 * mobile and phone back into the hodeObject header model.
 */
package com.garrevex.olfi.modules.innkjop.subforms;

import com.jidesoft.swing.JideButton;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.leveringsbetObject;
import com.garrevex.dataObjects.leveringsmateObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.kunder.contactperson.ContactPersonChooser;
import com.garrevex.olfi.modules.kunder.contactperson.CreateNewContactPerson;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class SubInnkjopHode extends dataForm {

    private final JideButton notesButton;

    public SubInnkjopHode(DBService data) {
        super(forms_2.getForm(forms_2.form_innkjophode), data, forms_2.form_ordre + "1", forms_2.form_ordre, false);
        // A null preferred size hands sizing back to the layout's computed default.
        setPreferredSize(null);
        setFocusCycleRoot(false);
        // The cast requires the ORDRENR component to be a JTextField, otherwise this throws
        // ClassCastException during construction.
        JTextField o = (JTextField) getComponent("ORDRENR");
        o.setEditable(false);
        putIntCombo(zCombo.innkjoptype, "ORDRETYPEID", "ordretypeid", ordretypeObject.class);
        // The button is created here but only enters the layout when it replaces the "note"
        // placeholder further down.
        notesButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) {
            {
                this.putValue(SHORT_DESCRIPTION, "Leverandørnotat");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // The value is cast and unboxed, so kundeid must hold an Integer here; 0 means no
                // supplier has been chosen yet and leads to the message box instead of the dialog.
                final int value = (Integer) SubInnkjopHode.this.data.getPresentation().getValue("kundeid");
                if (value != 0) {
                    final StandardDialog standardDialog = new StandardDialog(SubInnkjopHode.this, "Leverandørnotat for " + value + " " + SubInnkjopHode.this.data.getPresentation().getValue("navn"), null, GarrevexIcons.getIcon("images/32/note.png"), true);
                    JTextArea noteArea = new JTextArea();
                    noteArea.setLineWrap(true);
                    noteArea.setWrapStyleWord(true);
                    standardDialog.setView(new JScrollPane(noteArea));
                    jData sql = new jData();
                    try {
                        // Loads the existing note; if no row matches, the text area simply stays
                        // empty.
                        String query = "SELECT NOTATER FROM `leverandor` where leverandorid = ?";
                        Object[] params = {value};
                        ResultSet rs = sql.queryPreparedStatment(query, params);
                        if (rs.first()) {
                            noteArea.setText(rs.getString("NOTATER"));
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                        // On a query failure the error is logged and the dialog is never shown;
                        // the finally block still closes the connection.
                        return;
                    } finally {
                        sql.close();
                    }
                    // The OK action writes the edited text back to the same leverandor row
                    // captured in value, even if the supplier selection changes while the dialog
                    // is open.
                    standardDialog.addAffirmativeButton(new AbstractOkAction() {
                        @Override
                        public void actionPerformed(ActionEvent e
                        ) {
                            jData sql = new jData();
                            try {
                                String query = "UPDATE `leverandor` SET `NOTATER`=? WHERE (`leverandorid`=?) ";
                                Object[] params = {noteArea.getText(), value};
                                sql.updatePreparedStatment(query, params);
                                // The dialog is disposed only after the update succeeds, so on an
                                // SQLException it stays open and the icon is not refreshed.
                                standardDialog.dispose();
                                // Refreshing after the save switches the icon as soon as the note
                                // goes from blank to non-blank or back.
                                updateNotesButtonIcon();
                            } catch (SQLException ex) {
                                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            } finally {
                                sql.close();
                            }
                        }
                    }
                    );
                    standardDialog.addDefaultAbortButton();
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.showDialogInCenter();
                } else {
                    MessageBox.createMessageBox(SubInnkjopHode.this,
                            "Ingen kunde", "Du må velge en kunde før du kan endre kundenotat!").showDialog();
                }
            }
        });
        notesButton.setFocusable(false);
        replaceComponent("note", notesButton);
        // Every change of the supplier id re-queries the note so the icon shows whether the newly
        // chosen supplier has a note.
        getDBService().getPresentation().getModel("kundeid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {

                updateNotesButtonIcon();
            }
        });
        // The KUNDEID field searches leverandorObject by leverandorid and writes the hit into the
        // kundeid model, which in turn fires the icon listener above.
        addSearch("KUNDEID", leverandorObject.class.getName(), data.getPresentation().getModel("kundeid"), "leverandorid", null, null, false);
        addSearch("LEVERINGSMATEID", leveringsmateObject.class.getName(), data.getPresentation().getModel("leveringsmateid"), "leveringsmateid");
        addSearch("LEVERINGSBETID", leveringsbetObject.class.getName(), data.getPresentation().getModel("leveringsbetid"), "leveringsbetid");
        List kunderefWhere = new Vector();
        kunderefWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("kundeid"), "="));
        final AbstractAction chooseContactPerson = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // bestiltavid takes precedence: when it is non-zero the chooser gets both it and
                // the supplier id, otherwise only the supplier id; with both at zero no chooser is
                // built and an error is shown.
                hodeObject model = (hodeObject) data.getModel();
                ContactPersonChooser c = null;
                if (model.getBestiltavid()
                         != 0) {
                    c = new ContactPersonChooser(false, Integer.valueOf(model.getBestiltavid()), Integer.valueOf(model.getKundeid()));
                } else if (model.getKundeid() != 0) {
                    c = new ContactPersonChooser(false, Integer.valueOf(model.getKundeid()));
                }
                if (c == null) {
                    MessageBox.createErrorMessageBox("Velg leverandør", "Du må velge leverandør før du kan søke opp kontaktperson").showDialog();
                } else {
                    c.showDialogInCenter();
                    // An exit value of 1 is taken as confirmation; only the first selected contact
                    // person is copied, so the selection list must not be empty.
                    if (c.getExitValue() == 1) {
                        List<kontaktpersObject> selectedContactPerson = c.getSelectedContactPerson();
                        model.setKundensref(selectedContactPerson.get(0).getNavn());
                        // Settes til kontaktpersonens mail
                        model.setEpost(selectedContactPerson.get(0).getEmail());
                        model.setMobil(selectedContactPerson.get(0).getMobilnr());
                        model.setTelefon(selectedContactPerson.get(0).getTelefon());
                    }
                }
            }
        };
        // Puts the chooser action as a clickable button inside the KUNDENSREF field's border.
        BorderUtil.createButtonizedBorder((JComponent) getComponent("KUNDENSREF"), chooseContactPerson);
        // Legger til mulighet for opprette kontaktperson
        // fra en ny bestilling
        getComponent("KUNDENSREF").addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Alt+Enter starts a new contact person prefilled with the header's current
                // reference, e-mail, mobile and phone, so whatever was typed becomes the starting
                // data.
                if (e.getKeyCode() == KeyEvent.VK_ENTER
                         && e.isAltDown()) {
                    hodeObject model = (hodeObject) data.getModel();
                    CreateNewContactPerson c = null;
                    kontaktpersObject k = new kontaktpersObject();
                    k.setNavn(model.getKundensref());
                    k.setEmail(model.getEpost());
                    k.setMobilnr(model.getMobil());
                    k.setTelefon(model.getTelefon());
                    // Same precedence as in the chooser: bestiltavid first, then the supplier id
                    // alone, and neither gives the error message.
                    if (model.getBestiltavid()
                             != 0) {
                        c = new CreateNewContactPerson(k, Integer.valueOf(model.getBestiltavid()), Integer.valueOf(model.getKundeid()));
                    } else if (model.getKundeid() != 0) {
                        c = new CreateNewContactPerson(k, Integer.valueOf(model.getKundeid()));
                    }
                    if (c != null) {
                        // The creation flow is run directly with a null event; the header fields
                        // are overwritten from k only when it reports that a person was actually
                        // created.
                        c.actionPerformed(null);
                        if (c.isContactPersonCreated()) {
                            model.setKundensref(k.getNavn());
                            model.setEpost(k.getEmail());
                            model.setMobil(k.getMobilnr());
                            model.setTelefon(k.getTelefon());
                        }
                    } else {
                        MessageBox.createErrorMessageBox("Velg leverandør", "Du må velge leverandør før du kan søke opp kontaktperson").showDialog();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_F9) {
                    // Trigger contact person chooser
                    chooseContactPerson.actionPerformed(null);
                }
            }
        });

        // Date pickers bound to the presentation models, formatted like 07-03-2024, replace the
        // upper-case placeholders and are disabled so the dates are shown but not edited here.
        JComponent n = CustomComponentFactory.createDateField(data.getPresentation().getModel("levdatobekreftet"), "dd-MM-yyyy");
        replaceComponent("levdatobekreftet".toUpperCase(), n);
        n.setEnabled(false);
        JComponent u = CustomComponentFactory.createDateField(data.getPresentation().getModel("leveringsdato"), "dd-MM-yyyy");
        replaceComponent("leveringsdato".toUpperCase(), u);
        u.setEnabled(false);
    }

    public void setOrdreForm(OrdreForm form) {
    }

    /**
     * Does nothing when the supplier id is 0, so the icon keeps its last state. Otherwise any row
     * with a non-blank note shows note.png, and no row or only blank notes show note_new.png; a
     * note of "   " trims to empty and counts as blank. On an SQLException the icon is left
     * unchanged.
     */
    private void updateNotesButtonIcon() {
        int value = (Integer) data.getPresentation().getValue("kundeid");
        if (value != 0) {
            jData sql = new jData();
            try {
                String query = "select notater from leverandor where leverandorid = ?";
                Object[] params = {value};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                // first() positions on the first row so the do-while checks it before next() moves
                // on to any further rows.
                if (rs.first()) {
                    do {
                        String string = rs.getString("notater");
                        if (string != null && !string.trim().isEmpty()) {
                            notesButton.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
                            return;
                        }
                    } while (rs.next());
                }
                notesButton.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
            } catch (SQLException ex) {
                Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            } finally {
                sql.close();

            }
        }
    }

}
