/*
 * Builds the service start screen: a banner holding an individ search field, a main tab pane with
 * four project-status tables, a serial-number search tab and an "Individer" tab that nests one
 * individ table per group, plus collapsible right-hand menus of routines, master-data dialogs and
 * reports. Individ tables register themselves in the tables map and tag their tab with a group id
 * under INDIVIDGRUPPEID, and most actions find the current table through that id on the selected
 * individ tab. Two overlay layers are used: the inner panel shows individs and note searches and
 * reports its closing through overlayClosed, while the outer panel itself shows projects, orders
 * and reports and refreshes tab counts in closeOverlay. Field initializers create the project
 * loaders before the constructor runs, buildTables must fill the individ tabs before newAction is
 * built, and refreshTitle relies on the four status tabs being added first.
 */
package com.garrevex.olfi.modules.individ.ui;

import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.alarm_resp_stationObject;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.idtabellObject;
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
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayListener;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.view.interfaces.Refreshable;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dashboardgadgets.myarea.servicesearch.SearchForServiceGadget;
import com.garrevex.olfi.modules.individ.IndividUtil;
import com.garrevex.olfi.modules.individ.ServiceUtil;
import com.garrevex.olfi.modules.individ.options.IndividOptionPage;
import com.garrevex.olfi.modules.individ.service.ChangeGroupDialog;
import com.garrevex.olfi.modules.individ.service.ChangeTypeDialog;
import com.garrevex.olfi.modules.individ.service.ServiceComponent;
import com.garrevex.olfi.modules.individ.service.ServiceDeltagere;
import com.garrevex.olfi.modules.individ.ui.actions.EditServiceGroupsAction;
import com.garrevex.olfi.modules.individ.ui.actions.EditServiceTypeAction;
import com.garrevex.olfi.modules.individ.ui.actions.NewIndividAction;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderDialog;
import com.garrevex.olfi.modules.individ.ui.createserviceorder.CreateServiceOrderModel;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividAlarmRespStationComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividGroupComponent;
import com.garrevex.olfi.modules.individ.ui.grunndata.IndividTypeComponent;
import com.garrevex.olfi.modules.individ.ui.serienummersearch.SerienrSearcher;
import com.garrevex.olfi.modules.individ.utils.PromRow;
import com.garrevex.olfi.modules.individ.utils.PromService;
import com.garrevex.olfi.modules.ordre.OrdreForm;
import com.garrevex.olfi.modules.ordre.utils.OrdreGuiTools;
import com.garrevex.olfi.modules.project.gui.ProjectMenu;
import com.garrevex.olfi.modules.project.gui.ProjectTableUtil;
import com.garrevex.olfi.modules.project.reports.projectoverview.ProjectOverviewReport;
import com.garrevex.olfi.modules.project.util.ProjectComponent;
import com.garrevex.olfi.view.actions.OpenCustomer;
import com.garrevex.olfi.view.actions.OpenMerchandise;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registers itself as listener on the inner overlay panel so that closing an individ or
 * note-search overlay restores the banner, the search field and the tab titles.
 */
public class ServiceWelcomePanel extends OverlayPanel implements OverlayListener {

    /**
     * Shown in the banner whenever no row-specific title is set, both at start-up and after an
     * overlay closes.
     */
    private static final String defaultBannerText = "Søk på Individid, beskrivelse, kundenr eller serienr";

    /**
     * Client-property key holding the group id of an individ tab and of its table view; real
     * groups use their database id, while 0, -1 and -2 mark the "last changed", "ALLE" and
     * "PASSIVE" tabs built in buildTables.
     */
    private static final String INDIVIDGRUPPEID = "individgruppeid";

