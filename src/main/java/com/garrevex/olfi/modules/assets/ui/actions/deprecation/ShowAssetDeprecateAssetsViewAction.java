/*
 * Opens a DeprecateAssetsView overlay, either for one asset model or for the rows currently
 * selected in an ActiveAssetsTable. Each constructor sets one of those two sources and nulls the
 * other. isEnabled and actionPerformed then branch on that null to pick the source. Both
 * constructors finish with init, which sets the shared label, tooltip, icon and mnemonic.
 */
package com.garrevex.olfi.modules.assets.ui.actions.deprecation;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.assets.ui.ActiveAssetsTable;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.deprecation.DeprecateAssetsView;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ShowAssetDeprecateAssetsViewAction extends AbstractAction {

    private final Overlayable overlayable;
    private final AssetModel assetToDeprecate;
    private final ActiveAssetsTable tableToDeprecateFrom;

    public ShowAssetDeprecateAssetsViewAction(Overlayable overlayable, AssetModel assetToDeprecate) {
        this.overlayable = overlayable;
        this.assetToDeprecate = assetToDeprecate;
        this.tableToDeprecateFrom = null;
        init();
    }
    
    public ShowAssetDeprecateAssetsViewAction(Overlayable overlayable, ActiveAssetsTable tableToDeprecateFrom) {
        this.overlayable = overlayable;
        this.tableToDeprecateFrom = tableToDeprecateFrom;
        this.assetToDeprecate = null;
        init();
    }

    /**
     * Computed on every call instead of stored through setEnabled. In table mode it is true while
     * at least one row is selected. In single-asset mode it follows getAvskriving of the asset
     * object the model currently displays.
     */
    @Override
    public boolean isEnabled() {
        if (tableToDeprecateFrom != null) {
            return !tableToDeprecateFrom.getSelectedObjects().isEmpty();
        } else {
            return assetToDeprecate.getCurrentDisplayedAssetObject().getAvskriving();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The table selection is read when the action fires, not when it is built, so the view
        // gets the rows selected at click time.
        if (assetToDeprecate == null) {
            overlayable.showOverlay(new DeprecateAssetsView(overlayable, tableToDeprecateFrom.getSelectedObjects()), "Avskrivning av anleggsmidler");
        } else {
            overlayable.showOverlay(new DeprecateAssetsView(overlayable, assetToDeprecate), "Avskrivning av anleggsmidler");
        }
    }

    private void init() {
        putValue(Action.NAME, "Avskrivning");
        putValue(Action.SHORT_DESCRIPTION, "Generer avskrivning");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/deprecation.png"));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
    }
}
