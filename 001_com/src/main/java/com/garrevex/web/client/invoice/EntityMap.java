package com.garrevex.web.client.invoice;

public class EntityMap extends BaseDTO {
    private long newId;
    private Object oldId;

    public long getNewId() {
        return newId;
    }

    public Object getOldId() {
        return oldId;
    }

}
