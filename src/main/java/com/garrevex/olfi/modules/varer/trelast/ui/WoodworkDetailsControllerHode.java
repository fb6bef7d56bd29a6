/*
 * Computes order-header totals for wood orders and holds them in ValueHolders that views can bind
 * to: cubic meters, nominal cubic meters, weight in kilograms, freight cost per cubic meter and
 * total freight. update reads the order lines and the header model of an OrdreDAO and replaces
 * every value. Until it is first called, each holder contains BigDecimal.ZERO, and it has to be
 * called again whenever the order changes.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.olfi.modules.ordre.OrdreDAO;
import com.garrevex.olfi.modules.ordre.utils.OrdreFraktUtils;

import java.math.BigDecimal;

public class WoodworkDetailsControllerHode {

    private final ValueHolder cubicMeter = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder cubicMeterNominell = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder freightCost = new ValueHolder(BigDecimal.ZERO);
    private final ValueHolder totalFreightCost = new ValueHolder(BigDecimal.ZERO);

    private final ValueHolder totalWeight = new ValueHolder(BigDecimal.ZERO);

    public ValueHolder getTotalWeight() {
        return totalWeight;
    }
    
    public void update(final OrdreDAO hodedata) {
        // Update cubic meter value.
        final BigDecimal cbcMeter = OrdreFraktUtils.getTotalM3OnOrder(hodedata.getOrdreLinjer().getLinjer());
        final BigDecimal nominellTotalM3OnOrder = OrdreFraktUtils.getNominellTotalM3OnOrder(hodedata.getOrdreLinjer().getLinjer());
        final BigDecimal weight = OrdreFraktUtils.getTotalWeightInKG(hodedata.getOrdreLinjer().getLinjer());
        // Freight per cubic meter is rounded half-up to two decimals for display, while the
        // unrounded header value feeds the total below.
        freightCost.setValue(hodedata.getHodeModel().getFraktkost_m3().setScale(2, BigDecimal.ROUND_HALF_UP));
        
        // compareTo makes 0.00 count as zero regardless of scale. With no load freight, the total
        // is m3 times cost per m3: 12.5 × 40.00 = 500.00. Otherwise the load freight is used as
        // given, without rounding.
        if (hodedata.getHodeModel().getLass_frakt().compareTo(BigDecimal.ZERO) == 0) {
            totalFreightCost.setValue(cbcMeter.multiply(hodedata.getHodeModel().getFraktkost_m3()).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        else {
            totalFreightCost.setValue(hodedata.getHodeModel().getLass_frakt());
        }
        
        // Rounding happens after the freight total, which uses the unrounded volume: 1.23456 m3 at
        // 10 per m3 gives 12.35, while the volume shown is 1.235.
        cubicMeter.setValue(cbcMeter.setScale(3, BigDecimal.ROUND_HALF_UP));
        // Nominal volume and weight are stored as the utility returns them, without rounding.
        cubicMeterNominell.setValue(nominellTotalM3OnOrder);
        totalWeight.setValue(weight);
    }

    public ValueHolder getCubicMeterNominell() {
        return this.cubicMeterNominell;
    }

    public ValueHolder getCubicMeter() {
        return this.cubicMeter;
    }

    public ValueHolder getFreightCost() {
        return this.freightCost;
    }
    
    public ValueHolder getTotalFreightCost() {
        return this.totalFreightCost;
    }
}
