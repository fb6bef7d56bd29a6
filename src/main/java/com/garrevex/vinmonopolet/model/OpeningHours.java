/*
 * Holds two JSON-bound lists, one of RegularHour entries and one of untyped entries, read and
 * written by Gson through getters and setters.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OpeningHours {

    @SerializedName("regularHours")
    @Expose
    private List<RegularHour> regularHours = null;
    /**
     * Declared as List<Object>, so Gson fills it with its own generic structures such as maps,
     * lists, strings and doubles rather than typed objects.
     */
    @SerializedName("exceptionHours")
    @Expose
    private List<Object> exceptionHours = null;

    public List<RegularHour> getRegularHours() {
        return regularHours;
    }

    public void setRegularHours(List<RegularHour> regularHours) {
        this.regularHours = regularHours;
    }

    public List<Object> getExceptionHours() {
        return exceptionHours;
    }

    public void setExceptionHours(List<Object> exceptionHours) {
        this.exceptionHours = exceptionHours;
    }

}
