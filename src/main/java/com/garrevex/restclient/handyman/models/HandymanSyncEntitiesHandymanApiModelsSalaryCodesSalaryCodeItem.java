package com.garrevex.restclient.handyman.models;

import com.google.gson.annotations.SerializedName;

/**
 * Describes one salary code: its ids, a unit code, a description, an info-mandatory flag, per-day,
 * per-week and per-month quantity limits, a price, a timesheet flag and a VAT rate. Every field is
 * set as given, and nothing checks the limits against one another.
 */
public class HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem {
    /**
     * Only the unit codes 0, 1 and 3 exist. When Gson reads any other string, such as "2", the
     * unit becomes null.
     */
    public enum UnitEnum {
        @SerializedName("0")
        NUMBER_0(0),
        @SerializedName("1")
        NUMBER_1(1),
        @SerializedName("3")
        NUMBER_3(3);

        private final Integer value;

        UnitEnum(Integer value) {
            this.value = value;
        }
    }

    private String backOfficeId;
    private Integer hsId;
    private UnitEnum unit;
    /**
     * Typed as Object. Gson fills such a field with a String, a Double, a Map or a List, depending
     * on the JSON shape it reads.
     */
    private Object description;
    private Boolean infoMandatory;
    /**
     * The three limits are primitive doubles, so an unset limit reads 0.0. Code using them cannot
     * tell "no limit given" from a limit of zero.
     */
    private double maxQuantityPerDay;
    private double maxQuantityPerMonth;
    private double maxQuantityPerWeek;
    private double price;
    /**
     * infoMandatory and sumOnTimesheet are Boolean wrappers and are null until set.
     */
    private Boolean sumOnTimesheet;
    private double vaTRate;

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public Integer getHsId() {
        return hsId;
    }

    public UnitEnum getUnit() {
        return unit;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public void setInfoMandatory(Boolean infoMandatory) {
        this.infoMandatory = infoMandatory;
    }

    public void setMaxQuantityPerDay(double maxQuantityPerDay) {
        this.maxQuantityPerDay = maxQuantityPerDay;
    }

    public void setMaxQuantityPerMonth(double maxQuantityPerMonth) {
        this.maxQuantityPerMonth = maxQuantityPerMonth;
    }

    public void setMaxQuantityPerWeek(double maxQuantityPerWeek) {
        this.maxQuantityPerWeek = maxQuantityPerWeek;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setSumOnTimesheet(Boolean sumOnTimesheet) {
        this.sumOnTimesheet = sumOnTimesheet;
    }

    public void setVaTRate(double vaTRate) {
        this.vaTRate = vaTRate;
    }

    public void setUnit(UnitEnum unit) {
        this.unit = unit;
    }

}
