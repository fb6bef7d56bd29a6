/*
 * Holds one setting of a ledger account for a dimension: a default value plus criteria, entity and
 * type ids. These entries fill the list inside LedgerAccountDTO.
 */
package com.garrevex.web.client.invoice;

public class LedgerAccountSettingsDTO extends BaseDTO {
    private String defaultValue;
    private Long dimensionCriteriaId;
    /**
     * Has a getter but no setter, so only field binding fills it; its type is Object.
     */
    private Object dimensionEntityId;
    /**
     * Primitive long, so an unset type id reads 0, whereas dimensionCriteriaId can be null.
     */
    private long dimensionTypeId;

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Long getDimensionCriteriaId() {
        return dimensionCriteriaId;
    }

    public void setDimensionCriteriaId(Long dimensionCriteriaId) {
        this.dimensionCriteriaId = dimensionCriteriaId;
    }

    public Object getDimensionEntityId() {
        return dimensionEntityId;
    }

    public long getDimensionTypeId() {
        return dimensionTypeId;
    }

    public void setDimensionTypeId(long dimensionTypeId) {
        this.dimensionTypeId = dimensionTypeId;
    }

}
