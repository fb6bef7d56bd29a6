/*
 * Builds a paginated, filterable table of trelast_pakkeObject rows and places it in this panel. A
 * persistable recipe fixes the visible columns, the filter-pane columns and three display labels.
 * An EntityServiceSelectionPagination combines that recipe with a row translator to
 * PackageHistoryModel, a default selection model and a table formatter. The formatter adds a popup
 * menu and replaces the default open action. Every form those actions open is shown in the
 * OverlayPanel given to the constructor, so that panel must be non-null before any action runs.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.entityservicepagination.DefaultSelectionModelBuilder;
import com.garrevex.db.entityservicepagination.EntityServicePaginationRowTranslator;
import com.garrevex.db.entityservicepagination.EntityServiceSelectionPagination;
import com.garrevex.db.entityservicepagination.GarrevexTableFormatter;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.remembering.RememberingIntegerSelector;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.sqlselection.SelectionHelper;
import com.garrevex.gui.sqlselection.SelectionService;
import com.garrevex.gui.sqlselection.condition.ConditionTypes;
import com.garrevex.gui.sqlselection.equality.EqualityTypes;
import com.garrevex.gui.sqlselection.model.SelectionField;
import com.garrevex.gui.sqlselection.model.SelectionModel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.pagination.GarrevexTablePaginationImplementation;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.ui.PackageObservationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packagedeleter.PackageDeleterForm;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.unregisterpackage.PackageUnregisterForm;
import com.garrevex.olfi.view.actions.OpenMerchandise;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class PackageHistoryViewNewGrid extends JPanel {

    /**
     * Used here only to build the storage key of the page-size selector below.
     */
    private final String tableId = "pakkeTable1";
    private static final int maxDefault = 10;
    /**
     * Built with the key "pakkeTable1PageSize" and maxDefault (10) as its second argument.
     */
    private RememberingIntegerSelector pageSizeComp = new RememberingIntegerSelector(tableId + "PageSize", maxDefault);
    /**
     * Read by every menu and open action at the moment it runs, not when the menu is built.
     */
    private OverlayPanel overlay;

    /**
     * The overlay is stored before the grid is built; the grid's actions show their forms through
     * this field, so a null overlay makes each action throw when clicked.
     */
    public PackageHistoryViewNewGrid(OverlayPanel overlay) {
        super(new BorderLayout());
        this.overlay = overlay;
        // The grid goes into the center of the BorderLayout and fills the panel.
        add(getTrelastpakkeGrid());
    }

    /**
     * Each call builds a new recipe, service and table; the constructor calls it once.
     */
    public GarrevexTablePaginationImplementation<trelast_pakkeObject> getTrelastpakkeGrid() {
        // The recipe is stored under "pakkeHistorikkGridRecipe2", and the overridden
        // translateColumnName gives three columns fixed labels.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("pakkeHistorikkGridRecipe2") {
            @Override
            public String translateColumnName(String column) {
                // Matching ignores case, so "OBSERVERT_AV_SELGERID" also becomes "Observert av";
                // every other column falls through to the inherited translation.
                if ("observert_av_selgerid".equalsIgnoreCase(column)) {
                    return "Observert av";
                } else if ("observert_tid".equalsIgnoreCase(column)) {
                    return "Observert tid";
                } else if ("neverObserved".equalsIgnoreCase(column)) {
                    return "Telt/Observert";
                }
                return super.translateColumnName(column);
            }
        };

        // populate visible columns with the options we wish to present
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(new String[]{
            "ordrenummer",
            "vareid",
            "varenavn",
            "pakkenr",
            "dato_tid",
            "kapp_type",
            "antall",
            "aktuelt_volum",
            "nominelt_volum",
            "fakturanr",
            "innkjopsnr",
            "passiv",
            "ukurant",
            "ukurant_txt",
            "produsert_fra_varenr",
            "splittet",
            "observert_av_selgerid",
            "observert_tid",
            "neverObserved"
        }));

        // populate filter pane elements
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(new String[]{
            "passiv",
            "observert_av_selgerid",
            "ordrenummer",
            "innkjopsnr",
            "fakturanr",
            "neverObserved",
            "sokegruppe1navn",
            "sokegruppe2navn",
            "varegruppeid",
        }));

        // where the service handles the capabilities of all technical stuff like paginating, quering etc..
        EntityServiceSelectionPagination<trelast_pakkeObject, PackageHistoryModel> espr
                = new EntityServiceSelectionPagination<>(
                        "pakkeHistorikkGrid",
                        garrevexTablePersistableRecipe, //The rules for rendering the table (columns and what names they should have "translateColumnName"
                        new EntityServicePaginationRowTranslator<trelast_pakkeObject, PackageHistoryModel>() { //translates the loaded rows into table models
                            // Each loaded batch of entity rows is converted in one call into the
                            // PackageHistoryModel rows the table shows.
                            @Override
                            public List<PackageHistoryModel> translate(List<trelast_pakkeObject> list) {
                                return PackageHistoryModel.fromList(list);
                            }
                        },
                        null,

                        null,
                        null,
                        /**
                         * Selection(where-clause) model to be used as base in selection dialog and filter
                         */
                        new DefaultSelectionModelBuilder() { //Since you wish to do a custom we override this
                    // Builds the starting where-clause for the selection dialog and the filter
                    // from the single table trelast_pakke.
                    @Override
                    public SelectionModel createNewModel() {
                        SelectionModel newModel = SelectionService.createNewModel(SelectionHelper.createSingleTableSetMap("trelast_pakke"));
                        SetMap<String, SelectionField> selections = newModel.getSelections();
                        // Any default conditions from SelectionService are removed, so the
                        // condition added next is the only one.
                        selections.clear();
                        // One AND BETWEEN condition on observert_tid, from the Timestamp of
                        // Date(0), the epoch, to now plus 1000*60*60*24 = 86,400,000 ms, one day
                        // ahead. The range is fixed when the model is created, not when a query
                        // runs.
                        selections.add("trelast_pakke", new SelectionField(SelectionService.findField(newModel, "trelast_pakke", "observert_tid"), ConditionTypes.AND.getType(), EqualityTypes.BETWEEN.getType(), Arrays.asList(new java.sql.Timestamp(new java.util.Date(0).getTime()), new java.sql.Timestamp(new java.util.Date().getTime() + (1000 * 60 * 60 * 24)))));
                        return newModel;
                    }

                    @Override
                    public boolean isEditableModel() {
                        return true; //Required since we hard code a model 
                    }
                },
                        /**
                         * The class implementation needed to generate the SQL
                         * query needed to select rows
                         */
                        trelast_pakkeObject.class,
                        new GarrevexTableFormatter<trelast_pakkeObject>() {
                    /**
                     * Implementation of the customization menu
                     */
                    @Override
                    public void formatTable(GarrevexTable<trelast_pakkeObject> table) {
                        // The customizer is asked to fill the popup menu with the current
                        // selection; with no focused row the menu gets no entries from it.
                        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<trelast_pakkeObject>() {
                            @Override
                            public void populatePopupMenu(JPopupMenu menu, final GarrevexTableFunctionManagerSelectionData<trelast_pakkeObject> selectionData) {
                                if (selectionData.getFocusedRow() != null) {

                                    // Shows the details of the focused row only.
                                    menu.add(new AbstractAction("Pakkedetaljer", GarrevexIcons.getIcon("images/16/hammer.png")) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            // The focus is checked again at click time, because it
                                            // can change between opening the menu and clicking.
                                            if (selectionData.getFocusedRow() != null) {
                                                PackageInformationComponent comp = new PackageInformationComponent();
                                                comp.setModel(selectionData.getFocusedRow());
                                                overlay.showOverlay(comp, "Pakkedetaljer pakkeid");
                                            }
                                        }
                                    });
                                    menu.addSeparator();
                                    // Unlike the details entry, this works on every selected row:
                                    // it gathers their pakkenr values in selection order and hands
                                    // the list to PackageDeleterForm inside the overlay.
                                    menu.add(new AbstractAction("Slett pakke(r)", GarrevexIcons.getIcon("images/16/garbage.png")) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            List<String> pakkeNrListe = new ArrayList<>();
                                            for (trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                pakkeNrListe.add(p.getPakkenr());
                                            }
                                            PackageDeleterForm form = new PackageDeleterForm(pakkeNrListe);
                                            overlay.showOverlay(form, "Slett pakke(r)");

                                        }

                                    });
                                    // Works like the delete entry: the pakkenr values of all
                                    // selected rows go to PackageUnregisterForm, shown in the
                                    // overlay.
                                    menu.add(new AbstractAction("Avregistrer pakke(r)", GarrevexIcons.getIcon("images/16/hammer.png")) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            List<String> pakkeNrListe = new ArrayList<>();
                                            for (trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                pakkeNrListe.add(p.getPakkenr());
                                            }
                                            PackageUnregisterForm packageUnregisterForm = new PackageUnregisterForm(pakkeNrListe);
                                            overlay.showOverlay(packageUnregisterForm, "Avregistrer pakke(r)");
                                        }
                                    });
                                    // The vareid is read from the focused row when the menu is
                                    // built, not when the entry is clicked.
                                    menu.add(new OpenMerchandise(selectionData.getFocusedRow().getVareid()));
                                    menu.addSeparator();
                                    // Counts each selected package in turn and reports all
                                    // failures together in one message box after the loop.
                                    menu.add(new AbstractAction("Tell pakke(r)", GarrevexIcons.getIcon("images/16/individ.png")) {
                                        @Override
                                        public void actionPerformed(ActionEvent e) {
                                            // error stays false unless at least one countPackage
                                            // call returns false.
                                            boolean error = false;
                                            String errorPakkenr = "";
                                            for (trelast_pakkeObject p : selectionData.getSelectedObjects()) {
                                                System.out.println("Skal telle pakkenr: " + p.getPakkenr());
                                                // A false result marks that pakkenr as unknown; a
                                                // true result adds nothing.
                                                boolean tmpError = PackageObservationComponent.countPackage(p.getPakkenr());
                                                if (!tmpError) {
                                                    error = true;
                                                    // Failures are joined with " , " and keep a trailing
                                                    // separator, e.g. packages A and B give "A , B , ".
                                                    errorPakkenr += p.getPakkenr() + " , ";
                                                }

                                            }if(error){
                                                // Shown once, only when at least one package failed;
                                                // the message body is the joined pakkenr string.
                                                MessageBox.createErrorMessageBox("Ukjente pakke(r)", errorPakkenr);
                                                
                                            }
                                        }
                                    });

                                }
                            }
                        });
                        /**
                         * Customization for what should happen when open is pressed
                         */
                        table.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<trelast_pakkeObject>() {
                            // Used only for its name and icon through getValue below; its own
                            // actionPerformed does nothing.
                            Action template = new AbstractAction("Åpne pakkedetaljer", GarrevexIcons.getIcon("images/16/document_view.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {

                                }
                            };

                            @Override
                            public Object getValue(String key) {
                                // Every action property, such as the label and icon, is taken from
                                // the template.
                                return template.getValue(key);
                            }

                            @Override
                            public boolean isWithProgress() {
                                return false;
                            }

                            // Opening a row shows the same details component as the
                            // "Pakkedetaljer" menu entry. It returns false in every case, even
                            // when no row is focused.
                            @Override
                            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<trelast_pakkeObject> selectionData) { // shows package details in the overlay instead
                                if (selectionData.getFocusedRow() != null) {
                                    PackageInformationComponent comp = new PackageInformationComponent();
                                    comp.setModel(selectionData.getFocusedRow());
                                    overlay.showOverlay(comp, "Pakkedetaljer pakkeid");
                                }
                                return false;
                            }

                            @Override
                            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<trelast_pakkeObject> selectionData, ProgressWorker worker) {
                                // No row work is supplied, so opening does nothing beyond what
                                // beforeRunnable shows.
                                return null;
                            }

                            @Override
                            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<trelast_pakkeObject> selectionData, Runnable r) {
                            }
                        });
                    }
                }
                );

        // The two boolean flags are passed as given; this panel is what the constructor adds.
        return new GarrevexTablePaginationImplementation(espr, true, true);
    }

}
