/*
 * Builds the order-preparation screen: an order list in a KlargjoringForm (kept in kf) with a menu
 * bar, a quick order-number search field and, when enabled, a web-invoice sync button above it.
 * The constructor first runs a one-time bank account confirmation, then calls buildForeground so
 * kf exists before any menu, listener or search action that uses it can fire. Selecting an order
 * in the form's own data model only forwards its hodeid to kf; that model is then blanked again.
 * Most menu commands open another form as the parent's main panel through kf.getParentForm(), and
 * actions that change orders call refreshTable afterwards.
 */
package com.garrevex.olfi.modules.klargjoring;

import com.garrevex.gui.dialog.ZDialog;
import com.velreza.ui.HanymanSyncPanel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSplitButton;
import com.prilaren.ui.PrilarenSyncPanel;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.search.SearchKeyListener;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingConfig;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.components.searchfield.ZSearchField;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.consignor.ConsignorUtil;
import com.garrevex.olfi.modules.export.tempus.TempusUtil;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.portal.PortalModule;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.importer.actions.CreateImportJobAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.imports.actions.ImportActions;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.db.DeliveryDateOrderConfirmationDb;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmation;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.model.DeliveryDateOrderConfirmationLine;
import com.garrevex.olfi.modules.innkjop.delivery.orderconfirmation.ui.DeliveryDateOrderConfirmationComponent;
import com.garrevex.olfi.modules.klargjoring.fw.FakturawebOrderTypeTabComponent;
import com.garrevex.olfi.modules.klargjoring.imports.kjeoy.KjeoyXlsxImporter;
import com.garrevex.olfi.modules.ordre.OrderLockerUtil;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.firmanettimport.actions.ImportOrderFromFirmanettAction;
import com.garrevex.olfi.modules.ordre.formFakturahistorikk;
import com.garrevex.olfi.modules.ordre.formOrdreOppdatering;
import com.garrevex.olfi.modules.ordre.formOrdretype;
import com.garrevex.olfi.modules.ordre.transport.TransportUtil;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionBuilder;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionHeadDetailsRow;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionHeadGroupedByLevRow;
import com.garrevex.olfi.modules.ordre.transport.suggestion.SuggestionUiFactory;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.woocommerce.actions.ImportWooCommerceAction;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.FakturaSyncHandlerProvider;
import com.garrevex.olfi.services.maintenance.bankaccount.BankAccountMaintenance;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.tool.components.RememberingIdNameJDataComboTable;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.ParserConfigurationException;

import net.sf.jasperreports.engine.JRException;

import org.xml.sax.SAXException;

public class formKlargjoring extends dataForm {

    /**
     * Item kinds understood by createMenuItem; every call shown in this class passes ITEM_PLAIN.
     */
    private final int ITEM_PLAIN = 0;
    private final int ITEM_CHECK = 1;
    private final int ITEM_RADIO = 2;
    /**
     * The embedded order list that does the real work; null until buildForeground runs, which is
     * why activate and refreshTable check it.
     */
    private KlargjoringForm kf = null;

