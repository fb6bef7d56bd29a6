package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsGroupsGroup;

import java.util.List;

public class GroupApi {

    public GroupApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public GroupApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public Object groupGetGroups(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public Object groupPostGroups(List<HandymanSyncEntitiesHandymanApiModelsGroupsGroup> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
