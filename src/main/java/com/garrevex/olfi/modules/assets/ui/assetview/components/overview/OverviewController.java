/*
 * Binds an OverviewLayout to the current asset through JGoodies value models. It first fetches a
 * value model for each asset property by name from the asset presentation model. It then builds
 * labels bound to those models, with dates shown as day.month.four-digit year and the depreciation
 * time as a whole number, plus a disabled checkbox for the rented flag. Finally it passes the
 * layout and this controller to GroupUtil to put the bound components into the layout. The three
 * steps must run in that order, because each one reads fields set by the one before.
 */
package com.garrevex.olfi.modules.assets.ui.assetview.components.overview;

import com.jgoodies.binding.adapter.BasicComponentFactory;
import com.jgoodies.binding.value.AbstractValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.assets.ui.AssetModel;

import java.awt.Font;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Unlike OverViewComponent, these components are bound to value models, so their text can follow
 * later changes to the asset presentation model.
 */
class OverviewController {
    private final OverviewLayout layout;
    private final AssetModel presentationModel;

    private JLabel group;
    private JLabel id;
    private JLabel storage;
    private JLabel department;
    private JLabel purchased;
    private JLabel warranty;
    private JLabel timeToLive;
    private JCheckBox rented;

    /**
     * One value model per displayed property, each fetched by the asset property name given in
     * initValueHolders.
     */
    private AbstractValueModel groupVH;
    private AbstractValueModel idVH;
    private AbstractValueModel storageVH;
    private AbstractValueModel departmentVH;
    private AbstractValueModel purchasedVH;
    private AbstractValueModel timeToLiveVH;
    private AbstractValueModel warrantyVH;
    private AbstractValueModel rentedVH;

    public OverviewController(OverviewLayout layout, AssetModel presentationModel) {
        this.layout = layout;
        this.presentationModel = presentationModel;
        initValueHolders();
        initComponents();
        replace();
    }

    private void initValueHolders() {
        // getModel is called with property names such as "anleggsregistergruppenavn"; a misspelt
        // name here is not checked anywhere in this class.
        groupVH = presentationModel.getAssetPresentationModel().getModel("anleggsregistergruppenavn");
        idVH = presentationModel.getAssetPresentationModel().getModel("serienr");
        storageVH = presentationModel.getAssetPresentationModel().getModel("lagernavn");
        departmentVH = presentationModel.getAssetPresentationModel().getModel("avdelingnavn");
        purchasedVH = presentationModel.getAssetPresentationModel().getModel("anskaffelsesdato");
        timeToLiveVH = presentationModel.getAssetPresentationModel().getModel("avskrivingstid");
        warrantyVH = presentationModel.getAssetPresentationModel().getModel("garantiutloper");
        rentedVH = presentationModel.getAssetPresentationModel().getModel("utleid");
    }

    private void initComponents() {
        group = CustomComponentFactory.createJLabel(groupVH);
        id = CustomComponentFactory.createJLabel(idVH);
        storage = CustomComponentFactory.createJLabel(storageVH);
        department = CustomComponentFactory.createJLabel(departmentVH);
        // BasicComponentFactory.createLabel keeps the label text in sync with the value model and
        // formats each value with the given Format.
        purchased = BasicComponentFactory.createLabel(purchasedVH, new SimpleDateFormat("dd.MM.yyyy"));
        // "###" prints a whole number with no grouping separator: 12 becomes "12", and a
        // fractional value is rounded half-even.
        timeToLive = BasicComponentFactory.createLabel(timeToLiveVH, new DecimalFormat("###"));
        warranty = BasicComponentFactory.createLabel(warrantyVH, new SimpleDateFormat("dd.MM.yyyy"));

        // Disabled and non-opaque, so the rented flag is shown but cannot be changed from this
        // view.
        rented = CustomComponentFactory.createCheckBox(rentedVH, "");
        rented.setOpaque(false);
        rented.setEnabled(false);

        // The checkbox is not passed in, so it keeps its default font.
        fixFonts(group, id, storage, department, purchased, timeToLive, warranty);
    }

    /**
     * Gives every component passed in the same plain Tahoma font at size 10, with a new Font
     * object per component.
     */
    private void fixFonts(JComponent... labels) {
        for (JComponent label : labels) {
            label.setFont(new Font("Tahoma", Font.PLAIN, 10));
        }
    }

    private void replace() {
        // Passes this controller, whose fields hold the bound components, together with the layout
        // to GroupUtil.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }

}
