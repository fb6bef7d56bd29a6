/*
 * Order-header subform that edits one hodeObject through the inherited data service and its
 * presentation models. The constructor swaps several form components for bound replacements and
 * wires the customer id field's popup menu, input verifier, key shortcuts and listeners; the
 * contact-person, notes and new-customer dialogs run from those handlers. The handlers read and
 * write the same hodeObject returned by data.getModel(), often while property listeners on that
 * model react to each change. setOrdreForm must be called after construction, because the
 * new-customer, cash-invoice and customer-creation paths call the order form without a null check.
 */
package com.garrevex.olfi.modules.ordre.subforms;

import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.ordretypeObject;
import com.garrevex.dataObjects.search.ContactSearcher;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEmailCustomerJobAction;
import com.garrevex.olfi.modules.kunder.contactperson.ContactPersonChooser;
import com.garrevex.olfi.modules.kunder.contactperson.CreateNewContactPerson;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.InputVerifier;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Subform for the order header; each handler goes through the inherited data field, and ordreform
 * links back to the owning order form.
 */
public class SubHode extends dataForm {

    /**
     * Stays null until setOrdreForm runs; the OPPRETT listener, createCustomer,
     * clickKontantfaktura, nyKontantNota and setupKontantfaktura all call methods on it.
     */
    private OrdreForm ordreform = null;
    /**
     * Integer field bound to the kundeid presentation model; it replaces the layout's KUNDEID
     * component and is also the anchor that searchContactPerson positions its dialog against.
     */
    private final JFormattedTextField customerIdField;

    /**
     * Replaces the layout's "note" component; clicking it opens an editor for the current
     * customer's NOTATER text and VISNOTATIORDRE flag.
     */
    private final JideButton notesButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note.png")) {

