/*
 * Mutable holder for one product record's identifiers, texts, two prices and a schedule window.
 * Its getters and setters store and return values exactly as given, with no validation, defaults
 * or derived values, and every field starts as null.
 */
package com.welvotra.model;

import java.math.BigDecimal;

public class Item {
    private String ProductNumber;
    private String Description;
    /**
     * Prices use BigDecimal, so amounts keep their exact decimal scale instead of being rounded as
     * binary floating point.
     */
    private BigDecimal RegularPriceInkMva;
    private BigDecimal SalePriceInkMva;
    private String Ean;
    private String Unit;
    /**
     * The schedule bounds are kept as raw strings; nothing here parses them or checks that the
     * start comes before the end.
     */
    private String ScheduleStart;
    private String ScheduleEnd;
    private String ProductReference;
    /**
     * Any string is accepted here; its meaning is left to the code that reads the item.
     */
    private String CommandField;

    public String getProductNumber() {
        return ProductNumber;
    }

    public void setProductNumber(String ProductNumber) {
        this.ProductNumber = ProductNumber;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public BigDecimal getRegularPriceInkMva() {
        return RegularPriceInkMva;
    }

    public void setRegularPriceInkMva(BigDecimal RegularPriceInkMva) {
        this.RegularPriceInkMva = RegularPriceInkMva;
    }

    public BigDecimal getSalePriceInkMva() {
        return SalePriceInkMva;
    }

    public void setSalePriceInkMva(BigDecimal SalePriceInkMva) {
        this.SalePriceInkMva = SalePriceInkMva;
    }

    public String getEan() {
        return Ean;
    }

    public void setEan(String Ean) {
        this.Ean = Ean;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String Unit) {
        this.Unit = Unit;
    }

    public String getScheduleStart() {
        return ScheduleStart;
    }

    public void setScheduleStart(String ScheduleStart) {
        this.ScheduleStart = ScheduleStart;
    }

    public String getScheduleEnd() {
        return ScheduleEnd;
    }

    public void setScheduleEnd(String ScheduleEnd) {
        this.ScheduleEnd = ScheduleEnd;
    }

    public String getProductReference() {
        return ProductReference;
    }

    public void setProductReference(String ProductReference) {
        this.ProductReference = ProductReference;
    }

    public String getCommandField() {
        return CommandField;
    }

    public void setCommandField(String CommandField) {
        this.CommandField = CommandField;
    }
    
    
    
    
}
