/*
 * Edits supplier records through a dataForm whose DBService wraps leverandorObject, and builds one
 * static tabbed pane of child views around it. Some child views share the form's own DBService.
 * Others keep their own data and are bound to the supplier id model, so they follow record
 * navigation. A listener on that id reloads the attachments and rebuilds the shipment tab each
 * time the current supplier changes. Save, copy and menu overrides add address-book updates, reset
 * copied links and check references before delete. removeMalBar and removeMenuBar swap the toolbar
 * between a "Rutiner" menu wrapper and the template bar.
 */
package com.garrevex.olfi.modules.leverandor;

import com.jgoodies.binding.beans.Model;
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
import com.garrevex.dataObjects.utils.ObjectDataKey;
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
import com.garrevex.olfi.modules.user.ReadRightsPanel;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.voucherapproval.suppliergroup.VoucherSupplierGroupView;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.LeverandorSyncHandlerProvider;
import com.garrevex.olfi.tool.ConvertObject;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.intellihints.EmailIntelliHints;
import com.garrevex.olfi.view.forms.formLeveringsadr;
import com.garrevex.olfi.view.forms.formReskontrosporring;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

public class formLeverandor extends dataForm {

    /**
     * Stays empty until initStaticTabbedPane is called at the end of the constructor; the order of
     * entries in tabs becomes the tab order.
     */
    private StaticTabbedPane tab = new StaticTabbedPane("supplierTabs", JTabbedPane.TOP, false);
    private final ArrayList<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
    /**
     * Assigned only in customBinding, so the save overrides check it for null before use.
     */
    private JTextField emailField = null;
    /**
     * Holds the Forsendelse tab's content; updateShipments replaces its single child whenever the
     * supplier id changes.
     */
    private final ZPanel shipmentWrapper = new ZPanel();
    /**
     * Carries the Rutiner menu bar on the WEST side and the normal toolbar in the CENTER, and is
     * swapped in and out of tpanel as a single unit.
     */
    private final JPanel toolbarWrapper = new JPanel(new BorderLayout());
    /**
     * Its SwingWorker is run from the leverandorid listener, so a null check there guards against
     * the panel not yet existing.
     */
    TableAttatchmentPanel vedlegg = null;

    @Override
    public void ny() {
        super.ny();
        selectPaymentTab();
    }

