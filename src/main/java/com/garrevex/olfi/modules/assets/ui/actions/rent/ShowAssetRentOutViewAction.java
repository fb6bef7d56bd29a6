/*
 * Starts the rent-out flow in one of two modes. For a single asset model it shows a RentAssetsView
 * overlay. For an asset grid it hands the table's selected rows to AssetsGridView.showRent. Each
 * constructor sets one source and nulls the other, and the methods branch on those nulls.
 */
package com.garrevex.olfi.modules.assets.ui.actions.rent;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.AssetsGridView;
import com.garrevex.olfi.modules.assets.ui.rent.RentAssetsView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetRentOutViewAction extends AbstractAction {

    private final AssetModel presentationModel;
    private final Overlayable parentView;
    private final BeanTableTab<anleggsregisterObject> table;

    public ShowAssetRentOutViewAction(Overlayable parentView, AssetModel presentationModel) {
        this.parentView = parentView;
        this.presentationModel = presentationModel;
        table = null;
        init();
    }

    public ShowAssetRentOutViewAction(AssetsGridView parentView, BeanTableTab<anleggsregisterObject> table) {
        this.parentView = parentView;
        this.table = table;
        this.presentationModel = null;
        init();
    }

    @Override
    public boolean isEnabled() {
        // In model mode, the displayed asset must report getUtleie as true and getUtleid as false.
        // In grid mode the action is always enabled, even when nothing is selected.
        if (presentationModel != null) {
            return presentationModel.getCurrentDisplayedAssetObject().getUtleie() && !presentationModel.getCurrentDisplayedAssetObject().getUtleid();
        } else {
            return true;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because the only constructor that sets table takes an AssetsGridView as
        // its parentView.
        if (table == null)  {
            RentAssetsView view = new RentAssetsView(parentView, presentationModel);
            parentView.showOverlay(view, "Utleie");
        } else {
            ((AssetsGridView)parentView).showRent(table.getSelectedObjects());
        }
    }

    private void init() {
        putValue(Action.NAME, "Lei ut");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar_up.png"));
        putValue(Action.SHORT_DESCRIPTION, "Lei ut midler");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_U);
    }
}
