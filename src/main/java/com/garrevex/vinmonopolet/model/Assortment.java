/*
 * Holds five string fields read from and written to JSON by Gson, each bound through
 * SerializedName to the JSON key of the same spelling, with a getter and a setter per field.
 * Because every field is a String, a key missing from the JSON leaves its field null, and no date
 * or grade text is parsed or checked. The class is Serializable, so an instance can also be
 * written with Java object serialization alongside the objects that contain it.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Assortment implements Serializable {

    @SerializedName("assortmentId")
    @Expose
    private String assortmentId;
    @SerializedName("assortment")
    @Expose
    private String assortment;
    @SerializedName("validFrom")
    @Expose
    private String validFrom;
    @SerializedName("listedFrom")
    @Expose
    private String listedFrom;
    @SerializedName("assortmentGrade")
    @Expose
    private String assortmentGrade;
    /**
     * Pins the Java serialization version so streams written earlier stay readable; being static,
     * it is skipped by Gson when mapping JSON.
     */
    private final static long serialVersionUID = 7018424091823764728L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Assortment() {
    }

    /**
     * Assigns all five fields in argument order with no checks, so null arguments are stored as
     * null.
     */
    public Assortment(String assortmentId, String assortment, String validFrom, String listedFrom, String assortmentGrade) {
        super();
        this.assortmentId = assortmentId;
        this.assortment = assortment;
        this.validFrom = validFrom;
        this.listedFrom = listedFrom;
        this.assortmentGrade = assortmentGrade;
    }

    public String getAssortmentId() {
        return assortmentId;
    }

    public void setAssortmentId(String assortmentId) {
        this.assortmentId = assortmentId;
    }

    public String getAssortment() {
        return assortment;
    }

    public void setAssortment(String assortment) {
        this.assortment = assortment;
    }

    public String getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(String validFrom) {
        this.validFrom = validFrom;
    }

    public String getListedFrom() {
        return listedFrom;
    }

    public void setListedFrom(String listedFrom) {
        this.listedFrom = listedFrom;
    }

    public String getAssortmentGrade() {
        return assortmentGrade;
    }

    public void setAssortmentGrade(String assortmentGrade) {
        this.assortmentGrade = assortmentGrade;
    }

}
