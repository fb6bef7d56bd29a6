package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsStoresStore {
    private Object hsId;
    private String storeNo;

    public Object getHsId() {
        return hsId;
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo;
    }

}
