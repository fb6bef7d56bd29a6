/*
 * Shows the stock status rows for one merchandise id in a tree table tab. The constructor only
 * stores the rows and the id, builds a StorageStatusModel whose style hook calls back into
 * getLocalCellStyleAtMain, registers table and scroll pane customizers, and adds popup and toolbar
 * actions. Rows reach the model only when initializeData runs. It loads them, refreshes,
 * optionally expands the first level and then fires progress finished. setMerchandiseId swaps the
 * id and rows and refreshes at once only when isProgressFinished is true.
 */
package com.garrevex.olfi.modules.lager.status;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.TableCustomizer;
import com.jidesoft.grid.TableScrollPane;
import com.jidesoft.grid.TreeTableModel;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.TreeTableTab;
import com.garrevex.gui.components.view.table.actions.RefreshTableAction;
import com.garrevex.gui.components.view.table.interfaces.TableScrollPaneCustomizer;
import com.garrevex.gui.ziriusview.GarrevexView;
import com.garrevex.olfi.modules.lager.status.actions.OpenKlargjoringAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenSelectedOrderAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenSelectedPurchaseAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenStorageStatusDeliveryDateAction;
import com.garrevex.olfi.modules.lager.status.actions.OpenSupplierAction;
import com.garrevex.olfi.modules.lager.status.actions.ReleaseMerchandiseFromOrdersAction;
import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class StorageStatusTable extends TreeTableTab<StorageStatusMultiRow> implements GarrevexView {

    /**
     * Typed as TreeTableModel, but always holds the StorageStatusModel subclass made in the
     * constructor.
     */
    private TreeTableModel storageStatusModel;
    private List<StorageStatusMultiRow> storageStatus;
    private String merchandiseId;

    /**
     * Held weakly so this table does not keep the overlay reachable; getParentOverlay returns null
     * once the overlay has been collected.
     */
    private final WeakReference<Overlayable> parentOverlay;
    private boolean expandFirstLevel;

    public StorageStatusTable(Overlayable parent, List<StorageStatusMultiRow> storageStatus, String currentMerchandise) {
        super(null);
        setShouldRequestFocus(false);
        this.storageStatus = storageStatus;
        this.merchandiseId = currentMerchandise;
        // The anonymous subclass routes the model's per-cell style hook to
        // getLocalCellStyleAtMain, so a subclass of this table can style cells by overriding that
        // one method.
        this.storageStatusModel = new StorageStatusModel(){
            @Override
            public CellStyle getLocalCellStyleAt(int rowIndex, int columnIndex) {
                return StorageStatusTable.this.getLocalCellStyleAtMain(rowIndex, columnIndex);
            }
        };

        parentOverlay = new WeakReference<Overlayable>(parent);
        this.expandFirstLevel = true;

        addTableCustomizer(new TableCustomizer() {

            @Override
            public void customize(JTable table) {

                // The cast assumes the tab hands a SortableTable to its customizers.
                SortableTable sort = (SortableTable) table;
                sort.setAutoResizeMode(260);
            }
        });
        addTableScrollPaneCustomizer(new TableScrollPaneCustomizer() {

            @Override
            public void customizeTableScrollPane(TableScrollPane scrollPane) {
                try {
                    scrollPane.getRowHeaderTable().getColumnModel().getColumn(0).setMinWidth(150);
                    scrollPane.getMainTable().getColumnModel().getColumn(0).setMinWidth(75);

                    // Column 1 is shown 130 wide and left aligned only in the extended view.
                    // Otherwise it is collapsed to zero width rather than removed, so column
                    // indices stay the same in both views.
                    if (StorageStatusOptionsController.isExtendedView()) {
                        scrollPane.getMainTable().getColumnModel().getColumn(1).setMinWidth(130);
                        scrollPane.getMainTable().getColumnModel().getColumn(1).setPreferredWidth(130);

                        DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
                        rightRenderer.setHorizontalAlignment(JLabel.LEFT);

                        scrollPane.getMainTable().getColumnModel().getColumn(1).setCellRenderer(rightRenderer);

                    } else {
                        scrollPane.getMainTable().getColumnModel().getColumn(1).setMinWidth(0);
                        scrollPane.getMainTable().getColumnModel().getColumn(1).setMaxWidth(0);
                        scrollPane.getMainTable().getColumnModel().getColumn(1).setPreferredWidth(0);
                    }
                } catch (Exception e) {
                }
            }
        });
        // Runs after the model and parentOverlay are set, because the actions are built with this
        // table, the current parent overlay and merchandiseId as it is at construction.
        addActions();
    }

    public CellStyle getLocalCellStyleAtMain(int rowIndex, int columnIndex) {

        return null;
    }

    /**
     * Legger til actions til høyreklikk tabellrad og verktøylinjen
     */
    private void addActions() {
        if (parentOverlay != null) {
            addMousePopupMenuGroup(new Action[] { new OpenSelectedOrderAction(getParentOverlay(), this),
                    new OpenSelectedPurchaseAction(this), new OpenSupplierAction(this),
                    new OpenStorageStatusDeliveryDateAction(this),
                    new OpenKlargjoringAction(getParentOverlay(), this, merchandiseId),
                    new ReleaseMerchandiseFromOrdersAction(this) });

            ShowOptionsAction showOptions = new ShowOptionsAction(GarrevexOptionsCategory.MERCHANDISE, "Lagerstatus", true);
            // An empty Action.NAME leaves the options button without a text label.
            showOptions.putValue(Action.NAME, "");
            addToolBarComponentMenuGroup("Refresh", new Action[] { new RefreshTableAction(this), showOptions });
        }
    }

    public void initializeData() {
        init();
    }

    private void init() {

        // Rows must be handed to the model before refresh. Expansion runs after the refresh so it
        // works on the rebuilt tree, and fireProgressFinished comes last, once the data is in the
        // model.
        storageStatusModel.setOriginalRows(storageStatus);
        storageStatusModel.refresh();
        
        if (isExpandFirstLevel()){
            storageStatusModel.expandFirstLevel();
        }
        
        fireProgressFinished();
    }
    
    
    @Override
    public TreeTableModel getTableModel() {
        return storageStatusModel;
    }

 
    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId, List<StorageStatusMultiRow> storageStatus) {
        this.merchandiseId = merchandiseId;
        this.storageStatus = storageStatus;
        // When this is false only the fields change, and the new rows stay out of the model until
        // init runs.
        if (isProgressFinished()) {
            refresh();
        }
    }

    public boolean isExpandFirstLevel() {
        return expandFirstLevel;
    }

    /**
     * Takes effect only when init next runs, since init reads this flag while loading rows.
     */
    public void setExpandFirstLevel(boolean expandFirstLevel)
    {
        this.expandFirstLevel = expandFirstLevel;
    }
    
    public Overlayable getParentOverlay() {
        // Returns null after the overlay has been garbage collected; actions built in addActions
        // kept the value this returned at construction.
        return parentOverlay.get();
    }

    @Override
    public JComponent getComponent() {

        return this;
    }

    public Icon getIcon() {

        return null;
    }

    /**
     * activate, deactivate and close do nothing for this view.
     */
    @Override
    public void activate() {

    }

    @Override
    public void deactivate() {

    }

    @Override
    public void close() {

    }
}
