/*
 * Holds a store's hsId, number and name. hsId has a getter only, and storeName is typed as Object.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsStoresStore {
    private Integer hsId;
    private String storeNo;
    /**
     * storeName accepts any object and has no getter.
     */
    private Object storeName;

    public Integer getHsId() {
        return hsId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

    public void setStoreName(Object storeName) {
        this.storeName = storeName;
    }

}
