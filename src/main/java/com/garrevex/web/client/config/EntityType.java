/*
 * An entity type's description, type and id, each typed as Object, so callers must cast to use
 * them and may get null.
 */
package com.garrevex.web.client.config;

public class EntityType extends BaseModel {
    private Object description;
    private Object entityType;
    private Object entityTypeId;

    public Object getDescription() {
        return description;
    }

    public Object getEntityType() {
        return entityType;
    }

    public Object getEntityTypeId() {
        return entityTypeId;
    }

}
