/*
 * Fills the summary header above a purchase grid from a list of purchase heads: the next and last
 * expected delivery, the total amount, and a chart of purchases per expected delivery day. All the
 * work happens in the constructor. It computes values into this class's labels and chart panel,
 * then hands the layout and itself to GroupUtil. The layout's placeholder labels are named after
 * these fields.
 */
package com.garrevex.olfi.modules.project.merchandise.purchase.ui;

import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.NumberUtil;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;

import org.jfree.chart.ChartPanel;

class PurchaseViewHeaderController
{
    private final PurchaseViewHeaderLayout layout;
    private final JLabel nextShipment         = new JLabel();
    private final JLabel lastShipment         = new JLabel();
    private final JLabel sumPurchases         = new JLabel();
    private final ChartPanel chartPart;
    
    /**
     * Red text marks a date taken from the wanted delivery date because no confirmed date is set.
     */
    private static final Color uncofirmedForeground = new Color(200, 0, 0);
    /**
     * Creates the logic behind the PurchaseViewHeader.
     * 
     * @param layout The layout to align on
     * @param purchases The purchases
     * @param project The active project
     */
    public PurchaseViewHeaderController(PurchaseViewHeaderLayout layout, List<hodeObject> purchases, prosjektObject project)
    {
        this.layout = layout;
        BigDecimal sum = BigDecimal.ZERO;
        
        if(purchases != null && purchases.size() > 0)
        {
            // Sorts the caller's list in place by expected date: the confirmed date when the
            // head's confirmation flag is set, otherwise the wanted date. After sorting, the first
            // and last elements give the next and last shipment.
            Collections.sort(purchases, new Comparator<hodeObject>() {
                public int compare(hodeObject o1, hodeObject o2)
                {
                    Date d1 = o1.getBekrlev() ? o1.getLevdatobekreftet() : o1.getLevdatoonsket();
                    Date d2 = o2.getBekrlev() ? o2.getLevdatobekreftet() : o2.getLevdatoonsket();
                    return d1.compareTo(d2);
                }
            });
            
            hodeObject fristDelivery = purchases.get(0);
            hodeObject lastDelivery = purchases.get(purchases.size() - 1);
            
            // The confirmed date is shown in the default colour when present; otherwise the wanted
            // date is shown in red.
            if(fristDelivery.getLevdatobekreftet() != null)
            {
                nextShipment.setText(DateUtil.formatDate(fristDelivery.getLevdatobekreftet()));
            }
            else
            {
                nextShipment.setText(DateUtil.formatDate(fristDelivery.getLevdatoonsket()));
                nextShipment.setForeground(uncofirmedForeground);
            }
            
            if(lastDelivery.getLevdatobekreftet() != null)
            {
                lastShipment.setText(DateUtil.formatDate(lastDelivery.getLevdatobekreftet()));
            }
            else
            {
                lastShipment.setText(DateUtil.formatDate(lastDelivery.getLevdatoonsket()));
                lastShipment.setForeground(uncofirmedForeground);
            }
            
            // With an empty list the sum stays zero and both date labels keep their empty text.
            for(hodeObject h : purchases)
            {
                sum = sum.add(h.getBelopeks());
            }
        }
        
        // Chart values are grouped by Date key, and keys match only when they are equal to the
        // millisecond.
        final Map<Date, List<DualAxisDayBasedChart.DualAxisDayBasedChartValue>> chartValues = new HashMap<Date, List<DualAxisDayBasedChart.DualAxisDayBasedChartValue>>();
        final Date today = new Date();
        
        for(hodeObject h : purchases)
        {
            // Confirmed delivery date if set, otherwise the wanted one; past dates are shown as today
            Date date = h.getLevdatobekreftet();
            if(date == null)
                date = h.getLevdatoonsket();
            
            // Every overdue head is moved to the same today instance, so they all share one key.
            // For example, two overdue heads of 100 and 250 give one entry at today holding two
            // values, each counting one purchase with its amount.
            if(date.before(today))
            {
                date = today;
            }
            
            if(!chartValues.containsKey(date))
                chartValues.put(date, new ArrayList<DualAxisDayBasedChart.DualAxisDayBasedChartValue>());
            
            chartValues.get(date).add(new DualAxisDayBasedChart.DualAxisDayBasedChartValue(1, h.getBelopeks()));
        }
        
        
        // The axes are expected delivery date, number of purchases and purchase amount, and the
        // project end date is passed as the last argument.
        chartPart = new DualAxisDayBasedChart(DualAxisDayBasedChart.translateToProperModel(chartValues), null, "Antatt leveringsdato", "Antall innkjøp", "Innkjøpsbeløp (kr)", project.getSluttdato()).getChartPanel();
        sumPurchases.setText(NumberUtil.NUMBER_FORMAT.format(sum));
        sumPurchases.setHorizontalAlignment(JLabel.RIGHT);
            
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
    }
    
    public PurchaseViewHeaderLayout getLayout()
    {
        return this.layout;
    }
}
