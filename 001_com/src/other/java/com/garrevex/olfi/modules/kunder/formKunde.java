/*
 * Builds the customer register screen as a dataForm on a CustomerFormData service, where the
 * presentation's "kundeid" value model ties the screen together. The constructor adds toolbar
 * actions and the street and postal address subforms. It also collects a list of tab panels
 * (invoicing, accounting, agreements, contacts, delivery addresses, ledger entries, documents,
 * shipments, notes, events and optional feature tabs) and hands the list to a StaticTabbedPane in
 * one call. Listeners on "kundeid" rebuild the shipment, event and subscription views when the
 * current customer changes, and a "changed" listener flags the notes tab. Deletion is guarded in
 * menuAction, while the presentation's "delete" event removes dependent rows; the Rutiner menu
 * gathers routines that work across customers.
 */
package com.garrevex.olfi.modules.kunder;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jgoodies.uif.component.ToolBarButton;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.AlphaNumObjectComparator;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.search.ContactSearcher;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.developertools.Search2011OptionsPage;
import com.garrevex.efaktura.forsendelse.AutoCreateEfakturaInvoiceJobAction;
import com.garrevex.efaktura.options.EfakturaOptions;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTableModel;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.filefilters.XlsFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.hourtracking.shared.Customer;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.olfi.modules.abo.FormAbo;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMEventView;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.eniro.EniroDetailAction;
import com.garrevex.olfi.modules.eniro.EniroUpdateAction;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEHFInvoiceJobAction;
import com.garrevex.olfi.modules.export.forsendelse.actions.AutoCreateEmailCustomerJobAction;
import com.garrevex.olfi.modules.export.forsendelse.ui.JobListGui;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CreateEHFFromCustomersDialog;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.kunder.report.details.DetailsReportBuilder;
import com.garrevex.olfi.modules.kunder.report.pricelist.PriceDetailsRow;
import com.garrevex.olfi.modules.kunder.report.pricelist.ShowExcelAction;
import com.garrevex.olfi.modules.kunder.report.pricelist.ShowReportAction;
import com.garrevex.olfi.modules.kunder.util.CustomerOrderBlockPolicy;
import com.garrevex.olfi.modules.kunder.util.FakturaHistorikkAction;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.timer.android.actions.AddToAndroidHourSyncAction;
import com.garrevex.olfi.modules.timer.android.ui.sync.SyncElementType;
import com.garrevex.olfi.modules.user.ReadRightsPanel;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.utvalg.UtvalgDefaultVerdier;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberView;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.pris.customer.CustomerPriceUtil;
import com.garrevex.olfi.modules.varer.pris.customer.xml.PriceAgreement;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.KundeSyncHandlerProvider;
import com.garrevex.olfi.services.regnskap.NaceImportAction;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.customers.CustomerImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.ImporterUI;
import com.garrevex.olfi.tool.LicenseServer;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.Vcard;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;
import com.garrevex.olfi.view.forms.formAbo;
import com.garrevex.olfi.view.forms.formLeveringsadr;
import com.garrevex.olfi.view.forms.formReskontrosporring;
import com.garrevex.sertifisering.SertifiseringInfoFrame;
import com.garrevex.sertifisering.SertifiseringUtil;
import com.garrevex.vinmonopolet.VmpClient;
import com.garrevex.vinmonopolet.VmpUtil;
import com.garrevex.vinmonopolet.api.model.Stores;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Implements PropertyChangeListener so the constructor can register the form itself on the
 * presentation model, where propertyChange reacts only to the "delete" event.
 */
public class formKunde extends dataForm implements PropertyChangeListener {

    /**
     * Form shown on the notes tab; its main panel is emptied in the constructor and refilled with
     * a text area and a checkbox.
     */
    private dataForm notes = null;
    /**
     * Shared by the Rutiner menu item; the work is done by nyOrdre, which checks the customer's
     * credit block before opening an order.
     */
    private Action nyordre = new AbstractAction("Ny ordre") {
        {

            putValue(SHORT_DESCRIPTION, "Ny ordre");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            nyOrdre();
        }
    };
    /**
     * Refreshes the saldo on every customer with a progress display first, then recomputes the
     * saldo on the model now shown and saves that model through the form's data service.
     */
    private Action oppdSaldo = new AbstractAction("Oppdater saldo på alle kunder") {
        {
            putValue(SHORT_DESCRIPTION, "Oppdater saldo");
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            KundeUtils.updateSaldoOnAllCustomersWithProgress();
            KundeUtils.updateSaldoOnCustomer((kundeObject) data.getModel());
            data.lagre(data.getModel());
        }
    };
    /**
     * Assigned in customBinding from the "EMAIL" component; lagre and lagreEndring check it for
     * null before passing its text to the address book.
     */
    private JTextField emailField = null;
    /**
     * Created only when the firm has subscriptions enabled, so updateAbo does nothing while this
     * stays null.
     */
    private FormAbo vl = null;
    /**
     * Placed into the layout slot "tab"; its identifier depends on developer mode, so developer
     * and normal sessions use different identifiers.
     */
    private StaticTabbedPane tab = new StaticTabbedPane(!Workbench.isDeveloperMode() ? "CustomerTabs" : "CustomerTabsDev", 1,false);
    /**
     * Filled step by step in the constructor and handed to tab.initStaticTabbedPane once every
     * panel has been added.
     */
    private final ArrayList<TabComponentConstructor> tabList = new ArrayList<>();
    /**
     * Holds the Rutiner menu bar on the west and the normal toolbar in the centre; removeMalBar
     * fills it and removeMenuBar takes it out again in favour of the template bar.
     */
    private JPanel toolbarWrapper = new JPanel(new BorderLayout());
    /**
     * Content is thrown away and rebuilt by updateShipments each time the customer id changes.
     */
    private final ZPanel shipmentWrapper = new ZPanel();
    /**
     * Content is thrown away and rebuilt by updateEvents each time the customer id changes.
     */
    private final ZPanel eventsWrapper = new ZPanel();
    /**
     * Integer field bound to "kundeid" that replaces the layout's KUNDEID component near the end
     * of the constructor; final, so it must be assigned there exactly once.
     */
    private final JFormattedTextField customerIdField;

    /**
     * Returns the form itself so that anonymous actions in the constructor can reach it; inside
     * those classes a plain this would refer to the action.
     */
    public dataForm getDataformKunde() {
        return this;
    }

