/*
 * Holds one exported order: delivery address, order and delivery numbers, reference, requested
 * delivery date, email, source and its lines. OrderExporter.getOrders fills it. deliverynumber
 * carries the hode row's hodeid, which moveOrder and setTilLageridPaaInternordre take back to find
 * the stored head.
 */
package com.garrevex.olfi.services.logistikk.pojo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Order {
    /**
     * Order number from the ordrenr column.
     */
    private String ordernumber;
    /**
     * hodeid of the head row, kept as text; it is the key passed back to OrderExporter when
     * changing the stored head.
     */
    private String deliverynumber;
    /**
     * Always empty when filled by getOrders, which selects an empty literal for it.
     */
    private String deliverynotes;
    /**
     * The delivery fields hold either the LEVERT address or the customer address, chosen as one
     * set by getOrders and never mixed.
     */
    private String deliveryname;
    private String deliveryaddress1;
    private String deliveryaddress2;
    private String deliveryaddress3;
    private String deliverycity;
    private String deliverycountry;
    private String reference;
    private String deliveryzipcode;
    /**
     * Email and source are read through getPropertyNotNull, unlike the other text fields.
     */
    private String email;
    private String source;
    /**
     * Requested delivery date from LEVDATOONSKET.
     */
    private Date deliverydate;

    /**
     * Starts as an empty list so getOrders can add lines straight away.
     */
    private List<OrderLine> orderLines = new ArrayList<OrderLine>();

    /**
     * Lists every field except email and source, and shows the lines through their own toString.
     */
    @Override
    public String toString() {
        return "Order{" +
                "ordernumber=" + ordernumber +
                ", deliverynumber=" + deliverynumber +
                ", deliverynotes=" + deliverynotes +
                ", deliveryname=" + deliveryname +
                ", deliveryaddress1=" + deliveryaddress1 +
                ", deliveryaddress2=" + deliveryaddress2 +
                ", deliveryaddress3=" + deliveryaddress3 +
                ", deliverycity=" + deliverycity +
                ", deliverycountry=" + deliverycountry +
                ", reference=" + reference +
                ", deliveryzipcode=" + deliveryzipcode +
                ", deliverydate=" + deliverydate +
                ", orderLines=" + orderLines +
                '}';
    }

    public List<OrderLine> getOrderLines() {
        return orderLines;
    }

    /**
     * Replaces the list object itself; passing null makes a later getOrderLines().add throw.
     */
    public void setOrderLines(List<OrderLine> orderLines) {
        this.orderLines = orderLines;
    }

    public String getDeliveryzipcode() {
        return deliveryzipcode;
    }

    public void setDeliveryzipcode(String deliveryzipcode) {
        this.deliveryzipcode = deliveryzipcode;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getDeliverynumber() {
        return deliverynumber;
    }

    public void setDeliverynumber(String deliverynumber) {
        this.deliverynumber = deliverynumber;
    }

    public String getDeliverynotes() {
        return deliverynotes;
    }

    public void setDeliverynotes(String deliverynotes) {
        this.deliverynotes = deliverynotes;
    }

    public String getDeliveryname() {
        return deliveryname;
    }

    public void setDeliveryname(String deliveryname) {
        this.deliveryname = deliveryname;
    }

    public String getDeliveryaddress1() {
        return deliveryaddress1;
    }

    public void setDeliveryaddress1(String deliveryaddress1) {
        this.deliveryaddress1 = deliveryaddress1;
    }

    public String getDeliveryaddress2() {
        return deliveryaddress2;
    }

    public void setDeliveryaddress2(String deliveryaddress2) {
        this.deliveryaddress2 = deliveryaddress2;
    }

    public String getDeliveryaddress3() {
        return deliveryaddress3;
    }

    public void setDeliveryaddress3(String deliveryaddress3) {
        this.deliveryaddress3 = deliveryaddress3;
    }

    public String getDeliverycity() {
        return deliverycity;
    }

    public void setDeliverycity(String deliverycity) {
        this.deliverycity = deliverycity;
    }

    public String getDeliverycountry() {
        return deliverycountry;
    }

    public void setDeliverycountry(String deliverycountry) {
        this.deliverycountry = deliverycountry;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Date getDeliverydate() {
        return deliverydate;
    }

    public void setDeliverydate(Date deliverydate) {
        this.deliverydate = deliverydate;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
