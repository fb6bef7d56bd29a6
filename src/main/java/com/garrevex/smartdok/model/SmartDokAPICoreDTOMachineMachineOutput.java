/*
 * Receives a machine deserialized from SmartDok JSON, carrying its id and the usage and capacity
 * figures that SmartDokAPICoreDTOMachineMachineInput also sends.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * A machine as SmartDok returns it.
 */
public class SmartDokAPICoreDTOMachineMachineOutput {

    @SerializedName("id")
    private Integer id = null;
    @SerializedName("modelYear")
    private Integer modelYear = null;
    @SerializedName("hoursUsed")
    private Double hoursUsed = null;
    @SerializedName("milageKm")
    private Double milageKm = null;
    @SerializedName("maxTons")
    private Double maxTons = null;
    @SerializedName("maxM3")
    private Double maxM3 = null;

    /**
     * Each getter returns null for a key absent from the JSON, since the fields start null and are
     * filled only by deserialization.
     */
    public Integer getId() {
        return id;
    }

    public Integer getModelYear() {
        return modelYear;
    }

    public Double getHoursUsed() {
        return hoursUsed;
    }

    public Double getMilageKm() {
        return milageKm;
    }

    public Double getMaxTons() {
        return maxTons;
    }

    public Double getMaxM3() {
        return maxM3;
    }
}
