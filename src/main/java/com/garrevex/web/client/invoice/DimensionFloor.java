/*
 * Adds a read-only boxed floor id to BaseModel; it is null until set.
 */
package com.garrevex.web.client.invoice;

public class DimensionFloor extends BaseModel {
    private Long dimensionFloorId;

    public Long getDimensionFloorId() {
        return dimensionFloorId;
    }

}
