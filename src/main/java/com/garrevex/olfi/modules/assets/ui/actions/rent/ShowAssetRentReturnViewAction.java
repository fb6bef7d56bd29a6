/*
 * Opens a ReturnAssetsView overlay, either for one asset model or for the rental rows selected in
 * a BeanTableTab. Each constructor sets one source and nulls the other. actionPerformed chooses
 * the ReturnAssetsView constructor by whether table is null, and isEnabled branches the same way.
 */
package com.garrevex.olfi.modules.assets.ui.actions.rent;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.rent.ReturnAssetsView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetRentReturnViewAction extends AbstractAction {

    private final AssetModel presentationModel;
    private final Overlayable parentView;
    private final BeanTableTab<anleggsregisterutleieObject> table;

    public ShowAssetRentReturnViewAction(Overlayable parentView, AssetModel presentationModel) {
        this.parentView = parentView;
        this.presentationModel = presentationModel;
        this.table = null;
        init();
    }

    public ShowAssetRentReturnViewAction(Overlayable parentView, BeanTableTab<anleggsregisterutleieObject> table) {
        this.parentView = parentView;
        this.table = table;
        this.presentationModel = null;
        init();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Both branches end in the same showOverlay call, so only the view's source differs
        // between the two modes.
        ReturnAssetsView view = null;
        if (table == null) {
            view = new ReturnAssetsView(parentView, presentationModel);
        } else {
            view = new ReturnAssetsView(parentView, table.getSelectedObjects());
        }
        parentView.showOverlay(view, "Innlevering");
    }

    @Override
    public boolean isEnabled() {
        // Table mode is always enabled, even with an empty selection. Model mode needs the
        // displayed asset to report both getUtleie and getUtleid as true, which is the opposite
        // getUtleid condition from the rent-out action.
        if (table != null) {
            return true;
        } else {
            return presentationModel.getCurrentDisplayedAssetObject().getUtleie() && presentationModel.getCurrentDisplayedAssetObject().getUtleid();
        }
    }

    private void init() {
        putValue(Action.NAME, "Lever inn");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/calendar_down.png"));
        putValue(Action.SHORT_DESCRIPTION, "Lever tilbake midler");
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_I);
    }
}
