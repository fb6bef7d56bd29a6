/*
 * Holds one order line as getOrders reads it from linje: line id, article number, unit, ordered
 * quantity and delivered quantity.
 */
package com.garrevex.olfi.services.logistikk.pojo;

import java.math.BigDecimal;

public class OrderLine {
    /**
     * The fields are package-private, so code in this package can set them without the setters;
     * lineid is 0 until set.
     */
    int lineid;
    String productnumber;
    String unit;
    BigDecimal quantity;
    /**
     * Filled from ANTALLLEVERT through getPropertyBigDecimalNotNull, while quantity uses the plain
     * getter.
     */
    BigDecimal quantityDelivered;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getLineid() {
        return lineid;
    }

    public void setLineid(int lineid) {
        this.lineid = lineid;
    }

    public String getProductnumber() {
        return productnumber;
    }

    public void setProductnumber(String productnumber) {
        this.productnumber = productnumber;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getQuantityDelivered() {
        return quantityDelivered;
    }

    public void setQuantityDelivered(BigDecimal quantityDelivered) {
        this.quantityDelivered = quantityDelivered;
    }

    /**
     * Leaves out unit and quantityDelivered.
     */
    @Override
    public String toString() {
        return "OrderLine{" +
                "lineid=" + lineid +
                ", productnumber=" + productnumber +
                ", quantity=" + quantity +
                '}';
    }
}
