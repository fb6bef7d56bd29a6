package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;

public class DepartmentsApi {

    public DepartmentsApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public DepartmentsApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> departmentsGetDepartments(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> departmentsPostDepartment(List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
