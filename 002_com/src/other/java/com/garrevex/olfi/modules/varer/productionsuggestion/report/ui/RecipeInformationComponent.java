/*
 * Shows a read-only summary of one production record: four timing values read from the record
 * itself and four cost figures from a price calculation, all as right-aligned formatted numbers.
 * The constructor sets up the fields and lays them out through the embedded view. Callers then
 * push a record in with setModel, or pass null to blank the timing fields.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.ui;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.production.editor.ProductionEditingModel;
import com.garrevex.olfi.modules.varer.production.price.ProductionPrice;
import com.garrevex.olfi.modules.varer.production.price.ProductionPriceFactory;
import com.garrevex.olfi.modules.varer.productionsuggestion.report.model.ReportModel;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class RecipeInformationComponent extends WhitePanel
{
    private final JTextField startup = new JTextField();
    private final JTextField unitTime = new JTextField();
    private final JTextField shutdown = new JTextField();
    private final JTextField min = new JTextField();
    /**
     * The four cost fields are filled only from the ProductionPrice built in setModel, never from
     * the record's getters directly.
     */
    private final JTextField materialCost = new JTextField();
    private final JTextField hourCost = new JTextField();
    private final JTextField assetCost = new JTextField();
    private final JTextField totalCost = new JTextField();
    private final RecipeInformationView view = new RecipeInformationView();

    private final ReportModel reportModel;

    public RecipeInformationComponent(ReportModel reportModel)
    {
        super(new BorderLayout());
        this.reportModel = reportModel;
        add(view);

        // All eight fields are display-only, so their text changes only through setModel.
        startup.setEditable(false);
        unitTime.setEditable(false);
        shutdown.setEditable(false);
        min.setEditable(false);
        materialCost.setEditable(false);
        hourCost.setEditable(false);
        assetCost.setEditable(false);
        totalCost.setEditable(false);

        startup.setHorizontalAlignment(SwingConstants.RIGHT);
        shutdown.setHorizontalAlignment(SwingConstants.RIGHT);
        unitTime.setHorizontalAlignment(SwingConstants.RIGHT);
        shutdown.setHorizontalAlignment(SwingConstants.RIGHT);
        min.setHorizontalAlignment(SwingConstants.RIGHT);
        materialCost.setHorizontalAlignment(SwingConstants.RIGHT);
        hourCost.setHorizontalAlignment(SwingConstants.RIGHT);
        assetCost.setHorizontalAlignment(SwingConstants.RIGHT);
        totalCost.setHorizontalAlignment(SwingConstants.RIGHT);

        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{startup, unitTime, shutdown, min, materialCost, hourCost, assetCost, totalCost});

        // Runs last in the constructor, once every text field is read-only and right-aligned, and
        // is given both the view and this panel.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    public void setModel(produksjonObject model)
    {
        // A null record, as RecipeViewer passes when no row is shown, blanks the four timing
        // fields and returns before any cost lookup.
        if (model == null) {
            startup.setText("");
            unitTime.setText("");
            shutdown.setText("");
            min.setText("");
            return;
        }

        // The pattern forces two decimals and groups thousands using the default locale's symbols;
        // in an English locale 1234.5 shows as 1,234.50 and zero as 0.00.
        DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
        setVisible(true);
        BigDecimal tid_oppstart = model.getTid_oppstart();
        // Each missing timing value is treated as zero, so the field shows 0.00 instead of null
        // reaching DecimalFormat.format, which would throw.
        if (tid_oppstart == null) {
            tid_oppstart = BigDecimal.ZERO;
        }
        BigDecimal tid_prod = model.getTid_prod();
        if (tid_prod == null) {
            tid_prod = BigDecimal.ZERO;
        }

        BigDecimal tid_avslutt = model.getTid_avslutt();
        if (tid_avslutt == null) {
            tid_avslutt = BigDecimal.ZERO;
        }

        BigDecimal min_prod = model.getMin_prod();
        if (min_prod == null) {
            min_prod = BigDecimal.ZERO;
        }

        startup.setText(decimalFormat.format(tid_oppstart));
        unitTime.setText(decimalFormat.format(tid_prod));
        shutdown.setText(decimalFormat.format(tid_avslutt));
        min.setText(decimalFormat.format(min_prod));

        // The record is wrapped in an editing model because the price factory takes that model.
        // All four cost fields come from this one price object, so they describe the same
        // calculation.
        ProductionEditingModel productionEditingModel = new ProductionEditingModel(model);
        ProductionPrice productionPriceFromModel = ProductionPriceFactory.getProductionPriceFromModel(productionEditingModel);
        materialCost.setText(decimalFormat.format(productionPriceFromModel.getMaterialCost()));
        hourCost.setText(decimalFormat.format(productionPriceFromModel.getHourCost()));
        assetCost.setText(decimalFormat.format(productionPriceFromModel.getAssetCost()));
        totalCost.setText(decimalFormat.format(productionPriceFromModel.getTotalCost()));

    }
}
