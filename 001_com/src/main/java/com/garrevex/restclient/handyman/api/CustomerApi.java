package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsCustomersCustomer;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;

public class CustomerApi {

    public CustomerApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public CustomerApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> customerGetCustomers(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> customerPostCustomers(List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
