/*
 * Hosts the production settings layout in a tabbed banner view with its banner hidden, and answers
 * canSave by running the controller's validation, which also marks invalid fields.
 */
package com.garrevex.olfi.modules.assets.ui.assetsettings;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.gui.components.view.TabbedBannerView;

class ProductionSettingsView extends TabbedBannerView {

    private final ProductionSettingsLayout layout = new ProductionSettingsLayout();
    private final ProductionSettingController controller;

    ProductionSettingsView(PresentationModel editingPresentationModel) {
        super("RentSettingsView");
        getBannerPanel().setVisible(false);
        controller = new ProductionSettingController(editingPresentationModel, layout);
        this.setView(layout);
    }

    /**
     * Each call revalidates and updates the field borders.
     */
    public boolean canSave() {
        return controller.save();
    }

}
