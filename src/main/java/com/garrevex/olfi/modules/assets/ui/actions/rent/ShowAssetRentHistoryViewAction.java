/*
 * Builds a rental history report for one asset as two linked tables in a vertical split pane, and
 * shows it as an overlay. The work happens inside the ProgressRunnable handed back to the
 * inherited progress action, with the dialog registered as its progress worker. The first table
 * lists the rental rows loaded for the model's asset id. The second, an invoice table, starts
 * empty and is filled through the drilldown wired between the two. The action is enabled only
 * while the displayed asset object reports getUtleie as true.
 */
package com.garrevex.olfi.modules.assets.ui.actions.rent;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.rentainvhist.AssetHistoryTableFactory;
import com.garrevex.olfi.modules.assets.ui.rentainvhist.AssetInvoiceHistoryRow;
import com.garrevex.olfi.modules.assets.ui.rentainvhist.AssetRentalRow;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;

public class ShowAssetRentHistoryViewAction extends AbstractSimpleProgressAction {

    private final Overlayable overlayable;
    private final AssetModel presentationModel;

    public ShowAssetRentHistoryViewAction(Overlayable overlayable, AssetModel presentationModel) {
        this.overlayable = overlayable;
        this.presentationModel = presentationModel;
        init();
    }

    @Override
    public boolean isEnabled() {
        // Checked on each query against the displayed asset, so switching assets in the model
        // changes the result without a setEnabled call.
        return presentationModel.getCurrentDisplayedAssetObject().getUtleie();
    }

    private void init() {
        putValue(Action.NAME, "Historikk");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/history.png"));
        putValue(Action.SHORT_DESCRIPTION, "Se utleie historikk for middel");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_H);
    }

    @Override
    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
        return new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                setProgressText("Klargj\u00f8r rapport");
                // Column keys are added in display order. The named recipe then carries these
                // lists to the table factory together with the rows.
                GarrevexTablePersistableRecipe assetRecipe = new GarrevexTablePersistableRecipe("assetRentalHistory");
                assetRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                        "anleggsregisterutleieid",
                        "customerIdAndName",
                        "userIdAndName",
                        "departmentIdAndName",
                        "projectIdAndName",
                        "fradato",
                        "utlevertdato",
                        "tildato",
                        "innlevertdato",
                        "rentedNumberOfDays",
                        "expectgedRentedNumberOfDays",
                        "fakturertdager",
                        "enhetspris",
                        "belop",
                        "text"
                ));

                // The filter pane uses its own list, which may name keys such as the two month
                // fields that are not among the visible columns.
                assetRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(
                        "customerIdAndName",
                        "userIdAndName",
                        "departmentIdAndName",
                        "projectIdAndName",
                        "rentedOutFromMonth",
                        "rentedOutToMonth"
                ));

                // Of the visible columns, only the amount column "belop" is marked for a column
                // sum.
                assetRecipe.getColumnSum().put("belop", true);


                // The rows are loaded here inside run, from the model's asset id, before any table
                // is built.
                List<AssetRentalRow> createAssetRental = AssetHistoryTableFactory.createAssetRental(presentationModel.getAssetId());

                GarrevexTable<AssetRentalRow> createRentalHistoryTable = AssetHistoryTableFactory.createRentalHistoryTable(assetRecipe, createAssetRental);

                // Filled by the drilldown from the rental history table
                List<AssetInvoiceHistoryRow> createAssetRentalInvoice = new ArrayList<>();
                
                GarrevexTablePersistableRecipe invoiceRecipe = new GarrevexTablePersistableRecipe("assetRentalHistoryInvoice");
                invoiceRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                        "rentedOutFromDate",
                        "rentedOutToDate",
                        "rentedNumberOfDays",
                        "unitPrice",
                        "amount",
                        "turnedIn"
                ));

                invoiceRecipe.getColumnSum().put("amount", true);

      
                // The invoice table is created over the still empty list. The drilldown is wired
                // only after both tables exist, because it takes both of them as arguments.
                GarrevexTable<AssetInvoiceHistoryRow> createInvoiceHistoryTable = AssetHistoryTableFactory.createInvoiceHistoryTable(invoiceRecipe, createAssetRentalInvoice);
                AssetHistoryTableFactory.addDrilldownFromRentalHistoryToInvoiceHistory(createRentalHistoryTable, createInvoiceHistoryTable);
                
                // One percentage is given for the one divider between the two views added below.
                // The rental table is added first and the invoice table second, so the order of
                // the adds decides which of them gets the 70 percent share.
                SplitPane splitPane = new SplitPane(SplitPane.VERTICAL_SPLIT);
                splitPane.setInitalDividerLocationPercentages(new int[]{70});

                splitPane.add(createRentalHistoryTable.getView());
                splitPane.add(createInvoiceHistoryTable.getView());
                // The overlay is shown from inside the runnable once both tables are built, so
                // nothing appears until the loading above has finished.
                overlayable.showOverlay(splitPane, "Utleiehistorikk");

            }
        };
    }
}
