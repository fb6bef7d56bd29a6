package com.garrevex.web.client.invoice;

public class Dimension extends BaseModel {
    private Object dimensionFloor;
    private Long dimensionId;

    public Object getDimensionFloor() {
        return dimensionFloor;
    }

    public Long getDimensionId() {
        return dimensionId;
    }

}
