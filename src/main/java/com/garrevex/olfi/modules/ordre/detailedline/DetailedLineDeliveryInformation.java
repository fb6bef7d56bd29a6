/*
 * Holds three BigDecimal quantities for an order line, namely reserved, available and not
 * available, which DetailedLineUtil fills in and attaches to a DetailedLineObject. Each one starts
 * as null and is set on its own.
 */
package com.garrevex.olfi.modules.ordre.detailedline;

import java.math.BigDecimal;

public class DetailedLineDeliveryInformation
{
    private BigDecimal reserved;
    private BigDecimal available;
    private BigDecimal notAvailable;

    public BigDecimal getAvailable() {
        return available;
    }

    public void setAvailable(BigDecimal available) {
        this.available = available;
    }

    public BigDecimal getNotAvailable() {
        return notAvailable;
    }

    public void setNotAvailable(BigDecimal notAvailable) {
        this.notAvailable = notAvailable;
    }

    public BigDecimal getReserved() {
        return reserved;
    }

    public void setReserved(BigDecimal reserved) {
        this.reserved = reserved;
    }
}
