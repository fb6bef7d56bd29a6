package com.garrevex.web.client.invoice;

public class Dimension {
    private Object dimensionFloor;
    private Long dimensionId;

    public Object getDimensionFloor() {
        return dimensionFloor;
    }

    public Long getDimensionId() {
        return dimensionId;
    }

}
