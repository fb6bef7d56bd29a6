/*
 * Applies a price rule to an amount: the first segment whose range contains the amount runs its
 * operations in order, each result feeding the next. The by-name overload loads the segments
 * through PriceManipulationStorage first.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation;

import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.PriceManipulationSegment;
import com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment.StoredArithmeticOperation;

import java.math.BigDecimal;
import java.util.List;

public class PriceManipulationUtil {

    public static BigDecimal runRule(BigDecimal amountToManipulate, String ruleName) {
        List<PriceManipulationSegment> loadPriceManipulation = PriceManipulationStorage.loadPriceManipulation(ruleName);
        return runRule(amountToManipulate, loadPriceManipulation);
    }

    /**
     * Ranges include the start and exclude the end: with [0,100) and [100,200), 100 falls in the
     * second. The list is scanned in order, so the earliest overlapping segment wins.
     */
    public static BigDecimal runRule(BigDecimal amountToManipulate, List<PriceManipulationSegment> segments) {
        for (PriceManipulationSegment p : segments) {
            if (amountToManipulate.compareTo(p.getStartPrice()) >= 0 && amountToManipulate.compareTo(p.getEndPrice()) < 0) {
                for (StoredArithmeticOperation op : p.getAritmethicOperations()) {
                    amountToManipulate = op.getOp().transform(amountToManipulate, op.getSettings());
                }
                return amountToManipulate;
            }
        }
        // An amount in no range is returned unchanged.
        return amountToManipulate;
    }
}
