package com.garrevex.olfi.modules.woocommerce.ui;

import com.garrevex.olfi.modules.woocommerce.model.Order;

import java.math.BigDecimal;

/**
 * One row of the WooCommerce import table: the order itself and the values shown in the columns
 * (orderId, total, customerId, garrevexKundeid, customerName, status), read as bean properties.
 */
public class WooCommerceImportModel {

    /**
     * In the prototype built by the no-argument constructor, order, status, total and the strings
     * are null and both ints are 0.
     */
    private Order order;
    /**
     * orderId and customerId are ints, so a null Integer from Order must be replaced before
     * calling the constructor, or unboxing throws.
     */
    private int orderId;
    private String status;
    private BigDecimal total;
    private int customerId;
    private String userName;
    private String customerName;
    private String garrevexKundeid;

    /**
     * Needed for the prototype row passed to the table factory.
     */
    public WooCommerceImportModel() {
    }

    public WooCommerceImportModel(Order order, int orderId, String status, BigDecimal total, int customerId, String userName,
            String customerName, String garrevexKundeid) {
        this.order = order;
        this.orderId = orderId;
        this.status = status;
        this.total = total;
        this.customerId = customerId;
        this.userName = userName;
        this.customerName = customerName;
        this.garrevexKundeid = garrevexKundeid;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * The WooCommerce id of the order, the same value as getOrderId().
     */
    public int getId() {
        return orderId;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getStatus() {
        return status;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getGarrevexKundeid() {
        return garrevexKundeid;
    }
}
