package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsCustomersCustomer;

import java.util.List;

public class CustomerApi {

    public CustomerApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public CustomerApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public Object customerGetCustomers(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public Object customerPostCustomers(List<HandymanSyncEntitiesHandymanApiModelsCustomersCustomer> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
