/*
 * Dimension model exposing a floor and a numeric id through getters only; nothing here assigns
 * them.
 */
package com.garrevex.web.client.invoice;

public class Dimension extends BaseModel {
    private DimensionFloor dimensionFloor;
    private Long dimensionId;

    public DimensionFloor getDimensionFloor() {
        return dimensionFloor;
    }

    public Long getDimensionId() {
        return dimensionId;
    }

}
