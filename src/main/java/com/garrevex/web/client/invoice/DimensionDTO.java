/*
 * Mutable bean for one dimension: id, name, number and active flag have getters and setters, while
 * the floor id and requester id can only be set.
 */
package com.garrevex.web.client.invoice;

public class DimensionDTO {
    private Long dimensionId;
    private String dimensionName;
    private String dimensionNo;
    /**
     * Boxed Boolean, so the flag has three states: true, false, or null when never set; unboxing a
     * null from isIsActive into a boolean throws NullPointerException.
     */
    private Boolean isActive;
    private long dimensionFloorId;
    private int requesterId;

    public Long getDimensionId() {
        return dimensionId;
    }

    public void setDimensionId(Long dimensionId) {
        this.dimensionId = dimensionId;
    }

    public String getDimensionName() {
        return dimensionName;
    }

    public void setDimensionName(String dimensionName) {
        this.dimensionName = dimensionName;
    }

    public String getDimensionNo() {
        return dimensionNo;
    }

    public void setDimensionNo(String dimensionNo) {
        this.dimensionNo = dimensionNo;
    }

    public Boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public void setDimensionFloorId(long dimensionFloorId) {
        this.dimensionFloorId = dimensionFloorId;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

}
