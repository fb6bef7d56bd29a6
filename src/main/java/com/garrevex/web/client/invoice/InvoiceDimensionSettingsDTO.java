/*
 * Read-only link of a dimension entity id to a dimension type id, both boxed and null when absent.
 */
package com.garrevex.web.client.invoice;

public class InvoiceDimensionSettingsDTO extends BaseModel {
    private Long dimensionEntityId;
    private Integer dimensionTypeId;

    public Long getDimensionEntityId() {
        return dimensionEntityId;
    }

    public Integer getDimensionTypeId() {
        return dimensionTypeId;
    }

}
