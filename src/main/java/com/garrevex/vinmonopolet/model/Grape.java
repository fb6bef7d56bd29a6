/*
 * Binds three JSON keys, an id string, a description string and an integer grapePct, to a
 * Serializable bean with getters and setters for Gson mapping.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Grape implements Serializable {

    @SerializedName("grapeId")
    @Expose
    private String grapeId;
    @SerializedName("grapeDesc")
    @Expose
    private String grapeDesc;
    /**
     * Boxed Integer, null when the JSON omits it; nothing here checks its range or that the values
     * across several entries add up to 100.
     */
    @SerializedName("grapePct")
    @Expose
    private Integer grapePct;
    private final static long serialVersionUID = 1560285754754130894L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Grape() {
    }

    /**
     * Assigns the three values without validation.
     */
    public Grape(String grapeId, String grapeDesc, Integer grapePct) {
        super();
        this.grapeId = grapeId;
        this.grapeDesc = grapeDesc;
        this.grapePct = grapePct;
    }

    public String getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(String grapeId) {
        this.grapeId = grapeId;
    }

    public String getGrapeDesc() {
        return grapeDesc;
    }

    public void setGrapeDesc(String grapeDesc) {
        this.grapeDesc = grapeDesc;
    }

    public Integer getGrapePct() {
        return grapePct;
    }

    public void setGrapePct(Integer grapePct) {
        this.grapePct = grapePct;
    }

}
