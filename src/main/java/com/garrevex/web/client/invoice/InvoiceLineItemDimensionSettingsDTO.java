/*
 * Mutable link of a line item's dimension entity id to a dimension type id, both boxed Longs that
 * may be null.
 */
package com.garrevex.web.client.invoice;

public class InvoiceLineItemDimensionSettingsDTO extends BaseModel {
    private Long dimensionEntityId;
    /**
     * Long here, whereas InvoiceDimensionSettingsDTO stores the type id as Integer.
     */
    private Long dimensionTypeId;

    public Long getDimensionEntityId() {
        return dimensionEntityId;
    }

    public void setDimensionEntityId(Long dimensionEntityId) {
        this.dimensionEntityId = dimensionEntityId;
    }

    public Long getDimensionTypeId() {
        return dimensionTypeId;
    }

    public void setDimensionTypeId(Long dimensionTypeId) {
        this.dimensionTypeId = dimensionTypeId;
    }

}
