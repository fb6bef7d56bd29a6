/*
 * Holds order details: a list of order text lines, an arrival date, a delivery-way string, a
 * transporter order number and an invoice number, all kept as plain strings, plus a map that keeps
 * any extra named values.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Advanced__2 {

    /**
     * Starts as null, unlike the map below, so callers must check for null before they loop over
     * the text lines.
     */
    private List<OrderTextLine> orderTextLines = null;
    /**
     * Kept as a string with no parsing here, so its format is whatever was set.
     */
    private String arrivalDate;
    private String wayOfDeliveryString;
    private String transporterOrderNumber;
    private String invoiceNumber;
    /**
     * Created empty with the object; the getter returns this same map, so callers can change its
     * contents.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The orderTextLines
     */
    public List<OrderTextLine> getOrderTextLines() {
        return orderTextLines;
    }

    /**
     * 
     * @param orderTextLines
     *     The orderTextLines
     */
    public void setOrderTextLines(List<OrderTextLine> orderTextLines) {
        this.orderTextLines = orderTextLines;
    }

    /**
     * 
     * @return
     *     The arrivalDate
     */
    public String getArrivalDate() {
        return arrivalDate;
    }

    /**
     * 
     * @param arrivalDate
     *     The arrivalDate
     */
    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    /**
     * 
     * @return
     *     The wayOfDeliveryString
     */
    public String getWayOfDeliveryString() {
        return wayOfDeliveryString;
    }

    /**
     * 
     * @param wayOfDeliveryString
     *     The wayOfDeliveryString
     */
    public void setWayOfDeliveryString(String wayOfDeliveryString) {
        this.wayOfDeliveryString = wayOfDeliveryString;
    }

    /**
     * 
     * @return
     *     The transporterOrderNumber
     */
    public String getTransporterOrderNumber() {
        return transporterOrderNumber;
    }

    /**
     * 
     * @param transporterOrderNumber
     *     The transporterOrderNumber
     */
    public void setTransporterOrderNumber(String transporterOrderNumber) {
        this.transporterOrderNumber = transporterOrderNumber;
    }

    /**
     * 
     * @return
     *     The invoiceNumber
     */
    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * 
     * @param invoiceNumber
     *     The invoiceNumber
     */
    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @param name
     * @param value
     */
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name replaces the earlier value, as HashMap.put does.
        this.additionalProperties.put(name, value);
    }

}
