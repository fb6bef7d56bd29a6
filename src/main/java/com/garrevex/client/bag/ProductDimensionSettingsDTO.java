/*
 * Links a product to one dimension entity through a type id, an entity id and an entity code, all
 * stored as given.
 */
package com.garrevex.client.bag;

public class ProductDimensionSettingsDTO extends BaseModel {
    /**
     * Getter only; set by unmarshalling and null otherwise.
     */
    private String dimensionEntityCode;
    private Long dimensionEntityId;
    private Long dimensionTypeId;

    public String getDimensionEntityCode() {
        return dimensionEntityCode;
    }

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
