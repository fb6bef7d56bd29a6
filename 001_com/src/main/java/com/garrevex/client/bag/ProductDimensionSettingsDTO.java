package com.garrevex.client.bag;

public class ProductDimensionSettingsDTO extends BaseModel {
    private String dimensionEntityCode;
    private Long dimensionEntityId;
    private long dimensionTypeId;

    public String getDimensionEntityCode() {
        return dimensionEntityCode;
    }

    public Long getDimensionEntityId() {
        return dimensionEntityId;
    }

    public void setDimensionEntityId(Long dimensionEntityId) {
        this.dimensionEntityId = dimensionEntityId;
    }

    public long getDimensionTypeId() {
        return dimensionTypeId;
    }

    public void setDimensionTypeId(long dimensionTypeId) {
        this.dimensionTypeId = dimensionTypeId;
    }

}
