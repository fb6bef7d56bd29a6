package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsStoresStore;

import java.util.List;

public class StoreApi {

    public StoreApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public StoreApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<HandymanSyncEntitiesHandymanApiModelsStoresStore> storeGetStores(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> storePostStores(List<HandymanSyncEntitiesHandymanApiModelsStoresStore> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
