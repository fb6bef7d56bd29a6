/*
 * A single name/value pair of strings; both are set-only, with no getters here.
 */
package com.garrevex.web.client.users;

public class Property {
    private String propertyName;
    private String propertyValue;

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

}
