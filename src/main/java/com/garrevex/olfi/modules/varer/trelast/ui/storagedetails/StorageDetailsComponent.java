/*
 * Shows a woodwork storage selection form above a split pane and rebuilds a configurable storage
 * table in that pane each time the "Vis" button is pressed. The checkbox state in selectionHelper
 * decides the table's settings id, its columns, its sums and whether a package preview pane sits
 * beside it. Each build empties tableWrapper and adds a ProgressPanel whose initializeContent
 * assembles the recipe, rows and actions. It then adds the optional preview as a second pane.
 * Table actions open the merchandise form in this panel's overlay or a package lookup dialog.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StorageDetailsComponent extends OverlayPanel {

    /**
     * Source of every option read during a build; the constructor lays out its form and
     * buildTableFromSelection reads its checkboxes.
     */
    private final StorageDetailsSelectionHelper selectionHelper = new StorageDetailsSelectionHelper();
    /**
     * Emptied and refilled on each build, so only the latest table (and preview) is ever shown.
     */
    private final SplitPane tableWrapper = new SplitPane();

    public StorageDetailsComponent() {
        JPanel content = new JPanel(new BorderLayout());

        // Runs before buildComponentForLagerList below, which places builder.buildComponent() in
        // the form.
        selectionHelper.getBuilder().addDefaultWoodworkFields();

        // Replaces whatever action the button had, giving it its label and icon; each press
        // discards the current table and builds a new one.
        selectionHelper.getOk().setAction(new AbstractAction("Vis", GarrevexIcons.getIcon("images/16/view.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                buildTableFromSelection();
            }
        });

        content.add(selectionHelper.buildComponentForLagerList(), BorderLayout.NORTH);
        content.add(tableWrapper);
        
        setContentPane(content);
    }
    
    /**
     * Clears the wrapper, creates the preview when asked for, adds a ProgressPanel that builds the
     * table in initializeContent, and finally appends the preview and refreshes the pane.
     */
    private void buildTableFromSelection() {
        tableWrapper.removeAll();
        
        final PackageInformationComponent previewComponent;

        // The preview exists only when both "show preview" and "package list" are ticked;
        // otherwise it stays null, which later skips the selection listener and the second pane.
        if(selectionHelper.isShowPreview() && selectionHelper.isPackageList())
            previewComponent = new PackageInformationComponent();
        else
            previewComponent = null;
        
        tableWrapper.add(new ProgressPanel() {
            @Override
            public Component initializeContent() {
                // Each view variant keeps its own persisted table settings
                String id = "WoodworkStorageTable";
                // The id gets one suffix per flag, giving four ids: package list with res M³ gives
                // "WoodworkStorageTablePLM3", res M³ alone gives "WoodworkStorageTableM3".
                if(selectionHelper.isPackageList())
                    id += "PL";
                if(selectionHelper.isShowResM3())
                    id += "M3";
                GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);
                // Blocks new requests while this table is built; the finally block re-enables the
                // button even if building throws.
                selectionHelper.getOk().setEnabled(false);

                try {
                    // Columns appear in the order they are added. "series" is shown only in the
                    // package list, and the two package-count columns only outside it.
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("woodType");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("woodProfile");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("height");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("width");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("quality");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("treatment");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("embalasje");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("fuktighet");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("pakketype");
                    if(selectionHelper.isPackageList())
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("series");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("meters");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("planks");
                    garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("averageLength");
                    if(!selectionHelper.isPackageList()) {
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packages");
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packages_notacceptedorder");
                    }
                    // Res M³ adds the volume columns in both modes and the reserved/not-reserved
                    // package counts only outside the package list.
                    if(selectionHelper.isShowResM3()) {
                        if(!selectionHelper.isPackageList()) {
                            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packagesReserved");
                            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("packagesNotReserved");
                            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("diffPackages");
                            // The difference columns are flagged in both the boldness map and the
                            // negative-amount boldness map.
                            garrevexTablePersistableRecipe.getColumnBoldness().put("diffPackages", true);
                            garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("diffPackages", true);
                        }
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("actualVolume");
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("totalOrderVolume");
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("reservedVolume");
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("notReservedVolume");
                        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().add("diffVolume");
                        garrevexTablePersistableRecipe.getColumnBoldness().put("diffVolume", true);
                        garrevexTablePersistableRecipe.getColumnBoldnessNegativeAmount().put("diffVolume", true);
                    }
                    // These three columns go to the filter pane rather than to the visible column
                    // list.
                    garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("storageId");
                    garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("searchGroup");
                    garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().add("merchandiseGroupId");
                    garrevexTablePersistableRecipe.getColumnSum().put("nominalVolume", true);
                    garrevexTablePersistableRecipe.getColumnSum().put("meters", true);
                    // Sum flags follow the same flag combinations as the res M³ columns above.
                    if(selectionHelper.isShowResM3()) {
                        if(!selectionHelper.isPackageList()) {
                            garrevexTablePersistableRecipe.getColumnSum().put("packagesReserved", true);
                            garrevexTablePersistableRecipe.getColumnSum().put("packagesNotReserved", true);
                            garrevexTablePersistableRecipe.getColumnSum().put("diffPackages", true);
                        }
                        garrevexTablePersistableRecipe.getColumnSum().put("totalOrderVolume", true);
                        garrevexTablePersistableRecipe.getColumnSum().put("reservedVolume", true);
                        garrevexTablePersistableRecipe.getColumnSum().put("notReservedVolume", true);
                        garrevexTablePersistableRecipe.getColumnSum().put("diffVolume", true);
                    }
                    garrevexTablePersistableRecipe.getColumnSum().put("packages", true);
                    // Rows come from StorageDetailsTableRowBuilderNy using the same helper, so row
                    // content is produced with the same checkbox state as the recipe.
                    final GarrevexTable<StorageDetailsTableRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, StorageDetailsTableRowBuilderNy.getRows(selectionHelper), new StorageDetailsTableRow());
                    // Export output is labelled with the current date as day/month-year, with a
                    // four-digit year.
                    createTable.getExportSelectionDescriptions().add("Eksport dato: " + new SimpleDateFormat("dd/MM-yyyy").format(new Date()));

                    // Opens the merchandise form for the first selected row only; with no
                    // selection it does nothing.
                    createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Gå til varebilde", GarrevexIcons.getIcon("images/16/package.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            List<StorageDetailsTableRow> selectedRows = createTable.getRowManager().getSelectedRows();
                            if(selectedRows.isEmpty())
                                return;

                            StorageDetailsTableRow selectedObject = selectedRows.get(0);

                            // Overriding saveAndClose closes the overlay after the normal save,
                            // returning the user to the table.
                            formVarer form = new formVarer() {
                                @Override
                                public void saveAndClose() {
                                    super.saveAndClose();
                                    closeOverlay();
                                }
                            };
                            // The model's vareid is set only for a non-null merchandise id;
                            // otherwise the form opens without one.
                            String id = selectedObject.getMerchandiseId();
                            if(id != null)
                                ((varerObject)form.data.getModel()).setVareid(id);
                            form.addSaveAndCose();
                            showOverlay(form, "Varer");
                        }
                    });

                    createTable.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<StorageDetailsTableRow>() {
                        @Override
                        public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<StorageDetailsTableRow> selectionData) {
                            // The "Pakkedetaljer" entry is added only when a row has focus; the
                            // row is captured so the action uses the row focused when the menu
                            // opened.
                            final StorageDetailsTableRow focusedRow = selectionData.getFocusedRow();
                            if(focusedRow!=null) {
                                menu.add(new AbstractAction("Pakkedetaljer", GarrevexIcons.getIcon("images/16/view.png")) {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // The dialog gets the row's series and merchandise id, has
                                        // only a "Lukk" button and is sized 800x600.
                                        String series = focusedRow.getSeries();
                                        StandardDialog standardDialog = new StandardDialog();
                                        standardDialog.setView(new PackageLookupComponent(series, focusedRow.getMerchandiseId()));
                                        standardDialog.addDefaultAbortButton("Lukk");
                                        standardDialog.setPreferredSize(new Dimension(800, 600));
                                        standardDialog.showDialogInCenter();
                                    }
                                });
                            }
                        }
                    });

                    // Registered only when a preview exists. Each selection change loads the
                    // active package for the focused row's series and merchandise id; with no
                    // focused row the preview keeps its previous model.
                    if(previewComponent != null)
                        createTable.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                            @Override
                            public void valueChanged(ListSelectionEvent e) {
                                GarrevexTableFunctionManagerSelectionData<StorageDetailsTableRow> selectionData = createTable.getFunctionManager().getSelectionData();
                                StorageDetailsTableRow focusedRow = selectionData.getFocusedRow();
                                if(focusedRow!=null)
                                    previewComponent.setModel(TrelastUtil.getAktivePakkeByPakkenrVareid(focusedRow.getSeries(), focusedRow.getMerchandiseId()));
                            }
                        });
                    
                    // Returned to the ProgressPanel as its content; the finally block runs after
                    // this return.
                    return createTable.getView();
                } finally {
                    selectionHelper.getOk().setEnabled(true);
                }
            }
        });
        // The preview is added after the ProgressPanel, so it becomes the last pane. A zero
        // minimum size lets the divider shrink it fully.
        if(previewComponent != null){
            previewComponent.setMinimumSize(new Dimension(0, 0));
            tableWrapper.setLastDividerSize(467);
            tableWrapper.add(previewComponent);
            tableWrapper.setDoInitalLayoutOnPaint(true);
        }
        // Refreshes the split pane after its children were removed and re-added.
        tableWrapper.updateUI();
    }
}
