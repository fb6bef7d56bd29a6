/*
 * Hosts BasicSettingsLayout in a banner view with the banner hidden and gives it a
 * BasicSettingsController; canSave returns that controller's validation result.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.gui.components.view.TabbedBannerView;

class BasicSettingsView extends TabbedBannerView
{
    /**
     * Built at field initialization, so it already exists when the constructor passes it to the
     * controller.
     */
    private final BasicSettingsLayout layout = new BasicSettingsLayout();
    private final BasicSettingsController controller;

    BasicSettingsView(PresentationModel modelToEdit)
    {
        getBannerPanel().setVisible(false);
        controller = new BasicSettingsController(modelToEdit, layout);
        setView(layout);
    }

    public boolean canSave()
    {
        return controller.save();
    }
}
