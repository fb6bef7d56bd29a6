/*
 * Shows and edits one merchandise record (varerObject) through a dataForm backed by a DBService,
 * and spreads the record's related data over a tabbed pane of sub-forms. The constructor fixes the
 * build order: it creates the tab pane, swaps in combos and buttons, builds the menus, adds the
 * tabs in initTabs, and then registers listeners on presentation-model properties. Those listeners
 * add, remove, enable or disable tabs as flags such as strukturvare, prodvare, enhetsstyring,
 * pakkevare and serienr change. Menu actions either open dialogs or run work in ZProgressDialog
 * tasks, and dialogs built off the event thread are shown through SwingUtilities.invokeLater. A
 * global event listener keeps the purchase price field in step with price changes published
 * elsewhere.
 */
package com.garrevex.olfi.modules.varer;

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
import com.garrevex.cms.gui.TableAttatchmentPanel;
import com.garrevex.core.Workbench;
import com.garrevex.core.eventqueue.AbstractGlobalEventCommandListener;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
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
import com.garrevex.olfi.modules.varer.nobb.NobbUtil;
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
import com.garrevex.olfi.modules.woocommerce.WooCommerceProductPanel;
import com.garrevex.olfi.modules.woocommerce.actions.WcActions;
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
import com.garrevex.olfi.view.forms.formVedlegg;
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

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JEditorPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/**
 * The tab pane, the sub-forms and several listeners all read the single record held in the
 * inherited data service, so each tab follows whatever record that service currently holds.
 */
public class formVarer extends dataForm {

	/**
	 * The same constant is used to add the storage tab and to look it up in setStruktur, so both
	 * uses stay in step only while they share this value.
	 */
	private static final String storageLocationTabName = "Lager / Lokasjon";
	/**
	 * Assigned in initTabs from the master "vareid" model. It is null until then, so setPakkeVare,
	 * which hands it to SeriesTab, must not run before initTabs.
	 */
	private ValueModel vareidModel;
    /**
     * The field is declared as TabbedPane and is returned here under its JideTabbedPane supertype.
     */
    public JideTabbedPane getTab() {
        return tab;
    }

    /** Strukturvare form */    
	public formStrukturvare strukturvare = null;
	/** Enheter form */
	public SubformEnhet enheter = null;
	/** Nobb */
	public SubformNobb nobb = null;
	/** Salg */
	private dataForm salg = null;
	/** Faner */
	private TabbedPane tab = null;

	/**
	 * Re-entry guard for the lagerstyring listener. It stays true while the confirmation dialog is
	 * open and while a refused change is written back, so the change event fired by that
	 * write-back is ignored; it is cleared on a later event-thread pass.
	 */
	private boolean lagerstyringUpdating = false;
	private Component eanComponent;
	/**
	 * Holds the menu bar at WEST and the form's normal toolbar at CENTER, so removeMenuBar can
	 * take both out of tpanel in one step.
	 */
	private JPanel menuPanel = new JPanel(new BorderLayout());
	private formEan eanForm;
        
