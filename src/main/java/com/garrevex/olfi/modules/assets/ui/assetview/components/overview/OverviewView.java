/*
 * Creates an OverviewLayout, wires it to the given model through an OverviewController (kept in a
 * field), and adds the layout to this white BorderLayout panel without a constraint, which places
 * it in the center.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.overview;

import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.BorderLayout;

public class OverviewView extends WhitePanel {
    private final AssetModel presentationModel;
    private OverviewLayout view;
    private OverviewController controller;

    public OverviewView(AssetModel presentationModel) {
        super(new BorderLayout());
        this.presentationModel = presentationModel;
        createView();
        addView();
    }

    private void createView() {
        view = new OverviewLayout();
        controller = new OverviewController(view, presentationModel);

    }

    private void addView() {
        // removeAll clears any earlier content, so the panel only ever holds the current layout.
        removeAll();
        add(view);
    }
}
