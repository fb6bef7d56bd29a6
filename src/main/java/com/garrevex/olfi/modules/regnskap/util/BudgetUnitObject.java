/*
 * Holds one budget amount for an account and period, filled by BudgetUnitUtil.getBudgetList and
 * searched by its getBelop. Fields start at 0 and BigDecimal.ZERO until set.
 */
package com.garrevex.olfi.modules.regnskap.util;

import java.math.BigDecimal;

public class BudgetUnitObject {
      int konto = 0;
    int periode = 0;
    BigDecimal belop = BigDecimal.ZERO;

    
    public BigDecimal getBelop() {
        return belop;
    }

    public int getKonto() {
        return konto;
    }
    
    public void setKonto(int konto) {
        this.konto = konto;
    }

    public void setBelop(BigDecimal belop) {
        this.belop = belop;
    }

    public int getPeriode() {
        return periode;
    }

    public void setPeriode(int periode) {
        this.periode = periode;
    }
    
    
}
