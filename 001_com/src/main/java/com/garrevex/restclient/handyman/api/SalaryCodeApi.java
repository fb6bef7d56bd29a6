package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem;

import java.util.List;

public class SalaryCodeApi {

    public SalaryCodeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public SalaryCodeApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<?> salaryCodeGetAll(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> salaryCodePostSalaryCode(List<HandymanSyncEntitiesHandymanApiModelsSalaryCodesSalaryCodeItem> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
