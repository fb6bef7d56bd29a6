package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrder;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;

public class OrderApi {

    public OrderApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public OrderApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderChecklistType> orderGetChecklists(int arg0, Boolean arg1, Object arg2, Object arg3) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> orderGetDescriptions(Integer arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> orderGetMaterials(Integer arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public HandymanSyncEntitiesHandymanApiModelsOrderOrder orderGetOrder(Integer arg0, Boolean arg1, Object arg2, Object arg3) {
        // TODO-PC
        return null;
    }

    public byte[] orderGetOrderDocumentData(int arg0, Object arg1, int arg2, Object arg3, Object arg4, Object arg5) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDocument> orderGetOrderDocuments(int arg0, boolean arg1, boolean arg2, Object arg3, Object arg4) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> orderGetOrders(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> orderGetSalaryCodeRegistrations(Integer arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostDescriptions(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderDescription> arg0, Integer arg1, Object arg2, Object arg3) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostMaterials(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderMaterial> arg0, Integer arg1, Object arg2, Object arg3) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostOrders(List<HandymanSyncEntitiesHandymanApiModelsOrderOrder> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> orderPostSalaryCodeRegistrations(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderSalaryCodeRegistration> arg0, Integer arg1, Object arg2, Object arg3) {
        // TODO-PC
        return null;
    }

}
