/*
 * Holds a transporter code, a service code and a PaymentAdvanced object, plus a map of extra named
 * values kept beside them.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class Transporter {

    private String transporterCode;
    private String transporterServiceCode;
    private PaymentAdvanced paymentAdvanced;
    /**
     * Starts as an empty HashMap that no method swaps out, so it is never null; a repeated name
     * overwrites the earlier value, and HashMap also accepts a null name or value.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public String getTransporterCode() {
        return transporterCode;
    }

    public void setTransporterCode(String transporterCode) {
        this.transporterCode = transporterCode;
    }

    public String getTransporterServiceCode() {
        return transporterServiceCode;
    }

    public void setTransporterServiceCode(String transporterServiceCode) {
        this.transporterServiceCode = transporterServiceCode;
    }

    public PaymentAdvanced getPaymentAdvanced() {
        return paymentAdvanced;
    }

    public void setPaymentAdvanced(PaymentAdvanced paymentAdvanced) {
        this.paymentAdvanced = paymentAdvanced;
    }

    /**
     * Gives out the live map, so callers can add or remove entries directly.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