    public formKunde() {
        // The data service passed here is what every later data and super.data reference in this
        // class works on, including the shared address and tab subforms.
        super(forms_2.getForm(forms_2.form_kunder), new CustomerFormData(), forms_2.form_kunder, forms_2.form_kunder);

        // Each button is inserted at getButtonCount(), so it lands after the buttons already
        // present, in the order written here. The anonymous subclasses read data.getModel() when
        // clicked, so every action follows whichever customer is shown at that moment.
        topMenu.addToolBarButton(new ToolBarButton(new FakturaHistorikkAction() {
            @Override
            public kundeObject getKundeObject() {
                return (kundeObject) data.getModel();
            }

            @Override
            public dataForm getDataForm() {
                return getDataformKunde();
            }
        }), topMenu.getButtonCount());
        topMenu.addToolBarButton(new ToolBarButton(new EniroUpdateAction(true) {
            @Override
            public kundeObject getKundeObject() {
                return (kundeObject) data.getModel();
            }
        }), topMenu.getButtonCount());
        topMenu.addToolBarButton(new ToolBarButton(new EniroDetailAction() {
            @Override
            public kundeObject getKundeObject() {
                return (kundeObject) data.getModel();
            }
        }), topMenu.getButtonCount());
        // Built with id 0, with getCustomerId overridden to read the live kundeid; after the
        // inherited action runs, updateShipments rebuilds the shipment tab for the current
        // customer.
        topMenu.addToolBarButton(new AutoCreateEmailCustomerJobAction(0) {
            @Override
            public int getCustomerId() {
                return ((kundeObject) data.getModel()).getKundeid();
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                updateShipments();
            }
            
        }, topMenu.getButtonCount());
        
        // Same pattern as the email job action: live customer id, then a rebuild of the shipment
        // tab after the inherited action.
        topMenu.addToolBarButton(new AutoCreateEHFInvoiceJobAction(0) {
            @Override
            public int getCustomerId() {
                return ((kundeObject) data.getModel()).getKundeid();
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                super.actionPerformed(e);
                updateShipments();
            }
            
        }, topMenu.getButtonCount());
        
        // Builds a Customer IDName for the hour sync from the current model each time it is asked:
        // the integer kundeid turned into a string and the customer's navn.
        topMenu.addToolBarButton(new AddToAndroidHourSyncAction(SyncElementType.CUSTOMER) {

            @Override
            public IDName getIdNameReperesentation() {
                IDName customer = new Customer();
                customer.setId(Integer.toString(((kundeObject) data.getModel()).getKundeid()));
                customer.setName((((kundeObject) data.getModel()).getNavn()));
                return customer;
            }
            
        }, topMenu.getButtonCount());
        
        // The e-invoice job button exists only when e-invoicing is activated; otherwise it follows
        // the same live-id and shipment-refresh pattern as the two buttons above.
        if (EfakturaOptions.isEfakturaActivated()) {
            topMenu.addToolBarButton(new AutoCreateEfakturaInvoiceJobAction(0) {
                @Override
                public int getCustomerId() {
                    return ((kundeObject) data.getModel()).getKundeid();
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    super.actionPerformed(e);
                    updateShipments();
                }

            }, topMenu.getButtonCount());
            
        }
        
        // Comma-separated kunde fields used as the form's grid column list.
        Gridformat = "kundeid,navn,adresse1,adresse2,adresse3,postnrid,poststed";
        replaceComponent("tab", tab);
        // focusNext and the default focus both name the KUNDEID component.
        focusNext = "KUNDEID";

        setDefaultFocus("KUNDEID");
        // The focus request is queued with invokeLater so it runs after the constructor has
        // finished building the layout.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                getComponent("KUNDEID").requestFocus();
            }
        });
        // Registers this form's propertyChange, which deletes contacts, delivery addresses and
        // attachments when the presentation fires "delete".
        data.getPresentation().addPropertyChangeListener(this);

        // Shift+F9 on the layout's KUNDEID component opens the contact person search; the
        // replacement field created at the end of the constructor gets the same listener, since
        // this component is swapped out.
        getComponent("KUNDEID").addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getExtendedKeyCode() == KeyEvent.VK_F9 && e.isShiftDown()) {
                    searchContactPerson();
                }
            }
        });

        //Adresse fanepanel
        JideTabbedPane adressePane = new JideTabbedPane();
        // Both address subforms share this form's data service, so their fields edit the same
        // customer model as the main form.
        adressePane.add("Gateadresse", new dataForm("forms/GATEADRESSE.jfrm", data, "Gateadresse", "Gateadresse", false) {

            @Override
            public void customBuild() {
                //postnr -> poststed
                ValueModel postnr = super.data.getPresentation().getModel("postnrid");
                ValueModel poststed = super.data.getPresentation().getModel("poststed");
                postnr.addValueChangeListener(new subFieldEvent(super.data, poststed, new DBService<>(postnrObject.class), "poststed"));

                //land
                ValueModel landkode = super.data.getPresentation().getModel("land_kode");
                ValueModel land_navn = super.data.getPresentation().getModel("land");

                landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService<>(landObject.class), "navn"));
            }
        });
        adressePane.add("Postadresse", new dataForm("forms/POSTADRESSE.jfrm", data, "Postadresse", "Postadresse", false) {

            @Override
            public void customBuild() {
                //postnr
                ValueModel postnrx = super.data.getPresentation().getModel("ppostnrid");
                ValueModel poststedx = super.data.getPresentation().getModel("ppoststed");
                postnrx.addValueChangeListener(new subFieldEvent(super.data, poststedx, new DBService<>(postnrObject.class), "poststed"));

                //land
                ValueModel landkode = super.data.getPresentation().getModel("pland_kode");
                ValueModel land_navn = super.data.getPresentation().getModel("pland");

                landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService<>(landObject.class), "navn"));
            }
        });
        // Both address tabs replace the layout slot "ADRESSER".
        replaceComponent("ADRESSER", adressePane);

       

        // The invoicing and accounting panels take the shared data service, so they show the same
        // record as the main form.
        subformKundefaktopplys fakturaopplysningPanel = new subformKundefaktopplys(super.data);
        tabList.add(new NonLazyTabComponentConstructor("Fakturaopplysninger", fakturaopplysningPanel));

        KundeRegnskapsopplysninger regnskapPanel = new KundeRegnskapsopplysninger(super.data);
        tabList.add(new NonLazyTabComponentConstructor("Opplysninger" , regnskapPanel));

