/*
 * Holds a transporter code and a service code for a return, plus an open map that keeps any extra
 * named values beside them.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class ReturnTransporter {

    private String transporterCode;
    private String transporterServiceCode;
    /**
     * Created with the object and never replaced, so it is never null; the getter hands out this
     * live map, and putting a name twice keeps only the later value.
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

    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
