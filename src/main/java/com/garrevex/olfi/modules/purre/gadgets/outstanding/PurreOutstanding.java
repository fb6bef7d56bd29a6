/*
 * Holds three amounts, a total, a due and a not-due sum, that PurreUtil produces and
 * PurreOutstandingController formats into labels.
 */
package com.garrevex.olfi.modules.purre.gadgets.outstanding;

import java.math.BigDecimal;

public class PurreOutstanding {

    /**
     * Each amount starts at zero, so any amount never set is shown by the controller as 0,00.
     */
    private BigDecimal total = BigDecimal.ZERO;
    private BigDecimal due = BigDecimal.ZERO;
    private BigDecimal notDue = BigDecimal.ZERO;

    public BigDecimal getDue() {
        return due;
    }

    public void setDue(BigDecimal due) {
        this.due = due;
    }

    public BigDecimal getNotDue() {
        return notDue;
    }

    public void setNotDue(BigDecimal notDue) {
        this.notDue = notDue;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }
}
