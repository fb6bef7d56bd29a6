/*
 * Edits one merchandise record held by a DBService over varerObject and arranges everything about
 * that record in a tab pane whose tabs appear, disappear or grey out as the record's flags change.
 * The constructor replaces designer placeholders with bound components, calls initTabs to build
 * the tabs, then attaches listeners on the presentation model. Flag listeners (lagerstyring,
 * pakkevare, strukturvare, prodvare, enhetsstyring, serienr) reshape the tabs, and vareid
 * listeners reload the sub-views for each newly shown record. The tab helpers find tabs by title
 * and insert at fixed indices, so they depend on the order in which initTabs adds tabs.
 * removeMalBar and removeMenuBar swap between the form's own menu bar and the template bar, and a
 * global-event listener pushes purchase-price changes into the open record.
 */
package com.garrevex.olfi.modules.varer;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jeta.forms.components.label.JETALabel;
import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueModel;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jgoodies.swing.ExtMenu;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.selrivo.export.NobbExportUtil;
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.AbstractGlobalEventCommandListener;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.eanObject;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.log.VareLog;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.vare_blankett_navnObject;
import com.garrevex.dataObjects.varekatalogObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.varetypeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.filefilters.XlsFileFilter;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncRegisterAction;
import com.garrevex.olfi.modules.importer.actions.CreateImportJobAction;
import com.garrevex.olfi.modules.importer.job.ImportJob;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilder;
import com.garrevex.olfi.modules.importer.menu.ImportMenuBuilderCallback;
import com.garrevex.olfi.modules.imports.byggtorget.ByggtorgetImportDialog;
import com.garrevex.olfi.modules.label.LabelComponent;
import com.garrevex.olfi.modules.lager.storagelocations.ui.merchandise.MerchandiseStorageLocationView;
import com.garrevex.olfi.modules.prop.PropVarer;
import com.garrevex.olfi.modules.user.ReadRightsPanel;
import com.garrevex.olfi.modules.user.SecurityUtils;
import com.garrevex.olfi.modules.varer.action.ChangeMerchandiseIdBatchAction;
import com.garrevex.olfi.modules.varer.action.PrintLabelAction;
import com.garrevex.olfi.modules.varer.action.ShowUpdateProductionCostDialog;
import com.garrevex.olfi.modules.varer.altname.MerchandiseAltNameComponent;
import com.garrevex.olfi.modules.varer.altvarenr.AltMerchNumberView;
import com.garrevex.olfi.modules.varer.dialogs.CopyMerchandise;
import com.garrevex.olfi.modules.varer.dialogs.MergeVare;
import com.garrevex.olfi.modules.varer.fastpris.SubformVarePriser;
import com.garrevex.olfi.modules.varer.fifocost.FifoCostAdjustmentDialog;
import com.garrevex.olfi.modules.varer.globalevents.PurchasePriceUpdatedEventData;
import com.garrevex.olfi.modules.varer.imports.jernia.JerniaImportDialog;
import com.garrevex.olfi.modules.varer.imports.panduro.PanduroImportDialog;
import com.garrevex.olfi.modules.varer.merchandiseseries.MerchandiseSeriesComponent;
import com.garrevex.olfi.modules.varer.nobb.SubformNobb;
import com.garrevex.olfi.modules.varer.ordering.OrderingTable;
import com.garrevex.olfi.modules.varer.picture.MerchandiseImageForm;
import com.garrevex.olfi.modules.varer.production.productiontab.ui.MerchandiseViewProductionTab;
import com.garrevex.olfi.modules.varer.serienr.addseries.AddSeriesComponent;
import com.garrevex.olfi.modules.varer.serienr.ui.SeriesTab;
import com.garrevex.olfi.modules.varer.tilleggsvare.Tilleggsvarer;
import com.garrevex.olfi.modules.varer.trelast.actions.ChangePackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.NewPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.PackageProductionAction;
import com.garrevex.olfi.modules.varer.trelast.actions.SetvareSomPakkevare;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowPackageDeletionForm;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowTransferPackageDialogAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUndeleteWoodworkPackageAction;
import com.garrevex.olfi.modules.varer.trelast.actions.ShowUnregisterPackageForm;
import com.garrevex.olfi.modules.varer.trelast.actions.SplitPackageAction;
import com.garrevex.olfi.modules.varer.trelast.ui.TrelastVaretab;
import com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker.ShowPackageBreakerDialogAction;
import com.garrevex.olfi.modules.varer.unit.SubformEnhet;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.olfi.modules.varer.variant.varetab.VariantPropertyChangeListener;
import com.garrevex.olfi.modules.woocommerce.WooCommerceFactory;
import com.garrevex.olfi.modules.woocommerce.actions.WcActions;
import com.garrevex.olfi.modules.woocommerce.nofx.WooCommerceProductPanel;
import com.garrevex.olfi.modules.woocommerce.options.WooCommerceOptionPage;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.vare.VareSyncHandler;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.VareSyncHandlerProvider;
import com.garrevex.olfi.services.rowcolumndataimporter.ImportSource;
import com.garrevex.olfi.services.rowcolumndataimporter.importers.merchandise.MerchandiseImporter;
import com.garrevex.olfi.services.rowcolumndataimporter.sourceformats.ImportType;
import com.garrevex.olfi.services.rowcolumndataimporter.ui.ImporterUI;
import com.garrevex.olfi.tool.Messages;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.tool.linjeform.LinjePanel;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.sertifisering.SertifiseringInfoFrame;
import com.garrevex.sertifisering.SertifiseringUtil;
import com.garrevex.vinmonopolet.VmpUtil;
import com.garrevex.vinmonopolet.gui.ProductInfo;
import com.garrevex.vinmonopolet.option.VmpOptionsPage;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class formVarer extends dataForm
{
    /**
     * Title shared by initTabs and setStruktur. initTabs adds this tab only when
     * Constants.varer_lager is set, which is why setStruktur checks for -1 before enabling or
     * disabling it.
     */
    private static final String storageLocationTabName = "Lager / Lokasjon";

    /**
     * Returns the TabbedPane created in the constructor and is null before then. The declared
     * return type compiles because TabbedPane extends JideTabbedPane.
     */
    public JideTabbedPane getTab()
    {
        return tab;
    }

    /**
     * Presentation model for vareid, assigned in initTabs. AlternativeVare, Tilleggsvarer and any
     * SeriesTab that setPakkeVare creates later all share it, so they follow the same record key.
     */
    private ValueModel vareidModel;
    /**
     * Created in the constructor but not placed in the tab pane. setStruktur inserts it at index 1
     * only while the record is a structure item.
     */
    public formStrukturvare strukturvare = null;
    /**
     * Created in the constructor; setEnhet inserts it at index 4 only while enhetsstyring is on.
     */
    public SubformEnhet enheter = null;
    /**
     * Built in initTabs only when Workbench.isNobb() is true, and null otherwise. updateNobbAction
     * calls changed on it, and the button carrying that action is hidden when the module is off.
     */
    public SubformNobb nobb = null;
    TableAttatchmentPanel vedlegg = null;
    /**
     * initTabs sets exactly one of salg and salg2, depending on the company's fixed-price setting.
     * The vareid listener collects loader workers only from salg.
     */
    private SubformVarePriser salg = null;
    private subformVaresalg salg2 = null;
    /**
     * initTabs always sets this field, tilleggsvarerForm and vedlegg. That guarantees the vareid
     * listener has at least three workers with which to size its thread pool.
     */
    private AlternativeVare alternativeVare = null;
    Tilleggsvarer tilleggsvarerForm = null;
    private TabbedPane tab = null;
    /**
     * Reentry guard for the lagerstyring listener. When the user declines, the listener writes the
     * old value back, which fires the listener again; this flag makes that nested call return at
     * once.
     */
    private boolean updatingLagerstyring = false;
    /**
     * Holds the EAN field looked up in setEanFocus, so that the deferred focus request can reach
     * it.
     */
    private Component eanComponent;
    /**
     * Container that removeMalBar fills with the menu bar on the west and normalBar in the centre.
     * removeMenuBar takes it out again, and the read-rights check in the vareid listener disables
     * its children.
     */
    private JPanel panel = new JPanel(new BorderLayout());

    /**
     * Runs the full constructor with init true, which already calls forste(), and then refreshes
     * the loaded record with updatedata().
     */
    public formVarer()
    {
        this(true);
        updatedata();
    }

    /**
     * Shows a fixed error box, parented on the main frame, saying the EAN number already exists.
     * It keeps no state of its own.
     */
    private Action eanError = new AbstractAction()
    {
        {
            putValue(Action.NAME, "eanErrorr");
            putValue(Action.SHORT_DESCRIPTION, "eanError");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
        }

        public void actionPerformed(ActionEvent evt)
        {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "EAN nummer eksisterer fra før").showDialog();

        }
    };

    /**
     * Opens the MergeVare dialog for the current record and passes the form itself so the dialog
     * can act on it. The shortcut combines E with the platform's menu modifier key.
     */
    private Action endreVarenr = new AbstractAction()
    {
        {
            putValue(Action.NAME, "Endre varenummer");
            putValue(Action.SHORT_DESCRIPTION, "Endre varenr");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('E', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_E);
        }

        public void actionPerformed(ActionEvent evt)
        {
            MergeVare mergeDialog = new MergeVare((varerObject) data.getModel(), getFormVarer());
            mergeDialog.showDialog();
        }
    };

    /**
     * Sends every item stored with meltara=1 to the store in one postProducts call inside a
     * confirmed progress task. The list is read before the confirmation dialog opens, so the count
     * in the question is exactly the number of records that will be sent.
     */
    private Action updateCreateProductAllMeltaraWoocommerce = new AbstractAction()
    {
        {
            putValue(Action.NAME, "Oppdater alle ehandelsvarer på WooCommerce");
            putValue(Action.SHORT_DESCRIPTION, "Oppdater WC");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier.png"));
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // This query runs on the event thread at click time, before any confirmation, and the
            // task below captures its result.
            List<varerObject> all = EntityService.getAll(varerObject.class, "varer.meltara=1");
            ZProgressDialog dialog = MessageBox.createProgressMessageBox("Eksport TilWoocommerce", "Er du sikker på at du ønsker å eksportere " + all.size() + "  ehandelsvarer til WooCOmmerce?");
            ProgressRunnable progressRunnable = new ProgressRunnable(new ProgressWorker[0])
            {
                @Override
                public void run()
                {
                    try
                    {
                        // The store id, client and fixed-price agreement id come from the option
                        // page. Every item is posted in this single call rather than in one call
                        // per item.
                        List<String> errorList = WooCommerceFactory.postProducts(all, WooCommerceOptionPage.getLagerid(), 2, WooCommerceOptionPage.getClient(), WooCommerceOptionPage.getFatsprisavtaleid());
                        dialog.setProgressText("Antall varer : " + all.size());
                        // A null or empty list means the call reported no errors, so nothing is
                        // added to the dialog. Otherwise all messages appear as one newline-joined
                        // text.
                        if (errorList != null && !errorList.isEmpty())
                        {
                            dialog.addErrorMessage(String.join("\n", errorList));
                        }

                    }
                    catch (Exception e)
                    {
                        // Any exception, including one partway through the post, ends the task and
                        // is reported in the same dialog instead of propagating.
                        dialog.addErrorMessage("Noe gikk galt med sync", e);
                    }
                }
            };
            dialog.addTask(progressRunnable);
            dialog.showDialog();
        }
    };

    /**
     * Opens the store maintenance panel for the record shown. The bean is read inside the deferred
     * runnable, so it is the record current when that runnable runs, which is not necessarily the
     * one shown at click time.
     */
    private Action woocommerceAction = new AbstractAction()
    {
        {
            putValue(Action.NAME, "Woocommerce");
            putValue(Action.SHORT_DESCRIPTION, "Woocommerce");
            putValue(Action.SMALL_ICON, WcActions.WC16);
        }

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    varerObject vare = (varerObject) data.getPresentation().getBean();
                    StandardDialog standardDialog = new StandardDialog(formVarer.this, "Woocommerce", "Vedlikehold woocommerce for vareid : " + vare.getVareid(), WcActions.WC16, true);
                    standardDialog.setView(new WooCommerceProductPanel(vare));
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.setPreferredSize(new Dimension(990, 800));
                    standardDialog.showDialogInCenter();
                }
            });

        }
    };

    /**
     * Public, so other code can offer it. After confirmation the dialog runs UpdateCurrency, which
     * recalculates currency cost prices through vareUtil without passing any record key, so the
     * update is not limited to the record on screen.
     */
    public Action oppdatereValutapriser = new AbstractAction()
    {
        {
            putValue(Action.NAME, "Oppdater valutakostpris");
            putValue(Action.SHORT_DESCRIPTION, "Klikk her for å oppdatere valutakostpris.");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
            putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke('V', Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(Action.MNEMONIC_KEY, KeyEvent.VK_V);
        }

        public void actionPerformed(ActionEvent evt)
        {
            ZProgressDialog dialog = MessageBox.createProgressMessageBox("Oppdatere valuta kostpris", "Er du sikker på at du vil oppdatere valutakostpris?");
            dialog.addTask(new UpdateCurrency(dialog));
            dialog.showDialog();
        }
    };

    /**
     * Listed in the Rutiner menu. Like oppdatereValutapriser, it passes no record key to the
     * update, so the run covers more than the shown record, and it starts only after the user
     * confirms.
     */
    public Action oppdatereInntakskostTilVare = new AbstractAction()
    {
        {
            putValue(Action.NAME, "Oppdater kostpris");
            putValue(Action.SHORT_DESCRIPTION, "Klikk her for å Oppdater inntakskost varelev til vare.");
            putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
        }

        public void actionPerformed(ActionEvent evt)
        {
            ZProgressDialog dialog = MessageBox.createProgressMessageBox("Oppdatere kostpris!",
                    "Denne rutinen oppdater kostpris fra leverandørens inntakskost på alle varer.\n" + "Er du sikker på at du vil oppdatere?");
            dialog.addTask(new UpdateInntakskostFraVarelev(dialog));
            dialog.showDialog();
        }
    };

    /**
     * Progress-task wrapper. The varargs dialogs go to ProgressRunnable, and run sets a status
     * text before the blocking vareUtil call so the dialog shows what is running.
     */
    private class UpdateCurrency extends ProgressRunnable
    {

        public UpdateCurrency(ZProgressDialog... dialog)
        {
            super("Oppdater valuta kostpris", dialog);
        }

        @Override
        public void run()
        {
            setProgressText("Justerer priser...");
            vareUtil.oppdaterValutakostpris();
        }
    }

    /**
     * Same wrapper pattern, except that it passes itself to vareUtil so the update routine can
     * report progress through this runnable.
     */
    private class UpdateInntakskostFraVarelev extends ProgressRunnable
    {

        public UpdateInntakskostFraVarelev(ZProgressDialog... dialog)
        {
            super("Oppdater inntakskost fra varelev", dialog);
        }

        @Override
        public void run()
        {
            setProgressText("Oppdaterer fra varelev...");
            vareUtil.oppdaterVarelevInntakskostTilVare(this);

        }
    }

    /**
     * Container for the production view. setProduksjon adds it as the Produksjon tab, and the
     * first vareid listener hands each new record to merchandiseViewProductionTab.
     */
    private final SplitMenuView tabbedDataForm = new SplitMenuView("merchandiseProduction");
    private final MerchandiseViewProductionTab merchandiseViewProductionTab = new MerchandiseViewProductionTab();
    /**
     * Registered with GlobalEventHandler at the start of the constructor, so purchase-price events
     * reach the form from then on.
     */
    private ProductionStandardChangeListener productionStandardChangeListener = new ProductionStandardChangeListener();

    /**
     * Builds the whole form, and the order of steps matters. Placeholders are replaced first,
     * initTabs creates the tabs and sub-forms, and the flag and vareid listeners are attached.
     * Only then does forste() load a record when init is true, so the first load already reaches
     * the listeners attached before it. The boolean lets callers skip that initial load.
     */
    public formVarer(boolean init)
    {
        // The superclass receives the designed layout and a DBService for varerObject. That
        // service is the data field that every listener below reads.
        super(forms_2.getForm(forms_2.form_varer), new DBService(varerObject.class), forms_2.form_varer, forms_2.form_varer);

        GlobalEventHandler.getInstance().addGlobalEventListener(productionStandardChangeListener);

        tabbedDataForm.setView(merchandiseViewProductionTab);
        // Columns shown when the form lists records as a grid.
        this.Gridformat = "vareid,varenavn,kostpris";
        // The designer placeholder named tab is swapped for a TabbedPane without close buttons,
        // and the new pane gets the same name as the placeholder.
        tab = new TabbedPane("formVarer");
        tab.setShowCloseButton(false);
        replaceComponent("tab", tab);
        tab.setName("tab");

        // The stock-management checkbox appears only when Constants.varer_lager is set;
        // setStruktur later enables or disables it.
        this.getComponent("LAGERSTYRING").setVisible(Constants.varer_lager);
        // These fields cannot take keyboard focus, so tabbing through the form skips them.
        this.getComponent("VAREGRUPPENAVN").setFocusable(false);
        this.getComponent("MERKENAVN").setFocusable(false);
        this.getComponent("KONTOKODENAVN").setFocusable(false);
        getComponent("SOKEGRUPPE1NAVN").setFocusable(false);
        getComponent("SOKEGRUPPE2NAVN").setFocusable(false);
        // Without the variant module the variant checkbox stays visible but cannot be changed.
        if (!Workbench.isVariant())
        {
            getComponent("VARIANTVARE").setEnabled(false);
        }
        // Installs the form's own menu bar, with the Rutiner and Import menus, in place of the
        // template bar.
        this.removeMalBar();

        // Both sub-forms share this form's DBService and tab pane. They are only created here;
        // they become tabs later through setStruktur and setEnhet.
        strukturvare = new formStrukturvare((DBService) data, tab);
        enheter = new SubformEnhet((DBService) data, tab);

        this.putIntCombo(zCombo.varetype, "VARETYPEID", "varetypeid", varetypeObject.class);
        this.putIntCombo(zCombo.varekatalog, "VAREKATALOGID", "varekatalogid", true, "Ingen", varekatalogObject.class);
        this.putIntCombo(zCombo.basisenhet, "ENHETSALG", "enhetsalg", true, "Ingen", enhetObject.class);
        // The nobbtype combo offers exactly three stored values: 0 labelled Ingen, 2 labelled
        // Prisgiver and 3 labelled Produsent, at positions 0 to 2. The combo is bound straight to
        // the nobbtype model and takes the place of the NOBBTYPE placeholder.
        zCombo nobbtype = new zCombo(data.getPresentation().getModel("nobbtype"));
        nobbtype.addUnit(new comboUnit(Integer.valueOf(0), "Ingen"), 0);
        nobbtype.addUnit(new comboUnit(Integer.valueOf(2), "Prisgiver"), 1);
        nobbtype.addUnit(new comboUnit(Integer.valueOf(3), "Produsent"), 2);
        this.replaceComponent("NOBBTYPE", nobbtype);

        if (!Workbench.isNobb())
        {
            nobbtype.setVisible(false);
        }

        // The EAN field holds the code of a new item until the item is saved (eanidevent).
        DBService eanOrg = new DBService(eanObject.class);
        // ny() gives eanOrg a blank eanObject, so the EAN field binds to an empty code rather than
        // to a stored row.
        eanOrg.ny();
        JTextField eanField = CustomComponentFactory.createTextField(eanOrg.getPresentation().getModel("eanid"));
        eanField.setName("EAN");
        replaceComponent("EAN", eanField);
        // eanidevent gets three services: a separate DBService for lookups, this form's service,
        // and eanOrg holding the pending code. Its propertyChange decides what a typed code does.
        eanOrg.getPresentation().getModel("eanid").addValueChangeListener(new eanidevent(new DBService(eanObject.class), (DBService) data, eanOrg));

        /**
         * Dersom vi skanner inn et eannummer som ikke finnet så må vi se etter produktet ... Klarer både varenr og eannr
         */
        data.getPresentation().addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                // A failed key lookup is reported as a KEYNOTFOUND property change carrying the
                // typed key. A null or empty result from the EAN lookup counts as not found, so
                // the supplier-number lookup is tried next. When either lookup returns a number it
                // is written into the model's vareid; when both fail nothing changes.
                if (evt.getPropertyName() != null && evt.getPropertyName().equals("KEYNOTFOUND"))
                {
                    String vnr = null;
                    /** Det var ikke funnet noen vare .. Det kan være fordi det er produkt med 
                     * ean. Sjekk det ...
                     */
                    vnr = vareUtil.getVarenrFromEan(evt.getNewValue());
                    if (vnr != null && vnr.length() != 0)
                    {
                        ((varerObject) data.getModel()).setVareid(vnr);
                    }
                    else
                    {
                        /**
                         * Må også prøve med varelev
                         */
                        vnr = vareUtil.getVarenrFromVarelev((String) evt.getNewValue());
                        if (vnr != null && vnr.length() != 0)
                        {
                            ((varerObject) data.getModel()).setVareid(vnr);
                        }
                    }
                }
            }
        });

        // Refreshes the current record from the register module. If nobbnr is null or shorter than
        // two characters, the button does nothing. Otherwise the import runs as an indeterminate
        // progress task that writes into the current bean, and nobb.changed then reloads that tab.
        // enheter.updateGrid is called after showDialog returns. Exceptions are only printed, so a
        // failed import shows no message.
        AbstractAction updateNobbAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    if (((varerObject) data.getPresentation().getBean()).getNobbnr() == null || ((varerObject) data.getPresentation().getBean()).getNobbnr().length() < 2)
                    {
                        return;
                    }

                    ZProgressDialog dialog = MessageBox.createProgressBar("Oppdaterer fra Nobb");
                    dialog.setIndeterminate(true);
                    dialog.addTask(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                NobbExportUtil.importNobbVare((varerObject) data.getPresentation().getBean(), ((varerObject) data.getPresentation().getBean()).getNobbnr(), true);
                                nobb.changed(((varerObject) data.getPresentation().getBean()).getVareid());
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                        }
                    });
                    dialog.showDialog();
                    enheter.updateGrid();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }
        };
        // The button replaces the UPDATENOBB placeholder, uses toolbar styling and cannot take
        // focus, so tabbing through the fields skips it.
        JideButton updateNobbButton = new JideButton();
        updateNobbButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
        replaceComponent("UPDATENOBB", updateNobbButton);
        updateNobbButton.setToolTipText("Oppdater data fra Nobb");
        updateNobbButton.setAction(updateNobbAction);
        updateNobbButton.setFocusable(false);

        // Without the register module its fields and label are hidden, and the number label reads
        // plain Varenr. NOBBTYPE was already hidden above; this hides it again by name.
        if (!Workbench.isNobb())
        {
            updateNobbButton.setVisible(false);
            this.getComponent("NOBBNR").setVisible(false);
            ((JETALabel) this.getComponent("VARENR")).setText("Varenr");
            this.getComponent("NOBBLABEL").setVisible(false);
            this.getComponent("NOBBTYPE").setVisible(false);
        }
        // When Workbench.isVinmonopolet() is true but the register module is off, the NOBBNR field
        // is shown again and relabelled, so the same field carries the other number.
        if (Workbench.isVinmonopolet() && !Workbench.isNobb())
        {
            this.getComponent("NOBBNR").setVisible(true);
            ((JETALabel) this.getComponent("VARENR")).setText("Varenr/Vmp");
        }

        // Maintains alternative item names, but only for a saved record; without a dbkey the user
        // is told to save first. The bean is captured at click time. Row generation runs as a
        // progress task: rows reported invalid are deleted, existing and new rows are merged, and
        // the dialog is built through invokeLater so that it opens on the event thread.
        final Action alternateNameAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/text_binary.png"))
        {
            {
                putValue(Action.SHORT_DESCRIPTION, "Alternativt varenavn");
            }

            @Override
            public void actionPerformed(ActionEvent e)
            {
                varerObject vo = (varerObject) data.getPresentation().getBean();
                if (vo.getDbkey() == null)
                {
                    MessageBox.showMessageBox(formVarer.this, "Lagre", "Varen må lagres");
                    return;
                }

                ZProgressDialog dialog = MessageBox.createProgressBar("Generer grunnlag");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                dialog.addTask(new ProgressRunnable(dialog)
                {
                    @Override
                    public void run()
                    {
                        MerchandiseAltNameComponent.RowGenerationReply genereateRowsForVare = MerchandiseAltNameComponent.genereateRowsForVare(vo.getVareid());
                        if (!genereateRowsForVare.getInvalidRows().isEmpty())
                        {
                            EntityService.del(genereateRowsForVare.getInvalidRows());
                        }

                        // Existing rows come first and newly generated rows are appended, so new
                        // entries appear at the end. The invalid rows were deleted above and are
                        // not shown.
                        List<vare_blankett_navnObject> rows = new ArrayList<>(genereateRowsForVare.getExistingRows());
                        rows.addAll(genereateRowsForVare.getNewRows());
                        MerchandiseAltNameComponent merchandiseAltNameComponent = new MerchandiseAltNameComponent(rows, false, true);

                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                StandardDialog standardDialog = new StandardDialog(formVarer.this, "Alternativ varenavn", "Vedlikehold alternativ varenav",
                                        GarrevexIcons.getIcon("images/32/text_binary.png"), true);
                                standardDialog.setView(merchandiseAltNameComponent);
                                standardDialog.addDefaultAbortButton("Lukk");
                                standardDialog.setPreferredSize(new Dimension(640, 480));
                                standardDialog.showDialogInCenter();
                            }
                        });
                    }
                });
                dialog.showDialog();
            }
        };
        JideButton alternateName = new JideButton(alternateNameAction);
        alternateName.setButtonStyle(JideButton.TOOLBAR_STYLE);
        alternateName.setFocusable(false);
        replaceComponent("ALTERNATE_NAME", alternateName);

        // initTabs must run before the listeners below. The flag listeners find tabs by title, and
        // the vareid listener uses salg, vedlegg, alternativeVare and tilleggsvarerForm, which
        // initTabs creates.
        this.initTabs();
        // Confirms a change of stock management on a saved record. It returns early when the value
        // is unchanged, no record is loaded, the presentation is unchanged (so loading a record
        // never prompts), the guard flag is set, or the record has no dbkey. Example: the user
        // unticks the box (old true, new false), gets the management_1 question and answers no.
        // The model is set back to true, that nested event returns on the guard, and finally
        // clears the flag.
        data.getPresentation().getModel("lagerstyring").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue().equals(evt.getOldValue()))
                {
                    return;
                }
                if (data.isHentet() == false)
                {
                    return;
                }
                if (data.getPresentation().isChanged() == false)
                {
                    return;
                }
                if (updatingLagerstyring)
                {
                    return;
                }
                if (data.getPresentation().getModel("dbkey").getString() == null)
                {
                    return;
                }
                updatingLagerstyring = true;
                try
                {
                    boolean update = false;
                    if ((Boolean) evt.getNewValue())
                    { // Det skal være lagerstyrt!
                        ZDialog dialog = Messages.getYesNoMessageBox("goods.confirm.storage.management_2_head", "goods.confirm.storage.management_2");
                        dialog.showDialog();
                        if (dialog.getResult() == ZDialog.YES)
                        {
                            update = true;
                        }
                    }
                    else
                    { // Det skal IKKE være lagerstyrt!
                        ZDialog dialog = Messages.getYesNoMessageBox("goods.confirm.storage.management_1_head", "goods.confirm.storage.management_1");
                        dialog.showDialog();
                        if (dialog.getResult() == ZDialog.YES)
                        {
                            update = true;
                        }
                    }
                    if (update == true)
                    {
                        // The change is logged before vareUtil applies it to the stored record.
                        VareLog.setLagerstyring((varerObject) data.getModel(), (Boolean) evt.getNewValue());
                        vareUtil.setLagerstyring((Boolean) evt.getNewValue(), (varerObject) data.getModel());
                    }
                    else
                    {
                        // Writing the old value back undoes the checkbox change without touching
                        // stored data. It re-fires this listener, which the guard flag stops.
                        data.getPresentation().getModel("lagerstyring").setValue(evt.getOldValue());
                    }
                }
                finally
                {
                    updatingLagerstyring = false;
                }
            }
        });

        // A null value counts as false; setPakkeVare then adds or removes the Pakker tab.
        data.getPresentation().getModel("pakkevare").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue() != null && (Boolean) evt.getNewValue())
                {
                    setPakkeVare(true);
                }
                else
                {
                    setPakkeVare(false);
                }
            }
        });
        // A null value counts as false. Turning a record into a structure item also clears
        // lagerstyring on the bean before setStruktur reshapes the tabs.
        data.getPresentation().getModel("strukturvare").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue().equals(evt.getOldValue()))
                {
                    return;
                }
                Boolean value = (Boolean) evt.getNewValue();
                boolean struktur = value == null ? false : value;
                if (struktur)
                {
                    ((varerObject) data.getModel()).setLagerstyring(false);
                }
                setStruktur(struktur);
            }
        });
        // When struktur_salgspris changes, setStruktur runs again with the current strukturvare
        // flag, so the Salg tab's enabled state follows the new setting.
        data.getPresentation().getModel("struktur_salgspris").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue().equals(evt.getOldValue()))
                {
                    return;
                }
                varerObject vo = (varerObject) data.getPresentation().getBean();
                setStruktur(vo.getStrukturvare());
            }
        });
        // Shows or hides the Produksjon tab as prodvare changes.
        data.getPresentation().getModel("prodvare").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue().equals(evt.getOldValue()))
                {
                    return;
                }
                setProduksjon((Boolean) evt.getNewValue());
            }
        });
        // A null value counts as false; setEnhet adds or removes the Enheter tab.
        data.getPresentation().getModel("enhetsstyring").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue().equals(evt.getOldValue()))
                {
                    return;
                }
                Boolean value = (Boolean) evt.getNewValue();
                boolean enhet = value == null ? false : value;
                setEnhet(enhet);
            }
        });

        // Hands the newly shown record to the production and storage-location views.
        // merchandiseStorageLocationView is usable here because field initializers run before the
        // constructor body.
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                merchandiseViewProductionTab.setMerchandise((varerObject) data.getPresentation().getBean());
                merchandiseStorageLocationView.setMerchandise((varerObject) data.getPresentation().getBean());
            }
        });

        // Reloads the data-heavy tabs for the new record in parallel. Workers come from salg (a
        // list), tilleggsvarerForm, vedlegg and alternativeVare, and the pool gets one thread per
        // worker. The top menu is disabled while they run. The loop below spins until every
        // submitted worker has finished, so the menu comes back only after all these tabs are
        // loaded.
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener()
        {
            public void propertyChange(PropertyChangeEvent evt)
            {
                if (evt.getNewValue() != null && evt.getOldValue() != null && evt.getNewValue().equals(evt.getOldValue()))
                {

                }
                topMenu.setEnabled(false);
                List<SwingWorker> swingWorkers = new ArrayList<>();
                if (salg != null)
                {
                    List<SwingWorker> swingWorker = salg.getSwingWorker((varerObject) data.getPresentation().getBean());
                    swingWorkers.addAll(swingWorker);
                }

                if (tilleggsvarerForm != null)
                {
                    SwingWorker swingWorker = tilleggsvarerForm.getSwingWorker(((varerObject) data.getPresentation().getBean()).getVareid());
                    swingWorkers.add(swingWorker);
                }
                if (vedlegg != null)
                {
                    SwingWorker swingWorker = vedlegg.getSwingWorker((ObjectDataKey) data.getPresentation().getBean());
                    swingWorkers.add(swingWorker);
                }
                if (alternativeVare != null)
                {
                    SwingWorker swingWorker = alternativeVare.getSwingWorker(((varerObject) data.getPresentation().getBean()).getVareid());
                    swingWorkers.add(swingWorker);
                }
                ExecutorService executor = Executors.newFixedThreadPool(swingWorkers.size());
                for (SwingWorker swingWorker : swingWorkers)
                {
                    executor.submit(swingWorker);
                }
                // shutdown() accepts no further tasks but lets the submitted workers run to
                // completion, which is what isTerminated waits for.
                executor.shutdown();
                while (!executor.isTerminated())
                {

                }
                topMenu.setEnabled(true);
                // Re-enabling the top menu above would undo read-only mode. So when security is on
                // and haveReadRights holds for the user, the panel and toolbar are disabled again.
                if (Workbench.IsSecurityEnabled())
                {
                    if (SecurityUtils.haveReadRights("Vare", Workbench.getUser().getSelgerid()))
                    {
                        ReadRightsPanel.setComponentsEnabled(panel, false, topMenu.getToolBar());
                    }
                }
            }
        });

        // The Produksjon tab starts absent; only the prodvare listener adds it.
        setProduksjon(false);
        if (init)
        {
            forste();
        }
        // Sync is offered only when a company id is configured. The sync button is appended after
        // the last toolbar button, and a completed sync reloads the record on the event thread.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0)
        {
            new VareSyncHandler();
            SyncRegisterAction syncRegisterAction = new SyncRegisterAction(VareSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback()
            {
                @Override
                public void syncCompleted(SyncReceipt receipt)
                {
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            updatedata();
                        }
                    });
                }

                @Override
                public void beforeReport(final SyncReceipt receipt, ZProgressDialog dialog)
                {
                }
            });
            topMenu.addToolBarButton(syncRegisterAction, topMenu.getButtonCount());
        }

        // After each record change, deferred to the event thread: an unsaved record outside
        // template mode is moved to the Opplysninger tab, and then the form repaints.
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (!mal && ((varerObject) data.getModel()).getDbkey() == null)
                        {
                            tab.setSelectedIndex(tab.indexOfTab("Opplysninger"));
                        }
                        updateUI();
                    }
                });
            }
        });
        // Leaving Opplysninger with an unsaved record outside template mode saves the record,
        // because the other tabs need a dbkey. Selecting Opplysninger itself, as the listener
        // above does, never triggers a save.
        tab.addChangeListener(new ChangeListener()
        {
            public void stateChanged(ChangeEvent e)
            {
                if (tab.getSelectedIndex() != tab.indexOfTab("Opplysninger") && !mal && ((varerObject) data.getModel()).getDbkey() == null)
                {
                    System.out.println("Lagrer på tab change. Trenger dbkey for form");
                    lagre();
                }
            }
        });

        // After focus is set, read-only users get the whole form and toolbar disabled, not just
        // the menu panel.
        setFocus();
        if (Workbench.IsSecurityEnabled())
        {
            if (SecurityUtils.haveReadRights("Vare", Workbench.getUser().getSelgerid()))
            {
                ReadRightsPanel.setComponentsEnabled(this, false, topMenu.getToolBar());
            }
        }
    }

    /**
     * Drops the persistent filter, such as the key filter that openMerchandise adds, so a
     * primary-key lookup can find any record.
     */
    @Override
    public void prepareForPrimaryKeyLookup()
    {
        data.clearPersistentWhere();
    }

    /**
     * Builds fresh Rutiner and Import menus on each call. The menu bar is first added to tpanel
     * and then to panel on the west; because a Swing component has a single parent, the second add
     * moves it out of tpanel. normalBar moves into panel's centre, and panel becomes tpanel's
     * north strip, replacing the template bar if there is one.
     */
    @Override
    public void removeMalBar()
    {
        JMenuBar menu = new JMenuBar();
        menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
        menu.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
        menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
        menu.add(buildRutinerMenu());
        menu.add(buildImportMenu());
        if (malBar != null)
        {
            tpanel.remove(malBar);
        }
        tpanel.add(menu, BorderLayout.NORTH);

        panel.removeAll();
        panel.add(menu, BorderLayout.WEST);
        tpanel.remove(normalBar);
        panel.add(normalBar, BorderLayout.CENTER);
        tpanel.add(panel, BorderLayout.NORTH);

        tpanel.updateUI();
    }

    /**
     * Reverse of removeMalBar: takes panel out and shows the template bar. That bar is fetched
     * once through getMalBar and reused afterwards. Exceptions are printed and leave the layout as
     * far as it got.
     */
    @Override
    public void removeMenuBar()
    {
        try
        {
            if (this.malBar == null)
            {
                malBar = getMalBar();
            }

            tpanel.remove(panel);
            tpanel.add(malBar, BorderLayout.NORTH);
            tpanel.updateUI();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Focus is requested through invokeLater, so it happens after the current event, including any
     * record switch it started, has finished. Any exception is ignored.
     */
    private void setEanFocus()
    {
        try
        {
            eanComponent = getComponent("EAN");
            SwingUtilities.invokeLater(new Runnable()
            {
                public void run()
                {
                    if (eanComponent != null)
                    {
                        eanComponent.requestFocusInWindow();
                    }
                }
            });
        }
        catch (Exception ex)
        {

        }
    }

    /**
     * Intercepts three actions before the superclass sees them. Delete is refused when
     * vareUtil.isVareDeletable reports movements on the item; the id is passed wrapped in single
     * quotes, so item A100 arrives as 'A100'. Copy opens CopyMerchandise, and fifo opens FormFifo
     * bound to the vareid model as the new main panel; both return. An allowed delete and every
     * other action fall through to super.menuAction.
     */
    @Override
    public void menuAction(String action)
    {
        if (action.equals(TopMenu.menuButton_delete))
        {
            boolean kanSlette = true;
            String varenr = "'" + this.data.getPresentation().getModel("vareid").getValue() + "'";
            kanSlette = vareUtil.isVareDeletable(varenr);
            if (!kanSlette)
            {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette varen", "Det ligger bevegelser på varen. Sletting er ikke tillatt.").showDialog();
                return;
            }
        }
        if (action.equals(TopMenu.menuButton_copy))
        {
            new CopyMerchandise((varerObject) data.getModel(), getFormVarer()).showDialog();
            return;
        }
        if (action.equals("fifo"))
        {
            FormFifo fifo = new FormFifo(((DBService) data).getPresentation().getModel("vareid"));
            fifo.tittel = "Fifo";
            fifo.setSuperForm(this.getMainForm(), null);
            this.getMainForm().setNewMainPanel(null, fifo);
            return;
        }
        super.menuAction(action);
    }

    @Override
    public void slett()
    {
        // The item's EAN rows are deleted first, selected by vareid through a bound parameter;
        // then the superclass deletes the record itself.
        SqlUtil.execUpdate("delete from ean where vareid= ?", data.getPresentation().getModel("vareid").getValue());
        super.slett();
    }

    /**
     * Adds the Pakker tab at index 5 once, bound to vareidModel, or removes it by title. A missing
     * tab shows up as -1, and any exception during removal is ignored.
     */
    private void setPakkeVare(boolean pakkeVare)
    {
        if (pakkeVare)
        {
            if (tab.indexOfTab("Pakker") == -1)
            {
                tab.add(new SeriesTab(vareidModel), "Pakker", 5);
            }
        }
        else
        {
            try
            {
                if (tab.indexOfTab("Pakker") != -1)
                {
                    tab.remove(tab.indexOfTab("Pakker"));
                }
            }
            catch (Exception e)
            {

            }
        }
    }

    /**
     * Adds the Enheter sub-form as the tab at index 4, or removes it. Inserting a component that
     * is already in the pane moves it rather than adding a second tab, because
     * JTabbedPane.insertTab removes it first.
     */
    private void setEnhet(boolean b)
    {
        if (b)
        {
            tab.add(enheter, "Enheter", 4);
        }
        else
        {
            tab.remove(enheter);
        }
    }

    /**
     * Reshapes the tabs for a structure item, recording the selected tab's index first. When b is
     * true, the movement, storage-location and Tilleggsvarer tabs are disabled and Struktur is
     * inserted at index 1. If struktur_salgspris is also off, Salg is disabled too and Struktur is
     * selected. When b is false, those tabs are re-enabled, Struktur is removed, and the recorded
     * index is reselected if still enabled, otherwise tab 0.
     */
    private void setStruktur(boolean b)
    {
        // Stock management cannot be toggled while the record is a structure item.
        this.getComponent("LAGERSTYRING").setEnabled(!b);
        int selectedIndex = tab.getSelectedIndex();
        String titleAt = tab.getTitleAt(selectedIndex);
        int indexOfTab = tab.indexOfTab(titleAt);
        if (b)
        {
            tab.setEnabledAt(tab.indexOfTab("Bevegelse"), false);
            if (tab.indexOfTab(storageLocationTabName) != -1)
            {
                tab.setEnabledAt(tab.indexOfTab(storageLocationTabName), false);
            }
            tab.setEnabledAt(tab.indexOfTab("Tilleggsvarer"), false);

            varerObject vo = (varerObject) data.getPresentation().getBean();
            if (!vo.getStruktur_salgspris())
            {
                tab.setEnabledAt(tab.indexOfTab("Salg"), false);
                // Inserting strukturvare on a repeat call does not duplicate it, because
                // JTabbedPane.insertTab first removes an existing tab for the same component.
                tab.add(strukturvare, "Struktur", 1);
                tab.setSelectedIndex(1);
            }
            else
            {
                tab.add(strukturvare, "Struktur", 1);
                tab.setEnabledAt(tab.indexOfTab("Salg"), true);
            }
        }
        else
        {
            tab.setEnabledAt(tab.indexOfTab("Bevegelse"), true);
            if (tab.indexOfTab(storageLocationTabName) != -1)
            {
                tab.setEnabledAt(tab.indexOfTab(storageLocationTabName), true);
            }
            tab.setEnabledAt(tab.indexOfTab("Tilleggsvarer"), true);
            tab.remove(strukturvare);
            tab.setEnabledAt(tab.indexOfTab("Salg"), true);
            if (indexOfTab != -1 && tab.isEnabledAt(indexOfTab))
            {
                tab.setSelectedIndex(indexOfTab);
            }
            else
            {
                tab.setSelectedIndex(0);
            }
        }
    }

    /**
     * Removes the Produksjon tab only if it is present and appends it only if it is absent, so
     * repeated calls with the same value change nothing.
     */
    private void setProduksjon(boolean produksjonsvare)
    {
        int indexOfTab = tab.indexOfTab("Produksjon");
        if (!produksjonsvare)
        {
            if (indexOfTab > -1)
            {
                tab.removeTabAt(indexOfTab);
            }
        }
        else if (indexOfTab == -1)
        {
            tab.add("Produksjon", tabbedDataForm);
        }
    }

    /**
     * Returns the form itself for code inside anonymous classes, where this refers to the
     * anonymous object.
     */
    public formVarer getFormVarer()
    {
        return this;
    }

    /**
     * Initialised with the other fields before the constructor body runs, so initTabs and the
     * vareid listener can use it.
     */
    private MerchandiseStorageLocationView merchandiseStorageLocationView = new MerchandiseStorageLocationView();

    /**
     * Adds the tabs in a fixed order, and the hard-coded indices elsewhere count against that
     * order. Example: with fixed prices on, price agreements off, and neither the Trelast nor the
     * register module, the order is Salg 0, Opplysninger 1, Lager Maks / Min 2, Ean 3, Bevegelse
     * 4, then the storage-location tab if enabled. So setEnhet's index 4 puts Enheter before
     * Bevegelse, and Struktur at index 1 lands before Opplysninger.
     */
    private void initTabs()
    {

        // Fixed-price companies get SubformVarePriser as salg. Other companies get subformVaresalg
        // as salg2, plus a Leverandører tab further down.
        if (Workbench.getFirma().getFastprisavtaler() == true)
        {
            salg = new SubformVarePriser(this, (DBService) data);
            tab.add("Salg", salg);
        }
        else
        {
            salg2 = new subformVaresalg(this, (DBService) data);
            if (salg2 != null)
            {
                tab.add("Salg", salg2);
            }
        }
        // Priser appears only when price agreements are enabled, and it shifts every later tab up
        // one index.
        if (Workbench.getFirma().getPrisavtaler() == true)
        {
            tab.add("Priser", new formVarepriser((DBService) data, tab));
        }
        // With the variant module, VariantPropertyChangeListener reacts to the variantvare flag.
        if (Workbench.isVariant())
        {
            data.getPresentation().getModel("variantvare").addPropertyChangeListener(new VariantPropertyChangeListener(this));
        }
        if (Workbench.getFirma().getFastprisavtaler() == false)
        {
            tab.add("Leverandører", new formVareLeverandor((DBService) data, tab));
        }
        tab.add("Opplysninger", new subformVareopplysning((DBService) data));
        // The reorder table is built for one item id, so each vareid change replaces it with a new
        // OrderingTable. The first table uses whatever id the model holds now, which may be before
        // any record is loaded.
        final ZPanel zPanel = new ZPanel();
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                zPanel.removeAll();
                zPanel.add(new OrderingTable(((varerObject) data.getModel()).getVareid()));
            }
        });
        zPanel.add(new OrderingTable(((varerObject) data.getModel()).getVareid()));
        tab.add("Lager Maks / Min", zPanel);
        if (Workbench.isTrelast())
        {
            tab.add("Trelast", new TrelastVaretab((DBService) data));
        }
        if (Workbench.isNobb())
        {
            // Reuses an existing SubformNobb if one has been created, so only one instance backs
            // the tab.
            if (nobb == null)
            {
                nobb = new SubformNobb((DBService) data, tab);
            }
            tab.add(nobb, "Nobb");
        }
        // Shows the record's EAN rows, laid out by the XML definition and keyed on vareid. When
        // the superclass rejects a row, the code is looked up to tell the user which item already
        // owns it, and that path always returns false. Example: code 1234567890123 entered on item
        // A100 but stored for B200 shows an error naming B200. If no owner is found, no message
        // appears and the row is still refused.
        LinjePanel eanLinjePanel = new LinjePanel("com/garrevex/olfi/tool/linjeform/eanlinje.xml", data, ((DBService) data).getPresentation().getModel("vareid"), "vareid", tab)
        {
            @Override
            public boolean submitModel(Model model)
            {
                if (super.submitModel(model))
                {
                    return true;
                }
                eanObject e = (eanObject) model;
                jData sql = new jData();
                try
                {
                    // Quotes in the EAN code are doubled so the value stays a single SQL literal
                    sql.query("select vareid from ean where eanid = '" + String.valueOf(e.getEanid()).replace("'", "''") + "'");
                    if (sql.gotoFirst())
                    {
                        MessageBox.createErrorMessageBox(this, "Ean eksisterer", "Eankoden '" + e.getEanid() + "' eksisterer på vare '" + sql.getPropertyString("vareid") + "'!").showDialog();
                    }
                }
                finally
                {
                    // The query handle is closed whether or not the lookup or the message box
                    // throws.
                    sql.close();
                }
                return false;
            }
        };
        tab.add("Ean", eanLinjePanel);
        eanLinjePanel.setShowChange(false);

        // The movement form follows this form's vareid through bindSubForm. If binding fails, the
        // error is printed and the tab is still added, unbound.
        formVarebevegelse bevegelseForm = new formVarebevegelse();
        try
        {
            ValueModel model = ((DBService) bevegelseForm.data).getPresentation().getModel("vareid");
            ValueModel kundemodel = ((DBService) data).getPresentation().getModel("vareid");

            bevegelseForm.bindSubForm(kundemodel, model, "vareid", tab);
        }
        catch (Exception e)
        {
            System.err.println("Går feil i henting av model.. " + e);
            e.printStackTrace();
        }
        tab.add("Bevegelse", bevegelseForm);
        if (Constants.varer_lager)
        {
            tab.add(storageLocationTabName, merchandiseStorageLocationView);
        }

        // vareidModel is assigned here, before any SeriesTab is built, and both AlternativeVare
        // and Tilleggsvarer read the master key from it.
        alternativeVare = new AlternativeVare();
        vareidModel = ((DBService) data).getPresentation().getModel("vareid");
        alternativeVare.setMasterVareidHolder(vareidModel);
        tab.add("Alternativ vare", alternativeVare);
        tilleggsvarerForm = new Tilleggsvarer();
        tilleggsvarerForm.setMasterVareidHolder(vareidModel);
        tab.add("Tilleggsvarer", tilleggsvarerForm);

        // Alternative item numbers appear only when the company's customer item number setting is
        // on. addValueChangeListener listens only to value changes, and the table refresh is
        // deferred to the event thread.
        if (Workbench.getFirma().getKundevarenr())
        {
            final AltMerchNumberView amnv = new AltMerchNumberView((varerObject) data.getModel());
            tab.add("Alternative varenummer", amnv);
            CustomComponentFactory.addTraversal(tab);
            data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {
                @Override
                public void propertyChange(PropertyChangeEvent evt)
                {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run()
                        {
                            amnv.updateTable(data.getModel());
                        }
                    });
                }
            });
        }

        // Notes appear twice: an editable text area bound to notater and a read-only HTML view of
        // the same text. The HTML pane is refilled on every notater change, and the string
        // concatenation turns a null note into the text null.
        final JTextArea notatArea = CustomComponentFactory.createTextArea(((DBService) data).getPresentation().getModel("notater"));
        notatArea.setRows(15);
        notatArea.setColumns(70);
        JScrollPane notatScroll = new JScrollPane(notatArea);
        final JEditorPane notatHtmlPane = new JEditorPane();
        notatHtmlPane.setEditable(false);
        HTMLEditorKit kit = new HTMLEditorKit();
        notatHtmlPane.setEditorKit(kit);
        Document doc = kit.createDefaultDocument();
        notatHtmlPane.setDocument(doc);

        data.getPresentation().getModel("notater").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                notatHtmlPane.setText(evt.getNewValue() + "");

            }
        });

        JScrollPane notatHtmlScroll = new JScrollPane(notatHtmlPane);

        // A bare dataForm serves only as a container. Its main panel is emptied, the text area
        // sits on the west, and the HTML view is added without a constraint.
        dataForm notatPanel = new dataForm("Notat", "Notat");
        notatPanel.getMainPanel().removeAll();
        notatScroll.setBorder(UiUtils.createRoundCornerBorder("Vare notater"));
        notatHtmlScroll.setBorder(UiUtils.createRoundCornerBorder("Vare notater HTML visning"));
        notatPanel.add(notatScroll, BorderLayout.WEST);
        notatPanel.add(notatHtmlScroll);
        tab.add("Notater", notatPanel);
        // Attachment panel bound to the presentation; vedlegg also supplies one of the loader
        // workers in the vareid listener.
        vedlegg = new TableAttatchmentPanel(data.getPresentation(), true);
        tab.add("Dokumenter", vedlegg);
        tab.add("Bilde", new MerchandiseImageForm(this.data));

        /*serienr */
        final MerchandiseSeriesComponent merchandiseSeriesComponent = new MerchandiseSeriesComponent(this);
        // The serial-number component follows dbkey changes on the presentation and is primed with
        // the current dbkey, so it stays keyed to the stored record.
        data.getPresentation().addPropertyChangeListener("dbkey", new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                merchandiseSeriesComponent.setMerchandiseId((String) evt.getNewValue());
            }
        });
        merchandiseSeriesComponent.setMerchandiseId(data.getPresentation().getModel("dbkey").getString());

        // The Serienr tab is appended or removed as the serienr flag changes. initTabs adds no
        // Serienr tab itself, so the tab appears only through this listener.
        data.getPresentation().getModel("serienr").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                if ((Boolean) evt.getNewValue())
                {
                    tab.add("Serienr", merchandiseSeriesComponent);
                }
                else
                {
                    tab.removeTab(merchandiseSeriesComponent);
                }
            }
        });
        // Every record gets the properties tab; the tabs after it depend on module checks.
        tab.add("Egenskaper", new PropVarer(this.data));
        if (Workbench.isVinmonopolet())
        {
            tab.add("Vinmonopolet", new ProductInfo(this.data));
        }
        if (Workbench.isDeveloperMode() && LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014")
                && WooCommerceOptionPage.getConsumerKey() != null && WooCommerceOptionPage.getConsumerKey().length() > 10)
        {
        }

        if (SertifiseringUtil.isSertifiseringSystem())
        {
            tab.add("Sertifisering", new SertifiseringInfoFrame(data.getPresentation(), true));
        }
    }

    /**
     * Listens to the EAN field's eanid model and works with three services. eanData looks codes
     * up, orgData holds the pending code for a new record, and varerData is the form's record. The
     * constructor also hooks varerData's save events, so a code typed before the first save is
     * stored at that save.
     */
    public class eanidevent implements PropertyChangeListener
    {
        DBService eanData, orgData, varerData;

        public eanidevent(DBService eandata, DBService varerdata, DBService orgdata)
        {
            eanData = eandata;
            varerData = varerdata;
            orgData = orgdata;

            varerData.getPresentation().addPropertyChangeListener(new PropertyChangeListener()
            {
                public void propertyChange(PropertyChangeEvent evt)
                {
                    // When a new item is saved for the first time ("save"), a pending EAN is marked
                    // as the standard code and saved with it. Without an EAN, only the change flag
                    // is cleared, so no save prompt is left behind.
                    if (evt.getPropertyName().equalsIgnoreCase("save") || evt.getPropertyName().equalsIgnoreCase("saveNew"))
                    {
                        if (((eanObject) orgData.getModel()).getEanid() != null)
                        {
                            ((eanObject) orgData.getModel()).setStandard(true);
                            // The EAN saved here carries the vareid that propertyChange copied in
                            // while the record had no dbkey.
                            orgData.lagre(orgData.getModel());
                            // The field starts empty again for the next new item.
                            orgData.ny();
                            orgData.getPresentation().resetChanged();
                        }
                        else
                        {
                            orgData.getPresentation().resetChanged();
                        }
                    }
                }
            });

        }

        /**
         * Handles two cases. If the record has no dbkey, the code stays pending: the record's
         * vareid is copied into it, its change flag is cleared, and it is saved with the record
         * later. If a saved record is loaded, a non-empty code is looked up, and when it belongs
         * to an item the form switches to that item. Example: on saved item A100, typing a code
         * stored for B200 sets vareid to B200.
         */
        public void propertyChange(PropertyChangeEvent evt)
        {
            if (((varerObject) varerData.getModel()).getDbkey() == null)
            {
                if (((varerObject) varerData.getModel()).getVareid() != null)
                {
                    ((eanObject) orgData.getModel()).setVareid(((varerObject) varerData.getModel()).getVareid());
                }
                orgData.getPresentation().resetChanged();
                return;
            }

            // When getHentStatus is false, nothing happens. Before the lookup, both change flags
            // and any filters on eanData are cleared, so only the code decides the result.
            if (varerData.getHentStatus() == true)
            {
                orgData.getPresentation().resetChanged();
                eanData.getPresentation().resetChanged();
                eanData.clearPersistentWhere();
                eanData.clearWhere();

                // A null code only refocuses the field. An empty code skips the lookup but still
                // puts the previous value back.
                if (evt.getNewValue() != null)
                {
                    if (("" + evt.getNewValue()).length() != 0)
                    {
                        // DATA_EQUAL asks for an exact match; the value is turned into a string
                        // first.
                        eanData.hente(ModelObject.DATA_EQUAL, "" + evt.getNewValue() + "");
                        if (((eanObject) eanData.getModel()).getVareid() != null && ((eanObject) eanData.getModel()).getVareid().length() != 0)
                        {
                            if ((((varerObject) varerData.getModel()).getVareid().equalsIgnoreCase(((eanObject) eanData.getModel()).getVareid()) == false))
                            {
                            }

                            ((varerObject) varerData.getModel()).setVareid(((eanObject) eanData.getModel()).getVareid());
                            setEanFocus();
                            return;
                        }
                    }
                    // Reached when the code is empty, unknown or has no owning item, so the field
                    // shows its previous value again. This setValue fires this listener once more
                    // with that previous value.
                    orgData.getPresentation().getModel("eanid").setValue(evt.getOldValue());
                }
                setEanFocus();
            }
        }
    }

    /**
     * Builds the Import menu. Its entries come from populateImportMenu so that they can be rebuilt
     * later.
     */
    private JMenu buildImportMenu()
    {
        JMenu menu = new ExtMenu("Import", 'I');
        populateImportMenu(menu);
        return menu;
    }

    /**
     * Clears and refills the menu. First comes a Ny jobb entry that rebuilds the menu after
     * creating a job, so the new job shows at once. Then comes one entry per saved job for Varer,
     * followed by the fixed import dialogs.
     */
    private void populateImportMenu(final JMenu importMenu)
    {
        importMenu.removeAll();
        importMenu.add(new AbstractAction("Ny jobb", GarrevexIcons.getIcon("images/16/magic-wand.png"))
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                new CreateImportJobAction().actionPerformed(e);
                populateImportMenu(importMenu);
            }
        });

        importMenu.addSeparator();
        ImportMenuBuilder.buildMenu("Varer", new ImportMenuBuilderCallback()
        {
            @Override
            public void addImportAction(final Action action, final ImportJob job)
            {
                importMenu.add(new AbstractAction(job.getName())
                {
                    {
                        putValue(Action.SHORT_DESCRIPTION, job.getDescription());
                    }

                    public void actionPerformed(ActionEvent e)
                    {
                        action.actionPerformed(e);
                        // After the job runs, the shown record is fetched again by its dbkey, so
                        // the imported changes appear in the form.
                        getDBService().hente(4, ((varerObject) getDBService().getModel()).getDbkey());
                    }
                });
            }
        });

        importMenu.add(new AbstractAction("Jernia")
        {
            public void actionPerformed(ActionEvent e)
            {
                new JerniaImportDialog().showDialogInCenter();
            }
        });
        importMenu.add(new AbstractAction("Panduro")
        {
            public void actionPerformed(ActionEvent e)
            {
                new PanduroImportDialog(formVarer.this).showDialogInCenter();
            }
        });
        importMenu.add(new AbstractAction("Byggtorget")
        {
            public void actionPerformed(ActionEvent e)
            {
                new ByggtorgetImportDialog(formVarer.this).showDialogInCenter();
            }
        });
    }

    /**
     * Builds the Rutiner menu. The entries depend on developer mode, the Trelast module, the
     * licence and the option pages; Print always comes last, after a separator.
     */
    private JMenu buildRutinerMenu()
    {
        final JMenu menu = new ExtMenu("Rutiner", 'R');
        menu.add(new JMenuItem(endreVarenr));
        menu.add(new JMenuItem(new ChangeMerchandiseIdBatchAction()));
        menu.addSeparator();

        menu.add(oppdatereInntakskostTilVare);

        menu.addSeparator();
        menu.add(new JMenuItem(new ShowUpdateProductionCostDialog()));
        // Adjusts the stock value of the shown record. Without a dbkey the task does nothing.
        // Otherwise the dialog is created in the task and shown through invokeLater, and only the
        // exit value 1337 reloads the form with updatedata.
        menu.add(new JMenuItem(new AbstractSimpleProgressAction("Juster lagerverdi", GarrevexIcons.getIcon("images/16/money_envelope.png"))
        {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
            {
                return new ProgressRunnable(new ProgressWorker[0])
                {
                    @Override
                    public void run()
                    {
                        String vnr = ((varerObject) data.getModel()).getDbkey();
                        if (vnr != null)
                        {
                            final FifoCostAdjustmentDialog fifoCostAdjustmentDialog = new FifoCostAdjustmentDialog(menu, vnr);
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                @Override
                                public void run()
                                {

                                    fifoCostAdjustmentDialog.setPreferredSize(new Dimension(800, 600));
                                    fifoCostAdjustmentDialog.showDialogInCenter();
                                    if (fifoCostAdjustmentDialog.getExitValue() == 1337)
                                    {
                                        updatedata();
                                    }
                                }
                            });
                        }

                    }
                };
            }
        }));
        // Developer-only entries: a spreadsheet import through the generic importer, and a label
        // action for the current record.
        if (Workbench.isDeveloperMode())
        {
            menu.add(new AbstractAction("XLS import", GarrevexIcons.getExternalFileTypeIcon("xls", false))
            {
                public void actionPerformed(ActionEvent e)
                {

                    final FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls");
                    fileChooserAction.setSaveDialog(false);
                    fileChooserAction.setFileFilter(new XlsFileFilter());
                    fileChooserAction.actionPerformed(e);
                    final File selectedFile = fileChooserAction.getSelectedFile();
                    if (selectedFile != null && fileChooserAction.isResultApproved())
                    {
                        try
                        {
                            // The file is read fully into memory, so getInputStream can hand out a
                            // new stream each time it is called; the absolute path identifies the
                            // source. A cancelled or unapproved chooser does nothing, and a read
                            // failure shows an error box.
                            final byte[] bytes = FileUtil.readBytes(selectedFile);
                            ImportSource importSource = new ImportSource()
                            {
                                public InputStream getInputStream()
                                {
                                    return new ByteArrayInputStream(bytes);
                                }

                                public String getSourceIdentifier()
                                {
                                    return selectedFile.getAbsolutePath();
                                }
                            };

                            ImporterUI.showImportUI(ImportType.EXCEL97, new MerchandiseImporter(), importSource);
                        }
                        catch (IOException ex)
                        {
                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
                        }
                    }
                }
            });
            menu.add(new AbstractAction("Legg til etikett", GarrevexIcons.getIcon("images/16/add.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    LabelComponent.ProductLabelComponent((varerObject) data.getModel());
                }
            });
        }
        // Printer and screen label output are always present; XML output appears only in developer
        // mode. The submenu is added at the end of Rutiner.
        JMenu printMenu = new JMenu("Print");
        printMenu.setIcon(GarrevexIcons.getIcon("images/16/package_print.png"));
        printMenu.add(new PrintLabelAction(PrintLabelAction.PRINT_PRINTER, this, PrintLabelAction.VIEW_MERCHANDISEFORM));
        printMenu.add(new PrintLabelAction(PrintLabelAction.PRINT_SCREEN, this, PrintLabelAction.VIEW_MERCHANDISEFORM));
        if (Workbench.isDeveloperMode())
        {
            printMenu.add(new PrintLabelAction(PrintLabelAction.PRINT_XML, this, PrintLabelAction.VIEW_MERCHANDISEFORM));
        }
        // Trelast companies get the package routines in two groups; all other companies get the
        // serial-number routine instead.
        if (Workbench.isTrelast())
        {
            menu.addSeparator();
            menu.add(new SetvareSomPakkevare(this));
            menu.add(new NewPackageAction(this));
            menu.add(new ShowTransferPackageDialogAction());
            menu.add(new ChangePackageAction());
            menu.add(new PackageProductionAction(this));
            menu.add(new ShowUnregisterPackageForm(this));
            menu.addSeparator();
            menu.add(new ShowPackageBreakerDialogAction());
            menu.add(new SplitPackageAction());
            menu.add(new ShowUndeleteWoodworkPackageAction());
            menu.add(new ShowPackageDeletionForm(this));
        }
        else
        {
            // Refuses items that are not serial-number managed. Otherwise it opens
            // AddSeriesComponent for the current model in a 640 by 480 dialog.
            menu.add(new AbstractAction("Endre / registerere serienr", GarrevexIcons.getIcon("images/16/registry.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    varerObject model = (varerObject) getDBService().getModel();
                    if (!model.getSerienr())
                    {
                        MessageBox.createErrorMessageBox("Serienummerstyring", "For å benytte rutinen må varen være serienummerstyrt").showDialog();
                        return;
                    }
                    StandardDialog standardDialog = new StandardDialog("Serienummer", "Endre serienummer for vare " + model.getVareid() + " - " + model.getVarenavn(),
                            GarrevexIcons.getIcon("images/32/question.png"));
                    standardDialog.setView(new AddSeriesComponent(model));
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.showDialogInCenter();

                }
            });

        }
        // The two store entries use the same licence and key check (a consumer key longer than ten
        // characters), so either both appear or neither does.
        if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014") && WooCommerceOptionPage.getConsumerKey() != null
                && WooCommerceOptionPage.getConsumerKey().length() > 10)
        {
            menu.add(new JMenuItem(woocommerceAction));
        }
        if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014") && WooCommerceOptionPage.getConsumerKey() != null
                && WooCommerceOptionPage.getConsumerKey().length() > 10)
        {
            menu.add(new JMenuItem(updateCreateProductAllMeltaraWoocommerce));
        }
        // The bulk update from the product service appears only when Workbench.isVinmonopolet() is
        // true and its subscription key is longer than ten characters.
        if (Workbench.isVinmonopolet() && VmpOptionsPage.getRESTRICTED_primary_subscription_key() != null && VmpOptionsPage.getRESTRICTED_primary_subscription_key().length() > 10)
        {
            menu.add(new JMenuItem(VmpUtil.oppdaterAlleMineProdukterFraVinponopolet));
        }
        menu.addSeparator();
        menu.add(printMenu);
        return menu;
    }

    /**
     * Opens a new merchandise form filtered to one item id; a null or empty id does nothing. The
     * no-arg constructor has already loaded a first record. The persistent where on the model's
     * key column then limits the form to the given id, and forste() reloads under that filter. The
     * form is nested in the current dataForm main form when there is one; otherwise it becomes the
     * current view.
     */
    public static void openMerchandise(String id)
    {
        if (id == null || id.length() == 0)
        {
            return;
        }
        final dataForm xform = new formVarer();
        xform.data.addPersistentWhere(((ObjectDataKey) xform.data.getModel()).getKey(), id, "=");
        xform.tittel = "Varer";

        if (dataForm.class.isAssignableFrom(UpdateManager.INSTANCE.getMainForm().getClass()))
        {
            xform.setSuperForm(((dataForm) UpdateManager.INSTANCE.getMainForm()).getMainForm(), null);
            ((dataForm) UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, xform);
        }
        else
        {
            UpdateManager.INSTANCE.setCurrentView(xform);
        }

        xform.forste();
    }

    /**
     * Receives the cost-price-changed global command and copies a new purchase price into the open
     * record. The record must be a varerObject, and the event data must be a
     * PurchasePriceUpdatedEventData for the same vareid. Example: with A100 shown, an event for
     * A100 at 125.5 sets innkjopspris to 125.5, while an event for B200 is ignored. The value goes
     * through the presentation model, so the bound field shows it.
     */
    private class ProductionStandardChangeListener extends AbstractGlobalEventCommandListener
    {

        ProductionStandardChangeListener()
        {
            super("MERCHANDISE_COST_PRICE_CHANGED_GLOBALEVENT_COMMAND");
        }

        @Override
        public void globalCommand(GlobalEvent event)
        {
            PresentationModel presentation = data.getPresentation();
            Object bean = presentation.getBean();
            if (bean == null || !(bean instanceof varerObject))
            {
                return;
            }
            varerObject currentMerchandise = (varerObject) bean;
            AbstractValueModel purchasePriceModelToUpdate = presentation.getModel("innkjopspris");
            Object eventData = event.getData();
            if (eventData != null && eventData instanceof PurchasePriceUpdatedEventData)
            {
                PurchasePriceUpdatedEventData priceInformation = (PurchasePriceUpdatedEventData) eventData;
                if (currentMerchandise.getVareid().equals(priceInformation.getMerchandiseId()))
                {
                    purchasePriceModelToUpdate.setValue(priceInformation.getNewPrice());
                }

            }

        }

    }
}
