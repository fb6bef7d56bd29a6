/*
 * Presents a PartialInvoiceLayout as a tabbed banner view with the banner hidden. It creates a
 * PartialInvoiceController for the parent and the given rented assets.
 */
package com.garrevex.olfi.modules.assets.ui.rent;

import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.view.TabbedBannerView;

import java.util.List;

public class PartialInvoiceView extends TabbedBannerView {

    private final PartialInvoiceLayout layout = new PartialInvoiceLayout();
    private PartialInvoiceController controller;
    private final Overlayable parent;

    private final List<anleggsregisterutleieObject> rentedAssets;

    public PartialInvoiceView(Overlayable parent, List<anleggsregisterutleieObject> assets) {
        this.parent = parent;
        this.rentedAssets = assets;
        init();
    }

    private void init() {
        // The controller fills the layout with its components in its own constructor, before
        // setView shows the layout.
        controller = new PartialInvoiceController(layout, parent, rentedAssets);
        getBannerPanel().setVisible(false);
        setView(layout);
    }
}
