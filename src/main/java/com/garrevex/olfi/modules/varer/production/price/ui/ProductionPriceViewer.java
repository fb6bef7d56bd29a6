/*
 * Shows the four cost figures of a ProductionPrice in read-only formatted fields, each bound to a
 * value model from the given PresentationModel, so the text follows the bean's property changes.
 * initFields runs before the layout step, so the fields exist when
 * GroupUtil.replaceAllComponentsFromClassBasedOnFieldName receives the new
 * ProductionPriceViewerLayout together with this panel. That layout then becomes the panel's only
 * content.
 */
package com.garrevex.olfi.modules.varer.production.price.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.varer.production.price.ProductionPrice;

import java.awt.BorderLayout;

import javax.swing.JFormattedTextField;
import javax.swing.JPanel;

public class ProductionPriceViewer extends JPanel {

    private ProductionPrice priceToView;


    /**
     * Supplied by the caller, and read only through the four value models taken from it in
     * initFields.
     */
    private final PresentationModel<ProductionPrice> productionPricePresentationModel;

    private JFormattedTextField material;

    private JFormattedTextField hours;

    private JFormattedTextField assets;

    private JFormattedTextField totalCost;

    public ProductionPriceViewer(PresentationModel<ProductionPrice> productionPricePresentationModel) {
        super(new BorderLayout());
        this.productionPricePresentationModel = productionPricePresentationModel;

        initFields();

        ProductionPriceViewerLayout productionPriceViewerLayout = new ProductionPriceViewerLayout();

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(productionPriceViewerLayout, this);
        add(productionPriceViewerLayout);
        // Non-opaque, so the parent's background shows through the panel.
        setOpaque(false);
    }


    /**
     * Every field is made non-editable and non-focusable, so its value changes only through the
     * bean, for example when ProductionPriceListener sets a new total.
     */
    private void initFields() {
        material = CustomComponentFactory.createBigDecimalField(productionPricePresentationModel.getModel(ProductionPrice.PROPERTYNAME_materialCost));
        material.setEditable(false);
        material.setFocusable(false);

        hours = CustomComponentFactory.createBigDecimalField(productionPricePresentationModel.getModel(ProductionPrice.PROPERTYNAME_hourCost));
        hours.setEditable(false);
        hours.setFocusable(false);

        assets = CustomComponentFactory.createBigDecimalField(productionPricePresentationModel.getModel(ProductionPrice.PROPERTYNAME_assetCost));
        assets.setEditable(false);
        assets.setFocusable(false);

        totalCost = CustomComponentFactory.createBigDecimalField(productionPricePresentationModel.getModel(ProductionPrice.PROPERTYNAME_totalCost));
        totalCost.setEditable(false);
        totalCost.setFocusable(false);
    }

}