    /**
     * Nested inside tabMain as its "Individer" tab; every tab in it is a ProgressPanel created by
     * addTab, which getFocusedTab relies on when it casts.
     */
    private final TabbedPane tabIndivid = new TabbedPane("individWelcomeTab");
    private final TabbedPane tabMain = new TabbedPane("serviceMainTab");
    /**
     * Bound to searchField and watched by the listener installed in IndividSearchBox, so any new
     * non-blank value triggers an individ lookup.
     */
    private final ValueHolder searchHolder = new ValueHolder("");
    private final javax.swing.JTextField searchField = CustomComponentFactory.createTextField(searchHolder, false);
    private ZBanner banner = new ZBanner();
    private final JPanel contentPane = new JPanel(new BorderLayout());
    /**
     * Adds the right-hand collapsible menus around contentPane; the menus are created on it in the
     * constructor.
     */
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);
    /**
     * Inner overlay layer that wraps the menus and tabs; individs and note searches open here,
     * while projects, orders and reports open on this panel's own overlay.
     */
    private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);

    /**
     * Opens the focused row of whichever individ tab is selected: the tab's group id picks the
     * table from the tables map, which addTab's initializeContent fills, so the tab must have
     * loaded its content before this runs.
     */
    private final Action openIndividAction = new AbstractOpenAction("Åpne") {
        public void actionPerformed(ActionEvent e) {
            ProgressPanel focusedTab = getFocusedTab();
            Integer clientProperty = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
            GarrevexTable<individObject> get = tables.get(clientProperty);
            GarrevexTableFunctionManagerSelectionData<individObject> selectionData = get.getFunctionManager().getSelectionData();
            individObject focusedRow = selectionData.getFocusedRow();
            // Nothing opens when the table has no focused row.
            if (focusedRow != null) {
                openIndivid(focusedRow);
            }

        }
    };

    /**
     * The gadget is handed the inner panel's overlay so the note search and anything it opens stay
     * inside that layer.
     */
    private final Action searchfreetextServiceAction = new AbstractOpenAction("Søk i notater") {
        public void actionPerformed(ActionEvent e) {
            SearchForServiceGadget searchForServiceGadget = new SearchForServiceGadget(panel.getOverlayPanel());
            panel.showOverlay(searchForServiceGadget.getComponent(), "Søk i servicenotater");
        }
    };

    /**
     * Assigned in the constructor rather than here because it needs the group id of the focused
     * individ tab, which exists only after buildTables.
     */
    private final Action newAction;
    private final Action newServiceAction = new AbstractNewAction("Ny service") {
        public void actionPerformed(ActionEvent e) {
            new CreateServiceOrderDialog(ServiceWelcomePanel.this).showDialogInCenter();
        }
    };
    /**
     * Opens the group dialog in create mode; a non-zero id on the exit value counts as a saved
     * group, and the new tab is appended after "PASSIVE" and selected.
     */
    private final Action newIndividGruppeAction = new AbstractOpenAction("Ny gruppe") {
        public void actionPerformed(ActionEvent e) {

            individgruppeObject individgruppeObject = new individgruppeObject();
            IndividGroupComponent individGroupComponent = new IndividGroupComponent(banner, individgruppeObject, true);
            individGroupComponent.showDialogInCenter();
            individgruppeObject exitValue = individGroupComponent.getExitValue();
            if (exitValue.getIndividgruppeid() != 0) {
                // addTab returns the appended index, tabCount - 1, which is then selected.
                int addTab = addTab(individgruppeObject.getIndividgruppeid(), individgruppeObject.getNavn());
                tabIndivid.setSelectedIndex(addTab);
            }
        }
    };

    /**
     * Edits the group of the selected individ tab; only positive ids are real groups, so the
     * synthetic tabs 0, -1 and -2 fall through to the error message.
     */
    private final Action editIndividGruppeAction = new AbstractOpenAction("Endre gruppe") {
        public void actionPerformed(ActionEvent e) {

            ProgressPanel focusedTab = getFocusedTab();
            Integer id = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
            if (id > 0) {
                individgruppeObject individgruppeObject =
                        IndividUtil.getIndividGruppe(id);
                // false opens the dialog in edit mode for the loaded group.
                IndividGroupComponent individGroupComponent = new IndividGroupComponent(banner, individgruppeObject, false);
                individGroupComponent.showDialogInCenter();
                individgruppeObject exitValue = individGroupComponent.getExitValue();
                if (exitValue.getIndividgruppeid() != 0) {
                    // The tab's position comes from indvidGruppeTabIndexMap, which addTab filled
                    // when the tab was appended.
                    Integer get = indvidGruppeTabIndexMap.get(exitValue.getIndividgruppeid());
                    if (exitValue == null) {
                        int addTab = addTab(individgruppeObject.getIndividgruppeid(), individgruppeObject.getNavn());
                        tabIndivid.setSelectedIndex(addTab);
                    } else {
                        // After a save the existing tab is retitled with the group's name from the
                        // dialog.
                        tabIndivid.setTitleAt(get, exitValue.getNavn());
                    }

                }
            } else {
                MessageBox.createErrorMessageBox("IndividType", "Du må velge en fane med individtype").showDialog();
            }

        }
    };

    /**
     * Opens the individ type dialog; the group id defaults to 1, is replaced by the focused tab's
     * id when one is set, and otherwise by the first group EntityService returns.
     */
    private final Action newIndividTypeAction = new AbstractOpenAction("Individtype") {
        public void actionPerformed(ActionEvent e) {
            Integer individGruppeId = 1;
            if (getFocusedTab() != null && getFocusedTab().getClientProperty(INDIVIDGRUPPEID) != null) {
                individGruppeId = (Integer) getFocusedTab().getClientProperty(INDIVIDGRUPPEID);
            } else {
                individgruppeObject first = EntityService.getFirst(individgruppeObject.class, "");
                if (first != null) {
                    individGruppeId = first.getIndividgruppeid();
                }
            }
            DBService<individtypeObject> dbs = new DBService<individtypeObject>(individtypeObject.class);
            individtypeObject individTypeObject = new individtypeObject();
            individTypeObject.setIndividgruppeid(individGruppeId);
            // Tries to load the first stored individ type; if one exists the dialog edits that
            // record and the group id prepared above is not applied to it.
            boolean hente = dbs.hente(ModelObject.DATA_FIRST, null);
            if (hente) {
                individTypeObject = dbs.getModel();
            }
            // The second argument is true only when no record was loaded, so the dialog then works
            // on the fresh object.
            IndividTypeComponent individTypeComponent = new IndividTypeComponent(individTypeObject, !hente);
            individTypeComponent.showDialogInCenter();

        }
    };

    /**
     * Opens the alarm response station dialog on the first stored station, or on a new object when
     * none exists, in the same way newIndividTypeAction handles types.
     */
    private final Action newAlarmStationAction = new AbstractOpenAction("Utrykningstasjon") {
        public void actionPerformed(ActionEvent e) {
            Integer id = (Integer) getFocusedTab().getClientProperty(INDIVIDGRUPPEID);
            DBService<alarm_resp_stationObject> dbs = new DBService<alarm_resp_stationObject>(alarm_resp_stationObject.class);
            alarm_resp_stationObject alarmRespStationObject = new alarm_resp_stationObject();
            boolean first = dbs.hente(ModelObject.DATA_FIRST, null);
            if (first) {
                alarmRespStationObject = dbs.getModel();
            }
            IndividAlarmRespStationComponent individAlarmRespStationComponent = new IndividAlarmRespStationComponent(alarmRespStationObject, !first);
            individAlarmRespStationComponent.showDialogInCenter();
        }
    };

    /**
     * Only forwards to showServiceReport, so the menu entry and the project popup menu share one
     * implementation.
     */
    private final Action showReportAction = new AbstractOpenAction("Serviceoversikt") {

        @Override
        public void actionPerformed(ActionEvent e) {
            showServiceReport();
        }
    };

    /**
     * Shows a dialog for maintaining Prom series in an editable table; the name column is shown
     * but only the three id columns can be edited.
     */
    private final Action newPromSeriesAction = new AbstractOpenAction("Prom serie") {
        public void actionPerformed(ActionEvent e) {

            List<PromRow> allPromRows = PromService.getAllPromRows(true);

            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("promTable");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("name", "minid", "nesteid", "maksid"));
            garrevexTablePersistableRecipe.getEditableColumns().addAll(
                    Arrays.asList("minid", "nesteid", "maksid")
            );
            // The PromRow wrapping an empty idtabellObject serves as the table's template row.
            GarrevexTable<PromRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,allPromRows, new PromRow(new idtabellObject()));
            // Replaces the table's default insert with a name prompt; a cancelled or empty input
            // does nothing, an invalid name gives an error, and a valid one is created, saved at
            // once and appended as a row.
            createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactoryActionWrapper(
                    new AbstractNewAction("Ny serie") {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            String showTextInputBoxSingleLine = InputBox.showTextInputBoxSingleLine(createTable.getView(), "Fyll inn navn", "Angi navn for serien", null, null);
                            if(showTextInputBoxSingleLine!=null && !showTextInputBoxSingleLine.isEmpty()){
                                if(PromService.validateName(showTextInputBoxSingleLine)){
                                    PromRow promRow = PromService.createPromRow(showTextInputBoxSingleLine, true);
                                    PromService.savePromRow(promRow);
                                    createTable.getRowManager().addRow(promRow);
                                } else {
                                    MessageBox.createErrorMessageBox(createTable.getView(), "Ugyldig navn",
                                            "Navnet '" + showTextInputBoxSingleLine +"' er ugyldid!").showDialog();
                                }
                            }
                        }
                    },false));

            StandardDialog standardDialog = new StandardDialog(
                    banner,
                    "Vedlikehold av Promserier",
                    "Seriene lagres automatisk, trykk på ny for å opprette en ny serie"
                    , GarrevexIcons.getIcon("images/32/individ.png")
                    , true);
            standardDialog.setView(createTable.getView());
            standardDialog.addDefaultAbortButton("Lukk");
            // The dialog's "Ny serie" button runs the same default insert as the table, so both
            // paths prompt, validate and save identically.
            standardDialog.addOtherButton(new AbstractNewAction("Ny serie") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createTable.getFunctionManager().runDefaultInsert();
                }
            });
            standardDialog.setPreferredSize(new Dimension(600,350));

            standardDialog.showDialogInCenter();
        }
    };

    /**
     * Builds a service overview report from the rows selected in the current main tab; the table
     * is found through the client property the status panels set, and without a table or a
     * selection the method ends at the instruction box below.
     */
    private void showServiceReport() {

        JComponent selectedTab = (JComponent) tabMain.getSelectedTab();
        Object clientProperty = selectedTab.getClientProperty(GarrevexTablePropertyKey);
        GarrevexTable table = (GarrevexTable) clientProperty;
        if (clientProperty != null) {
            if(!table.getRowManager().getSelectedRows().isEmpty()){
                List<prosjektObject> selectedObjects = table.getRowManager().getSelectedRows();
                // The from and to fields each get a date combo plus quick buttons, seeded from the
                // dates ProjectMenu last stored.
                InputDialog createInputBox = InputBox.createInputBox("Fra til dato");
                ValueHolder fromDateHolder = new ValueHolder(ProjectMenu.getLastUsedFromDate());
                ZPanel fromDateHelperWrapper = new ZPanel(new FlowLayout(FlowLayout.LEADING, 2, 2));
                fromDateHelperWrapper.add(CustomComponentFactory.createDateComboBox(fromDateHolder));
                fromDateHelperWrapper.add(new JLabel(" - "));
                fromDateHelperWrapper.add(ProjectMenu.createOneMonthBackButton(fromDateHolder));
                fromDateHelperWrapper.add(ProjectMenu.createStartOfMonthButton(fromDateHolder));
                fromDateHelperWrapper.add(ProjectMenu.createTodayButton(fromDateHolder));
                fromDateHelperWrapper.add(ProjectMenu.createOneMonthForwardButton(fromDateHolder));

                createInputBox.addInputField("Fra dato", fromDateHelperWrapper);

                ValueHolder toDateHolder = new ValueHolder(ProjectMenu.getLastUsedToDate());
                ZPanel toDateHelperWrapper = new ZPanel(new FlowLayout(FlowLayout.LEADING, 2, 2));
                toDateHelperWrapper.add(CustomComponentFactory.createDateComboBox(toDateHolder));
                toDateHelperWrapper.add(new JLabel(" - "));
                toDateHelperWrapper.add(ProjectMenu.createOneMonthBackButton(toDateHolder));
                toDateHelperWrapper.add(ProjectMenu.createStartOfMonthButton(toDateHolder));
                toDateHelperWrapper.add(ProjectMenu.createTodayButton(toDateHolder));
                toDateHelperWrapper.add(ProjectMenu.createOneMonthForwardButton(toDateHolder));

                createInputBox.addInputField("Til dato", toDateHelperWrapper);

                // RememberingCheckBox keys store each choice between runs, so the first key keeps
                // the "only with movement" setting and the others keep the two cost options.
                RememberingCheckBox removeProjectsWithoutMovement = new RememberingCheckBox("ServiceOverview", false, "");
                createInputBox.addInputField("Bare med bevegelse", removeProjectsWithoutMovement);

                RememberingCheckBox approvedCost = new RememberingCheckBox("serviceOverviewApprovedCost", true, "");
                createInputBox.addInputField("Inkluder godkjent kost", approvedCost);

                RememberingCheckBox notApprovedCost = new RememberingCheckBox("serviceOverviewNotApprovedCost", false, "");
                createInputBox.addInputField("Inkluder ikke godkjent kost", notApprovedCost);

                // Result code of the extra "Alle" button, compared against the dialog's return
                // value to tell it apart from OK.
                final int ALLE = 1337;

                createInputBox.addOtherButton("Alle", ALLE);

                int showDialog = createInputBox.showDialog();
                Date fromDate = null;
                Date toDate = null;
                // OK reads both dates; "Alle" leaves both null so the report has no date limits;
                // any other result, such as cancel, ends without a report.
                if (showDialog == ZDialog.OK) {
                    fromDate = (Date) fromDateHolder.getValue();
                    toDate = (Date) toDateHolder.getValue();
                } else if (showDialog != ALLE) {
                    return;
                }
                // The chosen dates, or nulls after "Alle", become the last used dates the next
                // dialog starts from.
                ProjectMenu.setLastUsedToDate(toDate);
                ProjectMenu.setLastUsedFromDate(fromDate);

                ProjectOverviewReport projectOverviewReport = new ProjectOverviewReport(selectedObjects, fromDate, toDate, removeProjectsWithoutMovement.isSelected()
                        , approvedCost.isSelected(), notApprovedCost.isSelected());

                // Title example: both dates and only approved cost give "Serviceoversikt
                // dd.MM.yyyy - dd.MM.yyyy med godkjent kost"; only a to date gives
                // "Serviceoversikt til: dd.MM.yyyy"; "Alle" with no cost box ticked gives just
                // "Serviceoversikt".
                String title = "Serviceoversikt";
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
                if (fromDate != null) {
                    title += " " + simpleDateFormat.format(fromDate);
                    if (toDate != null) {
                        title += " - " + simpleDateFormat.format(toDate);
                    }
                } else {
                    if (toDate != null) {
                        title += " til: " + simpleDateFormat.format(toDate);
                    }
                }
                if(approvedCost.isSelected()){
                    if(notApprovedCost.isSelected()) {
                        title += " med godkjent og ikke godkjent kost";
                    } else {
                        title += " med godkjent kost";
                    }
                } else {
                    if(notApprovedCost.isSelected()) {
                        title += " med ikke godkjent kost";
                    }
                }

                // The export title matches the overlay title, so an exported table carries the
                // same period and cost description.
                projectOverviewReport.getTable().setExportTitle(title);

                showOverlay(projectOverviewReport.getView(), title);
                return;
            }
        }
        // Reached when the selected main tab has no table or no rows are selected; it explains how
        // to select rows.
        MessageBox.createMessageBox("Velg service", "Du må merke de servicejobber i tabellen til venstre du ønkser å inkludere i rapporten\n\n" +
                "'Ctrl + A' merker alle rader\n" +
                "'Ctrl + klikk' legger til en rad\n" +
                "'Shift + klikk' merker fra-til\n" +
                "Du kan også velge flere ved å dra med musen mens du holder knappen inne").showDialog();
    }

    /**
     * The instance initializer replaces the action's display name so the menu shows "Innstillinger
     * individ" instead of the label passed to the constructor.
     */
    private final Action settings
            = new ShowOptionsAction(GarrevexOptionsCategory.INDIVID, "Individ", false) {
        {
            putValue(NAME, "Innstillinger individ");
        }
    };

    /**
     * Same pattern as settings, for the project options category.
     */
    private final Action settingsProsjekt
            = new ShowOptionsAction(GarrevexOptionsCategory.PROJECT, "Prosjekt", false) {
        {
            putValue(NAME, "Innstillinger prosjekt");
        }
    };


    /**
     * Keyed by group id; an entry is written only when that tab's initializeContent runs, and a
     * later run replaces it with the newly built table.
     */
    private Map<Integer, GarrevexTable<individObject>> tables = new HashMap<>();
    /**
     * Written when addTab appends a tab, so each value is the position the tab had at that moment;
     * editIndividGruppeAction reads it to retitle a group's tab.
     */
    private Map<Integer, Integer> indvidGruppeTabIndexMap = new HashMap<>(); //Holder indexen til alle tabene.

    /**
     * Field initializers run before the constructor body, so these loaders exist when the
     * constructor builds the status tabs; each getData call runs a new query.
     */
    ProjectLoader serviceAktive = getServiceAktive(2);
    ProjectLoader serviceInProgress = getServiceInProgress();
    ProjectLoader serviceKlargjort = getServiceKlargjort();
    ProjectLoader serviceFinished = getServiceFinished();

    /**
     * This key must match the literal "garrevexTable" that both progress panels use with
     * putClientProperty. showServiceReport looks the table up on the selected main tab through it.
     */
    private static final String GarrevexTablePropertyKey = "garrevexTable";


    /**
     * The outer overlay's content is a ZPanel holding the banner and the inner panel; the later
     * cast of getContentPane relies on the ZPanel passed to super here.
     */
    public ServiceWelcomePanel() {
        super(new ZPanel());
        // Runs before any individ tab exists, so only the default banner text can apply here.
        updateBannerText();
        banner.setIconComponent(IndividSearchBox());
        ZPanel wrapper = (ZPanel) getContentPane();
        wrapper.add(banner, BorderLayout.NORTH);
        wrapper.add(panel);

        // Fills tabIndivid before the listeners and newAction below read the focused individ tab.
        buildTables();


        // Fixed order: refreshTitle rewrites indices 0 to 3 with the same texts, so these four
        // tabs must stay first and in this order. Each title's count runs the loader's query once
        // here.
        addServiceProsjektTab("Ubehandlede (" + serviceAktive.getData().size() + ')', serviceAktive);
        addServiceProsjektTab("Under behandling (" + serviceInProgress.getData().size() + ')', serviceInProgress);
        addServiceProsjektTab("Klargjort (" + serviceKlargjort.getData().size() + ')', serviceKlargjort);
        addServiceProsjektTab("Historikk(" + serviceFinished.getData().size() + ')', serviceFinished);
        tabMain.add("Servicesøk på SerieNr", new SerienrSearcher(0, this));
        tabMain.add("Individer", tabIndivid);
        contentPane.add(tabMain);
        panel.addOverlayListener(this);
        // On every individ tab switch the selected tab's progress flag is cleared and it is
        // repainted, the same call the Refreshable panels use as their refresh.
        tabIndivid.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                ProgressPanel focusedTab = getFocusedTab();
                focusedTab.setProgressStarted(false);
                focusedTab.revalidate();
                focusedTab.repaint();
            }
        });
        // Only the four status tabs are ProgressPanels here, so the serial-number search and the
        // "Individer" tab skip the reset; each switch also re-runs the four count queries through
        // refreshTitle.
        tabMain.addChangeListener(new ChangeListener() {

            public void stateChanged(ChangeEvent e) {
                System.out.println("stateChanged service");
                Component selectedTab = tabMain.getSelectedTab();
                if (selectedTab instanceof ProgressPanel) {

                    ProgressPanel focusedTab = (ProgressPanel) selectedTab;
                    focusedTab.setProgressStarted(false);
                    focusedTab.revalidate();
                    focusedTab.repaint();
                    refreshTitle();
                }

            }
        });

        // The individ tab sets its group-id property only inside initializeContent, so when that
        // has not run the unboxing fails, the exception is swallowed and p stays 0.
        ProgressPanel focusedTab = getFocusedTab();
        int p = 0;
        try {
            p = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
        } catch (Exception e) {
        }

        // Routes the action's openIndivid back into this panel so newly created individs open in
        // the inner overlay.
        newAction = new NewIndividAction(ServiceWelcomePanel.this, p) {

            @Override
            public void openIndivid(individObject individ) {
                ServiceWelcomePanel.this.openIndivid(individ);
            }
        };

        {
            // Menu blocks are appended in order on the right-hand menu: routines, service master
            // data, individ master data, reports.
            CollapsibleMenu optionsMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu(
                    "individOptions", "Rutiner",
                    GarrevexIcons.getIcon("images/24/wrench.png")
            );
            optionsMenu.addMenuAction(newServiceAction);
            optionsMenu.addMenuAction(newAction);
            optionsMenu.addMenuAction(settings);
            optionsMenu.addMenuAction(settingsProsjekt);
            optionsMenu.addMenuAction(searchfreetextServiceAction);
            optionsMenu.setEmphasized(true);
        }

        {
            CollapsibleMenu serviceMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu(
                    "serviceOptions", "Grunndata service", GarrevexIcons.getIcon("images/24/transform.png"));

            serviceMenu.addMenuAction(new EditServiceGroupsAction(ServiceWelcomePanel.this));
            serviceMenu.addMenuAction(new EditServiceTypeAction(ServiceWelcomePanel.this));
        }

        {
            CollapsibleMenu individTypeMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu(
                    "individTypeOptions", "Grunndata Individ", GarrevexIcons.getIcon("images/24/transform.png"));
            individTypeMenu.addMenuAction(newIndividGruppeAction);
            individTypeMenu.addMenuAction(editIndividGruppeAction);
            individTypeMenu.addMenuAction(newIndividTypeAction);
            // Alarm stations and Prom series appear only when the alarm option is enabled in the
            // individ settings.
            if(IndividOptionPage.isAlarmEnabled()){
                individTypeMenu.addMenuAction(newAlarmStationAction);
                individTypeMenu.addMenuAction(newPromSeriesAction);
            }
        }

        {
            CollapsibleMenu reportMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu(
                    "serviceReport", "Rapporter", GarrevexIcons.getIcon("images/16/column-chart.png"));
            reportMenu.addMenuAction(showReportAction);
        }

    }

    /**
     * Rebuilds every individ tab: group ids and names are read in query order into a
     * LinkedHashMap, then tabs are appended as 0 "SISTE ENDRET(30)", each group, -1 "ALLE" and -2
     * "PASSIVE". Example: groups 5 and 7 give indices 0, 1 for group 5, 2 for group 7, 3 and 4.
     */
    private Map<Integer, GarrevexTable<individObject>> buildTables() {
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
            // The finally block closes the query even when it throws, before any tab is added.
            sql.close();
        }
        addTab(0, "SISTE ENDRET(30)");
        for (Map.Entry<Integer, String> entry : types.entrySet()) {
            Integer id = entry.getKey();
            String navn = entry.getValue();
            addTab(id, navn);
        }
        addTab(-1, "ALLE");
        addTab(-2, "PASSIVE");
        // The returned map can still be empty, because tables register themselves only when their
        // tab's content initializes.
        return tables;
    }


    /**
     * Called when the inner overlay closes: the banner returns to the default, the search field
     * hidden after a successful search becomes visible again, and tab titles and individ tabs are
     * reset.
     */
    public void overlayClosed(JComponent closedComponent) {
        updateBannerText();
        searchField.setVisible(true);
        searchField.revalidate();
        searchField.repaint();
        refreshTitle();
        refreshIndividTable();
    }

    public void overlayOpened(JComponent openedComponent) {
    }

    /**
     * Asks every Refreshable main tab to refresh, then updates the four counts and resets the
     * individ tabs; the popup actions call it after changing a project.
     */
    public void refresh() {
        System.out.println("skal refreshe");
        for (int i = 0; i < tabMain.getTabCount(); i++) {
            System.out.println("sjekker tab " + i);
            Component tabComponentAt = tabMain.getComponentAt(i);
            System.out.println(tabComponentAt);
            if (tabComponentAt instanceof Refreshable) {
                System.out.println("ber om refresh");
                ((Refreshable) tabComponentAt).refresh();
                tabComponentAt.revalidate();
                tabComponentAt.repaint();
            }
        }
        refreshTitle();
        refreshIndividTable();
    }

    /**
     * Each count calls the loader's getData, so one call runs four queries; the texts must match
     * those the constructor used.
     */
    public void refreshTitle() {
        tabMain.setTitleAt(0, "Ubehandlede (" + serviceAktive.getData().size() + ')');
        tabMain.setTitleAt(1, "Under behandling (" + serviceInProgress.getData().size() + ')');
        tabMain.setTitleAt(2, "Klargjort (" + serviceKlargjort.getData().size() + ')');
        tabMain.setTitleAt(3, "Historikk(" + serviceFinished.getData().size() + ')');
    }

    /**
     * Clears the progress flag on each Refreshable individ tab; every Refreshable tab here is
     * expected to be a ProgressPanel, as addTab creates them.
     */
    private void refreshIndividTable() {
        for (int i = 0; i < tabIndivid.getTabCount(); i++) {
            Component tabComponentAt = tabIndivid.getComponentAt(i);
            if (tabComponentAt instanceof Refreshable) {
                ((ProgressPanel) tabComponentAt).setProgressStarted(false);
                tabComponentAt.revalidate();
                tabComponentAt.repaint();
            }
        }
    }

    /**
     * The cast holds because addTab adds only ProgressPanels to tabIndivid.
     */
    private ProgressPanel getFocusedTab() {
        return (ProgressPanel) tabIndivid.getSelectedTab();
    }

    /**
     * Maps a tab's group id to its query: 0 returns at most 30 individs that have a change date,
     * ordered by it; a positive id filters on that group; -1 keeps non-passive rows and -2 passive
     * ones. Example: 5 adds " individ.individgruppeid=5".
     */
    private List<individObject> getTableRows(Integer individGruppeId) {
        DBService<individObject> dbService = new DBService<>(individObject.class);
        if (individGruppeId == 0) {
            int maxRows = 30;
            dbService.addPersistentWhere(" individ.endretdato is not null ");
            dbService.setOrderBy("individ.endretdato");
            dbService.setOrderType(1);
            return dbService.getResult(maxRows, false);
        }
        // 0 also passes this test, but its case has already returned above.
        if (individGruppeId > -1) {
            dbService.addPersistentWhere(" individ.individgruppeid=" + individGruppeId);
        }
        if (individGruppeId == -1) {
            dbService.addPersistentWhere(" individ.passiv=0");
        }
        if (individGruppeId == -2) {
            dbService.addPersistentWhere(" individ.passiv=1");
        }
        return dbService.getResult();

    }

    /**
     * The recipe id includes the group id, so each tab keeps its own stored table settings, for
     * example "individWelcome_-1" for "ALLE"; visible and filter columns are only defaults.
     */
    public static GarrevexTablePersistableRecipe createDefaultTableRecipe(String id) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("individWelcome_" + id);
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("individid", "navn", "kundenavn", "serienr", "gruppenavn", "typenavn"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("kundenavn", "gruppenavn", "typenavn", "varenavn"));
        return garrevexTablePersistableRecipe;
    }

    /**
     * Rows load immediately so the title can show the count. Each time the panel initializes its
     * content the rows load again into a new table, which is registered, wired to actions and
     * tagged with its id.
     */
    private int addTab(final int id, final String navn) {
        // One recipe is shared by the counting table below and every table initializeContent
        // builds for this tab.
        final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = createDefaultTableRecipe(Integer.toString(id));
        // Used here only to count rows for the tab title; the displayed table is built later
        // inside initializeContent.
        final GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,getTableRows(id), new individObject());
        // Fully qualified to use the library panel rather than this class's private
        // RefreshableProgressPanel of the same name.
        ProgressPanel panel = new com.garrevex.gui.components.progress.RefreshableProgressPanel() {

            public Component initializeContent() {
                final GarrevexTable<individObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,getTableRows(id), new individObject());

                // Adds "Ny serviceordre" to the row popup; the dialog opens prefilled with the
                // focused individ.
                createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<individObject>() {
                    @Override
                    public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<individObject> selectionData) {
                        menu.add(new AbstractAction("Ny serviceordre", GarrevexIcons.getIcon("images/16/edit.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                individObject individFromProject = selectionData.getFocusedRow();
                                CreateServiceOrderModel createServiceOrderModel = new CreateServiceOrderModel();
                                createServiceOrderModel.setIndivid(individFromProject);
                                // Qualified to reach the inner overlay field, since the
                                // unqualified name would point at the local ProgressPanel being
                                // declared.
                                CreateServiceOrderDialog createServiceOrderDialog = new CreateServiceOrderDialog(ServiceWelcomePanel.this.panel, createServiceOrderModel);
                                createServiceOrderDialog.showDialogInCenter();
                            }
                        });
                    }
                });
                // Double-click or open runs openIndividAction, which takes its name and icon
                // through getValue; beforeRunnable does the whole job and returns false.
                createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<individObject>() {

                    @Override
                    public Object getValue(java.lang.String key) {
                        return openIndividAction.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<individObject> selectionData) {
                        openIndividAction.actionPerformed(null);
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<individObject> selectionData, ProgressWorker worker) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<individObject> selectionData, Runnable runnable) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }
                });
                // Insert delegates to newAction, read at call time; the constructor must therefore
                // have assigned it before this content initializes.
                createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<individObject>() {
                    @Override
                    public Object getValue(String key) {
                        return newAction.getValue(key);
                    }

                    @Override
                    public boolean isWithProgress() {
                        return false;
                    }

                    @Override
                    public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<individObject> selectionData) {
                        newAction.actionPerformed(null);
                        return false;
                    }

                    @Override
                    public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<individObject> selectionData, ProgressWorker worker) {
                        return null;
                    }

                    @Override
                    public void afterRunnable(GarrevexTableFunctionManagerSelectionData<individObject> selectionData, Runnable runnable) {
                    }
                });
                // Registering the table and tagging both the view and this ProgressPanel with the
                // id lets openIndividAction, updateBannerText and the group actions find the
                // current table.
                tables.put(id, createTable);
                createTable.getView().putClientProperty(INDIVIDGRUPPEID, id);
                putClientProperty(INDIVIDGRUPPEID, id);
                return createTable.getView();
            }
        };
        // Title example: a group with 12 rows becomes "navn (12)"; the count comes from the table
        // built when the tab was added.
        tabIndivid.addTab(
                navn + " (" + createTable.getRowManager().getAllRows().size() + ")",
                panel
        );
        int index = tabIndivid.getTabCount() - 1;
        indvidGruppeTabIndexMap.put(id, index);
        return index;
    }

    /**
     * Builds a main tab of order headers that belong to both a project and an individ; its open
     * factory returns no label, does no work in beforeRunnable and returns false.
     */
    private void addServiceAktiveTab(final String navn) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("serviceAktive");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("individid", "navn", "prosjektnavn"));
        DBService<hodeObject> serviceHodeService = new DBService<>(hodeObject.class);
        serviceHodeService.addPersistentWhere(" hode.PROSJEKTID >0 and hode.individid>0");
        GarrevexTable<hodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe,serviceHodeService.getResult(), new hodeObject());
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<hodeObject>() {

            @Override
            public Object getValue(java.lang.String key) {
                return null;
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData) {
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData, ProgressWorker worker) {
                throw new UnsupportedOperationException("Not supported yet.");
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData, Runnable runnable) {
                throw new UnsupportedOperationException("Not supported yet.");
            }
        });
        tabMain.add(navn, createTable.getView());
        return;
    }

    /**
     * Wraps the loader in this class's private panel, which builds the project table and serves as
     * a Refreshable tab.
     */
    private void addServiceProsjektTab(final String navn, ProjectLoader projectLoader) {

        tabMain.add(navn, new RefreshableProgressPanel(projectLoader));
    }

    /**
     * Order-header counterpart of addServiceProsjektTab, using the hode table panel.
     */
    private void addServiceHodeTab(final String navn, HodeLoader hodeLoader) {
        tabMain.add(navn, new RefreshableHodeProgressPanel(hodeLoader));
    }


    /**
     * Builds the banner's search box; value changes from auto search and Enter both go through one
     * listener that looks the text up as an individ id.
     */
    public javax.swing.JPanel IndividSearchBox() {

        JPanel wrapper = new JPanel(new FlowLayout());
        searchField.setColumns(20);
        wrapper.setOpaque(false);
        AutoSearchUtil.installDefaultAutoSearch(searchField, new individObject(), searchHolder);
        SearchUtil.installSearch(searchField, searchHolder, "individid", "individ");
        final PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

            public void propertyChange(PropertyChangeEvent evt) {
                String newValue = (String) evt.getNewValue();
                // Blank or null values are ignored, which also covers the field being cleared
                // after a hit.
                if (newValue != null && !newValue.trim().isEmpty()) {
                    individObject model = IndividUtil.getIndivid(newValue);
                    if (model != null) {
                        // On a hit the individ opens in the inner overlay and the field is cleared
                        // and hidden until overlayClosed shows it again.
                        openIndivid(model);
                        searchField.setText(null);
                        searchField.setVisible(false);
                    } else {
                        // An unknown id shows an alert for 1500 ms and selects the text so it can
                        // be retyped.
                        SimpleAlert.showAlert("Ukjent individ: " + newValue, searchField, 1500);
                        searchField.requestFocusInWindow();
                        searchField.selectAll();
                    }
                }
            }
        };
        searchHolder.addValueChangeListener(propertyChangeListener);
        wrapper.add(searchField, BorderLayout.NORTH);
        // Enter sends the current text as a synthetic change event, so pressing Enter on an
        // unchanged value still triggers a lookup.
        searchField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                propertyChangeListener.propertyChange(new PropertyChangeEvent(e, "", "", searchField.getText()));
            }
        });
        return wrapper;
    }

    /**
     * The banner shows a rendered focused row only when renderObject returns non-null; it returns
     * null, so every path ends with defaultBannerText.
     */
    private void updateBannerText() {
        boolean set = false;
        ProgressPanel focusedTab = getFocusedTab();
        if (focusedTab != null) {
            Integer clientProperty = (Integer) focusedTab.getClientProperty(INDIVIDGRUPPEID);
            GarrevexTable<individObject> get = tables.get(clientProperty);
            if (get != null) {
                GarrevexTableFunctionManagerSelectionData<individObject> selectionData = get.getFunctionManager().getSelectionData();
                individObject focusedRow = selectionData.getFocusedRow();
                if (focusedRow != null) {
                    String renderObject = renderObject(focusedRow);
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

    /**
     * Returning null tells updateBannerText to fall back to the default banner text.
     */
    private String renderObject(individObject focusedRow) {
        return null;
    }

    /**
     * Needs a non-null individ: its id, name and serial number go into the banner, and its main
     * component opens in the inner overlay.
     */
    public void openIndivid(individObject focusedRow) {
        banner.setTitle("Individid: " + focusedRow.getIndividid() + " Navn: " + focusedRow.getNavn() + " SerieNr: " + focusedRow.getSerienr());
        panel.showOverlay(new IndividMainComponent(focusedRow), "Individ");
    }


    /**
     * Unhandled services: individ-linked, active, non-offer projects of the given system type with
     * no project leader, meaning leader '0' or empty; the constructor passes 2.
     */
    public ProjectLoader getServiceAktive(final int systemtypeid) {


        return new ProjectLoader() {

            public List<prosjektObject> getData() {

                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                dbService.addPersistentWhere(" hode.individid>0 and prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null)"
                        + " and (prosjekt.PROSJEKTLEDER='0' or prosjekt.PROSJEKTLEDER='')"
                        + " and prosjekt.systemtypeid=" + systemtypeid);
                return dbService.getResult();
            }
        };
    }

    /**
     * In progress: same base filter with system type 2 and a leader greater than '0' as a string,
     * so '12' qualifies while '' and '0' do not, splitting type 2 between this tab and the
     * unhandled one.
     */
    public ProjectLoader getServiceInProgress() {
        return new ProjectLoader() {

            public List<prosjektObject> getData() {

                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                dbService.addPersistentWhere(" hode.individid>0 and prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null) and prosjekt.systemtypeid=2 and prosjekt.PROSJEKTLEDER>'0'");
                return dbService.getResult();
            }
        };
    }

    /**
     * Prepared services: active, non-offer, individ-linked projects of system type 3, with no
     * leader condition.
     */
    public ProjectLoader getServiceKlargjort() {
        return new ProjectLoader() {

            public List<prosjektObject> getData() {

                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                dbService.addPersistentWhere(" hode.individid>0 and prosjekt.passiv=0 and (prosjekt.tilbud = 0 or prosjekt.tilbud is null) and  prosjekt.systemtypeid=3");
                return dbService.getResult();
            }
        };
    }

    /**
     * Offers: individ-linked projects of system type 2 flagged both as offer and passive.
     */
    public ProjectLoader getServiceAktiveOffers() {
        return new ProjectLoader() {

            public List<prosjektObject> getData() {
                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                dbService.addPersistentWhere(" hode.individid>0 and prosjekt.tilbud = 1 and prosjekt.passiv=1 and prosjekt.systemtypeid=2 ");
                return dbService.getResult();
            }
        };
    }

    /**
     * Order headers of the given order type that point to both an individ and a project.
     */
    public HodeLoader getServiceTilFakturering(final int ordretypeid) {
        return new HodeLoader() {

            public List<hodeObject> getData() {
                DBService<hodeObject> dbService = new DBService<hodeObject>(hodeObject.class);
                System.out.println("");
                dbService.addPersistentWhere(" hode.ordretypeid=" + ordretypeid + " and hode.individid>0  and hode.prosjektid>0 ");
                return dbService.getResult();
            }
        };
    }

    /**
     * History: passive, non-offer, individ-linked projects of system type 2 or higher, so finished
     * services of both types end here.
     */
    public ProjectLoader getServiceFinished() {
        return new ProjectLoader() {

            public List<prosjektObject> getData() {
                DBService<prosjektObject> dbService = new DBService<prosjektObject>(prosjektObject.class);
                dbService.addPersistentWhere("hode.individid>0  and prosjekt.passiv=1 and prosjekt.systemtypeid>=2 and (prosjekt.tilbud = 0 or tilbud is null)");
                return dbService.getResult();
            }
        };
    }

    /**
     * Null is ignored; the project opens in the outer overlay inside a refreshable panel, which
     * ServiceComponent receives so it can refresh its own content.
     */
    public void showProject(final prosjektObject prosjekt) {
        if (prosjekt != null) {
            com.garrevex.gui.components.progress.RefreshableProgressPanel refreshableProgressPanel = new com.garrevex.gui.components.progress.RefreshableProgressPanel() {
                @Override
                public Component initializeContent() {
                    return new ServiceComponent(new ProjectComponent(prosjekt), this);
                }
            };
            showOverlay(refreshableProgressPanel, "Servicedetaljer: " + prosjekt.getProsjektid() + " - " + prosjekt.getNavn());
        }
    }

    /**
     * Counts are refreshed before the outer overlay closes, so edits made in a project or order
     * view show up in the tab titles.
     */
    @Override
    public void closeOverlay() {
        refreshTitle();
        System.out.println("refresherTitle....");
        super.closeOverlay();
    }

    /**
     * One instance per status tab; all four share the recipe id "serviceProsjektAktive", so their
     * column settings are stored together.
     */
    private class RefreshableProgressPanel extends ProgressPanel implements Refreshable {

        private final ProjectLoader loader;

        RefreshableProgressPanel(ProjectLoader loader) {
            this.loader = loader;
        }

        public Component initializeContent() {
            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("serviceProsjektAktive") {
                @Override
                public java.lang.String translateColumnName(java.lang.String column) {
                    return super.translateColumnName(column);
                }
            };
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                    "prosjektid", "navn", "prosjektnavn"
                    , "hode_selgernavn", "prosjektledernavn"));
            // The table starts with one query's rows; a second getData below loads the rows that
            // get cost columns computed and replace these.
            GarrevexTable<prosjektObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, loader.getData(), new prosjektObject());
            createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<prosjektObject>() {
                // Serves only as the source of the open entry's name and icon through getValue;
                // opening is done in beforeRunnable.
                Action template = new AbstractAction("Åpne service", GarrevexIcons.getIcon("images/16/document_view.png")) {
                    public void actionPerformed(ActionEvent e) {

                    }
                };

                @Override
                public Object getValue(java.lang.String key) {
                    return template.getValue(key);
                }

                @Override
                public boolean isWithProgress() {
                    return false;
                }

                @Override
                public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData) {
                    // Opening a row shows its project in the outer overlay; beforeRunnable returns
                    // false after doing that.
                    showProject(selectionData.getFocusedRow());
                    return false;
                }

                @Override
                public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData, ProgressWorker worker) {
                    return null;
                }

                @Override
                public void afterRunnable(GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData, Runnable runnable) {

                }
            });
            createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<prosjektObject>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<prosjektObject> selectionData) {
                    menu.addSeparator();

                    menu.add(new AbstractAction("Åpne individ", GarrevexIcons.getIcon("images/16/view.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            prosjektObject project = selectionData.getFocusedRow();
                            // The individ is resolved from the project and opened in the inner
                            // overlay.
                            openIndivid(IndividUtil.getIndividFromProject(project));
                        }
                    });

                    menu.add(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            prosjektObject project = selectionData.getFocusedRow();
                            // The customer id comes from the project's order header.
                            new OpenCustomer(IndividUtil.getHodeForProject(project).getKundeid()).actionPerformed(e);
                        }
                    });

                    menu.add(new AbstractAction("Åpne vare", GarrevexIcons.getIcon("images/16/package.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            prosjektObject project = selectionData.getFocusedRow();
                            // The article id comes from the individ linked to the project.
                            new OpenMerchandise(IndividUtil.getIndividFromProject(project).getVareid()).actionPerformed(e);
                        }
                    });

                    menu.add(new AbstractAction("Endre deltagere (kun en rad)", GarrevexIcons.getIcon("images/16/user1.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ServiceDeltagere changeUserDialog = new ServiceDeltagere(selectionData.getFocusedRow());
                            boolean showDialogInCenter = changeUserDialog.showDialogInCenter();
                            // The table is updated and refresh runs only when the participants
                            // dialog reports success; otherwise a console line is printed.
                            if (showDialogInCenter) {
                                for (prosjektObject p : selectionData.getSelectedObjects()) {
                                    int indexOf = createTable.getRootModel().indexOf(selectionData.getFocusedRow());
                                    createTable.getRootModel().fireTableRowsUpdated(indexOf, indexOf);
                                }
                                refresh();
                            } else {
                                System.out.println("klarte ikke å endre deltagere");
                            }
                        }
                    });

                    menu.add(new AbstractAction("Endre prosjektgruppe", GarrevexIcons.getIcon("images/16/index.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            ChangeGroupDialog dialog = new ChangeGroupDialog(selectionData.getFocusedRow().getProsjektgruppeid());
                            int returnValue = dialog.showDialogInCenter();
                            // A positive result is the chosen group id; it is set and saved on
                            // every selected project, one save each, before the tabs refresh.
                            if (returnValue > 0) {
                                for (prosjektObject p : selectionData.getSelectedObjects()) {

                                    p.setProsjektgruppeid(returnValue);
                                    EntityService.save(p);
                                    int indexOf = createTable.getRootModel().indexOf(selectionData.getFocusedRow());
                                    createTable.getRootModel().fireTableRowsUpdated(indexOf, indexOf);
                                }
                                refresh();
                            }
                        }
                    });

                    menu.add(new AbstractAction("Endre Servicetype", GarrevexIcons.getIcon("images/16/document_pinned.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            int prosjekttypeid = selectionData.getFocusedRow().getProsjekttypeid();
                            ChangeTypeDialog dialog = new ChangeTypeDialog(prosjekttypeid);
                            int returnValue = dialog.showDialogInCenter();
                            // Same flow as the group change, applied to the project type of every
                            // selected row.
                            if (returnValue > 0) {
                                for (prosjektObject p : selectionData.getSelectedObjects()) {
                                    p.setProsjekttypeid(returnValue);
                                    EntityService.save(p);
                                    int indexOf = createTable.getRootModel().indexOf(selectionData.getFocusedRow());
                                    createTable.getRootModel().fireTableRowsUpdated(indexOf, indexOf);
                                }
                                refresh();
                            }
                        }
                    });
                    // The shared report action reads this tab's selection through the client
                    // property set below.
                    menu.add(showReportAction);

                    // Closes only the focused project, then refreshes so the status tabs and
                    // counts are rebuilt.
                    menu.add(new AbstractAction("Avslutt service(Kun en av gangen)", GarrevexIcons.getIcon("images/16/close.gif")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            prosjektObject p = selectionData.getFocusedRow();
                            ServiceUtil.avsluttService(new ProjectComponent(p));
                            int indexOf = createTable.getRootModel().indexOf(p);
                            createTable.getRootModel().fireTableRowsUpdated(indexOf, indexOf);
                            refresh();
                        }
                    });
                }
            });
            final List<prosjektObject> projects = loader.getData();
            // Cost columns are computed after the current event finishes, using the visible
            // columns, and the resulting rows replace the table contents; the elapsed time is
            // printed.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    long time = new Date().getTime();
                    ProjectTableUtil.fixCostCalc(projects, createTable.getTableRecipe().getVisibleColumnsInOrder(), true);
                    long time2 = new Date().getTime();
                    System.out.println("Fixe kost : " + (time2 - time));
                    createTable.getRowManager().removeAllRows();
                    createTable.getRowManager().addRows(projects);
                    createTable.resizeColumns();
                }
            });
            // Read back through GarrevexTablePropertyKey by showServiceReport.
            putClientProperty("garrevexTable", createTable);
            return createTable.getView();
        }

        /**
         * Clearing the progress flag is the refresh; exceptions are printed and swallowed so the
         * loop in the outer refresh keeps going over the remaining tabs.
         */
        public void refresh() {
            try {
                this.setProgressStarted(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isRefreshable() {
            return true;
        }
    }

    /**
     * Order-header version of the status panel, fed by a HodeLoader; opening a row shows the
     * order, and the popup opens the individ or customer.
     */
    private class RefreshableHodeProgressPanel extends ProgressPanel implements Refreshable {

        private final HodeLoader hodeloader;

        RefreshableHodeProgressPanel(HodeLoader hodeloader) {
            this.hodeloader = hodeloader;
        }

        public Component initializeContent() {
            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("serviceProsjektHoder");
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                    "prosjektid", "kundenavn", "kundeid"));
            GarrevexTable<hodeObject> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, hodeloader.getData(), new hodeObject());
            createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<hodeObject>() {
                Action template = new AbstractAction("Åpne Ordre", GarrevexIcons.getIcon("images/16/document_view.png")) {
                    public void actionPerformed(ActionEvent e) {

                    }
                };

                @Override
                public Object getValue(java.lang.String key) {
                    return template.getValue(key);
                }

                @Override
                public boolean isWithProgress() {
                    return false;
                }

                @Override
                public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData) {
                    // Opens the focused header's order in the outer overlay; null rows are ignored
                    // inside openOrder.
                    openOrder(selectionData.getFocusedRow());
                    return false;
                }

                @Override
                public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData, ProgressWorker worker) {
                    return null;
                }

                @Override
                public void afterRunnable(GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData, Runnable runnable) {

                }
            });
            createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<hodeObject>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<hodeObject> selectionData) {
                    menu.addSeparator();

                    menu.add(new AbstractAction("Åpne individ", GarrevexIcons.getIcon("images/16/view.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            hodeObject hode = selectionData.getFocusedRow();
                            // Here the individ is looked up directly by the header's individ id.
                            openIndivid(IndividUtil.getIndivid(hode.getIndividid()));
                        }
                    });

                    menu.add(new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            hodeObject hode = selectionData.getFocusedRow();
                            new OpenCustomer(hode.getKundeid()).actionPerformed(e);
                        }
                    });


                }
            });
            // Uses the same key as the project panels, so showServiceReport can also find this
            // table.
            putClientProperty("garrevexTable", createTable);
            return createTable.getView();
        }

        public void refresh() {
            try {
                this.setProgressStarted(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public boolean isRefreshable() {
            return true;
        }
    }

    /**
     * Loads the order by header id into a new order form and shows it in the outer overlay; a null
     * row does nothing.
     */
    private void openOrder(hodeObject focusedRow) {
        if (focusedRow != null) {
            OrdreForm of = OrdreGuiTools.nyOrdreForm();
            of.setOrdre(focusedRow.getHodeid());
            showOverlay(of, "Individ Ordre");
        }
    }


    /**
     * Implementations shown here build a new query on every getData call and return its result.
     */
    private interface HodeLoader {

        public List<hodeObject> getData();
    }

    /**
     * Each implementation builds its where clause from fixed conditions, plus the system type
     * passed to getServiceAktive, and queries anew on every call.
     */
    private interface ProjectLoader {

        public List<prosjektObject> getData();
    }


}
