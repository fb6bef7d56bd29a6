/*
 * Fills an AssetDashboardLayout with real components built from one AssetModel. It creates the
 * overview, the rent info, the key figures and two scroll-wrapped tables, then swaps them into the
 * layout's named placeholders through GroupUtil.replaceComponent. It then listens to the model for
 * asset and rent changes; on each change only the key figures are rebuilt and swapped in again.
 */
package com.garrevex.olfi.modules.assets.ui.assetview;

import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.anleggsregisterutleieObject;
import com.garrevex.gui.components.NullScroll;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assets.ui.AssetModel;
import com.garrevex.olfi.modules.assets.ui.assetview.components.overview.OverViewComponent;
import com.garrevex.olfi.modules.assets.ui.assetview.components.rentinfo.RentInfoView;
import com.garrevex.olfi.modules.assets.ui.deprecation.components.DetailsTableView;
import com.garrevex.olfi.modules.assets.ui.deprecation.components.PlanTableView;
import com.garrevex.olfi.modules.project.gui.subforms.AccountKeyNumbers;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JComponent;

/**
 * Implements both model listener interfaces only to rebuild the key figures; both callbacks do the
 * same work.
 */
class AssetDashboardLayoutController implements AssetModel.AssetModelUpdatedListener,
                                                AssetModel.RentModelUpdatedListener {
    private final AssetModel presentationModel;
    private final AssetDashboardLayout view;
    private JComponent overview;
    private RentInfoView rentInfo;
    /**
     * Unlike the other fields, this one is replaced with a new instance on every model change.
     */
    private JComponent keyFiguresAccounting = null;
    private ZPanel detailsTableWrapper;
    private ZPanel planTableWrapper;

    AssetDashboardLayoutController(AssetDashboardLayout view, AssetModel presentationModel) {
        this.presentationModel = presentationModel;
        this.view = view;
        // Components must be built before replaceComponents runs, because that method hands the
        // fields to GroupUtil and they are null until initComponents sets them.
        initComponents();
        replaceComponents();
        // Listeners are registered last, so a change event can only reach showFigures once the
        // view is fully populated.
        presentationModel.addAssetModelUpdatedListener(this);
        presentationModel.addRentModelUpdatedListener(this);
    }

    /**
     * keyFiguresAccounting is left out here because showFigures already does its own replacement
     * under "keyFiguresAccounting".
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "overview", overview);
        GroupUtil.replaceComponent(view, "rentInfo", rentInfo);
        GroupUtil.replaceComponent(view, "detailsTableWrapper", detailsTableWrapper);
        GroupUtil.replaceComponent(view, "planTableWrapper", planTableWrapper);
    }


    private void initComponents() {
        overview = new OverViewComponent(presentationModel);
        rentInfo = new RentInfoView(presentationModel);

        // Puts the first key figures into the view during construction, using the asset id the
        // model reports at this point.
        showFigures();

        detailsTableWrapper = new ZPanel();
        planTableWrapper = new ZPanel();

        // Each table is wrapped in a NullScroll and added to its ZPanel with the NORTH constraint,
        // and that ZPanel is what replaces the matching placeholder label.
        NullScroll nullScroll = new NullScroll(new DetailsTableView(presentationModel), false);
        detailsTableWrapper.add(nullScroll, BorderLayout.NORTH);
        // White viewport so the scroll area blends with the white titled panel around it; for the
        // plan table this is set before adding, which makes no difference.
        nullScroll.getViewport().setBackground(Color.white);

        nullScroll = new NullScroll(new PlanTableView(presentationModel), false);
        nullScroll.getViewport().setBackground(Color.white);
        planTableWrapper.add(nullScroll, BorderLayout.NORTH);
    }

    /**
     * Registered as a model listener in the constructor, so the key figures follow a new or
     * reloaded asset and rent object.
     */
    @Override
    public void currentAssetObjectChanged(anleggsregisterObject newCurrentAnleggsregisterObject) {
        showFigures();
    }

    /**
     * A change of the rent object also rebuilds the key figures, even though only the asset id is
     * passed to them.
     */
    @Override
    public void currentRentObjectChanged(anleggsregisterutleieObject newCurrentAnleggsregisterObject) {
        showFigures();
    }

    /**
     * Each call builds a fresh AccountKeyNumbers keyed on "anleggsregisterid" and the model's
     * current asset id, and hands it to GroupUtil.replaceComponent under the same name each time.
     */
    private void showFigures() {
        keyFiguresAccounting = new AccountKeyNumbers("anleggsregisterid", presentationModel.getAssetId());
        GroupUtil.replaceComponent(view, "keyFiguresAccounting", keyFiguresAccounting);
    }
}
