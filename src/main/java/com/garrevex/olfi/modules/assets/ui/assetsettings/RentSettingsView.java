/*
 * Hosts the rental settings layout in a tabbed banner view with the banner hidden, and answers
 * canSave through the controller's save check, which also marks failing fields.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.gui.components.view.TabbedBannerView;

class RentSettingsView extends TabbedBannerView {

    private final RentSettingsLayout layout = new RentSettingsLayout();
    private final RentSettingController controller;

    RentSettingsView(PresentationModel editingPresentationModel) {
        super("RentSettingsView");
        getBannerPanel().setVisible(false);
        controller = new RentSettingController(editingPresentationModel, layout);
        this.setView(layout);
    }

    /**
     * Each call revalidates and updates the field borders.
     */
    public boolean canSave() {
        return controller.save();
    }

}
