/*
 * A supplier record form built on dataForm over a DBService of leverandorObject. The constructor
 * appends toolbar actions and builds sub-forms for contacts, bank accounts and ledger postings,
 * each kept in step with the supplier id model. It also adds address, notes, document,
 * approval-template and shipment tabs, then shows them all at once in a static tabbed pane. A
 * listener on the supplier id rebuilds the shipment tab whenever the record changes. Saving also
 * records the email address in the address book, and menuAction checks delete, update and details
 * before handing every action to the parent form.
 */
package com.garrevex.olfi.modules.leverandor;

import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jgoodies.swing.util.ToolBarButton;
import com.jidesoft.swing.JideTabbedPane;
import com.jidesoft.swing.SelectAllUtils;
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.landObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.postnrObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.inputverifiers.EmailInputVerifier;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.addressbook.AddressBookUtil;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.manualentry.CRMManualEntryEditorDialog;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.dataForms.subFieldEvent;
import com.garrevex.olfi.modules.eniro.DetailForm;
import com.garrevex.olfi.modules.eniro.FormUpdateData;
import com.garrevex.olfi.modules.export.forsendelse.ui.JobListGui;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.kunder.formKontaktpersoner;
import com.garrevex.olfi.modules.leverandor.actions.InnkjopHistorikkAction;
import com.garrevex.olfi.modules.leverandor.actions.LeverandorVarerAction;
import com.garrevex.olfi.modules.login.util.loginUtil;
import com.garrevex.olfi.modules.voucherapproval.suppliergroup.VoucherSupplierGroupView;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;
import com.garrevex.olfi.view.forms.formReskontrosporring;
import com.garrevex.olfi.view.forms.formVedlegg;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class formLeverandor
        extends dataForm {

    /**
     * Shared with the contact, bank, ledger-posting and legacy-document sub-forms, which receive
     * it through bindSubForm, setTab or their constructors. It only shows its pages once
     * initStaticTabbedPane runs at the end of the constructor.
     */
    private StaticTabbedPane tab = new StaticTabbedPane("supplierTabs", JideTabbedPane.TOP, false);
    /**
     * Tab order follows insertion order here. Anything added after initStaticTabbedPane in the
     * constructor would not be shown.
     */
    private final ArrayList<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
    /**
     * Stays null until customBinding looks up the EMAIL component, which is why both save methods
     * check it for null first.
     */
    private JTextField emailField = null;
    /**
     * Its content is thrown away and rebuilt by updateShipments each time the supplier id changes,
     * so the Forsendelse tab keeps the same wrapper instance.
     */
    private final ZPanel shipmentWrapper = new ZPanel();
    /**
     * Holds the Rutiner menu bar on the west and the normal toolbar in the centre. removeMalBar
     * installs it and removeMenuBar swaps it back out for the template bar.
     */
    private final JPanel toolbarWrapper = new JPanel(new BorderLayout());

    /**
     * After the parent prepares a new record, the Betaling tab is brought forward. If no tab has
     * that title, nothing changes.
     */
    public void ny() {
        super.ny();
        selectPaymentTab();
    }

    @SuppressWarnings(value = {"unchecked"})
    public formLeverandor() {
        super(forms_2.getForm(forms_2.form_leverandor),
              new DBService(leverandorObject.class),
              forms_2.form_leverandor,
              forms_2.form_leverandor);

        data = (DBService) super.data;
        try {
            // Both purchase actions read data.getModel() when they run, not when they are created,
            // so they act on whichever supplier is shown at that moment.
            if (topMenu != null) {
                topMenu.addToolBarButton(new ToolBarButton(new InnkjopHistorikkAction() {

                    public leverandorObject getLeverandorObject() {
                        return (leverandorObject) data.getModel();
                    }
                }), topMenu.getButtonCount());

                topMenu.addToolBarButton(new ToolBarButton(new LeverandorVarerAction() {

                    public leverandorObject getLeverandorObject() {
                        return (leverandorObject) data.getModel();
                    }
                }), topMenu.getButtonCount());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Column list for the parent form's grid view; entries are separated by commas with no
        // spaces.
        Gridformat = "leverandorid,navn,adresse1,adresse2,adresse3,postnrid,poststed";

        // Called here so the sub-forms built below can read values from the presentation models.
        // It is called again near the end, after every binding and listener is in place.
        forste();
        focusNext = "LEVERANDORID";
        setDefaultFocus(focusNext);

        // These toolbar buttons are added by action name. Any failure is swallowed so the rest of
        // the form still builds.
        if (Workbench.isEniro()) {
            try {
                topMenu.addToolBarButton("update", topMenu.getButtonCount());
                topMenu.addToolBarButton("details", topMenu.getButtonCount());

            } catch (Exception e) {
            }
        }

        // Puts the StaticTabbedPane in place of the layout's "tab" placeholder.
        replaceComponent("tab", tab);

        // The contact form stores its owner in kundeid. Its persistent filter quotes the current
        // value, so a value of 42 gives kundeid = '42'. bindSubForm then keeps that kundeid in
        // step with this form's leverandorid.
        formKontaktpersoner kontaktForm = new formKontaktpersoner();

        kontaktForm.forste();
        try {
            ValueModel model1 = ((DBService) kontaktForm.data).getPresentation().getModel("kundeid");
            kontaktForm.data.addPersistentWhere("kundeid", "'" + model1.getValue() + "'", "=");
            ValueModel leverandormodel = ((DBService) super.data).getPresentation().getModel("leverandorid");
            kontaktForm.bindSubForm(leverandormodel, model1, "kundeid", tab);
            kontaktForm.setParentDataForm(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same pattern as the contacts, except that the bank form's own leverandorid column is
        // both filtered on and bound.
        formBankkonto bank = new formBankkonto();

        bank.forste();
        try {
            ValueModel model1 = ((DBService) bank.data).getPresentation().getModel("leverandorid");
            bank.data.addPersistentWhere("leverandorid", "'" + model1.getValue() + "'", "=");
            ValueModel leverandormodel = ((DBService) super.data).getPresentation().getModel("leverandorid");
            bank.bindSubForm(leverandormodel, model1, "leverandorid", tab);
            bank.setParentDataForm(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // These panels receive this form's DBService, so each one is passed the same service as
        // the main form.
        formLeverandorFaktOppl faktOppl = new formLeverandorFaktOppl((DBService) data);

        tabs.add(new NonLazyTabComponentConstructor("Opplysninger", faktOppl));
        formLeverandorNobb nobb = new formLeverandorNobb((DBService) data);

        tabs.add(new NonLazyTabComponentConstructor("Nobb", nobb));
        tabs.add(new NonLazyTabComponentConstructor("Kontaktpersoner", kontaktForm));

        formLeverandorBet formLevbet = new formLeverandorBet((DBService) data);

        // selectPaymentTab finds this tab by its "Betaling" title, so renaming it breaks that
        // method.
        tabs.add(new NonLazyTabComponentConstructor("Betaling", formLevbet));
        tabs.add(new NonLazyTabComponentConstructor("Bankkonto", bank));

        ValueModel postnr = ((DBService) super.data).getPresentation().getModel("postnrid");
        ValueModel poststed = ((DBService) super.data).getPresentation().getModel("poststed");

        // Changing the postal number looks up the matching "poststed" through a postnrObject
        // service and writes it into the poststed model.
        postnr.addValueChangeListener(new subFieldEvent((DBService) super.data, poststed, new DBService(postnrObject.class), "poststed"));

        // Shows the SELGERNAVN field by querying the selger table in the user's database prefix,
        // using the record's selgerid as the parameter.
        putDataField("SELECT navn FROM " + loginUtil.getUserDb() + "selger where selgerid= ?", "SELGERNAVN", "selgerid", false);

        try {
            // Despite the name, this is the supplier id model. The ledger form gets it for
            // tracking the current supplier.
            ValueModel kundemodel = ((DBService) super.data).getPresentation().getModel("leverandorid");
            // Type 1 and the reskontrotype = 1 filter appear to select supplier postings, the same
            // value checkRefs uses before a delete.
            formReskontrosporring reskontroForm = new formReskontrosporring(kundemodel) {

                public int getType() {
                    return 1;
                }

                public void addWhere(ObjectData m_d) {
                    m_d.addPersistentWhere("reskontrotype", "1", "=");
                    // getLevId is read each time addWhere runs. For supplier 1005 the filters are
                    // reskontronr = 1005 and reskontronr <> 0. For an unsaved supplier with id 0
                    // the two filters cancel out, so no postings are listed.
                    m_d.addPersistentWhere("reskontronr", getLevId() + "", "=");
                    m_d.addPersistentWhere("reskontronr", "0", "<>");
                }
            };

            reskontroForm.data.addPersistentWhere("reskontrotype", "1", "=");
            tabs.add(new NonLazyTabComponentConstructor("Poster", reskontroForm));
            reskontroForm.setTab(tab);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JideTabbedPane tab1 = new JideTabbedPane();

        // Both address forms are handed this form's DBService, so their fields edit the same
        // supplier record. Each customBuild wires postal-code and country-code lookups.
        dataForm f1 = new dataForm("forms/GATEADRESSE.jfrm", data, "Gateadresse", "Gateadresse", false) {

            public void customBuild() {
                ValueModel postnr = super.data.getPresentation().getModel("postnrid");
                ValueModel poststed = super.data.getPresentation().getModel("poststed");

                postnr.addValueChangeListener(new subFieldEvent(super.data,poststed,new DBService(postnrObject.class), "poststed"));
                ValueModel landkode = super.data.getPresentation().getModel("land_kode");
                ValueModel land_navn = super.data.getPresentation().getModel("land");

                // Changing land_kode looks up the country's "navn" column through a landObject
                // service and writes it into the "land" model.
                landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService(landObject.class), "navn"));
            }
        };

        tab1.add("Gateadresse", f1);


        // The postal address uses p-prefixed columns (ppostnrid, ppoststed, pland_kode, pland),
        // but looks up the same poststed and navn columns as the street address.
        f1 = new dataForm("forms/POSTADRESSE.jfrm", data, "Postadresse", "Postadresse", false) {

            public void customBuild() {
                ValueModel postnrx = super.data.getPresentation().getModel("ppostnrid");
                ValueModel poststedx = super.data.getPresentation().getModel("ppoststed");

                postnrx.addValueChangeListener(new subFieldEvent(super.data,poststedx,new DBService(postnrObject.class), "poststed"));

                ValueModel landkode = super.data.getPresentation().getModel("pland_kode");
                ValueModel land_navn = super.data.getPresentation().getModel("pland");

                landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService(landObject.class), "navn"));
            }
        };

        tab1.add("Postadresse", f1);


        // The two address pages go into their own JideTabbedPane, which replaces the "ADRESSER"
        // placeholder instead of joining the main tabs.
        replaceComponent("ADRESSER", tab1);

        // The text area is bound straight to the notater model. The plain Notat form's main panel
        // is emptied so the scroll pane is its only content.
        JTextArea notatArea = CustomComponentFactory.createTextArea(((DBService) super.data).getPresentation().getModel("notater"));
        JScrollPane scb = new JScrollPane(notatArea);
        dataForm fn = new dataForm("Notat", "Notat");

        fn.getMainPanel().removeAll();
        fn.add(scb, BorderLayout.CENTER);

        tabs.add(new NonLazyTabComponentConstructor("Notater", fn));

        ValueModel leverandorModel = ((DBService) super.data).getPresentation().getModel("leverandorid");
        // The Workbench switch decides which document component is used. The legacy formVedlegg is
        // tied to the tab pane, the supplier id model and the table name.
        if (Workbench.isNewVedlegg()) {
            TableAttatchmentPanel vedlegg = new TableAttatchmentPanel(((DBService) super.data).getPresentation());
            tabs.add(new NonLazyTabComponentConstructor("Dokumenter", vedlegg));

        } else {
            formVedlegg vedleggForm = new formVedlegg(tab, leverandorModel, data.getTable());
            tabs.add(new NonLazyTabComponentConstructor("Dokumenter", vedleggForm));

        }
        SplitMenuView view = new SplitMenuView();

        // The approval-template view follows the supplier id model, so it changes along with the
        // selected supplier.
        view.setView(new VoucherSupplierGroupView(((DBService) super.data).getPresentation().getModel("leverandorid")));
        tabs.add(new NonLazyTabComponentConstructor("Attestasjonsmaler", view));

        tabs.add(new NonLazyTabComponentConstructor("Forsendelse",shipmentWrapper));

        // Register sync is offered only when a nonzero web-service company id is configured.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            LeverandorSyncHandlerProvider syncHandler = LeverandorSyncHandlerProvider.getInstance();
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(syncHandler, new SyncModuleAction.SyncCompletedCallback() {

                public void syncCompleted(SyncReceipt receipt) {

                    // updatedata is scheduled on the Swing event thread, whichever thread reports
                    // that the sync is done.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            updatedata();
                        }
                    });
                }

                public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

                }
            });

            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }

        // Must run after the layout exists, because it fetches the URL, MAIL and EMAIL components
        // by name and sets emailField.
        customBinding();

        ((DBService) data).getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                updateShipments();
            }
        });

        // The listener above only fires on later changes, so the shipment tab is built once here
        // for the record already loaded.
        updateShipments();


        forste();
        setFocus();

        // Only now do the collected pages go into the tab pane, in the order they were added.
        tab.initStaticTabbedPane(tabs);
        removeMalBar();
    }

    /**
     * After saving, a typed email longer than three characters is added to the address book. For
     * example, "a@b" has length 3 and is skipped.
     */
    public void lagre() {
        super.lagre();
        if (emailField != null) {
            if (emailField.getText() != null && emailField.getText().length() > 3) {
                AddressBookUtil.addEmail(emailField.getText());
            }
        }
    }

    /**
     * Each call builds a fresh menu bar holding the Rutiner menu. It removes the template bar if
     * one exists and moves normalBar into the wrapper's centre before the wrapper goes north.
     * revalidate and repaint make the swapped components show up.
     */
    public void removeMalBar() {
        JMenuBar menu = new JMenuBar();
        menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        menu.add(buildRutinerMenu());

        toolbarWrapper.removeAll();
        if (malBar != null) {
            tpanel.remove(malBar);
        }
        toolbarWrapper.add(menu, BorderLayout.WEST);
        tpanel.remove(normalBar);
        toolbarWrapper.add(normalBar, BorderLayout.CENTER);
        tpanel.add(toolbarWrapper, BorderLayout.NORTH);
        tpanel.revalidate();
        tpanel.repaint();
    }

    /**
     * The reverse of removeMalBar. The template bar is fetched on first use, and normalBar leaves
     * along with the wrapper that holds it.
     */
    public void removeMenuBar() {
        if (malBar == null) {
            malBar = getMalBar();
        }
        tpanel.remove(toolbarWrapper);
        tpanel.add(malBar, BorderLayout.NORTH);
        tpanel.updateUI();
    }

    private JMenu buildRutinerMenu() {
        JMenu menu = new ExtMenu("Rutiner", 'R');


        // Runs inside a progress dialog. It updates the balance on all suppliers, then again on
        // the supplier currently shown.
        menu.add(new AbstractSimpleProgressAction("Oppdater saldo på alle leverandører") {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Oppdaterer saldo");

                        leverandorUtil.updateSaldoOnAllSuppliers();
                        leverandorUtil.updateSaldoOnSupplier((leverandorObject) data.getModel());

                    }
                };
            }

        });

        menu.add(new AbstractSimpleProgressAction("Oppdater data fra Brreg") {

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                    @Override
                    public void run() {
                        setProgressText("Oppdaterer data");

                        // The dialog is passed in so the Brreg update can report its own progress.
                        LeverandorBrregUtil.updateGrunndataOnLeverandorer(dialog);
                    }
                };
            }
        });

        // The manual CRM event entry appears only in developer mode. It targets the current
        // supplier by id and name.
        if (Workbench.isDeveloperMode()) {
            menu.add(new AbstractAction("Ny hendelse", GarrevexIcons.getIcon("images/16/history.png")) {

                public void actionPerformed(ActionEvent e) {
                    new CRMManualEntryEditorDialog(formLeverandor.this, new CRMEventTarget(CRMTargetType.SUPPLIER, ((leverandorObject) data.getModel()).getLeverandorid(), ((leverandorObject) data.getModel()).getNavn())).showDialogInCenter();
                }
            });
        }

        return menu;
    }

    /**
     * Same address-book step as lagre, for the parent's save-changes path.
     */
    public void lagreEndring() {
        super.lagreEndring();
        if (emailField != null) {
            if (emailField.getText() != null && emailField.getText().length() > 3) {
                AddressBookUtil.addEmail(emailField.getText());
            }
        }
    }

    /**
     * Turns the URL and MAIL buttons into borderless 16x16 icon buttons that cannot take focus,
     * wires them to the launchers, and sets up verification and hints on the EMAIL field.
     */
    private void customBinding() {
        // PROCESS WEBADRESSE
        JButton web = getJButton("URL");
        web.setFocusable(false);
        web.setText("");
        web.setBorder(null);
        web.setOpaque(false);
        web.setIcon(GarrevexIcons.getIcon("images/16/url.png"));
        web.setSize(16, 16);
        web.doLayout();
        web.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                openWebPage();
            }
        });

        // PROCESS EMAILADRESSE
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


        // The EMAIL component must be a JTextField, or this cast throws while the constructor is
        // running.
        emailField = (JTextField) getComponent("EMAIL");
        emailField.setInputVerifier(new EmailInputVerifier());

        SelectAllUtils.install(emailField);
        // With transfer focus on and the enter-next-focus handling removed, the hint popup
        // controls how Enter leaves the field.
        EmailIntelliHints emailIntelliHints = new EmailIntelliHints(emailField);

        emailIntelliHints.setTransferFocus(true);
        emailIntelliHints.removeEnterNextFocus();

    }

    /**
     * Read from the current model every time it is called, so the ledger filter follows the
     * displayed supplier.
     */
    private int getLevId() {
        return ((leverandorObject) data.getModel()).getLeverandorid();
    }

    /**
     * Does nothing on an empty field. Otherwise the text gets a "mailto:" prefix, so "abc" opens
     * "mailto:abc".
     */
    private void openMail() {
        if (getJTextField("EMAIL").getText().length() != 0) {
            UrlLauncher.openURL("mailto:" + getJTextField("EMAIL").getText());
        }
    }

    /**
     * Passes the field text to the launcher unchanged, with no scheme added.
     */
    private void openWebPage() {
        if (getJTextField("WEBADRESSE").getText().length() != 0) {
            UrlLauncher.openURL(getJTextField("WEBADRESSE").getText());
        }
    }

    /**
     * Delete is stopped here when checkRefs finds postings. update and details need a saved
     * supplier (nonzero id), otherwise a save prompt is shown. Every action that isn't stopped,
     * update and details included, still reaches super.menuAction at the end.
     */
    public void menuAction(String action) {
        int levID = data.getPresentation().getModel("leverandorid").intValue();

        if (action.equals("delete")) {
            if (!checkRefs(levID)) {
                return;
            }
        }

        if (action.equals("update")) {
            if (((leverandorObject) data.getModel()).getLeverandorid() != 0) {

                FormUpdateData update = new FormUpdateData(((leverandorObject) data.getModel())) {

                    public boolean isCustomer() {
                        return false;
                    }
                };

                update.tittel = "Oppdater leveandørdata";
                update.setSuperForm(getMainForm(), null);
                getMainForm().setNewMainPanel(null, update);
            } else {
                lagreMessage();
            }
        }

        if (action.equals("details")) {
            if (((leverandorObject) data.getModel()).getLeverandorid() != 0) {
                // Details also need a non-empty organisation number. The supplier is copied into a
                // new kundeObject because DetailForm is given that customer object.
                if ((((leverandorObject) data.getModel()).getOrgnr() != null) && (((leverandorObject) data.getModel()).getOrgnr().length() != 0)) {
                    kundeObject kunde = new kundeObject();

                    ConvertObject.LeverandorObjectToKundeObject(((leverandorObject) data.getModel()), kunde);

                    DetailForm update = new DetailForm(kunde, " " + ((leverandorObject) data.getModel()).getNavn(), 0, null, true);

                    update.setName(((leverandorObject) data.getModel()).getNavn());
                    getMainForm().setNewMainPanel(update);
                } else {
                    OrgnrMessage();
                }
            } else {
                lagreMessage();
            }
        }

        super.menuAction(action);
    }

    /**
     * Error shown when details are asked for on a supplier with no organisation number. The texts
     * come from resource keys.
     */
    private void OrgnrMessage() {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                         ResourceManager.getString(
                                                 "olfi.supplier.orgNoNotFound.title"),
                                         ResourceManager.getString("olfi.supplier.orgNoNotFound." +
                                                 "message")).
                showDialog();
    }

    /**
     * Prompt telling the user to save first, shown when update or details run on a supplier whose
     * id is still 0.
     */
    private void lagreMessage() {
        MessageBox.createMessageBox(ResourceManager.getString("ui.text.save.title"),
                                    ResourceManager.getString("olfi.supplier.savePrompt." +
                "message")).
                showDialog();
    }

    /**
     * Looks for any ledger posting with reskontrotype 1 and reskontronr equal to the id. If one
     * exists, it shows an error and returns false. jdata is closed in the finally block even if
     * the query throws.
     */
    private boolean checkRefs(int leverandorID) {
        boolean ret = true;
        jData jdata = new jData();

        try {
            jdata.query("SELECT reskontroposterid FROM reskontroposter WHERE reskontronr=" +
                        leverandorID + " AND reskontrotype=1");
            if (jdata.gotoFirst()) {
                ret = false;
            }

            if (!ret) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
                                                 "Kan ikke slette leverandør",
                                                 "Det er knyttet poster til denne leverandøren.").
                        showDialog();
            }

            return ret;
        } finally {
            jdata.close();
        }
    }

    /**
     * A saved supplier, say id 57, gets a job list for "57" under "leverandor". Id 0 shows a label
     * asking the user to save first. updateUI refreshes the wrapper after its content is swapped.
     */
    private void updateShipments() {
        shipmentWrapper.removeAll();

        int intValue = ((DBService) (data)).getPresentation().getModel("leverandorid").intValue();
        if (intValue != 0) {
            shipmentWrapper.add(new JobListGui("leverandor", Integer.toString(intValue),"supplier"));
        } else {
            shipmentWrapper.add(new JLabel("leverandøren må lagres først!"));
        }
        shipmentWrapper.updateUI();
    }

    /**
     * Selects the first tab whose title is exactly "Betaling" and stops. If no tab matches, the
     * selection stays as it was.
     */
    public void selectPaymentTab() {
        for(int i = 0; i<tab.getTabCount(); i++) {
            if("Betaling".equals(tab.getTitleAt(i))) {
               tab.setSelectedIndex(i);
               break;
            }
        }
    }

}
