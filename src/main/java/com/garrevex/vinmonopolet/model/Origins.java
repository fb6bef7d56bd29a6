/*
 * Wraps two nested objects, origin and production, plus two localQualityClassif strings, one of
 * them suffixed Id, all bound by Gson to JSON keys and exposed through getters and setters. Java
 * serialization of an instance also serializes both nested objects, which must then be
 * serializable themselves.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Origins implements Serializable
{

    @SerializedName("origin")
    @Expose
    private Origin origin;
    @SerializedName("production")
    @Expose
    private Production production;
    /**
     * Stored separately from localQualityClassif; nothing ties the two together, so setting one
     * does not update the other.
     */
    @SerializedName("localQualityClassifId")
    @Expose
    private String localQualityClassifId;
    @SerializedName("localQualityClassif")
    @Expose
    private String localQualityClassif;
    /**
     * Pins the serialization version; Gson ignores it because it is static.
     */
    private final static long serialVersionUID = 6360536400690290204L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Origins() {
    }

    /**
     * Assigns the four values directly, keeping the nested objects by reference.
     */
    public Origins(Origin origin, Production production, String localQualityClassifId, String localQualityClassif) {
        super();
        this.origin = origin;
        this.production = production;
        this.localQualityClassifId = localQualityClassifId;
        this.localQualityClassif = localQualityClassif;
    }

    public Origin getOrigin() {
        return origin;
    }

    public void setOrigin(Origin origin) {
        this.origin = origin;
    }

    public Production getProduction() {
        return production;
    }

    public void setProduction(Production production) {
        this.production = production;
    }

    public String getLocalQualityClassifId() {
        return localQualityClassifId;
    }

    public void setLocalQualityClassifId(String localQualityClassifId) {
        this.localQualityClassifId = localQualityClassifId;
    }

    public String getLocalQualityClassif() {
        return localQualityClassif;
    }

    public void setLocalQualityClassif(String localQualityClassif) {
        this.localQualityClassif = localQualityClassif;
    }

}
