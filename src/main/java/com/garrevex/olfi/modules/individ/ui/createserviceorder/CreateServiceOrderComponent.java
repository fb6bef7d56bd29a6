/*
 * Builds a Swing panel for entering a service order, binding text fields, combo tables, checkboxes
 * and note areas to a CreateServiceOrderModel through a JGoodies PresentationModel and then
 * handing them to CreateServiceOrderView. Work starts at the individId field: a serial number
 * typed there, picked in IndividSearchDialog or created new becomes an individObject.
 * acceptIndivid stores that object on the model, enables the other inputs and copies its serial,
 * regnr, name, invoice address and contact data into the model. Listeners on the invoice
 * CustomerChooserComponent keep reference, email and phone in step with the chosen customer and
 * can copy that customer to the work address. The two date fields are not bound, so setToModel
 * must run before their values are read from the model.
 */
package com.garrevex.olfi.modules.individ.ui.createserviceorder;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.SearchVisualizerUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leveringsadrObject;
import com.garrevex.dataObjects.prosjektgruppeObject;
import com.garrevex.dataObjects.prosjekttypeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.serienrhistorikkObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.datefield.DateFieldComponent;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.individ.ui.actions.NewIndividAction;
import com.garrevex.olfi.modules.individ.ui.individsearch.IndividSearchDialog;
import com.garrevex.olfi.modules.kunder.addresschooser.CustomerChooserComponent;
import com.garrevex.olfi.modules.kunder.contactperson.ContactPersonChooser;
import com.garrevex.olfi.modules.kunder.contactperson.CreateNewContactPerson;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;
import com.garrevex.server.utils.ExistUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * A panel whose inputs are all disabled except the individ field and its new button until an
 * individObject has been accepted.
 */
public class CreateServiceOrderComponent extends JPanel {

