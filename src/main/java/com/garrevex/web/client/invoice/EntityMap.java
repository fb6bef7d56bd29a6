/*
 * Read-only pair linking an old id to a new id, each possibly null.
 */
package com.garrevex.web.client.invoice;

public class EntityMap extends BaseDTO {
    private Long newId;
    private Long oldId;

    public Long getNewId() {
        return newId;
    }

    public Long getOldId() {
        return oldId;
    }

}
