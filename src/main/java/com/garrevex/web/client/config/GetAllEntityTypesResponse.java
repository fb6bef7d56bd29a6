/*
 * Wraps a list of EntityType; the getter creates an empty list on first call, so it never returns
 * null.
 */
package com.garrevex.web.client.config;

import java.util.ArrayList;
import java.util.List;

public class GetAllEntityTypesResponse {
    private List<EntityType> entityTypes;

    public List<EntityType> getEntityTypes() {
        if (entityTypes == null) {
            entityTypes = new ArrayList<EntityType>();
        }
        return entityTypes;
    }

}
