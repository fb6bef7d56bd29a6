package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersItem;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler;

import java.util.List;

public class SupplierApi {

    public SupplierApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public SupplierApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem> supplierGetItems(Object arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> supplierGetSuppliers(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> supplierPostItems(List<HandymanSyncEntitiesHandymanApiModelsSuppliersItem> arg0, int arg1, Object arg2, Object arg3) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> supplierPostSuppliers(List<HandymanSyncEntitiesHandymanApiModelsSuppliersWholesaler> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
