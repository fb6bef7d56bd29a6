/*
 * Carries one order row from query to display as a plain bean: it holds values and does no lookups
 * or checks.
 */
package com.garrevex.olfi.modules.dashboardgadgets.customer.order;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of a customer's order list, read from hode by SimpleOrderFactory.
 */
public class SimpleOrder {

    /**
     * Int fields read 0 and object fields null until their setters run, so callers cannot tell an
     * unset number from a zero one.
     */
    private int hodeid;
    private int orderNumber;
    /**
     * The status code and its display name are separate fields set separately, and nothing here
     * keeps them in step.
     */
    private int orderStatus;
    private String orderStatusName;
    /**
     * BigDecimal keeps the amount exact, and getInvoiceAmount may return null.
     */
    private BigDecimal invoiceAmount;
    /**
     * The date getters return the stored Date objects themselves, so changing a returned date
     * changes this order.
     */
    private Date orderDate;
    private Date deliveryDate;
    private Date levdatoonsket;
    /**
     * The id and name of the delivered-to customer are kept as two fields, with no link between
     * them here.
     */
    private int deliveredCustomerId;
    private String deliveredCustomerName;
    /**
     * The three reference strings are passed through unchanged.
     */
    private String poNumber;
    private String customerReference;
    private String vaaresref;

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public void setOrderStatusName(String orderStatusName) {
        this.orderStatusName = orderStatusName;
    }

    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Date getLevdatoonsket() {
        return levdatoonsket;
    }

    public void setLevdatoonsket(Date levdatoonsket) {
        this.levdatoonsket = levdatoonsket;
    }

    public int getDeliveredCustomerId() {
        return deliveredCustomerId;
    }

    public void setDeliveredCustomerId(int deliveredCustomerId) {
        this.deliveredCustomerId = deliveredCustomerId;
    }

    public String getDeliveredCustomerName() {
        return deliveredCustomerName;
    }

    public void setDeliveredCustomerName(String deliveredCustomerName) {
        this.deliveredCustomerName = deliveredCustomerName;
    }

    public String getPoNumber() {
        return poNumber;
    }

    public void setPoNumber(String poNumber) {
        this.poNumber = poNumber;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }

    public String getVaaresref() {
        return vaaresref;
    }

    public void setVaaresref(String vaaresref) {
        this.vaaresref = vaaresref;
    }
}
