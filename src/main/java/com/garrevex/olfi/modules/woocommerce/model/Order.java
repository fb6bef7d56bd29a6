/*
 * Maps a WooCommerce order's JSON through Gson into scalar fields, nested address, customer and
 * payment objects, and lists of line, shipping, fee, coupon and meta data entries. Most members
 * are getters only; customer_note, payment_method_title and transaction_id are the only fields
 * with setters. Several values exist under two keys, such as created_at and date_created or
 * total_shipping and shipping_total, so a reader has to check both getters of a pair. Any key
 * absent from the JSON leaves its field null, including the lists, which are not replaced by empty
 * ones.
 */
package com.garrevex.olfi.modules.woocommerce.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A WooCommerce order. It holds the fields of both the legacy API (billing_address, created_at, ...)
 * and the current one (billing, date_created, ...); only one of each pair is filled.
 */
public class Order {

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("order_number")
    @Expose
    private String orderNumber;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("currency")
    @Expose
    private String currency;
    /**
     * Money values such as total and the two shipping totals are kept as strings; a caller parses
     * them, and currency gives the code they are in.
     */
    @SerializedName("total")
    @Expose
    private String total;
    /**
     * created_at and date_created hold the same kind of value under different keys; dates stay
     * unparsed strings in whatever format the API sent.
     */
    @SerializedName("created_at")
    @Expose
    private String createdAt;
    @SerializedName("date_created")
    @Expose
    private String date_created;
    @SerializedName("date_paid")
    @Expose
    private String date_paid;
    @SerializedName("total_shipping")
    @Expose
    private String totalShipping;
    @SerializedName("shipping_total")
    @Expose
    private String shipping_total;
    /**
     * A single string here, whereas shipping_lines below gives the methods as a list of
     * ShippingLine entries.
     */
    @SerializedName("shipping_methods")
    @Expose
    private String shippingMethods;
    @SerializedName("customer_id")
    @Expose
    private Integer customerId;
    @SerializedName("customer_ip")
    @Expose
    private String customerIp;
    @SerializedName("customer_note")
    @Expose
    private String customer_note;
    /**
     * payment_details groups the method and paid flag in one object, while payment_method and
     * payment_method_title below are flat strings; which ones are filled depends on the JSON.
     */
    @SerializedName("payment_details")
    @Expose
    private PaymentDetails paymentDetails;
    @SerializedName("payment_method")
    @Expose
    private String payment_method;
    @SerializedName("payment_method_title")
    @Expose
    private String payment_method_title;
    @SerializedName("transaction_id")
    @Expose
    private String transaction_id;
    /**
     * billing and shipping use the same address types as billing_address and shipping_address, so
     * one reader can handle either pair once the non-null one is picked.
     */
    @SerializedName("billing")
    @Expose
    private BillingAddress billing;
    @SerializedName("shipping")
    @Expose
    private ShippingAddress shipping;
    @SerializedName("billing_address")
    @Expose
    private BillingAddress billingAddress;
    @SerializedName("shipping_address")
    @Expose
    private ShippingAddress shippingAddress;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    @SerializedName("line_items")
    @Expose
    private List<LineItem> lineItems;
    @SerializedName("shipping_lines")
    @Expose
    private List<ShippingLine> shippingLines;
    @SerializedName("fee_lines")
    @Expose
    private List<FeeLine> feeLines;
    @SerializedName("coupon_lines")
    @Expose
    private List<CouponLine> couponLines;
    /**
     * Each entry's value is an untyped Object, so its Java type depends on the JSON; by default
     * Gson gives a Map for objects and a Double for numbers.
     */
    @SerializedName("meta_data")
    @Expose
    private List<MetaData> metaData;
    @SerializedName("garrevex")
    @Expose
    private String garrevex;

    public Integer getId() {
        return id;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getStatus() {
        return status;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTotal() {
        return total;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getDate_created() {
        return date_created;
    }

    public String getDate_paid() {
        return date_paid;
    }

    public String getTotalShipping() {
        return totalShipping;
    }

    public String getShipping_total() {
        return shipping_total;
    }

    public String getShippingMethods() {
        return shippingMethods;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public String getCustomerIp() {
        return customerIp;
    }

    public String getCustomer_note() {
        return customer_note;
    }

    public void setCustomer_note(String customer_note) {
        this.customer_note = customer_note;
    }

    public PaymentDetails getPaymentDetails() {
        return paymentDetails;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getPayment_method_title() {
        return payment_method_title;
    }

    public void setPayment_method_title(String payment_method_title) {
        this.payment_method_title = payment_method_title;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public BillingAddress getBilling() {
        return billing;
    }

    public ShippingAddress getShipping() {
        return shipping;
    }

    public BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public Customer getCustomer() {
        return customer;
    }

    public List<LineItem> getLineItems() {
        return lineItems;
    }

    public List<ShippingLine> getShippingLines() {
        return shippingLines;
    }

    public List<FeeLine> getFeeLines() {
        return feeLines;
    }

    public List<CouponLine> getCouponLines() {
        return couponLines;
    }

    public List<MetaData> getMetaData() {
        return metaData;
    }

    public String getGarrevex() {
        return garrevex;
    }

}
