/*
 * Shows, in a table, the reception lines already delivered for one Phurcase. The table is created
 * empty in the constructor and filled by update. The reception form calls update on tab switches,
 * and createContent calls it before returning the table's view.
 */
package com.garrevex.olfi.modules.innkjop.reception;

import com.garrevex.gui.components.view.content.TitledProgressMenuPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.innkjop.reception.model.Phurcase;
import com.garrevex.olfi.modules.innkjop.reception.model.PurchaseLinje;
import com.garrevex.olfi.modules.innkjop.reception.model.ReceptionLinje;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

public class MerchandiseReceptionHistoryTab extends TitledProgressMenuPanel
{

    private final ReceptionType           type;
    private final Phurcase                phurcase;
    private final GarrevexTable<ReceptionLinje> table;

    public MerchandiseReceptionHistoryTab(final ReceptionType type, Phurcase phurcase)
    {
        this.type = type;
        this.phurcase = phurcase;

        // The settings key is a fixed prefix plus the reception type's name, so each type keeps
        // its own stored table settings.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(
                "purchaseReciveRegistration" + type.name() );


        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, PurchaseLinje.class);

        // Fixes which columns show and in what order.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList("motattdato", "merchandiseId", "merchandiseName", "count", "total",
                        "storageId", "storageName", "storageLocationId", "storageLocationName"));

       // The table starts with an empty row list; rows arrive only through update.
       table = GarrevexTableFactory.createTable(
                garrevexTablePersistableRecipe, new ArrayList<ReceptionLinje>(), new ReceptionLinje() );


    }

    /**
     * Delivered lines are read on the calling thread, then the rows are cleared and refilled on
     * the Swing event thread so the table is only touched there. Clearing first keeps repeated
     * updates from stacking duplicate rows.
     */
    public void update()
    {
        final List<ReceptionLinje> deliveredPurchaseLines = ReceptionUtil.getDeliveredPurchaseLines(phurcase);
        SwingUtilities.invokeLater(new Runnable()
        {
            @Override
            public void run()
            {
                table.getRowManager().removeAllRows();
                table.getRowManager().addRows( deliveredPurchaseLines );
                table.resizeColumns();
            }
        } );
    }

    @Override
    public Component createContent()
    {
        // The refill is queued on the event thread, so rows can appear just after the view is
        // returned.
        update();

        return table.getView();
    }
}
