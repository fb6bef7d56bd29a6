/*
 * Shows the timing and cost figures of one production recipe in read-only, right-aligned text
 * fields placed into a RecipeInformationView. setModel fills them: four time values come from the
 * recipe, with null values shown as zero, and three cost values where material cost is supplied by
 * the caller while hour and asset cost come from a ProductionPrice built from the same recipe. The
 * total shown is the sum of those three costs. Passing a null recipe clears the four time fields.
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

public class RecipeInformationComponent extends WhitePanel {

    private final JTextField startup = new JTextField();
    private final JTextField unitTime = new JTextField();
    private final JTextField shutdown = new JTextField();
    private final JTextField min = new JTextField();

    private final JTextField materialCost = new JTextField();
    private final JTextField hourCost = new JTextField();
    private final JTextField assetCost = new JTextField();
    private final JTextField totalCost = new JTextField();
    /**
     * Layout holder into which the fields of this class are put by GroupUtil at the end of the
     * constructor.
     */
    private final RecipeInformationView view = new RecipeInformationView();
    private final ReportModel reportModel;

    public RecipeInformationComponent(ReportModel reportModel) {
        super(new BorderLayout());
        this.reportModel = reportModel;
        add(view);
        startup.setEditable(false);
        unitTime.setEditable(false);
        shutdown.setEditable(false);
        min.setEditable(false);
        materialCost.setEditable(false);
        hourCost.setEditable(false);
        assetCost.setEditable(false);
        totalCost.setEditable(false);

        startup.setHorizontalAlignment(JTextField.RIGHT);
        shutdown.setHorizontalAlignment(JTextField.RIGHT);
        unitTime.setHorizontalAlignment(JTextField.RIGHT);
        shutdown.setHorizontalAlignment(JTextField.RIGHT);
        min.setHorizontalAlignment(JTextField.RIGHT);
        materialCost.setHorizontalAlignment(JTextField.RIGHT);
        hourCost.setHorizontalAlignment(JTextField.RIGHT);
        assetCost.setHorizontalAlignment(JTextField.RIGHT);
        totalCost.setHorizontalAlignment(JTextField.RIGHT);

        // Keyboard focus is taken from the fields, while a mouse click can still focus them, so
        // values can be selected and copied.
        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{startup, unitTime, shutdown, min, materialCost, hourCost, assetCost, totalCost});
        // Runs after every field is made read-only and right-aligned, so whatever it does with the
        // fields sees them fully configured.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this);
    }

    /**
     * materialCostCalculated must not be null when a recipe is given, because it is both formatted
     * and added into the total. Values are shown with grouping and two decimals; under an English
     * default locale 1234.5 shows as 1,234.50.
     */
    public void setModel(produksjonObject model, BigDecimal materialCostCalculated) {
        // Only the four time fields are cleared here; the cost fields keep whatever text they
        // showed before.
        if (model == null) {
            startup.setText("");
            unitTime.setText("");
            shutdown.setText("");
            min.setText("");
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("###,##0.00");
            setVisible(true);
            BigDecimal tid_oppstart = model.getTid_oppstart();
            // Each missing time value becomes zero, because DecimalFormat.format rejects a null
            // argument.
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

            // The recipe is wrapped in an editing model because that is the input the price
            // factory takes.
            ProductionEditingModel productionEditingModel = new ProductionEditingModel(model);
            ProductionPrice productionPriceFromModel = ProductionPriceFactory.getProductionPriceFromModel(productionEditingModel);
            materialCost.setText(decimalFormat.format(materialCostCalculated));
            hourCost.setText(decimalFormat.format(productionPriceFromModel.getHourCost()));
            assetCost.setText(decimalFormat.format(productionPriceFromModel.getAssetCost()));
            // Total is material plus hour plus asset cost; for example 100 + 40 + 10 gives 150.00.
            totalCost.setText(decimalFormat.format(materialCostCalculated.add(productionPriceFromModel.getHourCost()).add(productionPriceFromModel.getAssetCost())));
        }
    }

}
