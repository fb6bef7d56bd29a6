/*
 * Loads a year's budget rows into a list of BudgetUnitObject and looks up single amounts in it, so
 * a caller loads once and then queries the list per period and account.
 */
package com.garrevex.olfi.modules.regnskap.util;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class BudgetUnitUtil {
    
        public static List<BudgetUnitObject> getBudgetList(int year) {
        return getBudgetList(year, null);
    }

     /**
      * Fills the resultatbudsjett.sql template: XAARX gets the year, and XXZ becomes an AVDELING
      * filter, or nothing for a null department. Quotes in the department are doubled to stay
      * inside the SQL literal. There is no catch, so query errors propagate after the finally
      * block closes d.
      */
     public static List<BudgetUnitObject> getBudgetList(int year, String department) {
          List<BudgetUnitObject> ll = new ArrayList<BudgetUnitObject>();
        String bud = ResourceManager.readTextFromFile("resources/datasql/resultatbudsjett.sql");
        bud = bud.replaceAll("XAARX", "" + year);
        if (department == null) {
            bud = bud.replaceAll("XXZ", "");
        } else {
            bud = bud.replaceAll("XXZ", " and budsjettkontoposter.AVDELING='" + department.replace("'", "''") + "' ");
        }
        jData d = new jData();
        try {
            d.query(bud);
            if (d.gotoFirst()) {
                do {
                   BudgetUnitObject l=new BudgetUnitObject();
                   l.setBelop(d.getPropertyBigDecimalNotNull("BELOP"));
                   l.setKonto(d.getPropertyint("KONTOID"));
                   l.setPeriode(d.getPropertyint("FORINGSPERIODE"));
                   ll.add(l);
                    
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }
         return ll;
     }   

     
    /**
     * Linear scan in list order. With duplicate entries the first match wins, and no match returns
     * BigDecimal.ZERO, so a missing budget reads as zero, never null.
     */
    public static BigDecimal getBelop(int periode, int konto, List<BudgetUnitObject> list) {
        for (BudgetUnitObject budgetUnitObject : list) {
            if (budgetUnitObject.getKonto() == konto && budgetUnitObject.getPeriode() == periode) {
                return budgetUnitObject.getBelop();
            }
        }
        return BigDecimal.ZERO;
    }
    
}