    public formLeverandor() {
        super(forms_2.getForm(forms_2.form_leverandor), new DBService(leverandorObject.class), forms_2.form_leverandor, forms_2.form_leverandor);
        data = (DBService) super.data;



        try {
            // Each anonymous action reads data.getModel() when it runs, not at construction, so it
            // acts on whatever supplier is current; a failure here is printed and construction
            // carries on.
            if (topMenu != null) {
                topMenu.addToolBarButton(new ToolBarButton(new InnkjopHistorikkAction() {
                    @Override
                    public leverandorObject getLeverandorObject() {
                        return (leverandorObject) formLeverandor.this.data.getModel();
                    }
                }), topMenu.getButtonCount());

                topMenu.addToolBarButton(new ToolBarButton(new LeverandorVarerAction() {
                    @Override
                    public leverandorObject getLeverandorObject() {
                        return (leverandorObject) formLeverandor.this.data.getModel();
                    }
                }), topMenu.getButtonCount());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Column list shown in the record grid for this form.
        Gridformat = "leverandorid,navn,adresse1,adresse2,adresse3,postnrid,poststed";

        // Loads a first record before any subform is created, so the models read below already
        // hold values.
        forste();
        focusNext = "LEVERANDORID";
        setDefaultFocus("LEVERANDORID");

        // These two command names are handled by menuAction's "update" and "details" branches; any
        // exception while adding them is swallowed.
        if (Workbench.isEniro()) {
            try {
                topMenu.addToolBarButton("update", topMenu.getButtonCount());
                topMenu.addToolBarButton("details", topMenu.getButtonCount());
            } catch (Exception error) {
            }
        }

        // Puts the static tab pane in place of the "tab" placeholder from the form definition.
        replaceComponent("tab", tab);
        formKontaktpersoner c = new formKontaktpersoner();
        // The contacts form loads first so its kundeid model has a value to put into the
        // persistent where clause just below.
        c.forste();

        try {
            ValueModel model = ((DBService) c.data).getPresentation().getModel("kundeid");
            c.data.addPersistentWhere("kundeid", "'" + model.getValue() + "'", "=");

            ValueModel leverandormodel = ((DBService) super.data).getPresentation().getModel("leverandorid");
            // Ties the supplier's leverandorid to the contacts' kundeid column, so supplier
            // contacts are stored under the supplier id in kundeid.
            c.bindSubForm(leverandormodel, model, "kundeid", tab);
            c.setParentDataForm(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        formBankkonto bank = new formBankkonto();
        bank.forste();

        try {
            // Same pattern as the contacts form, but the bank accounts are filtered and bound on
            // their own leverandorid column.
            ValueModel model = ((DBService) bank.data).getPresentation().getModel("leverandorid");
            bank.data.addPersistentWhere("leverandorid", "'" + model.getValue() + "'", "=");

            ValueModel leverandormodel = ((DBService) super.data).getPresentation().getModel("leverandorid");
            bank.bindSubForm(leverandormodel, model, "leverandorid", tab);
            bank.setParentDataForm(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // This form, the Nobb form and the payment form get this form's DBService itself, so they
        // edit the same record instead of running a separate query.
        formLeverandorFaktOppl cd = new formLeverandorFaktOppl((DBService) data);
        tabs.add(new NonLazyTabComponentConstructor("Opplysninger", cd));

        formLeverandorNobb nobb = new formLeverandorNobb((DBService) data);
        tabs.add(new NonLazyTabComponentConstructor("Nobb", nobb));

        NonLazyTabComponentConstructor contacts = new NonLazyTabComponentConstructor("Kontaktpersoner", c);
        tabs.add(contacts);

        formLeverandorBet formLevbet = new formLeverandorBet((DBService) data);        
        tabs.add(new NonLazyTabComponentConstructor("Betaling", formLevbet));
        
        tabs.add(new NonLazyTabComponentConstructor("Bankkonto", bank));

        ValueModel postnr = ((DBService) super.data).getPresentation().getModel("postnrid");
        ValueModel poststed = ((DBService) super.data).getPresentation().getModel("poststed");
        // A postal-code change goes to a subFieldEvent that is given the poststed model and a
        // postnrObject service reading its poststed field.
        postnr.addValueChangeListener(new subFieldEvent((DBService) super.data, poststed, new DBService<postnrObject>(postnrObject.class), "poststed"));

        // Reads the salesperson name from the user's selger table for the record's selgerid and
        // shows it in SELGERNAVN.
        putDataField("SELECT navn FROM " + loginUtil.getUserDb() + "selger where selgerid= ?",
                "SELGERNAVN", "selgerid", false);

        try {
            final ValueModel kundemodel = ((DBService) super.data).getPresentation().getModel("leverandorid");
            // Ledger view for suppliers: type 1 entries whose reskontronr matches the current id.
            // The extra "<> 0" condition means an unsaved supplier (id 0) matches nothing, because
            // reskontronr = 0 and reskontronr <> 0 cannot both hold.
            final formReskontrosporring cx = new formReskontrosporring(kundemodel) {
                @Override
                public int getType() {
                    return 1;
                }

                @Override
                public void addWhere(ObjectData d) {
                    d.addPersistentWhere("reskontrotype", "1", "=");
                    // getLevId is read when addWhere runs, so the filter follows the current
                    // supplier instead of the one loaded at construction.
                    d.addPersistentWhere("reskontronr", "" + getLevId(), "=");
                    d.addPersistentWhere("reskontronr", "0", "<>");
                }
            };
            // Fixes the type-1 filter on the view's own data as well, independent of addWhere.
            cx.data.addPersistentWhere("reskontrotype", "1", "=");
            tabs.add(new NonLazyTabComponentConstructor("Poster", cx));
            cx.setTab(this.tab);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JideTabbedPane p = new JideTabbedPane();
        // Street and postal address forms both run on this form's DBService; each customBuild
        // wires its own field set (the postal one uses the p-prefixed fields) to postal-code and
        // country lookups.
        p.add("Gateadresse", new dataForm("forms/GATEADRESSE.jfrm", data, "Gateadresse", "Gateadresse", false) {
            @Override
            public void customBuild() {
                ValueModel postnr = super.data.getPresentation().getModel("postnrid");
                ValueModel poststed = super.data.getPresentation().getModel("poststed");
                postnr.addValueChangeListener(new subFieldEvent(super.data, poststed, new DBService<postnrObject>(postnrObject.class), "poststed"));

                ValueModel landkode = super.data.getPresentation().getModel("land_kode");
                ValueModel land_navn = super.data.getPresentation().getModel("land");

                // A country-code change goes to a subFieldEvent given the land model and a
                // landObject service reading navn.
                landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService<landObject>(landObject.class), "navn"));
            }
        });
        p.add("Postadresse", new dataForm("forms/POSTADRESSE.jfrm", data, "Postadresse", "Postadresse", false) {
            @Override
            public void customBuild() {
                ValueModel postnrx = super.data.getPresentation().getModel("ppostnrid");
                ValueModel poststedx = super.data.getPresentation().getModel("ppoststed");
                postnrx.addValueChangeListener(new subFieldEvent(super.data, poststedx, new DBService<postnrObject>(postnrObject.class), "poststed"));

                ValueModel landkode = super.data.getPresentation().getModel("pland_kode");
                ValueModel land_navn = super.data.getPresentation().getModel("pland");

                landkode.addValueChangeListener(new subFieldEvent(super.data, land_navn, new DBService<landObject>(landObject.class), "navn"));
            }
        });

        replaceComponent("ADRESSER", p);

        // The notes text area is bound straight to the notater model, and the helper form's main
        // panel is cleared so that only the scroll pane is shown.
        JTextArea jt = CustomComponentFactory.createTextArea(((DBService) super.data).getPresentation().getModel("notater"));
        JScrollPane sc = new JScrollPane(jt);
        dataForm xyc = new dataForm("Notat", "Notat");
        xyc.getMainPanel().removeAll();
        xyc.add(sc, BorderLayout.CENTER);
        tabs.add(new NonLazyTabComponentConstructor("Notater", xyc));

        ((DBService) super.data).getPresentation().getModel("leverandorid");
        // Built on the presentation model; the id listener below asks it for a worker keyed on the
        // current bean.
        vedlegg = new TableAttatchmentPanel(super.data.getPresentation(), true);
        tabs.add(new NonLazyTabComponentConstructor("Dokumenter", vedlegg));

        SplitMenuView view = new SplitMenuView();
        // The voucher approval template view gets the supplier id model and so follows the current
        // record.
        view.setView(new VoucherSupplierGroupView(((DBService)data).getPresentation().getModel("leverandorid")));
        tabs.add(new NonLazyTabComponentConstructor("Attestasjonsmaler", view));
        

        // The wrapper goes into the tab list so its contents can be replaced later without
        // rebuilding the tab pane.
        tabs.add(new NonLazyTabComponentConstructor("Forsendelse", shipmentWrapper));

        try {
            formLeveringsadr form = new formLeveringsadr(true);
            ValueModel model = ((DBService) form.data).getPresentation().getModel("kundeid");

            ValueModel leverandorModel = super.data.getPresentation().getModel("leverandorid");

            // Delivery addresses, like contacts, are keyed by the supplier id in their kundeid
            // column.
            form.bindSubForm(leverandorModel, model, "kundeid", tab);
            form.setParentDataForm(this);

            tabs.add(new NonLazyTabComponentConstructor("Leveringsadresser", form));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The sync button is added only when a non-zero web-service company id is configured.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0){
            //add button to sync supplier toolbar
            LeverandorSyncHandlerProvider s = LeverandorSyncHandlerProvider.getInstance();
            SyncRegisterAction a = new SyncRegisterAction(s, new SyncModuleAction.SyncCompletedCallback() {
                @Override public void syncCompleted(SyncReceipt receipt) {
                    //callback when sync completed
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updatedata();
                        }
                    });
                   
                }

                @Override public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
                }
            });
            topMenu.addToolBarButton(a, topMenu.getButtonCount());
        }
        
        
        
        // Must run before the listener and save methods rely on emailField; it also wires the URL
        // and MAIL buttons.
        customBinding();

        data.getPresentation().getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // Returns early only when both values are non-null and equal; a change to or from
                // null, or between different ids, goes through the reload.
                if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                // The toolbar stays disabled while the workers run, so no command can act on a
                // half-loaded record.
                topMenu.setEnabled(false);

                List<SwingWorker> swingWorkers = new ArrayList<SwingWorker>();
                if (vedlegg != null) {
                    SwingWorker swingWorker = vedlegg.getSwingWorker((ObjectDataKey) data.getPresentation().getBean());
                    swingWorkers.add(swingWorker);
                }

                if (swingWorkers.size() > 0) {
                    // One thread per worker; after shutdown the loop spins on this thread until
                    // every worker has finished, and only then re-enables the toolbar.
                    ExecutorService executor = Executors.newFixedThreadPool(swingWorkers.size());
                    for (SwingWorker swingWorker : swingWorkers) {
                        executor.submit(swingWorker);
                    }
                    executor.shutdown();
                    while (!executor.isTerminated());
                }

                topMenu.setEnabled(true);
                updateShipments();
            }
        });

        // Fills the shipment tab for the initial record, then reloads the first record once all
        // listeners are wired.
        updateShipments();
        forste();
        setFocus();


        // Runs only after every tab has been appended, since tabs added to the list later would
        // not show.
        tab.initStaticTabbedPane(tabs);
        removeMalBar();

        // When security is on and haveReadRights returns true for the supplier root, the form's
        // components and toolbar are disabled.
        if (Workbench.IsSecurityEnabled() && SecurityUtils.haveReadRights("Leverandør_root", Workbench.getUser().getSelgerid())) {
            ReadRightsPanel.setComponentsEnabled(this,false,topMenu.getToolBar());
        }
    }

    @Override
    public void lagre() {
        // After saving, any email longer than three characters goes to the address book; for
        // example, a three-character entry is skipped and a five-character one is added.
        super.lagre();
        if (emailField != null && emailField.getText() != null && emailField.getText().length() > 3) {
            AddressBookUtil.addEmail(emailField.getText());
        }

    }

    @Override
    public void afterCopyDataobject(Model m){
        // A copied supplier starts with zero balance and with zeroed contact, delivery-address and
        // bank-account ids, so it keeps none of the original's links.
        leverandorObject k = (leverandorObject) m;
        //set saldo to 0
        k.setSaldo(BigDecimal.ZERO);
        k.setKontaktpersid(0);
        k.setLeveringsadrid(0);
        k.setBankkontoid(0);
        
    }

    @Override
    public void removeMalBar() {

        // The client properties give the menu bar the JGoodies header and separator border styles
        // used by the surrounding look.
        final JMenuBar menu = new JMenuBar();
        menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        menu.add(this.buildRutinerMenu());

        toolbarWrapper.removeAll();

        // The template bar, if any, is removed, and normalBar moves from tpanel into the wrapper
        // beside the Rutiner menu.
        if (this.malBar != null) {
            this.tpanel.remove(this.malBar);
        }
        toolbarWrapper.add(menu, BorderLayout.WEST);
        tpanel.remove(normalBar);
        toolbarWrapper.add(normalBar, BorderLayout.CENTER);
        tpanel.add(toolbarWrapper, BorderLayout.NORTH);
        tpanel.revalidate();
        tpanel.repaint();
    }

    @Override
    public void removeMenuBar() {

        // Gets the template bar the first time it is needed, then swaps the wrapper out for it;
        // normalBar stays inside the wrapper for the next removeMalBar.
        if (this.malBar == null) {
            this.malBar = this.getMalBar();
        }

        this.tpanel.remove(toolbarWrapper);
        this.tpanel.add(this.malBar, BorderLayout.NORTH);
        this.tpanel.updateUI();

    }

    private JMenu buildRutinerMenu() {
        JMenu menu = new ExtMenu("Rutiner", 'R');

        // Recalculates the balance of every supplier, then once more for the current record, which
        // is read when the task runs.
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
                        // The progress dialog is passed on, so the Brreg update can report its own
                        // progress.
                        LeverandorBrregUtil.updateGrunndataOnLeverandorer(dialog);
                    }
                };
            }
        });

        // In developer mode only, opens a CRM manual-entry dialog aimed at the current supplier's
        // id and name.
        if (Workbench.isDeveloperMode()) {
            menu.add(new AbstractAction("Ny hendelse", GarrevexIcons.getIcon("images/16/history.png")) {
                public void actionPerformed(ActionEvent e) {
                    new CRMManualEntryEditorDialog(formLeverandor.this, new CRMEventTarget(CRMTargetType.SUPPLIER, ((leverandorObject) formLeverandor.this.data.getModel()).getLeverandorid(), ((leverandorObject) formLeverandor.this.data.getModel()).getNavn())).showDialogInCenter();
                }
            });
        }

        return menu;
    }

    @Override
    public void lagreEndring() {
        // Same address-book rule as lagre, applied after saving changes to an existing record.
        super.lagreEndring();
        if (emailField != null && emailField.getText() != null && emailField.getText().length() > 3) {
            AddressBookUtil.addEmail(emailField.getText());
        }

    }

    private void customBinding() {
        // URL and MAIL become unfocusable 16-pixel icon buttons with no border or text, so focus
        // skips them while tabbing between fields.
        JButton web = getJButton("URL");
        web.setFocusable(false);
        web.setText("");
        web.setBorder(null);
        web.setOpaque(false);
        web.setIcon(GarrevexIcons.getIcon("images/16/url.png"));
        web.setSize(16, 16);
        web.doLayout();
        web.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openWebPage();
            }
        });

        JButton email = getJButton("MAIL");
        email.setBorder(null);
        email.setOpaque(false);
        email.setFocusable(false);
        email.setText("");
        email.setIcon(GarrevexIcons.getIcon("images/16/mail.png"));
        email.setSize(16, 16);
        email.doLayout();
        email.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openMail();
            }
        });

        // Assumes the EMAIL component is a JTextField; the verifier, select-all and email hints
        // are installed on that one field.
        emailField = (JTextField) getComponent("EMAIL");
        emailField.setInputVerifier(new EmailInputVerifier());

        SelectAllUtils.install(emailField);
        EmailIntelliHints emailIntelliHints = new EmailIntelliHints(emailField);
        emailIntelliHints.setTransferFocus(true);
        emailIntelliHints.removeEnterNextFocus();
    }

    /**
     * Reads the id from the model on each call rather than caching it.
     */
    private int getLevId() {
        return ((leverandorObject) data.getModel()).getLeverandorid();
    }

    private void openMail() {
        // An empty field does nothing; otherwise the text is prefixed with "mailto:" and passed to
        // UrlLauncher.
        if (getJTextField("EMAIL").getText().length() != 0) {
            UrlLauncher.openURL("mailto:" + getJTextField("EMAIL").getText());
        }
    }

    private void openWebPage() {
        // The web address is passed as typed, without adding a scheme.
        if (getJTextField("WEBADRESSE").getText().length() != 0) {
            UrlLauncher.openURL(getJTextField("WEBADRESSE").getText());
        }
    }

    @Override
    public void menuAction(String action) {
        // The id is read from the presentation model before dispatch and used only by the delete
        // check.
        int levID = ((Integer) data.getPresentation().getModel("leverandorid").intValue());

        if (action.equals("delete")) {
            // A failed reference check returns before super.menuAction, so the delete never runs;
            // every other action, including update and details, still falls through to the
            // superclass.
            if (checkRefs(levID) == false) {
                return;
            }
        }

        if (action.equals("update")) {
            // An unsaved supplier (id 0) gets a save prompt instead of the update form; isCustomer
            // returns false here.
            if (((leverandorObject) data.getModel()).getLeverandorid() != 0) {
                FormUpdateData update = new FormUpdateData(((leverandorObject) data.getModel())) {
                    @Override
                    public boolean isCustomer() {
                        return false;
                    }
                };
                update.tittel = "Oppdater leveandørdata";
                update.setSuperForm(this.getMainForm(), null);
                this.getMainForm().setNewMainPanel(null, update);
            } else {
                lagreMessage();
            }
        }

        if (action.equals("details")) {
            if (((leverandorObject) data.getModel()).getLeverandorid() != 0) {
                // Details need a saved record and a non-null, non-empty orgnr; the supplier is
                // converted to a kundeObject because DetailForm is given a customer object.
                if (((leverandorObject) data.getModel()).getOrgnr() != null) {
                    if (((leverandorObject) data.getModel()).getOrgnr().length() != 0) {
                        final kundeObject b = new kundeObject();
                        ConvertObject.LeverandorObjectToKundeObject(((leverandorObject) data.getModel()), b);
                        DetailForm update = new DetailForm(b, " " + ((leverandorObject) data.getModel()).getNavn(), 0, null, true);
                        update.setName(((leverandorObject) data.getModel()).getNavn());
                        this.getMainForm().setNewMainPanel(update);
                    } else {
                        OrgnrMessage();
                    }
                } else {
                    OrgnrMessage();
                }

            } else {
                lagreMessage();
            }

        }
        super.menuAction(action);
    }

    private void OrgnrMessage() {
        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("olfi.supplier.orgNoNotFound.title"), ResourceManager.getString("olfi.supplier.orgNoNotFound.message")).showDialog();
    }

    private void lagreMessage() {
        MessageBox.createMessageBox(ResourceManager.getString("ui.text.save.title"), ResourceManager.getString("olfi.supplier.savePrompt.message")).showDialog();
    }

    /**
     * Runs four existence queries and adds a line for each kind of reference found, then shows all
     * of them in one error. For example, a supplier with items and purchase orders lists "vare(r)"
     * and "innkjøp" and returns false. Order types 9999 to 11000 inclusive count as purchases.
     */
    private boolean checkRefs(int leverandorID) {
        boolean ret = true;
        String txt = "";
        jData jdata = new jData();
        try {
            jdata.query("SELECT reskontroposterid FROM reskontroposter WHERE reskontronr=" + leverandorID + " AND reskontrotype=1");

            if (jdata.gotoFirst() == true) {
                txt += "\n- poster ";
                ret = false;
            }

            jdata.query("SELECT 1 FROM varer where leverandorid=" + leverandorID);

            if (jdata.gotoFirst() == true) {
                txt += "\n- vare(r) ";
                ret = false;
            }

            jdata.query("SELECT 1 FROM varelev where leverandorid=" + leverandorID);

            if (jdata.gotoFirst() == true) {
                txt += "\n- varelev";
                ret = false;
            }

            jdata.query("SELECT 1 FROM hode where kundeid = " + leverandorID + " and   ORDRETYPEID BETWEEN 9999 and 11000");

            if (jdata.gotoFirst() == true) {
                txt += "\n- innkjøp ";
                ret = false;
            }

            if (ret == false) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette leverandør", "Det er knyttet \n--------------------" + txt + "\n--------------------\ntil denne leverandøren.").showDialog();
            }

            return ret;
        } finally {
            // The connection is closed in finally, so it is released even when a query throws.
            jdata.close();
        }
    }

    private void updateShipments() {
        shipmentWrapper.removeAll();
        int intValue = data.getPresentation().getModel("leverandorid").intValue();
        // Id 0 means the supplier is unsaved, so a save-first label is shown instead of the job
        // list, which needs a real id as its key.
        if (intValue != 0) {
            shipmentWrapper.add(new JobListGui("leverandor", Integer.toString(intValue), "supplier"));
        } else {
            shipmentWrapper.add(new JLabel("leverandøren må lagres først!"));
        }
        // updateUI makes the swapped child visible at once.
        shipmentWrapper.updateUI();
    }
    
    public void selectPaymentTab(){
        // Picks the first tab titled "Betaling" and stops there.
        for(int i=0; i <tab.getTabCount(); i++){
            if("Betaling".equals(tab.getTitleAt(i))){
                tab.setSelectedIndex(i);
                break;
            }
        }
        
    }
}
