/*
 * Builds a two-tab panel for one project's assets. The first tab lists the assets currently rented
 * out to the project. The second tab is a history table whose rows come from the project's asset
 * rental log. createTableRecipe defines that table's visible columns, filter-pane columns and its
 * one summed column, and the constructor combines the recipe with rows from
 * AssetHistoryTableFactory.
 */
package com.garrevex.olfi.modules.project.gui.subforms.assets;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.assets.dataobjects.ExpensesType;
import com.garrevex.olfi.modules.assets.ui.rent.AssetsRentedOutToSpecificTable;
import com.garrevex.olfi.modules.assets.ui.rentainvhist.AssetHistoryTableFactory;
import com.garrevex.olfi.modules.assets.ui.rentainvhist.AssetInvoiceHistoryRow;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.List;

public class AssetsView extends WhitePanel{

    private final TabbedPane tabbedPane = new TabbedPane("AssetsView");

    /**
     * Public and static, so the recipe can be built without an AssetsView; only amount is summed,
     * and the filter pane uses its own column list, separate from the visible columns.
     */
    public static GarrevexTablePersistableRecipe createTableRecipe() {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("assetHistoryProject");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("assetIdAndName",
                "rentedOutFromDate",
                "rentedOutToDate",
                "rentedNumberOfDays",
                "unitPrice",
                "amount",
                "turnedIn"));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("assetIdAndName",
                "userIdAndName",
                "rentedOutFromMonth",
                "rentedOutToMonth",
                "orderCreatedDateMonth"));
        garrevexTablePersistableRecipe.getColumnSum().put("amount", Boolean.TRUE);
        return garrevexTablePersistableRecipe;
    }
    
    public AssetsView(prosjektObject project) {
        super(new BorderLayout());
        add(tabbedPane);
        tabbedPane.enableOneNoteColors();
        tabbedPane.addTab("Utleid nå", new AssetsRentedOutToSpecificTable(ExpensesType.PROJECT, project.getProsjektid()));
        // The rental log is loaded in the constructor, so the history query runs when the view is
        // created, not when its tab is first shown.
        List<AssetInvoiceHistoryRow> createAssetRentalLog = AssetHistoryTableFactory.createAssetRentalLogForProject(project.getProsjektid());
        tabbedPane.addTab("Historikk", AssetHistoryTableFactory.createInvoiceHistoryTable(createTableRecipe(), createAssetRentalLog).getView());
    }
}
