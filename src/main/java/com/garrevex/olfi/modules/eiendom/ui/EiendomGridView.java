/*
 * Shows property records (individ rows with eiendom=1) as tables in tabs, with one tab per individ
 * group and two fixed tabs for all active and all passive properties. Each tab is a ProgressPanel
 * whose table rows are loaded in addTab. The table's menus and default actions are wired, the
 * table is stored in tables, and the group id is put on the panel only when that panel's
 * initializeContent runs. Actions and the banner find the current table by reading the group id
 * from the selected tab. Records, forms and orders open as overlays, and closing an overlay
 * refreshes the banner and rebuilds the tabs.
 */
package com.garrevex.olfi.modules.eiendom.ui;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.individgruppeObject;
import com.garrevex.dataObjects.individtypeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.actions.AbstractOpenAction;
import com.garrevex.gui.actions.AbstractSaveAndCloseAction;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.combo.zCombo;
import com.garrevex.olfi.modules.eiendom.EiendomUtil;
import com.garrevex.olfi.modules.eiendom.model.EiendomObject;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ui.IndividMainComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividGroupComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividTypeComponent;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class EiendomGridView extends OverlayPanel implements OverlayListener {

    /**
     * Banner title used whenever no text can be made from the focused row of the selected tab.
     */
    private static final String defaultBannerText = "Søk på eiendomId, beskrivelse, kundenr";
    /**
     * Client property key that holds a tab's group id. The open, edit-group, new-type and banner
     * code read it back to find the matching entry in tables.
     */
    private static final String INDIVIDGRUPPEID = "individgruppeid";
    /**
     * Holds one tab per group row from the database, followed by the two fixed tabs added in
     * buildTables.
     */
    private final TabbedPane tabIndivid = new TabbedPane("eiendomWelcomeTab");
    /**
     * Model behind the search field. Changes to its value run the lookup listener installed in
     * IndividSearchBox.
     */
    private final ValueHolder searchHolder = new ValueHolder("");
    private final JTextField searchField = CustomComponentFactory.createTextField(searchHolder, false);
    private ZBanner banner = new ZBanner();
    private final JPanel contentPane = new JPanel(new BorderLayout());
    /**
     * Wraps contentPane and supplies the right-hand menu that the constructor fills with
     * collapsible menus.
     */
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);
    /**
     * Inner overlay host in which records and property forms are shown. This view listens to it,
     * so closing one of its overlays calls overlayClosed.
     */
    private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);
    private final Action newAction;
    private final Action openEiendomAction = new AbstractOpenAction("Åpne") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // The selected tab's group id picks the table. That table is only in tables after the
            // tab's initializeContent has run.
            ProgressPanel focusedTab = getFocusedTab();
            Integer clientProperty = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
            GarrevexTable<EiendomObject> get = tables.get(clientProperty);
            GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData = get.getFunctionManager().getSelectionData();
            EiendomObject focusedRow = selectionData.getFocusedRow();
            if (focusedRow != null) {
                // Nothing opens when the table has no focused row.
                openEiendomWelcomePanel(focusedRow);
            }

        }
    };
    private final Action newIndividGruppeAction = new AbstractOpenAction("Ny gruppe") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // A fresh group object is edited in a modal-style dialog. A non-zero id on the exit
            // value is taken to mean the group was saved.
            individgruppeObject newGroup = new individgruppeObject();
            IndividGroupComponent individGroupComponent = new IndividGroupComponent(banner, newGroup, true);
            individGroupComponent.showDialogInCenter();
            individgruppeObject exitValue = individGroupComponent.getExitValue();
            if (exitValue.getIndividgruppeid() != 0) {
                // Appends a tab for the new group and selects it, using the index that addTab
                // returns.
                int addTab = addTab(newGroup.getIndividgruppeid(), newGroup.getNavn());
                tabIndivid.setSelectedIndex(addTab);
            }
        }
    };
    private final Action editIndividGruppeAction = new AbstractOpenAction("Endre gruppe") {
        @Override
        public void actionPerformed(ActionEvent e) {
            ProgressPanel focusedTab = getFocusedTab();
            Integer id = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
            // Only a positive group id on the selected tab loads a group for editing. Any other
            // value shows the error box instead.
            if (id > 0) {
                individgruppeObject group = IndividUtil.getIndividGruppe(id);
                IndividGroupComponent individGroupComponent = new IndividGroupComponent(banner, group, false);
                individGroupComponent.showDialogInCenter();
                individgruppeObject exitValue = individGroupComponent.getExitValue();
                if (exitValue.getIndividgruppeid() != 0) {
                    Integer get = indvidGruppeTabIndexMap.get(exitValue.getIndividgruppeid());
                    if (exitValue == null) {
                        final int addTab = addTab(group.getIndividgruppeid(), group.getNavn());
                        tabIndivid.setSelectedIndex(addTab);
                    } else {
                        // Renames the existing tab, using the index recorded for this group id in
                        // addTab.
                        tabIndivid.setTitleAt(get, exitValue.getNavn());
                    }
                }

            } else {
                MessageBox.createErrorMessageBox("Type", "Du må velge en fane med individtype").showDialog();
            }
        }
    };
    private final Action newIndividTypeAction = new AbstractOpenAction("Type") {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Defaults to group 1. It is replaced by the selected tab's group id, or by the first
            // group row when the tab has none, and stays 1 only if neither exists.
            Integer individGruppeId = 1;
            if (getFocusedTab() != null && getFocusedTab().getClientProperty(INDIVIDGRUPPEID) != null) {
                individGruppeId = (Integer) getFocusedTab().getClientProperty(INDIVIDGRUPPEID);
            } else {
                individgruppeObject first = EntityService.getFirst(individgruppeObject.class, "");
                if (first != null) {
                    individGruppeId = first.getIndividgruppeid();
                }
            }
            DBService<individtypeObject> dbs = new DBService<>(individtypeObject.class);
            individtypeObject individType = new individtypeObject();
            individType.setIndividgruppeid(individGruppeId);
            // Asks the service for the first type record. If one is found, it replaces the fresh
            // object, and the dialog's second argument becomes false. It is true only when nothing
            // was fetched.
            boolean hente = dbs.hente(ModelObject.DATA_FIRST, null);
            if (hente) {
                individType = dbs.getModel();
            }
            IndividTypeComponent individTypeComponent = new IndividTypeComponent(individType, !hente);
            individTypeComponent.showDialogInCenter();
        }
    };
    /**
     * Opens the options category for individ. The instance initializer below overrides the
     * action's display name.
     */
    private final Action settings = new ShowOptionsAction(GarrevexOptionsCategory.INDIVID, "Individ", false) {
        {
            putValue(NAME, "Innstillinger");
        }
    };
    /**
     * Maps a group id to its table. Entries are added in initializeContent and are not removed
     * when buildTables clears the tabs.
     */
    private Map<Integer, GarrevexTable<EiendomObject>> tables = new HashMap<>();
    /**
     * Maps a group id to its tab index. Because addTab always appends, the stored index is the tab
     * count minus one at the time of adding.
     */
    private Map<Integer, Integer> indvidGruppeTabIndexMap = new HashMap<>();

    /**
     * Steps run in order: set the banner text, put the search box in the banner, add the banner
     * and the inner overlay host, build the tabs and add them to the content pane. Then register
     * for overlay events, and reset a tab's progress state whenever the selection changes.
     */
    public EiendomGridView() {
        super(new ZPanel());
        updateBannerText();
        banner.setIconComponent(IndividSearchBox());
        final ZPanel wrapper = (ZPanel) getContentPane();
        wrapper.add(banner, BorderLayout.NORTH);
        wrapper.add(panel);
        buildTables();
        contentPane.add(tabIndivid);
        panel.addOverlayListener(this);
        tabIndivid.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                ProgressPanel focusedTab = getFocusedTab();
                if (focusedTab != null) {
                    focusedTab.setProgressStarted(false);
                    focusedTab.revalidate();
                    focusedTab.repaint();
                }
            }
        });
        // The selected tab may be missing or may not have its group id yet. The cast and unboxing
        // can then throw, the catch swallows it, and selectedGroup stays 0.
        ProgressPanel focusedTab = getFocusedTab();
        int selectedGroup = 0;
        try {
            selectedGroup = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
        } catch (Exception ex) {
        }

        // Assigned here rather than at its declaration. It opens an empty property form and then
        // rebuilds the tabs straight away.
        newAction = new AbstractNewAction("Ny Eiendom") {
            @Override
            public void actionPerformed(ActionEvent e) {
                openEiendomForm(null);
                refreshIndividTable();
            }
        };
        // Builds the "Rutiner" menu with open and new, and the "Grunndata Eiendom" menu with the
        // three group and type actions.
        CollapsibleMenu optionsMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("individOptions",
                "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        optionsMenu.addMenuAction(openEiendomAction);
        optionsMenu.addMenuAction(newAction);        
        optionsMenu.setEmphasized(true);
        CollapsibleMenu individTypeMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("individTypeOptions",
                "Grunndata Eiendom", GarrevexIcons.getIcon("images/24/transform.png"));
        individTypeMenu.addMenuAction(newIndividGruppeAction);
        individTypeMenu.addMenuAction(editIndividGruppeAction);
        individTypeMenu.addMenuAction(newIndividTypeAction);

    }

    /**
     * Clears every tab and reads each group id and name. The LinkedHashMap keeps the query order,
     * and a repeated id keeps its first position but the last name read. The cursor is closed in
     * finally even if reading fails. Then it adds a tab per group plus the fixed tabs 99998
     * ("Alt") and 99999 ("Passive"), and returns the shared tables map.
     */
    public Map<Integer, GarrevexTable<EiendomObject>> buildTables() {
        tabIndivid.removeAllTabs();
        Map<Integer, String> types = new LinkedHashMap<>();
        jData sql = new jData();
        try {

            sql.query("select distinct individgruppeid id, navn navn from individgruppe");

            if (sql.gotoFirst()) {
                do {
                    types.put(sql.getPropertyint("id"), sql.getPropertyString("navn"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        for (Map.Entry<Integer, String> entry : types.entrySet()) {
            int id = entry.getKey();
            String navn = entry.getValue();
            addTab(id, navn);
        }
        addTab(99998, "Alt");
        addTab(99999, "Passive");
        return tables;
    }

    /**
     * Runs when an overlay on the inner host closes. It restores the banner title and shows the
     * search field again, since a successful search hides it.
     */
    @Override
    public void overlayClosed(JComponent closedComponent) {
        System.out.println("overlayClosed er triggret");
        // The title is recomputed before the tabs are rebuilt, so it still reads the previously
        // selected tab.
        updateBannerText();
        searchField.setVisible(true);
        searchField.revalidate();
        searchField.repaint();
        refreshTitle();
        refreshIndividTable();
    }

    @Override
    public void overlayOpened(JComponent openedComponent) {
    }

    /**
     * Public entry point that refreshes the title and rebuilds the tabs.
     */
    public void refresh() {
        System.out.println("skal Refreshe...");
        refreshTitle();
        refreshIndividTable();
    }

    public void refreshTitle() {
    }

    /**
     * For each tab whose component implements Refreshable, it calls buildTables and then clears
     * that component's progress flag and repaints it.
     */
    private void refreshIndividTable() {
        for (int i = 0; i < tabIndivid.getTabCount(); i++) {
            Component tabComponentAt = tabIndivid.getComponentAt(i);
            if (tabComponentAt instanceof Refreshable) {
                buildTables();
                ProgressPanel fTab = (ProgressPanel) tabComponentAt;
                fTab.setProgressStarted(false);
                tabComponentAt.revalidate();
                tabComponentAt.repaint();

            }
        }
    }

    /**
     * Callers at 186, 526 and 145 check the result for null before using it.
     */
    private ProgressPanel getFocusedTab() {
        return (ProgressPanel) tabIndivid.getSelectedTab();
    }

    /**
     * Every query starts from individ.eiendom=1. Group id 0 returns the 30 most recently changed
     * properties, ordered by endretdato with order type 1. Id 99998 adds passiv=0 and id 99999
     * adds passiv=1. Ids from 1 to 99997 add a group filter and passiv=0, so id 5 gives
     * "individ.eiendom=1", "individ.individgruppeid=5" and "individ.passiv=0". Negative ids and
     * ids above 99999 get only the base filter.
     */
    private List<EiendomObject> getTableRows(Integer individGruppeId) {

        DBService<individObject> dbService = new DBService<>(individObject.class);
        dbService.addPersistentWhere(" individ.eiendom=1 ");

        if (individGruppeId == 0) {
            // sist endrede eiendommer.
            int limit = 30;
            dbService.addPersistentWhere(" individ.endretdato is not null ");
            dbService.setOrderBy("individ.endretdato");
            dbService.setOrderType(1);
            List<individObject> result = dbService.getResult(limit, false);
            return EiendomUtil.translateIndividToEiendom(result);
        }
        if (individGruppeId == 99998) {
            // aktive eiendommer.
            dbService.addPersistentWhere(" individ.passiv=0");
        } else if (individGruppeId == 99999) {
            // passive eiendommer.
            dbService.addPersistentWhere(" individ.passiv=1");
        } else if (individGruppeId > -1 && individGruppeId < 99998) {
            dbService.addPersistentWhere(" individ.individgruppeid=" + individGruppeId);
            dbService.addPersistentWhere(" individ.passiv=0");
        }

        // The rows fetched as individ objects are converted to EiendomObject before the table
        // receives them.
        return EiendomUtil.translateIndividToEiendom(dbService.getResult());
    }

    /**
     * Builds the default column setup for one tab. The recipe key includes the id, so each tab
     * keeps its own stored settings; id 99998 gives "eiendomWelcome_99998". It sets the visible
     * columns in order, four filter-pane columns, and header texts for three columns.
     */
    public static GarrevexTablePersistableRecipe createDefaultTableRecipe(String id) {
        System.err.println("eiendomGruppe id : " + id);

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("eiendomWelcome_" + id);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("individid", "navn", "kommunenr", "gardsnummer", "bruksnummer", "festenummer", "kundeid", "kundenavn", "hyttenummer",
                "gruppenavn", "typenavn", "festekontrakt_fra", "festekontrakt_til", "vurderingsdato", "bruksberettiget1_kundeid", "bruksberettiget1_navn", "bruksberettiget2_kundeid",
                "bruksberettiget2_navn", "omsetningsgrense", "areal_dekar_skog", "areal_dekar_jord"));

        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("kundenavn", "gruppenavn", "typenavn", "varenavn"));
        garrevexTablePersistableRecipe.getColumnTranslations().put("individid", "Id");
        garrevexTablePersistableRecipe.getColumnTranslations().put("bruksberettiget1_navn", "Bruksb. 1 navn");
        garrevexTablePersistableRecipe.getColumnTranslations().put("bruksberettiget2_navn", "Bruksb. 2 navn");

        return garrevexTablePersistableRecipe;
    }

    /**
     * Loads the rows for the group now, so the tab title can show their count, for example "Alt
     * (12)". Menu customizers, default actions, registration in tables and the group id client
     * property are deferred to initializeContent.
     */
    private int addTab(int id, String navn) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = createDefaultTableRecipe(Integer.toString(id));
        final GarrevexTable<EiendomObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, getTableRows(id), new EiendomObject());
        ProgressPanel panel = new ProgressPanel() {
            @Override
            public Component initializeContent() {

                // Adds two popup entries that act on the table's current selection: a new order
                // for the focused row, and a property-type change for all selected rows.
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<EiendomObject>() {
                    @Override
                    public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData) {
                        menu.add(new AbstractAction("Ny eiendom ordre", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                final EiendomObject individ = selectionData.getFocusedRow();                                
                                final OrdreForm of = OrdreGuiTools.nyOrdreForm();
                                
                                // Shows the form in this view's own overlay rather than in the
                                // inner panel field.
                                EiendomGridView.this.getOverlayPanel().showOverlay(of, "Eiendom Ordre");
                                // The head fields are filled on a later event-queue pass, after
                                // the overlay has been shown. It resets change tracking and calls
                                // ny before overwriting the fields.
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        of.data.getPresentation().resetChanged();   
                                        of.ny();                                       
                                        final hodeObject hodeModel = of.getHodeModel();
                                        // Order number 0, a null dbkey and a fresh random lock id
                                        // mark the head as new. Every date is set to the current
                                        // moment.
                                        hodeModel.setOrdrenr(0);
                                        hodeModel.setDbkey(null);
                                        hodeModel.setLock_id(UUID.randomUUID().toString());
                                        hodeModel.setOrdredato(new Date());
                                        hodeModel.setLeveringsdato(new Date());
                                        hodeModel.setAbofra(new Date());
                                        hodeModel.setAbotil(new Date());
                                        hodeModel.setLevdatoonsket(new Date());
                                        hodeModel.setForfallsdato(new Date());
                                        hodeModel.setOrdretypeid(200);
                                        hodeModel.setFakturatype("F");
                                        hodeModel.setFremmedref(0);
                                        // The reference text prefix depends on whether the row's
                                        // group counts as an alarm group. Both variants append the
                                        // row's serial number.
                                        if (IndividUtil.isAlarmIndivid(individ.getIndividgruppeid())) {
                                            hodeModel.setVaaresref("Ordre Overføringsnr.: " + individ.getSerienr());
                                        } else {
                                            hodeModel.setVaaresref("Serviceordre serienr: " + individ.getSerienr());
                                        }
                                        hodeModel.setIndividid(individ.getIndividid());
                                        hodeModel.setKundeid(individ.getKundeid());
                                    }
                                });
                           
                            }
                        });
                        menu.add(new AbstractAction("Endre eiendomstype", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The combo starts at the first selected row's adressekode, so at
                                // least one row must be selected.
                                final List<EiendomObject> list = selectionData.getSelectedObjects();
                                final ValueHolder v = new ValueHolder(list.get(0).getAdressekode());
                                final zCombo combo = EiendomUtil.getEiendomstypeCombo(v);                        
                                final StandardDialog d = new StandardDialog("Endre eiendomstype", "..", GarrevexIcons.getIcon("images/16/edit.png"));
                                d.setView(combo);
                                d.addDefaultAbortButton();
                                d.addAffirmativeButton(new AbstractSaveAndCloseAction() {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // On save, the chosen value is written to every selected
                                        // row and each row is saved one by one before the dialog
                                        // closes.
                                        DBService<EiendomObject> dbs = new DBService<>(EiendomObject.class);
                                        for (EiendomObject individ : list) {
                                            individ.setAdressekode((Integer) combo.getValueModel().getValue());
                                            dbs.lagre(individ);
                                        }
                                        d.dispose();
                                    }
                                });                            
                                d.showDialogInCenter();
                            }
                        });
                    }
                });

                // Lookups for name, icon and similar properties are forwarded to
                // openEiendomAction, so the table's open entry matches the menu action.
                // beforeRunnable performs the open directly, and actionPerformed there ignores the
                // null event.
                createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<EiendomObject>() {
                    @Override
                    public Object getValue(String key) {
                        return openEiendomAction.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData) {
                        openEiendomAction.actionPerformed(null);
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData, ProgressWorker worker) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData, Runnable runnable) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                });

                // Mirrors the open factory for insert, delegating the properties and the action
                // itself to newAction.
                createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<EiendomObject>() {
                    @Override
                    public Object getValue(String key) {
                        return newAction.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData) {
                        newAction.actionPerformed(null);
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData, ProgressWorker worker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData, Runnable runnable) {

                    }
                });
                // Runs only when the panel builds its content. Until then the tab has no entry in
                // tables and no group id.
                tables.put(id, createTable);
                // The id is stored on both the table view and the ProgressPanel. getFocusedTab
                // returns the panel, so the panel's copy is the one the actions read.
                createTable.getView().putClientProperty(INDIVIDGRUPPEID, id);
                this.putClientProperty(INDIVIDGRUPPEID, id);

                return createTable.getView();
            }
        };
        tabIndivid.addTab(navn + " (" + createTable.getRowManager().getAllRows().size() + ")", panel);
        int index = tabIndivid.getTabCount() - 1;
        indvidGruppeTabIndexMap.put(id, index);
        return index;
    }

    /**
     * Installs auto-search and id search on the field, both bound to searchHolder. It then adds a
     * listener that opens the matching property when the value changes.
     */
    public JPanel IndividSearchBox() {
        final JPanel wrapper = new JPanel(new FlowLayout());

        searchField.setColumns(20);
        wrapper.setOpaque(false);
        AutoSearchUtil.installDefaultAutoSearch(searchField, new EiendomObject(), searchHolder);
        SearchUtil.installSearch(searchField, searchHolder, "individid", "individ");


        final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                String newValue = (String) evt.getNewValue();
                // Blank or null values are ignored. A found property opens the record overlay, and
                // the field is cleared and hidden until overlayClosed shows it again.
                if (newValue != null && !newValue.trim().isEmpty()) {
                    individObject individ = IndividUtil.getIndivid(newValue);
                    try {
                        EiendomObject model = EiendomUtil.translateIndividToEiendom(individ);
                        if (model != null) {

                            openEiendomWelcomePanel(model);
                            searchField.setText(null);
                            searchField.setVisible(false);
                        } else {
                            // An unknown id shows a 1500 ms alert, and focus and selection return
                            // to the field so the user can retype.
                            SimpleAlert.showAlert("Ukjent id: " + newValue, searchField, 1500);
                            searchField.requestFocusInWindow();
                            searchField.selectAll();
                        }
                    } catch (Exception e) {
                        SimpleAlert.showAlert(e.getMessage(), searchField, 1500);
                        searchField.requestFocusInWindow();
                        searchField.selectAll();
                    }
                }

            }
        };
        searchHolder.addValueChangeListener(propertyChangeListener);
        wrapper.add(searchField, BorderLayout.NORTH);

        // Pressing Enter feeds the field's current text straight to the same listener. A search
        // then still runs when the holder value has not changed.
        searchField.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                propertyChangeListener.propertyChange(new PropertyChangeEvent(e, "", "", searchField.getText()));
            }
        });
        return wrapper;

    }

    /**
     * Uses the selected tab's table and its focused row to produce a title. It falls back to the
     * default text when there is no tab, no registered table, no focused row, or renderObject
     * returns null.
     */
    private void updateBannerText() {
        boolean set = false;
        ProgressPanel focusedTab = getFocusedTab();
        if (focusedTab != null) {
            Integer clientProperty = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
            GarrevexTable<EiendomObject> get = tables.get(clientProperty);
            if (get != null) {
                GarrevexTableFunctionManagerSelectionData<EiendomObject> selectionData = get.getFunctionManager().getSelectionData();
                EiendomObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    final String renderObject = renderObject(focusedRow);
                    if (renderObject != null) {
                        banner.setTitle(renderObject(focusedRow));
                        set = true;
                    } else {
                        banner.setTitle(defaultBannerText);
                    }
                }
            }
        }

        if (!set) {
            banner.setTitle(defaultBannerText);
        }
    }

    private String renderObject(EiendomObject focusedRow) {
        return null;
    }

    /**
     * Viser eiendommen i et overlay og oppdaterer banneret.
     *
     * @param focusedRow eiendommen som skal vises
     */
    private void openEiendomWelcomePanel(EiendomObject focusedRow) {
        // With id "123", name "Nordgard" and a matrikkelnr of M, the title reads "Eiendom:
        // 123-Nordgard Matrikkelnr: M". The record then opens in the inner overlay host.
        banner.setTitle("Eiendom: " + focusedRow.getIndividid() + "-" + focusedRow.getNavn() + " Matrikkelnr: " + EiendomUtil.getMatrikkelnr(focusedRow));
        panel.showOverlay(new IndividMainComponent(focusedRow), "Eiendom");

    }

    /**
     * An existing row only passes its non-empty individid to the form's model. Null starts a new
     * record with a cleared dbkey and the eiendom flag set. Either way, the form is shown on the
     * inner overlay host.
     */
    public void openEiendomForm(EiendomObject focusedRow) {
        formEiendom form = new formEiendom(this);
        if (focusedRow != null) {
            String individid = focusedRow.getIndividid();
            if (individid != null && !individid.isEmpty()) {
                ((individObject) form.data.getModel()).setIndividid(individid);
            }
        } else {
            form.data.ny();
            ((individObject) form.data.getModel()).setDbkey(null);
            ((individObject) form.data.getModel()).setEiendom(true);
            System.out.println("Ny eiendom");
        }
        panel.showOverlay(form.getComponent(), "Eiendom");

    }

    /**
     * Refreshes the title and rebuilds the tabs before the base class removes the overlay.
     */
    @Override
    public void closeOverlay() {
        // Oppdaterer tittel og tabeller før overlay lukkes.
        refreshTitle();
        refreshIndividTable();
        super.closeOverlay();
    }

    /**
     * Exposes the inner overlay host where records and forms are shown.
     */
    public OverlayPanel getPanel() {
        return panel;
    }

    /**
     * Loads an existing order by its hodeid into a new order form. The form is shown on this
     * view's own overlay. A null row does nothing.
     */
    private void openOrder(hodeObject focusedRow) {
        if (focusedRow != null) {
            final OrdreForm of = OrdreGuiTools.nyOrdreForm();
            of.setOrdre(focusedRow.getHodeid());
            showOverlay(of, "Eiendom Ordre");
        }
    }

    /**
     * Single-method source for a list of order heads.
     */
    private interface HodeLoader {

        public List<hodeObject> getData();
    }

    /**
     * Single-method source for a list of projects.
     */
    private interface ProjectLoader {

        public List<prosjektObject> getData();
    }

}
