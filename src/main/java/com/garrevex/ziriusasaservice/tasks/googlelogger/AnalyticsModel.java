/*
 * Holds the input for LogToAnalytics: extra info text, the UA code and the address tracked as the
 * focus point. The UA code has no setter and can only be set through the three-argument
 * constructor.
 */
package com.garrevex.ziriusasaservice.tasks.googlelogger;

public class AnalyticsModel {

    public AnalyticsModel() {
    }

    public AnalyticsModel(String info, String UACode, String address) {
        this.info = info;
        this.UACode = UACode;
        this.address = address;
    }

    private String info;

    /**
     * Aktuell UACode
     */
    private String UACode;

    private String address;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getUACode() {
        return UACode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