        /** eanError */
        private Action eanError = new AbstractAction() {
            
            {
                putValue(NAME, "eanErrorr");
                putValue(SHORT_DESCRIPTION, "eanError");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_delete.png"));
            }
            
             // Shows a fixed error box saying the EAN number already exists; it does not look
             // anything up itself.
             public void actionPerformed(ActionEvent evt) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil", "EAN nummer eksisterer fra f\u00f8r").showDialog();
            }
                 
        };
        /** endreVarenr*/
        private Action endreVarenr = new AbstractAction() {
            
            {
                putValue(NAME, "Endre varenummer");
                putValue(SHORT_DESCRIPTION, "Endre varenr");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_edit.png"));
                putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
                putValue(MNEMONIC_KEY, KeyEvent.VK_E);
            }
            
             // The merge dialog gets the current record and this form, so it can act on the record
             // the user is viewing.
             public void actionPerformed(ActionEvent evt) {
                MergeVare mergeDialog = new MergeVare(((varerObject)data.getModel()), getFormVarer());
                mergeDialog.showDialog();
            }
                 
        };

        //Action for posting all e-commerce products to WooCommerce
    private Action updateCreateProductAllMeltaraWoocommerce = new AbstractAction() {
            
            {
                putValue(NAME, "Oppdater alle ehandelsvarer p\u00e5 WooCommerce");
                putValue(SHORT_DESCRIPTION, "Oppdater WC");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier.png"));
            }
            
             public void actionPerformed(ActionEvent evt) {
                 try {
                     // The where clause limits the result to items whose meltara column is 1. The
                     // list is fetched and posted inside one try, so a query failure and a post
                     // failure both reach the same error box.
                     final List<varerObject> all = EntityService.getAll(varerObject.class, "varer.meltara=1");
                     // Posts every item flagged meltara=1 in one call. Any failure is shown to the
                     // user, not rethrown.
                     WooCommerceFactory.postProducts(all, WooCommerceOptionPage.getLagerid(), 2, WooCommerceOptionPage.getClient(), WooCommerceOptionPage.getFatsprisavtaleid());
                 }catch (Exception ex) {
                     MessageBox.createErrorMessageBox("Feil ved synkroniosering", "Noe gikk feil ved synkronisering av varer", ex).showDialog();
                 }
                }
                 
        };

        /** Woocommerce og internett salg.*/
        private Action woocommerceAction = new AbstractAction() {
            
            {
                putValue(NAME, "Woocommerce");
                putValue(SHORT_DESCRIPTION, "Woocommerce");
                putValue(SMALL_ICON, WcActions.WC16);
            }
            
             public void actionPerformed(ActionEvent evt) {
                                    
                    // The dialog is built on a later event-thread pass. The panel gets the form's
                    // data service, so it works on the record current when the dialog opens.
                    SwingUtilities.invokeLater(new Runnable() {

                        @Override
                        public void run() {
                            
                            StandardDialog standardDialog = new StandardDialog(formVarer.this, "Woocommerce", "Vedlikehold woocommerce", WcActions.WC16, true);
                            standardDialog.setView(new WooCommerceProductPanel(data));
                            standardDialog.addDefaultAbortButton("Lukk");
                            standardDialog.setPreferredSize(new Dimension(990, 800));
                            standardDialog.showDialogInCenter();
                            
                        }
                    });
                
                }
        };
	/** Oppdatere inntakskost til vare */
	public Action oppdatereInntakskostTilVare = new AbstractAction() {
		{
			putValue(NAME, "Oppdater inntakskost varelev til vare");
			putValue(SHORT_DESCRIPTION,	"Klikk her for \u00e5 Oppdater inntakskost varelev til vare.");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));

		}

		// A confirmation-style progress box. The update task is added before showDialog, so the
		// dialog owns the run of that task.
		public void actionPerformed(ActionEvent evt) {
			ZProgressDialog dialog = MessageBox.createProgressMessageBox(
					"Oppdater inntakskost varelev til vare",
					"Er du sikker p\u00e5 at du vil oppdatere?");
			dialog.addTask(new UpdateInntakskostFraVarelev(dialog));
			dialog.showDialog();
		}
	};
        
        /**
         * Implementasjon av oppdatere fra varelev
         */
        private class UpdateInntakskostFraVarelev extends ProgressRunnable {

            /**
             * The varargs dialog is passed on to ProgressRunnable with the task title, which lets
             * setProgressText reach that dialog.
             */
            public UpdateInntakskostFraVarelev(ZProgressDialog... dialog) {
                super("Oppdater inntakskost fra varelev", dialog);
            }

            public void run() {
                setProgressText("Oppdaterer fra varelev...");
                // Passes itself so the utility can report progress on this task while it copies
                // supplier intake cost onto items.
                vareUtil.oppdaterVarelevInntakskostTilVare(this);            
            }

        };
	/** Oppdatere valutapriser */
	public Action oppdatereValutapriser = new AbstractAction() {
		{
			putValue(NAME, "Oppdater valutakostpris");
			putValue(SHORT_DESCRIPTION,
					"Klikk her for å oppdatere valutakostpris.");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/package_money.png"));
			putValue(ACCELERATOR_KEY,
					KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit
							.getDefaultToolkit().getMenuShortcutKeyMask()));
			putValue(Action.MNEMONIC_KEY, KeyEvent.VK_V);
		}

		// Same pattern as the intake-cost action: confirm in a progress box, then run
		// UpdateCurrency as its task.
		public void actionPerformed(ActionEvent evt) {
			ZProgressDialog dialog = MessageBox.createProgressMessageBox(
					"Oppdatere valuta kostpris",
					"Er du sikker på at du vil oppdatere valutakostpris?");
			dialog.addTask(new UpdateCurrency(dialog));
			dialog.showDialog();
		}
	};
	








	/**
	 * Holds the production tab view. It is placed in the tab pane only by setProduksjon, when the
	 * item is a production item.
	 */
	private final SplitMenuView tabbedDataForm = new SplitMenuView("merchandiseProduction");
    private final MerchandiseViewProductionTab merchandiseViewProductionTab = new MerchandiseViewProductionTab();

    /**
     * Registered with the global event handler in the constructor, so it gets
     * MERCHANDISE_COST_PRICE_CHANGED commands for as long as it stays registered.
     */
    private ProductionStandardChangeListener productionStandardChangeListener = new ProductionStandardChangeListener();
    private MerchandiseStorageLocationView merchandiseStorageLocationView = new MerchandiseStorageLocationView();
	
	/** Initiere form */
	public formVarer() {
		this(true);
		updatedata();
	}

    /**
     * With init false the constructor builds the whole form but skips forste(), leaving the caller
     * to choose which record loads, as openMerchandise does after adding a persistent where.
     */
    public formVarer(boolean init) {
        super(forms_2.getForm(forms_2.form_varer), new DBService(varerObject.class), forms_2.form_varer, forms_2.form_varer);
        GlobalEventHandler.getInstance().addGlobalEventListener(productionStandardChangeListener);
        tabbedDataForm.setView(merchandiseViewProductionTab);
        // Comma-separated columns the inherited grid view shows for each item.
        Gridformat = "vareid,varenavn,kostpris";
        tab = new TabbedPane("formVarer");
        tab.setShowCloseButton(false);
        // Replaces the layout placeholder named "tab" with the real TabbedPane. The name is set
        // again so that later lookups by "tab" find the new component.
        replaceComponent("tab", tab);
        tab.setName("tab");
        // Storage management is shown only when Constants.varer_lager is set, the same flag that
        // decides whether initTabs adds the storage location tab.
        getComponent("LAGERSTYRING").setVisible(Constants.varer_lager);
        getComponent("VAREGRUPPENAVN").setFocusable(false);
        getComponent("MERKENAVN").setFocusable(false);
        getComponent("KONTOKODENAVN").setFocusable(false);
        getComponent("SOKEGRUPPE1NAVN").setFocusable(false);
        getComponent("SOKEGRUPPE2NAVN").setFocusable(false);
        if (!Workbench.isVariant()) {
            getComponent("VARIANTVARE").setEnabled(false);
        }

        // Builds the Rutiner and Import menus and puts them next to the normal toolbar. It relies
        // on tpanel and normalBar, which the superclass constructor already set up.
        removeMalBar();

        // Both sub-forms share this form's data service and tab pane. They are only created here;
        // setStruktur and setEnhet decide later whether they appear as tabs.
        strukturvare = new formStrukturvare((DBService) super.data, tab);
        enheter = new SubformEnhet((DBService) super.data, tab);

        putIntCombo(zCombo.varetype, "VARETYPEID", "varetypeid", varetypeObject.class);
        putIntCombo(zCombo.varekatalog, "VAREKATALOGID", "varekatalogid", true, "Ingen", varekatalogObject.class);
        putIntCombo(zCombo.basisenhet, "ENHETSALG", "enhetsalg", true, "Ingen", enhetObject.class);
        // nobbtypes
        final zCombo nobbtype = new zCombo(data.getPresentation().getModel("nobbtype"));
        nobbtype.addUnit(new comboUnit(Integer.valueOf(0), "Ingen"), 0);
        nobbtype.addUnit(new comboUnit(Integer.valueOf(2), "Prisgiver"), 1);
        nobbtype.addUnit(new comboUnit(Integer.valueOf(3), "Produsent"), 2);
        replaceComponent("NOBBTYPE", nobbtype);

        if (!Workbench.isNobb())  {
            nobbtype.setVisible(false);
        }

        // Handles the KEYNOTFOUND event, fired when the value entered as key matches no item. The
        // value is tried first as an EAN and then as a supplier item number, and the first
        // non-empty item number found replaces vareid. For example, an EAN that maps to item
        // "1001" sets vareid to "1001". If both lookups return null or empty, nothing changes.
        data.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                if (evt.getPropertyName() != null && evt.getPropertyName().equals("KEYNOTFOUND")) {
                    String vnr =  vareUtil.getVarenrFromEan(evt.getNewValue());
                    if (vnr != null && vnr.length() != 0) {
                        ((varerObject)data.getModel()).setVareid(vnr);
                    }else {
                        // The supplier lookup takes a String, so the event value is cast here,
                        // while the EAN lookup above takes it as an Object.
                        vnr =  vareUtil.getVarenrFromVarelev((String)evt.getNewValue());
                        if (vnr != null && vnr.length() != 0) {
                            ((varerObject)data.getModel()).setVareid(vnr);
                        }
                    }
                }
            }
        });
        
       AbstractAction refreshAction = new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {

            public void actionPerformed(ActionEvent e) {
                /** Oppdater fra Nobb */
                try {
                 // Does nothing without a usable Nobb number: a null number or one shorter than
                 // two characters, such as "7", returns at once.
                 if (((varerObject)data.getPresentation().getBean()).getNobbnr() == null || ((varerObject)data.getPresentation().getBean()).getNobbnr().length() < 2) {
                    return;
                }

                ZProgressDialog dialog = MessageBox.createProgressBar("Oppdaterer fra Nobb");
                dialog.setIndeterminate(true);
                // The task imports Nobb data into the bean being edited and then tells the Nobb
                // sub-form about the item id. Errors are only printed, so a failed import leaves
                // the form as it was.
                dialog.addTask(new Runnable() {

                    public void run() {
                        try {
                            NobbUtil.importNobbVare(((varerObject)data.getPresentation().getBean()), ((varerObject)data.getPresentation().getBean()).getNobbnr());
                            // nobb is created in initTabs only when Workbench.isNobb() is true,
                            // and this button is hidden in every other case.
                            nobb.changed( ((varerObject)data.getPresentation().getBean()).getVareid());
                        } catch (IOException ex) {
                            ex.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                dialog.showDialog();
                // Runs after showDialog returns, so the units grid shows any units the import
                // wrote.
                enheter.updateGrid();
               }catch (Exception ex) {
                   ex.printStackTrace();
               }
            }
        };
        JideButton updateNobbButton = new JideButton();
        updateNobbButton.setButtonStyle(0);
        replaceComponent("UPDATENOBB", updateNobbButton);
        updateNobbButton.setToolTipText("Oppdater data fra Nobb");
        updateNobbButton.setAction(refreshAction);
        updateNobbButton.setFocusable(false);
        // Outside Nobb mode the Nobb button, number field, label and type combo are hidden, and
        // the key label reads plain "Varenr".
        if (!Workbench.isNobb()) {

            updateNobbButton.setVisible(false);
            getComponent("NOBBNR").setVisible(false);
            ((JETALabel) getComponent("VARENR")).setText("Varenr");
            getComponent("NOBBLABEL").setVisible(false);
            getComponent("NOBBTYPE").setVisible(false);
        }

            // Must follow the hiding above: for Vinmonopolet without Nobb it shows NOBBNR again
            // and relabels the key as "Varenr/Vmp".
            if (Workbench.isVinmonopolet() && !Workbench.isNobb()) {
                getComponent("NOBBNR").setVisible(true);
                ((JETALabel) getComponent("VARENR")).setText("Varenr/Vmp");

            }
            
            JideButton alternateName = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/text_binary.png")) {
               {
                   putValue(SHORT_DESCRIPTION, "Alternativt varenavn");
               }
               public void actionPerformed(ActionEvent e) {
                    // Alternative names are stored against a saved item, so an item without a
                    // dbkey gets a message and no dialog.
                    final varerObject v = (varerObject)data.getPresentation().getBean();
                    if (v.getDbkey() == null) {
                        MessageBox.showMessageBox(formVarer.this, "Lagre", "Varen m\u00e5 lagres");
                        return;
                    }
                   ZProgressDialog dialog = MessageBox.createProgressBar("Generer grunnlag");
                   dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                   dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/gears.png"));
                   // The rows are generated in the progress task. Rows reported invalid are
                   // deleted, and the kept existing rows are joined with the new ones before the
                   // component is built. Only the dialog display is moved to the event thread.
                   dialog.addTask(new ProgressRunnable(dialog) {

                       @Override
                       public void run() {
                            final MerchandiseAltNameComponent.RowGenerationReply genereateRowsForVare = MerchandiseAltNameComponent.genereateRowsForVare(v.getVareid());
                            if (!genereateRowsForVare.getInvalidRows().isEmpty()) {
                                EntityService.del(genereateRowsForVare.getInvalidRows());
                            }

                            List<vare_blankett_navnObject> rows = new ArrayList<>(genereateRowsForVare.getExistingRows());
                            rows.addAll(genereateRowsForVare.getNewRows());
                            final MerchandiseAltNameComponent merchandiseAltNameComponent = new MerchandiseAltNameComponent(rows, false, true);

                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    StandardDialog standardDialog = new StandardDialog(formVarer.this, "Alternativ varenavn", "Vedlikehold alternativ varenav", GarrevexIcons.getIcon("images/32/text_binary.png"), true);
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
            });
            alternateName.setButtonStyle(0);
            alternateName.setFocusable(false);
            replaceComponent("ALTERNATE_NAME", alternateName);
            // Tabs must exist before the listeners below run, since setStruktur and setProduksjon
            // look tabs up by title and setPakkeVare needs vareidModel set in initTabs.
            initTabs();
            data.getPresentation().getModel("lagerstyring").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                // Each early return filters out an event that is not a user toggle on a saved
                // record: an unchanged value, a record not yet fetched, a presentation with no
                // pending changes, a re-entrant event, or a record with no dbkey.
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                if (!data.isHentet()) {
                    return;
                }
                if (!data.getPresentation().isChanged()) {
                    return;
                }
                if (lagerstyringUpdating) {
                    return;
                }

                if (data.getPresentation().getModel("dbkey").getString() == null) {
                    return;
                }

                lagerstyringUpdating = true;

                boolean update = false;
                // Turning storage management on asks the _2 confirmation and turning it off asks
                // the _1 confirmation. A dialog result of 2 is the only one taken as consent.
                if (((Boolean) evt.getNewValue()).booleanValue()) {
                    ZDialog dialog = Messages.getYesNoMessageBox("goods.confirm.storage.management_2_head", "goods.confirm.storage.management_2");
                    dialog.showDialog();
                    if (dialog.getResult() == 2) {
                        update = true;
                    }
                } else {
                    ZDialog dialog = Messages.getYesNoMessageBox("goods.confirm.storage.management_1_head", "goods.confirm.storage.management_1");
                    dialog.showDialog();
                    if (dialog.getResult() == 2) {
                        update = true;
                    }
                }
                // On consent the change is logged first and then applied through vareUtil.
                // Otherwise the old value is written back, which fires this listener again;
                // lagerstyringUpdating makes that nested call return at once.
                if (update) {
                    VareLog.setLagerstyring((varerObject)data.getModel(), ((Boolean) evt.getNewValue()).booleanValue());
                    vareUtil.setLagerstyring((Boolean) evt.getNewValue(), (varerObject)data.getModel());
                } else {
                    data.getPresentation().getModel("lagerstyring").setValue(evt.getOldValue());
                }
                // Cleared on a later event-thread pass rather than at once, so change events still
                // pending from this handling also see the guard.
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        lagerstyringUpdating = false;
                    }
                });
            }
        });

        data.getPresentation().getModel("pakkevare").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                // A null new value is treated like false, so the Pakker tab is removed.
                if (evt.getNewValue() != null && (Boolean) evt.getNewValue()) {
                    setPakkeVare(true);
                } else {
                    setPakkeVare(false);
                }
            }
        });
        data.getPresentation().getModel("strukturvare").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                // Making an item a structure item also switches off its storage management before
                // the tabs are rebuilt.
                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                Boolean value = (Boolean) evt.getNewValue();
                boolean strukturValue = value.booleanValue();
                if (strukturValue) {
                    ((varerObject)data.getModel()).setLagerstyring(false);
                }
                setStruktur(strukturValue);
            }
        });
        // A change to the structure sales-price flag reruns setStruktur with the item's current
        // structure flag; that flag decides whether the Salg tab is enabled next to the Struktur
        // tab.
        data.getPresentation().getModel("struktur_salgspris").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                varerObject vo = (varerObject)data.getPresentation().getBean();
                setStruktur(vo.getStrukturvare());
            }
        });

        // The Produksjon tab follows the prodvare flag; setProduksjon adds or removes it.
        data.getPresentation().getModel("prodvare").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                Boolean value = (Boolean) evt.getNewValue();
                boolean produksjonsValue = value.booleanValue();
                setProduksjon(produksjonsValue);
            }
        });
        // The Enheter tab follows the enhetsstyring flag; setEnhet adds or removes it.
        data.getPresentation().getModel("enhetsstyring").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {

                if (evt.getNewValue().equals(evt.getOldValue())) {
                    return;
                }
                Boolean value = (Boolean) evt.getNewValue();
                boolean enhetsstyring = value.booleanValue();
                setEnhet(enhetsstyring);
            }
        });
           
        // Each time vareid changes, the production tab and storage location view get the bean now
        // held by the presentation, so they show the newly loaded item.
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    merchandiseViewProductionTab.setMerchandise((varerObject)data.getPresentation().getBean());
                    merchandiseStorageLocationView.setMerchandise((varerObject)data.getPresentation().getBean());
                }
            });

        // standard state
        setProduksjon(false);


        // forste() loads the first record, which fires the listeners registered above.
        if (init) {
            forste();
        }

        // Sync is set up only when a FakturaWeb company id is set. The sync button goes at the end
        // of the toolbar, and a finished sync reloads the data on the event thread.
        if (FakturaWebOptions.getGarrevexWsCompanyId() != 0) {
            new VareSyncHandler();
            final SyncRegisterAction syncRegisterAction = new SyncRegisterAction(VareSyncHandlerProvider.getInstance(), new SyncModuleAction.SyncCompletedCallback() {

                public void syncCompleted(SyncReceipt receipt) {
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

        // For a new, unsaved item outside template mode (mal), the Opplysninger tab is selected so
        // the user starts with the basic data. The work is deferred to a later event-thread pass.
        data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                SwingUtilities.invokeLater(new Runnable() {

                    public void run() {
                        if (!mal && ((varerObject)data.getModel()).getDbkey() == null) {
                            tab.setSelectedIndex(tab.indexOfTab("Opplysninger"));
                        }
                        updateUI();
                    }
                });
            }
        });
        // if user wants to edit a varedata fails to fetch them because no dbkey exists yet, when changing tab.
        // we'll have to explicity save them (since a dbkey is needed on the sub-forms
        tab.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // The save runs only when the user leaves Opplysninger on an unsaved item outside
                // template mode. Opening Opplysninger itself never triggers a save.
                if (tab.getSelectedIndex() != tab.indexOfTab("Opplysninger") && !mal && ((varerObject)data.getModel()).getDbkey() == null) {
                    System.out.println("Lagrer p\u00e5 tab change. Trenger dbkey for form");
                    lagre();
                }
            }
        });
        setFocus();
    }

    /**
     * Builds a menu bar with Rutiner and Import, takes any template bar out of tpanel, and puts
     * the menu bar and normal toolbar side by side in menuPanel at NORTH. Adding the menu bar to
     * menuPanel takes it out of tpanel, because a Swing component has only one parent.
     */
    public void removeMalBar() {
		JMenuBar menu = new JMenuBar();
		menu.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		menu.putClientProperty("jgoodies.windows.borderStyle",
				BorderStyle.SEPARATOR);
		menu.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);

		menu.add(buildRutinerMenu());
		menu.add(buildImportMenu());

		if (malBar != null) {
			tpanel.remove(malBar);
		}
		tpanel.add(menu, BorderLayout.NORTH);

		// menuPanel is emptied first, so calling this again rebuilds the row instead of adding
		// another menu bar.
		menuPanel.removeAll();
		menuPanel.add(menu, BorderLayout.WEST);

		// add normal bar
		tpanel.remove(normalBar);
		menuPanel.add(normalBar, BorderLayout.CENTER);
		tpanel.add(menuPanel, BorderLayout.NORTH);
		tpanel.updateUI();
	}

	/**
	 * The reverse of removeMenuBar's partner: it fetches the template bar on first use, swaps it
	 * in at NORTH in place of menuPanel, and prints any failure.
	 */
	public void removeMenuBar() {
		try {
			if (malBar == null) {
				malBar = getMalBar();
			}
			tpanel.remove(menuPanel);
			tpanel.add(malBar, BorderLayout.NORTH);

			tpanel.updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The focus request is deferred so it runs after the current event has been handled. If EAN is
	 * absent, nothing gets focus, and exceptions from the lookup are ignored.
	 */
	private void setEanFocus() {
		try {
			eanComponent = getComponent("EAN");
			SwingUtilities.invokeLater(new Runnable() {

						public void run() {
							if (eanComponent != null) {
								eanComponent.requestFocusInWindow();
							}
						}
					});
		} catch (Exception ex) {}

	}

	/**
	 * Delete is stopped when vareUtil reports movements on the item; the id is passed wrapped in
	 * quotes, for example 'A100'. Copy and fifo are handled here and return. Every other action,
	 * and a delete that is allowed, goes to super.menuAction.
	 */
	public void menuAction(String action) {

        if (action.equals(TopMenu.menuButton_delete)) {
            boolean kanSlette = true;
			String varenr = "'" + data.getPresentation().getModel("vareid").getValue() + "'";
			kanSlette = vareUtil.isVareDeletable(varenr);
			if(!kanSlette) {
		        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kan ikke slette varen", "Det ligger bevegelser p\u00e5 varen. Sletting er ikke tillatt.").showDialog();
				return;
			}
        }
		if (action.equals(TopMenu.menuButton_copy)) {

			new CopyMerchandise((varerObject)data.getModel(), getFormVarer()).showDialog();
			
			return;
		} else if (action.equals("fifo")) {

			// The FIFO view is bound to this form's vareid model and takes the place of the main
			// panel, with this form's main form as its parent.
			FormFifo fifo = new FormFifo(((DBService) data).getPresentation().getModel("vareid"));
			fifo.tittel = "Fifo";
			fifo.setSuperForm(this.getMainForm(), null);
			this.getMainForm().setNewMainPanel(null, fifo);
			return;
		}
                super.menuAction(action);
	}

	/**
	 * EAN rows for the item are deleted before the record itself, so no EAN keeps pointing at an
	 * item id that is gone.
	 */
	public void slett() {
		SqlUtil.execUpdate("delete from ean where vareid= ?", data.getPresentation().getModel("vareid").getValue());
		super.slett();
	}

	/**
	 * The Pakker tab is inserted at position 5 only when absent, so repeated true events do not
	 * add it twice. Removal is skipped when the tab is missing.
	 */
	private void setPakkeVare(boolean pakkeVare) {
        if (pakkeVare) {
            if (tab.indexOfTab("Pakker") == -1) {
                tab.add(new SeriesTab(vareidModel), "Pakker", 5);
            }

        } else  {
            try {
			if( tab.indexOfTab("Pakker") != -1 )
                    tab.remove(tab.indexOfTab("Pakker"));
            } catch (Exception ex) {}
        }

    }

	/**
	 * Enheter goes in at position 4 when unit management is on, and the same component is removed
	 * when it is off; nothing checks whether it is already shown.
	 */
	private void setEnhet(boolean enhetsstyring) {

		if (enhetsstyring) {
			tab.add(enheter, "Enheter", 4);
		} else {
			tab.remove(enheter);
		}
	}

	/**
	 * Legge til sub form struktur
	 * 
	 * @param struktur
	 */
	private void setStruktur(boolean struktur) {
            getComponent("LAGERSTYRING").setEnabled(!struktur);
            // The selected tab is remembered by title because inserting or removing Struktur at
            // index 1 shifts the tabs after it. For example, a tab at index 3 moves to index 4
            // when Struktur is inserted.
            int selectedIndex = tab.getSelectedIndex();
            String titleAt = tab.getTitleAt(selectedIndex);
            // the storage tab only exists when storage is enabled
            int storageIndex = tab.indexOfTab(storageLocationTabName);

            // A structure item turns off Bevegelse, storage location (if present) and
            // Tilleggsvarer. Salg stays enabled only when the structure item has its own sales
            // price.
            if (struktur) {
                tab.setEnabledAt(tab.indexOfTab("Bevegelse"), false);
                if (storageIndex != -1) {
                    tab.setEnabledAt(storageIndex, false);
                }
                tab.setEnabledAt(tab.indexOfTab("Tilleggsvarer"), false);
                varerObject vo = (varerObject)data.getPresentation().getBean();
                if (!vo.getStruktur_salgspris()) {
                    tab.setEnabledAt(tab.indexOfTab("Salg"), false);
                    tab.add(strukturvare, "Struktur", 1);
                } else {
                    tab.add(strukturvare, "Struktur", 1);
                    tab.setEnabledAt(tab.indexOfTab("Salg"), true);
                }
            } else {
                // Leaving structure mode enables those tabs again and removes the Struktur
                // sub-form.
                tab.setEnabledAt(tab.indexOfTab("Bevegelse"), true);
                if (storageIndex != -1) {
                    tab.setEnabledAt(storageIndex, true);
                }
                tab.setEnabledAt(tab.indexOfTab("Tilleggsvarer"), true);
                tab.remove(strukturvare);
                tab.setEnabledAt(tab.indexOfTab("Salg"), true);
            }

            // The tab selected before is selected again when it still exists and is enabled.
            // Otherwise the first tab is selected, for example when Salg was open and has just
            // been disabled.
            int indexOfTab = tab.indexOfTab(titleAt);
            if (indexOfTab != -1 && tab.isEnabledAt(indexOfTab)) {
                tab.setSelectedIndex(indexOfTab);
            }else {
                tab.setSelectedIndex(0);
            }
    }
	
	/**
	 * Idempotent: the tab is added only when absent and removed only when present, so repeated
	 * events with the same value change nothing.
	 */
	private void setProduksjon(boolean produksjonsvare) {
            int indexOfTab = tab.indexOfTab("Produksjon");
            if (!produksjonsvare) {
                // only remove existing tab if it's there
                if (indexOfTab > -1) {
                    tab.removeTabAt(indexOfTab);
                }
            } else {
                // only add if it's not yet in existence
                if (indexOfTab == -1) {
                    tab.add("Produksjon", tabbedDataForm);
                }
            }
	}

	/**
	 * Gives anonymous inner classes a reference to this form, since "this" inside them means the
	 * inner object.
	 */
	public formVarer getFormVarer() {
		return this;
	}

	/** Laste inn faner */
	private void initTabs() {
            // Companies with fixed price agreements get SubformVarePriser as the Salg tab, and all
            // others get subformVaresalg. The same flag later leaves out the Leverandører tab.
            if (Workbench.getFirma().getFastprisavtaler()) {
                salg = new SubformVarePriser(this, (DBService) super.data);
                tab.add("Salg", salg);
            }else {
                salg = new subformVaresalg(this, (DBService) super.data);
                tab.add("Salg", salg);
            }
             

            /**** LAG PRISGRUPPER ****/
            if (Workbench.getFirma().getPrisavtaler()) {
                tab.add("Priser", new formVarepriser((DBService) super.data, tab));
            }

            if (Workbench.isVariant()) {
                data.getPresentation().getModel("variantvare").addPropertyChangeListener(new VariantPropertyChangeListener(this));
            }

            if (!Workbench.getFirma().getFastprisavtaler()) {
                tab.add("Leverandører", new formVareLeverandor((DBService) super.data, tab));
            }

            tab.add("Opplysninger", new subformVareopplysning((DBService) super.data));
            final ZPanel zPanel = new ZPanel();
            // The ordering table is rebuilt for each new vareid. The first table below covers the
            // record present when the tabs are built.
            data.getPresentation().getModel("vareid").addPropertyChangeListener(new PropertyChangeListener() {
               public void propertyChange(PropertyChangeEvent evt) {
                   zPanel.removeAll();
                   zPanel.add(new OrderingTable(((varerObject) data.getModel()).getVareid()));
               }
            });
            zPanel.add(new OrderingTable(((varerObject) data.getModel()).getVareid()));
            tab.add("Lager Maks / Min", zPanel);

            if (Workbench.isTrelast()) {
                tab.add("Trelast", new TrelastVaretab((DBService) super.data));
            }
            if (Workbench.isNobb()) {
		if (nobb == null) {
                    nobb = new SubformNobb((DBService) super.data, tab);
                }
                tab.add(nobb, "Nobb");
            }

            // EAN line editor bound to the master vareid. When the parent's submit fails, the EAN
            // is looked up in the ean table, and if another item already has it the user is told
            // which one. A failed submit always returns false.
            LinjePanel eanLinje = new LinjePanel("com/garrevex/olfi/tool/linjeform/eanlinje.xml", data, data.getPresentation().getModel("vareid"), "vareid", tab) {
				public boolean submitModel(Model model) {
					if (super.submitModel(model)) {
						return true;
					}
					eanObject e = (eanObject) model;
					jData sql = new jData();
					try {
						// Single quotes in the EAN are doubled for the SQL literal, so 12'3
						// becomes '12''3'.
						sql.query("select vareid from ean where eanid = '"
								+ String.valueOf(e.getEanid()).replace("'", "''") + "'");

						if(sql.gotoFirst()) {
							MessageBox.createErrorMessageBox(this,
									"Ean eksisterer", "Eankoden '"
											+ e.getEanid()
											+ "' eksisterer på vare '"
											+ sql.getPropertyString("vareid")
											+ "'!").showDialog();
						}
					} finally {
						// The query object is closed in finally, so it is released whether or not
						// a row is found.
						sql.close();
					}
					return false;
				}
			};

			tab.add("Ean", eanLinje);

			eanLinje.setShowChange(false);
            // The movement form is tied to this form's vareid model through bindSubForm, so it
            // follows the current item. A binding failure is only printed and the tab is still
            // added.
            formVarebevegelse bevegelseForm = new formVarebevegelse();

            try {
                ValueModel model = ((DBService) bevegelseForm.data).getPresentation().getModel("vareid");
                ValueModel kundemodel = ((DBService) super.data).getPresentation().getModel("vareid");
                bevegelseForm.bindSubForm(kundemodel, model, "vareid", tab);

            } catch (Exception e) {
                System.err.println("Går feil i henting av model.. " + e);
				e.printStackTrace();
            }
            tab.add("Bevegelse", bevegelseForm);

            if (Constants.varer_lager) {
                tab.add(storageLocationTabName, merchandiseStorageLocationView);
            }
            AlternativeVare alternativeVareForm = new AlternativeVare();
            // This one vareid model is handed to the alternative item, add-on item and attachment
            // forms, and later to SeriesTab.
            vareidModel = ((DBService) super.data).getPresentation().getModel("vareid");
            alternativeVareForm.setMasterVareidHolder(vareidModel);
            tab.add("Alternativ vare", alternativeVareForm);
            Tilleggsvarer tilleggsvarerForm = new Tilleggsvarer();
            tilleggsvarerForm.setMasterVareidHolder(vareidModel);
            tab.add("Tilleggsvarer", tilleggsvarerForm);
            // Customer item numbers appear only when the company uses them. The view reloads its
            // table on each vareid value change.
            if (Workbench.getFirma().getKundevarenr()) {
                final AltMerchNumberView amnv = new AltMerchNumberView((varerObject)data.getModel());
                tab.add("Alternative varenummer", amnv);
                CustomComponentFactory.addTraversal(tab);
                data.getPresentation().getModel("vareid").addValueChangeListener(new PropertyChangeListener() {

                    public void propertyChange(PropertyChangeEvent evt) {
                        amnv.updateTable(data.getModel());
                    }
                });
            }
            // The notes get an editable text area and a read-only HTML preview. The preview is
            // refreshed from each "notater" change, with the new value turned into a string by
            // concatenation.
            JTextArea notatTextArea = CustomComponentFactory.createTextArea(((DBService) super.data).getPresentation().getModel("notater"));
		notatTextArea.setRows(15);
		notatTextArea.setColumns(70);
            JScrollPane notatScroll = new JScrollPane(notatTextArea);
            final JEditorPane notatEditor = new JEditorPane();
            notatEditor.setEditable(false);
            HTMLEditorKit kit = new HTMLEditorKit();
            notatEditor.setEditorKit(kit);
            Document doc = kit.createDefaultDocument();
            notatEditor.setDocument(doc);
            data.getPresentation().getModel("notater").addPropertyChangeListener(new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
		notatEditor.setText(evt.getNewValue()+"");
            }
		});
		JScrollPane notatHtmlScroll = new JScrollPane(notatEditor);
            dataForm notatForm = new dataForm("Notat", "Notat");
            notatForm.getMainPanel().removeAll();
		notatScroll.setBorder(UiUtils.createRoundCornerBorder("Vare notater"));
		notatHtmlScroll.setBorder(UiUtils.createRoundCornerBorder("Vare notater HTML visning"));
            notatForm.add(notatScroll, BorderLayout.WEST);
            notatForm.add(notatHtmlScroll);
            tab.add("Notater", notatForm);

            // Normally formVedlegg is the Dokumenter tab. With new attachments or developer mode,
            // TableAttatchmentPanel becomes Dokumenter and formVedlegg moves to a Vedlegg tab.
            if (!Workbench.isNewVedlegg() && !Workbench.isDeveloperMode()) {
                formVedlegg vedleggForm = new formVedlegg(tab, vareidModel, data.getTable());
                tab.add("Dokumenter", vedleggForm);
            } else {
                final com.garrevex.cms.gui.TableAttatchmentPanel vedlegg = new TableAttatchmentPanel(super.data.getPresentation());
                
                tab.add("Dokumenter", vedlegg);
                formVedlegg vedleggForm = new formVedlegg(tab, vareidModel, data.getTable());

                  

                tab.add("Vedlegg", vedleggForm);
            }

            MerchandiseImageForm merchandiseImageView = new MerchandiseImageForm(super.data);
		tab.add("Bilde", merchandiseImageView);

            final MerchandiseSeriesComponent merchandiseSeriesComponent = new MerchandiseSeriesComponent(this);
            // The series component follows dbkey changes and starts from the current dbkey. The
            // serienr flag adds or removes its tab.
            data.getPresentation().addPropertyChangeListener("dbkey" , new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    merchandiseSeriesComponent.setMerchandiseId((String)evt.getNewValue());
                }
            });
            merchandiseSeriesComponent.setMerchandiseId(data.getPresentation().getModel("dbkey").getString());
            data.getPresentation().getModel("serienr").addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    if ((Boolean)evt.getNewValue()) {
                        tab.add("Serienr", merchandiseSeriesComponent);
                    }else {
                        tab.removeTab(merchandiseSeriesComponent);
                    }
                }
            });
            PropVarer propVarer = new PropVarer(super.data);
		tab.add("Egenskaper", propVarer);

            if (Workbench.isVinmonopolet()) {
                ProductInfo p = new ProductInfo(super.data);
                tab.add("Vinmonopolet", p);
            }
            if (Workbench.isDeveloperMode()) {


                if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014") && WooCommerceOptionPage.getConsumerKey() != null && WooCommerceOptionPage.getConsumerKey().length() > 10) {
                }
            }
        }

	/**
	 * Progress task that calls vareUtil.oppdaterValutakostpris after setting the progress text.
	 */
	private class UpdateCurrency extends ProgressRunnable {
		public UpdateCurrency(ZProgressDialog... dialog) {
			super("Oppdater valuta kostpris", dialog);
		}

		public void run() {
			setProgressText("Justerer priser...");
			vareUtil.oppdaterValutakostpris();
		}

	};

	private JMenu buildImportMenu() {
		JMenu menu = new ExtMenu("Import", 'I');
		populateImportMenu(menu);
		return menu;
	}
	
	/**
	 * Emptied first so it can be rebuilt; "Ny jobb" calls it again after a job is created so that
	 * the new job appears. Each import job from ImportMenuBuilder runs and then reloads the
	 * current record by its dbkey, so imported changes show up.
	 */
	private void populateImportMenu(final JMenu importMenu) {
	    importMenu.removeAll();
            
            importMenu.add(new AbstractAction("Ny jobb", GarrevexIcons.getIcon("images/16/magic-wand.png")) {

                public void actionPerformed(ActionEvent e) {
                    new CreateImportJobAction().actionPerformed(e);
                    populateImportMenu(importMenu);
                }
            });
            importMenu.addSeparator();
            
	    ImportMenuBuilder.buildMenu("Varer", new ImportMenuBuilderCallback() {

            public void addImportAction(final Action action, final ImportJob job) {
                importMenu.add(new AbstractAction(job.getName()) {
                    {
                        putValue(SHORT_DESCRIPTION, job.getDescription());
                    }

                    public void actionPerformed(ActionEvent e) {
                        action.actionPerformed(e);

                        getDBService().hente(4, ((varerObject)getDBService().getModel()).getDbkey());
                    }
                });
            }
        });

	// Fixed supplier imports are added after the job entries, each opening its own dialog
	// centered.
	importMenu.add(new AbstractAction("Jernia") {

            public void actionPerformed(ActionEvent e) {
                new JerniaImportDialog().showDialogInCenter();
            }
        });
	importMenu.add(new AbstractAction("Panduro") {

            public void actionPerformed(ActionEvent e) {
                new PanduroImportDialog(formVarer.this).showDialogInCenter();
            }
        });
	importMenu.add(new AbstractAction("Byggtorget") {

            public void actionPerformed(ActionEvent e) {
                new ByggtorgetImportDialog(formVarer.this).showDialogInCenter();
            }
        });
	}

    /**
     * The menu holds id changes, the currency cost update, production cost, stock value
     * adjustment, print, and then entries that depend on trade, licence and mode.
     */
    private JMenu buildRutinerMenu() {
    	JMenu menu = new ExtMenu("Rutiner", 'R');

        menu.add (new JMenuItem(endreVarenr));
        menu.add(new JMenuItem(new ChangeMerchandiseIdBatchAction()));

        menu.add(oppdatereValutapriser);
        
        // The intake-cost update is offered only in developer mode.
        if (Workbench.isDeveloperMode()) {
        	menu.addSeparator();
        	System.err.println("XXXXXXXXXXXXXXXXXXXXXXX");
        	menu.add(oppdatereInntakskostTilVare);
        	menu.addSeparator();
        	
        } 
        menu.add(new JMenuItem(new ShowUpdateProductionCostDialog()));
        // The dialog is built in the progress task only for an item that has a dbkey, and is shown
        // on the event thread. The form reloads only when the dialog's exit value is 1337.
        menu.add(new JMenuItem(new AbstractSimpleProgressAction("Juster lagerverdi", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable() {
                    @Override
                    public void run() {
                        final String vnr = ((varerObject)data.getModel()).getDbkey();
                        if (vnr != null) {
                            final FifoCostAdjustmentDialog fifoCostAdjustmentDialog = new FifoCostAdjustmentDialog(menu, vnr);
                            SwingUtilities.invokeLater(new Runnable() {
                                public void run() {
                                    fifoCostAdjustmentDialog.setPreferredSize(new Dimension(800, 600));
                                    fifoCostAdjustmentDialog.showDialogInCenter();
                                    if(((Integer) fifoCostAdjustmentDialog.getExitValue()).intValue() == 1337) {
                                        updatedata();
                                    }
                                    
                                }
                            });
                        }
                    }
                };
            }
        }));

        if (Workbench.isDeveloperMode()) {
            // The chosen file is read into memory once, so each getInputStream call returns a
            // fresh stream over the same bytes. A read error ends in an error box.
            menu.add(new AbstractAction("XLS import", GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

                public void actionPerformed(ActionEvent e) {
                    FileChooserAction fileChooserAction = new FileChooserAction("dagbokxls");
                    fileChooserAction.setSaveDialog(false);
                    fileChooserAction.setFileFilter(new XlsFileFilter());
                    fileChooserAction.actionPerformed(e);
                    final File selectedFile = fileChooserAction.getSelectedFile();
                    if (selectedFile != null && fileChooserAction.isResultApproved()) {
                        try {
                            final byte[] bytes = FileUtil.readBytes(selectedFile);
                            com.garrevex.olfi.services.rowcolumndataimporter.ImportSource importSource = new ImportSource() {

                                public InputStream getInputStream() {
                                    return new ByteArrayInputStream(bytes);
                                }

                                public String getSourceIdentifier() {
                                    return selectedFile.getAbsolutePath();
                                }
                            };
                            ImporterUI.showImportUI(ImportType.EXCEL97, new MerchandiseImporter(), importSource);
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox("Feil", "Det oppstod en feil ved import av filen", ex).showDialog();
                        }
                    }
                }
            });

            menu.add(new AbstractAction("Legg til etikett", GarrevexIcons.getIcon("images/16/add.png")) {

                public void actionPerformed(ActionEvent e) {
                	LabelComponent.ProductLabelComponent(((varerObject)data.getModel()));
                }
            });
                
        }
    	// The print submenu has printer and screen label output, with XML output added in
    	// developer mode; it is appended last.
    	JMenu printMenu = new JMenu("Print");
        printMenu.setIcon(GarrevexIcons.getIcon("images/16/package_print.png"));
        printMenu.add(new PrintLabelAction(PrintLabelAction.PRINT_PRINTER, this, PrintLabelAction.VIEW_MERCHANDISEFORM));
        printMenu.add(new PrintLabelAction(PrintLabelAction.PRINT_SCREEN, this, PrintLabelAction.VIEW_MERCHANDISEFORM));
        
        if (Workbench.isDeveloperMode()) {

        	printMenu.add(new PrintLabelAction(PrintLabelAction.PRINT_XML, this, PrintLabelAction.VIEW_MERCHANDISEFORM));	
        }
        
        // Wood trade items get the package routines. All others get the serial-number routine,
        // which requires a serial-managed item.
        if (Workbench.isTrelast()) {
            menu.addSeparator();
            menu.add(new SetvareSomPakkevare(this));
            menu.add(new NewPackageAction()); 
            menu.add(new ShowTransferPackageDialogAction());
            menu.add(new ChangePackageAction());
            menu.add(new PackageProductionAction(this));
            menu.add(new ShowUnregisterPackageForm(this));
            menu.addSeparator();
            menu.add(new ShowPackageBreakerDialogAction());
            menu.add(new SplitPackageAction());
            menu.add(new ShowUndeleteWoodworkPackageAction());  
            menu.add(new ShowPackageDeletionForm(this));
        }else {
            
            menu.add(new AbstractAction("Endre / registerere serienr", GarrevexIcons.getIcon("images/16/registry.png")) {
                public void actionPerformed(ActionEvent e) {
                    varerObject model = (varerObject) ((DBService)getDBService()).getModel();
                    if (!model.getSerienr()) {
                        MessageBox.createErrorMessageBox("Serienummerstyring", "For \u00e5 benytte rutinen m\u00e5 varen v\u00e6re serienummerstyrt").showDialog();
                        return;
                    }
                    StandardDialog standardDialog = new StandardDialog("Serienummer", "Endre serienummer for vare " + model.getVareid() + " - " + model.getVarenavn() , GarrevexIcons.getIcon("images/32/question.png") );
                    standardDialog.setView(new AddSeriesComponent(model));
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.showDialogInCenter();
                }
            });
        }
        // The WooCommerce entries need the licence product "30014" and a consumer key longer than
        // 10 characters. Both items use the same test.
        if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014") && WooCommerceOptionPage.getConsumerKey() != null && WooCommerceOptionPage.getConsumerKey().length() > 10) {
            menu.add(new JMenuItem(woocommerceAction));
        }

        if (LicenseManager.isProductBought(LicenseManager.getInstance().getCurrentLicense(), "30014") && WooCommerceOptionPage.getConsumerKey() != null && WooCommerceOptionPage.getConsumerKey().length() > 10) {
            menu.add(new JMenuItem(updateCreateProductAllMeltaraWoocommerce));
        }
        // Bulk update from Vinmonopolet needs Vinmonopolet mode and a subscription key longer than
        // 10 characters.
        if (Workbench.isVinmonopolet() && VmpOptionsPage.getRESTRICTED_primary_subscription_key() != null && VmpOptionsPage.getRESTRICTED_primary_subscription_key().length() > 10) {
            menu.add(new JMenuItem(VmpUtil.oppdaterAlleMineProdukterFraVinponopolet));
        }

        menu.addSeparator();

        menu.add(printMenu);
        return menu;
	}
    /**
     * 
     * When a ean is changed, the correct merchandiseid on the ean needs to be set correctly
     */
    public class eanidevent implements PropertyChangeListener {

	DBService eanData;
	DBService orgData;
	DBService varerData;
        


	public eanidevent(DBService eanData, DBService varerData,
			DBService orgData) {
		this.eanData = eanData;
		this.varerData = varerData;
		this.orgData = orgData;
		
		// On the item's "saveNew" event, a pending EAN that has an eanid is marked standard, saved
		// and marked unchanged, and the EAN grid is refreshed if the EAN form exists. With no
		// eanid, only the changed state is cleared.
		varerData.getPresentation().addPropertyChangeListener(new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent evt) {
					if (evt.getPropertyName().equalsIgnoreCase("saveNew")) {
						if (((eanObject)eanidevent.this.orgData.getModel()).getEanid() != null) {
							((eanObject)eanidevent.this.orgData.getModel()).setStandard(true);
							eanidevent.this.orgData.lagre(eanidevent.this.orgData.getModel());
							eanidevent.this.orgData.getPresentation().resetChanged();
							if (eanForm != null) {
								eanForm.grid();
								eanForm.grid();
							}
						} else {
							eanidevent.this.orgData.getPresentation().resetChanged();
						}
                                                
					}
				}
         });

	}

	public void propertyChange(PropertyChangeEvent evt) {
		// hvis form_varer ikke har dbkey så kan vi ikke endre ean siden eanet mest sannsynlig skal festes til den
		if (((varerObject)((varerObject)varerData.getModel())).getDbkey() == null) {
			if (((varerObject)varerData.getModel()).getVareid() != null) {
				((eanObject)orgData.getModel()).setVareid(((varerObject)varerData.getModel()).getVareid());
			}
			orgData.getPresentation().resetChanged();
			return;
		}
		// Runs only when the item data service reports a fetch status. Both presentations are
		// marked unchanged and the EAN query filters are cleared before the lookup.
		if (varerData.getHentStatus()) {
			orgData.getPresentation().resetChanged();
			eanData.getPresentation().resetChanged();
			eanData.clearPersistentWhere();
			eanData.clearWhere();
			
			if (evt.getNewValue() != null) {
				if (("" +evt.getNewValue()).length() == 0) {
				} else {

					// The entered EAN is fetched. If it belongs to an item, the form switches to
					// that item by setting vareid, focus returns to the EAN field, and the method
					// ends.
					eanData.hente(4, "" + evt.getNewValue() + "");
					if (((eanObject)eanData.getModel()).getVareid() != null && ((eanObject)eanData.getModel()).getVareid().length() != 0) {
						if (((varerObject)varerData.getModel()).getVareid().equalsIgnoreCase(((eanObject)eanData.getModel()).getVareid())) {
						}
						((varerObject)varerData.getModel()).setVareid(((eanObject)eanData.getModel()).getVareid());
						setEanFocus();
						return;
					} 
				}
				// Reached when the new value is empty or the EAN belongs to no item: the eanid
				// field is set back to its old value.
				orgData.getPresentation().getModel("eanid").setValue(evt.getOldValue());
				
			}
                    setEanFocus();   
		}
	}
}
    /**
     * Does nothing for a null or empty id. The form's persistent where is limited to that id. The
     * form is opened inside the current main dataForm when there is one, or as the current view
     * otherwise, and forste() then loads the record.
     */
    public static void openMerchandise(String id) {
        if (id == null || id.length() == 0) {
            return;
        }
        dataForm xform = new formVarer();
        xform.data.addPersistentWhere(((ObjectDataKey)xform.data.getModel()).getKey(), id, "=");
        xform.tittel = "Varer";
        if (dataForm.class.isAssignableFrom(UpdateManager.INSTANCE.getMainForm().getClass())) {
            xform.setSuperForm(((dataForm)UpdateManager.INSTANCE.getMainForm()).getMainForm(), null);
            ((dataForm)UpdateManager.INSTANCE.getMainForm()).setNewMainPanel(null, xform);
        } else {
            UpdateManager.INSTANCE.setCurrentView(xform);
        }
        xform.forste();
    }



    /**
     * Update field with merchandise cost if the changed purchase price is the current merchandise.
     */
    private class ProductionStandardChangeListener extends AbstractGlobalEventCommandListener {

        ProductionStandardChangeListener() {
            super("MERCHANDISE_COST_PRICE_CHANGED_GLOBALEVENT_COMMAND");
        }

        @Override
        public void globalCommand(GlobalEvent event) {
            PresentationModel presentation = data.getPresentation();
            Object bean = presentation.getBean();
            if (bean != null && bean instanceof varerObject) {
                varerObject currentMerchandise = (varerObject)bean;
                AbstractValueModel purchasePriceModelToUpdate = (AbstractValueModel)presentation.getModel("innkjopspris");

                Object eventData = event.getData();
                if (eventData != null && eventData instanceof PurchasePriceUpdatedEventData) {
                    PurchasePriceUpdatedEventData priceInformation = (PurchasePriceUpdatedEventData)eventData;
                    // The ids must match exactly, so events for other items leave the field as it
                    // is.
                    if (currentMerchandise.getVareid().equals(priceInformation.getMerchandiseId())) {
                        purchasePriceModelToUpdate.setValue(priceInformation.getNewPrice());
                    }
                }
            }
        }
    }
}
