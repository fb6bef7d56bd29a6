package com.garrevex.web.client.invoice;

public class InvoiceLineItemDimensionSettingsDTO extends BaseModel {
    private Long dimensionEntityId;
    private long dimensionTypeId;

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
