/*
 * Hosts DeprecationAssetSettingsLayout in a named banner view with the banner hidden; canSave
 * returns DeprecationAssetSettingsController.save, which passes at once when the bean's avskriving
 * flag is off.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.gui.components.view.TabbedBannerView;

class DeprecationAssetSettingsView extends TabbedBannerView
{
    private final DeprecationAssetSettingsLayout layout = new DeprecationAssetSettingsLayout();
    private final DeprecationAssetSettingsController controller;

    DeprecationAssetSettingsView(PresentationModel modelToEdit)
    {
        super("DeprecationAssetSettings");
        getBannerPanel().setVisible(false);
        controller = new DeprecationAssetSettingsController(modelToEdit, layout);
        setView(layout);
    }

    public boolean canSave()
    {
        return controller.save();
    }
}
