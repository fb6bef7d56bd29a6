/*
 * Keeps the summary panel of the partial invoice dialog in step with a PartialInvoiceModel. Four
 * read-only decimal fields for merchandise, hours, posts and total are backed by value holders,
 * and the model calls the listener methods whenever a sum changes. Each method refreshes one
 * holder and the total. Which model getters are used depends on costMode, fixed once in the
 * constructor: cost-price-based running-price contracts show selected costs and getTotal, and
 * every other contract type shows invoice sums and getInvoiceAmount, with two labels renamed to
 * say "salgssum". The highlight methods put one section's header and field in bold after resetting
 * all three to plain.
 */
package com.garrevex.olfi.modules.project.gui.partialinvoice;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.project.util.ContractType;

import java.awt.Font;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

public class InfoPartController implements PartialInvoiceModelListener {

    private final PartialInvoiceModel model;
    private final InfoPartLayout layout = new InfoPartLayout();
    private final JTextComponent merchandiseCost;
    private final JTextComponent hoursCost;
    private final JTextComponent postsCost;
    private final JTextComponent totalCost;
    /**
     * All holders start at zero and are filled by the three sum methods at the end of the
     * constructor.
     */
    private ValueHolder merchandiseCostHolder = new ValueHolder(BigDecimal.ZERO);
    private ValueHolder hourHolder = new ValueHolder(BigDecimal.ZERO);
    private ValueHolder postHolder = new ValueHolder(BigDecimal.ZERO);
    private ValueHolder totalHolder = new ValueHolder(BigDecimal.ZERO);
    private final JLabel merchandisesHeader;
    private final JLabel hoursHeader;
    private final JLabel postsHeader;
    private final JComponent[] merchandiseHighlightGroup;
    private final JComponent[] hoursHighlightGroup;
    private final JComponent[] postsHighlightGroup;
    /**
     * Fixed for the controller's lifetime; changing the model's contract type later does not
     * switch modes.
     */
    private final boolean costMode;

    public InfoPartController(PartialInvoiceModel model) {
        this.model = model;

        // Only the cost-price-based running-price contract type enables cost mode, and every other
        // type uses sales sums.
        costMode = (model.getContractType() == ContractType.RUNNING_PRICE_COSTPRICE_BASED);

        merchandiseCost = CustomComponentFactory.createBigDecimalField(merchandiseCostHolder);
        hoursCost = CustomComponentFactory.createBigDecimalField(hourHolder);
        postsCost = CustomComponentFactory.createBigDecimalField(postHolder);
        totalCost = CustomComponentFactory.createBigDecimalField(totalHolder);

        // The headers are found by component name in the layout, so renaming them in
        // InfoPartLayout would give null here.
        merchandisesHeader = (JLabel) GroupUtil.getComponentByName(layout, "merchandiseHeader");
        hoursHeader = (JLabel) GroupUtil.getComponentByName(layout, "hourHeader");
        postsHeader = (JLabel) GroupUtil.getComponentByName(layout, "postHeader");

        // Registered before the highlight groups are assigned, so a model event fired during the
        // rest of this constructor would still find those arrays null.
        model.addPartialInvoiceModelListener(this);

        UiUtils.setEditable(false, new JTextComponent[]{merchandiseCost, hoursCost, postsCost, totalCost});

        // Runs after the four fields are built and made read-only, and receives this controller so
        // the layout can work from its fields.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        // Each call also rewrites the total from the same getter, so after all three the total
        // shows the model's current total.
        hourSumChanged();
        lineSumChanged();
        postSumChanged();
        merchandiseHighlightGroup = new JComponent[]{merchandisesHeader, merchandiseCost};
        hoursHighlightGroup = new JComponent[]{hoursHeader, hoursCost};
        postsHighlightGroup = new JComponent[]{postsHeader, postsCost};

        // In sales mode the "label" and "label2" captions are replaced so they describe sales sums
        // rather than costs.
        if (!costMode) {
            JLabel componentByName;
            componentByName = (JLabel) GroupUtil.getComponentByName(layout, "label");
            componentByName.setText("Valgt salgssum");

            componentByName = (JLabel) GroupUtil.getComponentByName(layout, "label2");
            componentByName.setText("Total salgssum");
        }

    }

    public JComponent getView() {
        return layout;
    }

    /**
     * Resetting every group first makes sure at most one section is bold at a time.
     */
    public void highlightNone() {
        UiUtils.deriveAndSetFontStyle(Font.PLAIN, merchandiseHighlightGroup);
        UiUtils.deriveAndSetFontStyle(Font.PLAIN, hoursHighlightGroup);
        UiUtils.deriveAndSetFontStyle(Font.PLAIN, postsHighlightGroup);
    }

    public void highlightMerchandise() {

        highlightNone();
        UiUtils.deriveAndSetFontStyle(Font.BOLD, merchandiseHighlightGroup);

    }

    public void highlightHours() {

        highlightNone();
        UiUtils.deriveAndSetFontStyle(Font.BOLD, hoursHighlightGroup);
    }

    public void highlightPosts() {

        highlightNone();
        UiUtils.deriveAndSetFontStyle(Font.BOLD, postsHighlightGroup);
    }

    /**
     * In cost mode merchandise shows the selected line cost and the total shows getTotal.
     * Otherwise it shows the line invoice sum and the total shows getInvoiceAmount.
     */
    @Override
    public void lineSumChanged() {
        if (costMode) {
            merchandiseCostHolder.setValue(model.getSelectedLineCost());
            totalHolder.setValue(model.getTotal());
        } else {
            merchandiseCostHolder.setValue(model.getLineInvoiceSum());
            totalHolder.setValue(model.getInvoiceAmount());
        }
    }

    @Override
    public void hourSumChanged() {
        if (costMode) {
            hourHolder.setValue(model.getSelectedHourCost());
            totalHolder.setValue(model.getTotal());
        } else {
            hourHolder.setValue(model.getHourInvoiceSum());
            totalHolder.setValue(model.getInvoiceAmount());
        }
    }

    @Override
    public void postSumChanged() {
        if (costMode) {
            postHolder.setValue(model.getSelectedPostCost());
            totalHolder.setValue(model.getTotal());
        } else {
            postHolder.setValue(model.getPostInvoiceSum());
            totalHolder.setValue(model.getInvoiceAmount());
        }
    }

    /**
     * This panel has no holder for additions, so the event is ignored.
     */
    @Override
    public void additionSumChanged() {
    }

}
