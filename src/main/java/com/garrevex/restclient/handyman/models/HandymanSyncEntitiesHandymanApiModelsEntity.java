/*
 * Pairs an external string id with a numeric id; other models use it to refer to a department,
 * manager, site, store, customer or employee.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsEntity {
    private String externalId;
    private Integer id;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

}
