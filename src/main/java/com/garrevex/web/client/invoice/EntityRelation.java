/*
 * Groups pairs of old and new ids under one entity type string.
 */
package com.garrevex.web.client.invoice;

import java.util.ArrayList;
import java.util.List;

public class EntityRelation extends BaseDTO {
    private List<EntityMap> entityMap;
    private String entityType;

    /**
     * Creates the list lazily on first call, so it is never null and entries are added through the
     * returned list.
     */
    public List<EntityMap> getEntityMap() {
        if (entityMap == null) {
            entityMap = new ArrayList<EntityMap>();
        }
        return entityMap;
    }

    public String getEntityType() {
        return entityType;
    }

}
