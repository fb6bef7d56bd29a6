/*
 * Groups a nested characteristics object, five string-valued fields and a list of RecommendedFood
 * entries, all bound to JSON keys by Gson and accessed through getters and setters. Gson maps the
 * nested object and the list elements recursively into their own types when the JSON is read. The
 * class is Serializable, which under Java serialization also requires the nested object and the
 * list elements to be serializable at runtime, or writing fails with NotSerializableException.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Description implements Serializable {

    @SerializedName("characteristics")
    @Expose
    private Characteristics characteristics;
    @SerializedName("freshness")
    @Expose
    private String freshness;
    @SerializedName("fullness")
    @Expose
    private String fullness;
    @SerializedName("bitterness")
    @Expose
    private String bitterness;
    @SerializedName("sweetness")
    @Expose
    private String sweetness;
    @SerializedName("tannins")
    @Expose
    private String tannins;
    /**
     * Starts as null, and Gson leaves it null when the key is absent, so callers must check before
     * iterating; an empty JSON array yields an empty list instead.
     */
    @SerializedName("recommendedFood")
    @Expose
    private List<RecommendedFood> recommendedFood = null;
    private final static long serialVersionUID = 4572612486642506915L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Description() {
    }

    /**
     * Assigns all seven fields directly; the list is kept by reference, as in the setter.
     */
    public Description(Characteristics characteristics, String freshness, String fullness, String bitterness, String sweetness, String tannins, List<RecommendedFood> recommendedFood) {
        super();
        this.characteristics = characteristics;
        this.freshness = freshness;
        this.fullness = fullness;
        this.bitterness = bitterness;
        this.sweetness = sweetness;
        this.tannins = tannins;
        this.recommendedFood = recommendedFood;
    }

    public Characteristics getCharacteristics() {
        return characteristics;
    }

    public void setCharacteristics(Characteristics characteristics) {
        this.characteristics = characteristics;
    }

    public String getFreshness() {
        return freshness;
    }

    public void setFreshness(String freshness) {
        this.freshness = freshness;
    }

    public String getFullness() {
        return fullness;
    }

    public void setFullness(String fullness) {
        this.fullness = fullness;
    }

    public String getBitterness() {
        return bitterness;
    }

    public void setBitterness(String bitterness) {
        this.bitterness = bitterness;
    }

    public String getSweetness() {
        return sweetness;
    }

    public void setSweetness(String sweetness) {
        this.sweetness = sweetness;
    }

    public String getTannins() {
        return tannins;
    }

    public void setTannins(String tannins) {
        this.tannins = tannins;
    }

    public List<RecommendedFood> getRecommendedFood() {
        return recommendedFood;
    }

    /**
     * Stores the given list reference without copying, so later changes to the caller's list show
     * through this object.
     */
    public void setRecommendedFood(List<RecommendedFood> recommendedFood) {
        this.recommendedFood = recommendedFood;
    }

}