//kundeavtale


        try {
            // The tab is added only if the agreement form is built without an exception; a failure
            // is printed and the rest of the form is still built without this tab.
            formKundeAvtaler avtalerForm = new formKundeAvtaler(super.data,tab, this);
            tabList.add(new NonLazyTabComponentConstructor("Priser, kundeavtale", avtalerForm));
        } catch (Exception e) {
            e.printStackTrace();
        }

//alternativnr
        if (Workbench.getFirma().getKundevarenr()) {
            final AltMerchNumberView amnv = new AltMerchNumberView((kundeObject) data.getModel());
            tabList.add(new NonLazyTabComponentConstructor("Alternative varenummer", amnv));
            data.getPresentation().getModel("kundeid").addValueChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    amnv.updateTable(data.getModel());
                }
            });
        }

        //kontakter
        final formKontaktpersoner kontaktPanel = new formKontaktpersoner();

        try {
            ValueModel model1 = ((DBService) kontaktPanel.data).getPresentation().getModel("kundeid");
            kontaktPanel.data.addPersistentWhere("kundeid", "'" + model1.getValue() + "'", "=");
            ValueModel kundemodel = super.data.getPresentation().getModel("kundeid");
            kontaktPanel.bindSubForm(kundemodel, model1, "kundeid", tab);
            kontaktPanel.setParentDataForm(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tabList.add(new NonLazyTabComponentConstructor("Kontaktpersoner", kontaktPanel));

//leveringsadresser

        try {
            // Delivery addresses are bound the same way but without a persistent where, and the
            // tab is added only when binding succeeds.
            final formLeveringsadr form = new formLeveringsadr();

            ValueModel model1 = ((DBService) form.data).getPresentation().getModel("kundeid");

            ValueModel kundemodel = super.data.getPresentation().getModel("kundeid");
            form.bindSubForm(kundemodel, model1, "kundeid", tab);
            form.setParentDataForm(this);
            tabList.add(new NonLazyTabComponentConstructor("Leveringsadresser", form));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Workbench.getFirma().getAbonement()) {

            // The subscription form is kept in vl so updateAbo can re-filter its grid when the
            // customer changes.
            vl = new FormAbo(super.data, this);
            tabList.add(new NonLazyTabComponentConstructor("Abonnement", vl));
        }


        //reskontro
        try {
            // Ledger entries of type 0 for this customer. addWhere reads getKundeId at the time it
            // is called and also excludes reskontronr 0, so an unsaved customer with id 0 gets
            // reskontronr=0 and reskontronr<>0 together and sees no entries.
            ValueModel kundemodel = super.data.getPresentation().getModel("kundeid");
            formReskontrosporring reskontroPanel = new formReskontrosporring(kundemodel) {

                @Override
                public int getType() {
                    return 0;
                }

                @Override
                public void addWhere(ObjectData d) {
                    d.addPersistentWhere("reskontrotype", "0", "=");
                    d.addPersistentWhere("reskontronr", "" + formKunde.this.getKundeId(), "=");
                    d.addPersistentWhere("reskontronr", "0", "<>");
                }
            };
            reskontroPanel.setTab(tab);
            // The type-0 filter is also put directly on the panel's own data service, in addition
            // to the one added through addWhere.
            reskontroPanel.data.addPersistentWhere("reskontrotype", "0", "=");
            tabList.add(new NonLazyTabComponentConstructor("Poster", reskontroPanel));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // License tab only on a license server; forste loads a first record into that form before
        // it is bound to the customer id.
        if (LicenseServer.isServer()) {
            formAbo aboOgLisenser = new formAbo();
            aboOgLisenser.forste();
            try {
                ValueModel model1 = ((DBService) aboOgLisenser.data).getPresentation().getModel("kundeid");
                ValueModel kundemodel = super.data.getPresentation().getModel("kundeid");
                aboOgLisenser.bindSubForm(kundemodel, model1, "kundeid", tab);
                aboOgLisenser.setParentDataForm(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            tabList.add(new NonLazyTabComponentConstructor("Lisenser", aboOgLisenser));

        }

        //vedlegg
        super.data.getPresentation().getModel("kundeid");
        // The documents panel is built on the shared presentation model.
        TableAttatchmentPanel vedlegg = new TableAttatchmentPanel(super.data.getPresentation());
        tabList.add(new NonLazyTabComponentConstructor("Dokumenter", vedlegg));


        //forsendelser
        tabList.add(new NonLazyTabComponentConstructor("Forsendelser", shipmentWrapper));
        data.getPresentation().getModel("kundeid").addValueChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateShipments();
                updateEvents();
                updateAbo();
            }
        });
        updateShipments();

        //Notater
        JTextArea notatArea = CustomComponentFactory.createTextArea(super.data.getPresentation().getModel("notater"));
        JScrollPane scrollPane = new JScrollPane(notatArea);

        notes = new dataForm("Notat", "Notat");
        notes.getMainPanel().removeAll();
        notes.add(scrollPane, BorderLayout.CENTER);
        notes.add(CustomComponentFactory.createCheckBox(data.getPresentation().getModel("visnotatiordre"), "Vis notat i ordre"), BorderLayout.SOUTH);
        tabList.add(new NonLazyTabComponentConstructor("Notater", notes));

        tabList.add(new NonLazyTabComponentConstructor("Hendelser", eventsWrapper));

        // Certification tab only in certification systems, built on the shared presentation model.
        if (SertifiseringUtil.isSertifiseringSystem()) {
            final NonLazyTabComponentConstructor sertTab = new NonLazyTabComponentConstructor("Sertifisering", new SertifiseringInfoFrame(super.data.getPresentation(), true));
            tabList.add(sertTab);
        }

        updateEvents();

        // Sync button only when a web company id is set, meaning nonzero. Completion reloads the
        // form through updatedata, posted to the event thread with invokeLater; beforeReport does
        // nothing.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            KundeSyncHandlerProvider kundeSyncHandlerProvider = KundeSyncHandlerProvider.getInstance();
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(kundeSyncHandlerProvider, new SyncModuleAction.SyncCompletedCallback() {
                @Override
                public void syncCompleted(SyncReceipt receipt) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updatedata();
                        }
                    });
                }

                @Override
                public void beforeReport(SyncReceipt receipt, ZProgressDialog ui) {
                }
            });

            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }

        // Every tab panel is in tabList by now and is handed to the tabbed pane in this single
        // call.
        tab.initStaticTabbedPane(tabList);



        // customBinding needs the URL, VCARD, MAIL and EMAIL components from the layout;
        // removeMalBar then installs the Rutiner menu and toolbar wrapper at the top of the panel.
        customBinding();
        removeMalBar();

        // On every "changed" event, the tab whose title equals "Notater" (case ignored) gets a
        // note icon when notater holds any text, and no icon when it is null or empty, for example
        // "".
        super.data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {
            /*This event is used to determine if we have a note. If we do, the note tab will be flagged*/
            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName().equals("changed")) {
                    AbstractValueModel model = data.getPresentation().getModel("notater");
                    Object value = model.getValue();
                    String no = (String) value;

                    for (int i = 0; i < tab.getTabCount(); i++) {
                        if (tab.getTitleAt(i) != null) {
                            if (tab.getTitleAt(i).equalsIgnoreCase("Notater")) {
                                if (no != null && no.length() != 0) {
                                    tab.setIconAt(i, com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/note.png"));
                                } else {
                                    tab.setIconAt(i, null);
                                }
                            }
                        }
                    }
                }
            }
        });
        // Loads the first record, then moves focus to the default component.
        forste();

        setFocus();

        // Replaces KUNDEID with a new integer field bound to "kundeid", given the same name so
        // getComponent("KUNDEID") finds the new field. It is then registered with addSearch
        // against kundeObject on that model.
        customerIdField = CustomComponentFactory.createIntegerField(data.getPresentation().getModel("kundeid"));
        customerIdField.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getExtendedKeyCode() == KeyEvent.VK_F9 && e.isShiftDown()) {
                    searchContactPerson();
                }
            }
        });
        customerIdField.setName("KUNDEID");
        customerIdField.putClientProperty("NO_SEARCH_VISUALIZER", Boolean.TRUE);
        replaceComponent("KUNDEID", customerIdField,false);
        addSearch("KUNDEID", kundeObject.class.getName(), data.getPresentation().getModel("kundeid"), "kundeid", null,null,false);
        // The ToolbarBorder's popup menu is used as the field's context menu and gets two more
        // search entries below.
        ToolbarBorder toolbarBorder = new ToolbarBorder(customerIdField);
        customerIdField.setBorder(toolbarBorder);
        customerIdField.setComponentPopupMenu(toolbarBorder.getMenu());
        JPopupMenu menu = toolbarBorder.getMenu();
        
        menu.setBackground(Color.white);
        // "Søk" builds a synthetic F9 key event with no modifiers and hands it straight to every
        // key listener on the field, so the F9 handling runs without the key being pressed.
        // Because shift is not set, the Shift+F9 contact search listener ignores it.
        menu.add(new AbstractAction("Søk",GarrevexIcons.getIcon("images/16/find.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                KeyEvent ev = new KeyEvent(customerIdField, 0, Calendar.getInstance().getTimeInMillis(), 0, KeyEvent.VK_F9);
                ev.setKeyCode(KeyEvent.VK_F9);

                for (KeyListener l : customerIdField.getKeyListeners()) {
                    if (l != null) {
                        l.keyPressed(ev);
                    }
                }
            }
        });
        
        // "Søk kontaktperson" calls the contact search directly; its accelerator only displays
        // Shift+F9, which the key listener above also handles.
        menu.add(new AbstractAction("Søk kontaktperson",GarrevexIcons.getIcon("images/16/find.png")) {
            {
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.SHIFT_DOWN_MASK));
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                searchContactPerson();
            }
        });

        // When security is enabled and haveReadRights is true for "Kunder_root" and the user's
        // selgerid, the form's components and its toolbar are disabled.
        if (Workbench.IsSecurityEnabled() && SecurityUtils.haveReadRights("Kunder_root", Workbench.getUser().getSelgerid())) {
            ReadRightsPanel.setComponentsEnabled(this, false, topMenu.getToolBar());
        }
    }

    /**
     * On a copy, the new record gets a zero saldo, no eniroid, contact, delivery address and bank
     * account ids set to 0, and empty notes, so it carries no balance or child-record links from
     * the source. The tabs are then refreshed.
     */
    @Override
    public void afterCopyDataobject(Model mm) {
        kundeObject k = (kundeObject) mm;
        k.setSaldo(BigDecimal.ZERO);
        k.setEniroid(null);
        k.setKontaktpersid(0);
        k.setLeveringsadrid(0);
        k.setBankkontoid(0);
        k.setNotater("");
        this.tab.refresh();
    }

    public JPanel getToolbarWrapper() {
        return toolbarWrapper;
    }

    @Override
    public void lagre() {
        super.lagre();
        if (emailField != null) {
            if (emailField.getText() != null && emailField.getText().length() > 3) {
                AddressBookUtil.addEmail(emailField.getText());
            }
        }
    }

    /**
     * Same address-book rule as lagre, applied after saving changes.
     */
    @Override
    public void lagreEndring() {
        super.lagreEndring();

        if (emailField != null) {
            if (emailField.getText() != null && emailField.getText().length() > 3) {
                AddressBookUtil.addEmail(emailField.getText());
            }
        }
    }

    /**
     * Turns the URL, VCARD and MAIL layout buttons into borderless, unfocusable 16x16 icon buttons
     * that open the web page, fetch a vCard for the current model, or compose a mail.
     */
    private void customBinding() {
        JButton web = getJButton("URL");
        web.setBorder(null);
        web.setOpaque(false);
        web.setFocusable(false);
        web.setText("");
        web.setIcon(GarrevexIcons.getIcon("images/16/url.png"));
        web.setSize(16, 16);
        web.doLayout();
        web.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openWebPage();
            }
        });

        JButton vcard = getJButton("VCARD");
        vcard.setBorder(null);
        vcard.setOpaque(false);
        vcard.setFocusable(false);
        vcard.setText("");
        vcard.setIcon(GarrevexIcons.getIcon("images/16/id_cards.png"));
        vcard.setSize(16, 16);
        vcard.doLayout();
        vcard.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Vcard.getVCard((kundeObject) data.getModel());
            }
        });
        vcard.setToolTipText("Hent VCard for kunde");

        //Email
        JButton email = getJButton("MAIL");
        email.setBorder(null);
        email.setOpaque(false);
        email.setFocusable(false);
        email.setText("");
        email.setIcon(GarrevexIcons.getIcon("images/16/mail.png"));
        email.setSize(16, 16);
        email.doLayout();
        email.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openMail();
            }
        });
        // The email field gets an address verifier and select-all on focus. The IntelliHints setup
        // runs in a SwingWorker, so it does not block the constructor that calls customBinding.
        emailField = (JTextField) getComponent("EMAIL");
        EmailInputVerifier emailInputVerifier = new EmailInputVerifier();
        emailField.setInputVerifier(emailInputVerifier);
        SelectAllUtils.install(emailField);


        SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                EmailIntelliHints emailIntelliHints = new EmailIntelliHints(emailField);
                emailIntelliHints.setTransferFocus(true);
                emailIntelliHints.removeEnterNextFocus();
                return null;
            }
        };

        sw.execute();
    }

    /**
     * Reads the id from the live model, so the ledger filter uses the customer shown when the
     * filter is built.
     */
    private int getKundeId() {
        return ((kundeObject) data.getModel()).getKundeid();
    }

    /**
     * Opens a general email composer with file drop and the default attachment adders, the EMAIL
     * field text as the To address, and the form as its parent.
     */
    private void openMail() {
        EmailComposerController emailComposerController = new EmailComposerController("generalEmail");
        emailComposerController.addDNDFileDrop();
        emailComposerController.addDefaultAttachmentAdders();
        emailComposerController.getEmailMessageController().addToAddress(getJTextField("EMAIL").getText());
        emailComposerController.showComposer(this);
    }

    /**
     * Does nothing when the WEBADRESSE field is empty; otherwise passes its text unchanged to the
     * URL launcher.
     */
    private void openWebPage() {
        if (getJTextField("WEBADRESSE").getText().length() != 0) {
            UrlLauncher.openURL(getJTextField("WEBADRESSE").getText());
        }
    }

    /**
     * Shows the save prompt as an error box, with title and text taken from the resource strings.
     */
    public static void lagreMessage() {
        ZDialog dialog = MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.save.title"), ResourceManager.getString("olfi.customer.savePrompt.message"));
        dialog.showDialog();
    }

    /**
     * Empty override, so the inherited import behaviour is switched off for this form.
     */
    @Override
    public void impNy(String tableName) {
    }

    /**
     * Only "delete" on a non-template record gets custom handling; template records and every
     * other action go to the inherited menuAction.
     */
    @Override
    public void menuAction(final String action) {
        if (action.equals("delete")) {
            if (!isMal()) {
                // Deletion stops if checkKundeRefs finds orders or ledger entries. Otherwise the
                // customer's attachments are counted by stepping through the result rows, and the
                // confirmation gains a line with the count; with 3 rows it reads "Det er 3 vedlegg
                // knyttet til denne kunden.".
                int kundeid = data.getPresentation().getModel("kundeid").intValue();
                boolean fantVedlegg = false;
                int counter = 0;

                if (!checkKundeRefs(kundeid)) {
                    return;
                }

                jData jdata = new jData();

                try {
                    jdata.query("SELECT vedleggid FROM vedlegg WHERE id=" + kundeid + " and register = 'kunde'");
                    if (jdata.gotoFirst()) {
                        fantVedlegg = true;
                        counter++;
                        while (jdata.gotoNext()) {
                            counter++;
                        }
                    }
                } finally {
                    jdata.close();
                }
                String message;
                message = "Ønsker du å slette?";
                if (fantVedlegg) {
                    message += "\r\nDet er " + counter + " vedlegg knyttet til denne kunden.";
                }

                ZDialog dialog = MessageBox.createQuestionMessageBox(Workbench.getMainFrame(), "Bekreft sletting", message);
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garbage.png"));
                dialog.showDialog();
                // A dialog result of 2 deletes without a further warning; any other result leaves
                // the customer untouched.
                if (dialog.getResult() == 2) {
                    slettNoWarning();
                }
            } else {
                super.menuAction(action);
            }

        } else {

            super.menuAction(action);
        }

    }

    /**
     * Id 0 returns true without querying. Otherwise an order header in hode or a type-0 ledger
     * entry for the id gives false and shows an error box. Any exception is printed and also gives
     * false, so deletion is blocked. The connection is closed in every case.
     */
    private boolean checkKundeRefs(int kundeID) {
        if (kundeID == 0) {
            return true;
        }
        boolean ret = true;
        jData jdata = new jData();
        try {
            try {
                jdata.query("SELECT kundeid FROM hode WHERE kundeid=" + kundeID);
                if (jdata.gotoFirst()) {
                    ret = false;
                }
                jdata.query("SELECT reskontroposterid FROM reskontroposter WHERE reskontronr=" + kundeID + " AND reskontrotype=0");
                if (jdata.gotoFirst()) {
                    ret = false;
                }

                if (!ret) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette kunde", "Det er knyttet ordrer/poster til denne kunden.").showDialog();
                }
                return ret;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            jdata.close();
        }
    }

    /**
     * Reacts only to "delete". The new value is cast to String and used as the customer id to
     * remove contacts, delivery addresses and attachments registered as 'kunde'; a value of
     * another type would end in a ClassCastException.
     */
    public void propertyChange(PropertyChangeEvent evt) {
        if (evt.getPropertyName().equals("delete")) {
            final jData jdata = new jData();
            String kundeid = (String) evt.getNewValue();
            try {
                jdata.queryUpdateInt("DELETE FROM kontaktpers WHERE kundeid=" + kundeid);
                jdata.queryUpdateInt("DELETE FROM leveringsadr WHERE kundeid=" + kundeid);
                jdata.queryUpdateInt("DELETE FROM vedlegg WHERE id=" + kundeid + " AND register='kunde'");
            } finally {
                jdata.close();
            }
        }
    }

    /**
     * Builds a new menu bar holding the Rutiner menu, with JGoodies header and border client
     * properties. It removes the template bar if present and moves normalBar out of tpanel into
     * the wrapper's centre before placing the wrapper at the top; the menu is rebuilt on every
     * call.
     */
    @Override
    public void removeMalBar() {
        JMenuBar txtMenu = new JMenuBar();
        txtMenu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        txtMenu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        txtMenu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        txtMenu.add(buildRutinerMenu());


        if (malBar != null) {
            tpanel.remove(malBar);
        }

        toolbarWrapper.removeAll();
        toolbarWrapper.add(txtMenu, BorderLayout.WEST);

        tpanel.remove(normalBar);
        toolbarWrapper.add(normalBar, BorderLayout.CENTER);
        
        tpanel.add(toolbarWrapper, BorderLayout.NORTH);
        tpanel.updateUI();
    }

    /**
     * The reverse of removeMalBar: fetches the template bar once through getMalBar and keeps it,
     * then swaps the wrapper out for it at the top of tpanel. Failures are printed.
     */
    @Override
    public void removeMenuBar() {
        try {
            if (malBar == null) {
                malBar = getMalBar();
            }

            tpanel.remove(toolbarWrapper);
            tpanel.add(malBar, BorderLayout.NORTH);
            tpanel.updateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Rutiner menu from the shared actions and from actions made here, some added only
     * in developer mode or for Vinmonopolet.
     */
    private JMenu buildRutinerMenu() {
        JMenu prutiner = new ExtMenu("Rutiner", 'R');

        // The local item names shadow the action fields, which is why the fields are reached
        // through this.
        JMenuItem nyordre = new JMenuItem(this.nyordre);
        JMenuItem oppdatersaldo = new JMenuItem(this.oppdSaldo);
        prutiner.add(nyordre);
        prutiner.addSeparator();
        prutiner.add(new AbstractAction("Opprett EHF fakturaforsendelser") {
            @Override
            public void actionPerformed(ActionEvent e) {
                new CreateEHFFromCustomersDialog().showDialogInCenter();
            }
        });
        prutiner.add(oppdatersaldo);
        prutiner.add(new JMenuItem(new AbstractAction("Prisavtalerapport",GarrevexIcons.getIcon("images/16/money2.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The selection panel over varerObject has its own OK disabled, so the report and
                // Excel buttons added below start the work. The row list starts empty, and the
                // same list object goes to the table and to ShowReportAction.
                final StandardDialog standardDialog = new StandardDialog("Prisavtalerapport", "Fyll inn utvalg dersom du vil begrense rapportens omfang", GarrevexIcons.getIcon("images/32/money_envelope.png"),true);
                standardDialog.setPreferredSize(new Dimension(1024, 768));
                DBService<varerObject> kd = new DBService<>(varerObject.class);
                final MainUtvalgPanel mainUtvalgPanel = new MainUtvalgPanel(kd, null);
                mainUtvalgPanel.getOk().setEnabled(false);


                final List<PriceDetailsRow> rowsToDisplay = new ArrayList<>();
                // Recipe "PriceListCustomer4" shows item id, name, sales price, customer discount,
                // customer price and EAN codes, grouped by merchandise group.
                final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("PriceListCustomer4");
                garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{
                    "vareid", "varenavn", "salgspris", "merchandiseCustomerDiscount", "merchandiseCustomerPrice", "merchandiseEanCommaSeparated"
                }));
                garrevexTablePersistableRecipe.getRowGroupingInOrder().add("merchandiseGroupIdAndName");
                Collections.sort(rowsToDisplay, new AlphaNumObjectComparator<PriceDetailsRow>() {
                    @Override
                    public String convertToString(PriceDetailsRow o) {
                        return o.getVareid();
                    }
                });

                // The customer is captured when the dialog opens. For id 100 the export title
                // becomes "Prisliste for kunde 100 - " followed by the name and the orgnr in
                // parentheses.
                final kundeObject kunde = (kundeObject) data.getModel();
                final GarrevexTable<PriceDetailsRow> priceTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rowsToDisplay, new PriceDetailsRow());
                priceTable.setExportTitle("Prisliste for kunde " + kunde.getKundeid() + " - " + kunde.getNavn() + " (" + kunde.getOrgnr() + ")");

                // Opening a row shows a formVarer in its own dialog, with the model's vareid set
                // to the focused row's vareid.
                priceTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne Vare",GarrevexIcons.getIcon("images/16/package.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        final StandardDialog<kundeObject> dialog = new StandardDialog("Vare", "", com.garrevex.gui.icons.GarrevexIcons.getIcon("images/16/package.png"));

                        dialog.setPreferredSize(new Dimension(1000, 750));
                        formVarer varerForm = new formVarer();
                        ((varerObject) varerForm.data.getModel()).setVareid(((PriceDetailsRow) priceTable.getRowManager().getFocusedRow()).getVareid());
                        dialog.setView(varerForm);
                        dialog.setButtonPanelVisible(false);
                        dialog.showDialogInCenter();
                    }
                });

                JPanel wrapper = new JPanel(new BorderLayout());
                wrapper.add(mainUtvalgPanel, BorderLayout.NORTH);
                wrapper.add(priceTable.getView());

                standardDialog.setView(wrapper);

                // Remembered checkbox "prisavtaleAll" that adds the recommended price; both the
                // report and the Excel action receive it.
                final RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("prisavtaleAll", false,false,false,false,"Inkluder veiledende pris");

                standardDialog.addHelpComponent(rememberingCheckBox);

                ShowReportAction showReportAction = new ShowReportAction(mainUtvalgPanel, rememberingCheckBox, standardDialog, kunde, priceTable, rowsToDisplay, garrevexTablePersistableRecipe);
                standardDialog.addAffirmativeButton(showReportAction);

                ShowExcelAction showExelAction = new ShowExcelAction(mainUtvalgPanel, rememberingCheckBox, standardDialog, kunde);
                standardDialog.addAffirmativeButton(showExelAction);


                standardDialog.addDefaultAbortButton();
                standardDialog.showDialogInCenter();

            }
        }));

        prutiner.add(new AbstractAction("Beta kundedetaljer rapport ") {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The report is built inside a progress dialog task and shown in its own 1024x768
                // JDialog that is disposed when closed.
                ZProgressDialog dialog = MessageBox.createProgressBar("Laster kundedata. Kan ta litt tid!");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/column-chart.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/businessmen.png"));

                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        Component testComponent = DetailsReportBuilder.createReport().getView();
                        testComponent.setPreferredSize(new Dimension(1024, 768));
                        final JDialog reportDialog = new JDialog();
                        reportDialog.getContentPane().add(testComponent);
                        reportDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                        reportDialog.pack();
                        reportDialog.setVisible(true);
                    }
                });
                dialog.showDialog();
            }
        });

        // Developer-only routines: NACE import, and writing the current customer's price agreement
        // as Jasper XML to a file chosen in a save dialog; write errors are printed.
        if (Workbench.isDeveloperMode()) {
            prutiner.add(new JMenuItem(new NaceImportAction()));
            prutiner.add(new JMenuItem(new AbstractAction("Varepris xml") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final FileChooserAction fca = new FileChooserAction("debug test", "C:\\");
                    fca.setSaveDialog(true);
                    fca.setSelectionMode(JFileChooser.FILES_ONLY);
                    fca.actionPerformed(null);
                    if (fca.isResultApproved()) {
                        ZProgressDialog progressDialog = MessageBox.createProgressBar("Genererer rapportgrunnlag");
                        progressDialog.addTask(new Runnable() {
                            @Override
                            public void run() {
                                PriceAgreement pa = CustomerPriceUtil.getPricingAgreement(((kundeObject) data.getModel()).getKundeid());
                                String xml = CustomerPriceUtil.toJasperXML(pa);
                                try {
                                    FileUtil.writeString(fca.getJFileChooser().getSelectedFile(), xml);
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });

                        progressDialog.showDialog();
                    }
                }
            }));
        }

        prutiner.add(new AbstractAction("Abonnement prisjustering", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The group combo's first row is renamed "Alle" with its own icon. A dialog result
                // of 3 starts the update; a NotFoundException from reading the selected id is
                // logged.
                IdNameJDataComboTable box = new IdNameJDataComboTable("ABOGRUPPEID", "NAVN", "abogruppe", true, GarrevexIcons.getIcon("images/16/history2.png"), null);
                IdNameComboTableModel.NotAnyRowInternal elementAt = (IdNameComboTableModel.NotAnyRowInternal) box.getModel().getElementAt(0);
                elementAt.setName( "Alle");
                elementAt.setIcon(GarrevexIcons.getIcon("images/16/books.png"));

                final ValueHolder valueHolder = new ValueHolder(BigDecimal.ZERO);
                final InputDialog createInputBox = InputBox.createInputBox("Abonnement prisjustering");
                createInputBox.addInputField("Abonnmentsgruppe:", box);
                createInputBox.addInputField("Justeringsprosent:", CustomComponentFactory.createBigDecimalField(valueHolder));
                createInputBox.getBannerPanel().setSubtitle("Justerer alle abovarer med låst pris");

                if (createInputBox.showDialog() == 3) {
                    try {
                        final String group = box.getSelectedId();

                        // The entered percent becomes a factor: 5 gives 5/100 = 0.0500 (4
                        // decimals, half up) plus 1 = 1.0500, and -2.5 gives 0.9750.
                        final BigDecimal percent = ((BigDecimal) valueHolder.getValue()).divide(new BigDecimal("100"),4,BigDecimal.ROUND_HALF_UP).add(BigDecimal.ONE);

                           
                        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Oppdaterer abovarer");
            createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
                @Override
                public void run() {
                    // Multiplies LPRIS by the factor only on subscription items with LAASTPRIS =
                    // 1. When the selected group id is empty no group condition is added, so every
                    // group is updated. The completion message reports the number of rows updated.
                    setProgressText("Oppdaterer pris");
                    StringBuilder sb = new StringBuilder();
                    sb.append("update abovarer, abo SET abovarer.LPRIS = LPRIS*").append(percent);
                    sb.append(" where abovarer.LAASTPRIS = 1 and abovarer.aboid = abo.aboid");
                    if (!group.isEmpty()) {
                        sb.append(" AND abo.ABOGRUPPEID="+group);
                    }
                    System.out.println(sb.toString());
                    jData jd = new jData();
                    try {
                        int queryUpdateInt = jd.queryUpdateInt(sb.toString());
                        addCompletionMessage("Oppdatering fullført\n\n " + queryUpdateInt + " varer ble oppdatert");
                    } finally {
                        jd.close();
                    }
                }
            });
            createProgressBar.showDialog();
                    } catch (NotFoundException ex) {
                        Logger.getLogger(formKunde.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }

            }
        });

        // Vinmonopolet builds add two routines: updating stores, and updating the current
        // customer.
        if (Workbench.isVinmonopolet()) {
            prutiner.add(new JMenuItem(VmpUtil.oppdaterStoresFraVinponopolet));
            prutiner.add(new JMenuItem(oppdaterFraVinponopolet));
        }


        // The chosen .xls file is read fully into memory, so each getInputStream call returns a
        // fresh stream over the same bytes. A cancelled dialog or a null file returns early, and a
        // read error is shown in an error box.
        Action importXlsData = new AbstractAction("XLS", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                FileChooserAction fileChooserAction = new FileChooserAction("kundeimport_xls");
                fileChooserAction.setSaveDialog(false);
                fileChooserAction.setFileFilter(new XlsFileFilter());
                fileChooserAction.actionPerformed(e);
                final File file = fileChooserAction.getSelectedFile();
                
                if (file == null || !fileChooserAction.isResultApproved()) {
                    return;
                }
                
                try {
                    final byte[] bytes = FileUtil.readBytes(file);
                    ImportSource importSource = new ImportSource() {
                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(bytes);
                        }

                        @Override
                        public String getSourceIdentifier() {
                            return file.getAbsolutePath();
                        }
                    };
                    
                    ImporterUI.showImportUI(ImportType.EXCEL97, new CustomerImporter(), importSource);
                } catch (IOException ex) {
                    com.garrevex.gui.utilities.MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
                } finally{
                    System.err.println("FERDIG MED XLS IMPORT.......");
                }
            }
        };
        prutiner.add(importXlsData);

        return prutiner;

   }

    /**
     * Needs an EDI location of exactly three characters, parsed as the store number, so "123"
     * gives 123 and "12" shows the missing-data error instead. The first store returned is mapped
     * onto the current model inside a progress task.
     */
    public Action oppdaterFraVinponopolet = new AbstractAction() {

        {
            putValue(NAME, "Oppdater fra Vinmonopolet");
            putValue(SHORT_DESCRIPTION, "Klikk her for å oppdatere fra Vinmonopolet.");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt) {
            final ZProgressDialog dialog = MessageBox.createProgressBar("Oppdatere kundeinfo fra Vinmonopolet");
            final kundeObject v = (kundeObject) data.getModel();

            if (v.getEdilokasjon() != null && !v.getEdilokasjon().isEmpty() && v.getEdilokasjon().length() == 3) {
                dialog.addTask(new ProgressRunnable(new ProgressWorker[0]) {
                    @Override
                    public void run() {
                        Stores[] stores = VmpClient.getStoreDetails(Integer.parseInt(v.getEdilokasjon()), null, null, VmpOptionsPage.getOPEN_primary_subscription_key());
                        dialog.setProgressText("Oppdaterer butikk : " + v.getEdilokasjon() + "-" + v.getNavn());
                        VmpUtil.mapStoresToKunde(v, stores[0]);
                        dialog.addCompletionMessage("Kunde er oppdatert med info fra Vinmonopolet");
                    }
                });

                dialog.showDialog();
            } else {
                MessageBox.createErrorMessageBox("Feil i grunndata kunde!", "Mangler EDILokasjon/Butikknr").showDialog();
            }

        }
    };

    /**
     * Id 0 means the customer is unsaved and shows a save-first label; otherwise a JobListGui is
     * shown for register "kunde" and this id. updateUI repaints the replaced content.
     */
    private void updateShipments() {
        shipmentWrapper.removeAll();
        int intValue = data.getPresentation().getModel("kundeid").intValue();

        if (intValue != 0) {
            shipmentWrapper.add(new JobListGui("kunde", Integer.toString(intValue), "customer"));
        } else {
            shipmentWrapper.add(new JLabel("Kunden må lagres først!"));
        }

        shipmentWrapper.updateUI();
    }

    /**
     * Replaces the subscription grid's filter with the quoted current id and reloads it. It also
     * resets the default selection to a single range, so id 42 gives kundeid from 42 to 42.
     */
    private void updateAbo() {
        final int intValue = data.getPresentation().getModel("kundeid").intValue();
        if (vl != null && vl.getGridData() != null) {
            vl.getGridData().clearPersistentWhere();
            vl.getGridData().addPersistentWhere("kundeid", "'" + intValue + "'", "=");
            vl.getGrid().UpdateGrid();
            vl.getGrid().top.getDefaultutvalg().clear();
            UtvalgDefaultVerdier v = new UtvalgDefaultVerdier();
            v.setFelt("kundeid");
            v.setFra(intValue);
            v.setTil(intValue);
            vl.getGrid().top.getDefaultutvalg().add(v);
        }

    }

    /**
     * Id 0 shows the save-first label. Otherwise the CUSTOMER target provider is asked for the id
     * as a string, and a null target leaves the events tab empty.
     */
    private void updateEvents() {
        eventsWrapper.removeAll();
        int kundeid = data.getPresentation().getModel("kundeid").intValue();

        if (kundeid != 0) {
            CRMEventTarget crmTarget = CRMTargetType.CUSTOMER.getTargetProvider().getLogTargetForPrimaryKey(kundeid + "");
            if (crmTarget != null) {
                CRMEventView view = new CRMEventView(crmTarget, null, null);
                eventsWrapper.add(view);
            }
        } else {
            eventsWrapper.add(new JLabel("Kunden må lagres først!"));
        }

        eventsWrapper.updateUI();
    }

    /**
     * Refuses with an error box when CustomerOrderBlockPolicy reports the customer as blocked;
     * otherwise opens a new order for the current id, with this form as the parent.
     */
    private void nyOrdre() {
        int customerIdV = ((kundeObject) data.getModel()).getKundeid();
        if (CustomerOrderBlockPolicy.isCustomerSelectionBlocked(customerIdV, true)) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", "Kunde er sperret for kreditt.").showDialog();
            return;
        }
        OrdreGuiTools.nyOrdre(this, customerIdV);

    }

    /**
     * A non-modal contact search dialog. Picking a contact writes that contact's kundeid into the
     * current customer model.
     */
    private void searchContactPerson() {

        final StandardDialog dialog = new StandardDialog(getComponent("KUNDEID"), "Søk kontaktperson", null, GarrevexIcons.getIcon("images/32/find.png"), false);
        ContactSearcher contactSearcher = new ContactSearcher(new ValueHolder(0), dialog) {
            @Override
            protected void contactSelected(ContactSearcher.ContactPerson o) {
                ((kundeObject) formKunde.this.data.getModel()).setKundeid(o.getKundeid());
            }
        };

        dialog.setButtonPanelVisible(false);
        dialog.setView(contactSearcher);

        // Height is the main frame height times the configured fraction, so 800 × 0.4 gives 320.
        // Width is the frame width, minus the module list width plus 5 unless the dialog should
        // fill the whole width.
        int height = (int) (Workbench.getMainFrame().getHeight() * Search2011OptionsPage.getSearchDialogHeight());
        dialog.setPreferredSize(new Dimension(Workbench.getMainFrame().getWidth() - (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), height));
        dialog.pack();
        // Without a KUNDEID component the dialog sits at the bottom of the main frame. Otherwise
        // its x comes from the window holding KUNDEID and its y is placed relative to that
        // component on its screen.
        if (getComponent("KUNDEID") == null) {
            dialog.setLocation(Workbench.getMainFrame().getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), Workbench.getMainFrame().getHeight() - height + Workbench.getMainFrame().getLocationOnScreen().y);
        } else {
            Window findWindow = UiUtils.findWindow(getComponent("KUNDEID"));
            dialog.setLocation(findWindow.getLocationOnScreen().x + (Search2011OptionsPage.isFillEntireWidth() ? 0 : UpdateManager.INSTANCE.getMainPage().getGarrevexModuleListMenuWidth() + 5), UiUtils.getYLocationRelativeToComponentInsideGraphicsDevice(dialog.getPreferredSize(), getComponent("KUNDEID")));
        }

        // The dialog closes on a click outside it or on Escape.
        dialog.setCloseOnClickOutside(true);
        dialog.setEscapeEnabled(true);
        dialog.showDialog();
    }
}
