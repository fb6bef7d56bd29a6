/*
 * Keeps the totalCost of a ProductionPrice equal to the sum of its material, hour and asset costs,
 * recomputing it when one of those three properties fires a change. One shared instance, created
 * lazily in a holder class, serves every bean, since all the state it needs comes from the event
 * source.
 */
package com.garrevex.olfi.modules.varer.production.price;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class ProductionPriceListener implements PropertyChangeListener {

    private ProductionPriceListener() {
    }

    private static class SingletonHolder {

        public final static ProductionPriceListener instance = new ProductionPriceListener();
        /**
         * totalCost is left out, so the setTotalCost call made inside propertyChange does not
         * trigger another recalculation.
         */
        private final static Set<String> calcCostEvents = new HashSet<String>(Arrays.asList(ProductionPrice.PROPERTYNAME_assetCost,
                                                                                           ProductionPrice.PROPERTYNAME_hourCost,
                                                                                           ProductionPrice.PROPERTYNAME_materialCost));
    }

    public static ProductionPriceListener getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Null parts count as zero. For example, material 30, hours null and assets 12 give 42.
     */
    private BigDecimal calcTotalCost(ProductionPrice bean) {
        BigDecimal value = BigDecimal.ZERO;
        BigDecimal temp = bean.getMaterialCost();
        if (temp != null) {
            value = value.add(temp);
        }
        temp = bean.getHourCost();
        if (temp != null) {
            value = value.add(temp);
        }
        temp = bean.getAssetCost();
        if (temp != null) {
            value = value.add(temp);
        }
        return value;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // Events from any other source are ignored.
        if (evt.getSource() != null && evt.getSource() instanceof ProductionPrice) {
            ProductionPrice price = (ProductionPrice) evt.getSource();

            // Only the three part costs lead to a recalculation. The new total is written back
            // through the setter, so it fires its own totalCost event to other listeners.
            if (SingletonHolder.calcCostEvents.contains(evt.getPropertyName())) {
                price.setTotalCost(calcTotalCost(price));
            }
        }
    }

}
