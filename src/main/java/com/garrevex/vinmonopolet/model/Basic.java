/*
 * Carries eighteen JSON-bound fields of a record keyed by productId, each tied by SerializedName
 * to its JSON key and reached through a plain getter and setter pair. Numbers use boxed Double and
 * Integer and everything else is String, so absent keys stay null rather than zero, and no field
 * is parsed or validated here. Date-like values are kept as the raw strings from the JSON. The
 * class implements Serializable, so it can be written with Java serialization as well as mapped by
 * Gson.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Basic implements Serializable {

    /**
     * Expose only has an effect when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; with that setting every annotated field here is read
     * and written, while serialVersionUID, which lacks it, is left out.
     */
    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("productShortName")
    @Expose
    private String productShortName;
    @SerializedName("productLongName")
    @Expose
    private String productLongName;
    /**
     * Double keeps the decimal value exactly as Gson parsed it from the JSON; no unit conversion
     * or rounding happens in this class.
     */
    @SerializedName("volume")
    @Expose
    private Double volume;
    @SerializedName("alcoholContent")
    @Expose
    private Double alcoholContent;
    /**
     * Integer, so Gson rejects a JSON value with a fractional part, such as 2015.5, with a parse
     * error rather than truncating it.
     */
    @SerializedName("vintage")
    @Expose
    private Integer vintage;
    /**
     * Stored as a String, so any numeric comparison requires the caller to parse it first.
     */
    @SerializedName("ageLimit")
    @Expose
    private String ageLimit;
    @SerializedName("packagingMaterialId")
    @Expose
    private String packagingMaterialId;
    @SerializedName("packagingMaterial")
    @Expose
    private String packagingMaterial;
    /**
     * The JSON key must be volumTypeId exactly; the Java field can be renamed freely because Gson
     * reads the annotation, but editing the annotation string stops the value from binding.
     */
    @SerializedName("volumTypeId")
    @Expose
    private String volumTypeId;
    @SerializedName("volumType")
    @Expose
    private String volumType;
    @SerializedName("corkTypeId")
    @Expose
    private String corkTypeId;
    @SerializedName("corkType")
    @Expose
    private String corkType;
    /**
     * Boxed Integer that is null when the key is absent, so unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("bottlePerSalesUnit")
    @Expose
    private Integer bottlePerSalesUnit;
    /**
     * Held as the raw JSON string; no date format is enforced, so parsing and time-zone handling
     * fall to the caller.
     */
    @SerializedName("introductionDate")
    @Expose
    private String introductionDate;
    @SerializedName("productStatusSaleId")
    @Expose
    private String productStatusSaleId;
    @SerializedName("productStatusSaleName")
    @Expose
    private String productStatusSaleName;
    @SerializedName("productStatusSaleValidFrom")
    @Expose
    private String productStatusSaleValidFrom;
    /**
     * Static, so Gson never maps it; it only fixes the Java serialization version.
     */
    private final static long serialVersionUID = 7705833693681288256L;

    /**
     * No args constructor for use in serialization
     * 
     */
    public Basic() {
    }

    /**
     * Positional constructor taking all eighteen values in field order. Many neighbouring
     * parameters share the String type, so swapping two still compiles, and callers must match the
     * order exactly; values are assigned without checks.
     */
    public Basic(String productId, String productShortName, String productLongName, Double volume, Double alcoholContent, Integer vintage, String ageLimit, String packagingMaterialId, String packagingMaterial, String volumTypeId, String volumType, String corkTypeId, String corkType, Integer bottlePerSalesUnit, String introductionDate, String productStatusSaleId, String productStatusSaleName, String productStatusSaleValidFrom) {
        super();
        this.productId = productId;
        this.productShortName = productShortName;
        this.productLongName = productLongName;
        this.volume = volume;
        this.alcoholContent = alcoholContent;
        this.vintage = vintage;
        this.ageLimit = ageLimit;
        this.packagingMaterialId = packagingMaterialId;
        this.packagingMaterial = packagingMaterial;
        this.volumTypeId = volumTypeId;
        this.volumType = volumType;
        this.corkTypeId = corkTypeId;
        this.corkType = corkType;
        this.bottlePerSalesUnit = bottlePerSalesUnit;
        this.introductionDate = introductionDate;
        this.productStatusSaleId = productStatusSaleId;
        this.productStatusSaleName = productStatusSaleName;
        this.productStatusSaleValidFrom = productStatusSaleValidFrom;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductShortName() {
        return productShortName;
    }

    public void setProductShortName(String productShortName) {
        this.productShortName = productShortName;
    }

    public String getProductLongName() {
        return productLongName;
    }

    public void setProductLongName(String productLongName) {
        this.productLongName = productLongName;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public Double getAlcoholContent() {
        return alcoholContent;
    }

    public void setAlcoholContent(Double alcoholContent) {
        this.alcoholContent = alcoholContent;
    }

    public Integer getVintage() {
        return vintage;
    }

    public void setVintage(Integer vintage) {
        this.vintage = vintage;
    }

    public String getAgeLimit() {
        return ageLimit;
    }

    public void setAgeLimit(String ageLimit) {
        this.ageLimit = ageLimit;
    }

    public String getPackagingMaterialId() {
        return packagingMaterialId;
    }

    public void setPackagingMaterialId(String packagingMaterialId) {
        this.packagingMaterialId = packagingMaterialId;
    }

    public String getPackagingMaterial() {
        return packagingMaterial;
    }

    public void setPackagingMaterial(String packagingMaterial) {
        this.packagingMaterial = packagingMaterial;
    }

    public String getVolumTypeId() {
        return volumTypeId;
    }

    public void setVolumTypeId(String volumTypeId) {
        this.volumTypeId = volumTypeId;
    }

    public String getVolumType() {
        return volumType;
    }

    public void setVolumType(String volumType) {
        this.volumType = volumType;
    }

    public String getCorkTypeId() {
        return corkTypeId;
    }

    public void setCorkTypeId(String corkTypeId) {
        this.corkTypeId = corkTypeId;
    }

    public String getCorkType() {
        return corkType;
    }

    public void setCorkType(String corkType) {
        this.corkType = corkType;
    }

    public Integer getBottlePerSalesUnit() {
        return bottlePerSalesUnit;
    }

    public void setBottlePerSalesUnit(Integer bottlePerSalesUnit) {
        this.bottlePerSalesUnit = bottlePerSalesUnit;
    }

    public String getIntroductionDate() {
        return introductionDate;
    }

    public void setIntroductionDate(String introductionDate) {
        this.introductionDate = introductionDate;
    }

    public String getProductStatusSaleId() {
        return productStatusSaleId;
    }

    public void setProductStatusSaleId(String productStatusSaleId) {
        this.productStatusSaleId = productStatusSaleId;
    }

    public String getProductStatusSaleName() {
        return productStatusSaleName;
    }

    public void setProductStatusSaleName(String productStatusSaleName) {
        this.productStatusSaleName = productStatusSaleName;
    }

    public String getProductStatusSaleValidFrom() {
        return productStatusSaleValidFrom;
    }

    public void setProductStatusSaleValidFrom(String productStatusSaleValidFrom) {
        this.productStatusSaleValidFrom = productStatusSaleValidFrom;
    }

}
