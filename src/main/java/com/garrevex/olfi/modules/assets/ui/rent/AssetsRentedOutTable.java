/*
 * Lists the assets returned by the no-argument AssetDAO.getRentedOutAssets in a bean table tab.
 * Its side-bar groups offer the dashboard, the partial invoice view and options. The same groups
 * appear in the right-click menu. A double click or the key listener runs
 * ShowAssetRentReturnViewAction on the selected row.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.dataobjects.AssetDAO;
import com.garrevex.olfi.modules.assets.ui.AssetsGridView;
import com.garrevex.olfi.modules.assets.ui.actions.ShowAssetDashboardAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentPartialInvoiceViewAction;
import com.garrevex.olfi.modules.assets.ui.actions.rent.ShowAssetRentReturnViewAction;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import java.util.List;

import javax.swing.Action;

public class AssetsRentedOutTable extends BeanTableTab<anleggsregisterutleieObject> {

    private final AssetsGridView view;

    public AssetsRentedOutTable(AssetsGridView view) {
        super("AssetsRentedOutTable", "Avsluttede midler", "Liste over avsluttede ressurser",
              GarrevexIcons.getIcon("images/32/garbage.png"), anleggsregisterutleieObject.class);

        this.view = view;

        // The partial invoice action shares one group with the dashboard action. Both therefore
        // show in the side bar and, through the flag set at the end of the constructor, in the
        // popup.
        addVerticalBarMenuGroup("Rutiner", GarrevexIcons.getIcon("images/16/index.png"),
                                new Action[]{new ShowAssetDashboardAction(this, view),
                                new ShowAssetRentPartialInvoiceViewAction(view, this)});

        addVerticalBarMenuGroup("Innstillinger", GarrevexIcons.getIcon("images/32/preferences.png"),
                                new Action[]{new ShowOptionsAction(GarrevexOptionsCategory.ASSETS, false, true)});

        setDefaultOpenAction(new ShowAssetRentReturnViewAction(view, this));

        setAddDefaultOpenMouseListener(true);
        setAddDefaultOpenKeyListener(true);

        setDefaultOpenMouseListenerClickCount(2);
        setAddVerticalBarMenuGroupsToMousePopup(true);
    }

    @Override
    public List<anleggsregisterutleieObject> initializeRows() {
        return AssetDAO.getRentedOutAssets();
    }
}