    public formKlargjoring() {
        super(forms_2.getForm(forms_2.form_klargjoring), new DBService(hodeObject.class),
                forms_2.form_klargjoring, forms_2.form_klargjoring, true);

        // The bank account check runs only on clients, and only until the property store flag is
        // set, so in practice it runs once per store.
        if (!Workbench.isServer()) {
            boolean bankAccountChecked = ConfigManager.getPropertyStore().getBoolean(false, false, "bankAccountChecked", "bankCheck", false);
            if (!bankAccountChecked) {
                // The warning only appears when invoices exist for the last year but none of the
                // registered bank accounts was used in that period.
                if (BankAccountMaintenance.isAnyInvoicesLastYear() && !BankAccountMaintenance.isAnyCurrentBankAccountUsedLastYear()) {
                    // Account numbers and IBANs are merged into one list and shown joined as an
                    // SQL-style list inside the message text.
                    List<String> allStringsFromFirstColumn = new ArrayList<>(SqlUtil.getAllStringsFromFirstColumn("SELECT distinct BANKKONTONR FROM `bankkonto` where BANKKONTONR > 0"));
                    allStringsFromFirstColumn.addAll(SqlUtil.getAllStringsFromFirstColumn("SELECT distinct iban FROM `bankkonto` where IBAN > 0"));

                    MessageBox.createMessageBox(this, "Bankkonto kontroll", "Vennligst bekreft at følgende bankkonto tilhører ditt selskap: \n"
                            + SqlUtil.listToSqlListInStatement(allStringsFromFirstColumn)
                            + "\n\nBankkonto kan endres fra Ajourhold -> Firma -> Bankkonto").showDialog();

                }
                // The flag is written whether or not the warning was shown, so a store that passed
                // the check is never asked again.
                ConfigManager.getPropertyStore().putBoolean(false, false, "bankAccountChecked", true, "bankCheck");
            }

        }

        // Must come before the menus and listeners below, because their actions call through kf.
        buildForeground();
        // This form only lists orders, so record-level buttons for saving, deleting, copying,
        // browsing, grid and templates are removed.
        topMenu.removeButton(TopMenu.menuButton_save);
        topMenu.removeButton(TopMenu.menuButton_delete);
        topMenu.removeButton(TopMenu.menuButton_copy);
        topMenu.removeButton(TopMenu.menuButton_first);
        topMenu.removeButton(TopMenu.menuButton_previous);
        topMenu.removeButton(TopMenu.menuButton_next);
        topMenu.removeButton(TopMenu.menuButton_last);
        topMenu.removeButton(TopMenu.menuButton_grid);
        topMenu.removeButton(TopMenu.menuButton_mal);

        JMenuBar menu = new JMenuBar();
        menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        // Cleaner separation between MenuBar and ToolBar.
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        menu.add(buildRutinerMenu());
        menu.add(buildImportMenu());
        // Icon-only button that opens order update with hideOnUpdate true; the mnemonic makes it
        // reachable with ALT + F8.
        JideButton fakturaOppdateringButton = new JideButton(new AbstractAction("",
                GarrevexIcons.getIcon("images/16/address_book.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Fakturaoppdatering (ALT + F8)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F8);
            }

            public void actionPerformed(ActionEvent e) {
                showOrderUpdate(true);
            }
        });
        fakturaOppdateringButton.setFocusable(false);
        menu.add(fakturaOppdateringButton);

        if (!LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30012")
                && Workbench.isDeveloperMode()) {
        }

        final ToolBar toolBar = new ToolBar();

        JPanel wrap = new ZPanel(new FlowLayout());
        // Quick search is seeded with the known order numbers and kept current through
        // updateContent; strict mode is set below.
        final ZSearchField quickSearchField = new ZSearchField(OrdreUtils.getListOfOrderNumbers()) {

            // Cutoff for the incremental refresh in updateContent; starts at creation time, so
            // only orders changed afterwards are picked up.
            private Date lastUpdate = new Date();
            private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            @Override
            public void run() {
                // The selected entry is an order number; it is turned into a hodeid and the order
                // is opened as the parent's main panel, filtered to that single hodeid.
                Integer i = Integer.parseInt(getSelectedItem().toString());
                // An order number of 0 does nothing.
                if (!i.equals((Integer) 0)) {
                    try {
                        int hodeid = OrdreUtils.getHodeIdFromOrdrenr(i);
                        OrdreForm of = new OrdreForm(true);
                        of.data.addPersistentWhere("hodeid", hodeid, "=");
                        of.activate();
                        of.setSuperForm(kf.getParentForm(), "hodeid");
                        kf.getParentForm().setNewMainPanel(null, of);
                    } catch (OrderLockerUtil.OrderLockedException ex) {
                        MessageBox.createErrorMessageBox("Låst", ex.getMessage()).showDialog();
                    } catch (Exception e) {
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Fant ikke ordre", "Ordreid ble ikke funnet")
                                .showDialog();
                    }
                }
            }

            @Override
            public void updateContent() {
                jData jdata = new jData();
                try {
                    boolean change = false;
                    // Only rows with ENDRETDATO after the last poll are read, and the cutoff is
                    // moved to now right after the query runs.
                    jdata.query("SELECT ORDRENR, FAKTURANR FROM hode WHERE ENDRETDATO > '" + sdf.format(lastUpdate) + "'");
                    lastUpdate = new Date();
                    if (jdata.gotoFirst()) {
                        change = true;
                        do {
                            // Uninvoiced orders (FAKTURANR null or "0") are added once, and
                            // invoiced ones are removed, e.g. order 1005 saved with FAKTURANR "0"
                            // is added, and after it gets FAKTURANR 2001 it is dropped on a later
                            // poll.
                            String value = jdata.getPropertyNotNull("ORDRENR");
                            // check faktura
                            String fakturanr = jdata.getPropertyString("FAKTURANR");
                            if (value != null && (fakturanr == null || fakturanr.equals("0"))) {
                                if (!getValuesAsList().contains(value)) {
                                    getValuesAsList().add(value);
                                }
                            } else if (fakturanr != null && !fakturanr.equals("0")) {
                                getValuesAsList().remove(value);
                            }
                        } while (jdata.gotoNext());
                    }
                    // The combo model is rebuilt only when the query returned at least one row.
                    if (change) {
                        updateModelFromList();
                    }
                } finally {
                    // The query handle is closed even when reading fails.
                    jdata.close();
                }
            }
        };
        quickSearchField.setStrict(true);
        quickSearchField.setRightAlign(true);
        wrap.add(quickSearchField);
        toolBar.add(wrap);

        JPanel wrapper = new ZPanel();
        wrapper.add(menu, BorderLayout.WEST);
        wrapper.add(normalBar);
        wrapper.add(toolBar, BorderLayout.EAST);
        // normalBar is moved out of tpanel into the wrapper, which sits between the menu and the
        // search toolbar at the top.
        tpanel.remove(normalBar);
        tpanel.add(wrapper, BorderLayout.NORTH);
        malButton.setVisible(false);

        // Order selection in this form's own data model is forwarded to kf instead of being shown
        // here.
        this.data.getPresentation().getModel("hodeid").addValueChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                Integer value = (Integer) evt.getNewValue();
                // A zero id is ignored, so nothing is forwarded for an empty selection.
                if (value == 0) {
                    return;
                }
                // Clears the changed state so the selection is not treated as an unsaved edit.
                data.getPresentation().resetChanged();
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {

                        // Runs later on the event thread; it reads the hodeid from the current
                        // model at that moment, passes it to kf, then installs a blank hodeObject
                        // with dbkey "0" so this form holds no order itself.
                        kf.setSelectedHode(((hodeObject) ((DBService) data).getModel()).getHodeid());

                        hodeObject h = new hodeObject();
                        h.setDbkey("0");
                        data.setCurrentModel(h);

                    }
                });

            }
        });

        // The sync button appears only when a web company id is configured and the portal module
        // is enabled.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0 && FakturawebModuleManager.isModuleEnabled(PortalModule.getInstance())) {
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(
                    FakturaSyncHandlerProvider.getInstance(),
                    new SyncModuleAction.SyncCompletedCallback() {

                        // After a sync finishes the order list is reloaded on the event thread.
                        public void syncCompleted(SyncReceipt receipt) {
                            SwingUtilities.invokeLater(new Runnable() {

                                public void run() {
                                    refreshTable();
                                }
                            });
                        }

                        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {
                        }
                    },
                    "Hent faktura");

            // The split button's main part runs the register sync; its drop-down repeats that
            // action and adds the order status view.
            final JideSplitButton syncButton = new JideSplitButton(syncRegisterAction);
            syncButton.setFocusable(false);
            syncButton.setAction(syncRegisterAction);
            syncButton.setForeground(new Color(0, 0, 170));

            syncButton.add(syncRegisterAction);

            syncButton.add(new AbstractAction("Se ordrestatus", GarrevexIcons.getIcon("images/16/table.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Shows the web order list in a dialog that remembers its size and location
                    // under "fwOrderList"; the order list is refreshed after showDialogInCenter
                    // returns.
                    StandardDialog standardDialog = new StandardDialog(syncButton, "Fakturaweb ordreliste", null, GarrevexIcons.getIcon("images/32/garrevex_web.png"), true);
                    FakturawebOrderTypeTabComponent fakturawebOrderTypeTabComponent = new FakturawebOrderTypeTabComponent();
                    fakturawebOrderTypeTabComponent.setPreferredSize(new Dimension(1000, 740));
                    standardDialog.setView(fakturawebOrderTypeTabComponent);
                    standardDialog.setRememberLocation(true);
                    standardDialog.setRememberSize(true);
                    standardDialog.setRememberWindowPreferences("fwOrderList");
                    standardDialog.setButtonPanelVisible(false);
                    standardDialog.showDialogInCenter();
                    refreshTable();
                }
            });

            this.normalBar.add(syncButton);
        }
    }

    /**
     * Opens the key search for the current key field, limited to orders with ordretypeid strictly
     * above 99 and below 905.
     */
    @Override
    public void sok() {
        ValueModel keyModel = data.getPresentation().getModel(((ObjectDataKey) data.getModel()).getKey().toLowerCase());
        Object[] searchArgs = new Object[1];
        // When data's class is DBService, OrdreDAO or a superclass of either, the model class name
        // is the search argument; otherwise one is built from the table name plus "Object".
        if (data.getClass().isAssignableFrom(DBService.class)
                || data.getClass().isAssignableFrom(OrdreDAO.class)) {
            searchArgs[0] = data.getModel().getClass().getName();
        } else {
            searchArgs[0] = data.getTable().toLowerCase() + "Object";
        }
        whereStatement statement = new whereStatement("hode.ordretypeid < 905 and hode.ordretypeid > 99");
        List where = new ArrayList();
        where.add(statement);
        SearchKeyListener.searchNow(searchArgs, keyModel, getComponent(((ObjectDataKey) data.getModel()).getKey().toLowerCase()),
                null, where, false, data, null);
    }

    /**
     * No extra filter is given to the KlargjoringForm built in buildForeground.
     */
    public String getWhere() {
        return null;
    }

    public KlargjoringForm getKlargjoringForm() {
        return kf;
    }

    /**
     * Saving does nothing here; the save button is also removed in the constructor.
     */
    @Override
    public void lagre() {
    }

    /**
     * Creates a new order from the list: an active status below 199 is passed on, otherwise 0 is
     * used, e.g. the tab 200 chosen in buildForeground leads to status 0.
     */
    @Override
    public void ny() {
        if (kf.getActiveStatus() < 199) {
            OrdreGuiTools.nyOrdreFromKlargjoring(kf, 0, kf.getActiveStatus());
        } else {
            dataForm d = kf.getParentForm();
            // Prints the parent form's main component, parent form and main panel to standard
            // error before creating the order.
            System.err.println(d.getMainComponent());
            System.err.println(d.getParentDataForm());
            System.err.println(d.getMainPanel());
            OrdreGuiTools.nyOrdreFromKlargjoring(kf, 0, 0);
        }
    }

    /**
     * Reloads the order list before the base class activation runs.
     */
    @Override
    public void activate() {
        if (kf != null) {
            kf.refreshTable();
        }
        super.activate();
    }

    public void refreshTable() {
        if (kf != null) {
            kf.refreshTable();
        }
    }

    /**
     * Replaces any previous list with a new one on tab 200 in the centre of tpanel; also called
     * after order types are saved so changed details appear.
     */
    private void buildForeground() {
        if (kf != null) {
            tpanel.remove(kf);
        }

        kf = new KlargjoringForm(this, getWhere());
        kf.setActiveTab(200);
        tpanel.add(kf, BorderLayout.CENTER);
    }

    /**
     * Builds the Import menu; its content is filled and later rebuilt by populateImportMenu.
     */
    private JMenu buildImportMenu() {
        final JMenu importMenu = new ExtMenu("Import", 'I');
        populateImportMenu(importMenu);
        return importMenu;
    }

    private void populateImportMenu(final JMenu importMenu) {
        // The menu is cleared first so rebuilding after a new job is created does not duplicate
        // entries.
        importMenu.removeAll();

        importMenu.add(new AbstractAction("Ny jobb", GarrevexIcons.getIcon("images/16/magic-wand.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // After a job is created the whole menu is rebuilt so the new job shows up at
                // once.
                new CreateImportJobAction().actionPerformed(e);
                populateImportMenu(importMenu);
            }
        });
        importMenu.addSeparator();

        // Each order import job found gets its own entry; running it calls the job's action and
        // then reloads the order list.
        ImportMenuBuilder.buildMenu("Ordre", new ImportMenuBuilderCallback() {

            public void addImportAction(final Action action, final ImportJob job) {
                importMenu.add(new AbstractAction(job.getName()) {
                    {
                        putValue(SHORT_DESCRIPTION, job.getDescription());
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        action.actionPerformed(e);
                        refreshTable();
                    }
                });
            }
        });

        // "Ny jobb" and its separator make two items, so more than two means at least one job was
        // added and a separator follows it.
        if (importMenu.getItemCount() > 2) {
            importMenu.addSeparator();
        }

        importMenu.add(ImportActions.Evatic);
        importMenu.add(ImportActions.Vareforbruk);

        importMenu.add(new ImportOrderFromFirmanettAction(this));
        
        // The SQL import entry needs developer mode or product "30013"; when it is added the order
        // list is also refreshed during menu building.
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30013")) {
            importMenu.add(ImportActions.sqlImport);
            refreshTable();
        }

        // WooCommerce import needs developer mode or product "30014".
        if (Workbench.isDeveloperMode() || LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014")) {
            importMenu.add(new ImportWooCommerceAction(this));
        }

        importMenu.add(new AbstractAction("Fjordlys xls import") {

            @Override
            public void actionPerformed(ActionEvent e) {
                // File chooser limited to directories and files whose extension is xlsx, ignoring
                // case; the "kjeoyXlsOrder" key is passed on to FilePathManager.
                final File browseForOpenFile = FilePathManager.browseForOpenFile(importMenu, FilePathManager.getNetworkStore(), null, "kjeoyXlsOrder", "Velg fil", new FilePathManager.JFileChooserCustomizer() {

                    public void customizeFileChooser(JFileChooser chooser) {
                        chooser.setFileFilter(new FileFilter() {

                            public boolean accept(File f) {
                                return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                            }

                            public String getDescription() {
                                return "Xlsx filer";
                            }
                        });
                    }
                });
                // A cancelled chooser returns null and nothing is imported.
                if (browseForOpenFile != null) {
                    ZProgressDialog dialog = MessageBox.createProgressBar("Importerer fra Excel.");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/import.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/import.png"));
                    // The import runs as a progress task; any exception is shown as an error box
                    // instead of leaving the task.
                    dialog.addTask(new ProgressRunnable(dialog) {

                        public void run() {
                            try {
                                KjeoyXlsxImporter.importXlsx(browseForOpenFile);
                            } catch (Exception ex) {
                                MessageBox.createErrorMessageBox("Feil i innlesning", ex.getMessage()).showDialog();
                            }
                        }
                    });
                    dialog.showDialog();
                    // Reloads the order list after showDialog returns.
                    refreshTable();
                }
            }
        });

        // Refreshes the menu's look after its items were replaced.
        importMenu.updateUI();
    }

    /**
     * Builds the Rutiner menu: new order, order update and invoice history, order confirmation
     * dates, shipment suggestions, time registration, optional sync entries, printing and a
     * configuration submenu.
     */
    private JMenu buildRutinerMenu() {
        final JMenu menu = new ExtMenu("Rutiner", 'R');
        createMenuItem(menu, ITEM_PLAIN, "Ny ordre", GarrevexIcons.getIcon("images/16/document_new.png"), 78, null);
        menu.addSeparator();
        JMenuItem createMenuItem = createMenuItem(menu, ITEM_PLAIN, forms_2.form_ordreoppdatering, null, 79, null);
        // Plain F8, without a modifier, opens order update from this menu.
        createMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, 0));
        createMenuItem(menu, ITEM_PLAIN, forms_2.form_fakturahistorikk, null, 83, null);
        menu.addSeparator();
        // Searches history for orders whose delivery date changed and shows a confirmation dialog
        // for them.
        menu.add(new AbstractSimpleProgressAction("Oppdater ordrebekreftelser med ny dato",
                GarrevexIcons.getIcon("images/16/calendar.png")) {

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {

                    @Override
                    public void run() {
                        setProgressText("Søker igjennom historikk");

                        // Without line-level delivery date tracking the dialog lists whole orders;
                        // with it, individual order lines.
                        if (!OrderVisualController.isTrackLineDeliveryDates()) {
                            final List<DeliveryDateOrderConfirmation> allChangedDeliveryDateOrdersWithShipments = DeliveryDateOrderConfirmationDb.getAllChangedDeliveryDateOrdersWithShipments();
                            if (!allChangedDeliveryDateOrdersWithShipments.isEmpty()) {

                                // The dialog is built inside the task but shown through
                                // invokeLater so it opens on the Swing event thread.
                                final StandardDialog createDeliveryDateOrderConfirmationDialog = DeliveryDateOrderConfirmationComponent.createDeliveryDateOrderConfirmationDialog(formKlargjoring.this, allChangedDeliveryDateOrdersWithShipments);
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        createDeliveryDateOrderConfirmationDialog.showDialogInCenter();
                                    }
                                });
                            } else {
                                // With nothing to update only a completion message is added to the
                                // progress dialog.
                                addCompletionMessage("Det er ingen orderer å oppdatere!");
                            }

                        } else {
                            final List<DeliveryDateOrderConfirmationLine> allChangedDeliveryDateOrdersWithShipmentsLineMode = DeliveryDateOrderConfirmationDb.getAllChangedDeliveryDateOrdersWithShipmentsLineMode();
                            if (!allChangedDeliveryDateOrdersWithShipmentsLineMode.isEmpty()) {

                                final StandardDialog createDeliveryDateOrderConfirmationDialog = DeliveryDateOrderConfirmationComponent.createDeliveryDateOrderConfirmationLinesDialog(formKlargjoring.this, allChangedDeliveryDateOrdersWithShipmentsLineMode);
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        createDeliveryDateOrderConfirmationDialog.showDialogInCenter();
                                    }
                                });
                            } else {
                                addCompletionMessage("Det er ingen orderer å oppdatere!");
                            }
                        }
                    }
                };
            }
        });
        menu.add(new AbstractAction("Ekspedisjonsforslag", GarrevexIcons.getIcon("images/16/wheel.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Asks for delivery method, delivery date and order type; the date defaults to now
                // plus 604800000 ms, which is seven days.
                final InputDialog createInputBox = InputBox.createInputBox(menu, "Utvalg");
                final IdNameJDataComboTable idNameJDataComboTable = new RememberingIdNameJDataComboTable(
                        new RememberingConfig("orderShipmentSuggestionDeliveryType", true, false, false),
                        "LEVERINGSMATEID",
                        "NAVN",
                        "leveringsmate");

                createInputBox.addInputField("Leveringsmåte", idNameJDataComboTable);

                final RememberingDateSelector rememberingDateSelector = new RememberingDateSelector("orderShipmentSuggestionDate", new Date(System.currentTimeMillis() + 604800000));

                createInputBox.addInputField("Leveringsdato", rememberingDateSelector);
                // Only order types with ORDRETYPEID below 700 can be picked; the selection is
                // remembered like the other fields.
                final RememberingIdNameJDataComboTable rememberingIdNameJDataComboTable = new RememberingIdNameJDataComboTable(
                        new RememberingConfig("orderShipmentSuggestionOrderTrype", true, false, false), "ORDRETYPEID", "NAVN", "ordretype", "ORDRETYPEID < 700");
                createInputBox.addInputField("Ordretype", rememberingIdNameJDataComboTable);
                // Anything other than OK cancels and nothing is generated.
                if (createInputBox.showDialog() != ZDialog.OK) {
                    return;
                }
                final ZProgressDialog dialog = MessageBox.createProgressBar("Genererer forslag");

                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/hourglass.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/hourglass.png"));
                String tmpString = null;
                // A missing selection is logged and leaves the id null, which is then passed on to
                // the suggestion code.
                try {
                    tmpString = idNameJDataComboTable.getSelectedId();
                } catch (NotFoundException ex) {
                    Logger.getLogger(OrdretypeTab.class.getName()).log(Level.SEVERE, null, ex);
                }
                String tmpString2 = null;
                try {
                    tmpString2 = rememberingIdNameJDataComboTable.getSelectedId();
                } catch (NotFoundException ex) {
                    Logger.getLogger(OrdretypeTab.class.getName()).log(Level.SEVERE, null, ex);
                }
                final String deliveryRoute = tmpString;
                final String ordretypeid = tmpString2;
                final Date suggestionDate = rememberingDateSelector.getSelectedDate();

                dialog.addTask(new ProgressRunnable(dialog) {

                    public void run() {
                        // Suggestion pipeline: pick orders for route, date and order type, reserve
                        // them for the date, then turn them into head rows shown in the grid.
                        List<hodeObject> tmp_h = TransportUtil.createSuggestion(deliveryRoute, suggestionDate, ordretypeid);
                        List<hodeObject> h = TransportUtil.doReservation(tmp_h, suggestionDate);
                        final List<SuggestionHeadDetailsRow> createHeadSuggestion = SuggestionBuilder.createHeadSuggestion(h, suggestionDate);
                        final GarrevexTable<SuggestionHeadDetailsRow> createSuggestionHeadTable = SuggestionUiFactory.createSuggestionHeadTable("grid", createHeadSuggestion);
                        // Replaces the table's default delete with removing orders from the
                        // suggestion only.
                        createSuggestionHeadTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<SuggestionHeadDetailsRow>() {

                            Action removeAction = new AbstractAction("Fjern ordre fra forslag", GarrevexIcons.getIcon("images/16/garbage.png")) {

                                public void actionPerformed(ActionEvent e) {
                                }
                            };

                            public Object getValue(String key) {
                                return removeAction.getValue(key);
                            }

                            public boolean isWithProgress() {
                                return false;
                            }

                            // Drops selected rows from the table on the event thread and always
                            // returns false; the two later hooks throw if they are called.
                            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<SuggestionHeadDetailsRow> selectionData) {
                                final List<SuggestionHeadDetailsRow> selectedRows = selectionData.getSelectedObjects();

                                if (!selectedRows.isEmpty()) {
                                    createHeadSuggestion.remove(selectedRows);
                                    SwingUtilities.invokeLater(new Runnable() {

                                        public void run() {
                                            createSuggestionHeadTable.getRowManager().removeRows(selectedRows);
                                        }
                                    });

                                }
                                return false;
                            }

                            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<SuggestionHeadDetailsRow> selectionData, ProgressWorker worker) {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }

                            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<SuggestionHeadDetailsRow> selectionData, Runnable runnable) {
                                throw new UnsupportedOperationException("Not supported yet.");
                            }
                        });

                        // The title shows the chosen route and the date from the date selector.
                        final StandardDialog<Boolean> standardDialog = new StandardDialog("Ekspedisjonsforslag", "Rute: " + deliveryRoute + " Dato: "
                                + FormatHelper.formatDateAsDefault(rememberingDateSelector.getSelectedDate()), GarrevexIcons.getIcon("images/32/wheel.png"), true);

                        SplitPane createHeadSplit = SuggestionUiFactory.createHeadSplit(standardDialog, createSuggestionHeadTable);
                        standardDialog.setView(createHeadSplit);

                        // Starts false; the accept button sets it true before closing.
                        standardDialog.setExitValue(false);
                        standardDialog.addAffirmativeButton(new AbstractOkAction("Godta forslag") {

                            public void actionPerformed(ActionEvent e) {
                                // Only visible rows, in the order the table shows them, are
                                // accepted, passed to acceptSuggestion together with 500.
                                final List<SuggestionHeadDetailsRow> allRows = createSuggestionHeadTable.getRowManager().getVisibleRowsInViewOrder();
                                TransportUtil.acceptSuggestion(allRows, 500);
                                standardDialog.setExitValue(true);
                                standardDialog.dispose();
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        refreshTable();
                                    }
                                });
                            }
                        });
                        
                        // Developer mode adds a button that groups all rows and exports them with
                        // the chosen route through ConsignorUtil.
                        if (Workbench.isDeveloperMode()) {
                            standardDialog.addAffirmativeButton(new AbstractOkAction("Test Consignor") {

                                public void actionPerformed(ActionEvent e) {
                                    System.out.println("Kjør consignor utlegg på suggetsionHeadGroupedByLevRow...");
                                    final List<SuggestionHeadGroupedByLevRow> suggetsionHeadGroupedByLevRow = SuggestionUiFactory.getSuggetsionHeadGroupedByLevRow(createSuggestionHeadTable.getRowManager().getAllRows());
                                    ConsignorUtil.exportShipmentSuggestion(suggetsionHeadGroupedByLevRow, deliveryRoute);
                                }
                            });
                        }
                        
                        // Cancel closes the dialog and still reloads the order list, since
                        // reservations may have been made when the suggestion was built.
                        standardDialog.addCancelButton(new AbstractCancelAction("Avbryt") {

                            public void actionPerformed(ActionEvent e) {
                                standardDialog.setExitValue(true);
                                standardDialog.dispose();
                                SwingUtilities.invokeLater(new Runnable() {

                                    public void run() {
                                        refreshTable();
                                    }
                                });
                            }
                        });

                        // Report button: visible rows are written to XML with an anonymous
                        // CleanXMLBeanMapper subclass and fed to the shipment report viewer.
                        standardDialog.addHelpButton(new AbstractAction("Rapport", GarrevexIcons.getIcon("images/16/printer.png")) {

                            public void actionPerformed(ActionEvent e) {
                                final List<SuggestionHeadDetailsRow> allRows = createSuggestionHeadTable.getRowManager().getVisibleRowsInViewOrder();
                                for (SuggestionHeadDetailsRow s : allRows) {
                                    System.err.println("   aa " + s.getCustomerName() + " - " + s.getShipmentUnits());
                                }
                                // An empty or null row list shows a no-data message instead of a
                                // report.
                                if (allRows == null || allRows.isEmpty()) {
                                    MessageBox.createMessageBox("Feil", "Ikke noe data").showDialog();
                                } else {
                                    CleanXMLBeanMapper mapper = new CleanXMLBeanMapper() {
                                    };
                                    String writeXML = mapper.writeXML(allRows.toArray());
                                    try {
                                        final ViewerController ekspedisjonsrapport = TransportUtil.getEkspedisjonsrapport(writeXML);

                                        StandardDialog.createWrapperDialog("Ekspedisjonsforslag", new Dimension(800, 600), ekspedisjonsrapport.getViewerComponent()).showDialogInCenter();
                                    } catch (IOException ex) {
                                        Logger.getLogger(OrdretypeTab.class.getName()).log(Level.SEVERE, null, ex);
                                    } catch (JRException | ParserConfigurationException | SAXException ex) {
                                        Logger.getLogger(formKlargjoring.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        });
                        // Route button: all rows, hidden ones included, are grouped into a table
                        // in its own dialog, with the route and date as export title.
                        standardDialog.addHelpButton(new AbstractAction("Ruteforslag", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

                            public void actionPerformed(ActionEvent e) {
                                final GarrevexTable<SuggestionHeadGroupedByLevRow> createSuggestionHeadTableGrouped = SuggestionUiFactory.createSuggestionHeadTableGrouped("gridGrouped",
                                        createSuggestionHeadTable.getRowManager().getAllRows());
                                final String title = "Transportforslag Rute: " + deliveryRoute + " Dato: "
                                        + FormatHelper.formatDateAsDefault(rememberingDateSelector.getSelectedDate());
                                StandardDialog d = new StandardDialog(title, null, GarrevexIcons.getIcon("images/16/table.png"));
                                d.setPreferredSize(new Dimension(800, 600));
                                createSuggestionHeadTableGrouped.setExportTitle(title);
                                d.setView(createSuggestionHeadTableGrouped.getView());
                                d.showDialogInCenter();
                            }
                        });
                        standardDialog.setPreferredSize(new Dimension(1024, 800));
                        standardDialog.setRememberLocation(true);
                        standardDialog.setRememberSize(true);
                        standardDialog.setRememberWindowPreferences("Ekspedisjonsforslag");

                        // The finished dialog is opened through invokeLater so it appears on the
                        // event thread.
                        SwingUtilities.invokeLater(new Runnable() {

                            public void run() {
                                standardDialog.showDialogInCenter();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        });
        menu.addSeparator();
        createMenuItem(menu, ITEM_PLAIN, forms_2.form_ordretimer, null, 72, "");
        menu.addSeparator();
        // The Handyman sync entry needs the VelreZa variant and the "Handyman sync" right for the
        // current user.
        if (Workbench.isVelreZa() && SecurityUtils.haveUserRights("Handyman sync", Workbench.getUser())) {
            createMenuItem(menu, ITEM_PLAIN, forms_2.form_handymansync, GarrevexIcons.getIcon("images/16/pda.png"), 69, "");
            menu.addSeparator();
        }
        // The Prilaren entry needs that variant and the "Prilaren sync" right; its text "prilaren
        // sync" is also the command matched in createMenuItem.
        if (Workbench.isPrilaren() && SecurityUtils.haveUserRights("Prilaren sync", Workbench.getUser())) {
            createMenuItem(menu, ITEM_PLAIN, "prilaren sync", GarrevexIcons.getIcon("images/16/prilaren.png"), 83, "");
            menu.addSeparator();
        }
        createMenuItem(menu, ITEM_PLAIN, "Utskrifter", GarrevexIcons.getIcon("images/16/printer.png"), 85, null);
        // Configuration menu
        try {
            final JMenu config = new JMenu("Konfigurasjon");
            createMenuItem(config, ITEM_PLAIN, forms_2.form_ordretype, null, 79, null);

            JMenuItem winEdiItem = new JMenuItem(com.garrevex.olfi.modules.imports.actions.ImportActions.winEdi);
            JMenuItem consignorItem = new JMenuItem(com.garrevex.olfi.modules.imports.actions.ImportActions.consignor);
            config.add(winEdiItem);
            config.add(consignorItem);

            // The Axia and Tvinn entries appear only in developer mode.
            if (Workbench.isDeveloperMode()) {
                config.add(new JMenuItem(com.garrevex.olfi.modules.imports.actions.ImportActions.axia));
                config.add(new JMenuItem(com.garrevex.olfi.modules.imports.actions.ImportActions.tvinn));
            }

            config.add(TempusUtil.TempusConfig);

            menu.add(config);
        } catch (Exception e) {
        }
        return menu;
    }

    /**
     * Creates an item of the given kind, adds it to menu, and routes clicks by action command; no
     * command is set, so Swing uses the item text and that text must match one of the cases below.
     */
    private JMenuItem createMenuItem(JMenu menu, int iType, String sText, ImageIcon image, int acceleratorKey,
            String sToolTip) {
        JMenuItem menuItem;

        switch (iType) {
            case ITEM_CHECK:
                menuItem = new JCheckBoxMenuItem();
                break;
            case ITEM_RADIO:
                menuItem = new JRadioButtonMenuItem();
                break;
            case ITEM_PLAIN:
            default:
                menuItem = new JMenuItem();
                break;
        }
        menuItem.setText(sText);
        if (image != null) {
            menuItem.setIcon(image);
        }
        // Only positive values are used as a mnemonic key code; zero or less leaves the item
        // without one.
        if (acceleratorKey > 0) {
            menuItem.setMnemonic(acceleratorKey);
        }
        if (sToolTip != null) {
            menuItem.setToolTipText(sToolTip);
        }
        menu.add(menuItem);

        menuItem.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Commands that match no case do nothing.
                String action = e.getActionCommand();
                if (action.equals("Ny ordre")) {
                    ny();
                } else if (action.equals(forms_2.form_ordreoppdatering)) {
                    showOrderUpdate(true);
                }
                else if (action.equals(forms_2.form_handymansync)) {
                    // Each form-opening branch registers the new panel as a child of kf's parent
                    // form and then makes it the parent's main panel.
                    HanymanSyncPanel handymanPanel = new HanymanSyncPanel();
                    handymanPanel.setSuperForm(kf.getParentForm(), null);
                    kf.getParentForm().setNewMainPanel(null, handymanPanel);
                }
                else if (action.equals("prilaren sync")) {
                    PrilarenSyncPanel prilarenPanel = new PrilarenSyncPanel();
                    prilarenPanel.setSuperForm(kf.getParentForm(), null);
                    kf.getParentForm().setNewMainPanel(null, prilarenPanel);
                }
                else if (action.equals(forms_2.form_ordretype)) {
                    // After order types are saved the list is rebuilt so changed order type
                    // details show up.
                    final formOrdretype ordretypeForm = new formOrdretype() {

                        @Override
                        public void saveAndClose() {
                            super.saveAndClose();
                            // show changed details
                            buildForeground();
                        }
                    };
                    ordretypeForm.activate();
                    ordretypeForm.setSuperForm(kf.getParentForm(), null);
                    kf.getParentForm().setNewMainPanel(null, ordretypeForm);
                    // The order type form loads its data on the next event-thread turn, after it
                    // has been placed, using 4 and kf's active status.
                    SwingUtilities.invokeLater(new Runnable() {

                        public void run() {
                            ordretypeForm.data.hente(4, kf.getActiveStatus());
                        }
                    });
                } else if (action.equals(forms_2.form_fakturahistorikk)) {
                    formFakturahistorikk fakturahistorikkForm = new formFakturahistorikk();
                    fakturahistorikkForm.activate();
                    fakturahistorikkForm.setSuperForm(kf.getParentForm(), null);
                    kf.getParentForm().setNewMainPanel(null, fakturahistorikkForm);
                } else if (action.equals(forms_2.form_ordretimer)) {
                    TimeRegistreringForm timeForm = new TimeRegistreringForm();
                    timeForm.activate();
                    timeForm.setSuperForm(kf.getParentForm(), null);
                    kf.getParentForm().setNewMainPanel(null, timeForm);
                } else if (action.equals("Utskrifter")) {
                    direkteUtskrift();
                }

            }
        });

        return menuItem;
    }

    /**
     * Opens order update as the parent's main panel; unlike the menu forms, it is activated only
     * after being placed.
     */
    private void showOrderUpdate(boolean hideOnUpdate) {
        formOrdreOppdatering f = new formOrdreOppdatering();
        f.setHideOnUpdate(hideOnUpdate);
        f.setSuperForm(kf.getParentForm(), null);
        kf.getParentForm().setNewMainPanel(null, f);
        f.activate();
    }
}
