package com.garrevex.web.client.invoice;

public class InvoiceDimensionSettingsDTO {
    private Long dimensionEntityId;
    private Integer dimensionTypeId;

    public Long getDimensionEntityId() {
        return dimensionEntityId;
    }

    public Integer getDimensionTypeId() {
        return dimensionTypeId;
    }

}
