/*
 * Holds one cargo entry as text identifiers plus a decimal amount, with a getter and a setter per
 * field and no logic. The fields are declared with capitalized names, so a tool that maps by field
 * name, as Gson does by default, uses those capitalized names as keys.
 */
package com.garrevex.services.mintimeliste.json;

import java.math.BigDecimal;

public class Cargo {

    /**
     * All identifiers are strings, including HourId, whereas BatchLine keeps hourId as a Number.
     */
    private String Id, HourId, CargoUnitId, CargoItemTypeId, CargoLocationFromId, CargoLocationToId, CargoMachineId;
    /**
     * BigDecimal keeps the amount's decimal digits exactly, unlike a binary floating-point type.
     */
    private BigDecimal Amount;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getHourId() {
        return HourId;
    }

    public void setHourId(String HourId) {
        this.HourId = HourId;
    }

    public String getCargoUnitId() {
        return CargoUnitId;
    }

    public void setCargoUnitId(String CargoUnitId) {
        this.CargoUnitId = CargoUnitId;
    }

    public String getCargoItemTypeId() {
        return CargoItemTypeId;
    }

    public void setCargoItemTypeId(String CargoItemTypeId) {
        this.CargoItemTypeId = CargoItemTypeId;
    }

    public String getCargoLocationFromId() {
        return CargoLocationFromId;
    }

    public void setCargoLocationFromId(String CargoLocationFromId) {
        this.CargoLocationFromId = CargoLocationFromId;
    }

    public String getCargoLocationToId() {
        return CargoLocationToId;
    }

    public void setCargoLocationToId(String CargoLocationToId) {
        this.CargoLocationToId = CargoLocationToId;
    }

    public String getCargoMachineId() {
        return CargoMachineId;
    }

    public void setCargoMachineId(String CargoMachineId) {
        this.CargoMachineId = CargoMachineId;
    }

    public BigDecimal getAmount() {
        return Amount;
    }

    public void setAmount(BigDecimal Amount) {
        this.Amount = Amount;
    }
}
