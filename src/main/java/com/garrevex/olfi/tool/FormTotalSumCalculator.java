/*
 * Sums cost price times quantity over timer objects or line objects. The total goes into a
 * BigDecimal ValueHolder that drives a read-only number field placed inside a
 * TimeformCostSumLayout view. Callers add getView to a form and call one of the setters whenever
 * the list changes.
 */
package com.garrevex.olfi.tool;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;

import java.math.BigDecimal;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Shows the total cost (cost price times quantity) of a list of objects.
 *
 * add the view to a form and pass the data with e.g.
 * setTimeObjectsToCalculate(List<timerObject>)
 */
public class FormTotalSumCalculator {

    private TimeformCostSumLayout view = new TimeformCostSumLayout();
    /**
     * Bound to the total field, so setting its value updates what the field shows. It starts at
     * zero.
     */
    private final ValueHolder holder = new ValueHolder(BigDecimal.ZERO);
    private final JTextField totalCost = CustomComponentFactory.createBigDecimalField(holder);

    public FormTotalSumCalculator() {
        totalCost.setEditable(false);
        totalCost.setFocusable(false);
        // Swaps the view's "totalCost" component for the bound read-only field.
        GroupUtil.replaceComponent(view, "totalCost", totalCost);
    }

    public void setTimeObjectsToCalculate(List<timerObject> objects) {
        // This local sum shadows the field. For example, kostpris 12.50 × antall 3 plus 10 × 2
        // gives 57.50. A null list gives 0.
        BigDecimal totalCost = BigDecimal.ZERO;
        if (objects != null) {
            for (timerObject o : objects) {
                totalCost = totalCost.add(o.getKostpris().multiply(o.getAntall()));
            }
        }
        holder.setValue(totalCost);
    }

    public void setLineObjectsToCalculate(List<linjeObject> objects) {
        BigDecimal totalCost = BigDecimal.ZERO;
        if (objects != null) {
            for (linjeObject o : objects) {
                totalCost = totalCost.add(o.getKostpris().multiply(o.getAntall()));
            }
        }
        holder.setValue(totalCost);
    }

    public void setCustomObjectToCalculate(List customObjects) {
        // Only shows an error dialog; the total keeps its previous value.
        MessageBox.createErrorMessageBox("Override method", "override method to get a result!", new UnsupportedOperationException()).showDialog();
    }

    public TimeformCostSumLayout getView() {
        return view;
    }

    public JTextField getTotalCostField() {
        return totalCost;
    }

    public JLabel getTextLabel() {
        return view.getjLabel1();
    }

}