    /**
     * Passed with this panel to GroupUtil.replaceAllComponentsFromClassBasedOnFieldName at the end
     * of the constructor, so every field it needs must be assigned before that call.
     */
    private final CreateServiceOrderView view = new CreateServiceOrderView();
    private final CreateServiceOrderModel model;
    private final PresentationModel<CreateServiceOrderModel> presentationModel;
    /**
     * Backs the individId field. It starts as "" and holds the individ id when the model arrives
     * with an individ. populateModelWithIndividData later sets it to the serial number, and
     * noIndividSelected clears it.
     */
    private final ValueHolder individIdHolder = new ValueHolder("");
    private final JTextField individId;
    private final JTextField serviceName;
    private final JTextField regnr;
    /**
     * Built in a field initializer, which runs before the constructor body. It is left enabled by
     * enableInput so a new individ can be created while everything else is locked.
     */
    private final JideButton newIndivid =
            createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createIndivid();
                }
            });
    /**
     * Opens createGroup, which saves a new prosjektgruppe row and selects it in projectGroup.
     */
    private final JideButton newGroup =
            createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createGroup();
                }
            });
    /**
     * Opens createType, which saves a new prosjekttype row and selects it in projectType.
     */
    private final JideButton newType =
            createButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createType();
                }
            });
    private final JTextField reference;
    private final JTextField email;
    private final JTextField phone;
    private final JTextField PONumber;
    private final JTextField merchandiseId;
    private final JLabel merchandiseName;
    private final IdNameComboTable projectGroup;
    private final IdNameComboTable projectType;
    private final TabbedPane addressTab = new TabbedPane();
    private final IdNameComboTable individGroup;
    private final IdNameComboTable individType;
    private final DateFieldComponent turnInDate;
    private final DateFieldComponent repairedDate;
    private final JTextField estHours;
    private final JTextField estMerchandise;
    private final JCheckBox warranty;
    private final IdNameJDataComboTable repairPerson;
    private final IdNameJDataComboTable lagerid;
    private final IdNameJDataComboTable avdelingid;
    private final JTextArea internalNoteArea;
    private final JTextArea externalNoteArea;
    private final JTextArea sollutionNoteArea;
    private final TabbedPane noteTab = new TabbedPane();
    /**
     * True only while populateModelWithIndividData runs; that method's finally block resets it
     * even when a step throws.
     */
    private boolean pauseAutosearch = false;

    public CustomerChooserComponent getInvoiceAddress() {
        return invoiceAddress;
    }

    public CustomerChooserComponent getWorkAddress() {
        return workAddress;
    }
    /**
     * Chooser for the invoice customer; its model's property events drive the contact fields and
     * the work address.
     */
    private final CustomerChooserComponent invoiceAddress;
    private final CustomerChooserComponent workAddress;
    /**
     * Customer id taken from a "chainMainOfficeSet" event. 0 means none;
     * updateCustomerOnModel(kundeObject) uses it once in place of its argument and then resets it
     * to 0.
     */
    private int orderedBy = 0;

    /**
     * The constructor runs in order: address choosers, presentation model, bound fields, search
     * wiring, view replacement, then the initial customer fill. The choosers are built from the
     * parameter before this.model is assigned.
     */
    public CreateServiceOrderComponent(CreateServiceOrderModel model) {
        super(new BorderLayout());
        add(view);

        invoiceAddress = new CustomerChooserComponent(model.getInvoiceAddress(), false, true);
        workAddress = new CustomerChooserComponent(model.getWorkAddress(), true, false);
        //When selecting customer on invoice address also add this customers info to result model    

        invoiceAddress.getModel().addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A "customer" event refreshes reference, email and phone from the new
                // kundeObject. If a chain main office arrived first, orderedBy redirects that
                // lookup.
                if ("customer".equals(evt.getPropertyName())) {
                    updateCustomerOnModel((kundeObject) evt.getNewValue());
                }
                if ("chainMainOfficeSet".equals(evt.getPropertyName())) {
                    // The new value must be an Integer. It waits in orderedBy until the next
                    // customer update consumes it.
                    orderedBy = (Integer) evt.getNewValue();
                }
                if ("customerNo".equals(evt.getPropertyName())) {
                    // A customer without a main office is also used as work location,
                    // with its first delivery address if it has one
                    int intFromFirstColumn = SqlUtil.getIntFromFirstColumn("select HOVEDKONTOR from kunde where kundeid = ?", evt.getNewValue());
                    // Any HOVEDKONTOR value below 1 counts as having none, so the work address
                    // takes the same customer number.
                    if (intFromFirstColumn < 1) {
                        workAddress.getModel().setCustomerNo((int) evt.getNewValue());

                        // Returns null when the customer has no delivery address, and the work
                        // address then keeps whatever delivery address it had.
                        leveringsadrObject first = EntityService.getFirst(leveringsadrObject.class, "leveringsadr.KUNDEID=" + evt.getNewValue());
                        if (first != null) {
                            workAddress.setDeliveryAddress(first);
                        }
                    }
                }
                // The event's old value, turned into a string, is the id of the customer copied to
                // the work address, while its new value went to orderedBy above.
                if ("chainMainOfficeSet".equals(evt.getPropertyName())) {
                    // Select same customer as worklocation
                    workAddress.setCustomer(EntityService.get(kundeObject.class, evt.getOldValue().toString()));
                }
            }
        }
        );
        // The two address choosers share one tab pane, invoice customer first.
        addressTab.enableOneNoteColors();
        addressTab.addTab("Oppdragsgiver", invoiceAddress);
        addressTab.addTab("Arbeidssted", workAddress);

        UiUtils.setFocusable(false, newGroup, newType, newIndivid);
        UiUtils.enterPressesWhenFocused(newGroup, newType, newIndivid);
        // this.model is assigned only here, after the choosers, so anything built from
        // presentationModel must come after the next line.
        this.model = model;
        presentationModel = new PresentationModel<>(model);

        // Each field is bound to the model property with this exact name, so the strings must
        // match the bean's property names.
        serviceName = CustomComponentFactory.createTextField(presentationModel.getModel("serviceName"));
        email = CustomComponentFactory.createTextField(presentationModel.getModel("email"));
        phone = CustomComponentFactory.createTextField(presentationModel.getModel("phone"));
        reference = CustomComponentFactory.createTextField(presentationModel.getModel("reference"));
        PONumber = CustomComponentFactory.createTextField(presentationModel.getModel("PONumber"));
        // chooseContactPerson is a field initializer declared further down. Field initializers run
        // before the constructor body, so it is already set here.
        BorderUtil.createButtonizedBorder(reference, chooseContactPerson);
        reference.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {

                // Alt+Enter creates a contact person prefilled from the current reference, email
                // and phone for the invoice customer. If one is created, k's values are copied
                // back so edits made in that dialog reach the model.
                if(e.getKeyCode() == KeyEvent.VK_ENTER && e.isAltDown()) {
                    CreateNewContactPerson c = null;
                    kontaktpersObject k = new kontaktpersObject();
                    k.setNavn(model.getReference());
                    k.setEmail(model.getEmail());
                    k.setMobilnr(model.getPhone());
                    // A customer number of 0 means no invoice customer is chosen. c then stays
                    // null and the error box below is shown instead.
                    if (model.getInvoiceAddress().getCustomerNo() != 0) {
                        c = new CreateNewContactPerson(k, model.getInvoiceAddress().getCustomerNo());
                    }
                    if (c != null) {
                        c.actionPerformed(null);
                        if (c.isContactPersonCreated()) {
                            model.setReference(k.getNavn());
                            model.setEmail(k.getEmail());
                            model.setPhone(k.getMobilnr());
                        }
                    } else {
                        MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                    }
                } else if(e.getKeyCode() == KeyEvent.VK_F9){
                    chooseContactPerson.actionPerformed(null);
                }
            }
        });
        merchandiseId = CustomComponentFactory.createTextField(presentationModel.getModel("merchandiseId"));
        regnr = CustomComponentFactory.createTextField(presentationModel.getModel("regnr"));
        
        
        // Not bound to the model; only updateMerchandiseName writes its text.
        merchandiseName = new JLabel();

        presentationModel.getModel("merchandiseId").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {                
                
                // A non-empty id missing from "varer" is reverted to the previous value with an
                // alert, while empty or null ids are accepted. Example: old "100", typed "ABC" not
                // found, so the model goes back to "100". That revert fires this listener again,
                // and "100" passes and refreshes the name.
                if (model.getMerchandiseId() != null && !model.getMerchandiseId().isEmpty() && !ExistUtils.doRecordExist(model.getMerchandiseId(), "varer")) {
                    model.setMerchandiseId((String) evt.getOldValue());
                    SimpleAlert.showAlert("Varen finnes ikke", merchandiseId);
                } else {           
                    updateMerchandiseName();
                    updateServiceName();
                }
            }
        });

        // Remembers its last selection under "serviceProjGroup". The model's int group id, as a
        // string, is the initial value.
        projectGroup = new RememberingIdNameJDataComboTable(
                new RememberingConfig("serviceProjGroup", false, false, false),
                "PROSJEKTGRUPPEID", "PROSJEKTGRUPPENAVN", "prosjektgruppe", "", true,
                GarrevexIcons.getIcon("images/16/cube_molecule.png"), Integer.toString(model.getProjectGroup()), true,
                presentationModel.getModel("projectGroup"));

        projectType = new RememberingIdNameJDataComboTable(new RememberingConfig("serviceProjType", false, false, false),
                "PROSJEKTTYPEID", "NAVN", "prosjekttype", "", true,
                GarrevexIcons.getIcon("images/16/pin_green.png"), Integer.toString(model.getProjectType()), true,
                presentationModel.getModel("projectType"));
        // The individ group and type tables are built and bound but hidden at once below.
        individGroup = new IdNameJDataComboTable(
                "INDIVIDGRUPPEID", "NAVN", "individgruppe", "", true,
                GarrevexIcons.getIcon("images/16/cube_molecule.png"), Integer.toString(model.getIndividGroup()), true,
                presentationModel.getModel("individGroup"));
        
        individType = new IdNameJDataComboTable(
                "INDIVIDTYPEID", "NAVN", "individtype", "", true,
                GarrevexIcons.getIcon("images/16/pin_green.png"), Integer.toString(model.getIndividType()), true,
                presentationModel.getModel("individType"));

        individGroup.setVisible(false);
        individType.setVisible(false);
                

        // Seeded from the bean's turn-in date; DATE_HOUR_MINUTE keeps hours and minutes, which the
        // job-length offset relies on.
        turnInDate = new DateFieldComponent(DateFieldComponent.DateFormat.DATE_HOUR_MINUTE, presentationModel.getBean().getTurnInDate());

        repairedDate = new DateFieldComponent(DateFieldComponent.DateFormat.DATE_HOUR_MINUTE, 
                presentationModel.getBean().getRepairedDate());

        // The repaired date defaults to the turn-in date plus the configured job length in hours.
        // Example: 08:00 with option "4" gives 12:00. A non-integer option throws
        // NumberFormatException here, because this copy of the calculation is outside any try.
        Calendar cal = Calendar.getInstance();
        cal.setTime(turnInDate.getDate());
        cal.add(Calendar.HOUR, Integer.parseInt(IndividOptionPage.getServiceJobLengthInHours()));
        cal.getTime();

        System.out.println("cal.getTime() : " + cal.getTime());
        // Overwrites the repaired date the bean supplied at construction.
        repairedDate.setDate(cal.getTime());
        // Each "date" change on the turn-in field recomputes the repaired date the same way and
        // overwrites any value the user typed there. Errors are printed rather than propagated.
        turnInDate.addValueChangeListener(new PropertyChangeListener() {

            @Override                
            public void propertyChange(PropertyChangeEvent evt) {
                System.out.println("evt.getPropertyName() : " + evt.getPropertyName());
                if ("date".equals(evt.getPropertyName())) {
                    System.out.println("XXXXXXXXXXXXXX editiing date...");
                    try {
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(turnInDate.getDate());
                        cal.add(Calendar.HOUR, Integer.parseInt(IndividOptionPage.getServiceJobLengthInHours()));
                        cal.getTime();

                        System.out.println("cal.getTime() : " + cal.getTime());
                        repairedDate.setDate(cal.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        
        // Unlike the int-backed tables, the repair person and avdeling initial values come from
        // the model as they are.
        repairPerson = new RememberingIdNameJDataComboTable(new RememberingConfig("serviceRepairPerson", false, false, false),
                "SELGERID", "NAVN", "selger", "", true,
                GarrevexIcons.getIcon("images/16/pin_green.png"), model.getRepairPerson(), false, 
                presentationModel.getModel("repairPerson"));

        avdelingid = new RememberingIdNameJDataComboTable(new RememberingConfig("avdelingidService", false, false, false),
                "AVDELINGID", "NAVN", "avdeling", "", true,
                GarrevexIcons.getIcon("images/16/pin_green.png"), model.getAvdelingid(), false, 
                presentationModel.getModel("avdelingid"));

        System.out.println("model.getLagerid() : " + model.getLagerid());
        // lagerid is turned into a string by concatenation with "" before being used as the
        // initial value.
        lagerid = new RememberingIdNameJDataComboTable(new RememberingConfig("lageridService", false, false, false),
                "LAGERID", "NAVN", "lager", "", true,
                GarrevexIcons.getIcon("images/16/pin_green.png"), model.getLagerid() + "", true, 
                presentationModel.getModel("lagerid"));

        // Decimal fields for the estimated hours price and merchandise price, with a bound
        // warranty checkbox.
        estHours = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("estimatedHoursPrice"));
        estMerchandise = CustomComponentFactory.createBigDecimalField(presentationModel.getModel("estimatedMerchandisePrice"));
        warranty = CustomComponentFactory.createCheckBox(presentationModel.getModel("warranty"), "Garanti");

        // Three bound note areas, each scrolled inside its own tab of noteTab.
        internalNoteArea = CustomComponentFactory.createTextArea(presentationModel.getModel("internalNote"));
        externalNoteArea = CustomComponentFactory.createTextArea(presentationModel.getModel("externalNote"));
        sollutionNoteArea = CustomComponentFactory.createTextArea(presentationModel.getModel("sollutionNote"));
        noteTab.enableOneNoteColors();
        noteTab.addTab("Beskrivelse", new JScrollPane(externalNoteArea));
        noteTab.addTab("Løsning", new JScrollPane(sollutionNoteArea));
        noteTab.addTab("Internnotat", new JScrollPane(internalNoteArea));

        // Locks the inputs until an individ has been accepted.
        enableInput(false);
        enableInput(false);


        UiUtils.setFocusable(false, newGroup, newIndivid, newType);
        // Searches with the field's current text and accepts any non-null result. A null result
        // leaves the form unchanged.
        final Action searchAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                individObject searchForIndivid = searchForIndivid(individId.getText());
                if (searchForIndivid != null) {
                    acceptIndivid(searchForIndivid);
                }
            }
        };

        // Attaches a varer lookup to merchandiseId that writes into the same bound property the
        // validation listener above watches.
        sokObject.addSearch(new DBService(varerObject.class), merchandiseId, "varer", presentationModel.getModel("merchandiseId"));

        // The holder must hold the id before the field is created on it, so the field shows it
        // from the start.
        if (model.getIndivid() != null) {
            individIdHolder.setValue(model.getIndivid().getIndividid());
        }
        individId = CustomComponentFactory.createTextField(individIdHolder, false);
        // With a preset individ the field becomes read-only and the individ is accepted at once.
        // None of the search keys or listeners below are installed in that case.
        if (model.getIndivid() != null) {
            individId.setEditable(false);
            acceptIndivid(model.getIndivid());
        } else {
            // The search runs later on the event queue. Empty text opens the search dialog: a pick
            // is accepted and focus moves to serviceName, and otherwise noIndividSelected resets
            // the form. Non-empty text only moves focus.
            individId.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {

                            if (individId.getText().isEmpty()) {
                                individObject searchForIndivid = searchForIndivid(individId.getText());
                                if (searchForIndivid != null) {
                                    acceptIndivid(searchForIndivid);
                                    serviceName.requestFocusInWindow();
                                } else {
                                    noIndividSelected();
                                }
                            } else {
                                serviceName.requestFocusInWindow();
                            }
                        }
                    });
                }
            });

            // Decorates the field with searchAction as its search button.
            SearchVisualizerUtil.visualizeSearchField(individId, searchAction);
            // F9 and Enter both map to the action key "search", and both bind that key to
            // searchAction.
            individId.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0), "search");
            individId.getActionMap().put("search", searchAction);

            individId.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "search");
            individId.getActionMap().put("search", searchAction);
        }

        // Every field the view needs is already assigned here.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
        // Without a preset individ the inputs are locked again once the view holds this class's
        // components.
        if (model.getIndivid() == null) {
            enableInput(false);
        }
        boolean useSearchDialog = false;
        if (useSearchDialog) {
            if (model.getInvoiceAddress().getCustomerNo() != 0) {
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        searchAction.actionPerformed(null);
                    }
                });
            }                        
        } else {
            // Fills reference, email and phone from the invoice customer the model started with.
            updateCustomerOnModel();            
        }

    }
    
    /**
     * Looks up the kundeObject by the invoice address's customer number and passes it on, so the
     * orderedBy override also applies here.
     */
    private void updateCustomerOnModel() {
        kundeObject kunde = KundeUtils.getKunde(model.getInvoiceAddress().getCustomerNo());
        updateCustomerOnModel(kunde);
    }
    /**
     * Example: orderedBy 500 loads customer 500 instead of the argument, resets orderedBy to 0,
     * then takes that customer's reference name, email and mobile. A null customer leaves the
     * model unchanged.
     */
    private void updateCustomerOnModel(kundeObject customer) {
        if (orderedBy != 0) {
            customer = EntityService.get(kundeObject.class, orderedBy);
            orderedBy = 0;
        }

        if (customer != null) {
            model.setReference(KundeUtils.getKundensRef(customer.getKundeid()));
            model.setEmail(KundeUtils.getKundensRefEmail(customer.getKundeid()));
            model.setPhone(KundeUtils.getKundensRefMobil(customer.getKundeid()));
        }        
    }
    
    private void updateMerchandiseName() {
        // Looks up the name for the model's merchandise id.
        merchandiseName.setText(RecordNameUtil.getVareNavn(model.getMerchandiseId()));
    }
    
    /**
     * Writes merchandise name plus " #" and the serial into the field, and only when merchandiseId
     * has text. Example: label "Pump", serial "A12" gives "Pump #A12"; with no serial it gives
     * just "Pump".
     */
    private void updateServiceName() {
        String snr = "";
        if(individId.getText() != null && !individId.getText().isEmpty()) {
            snr = " #" + individId.getText();
        }
        if(merchandiseId.getText() != null && !merchandiseId.getText().isEmpty()) {
            serviceName.setText(merchandiseName.getText() + snr);
        }
    }

    /**
     * Resolves text to an individObject by serial uniqueness. Duplicates go to the dialog; a
     * unique individ is loaded; a serial known only on a vare is built from invoiced history and
     * saved; an unknown serial offers search or a new record. Blank text goes straight to the
     * dialog. Returns whatever the chosen branch yields.
     */
    private individObject searchForIndivid(String searchText) {
        // Created up front with the invoice customer number so every branch can reuse it. Its help
        // button disposes it and opens individ creation instead.
        final IndividSearchDialog individSearchDialog = new IndividSearchDialog(individId, presentationModel.getBean().getInvoiceAddress().getCustomerNo());

        individSearchDialog.addHelpButton(new AbstractNewAction("Nytt individ") {
            @Override
            public void actionPerformed(ActionEvent e) {
                individSearchDialog.dispose();
                createIndivid();
            }
        });

        if (searchText != null && !searchText.trim().isEmpty()) {
            // search for individ
            String serienr = searchText.trim();

            //Check if there exist a unique serienr
            IndividUtil.UniqueSeriesReturnType uniqueSeries = IndividUtil.isUniqueSeries(searchText.trim());

            // Several matches: the dialog is prefilled with the text so the user picks one.
            if (uniqueSeries.isDuplicate()) {
                //Visa dialog med duplikater
                System.out.println("Ikke unikt serienr treff  viser dialog...");
                individSearchDialog.search(searchText);
                return individSearchDialog.showDialogInCenter();

            } else if (uniqueSeries.getIndividId() != null) {
                System.out.println("Finner individ");
                return EntityService.get(individObject.class, uniqueSeries.getIndividId());
            } else {
                // The serial exists on a vare but has no individ. The newest history row for that
                // serial and vare with a non-zero customer and an invoice number above 0 becomes a
                // new individ, saved before it is returned. With no such row, or on SQLException,
                // the search dialog opens instead.
                if (uniqueSeries.isExist()) {
                    System.out.println("Individ finnes ikke men finner unik serienr på vare");
                    // Create the individ from the latest invoiced series history entry
                    try (jData sql = new jData()) {
                        String query = "select SERIENRHISTORIKKID, kundeid from serienrhistorikk where serienr=? and vareid=? and kundeid<>0 and FAKTURANR>0 order by SERIENRHISTORIKKID desc limit 1";
                        System.out.println(query);
                        Object[] params = new Object[]{serienr, uniqueSeries.getVareid()};
                        System.out.println(Arrays.toString(params));
                        ResultSet rs = sql.queryPreparedStatment(query, params);
                        if (rs.first()) {
                            individObject createIndividFromSeriesHistory = IndividUtil.createIndividFromSeriesHistory(
                                    EntityService.get(serienrhistorikkObject.class, rs.getInt("SERIENRHISTORIKKID")));
                            EntityService.save(createIndividFromSeriesHistory);
                            return createIndividFromSeriesHistory;
                        }
                    } catch (SQLException ex) {
                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    }
                    individSearchDialog.search(searchText);
                    return individSearchDialog.showDialogInCenter();
                } else {
                    // Unknown serial: a dialog offering an advanced search, whose pick becomes the
                    // exit value, or a new individ.
                    StandardDialog<individObject> dialog = new StandardDialog<>("Finnes ikke", "Velg handling", GarrevexIcons.getIcon("images/32/individ.png"));
                    MultilineLabel multilineLabel = new MultilineLabel("Serienummeret " + searchText + " finnes ikke i systemet");
                    multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
                    dialog.setView(multilineLabel);
                    dialog.addAffirmativeButton(new AbstractAction("Avansert søk", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
                        public void actionPerformed(ActionEvent e) {
                            dialog.dispose();
                            individSearchDialog.search(searchText);
                            individObject showDialogInCenter = individSearchDialog.showDialogInCenter();
                            dialog.setExitValue(showDialogInCenter);
                        }
                    });

                    dialog.addAffirmativeButton(new AbstractNewAction("Regsitrer ny") {
                        public void actionPerformed(ActionEvent e) {
                            // opprette nytt individ og sende inn serienr.
                            System.out.println("Her oppretter jeg ett nytt individ og setter det inn i modellen klar for utfylling...serienr : " + searchText);
                            // The new individ carries the typed serial and is returned to the
                            // caller without being saved here. The model's serial is set to match.
                            individObject newIndividObject = IndividUtil.newIndivid(0);
                            newIndividObject.setSerienr(searchText);
                            model.setSerienr(searchText);
                            dialog.setExitValue(newIndividObject);
                            individSearchDialog.dispose();
                            dialog.dispose();
                        }
                    });

                    return dialog.showDialogInCenter();
                }

            }

        } else {
            // do advanced search for individ
            return individSearchDialog.showDialogInCenter();
        }
    }

    /**
     * Walks the view recursively and enables or disables every component except individId,
     * newIndivid, JLabels and JPanels.
     */
    private void enableInput(final boolean enabled) {
        JideSwingUtilities.setRecursively(CreateServiceOrderComponent.this.view, new JideSwingUtilities.Handler() {
            @Override
            public boolean condition(Component cmpnt) {
                        return cmpnt != individId && cmpnt != newIndivid && cmpnt != null && !(cmpnt instanceof JLabel) && !(cmpnt instanceof JPanel);
            }

            @Override
            public void action(Component cmpnt) {
                        cmpnt.setEnabled(enabled);
            }

            @Override
            public void postAction(Component cmpnt) {
            }
            
        });
                // Moves focus to the invoice customer number field on every call, whether enabling
                // or disabling.
                invoiceAddress.getCustomerNo().requestFocusInWindow();
    }

    /**
     * The order of writes matters: the service name set from the individ's name is replaced by the
     * branch below, and the contact fields set from the customer are replaced by
     * updateCustomerOnModel at the end.
     */
    private void populateModelWithIndividData(individObject individ) {
        pauseAutosearch = true;
        try {
            // The field shows the serial, while the tooltip keeps the individ id.
            individIdHolder.setValue(individ.getSerienr());
            
            individId.setToolTipText(individ.getIndividid());
            
            model.setSerienr(individ.getSerienr());
            model.setRegnr(individ.getRegnr());
            
            model.setServiceName(individ.getNavn());
            // Add customer info
            model.getInvoiceAddress().setCustomerNo(individ.getKundeid());
            model.getInvoiceAddress().setCustomerName(individ.getLokasjon());
            model.getInvoiceAddress().setAddress1(individ.getAdresse1());
            model.getInvoiceAddress().setAddress2(individ.getAdresse2());
            model.getInvoiceAddress().setPostalCode(individ.getPostnrid());
            model.getInvoiceAddress().setPostalCity(individ.getPoststed());

            // Add contact info from the customer

            kundeObject customer = EntityService.get(kundeObject.class, individ.getKundeid());
            if (customer != null) {
                model.setEmail(customer.getEmail());
                model.setPhone(customer.getMobil());
                // Falls back to the customer's telefon when the mobile is null or empty.
                if(model.getPhone() == null || model.getPhone().isEmpty()) {
                    model.setPhone(customer.getTelefon());
                }
            }            
            model.setMerchandiseId(individ.getVareid());
            // Regnr wins, then vareid, then individ id, then the bare serial. Example: no regnr,
            // vareid "100", varenavn "Pump", serial "S1" gives "Service Pump-100 #S1".
            if(individ.getRegnr() != null) {
                model.setServiceName("Service Regnr: " + individ.getRegnr());
            } else if(individ.getVareid() != null) {                                
                model.setServiceName("Service " + individ.getVarenavn() + "-" + individ.getVareid() + " #" + individ.getSerienr());
            } else if(individ.getIndividid() != null){
                model.setServiceName(individ.getNavn() + " #" + individ.getSerienr());
            } else {
                model.setServiceName("Service  #" + individ.getSerienr());
            }

            // Runs after the invoice customer number was set above, so reference, email and phone
            // come from that customer's reference person when one is found.
            updateCustomerOnModel();
            updateMerchandiseName();
            
        } finally {
            pauseAutosearch = false;
        }
    }

    /**
     * Shows the serial and regnr, stores the individ on the model and unlocks the inputs before
     * the data copy, which overwrites some of these values.
     */
    private void acceptIndivid(individObject searchForIndivid) {
        individId.setText(searchForIndivid.getSerienr());
        regnr.setText(searchForIndivid.getRegnr());
        model.setSerienr(searchForIndivid.getSerienr());
        model.setRegnr(searchForIndivid.getRegnr());
        model.setIndivid(searchForIndivid);
        enableInput(true);
        populateModelWithIndividData(searchForIndivid);
    }

    /**
     * Clears the model's individ, locks the inputs and empties the field and its tooltip.
     */
    private void noIndividSelected() {
        model.setIndivid(null);
        enableInput(false);
        individIdHolder.setValue("");
        individId.setToolTipText(null);
    }

    /**
     * Prefills the new individ with the field's text. On save it is accepted as if found by
     * search; the open request is ignored.
     */
    private void createIndivid() {
        final individObject individ = new individObject();
        individ.setSerienr(individId.getText());

        new NewIndividAction(this,0) {
            @Override
            protected void saved(individObject savedIndivid) {
                acceptIndivid(savedIndivid);
            }

            @Override
            public void openIndivid(individObject individ) {
            }

        }.showIndividCreationDialog(individ);
    }

    /**
     * A null result means cancel and does nothing. Id 0 or an id already in prosjektgruppe shows a
     * message; otherwise the row is saved, added to the table and selected.
     */
    private void createGroup() {
        Pair<Integer, String> showIdNameInputBox = InputBox.showIdNameInputBox(this, "Ny gruppe","Fyll inn gruppeid og navn", 0 , null);
        if (showIdNameInputBox != null) {
            if (0 != showIdNameInputBox.getFirst()
                    && !ExistUtils.doRecordExist(showIdNameInputBox.getFirst(), "prosjektgruppe")) {
                prosjektgruppeObject prosjektgruppeObject = new prosjektgruppeObject();
                prosjektgruppeObject.setProsjektgruppeid(showIdNameInputBox.getFirst());
                prosjektgruppeObject.setProsjektgruppenavn(showIdNameInputBox.getSecond());
                EntityService.save(prosjektgruppeObject);
                // Add to table and select already and remember selection.
                projectGroup.addRow(new DefaultIdNameRow(prosjektgruppeObject.getProsjektgruppeid(),
                        Integer.toString(prosjektgruppeObject.getProsjektgruppeid()),
                        prosjektgruppeObject.getProsjektgruppenavn()));
                projectGroup.selectValue(Integer.toString(prosjektgruppeObject.getProsjektgruppeid()));
            } else {
                MessageBox.createMessageBox(this, "Duplikat gruppe", "Gruppen " + showIdNameInputBox.getFirst() + " eksistere fra før eller er ugyldig.").showDialog();
            }
        }
    }

    /**
     * Same flow as createGroup, for prosjekttype.
     */
    private void createType() {
        Pair<Integer, String> showIdNameInputBox = InputBox.showIdNameInputBox(this, "Ny Type","Fyll inn typeid og navn", 0, null);
        if (showIdNameInputBox != null) {
            if (0 != showIdNameInputBox.getFirst()
                    && !ExistUtils.doRecordExist(showIdNameInputBox.getFirst(), "prosjekttype")) {
                prosjekttypeObject type = new prosjekttypeObject();
                type.setProsjekttypeid(showIdNameInputBox.getFirst());
                type.setNavn(showIdNameInputBox.getSecond());
                EntityService.save(type);
                // Add to table and select already and remember selection.
                projectType.addRow(new DefaultIdNameRow(type.getProsjekttypeid(),
                        Integer.toString(type.getProsjekttypeid()),
                        type.getNavn()));
                projectType.selectValue(Integer.toString(type.getProsjekttypeid()));
            } else {
                MessageBox.createMessageBox(this, "Duplikat type", "Typen " + showIdNameInputBox.getFirst() + " eksistere fra før eller er ugyldig.").showDialog();
            }
        }

    }

    /**
     * Called from field initializers, so it may use only its argument and no constructor-assigned
     * fields.
     */
    private JideButton createButton(AbstractAction abstractAction) {
        JideButton jideButton = new JideButton(abstractAction);
        jideButton.setFocusable(false);
        jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
        return jideButton;
    }

    /**
     * Lets a caller move focus to the service name field.
     */
    public void setFocusOnServiceName() {
        serviceName.requestFocusInWindow();
    }

    /**
     * Returns the field text, which after an individ is accepted is its serial, or "" when the
     * field is empty.
     */
    public String getSerieNr() {
        String snr = "";
        if(individId.getText() != null && !individId.getText().isEmpty()) {
            snr = individId.getText();
        }
        return snr;
    }
    /**
     * A field initializer, so it exists before the constructor body that attaches it to reference.
     * An exit value of 1 copies the first selected contact's name, email and mobile into the
     * model. The exit value must be an Integer for the cast.
     */
    final AbstractAction chooseContactPerson
            = new AbstractAction("", GarrevexIcons.getIcon("images/16/searchfieldicon.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ContactPersonChooser c = null;
                    if (model.getInvoiceAddress().getCustomerNo() != 0) {
                        c = new ContactPersonChooser(false, model.getInvoiceAddress().getCustomerNo());
                    }
                    if (c == null) {
                        MessageBox.createErrorMessageBox("Velg kunde", "Du må velge kunde før du kan søke opp kontaktperson").showDialog();
                        invoiceAddress.getCustomerNo().requestFocusInWindow();
                        return;
                    }
                    c.showDialogInCenter();

                    if ((int) c.getExitValue() == 1) {
                        List<kontaktpersObject> selectedContactPerson1 = c.getSelectedContactPerson();
                        model.setReference(selectedContactPerson1.get(0).getNavn());
                        model.setEmail(selectedContactPerson1.get(0).getEmail());
                        model.setPhone(selectedContactPerson1.get(0).getMobilnr());
                    }
                }
            };

    
    /**
     * The date fields are not bound, so this copies both dates onto the bean; without it the model
     * keeps the dates it was built with.
     */
    public void setToModel() {
        System.out.println("Setter start/sluttdato på modellen: " + turnInDate.getDate() + " / " + repairedDate.getDate());
        presentationModel.getBean().setTurnInDate(turnInDate.getDate());
        presentationModel.getBean().setRepairedDate(repairedDate.getDate());
        
    }

    

}