        {
            putValue(AbstractAction.SHORT_DESCRIPTION, "Kundenotat");
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // A kundeid of 0 means no customer is chosen, so the dialog opens only for a non-zero
            // id; the cast unboxes, so the model must hold an Integer.
            final int value = (int) data.getPresentation().getValue("kundeid");
            if (value != 0) {
                StandardDialog standardDialog = new StandardDialog(SubHode.this,
                        "Kundenotat for kunde " + value + " " + data.getPresentation().getValue("navn"), null, GarrevexIcons.getIcon("images/32/note.png"), true);
                final JTextArea noteArea = new JTextArea();
                noteArea.setLineWrap(true);
                noteArea.setWrapStyleWord(true);
                standardDialog.setView(new JScrollPane(noteArea));
                final JCheckBox showNote = new JCheckBox("Vis notat i ordre");
                standardDialog.addOtherComponent(showNote);
                // Loads the stored note and flag before the dialog is shown, so the user edits the
                // current values.
                final jData sql = new jData();
                try {
                    String query = "SELECT NOTATER,VISNOTATIORDRE FROM `kunde` where kundeid = ?";
                    Object[] params = {value};
                    ResultSet rs = sql.queryPreparedStatment(query, params);
                    // Only the first row is read; with no row the text area stays empty and the
                    // checkbox unchecked.
                    if (rs.first()) {
                        noteArea.setText(rs.getString("NOTATER"));
                        showNote.setSelected(rs.getBoolean("VISNOTATIORDRE"));
                    }
                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                } finally {
                    // The connection is closed in finally, so it is released whether the query
                    // succeeds or throws.
                    sql.close();
                }
                standardDialog.addAffirmativeButton(new AbstractOkAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final jData sql = new jData();
                        try {
                            String query = "UPDATE `kunde` SET `NOTATER`=?, `VISNOTATIORDRE`=? WHERE (`KUNDEID`=?) ";
                            // The checkbox is written as 1 or 0, and the id captured when the
                            // dialog opened is used even if the header's customer changes
                            // meanwhile.
                            Object[] params = {noteArea.getText(), showNote.isSelected() ? 1 : 0, value};
                            sql.updatePreparedStatment(query, params);
                            // Disposal and the icon refresh happen only after the update succeeds;
                            // on SQLException the error is logged and the dialog stays open.
                            standardDialog.dispose();
                            // Re-reads the note so the button icon shows whether the customer now
                            // has a non-blank note.
                            updateNotesButtonIcon();
                        } catch (SQLException ex) {
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                        } finally {
                            sql.close();
                        }
                    }
                });
                standardDialog.addDefaultAbortButton();
                standardDialog.setPreferredSize(new Dimension(640, 480));
                standardDialog.showDialogInCenter();
            } else {
                MessageBox.createMessageBox(SubHode.this, "Ingen kunde", "Du må velge en kunde før du kan endre kundenotat!").showDialog();
            }
        }
    });

    /**
     * Builds the header layout through dataForm, then replaces or adjusts components by name;
     * later steps use getComponent, which returns whatever is registered under a name at that
     * moment.
     */
    public SubHode(DBService data) {
        super(forms_2.getForm(forms_2.form_ordrehode), data, forms_2.form_ordre + "1", forms_2.form_ordre, false);
        // The name is filled from the chosen customer, so it is not typed here.
        getComponent("NAVN").setEnabled(false);
        // A null preferred size makes Swing compute the size from the layout again.
        this.setPreferredSize(null);
        // Not being a focus cycle root lets Tab move on from this panel into the rest of the order
        // form instead of looping inside it.
        this.setFocusCycleRoot(false);

        // Keeps the notes button out of the Tab order so keyboard entry moves between the data
        // fields.
        this.notesButton.setFocusable(false);
        this.replaceComponent("note", notesButton);

        // skjuler nykontfakturaknappen
        this.getComponent("NYKONTFAKT").setVisible(false);

        // Hidden, though the new-customer listener is still attached to it further down.
        this.getComponent("OPPRETT").setVisible(false);

        this.getComponent("BESTILTAVNAVN").setEnabled(false);

        // Replaces the layout's KUNDEID field with one bound directly to the kundeid model, so
        // typed ids update the header model.
        customerIdField = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"));
        customerIdField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // Only Shift+F9 is handled here; plain F9 is left to the field's other key
                // listeners.
                if (e.getExtendedKeyCode() == KeyEvent.VK_F9
                        && e.isShiftDown()) {
                    searchContactPerson();
                }

            }

        });
        customerIdField.setName("KUNDEID");
        // Client property read elsewhere; set before the field is registered and given a search.
        customerIdField.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
        replaceComponent("KUNDEID", customerIdField, false);
        // Registers a customer lookup for this field that writes its result into the kundeid
        // model.
        addSearch("KUNDEID", kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), "kundeid", null, null, false);
        //Legger til border med meny på kundeid-feltet...
        ToolbarBorder toolbarBorder = new ToolbarBorder((javax.swing.text.JTextComponent) customerIdField);
        customerIdField.setBorder(toolbarBorder);
        customerIdField.setComponentPopupMenu(toolbarBorder.getMenu());
        JPopupMenu menu = toolbarBorder.getMenu();
        menu.setBackground(Color.white);
        // The F9 accelerator is shown in the menu; the action itself raises a synthetic F9 press
        // on the field.
        menu.add(new AbstractAction("Søk", GarrevexIcons.getIcon("images/16/find.png")) {

            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                // Built with no modifiers, so the Shift+F9 adapter above ignores it and only
                // listeners that react to plain F9 act on it.
                KeyEvent ev = new KeyEvent(
                        customerIdField,
                        KeyEvent.VK_UNDEFINED,
                        Calendar.getInstance().getTimeInMillis(),
                        0,
                        KeyEvent.VK_F9
                );
                ev.setKeyCode(KeyEvent.VK_F9);
                // Every key listener on the field gets the event directly, so choosing the menu
                // item behaves like pressing F9 in the field.
                for (KeyListener listener : customerIdField.getKeyListeners()) {
                    if (listener != null) {
                        listener.keyPressed(ev);
                    }
                }
            }

        });
        menu.add(new AbstractAction("Søk kontaktperson", GarrevexIcons.getIcon("images/16/find.png")) {

            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                searchContactPerson();
            }

        });
        menu.addSeparator();
        // Copies the customer's name, address, country, EDI location and currency into the header;
        // a kundeid of 0 leaves the header untouched.
        menu.add(new AbstractAction("Oppdater kundeinformasjon til ordre") {

            @Override
            public void actionPerformed(ActionEvent e) {
                final hodeObject model = (hodeObject) data.getModel();
                final int kundeid = model.getKundeid();
                if (kundeid != 0) {
                    // Loads the customer afresh by id, so the values come from the stored customer
                    // rather than from the header.
                    final kundeObject k = (kundeObject) new DBService<>(kundeObject.class).getObjectbyId(kundeid);
                    model.setNavn(k.getNavn());
                    model.setAdresse1(k.getAdresse1());
                    model.setAdresse2(k.getAdresse2());
                    model.setAdresse3(k.getAdresse3());
                    model.setPostnrid(k.getPostnrid());
                    model.setPoststed(k.getPoststed());
                    model.setLand_kode(k.getLand_kode());
                    model.setLand(k.getLand());
                    model.setEdilokasjon(k.getEdilokasjon());
                    // invokeLater puts the carrier update after this handler, so it runs once
                    // setValutaid and any listeners on the address setters have finished.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            OrdreFraktUtils.setSpeditorData(model);
                        }
                    });
                    model.setValutaid(k.getValutaid());
                };
            }

        });
        // Re-applies the customer's price agreement to the header; with no customer nothing
        // changes.
        menu.add(new AbstractAction("Oppdater med kundepriser") {

            @Override
            public void actionPerformed(ActionEvent e) {
                final hodeObject model = (hodeObject) data.getModel();
                final int kundeid = model.getKundeid();
                if (kundeid != 0) {
                    // Setting 0 first makes the next call a change from 0 to the customer's
                    // agreement id, unless that id is also 0.
                    model.setPrisavtaleid(0);
                    model.setPrisavtaleid(KundeUtils.getPrisavtaleid(kundeid));
                };
            }

        });
        menu.addSeparator();
        // Switches the header between the ordering customer and the chain customer: with no
        // bestiltavid it reloads the current customer, otherwise it makes the bestiltavid customer
        // the header's customer.
        menu.add(new AbstractAction("Skru av/på kjedefakturering", GarrevexIcons.getIcon("images/16/businessmen.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (((hodeObject) data.getModel()).getBestiltavid() == 0) {
                    // Setting kundeid to 0 and back makes the second setter call a change for
                    // listeners before putKundeInHode is called with its last flag true; the field
                    // is then synced to whatever kundeid the header ends with.
                    int kundeid = ((hodeObject) data.getModel()).getKundeid();
                    ((hodeObject) data.getModel()).setKundeid(0);
                    ((hodeObject) data.getModel()).setKundeid(kundeid);
                    OrdreUtils.putKundeInHode(kundeid, (hodeObject) data.getModel(), false, true);
                    customerIdField.setValue(((hodeObject) data.getModel()).getKundeid());
                } else {
                    int kundeid = ((hodeObject) data.getModel()).getBestiltavid();
                    hodeObject hodeModel = (hodeObject) data.getModel();
                    // All property listeners are detached while kundeid takes the bestiltavid
                    // value and the field is set, so that switch triggers no listener on the
                    // model; they are reattached before putKundeInHode runs with its last flag
                    // false.
                    PropertyChangeListener[] propertyChangeListeners = hodeModel.getPropertyChangeListeners();
                    for (PropertyChangeListener propertyChangeListener : propertyChangeListeners) {
                        hodeModel.removePropertyChangeListener(propertyChangeListener);
                    }
                    ((hodeObject) data.getModel()).setKundeid(kundeid);
                    customerIdField.setValue(kundeid);
                    for (PropertyChangeListener propertyChangeListener : propertyChangeListeners) {
                        hodeModel.addPropertyChangeListener(propertyChangeListener);
                    }
                    OrdreUtils.putKundeInHode(kundeid, (hodeObject) data.getModel(), false, false);
                }
            }
        });

        // Both date fields are read-only displays in dd-MM-yyyy format, bound to the confirmed
        // delivery date and the delivery date.
        JComponent bdatoField = CustomComponentFactory.createDateField(data.getPresentation().getModel("levdatobekreftet"), "dd-MM-yyyy");
        replaceComponent("BDATO", bdatoField);
        bdatoField.setEnabled(false);
        JComponent estdatoField = CustomComponentFactory.createDateField(data.getPresentation().getModel("leveringsdato"), "dd-MM-yyyy");
        replaceComponent("ESTDATO", estdatoField);
        estdatoField.setEnabled(false);

        // Fetched by name after KUNDEID was replaced above, so the verifier goes on the component
        // registered then.
        JFormattedTextField kundeidComponent = (JFormattedTextField) getComponent("KUNDEID");

        kundeidComponent.setInputVerifier(new InputVerifier() {

            // Delegating to verify means focus stays in the field whenever verify returns false.
            @Override
            public boolean shouldYieldFocus(JComponent input) {
                return verify(input);
            }

            @Override
            public boolean verify(JComponent input) {
                // Input is treated as search text when it is not an integer, or when it is exactly
                // nine characters after trimming; for example "42" is accepted as an id, while
                // "Hansen" and "123456789" go to the search.
                boolean ext = false;
                try {
                    int i = Integer.parseInt(((JFormattedTextField) input).getText());
                } catch (Exception e) {
                    ext = true;
                }
                if (((JFormattedTextField) input).getText() != null && ((JFormattedTextField) input).getText().trim().length() == 9) {
                    ext = true;
                } // mulig vi skal søke på orgnr...
                if (ext) {//Hvis det ikke er et kundenummer, søk på navn eller orgnr...
                    String sokebegrep = ((JFormattedTextField) input).getText();
                    // Non-blank text is first matched against customer names with LIKE %text%;
                    // exactly one hit sets kundeid, several hits leave kundeid unchanged.
                    if (sokebegrep != null && sokebegrep.trim().length() != 0) {
                        DBService search = new DBService<>(kundeObject.class);
                        search.addPersistentWhere("navn", "%" + sokebegrep + "%", " like ");
                        ModelList list = search.getAll(false, 2);
                        if (list.getLinjer().size() != 0) {
                            if (list.getLinjer().size() == 1) {
                                kundeObject kunde = (kundeObject) list.getLinjer().get(0);
                                data.getPresentation().getModel("kundeid").setValue(kunde.getKundeid());
                            } else {
                                System.out.println("det er mange her - hent søket.");
                            }
                        } else {
                            // With no name match, nine-character text is looked up as an exact
                            // orgnr; the first hit sets kundeid, and no hit starts a new customer
                            // carrying the text as orgnr, with kundeid reset to 0.
                            if (sokebegrep.trim().length() == 9) { // mulig vi skal søke på orgnr...
                                search.clearPersistentWhere();
                                search.addPersistentWhere("orgnr", sokebegrep, " = ");
                                list = search.getAll(false, 2);
                                if (list.getLinjer().size() != 0) {
                                    kundeObject kunde = (kundeObject) list.getLinjer().get(0);
                                    data.getPresentation().getModel("kundeid").setValue(kunde.getKundeid());
                                } else {
                                    System.out.println("Her skal vi søke på orgnr??");
                                    createCustomer(sokebegrep);
                                    data.getPresentation().getModel("kundeid").setValue(0);
                                }

                            }
                            System.out.println("Fant ikke noen - slenge opp søket på 1880 om de har!!!");
                        }
                        ((JFormattedTextField) input).selectAll();
                        return false;
                    } else {
                        // Blank search text clears the customer: kundeid becomes 0, the field
                        // shows "0", and focus stays.
                        data.getPresentation().getModel("kundeid").setValue(0);
                        ((JFormattedTextField) input).setText("0");
                        return false;
                    }
                }
                // Only a plain integer id other than nine characters reaches this and lets focus
                // leave.
                return true;
            }
        });

        // Order types 100 to 198 are quotations: for example type 150 replaces ORDRETYPEID with an
        // expiry date combo bound to tilbudutlopsdato and relabels, while type 10 only sets the
        // order label.
        data.getPresentation().getModel("ordretypeid").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                int value = (int) evt.getNewValue();
                // ordretyper mellom 100 og 198 er tilbud
                if (value > 99 && value < 199) {
                    JComponent createComboDateField = CustomComponentFactory.createComboDateField(data.getPresentation().getModel("tilbudutlopsdato"));
                    replaceComponent("ORDRETYPEID", createComboDateField);
                    ((JLabel) getComponent("ORDRELABEL")).setText("Tilbudsnr / Forfall");
                } else {
                    ((JLabel) getComponent("ORDRELABEL")).setText("Ordrenr / status");
                }
            }
        });
        // A presentation property change with this name starts customer creation, passing the new
        // value as the orgnr.
        data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equalsIgnoreCase("EniroOrgnr")) {
                    createCustomer((String) evt.getNewValue());
                }
            }
        });
        // Binds the ORDRETYPEID component to the order-type combo, storing the chosen id in
        // ordretypeid.
        putIntCombo(zCombo.ordretype, "ORDRETYPEID", "ordretypeid", ordretypeObject.class);

        ((AbstractButton) getComponent("OPPRETT")).addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                // Prefills a new customer from the header's name, address, phone, mobile and
                // email, after the default template is applied.
                hodeObject hode = ordreform.getHodeModel();
                final StandardDialog<kundeObject> dialog = new StandardDialog<>("Ny kunde", "Fyll ut kundeinformasjon", GarrevexIcons.getIcon("images/32/businessmen.png"));
                dialog.setPreferredSize(new Dimension(1000, 750));
                kundeObject kunde = EntityService.newObject(kundeObject.class);
                MalStore.setDefaultMalOnObject(kunde);
                kunde.setNavn(hode.getNavn());
                kunde.setAdresse1(hode.getAdresse1());
                kunde.setAdresse2(hode.getAdresse2());
                kunde.setAdresse3(hode.getAdresse3());
                kunde.setPostnrid(hode.getPostnrid());
                kunde.setPoststed(hode.getPoststed());
                kunde.setTelefon(hode.getTelefon());
                kunde.setMobil(hode.getMobil());
                kunde.setEmail(hode.getEpost());
                leveringsadrObject delivery = null;
                // A delivery address is prepared only when the header has a non-empty first
                // delivery address line; a null postal code becomes an empty string.
                if (hode.getLevertadresse1() != null && hode.getLevertadresse1().length() != 0) {
                    delivery = new leveringsadrObject();
                    delivery.setAdresse1(hode.getLevertadresse1());
                    delivery.setAdresse2(hode.getLevertadresse2());
                    delivery.setAdresse3(hode.getLevertadresse3());
                    delivery.setPostnrid(hode.getLevertpostnrid());
                    delivery.setPoststed(hode.getLevertpoststed());
                    delivery.setNavn(hode.getLevertnavn());
                    delivery.setKundeid(kunde.getKundeid());
                    delivery.setStandard(true);
                    if (delivery.getPostnrid() == null) {
                        delivery.setPostnrid("");
                    }
                }

                // Every menu action copies the form's customer id into the header; only save and
                // close also sets the dialog's exit value and closes it.
                formKunde kundeForm = new formKunde() {

                    @Override
                    public void menuAction(String action) {
                        super.menuAction(action);
                        if (action.equals(TopMenu.menuButton_save_and_close)) {
                            dialog.setExitValue(kunde);
                            dialog.dispose();
                        }
                        hode.setKundeid(kunde.getKundeid());
                    }
                };

                kundeForm.setEditBar();
                kundeForm.activate();
                kundeForm.data.setCurrentModel(kunde);
                kundeForm.tittel = "Ny kunde";
                dialog.setView(kundeForm);
                // The result is non-null only when the exit value was set, which happens on save
                // and close.
                kundeObject savedKunde = (kundeObject) dialog.showDialogInCenter();
                if (savedKunde != null) {
                    // The customer is saved first so its id is known; the header is then saved,
                    // and the delivery address gets that id again before it is saved.
                    EntityService.save(savedKunde);
                    data.lagre(data.getModel());

                    if (delivery != null) {
                        delivery.setKundeid(kunde.getKundeid());
                        EntityService.save(delivery);
                    }
                    // An email job is created only for a customer with a non-empty email address.
                    if (kunde.getEmail() != null && !kunde.getEmail().isEmpty()) {
                        new AutoCreateEmailCustomerJobAction(kunde.getKundeid()).actionPerformed(evt);
                    }
                    hode.setKundeid(kunde.getKundeid());
                }
            }

        });

        // Uses the chain context when bestiltavid is set (passing both ids), otherwise the
        // customer alone; with neither it shows an error and stops.
        AbstractAction chooseContactPerson = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                hodeObject model = (hodeObject) data.getModel();
                ContactPersonChooser c = null;
                if (model.getBestiltavid() != 0) {
                    c = new ContactPersonChooser(false, model.getBestiltavid(), model.getKundeid());
                } else if (model.getKundeid() != 0) {
                    c = new ContactPersonChooser(false, model.getKundeid());
                }

                if (c == null) {
                    MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                    return;
                }
                c.showDialogInCenter();
                // An exit value of 1 means a choice was made; only the first selected contact's
                // name, email, mobile and phone are copied into the header.
                if (((Integer) c.getExitValue()) == 1) {
                    java.util.List<kontaktpersObject> selectedContactPerson = c.getSelectedContactPerson();
                    model.setKundensref(selectedContactPerson.get(0).getNavn());
                    model.setEpost(selectedContactPerson.get(0).getEmail());
                    model.setMobil(selectedContactPerson.get(0).getMobilnr());
                    model.setTelefon(selectedContactPerson.get(0).getTelefon());
                }
            }
        };
        // Puts the chooser action as a button inside the KUNDENSREF field's border.
        BorderUtil.createButtonizedBorder((JComponent) getComponent("KUNDENSREF"),
                chooseContactPerson);
        getComponent("KUNDENSREF").addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent e) {
                // Alt+Enter creates a contact prefilled with the reference name and email typed in
                // the header, using the same bestiltavid-then-kundeid choice as the chooser.
                if (e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown()) { // Alt+Enter oppretter ny kontaktperson
                    hodeObject model = (hodeObject) data.getModel();
                    CreateNewContactPerson c = null;
                    kontaktpersObject contact = new kontaktpersObject();
                    contact.setNavn(model.getKundensref());
                    contact.setEmail(model.getEpost());
                    if (model.getBestiltavid() != 0) {
                        c = new CreateNewContactPerson(contact, model.getBestiltavid(), model.getKundeid());
                    } else if (model.getKundeid() != 0) {
                        c = new CreateNewContactPerson(contact, model.getKundeid());
                    }
                    if (c != null) {
                        // Runs the creation at once; only if a contact was created are its
                        // possibly edited fields copied back into the header.
                        c.actionPerformed(null);
                        if (c.isContactPersonCreated()) {
                            model.setKundensref(contact.getNavn());
                            model.setEpost(contact.getEmail());
                            model.setMobil(contact.getMobilnr());
                            model.setTelefon(contact.getTelefon());
                        }
                    } else {
                        MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                    }
                } else if (e.getKeyCode() == KeyEvent.VK_F9) {
                    // F9 in the reference field opens the same chooser as the border button.
                    chooseContactPerson.actionPerformed(null);
                }
            }
        });

        ((JComponent) getComponent("LEVDATOONSKET")).setToolTipText("<html>Dato kundene ønsker å få varene.<br><br>Dersom <b>'Vis leveringsdato'</b> under </i>Ordre</i>"
                + " i Ajourhold <i>Firma -> Firma</i> styres dette feltet fra linjene.</");

        List kunderefWhere = new Vector<>();
        kunderefWhere.add(new whereStatement("KUNDEID", data.getPresentation().getModel("kundeid"), "="));

        // Runs last, after the layout's components are in place, because it reads and changes the
        // ORDRENR component.
        initOrderNumberListeners();
    }

    /**
     * Shows the filled note icon when any matching row has a non-blank note, and the empty-note
     * icon otherwise; with kundeid 0 the icon is left as it is.
     */
    private void updateNotesButtonIcon() {
        int value = (int) data.getPresentation().getValue("kundeid");
        if (value != 0) {
            final jData sql = new jData();
            try {
                String query = "select notater from kunde where kundeid = ?";
                Object[] params = {value};
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    // do-while because first() has already moved to the first row, which would
                    // otherwise be skipped.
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

    /**
     * The customer form is set up later on the event queue: it is reset, set to a new customer
     * carrying the given orgnr, linked back to the order form's kundeid, and shown in place of the
     * order form's main panel next to KUNDEID.
     */
    private void createCustomer(final String orgnr) {
        final formKunde kundeform = new formKunde();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                ((formKunde) kundeform).data.getPresentation().resetChanged();
                kundeform.ny();
                kundeObject kunde = (kundeObject) ((formKunde) kundeform).data.getModel();
                kunde.setOrgnr(orgnr);
                kundeform.setSuperForm(ordreform, "kundeid");
                ordreform.setNewMainPanel((javax.swing.text.JTextComponent) ordreform.getComponent("KUNDEID"), kundeform);
            }
        });
    }

    /**
     * Must be called before any handler that uses the order form runs.
     */
    public void setOrdreForm(OrdreForm form) {
        this.ordreform = form;
    }

    /**
     * For a header already marked as cash invoice, recalculates and produces the cash note only
     * when there are order lines; otherwise starts a new cash invoice. In both cases the header is
     * marked unchanged afterwards.
     */
    public void clickKontantfaktura() {
        GoogleLogger.logGeneralEvent("order", "kontatfaktura", "created");
        if (((hodeObject) data.getModel()).getKontantfaktura()) {
            if (ordreform.getOrdreLinjer().getAntallLinjer() != 0) {
                ordreform.calculateOrdre();
                OrdreUtils.kontantNota(ordreform.hodedata);
            }
        } else {
            nyKontantNota();
        }
        data.getPresentation().resetChanged();
    }

    /**
     * The id defaults to the firm's cash customer; choosing nothing (null) ends the action without
     * changes, and an id that cannot be read is logged, keeping the default.
     */
    public void nyKontantNota() {
        System.err.println("Kjører ny kontantfaktura... ");
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                data.getPresentation().resetChanged();
                int kundeid = Workbench.getFirma().getKontantkundeid();
                IdNameJDataComboTable selected = (IdNameJDataComboTable) InputBox.showInputBoxForComponent(panel, "Velg kunde",
                        "Man må velge kunde på kontantsalg etter ny kasseforskirft",
                        new IdNameJDataComboTable("kundeid", "navn", "kunde"));
                if (selected != null) {
                    try {
                        kundeid = Integer.parseInt(selected.getSelectedId());
                    } catch (NotFoundException ex) {
                        Logger.getLogger(SubHode.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    // After setup, focus goes to the first line's item field on a later event, and
                    // the header is marked unchanged once more.
                    setupKontantfaktura(kundeid);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            ((JComponent) ordreform.getVarelinje().getFieldMapping().get("vareid")).requestFocusInWindow();
                            data.getPresentation().resetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * Shows or hides the new cash invoice button that the constructor hides.
     */
    public void setKontantButtonVisible(boolean visible) {
        this.getComponent("NYKONTFAKT").setVisible(visible);
    }

    /**
     * ny runs first so these values are set on the fresh header; order type 10 is the type this
     * method sets for a cash invoice, and the final reset leaves the new header marked unchanged.
     */
    private void setupKontantfaktura(int kundeid) {
        ordreform.ny();
        data.getPresentation().getModel("ordretypeid").setValue(10);
        data.getPresentation().getModel("kundeid").setValue(kundeid);
        data.getPresentation().getModel("kontantfaktura").setValue(true);
        ordreform.hodedata.getPresentation().resetChanged();
    }

    /**
     * ORDRENR is editable only when the firm uses its own order numbers and hodeid is 0; the firm
     * setting is read again on every hodeid change, and is read once more for the initial state.
     */
    private void initOrderNumberListeners() {
        boolean egendefordrenr = Workbench.getFirma().getEgendefordrenr();
        AbstractValueModel headId = (AbstractValueModel) data.getPresentation().getModel("hodeid");
        headId.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Object newValue = evt.getNewValue();
                Integer head = (Integer) newValue;
                // The value is unboxed for the comparison; for example hodeid 0 with the setting
                // on gives an editable, focused field, while hodeid 57 gives a read-only one.
                if (head == 0 && Workbench.getFirma().getEgendefordrenr()) {
                    setOrderNumberEnabled(true);
                } else {
                    setOrderNumberEnabled(false);
                }
            }
        });
        setOrderNumberEnabled(egendefordrenr && (int) headId.getValue() == 0);
    }

    private void setOrderNumberEnabled(boolean editable) {
        // Focus is requested only when the field becomes editable, and before the editable flag is
        // set.
        if (editable) {
            ((JTextField) getComponent("ORDRENR")).requestFocusInWindow();
        }
        ((JTextField) getComponent("ORDRENR")).setEditable(editable);
    }

    /**
     * Opens a contact search with no button panel; picking a contact writes its customer id, name,
     * email, mobile and phone into the header.
     */
    private void searchContactPerson() {
        final StandardDialog standardDialog = new StandardDialog(customerIdField, "Søk kontaktperson", null, GarrevexIcons.getIcon("images/32/find.png"), false);
        ContactSearcher contactSearcher = new ContactSearcher(new ValueHolder(0), standardDialog) {
            @Override
            protected void contactSelected(ContactPerson focusedRow) {
                ((hodeObject) SubHode.this.data.getModel()).setKundeid(focusedRow.getKundeid());
                ((hodeObject) SubHode.this.data.getModel()).setKundensref(focusedRow.getNavn());
                ((hodeObject) SubHode.this.data.getModel()).setEpost(focusedRow.getEmail());
                ((hodeObject) SubHode.this.data.getModel()).setMobil(focusedRow.getMobilnr());
                ((hodeObject) SubHode.this.data.getModel()).setTelefon(focusedRow.getTelefon());
            }

        };
        standardDialog.setButtonPanelVisible(false);
        standardDialog.setView(contactSearcher);
        // Height is the main frame's height times the configured fraction; width is the frame
        // width less the module menu width plus 5, unless the full width is used. For example a
        // 1200x900 frame, fraction 0.5 and a 200-wide menu give 995 by 450.
        int height = (int) (Workbench.getMainFrame().getHeight() * Search2011OptionsPage.getSearchDialogHeight());
        standardDialog.setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth() - (Search2011OptionsPage.isFillEntireWidth() ? 0 : (int) UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), height));
        standardDialog.pack();

        // Without the field the dialog sits on the main frame's bottom edge; with it, x follows
        // the field's window and y is computed from the dialog size and the field's position.
        if (customerIdField == null) {
            standardDialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : (int) UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), Workbench.getMainFrame().getHeight() - height + Workbench.getMainFrame().getLocationOnScreen().y);
        } else {
            Window findWindow = UiUtils.findWindow(customerIdField);
            standardDialog.setLocation(findWindow.getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : (int) UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(standardDialog.getPreferredSize(), customerIdField));
        }
        // Clicking outside the dialog or pressing Escape closes it.
        standardDialog.setCloseOnClickOutside(true);
        standardDialog.setEscapeEnabled(true);
        standardDialog.showDialog();
    }

}
