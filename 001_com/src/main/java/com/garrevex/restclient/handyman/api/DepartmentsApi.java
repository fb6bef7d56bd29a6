package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment;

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

    public Object departmentsPostDepartment(List<HandymanSyncEntitiesHandymanApiModelsDepartmentsSimpleDepartment> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
