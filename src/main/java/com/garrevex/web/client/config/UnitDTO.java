/*
 * Describes a unit by code and name in both plain and Int forms, an id, a version and a requester
 * id. The four text fields have getters and setters; id and version can only be read, requesterId
 * only set.
 */
package com.garrevex.web.client.config;

public class UnitDTO {
    private String unitCode;
    /**
     * unitId is a primitive long, so it reads 0 when unset, while version is a boxed Integer that
     * reads null.
     */
    private long unitId;
    private String unitIntCode;
    private String unitIntName;
    private String unitName;
    private Integer version;
    private int requesterId;

    public String getUnitCode() {
        return unitCode;
    }

    public void setUnitCode(String unitCode) {
        this.unitCode = unitCode;
    }

    public long getUnitId() {
        return unitId;
    }

    public String getUnitIntCode() {
        return unitIntCode;
    }

    public void setUnitIntCode(String unitIntCode) {
        this.unitIntCode = unitIntCode;
    }

    public String getUnitIntName() {
        return unitIntName;
    }

    public void setUnitIntName(String unitIntName) {
        this.unitIntName = unitIntName;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public Integer getVersion() {
        return version;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

}
