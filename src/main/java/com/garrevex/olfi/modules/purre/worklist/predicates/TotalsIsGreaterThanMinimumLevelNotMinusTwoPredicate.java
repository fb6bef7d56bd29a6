/*
 * Commons Collections predicate that rejects non-Purre objects, and rejects a Purre whose
 * getTotalt_purres total is not above the firm's getPurreminstebelop minimum unless its level is
 * -2.
 */
package com.garrevex.olfi.modules.purre.worklist.predicates;

import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.math.BigDecimal;

import org.apache.commons.collections.Predicate;

public class TotalsIsGreaterThanMinimumLevelNotMinusTwoPredicate implements Predicate{
    @Override
    public boolean evaluate(Object object) {
        if (object instanceof Purre){
            Purre purre = (Purre) object;
            if (isValidPurre(purre)) {
                return true;
            }
        }
        return false;
    }
    
    public static boolean isValidPurre(Purre purre){
        BigDecimal totals = purre.getTotaler().getTotalt_purres();
        // Here compareTo != 1 means total ≤ minimum; e.g. total 50, minimum 100, level 3 gives
        // false, while level -2 or total 150 gives true.
        if (totals.compareTo(Workbench.getFirma().getPurreminstebelop()) != 1 && purre.getLevel() != -2){
            return false;
        }
        return true;
    }
}
