package com.garrevex.restclient.handyman.api;

import com.garrevex.restclient.handyman.invoker.ApiClient;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsGroupsGroup;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;

public class GroupApi {

    public GroupApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public GroupApi(ApiClient arg0) {
        // TODO-PC ctor
    }

    public List<HandymanSyncEntitiesHandymanApiModelsGroupsGroup> groupGetGroups(Object arg0, Object arg1) {
        // TODO-PC
        return null;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsResult> groupPostGroups(List<HandymanSyncEntitiesHandymanApiModelsGroupsGroup> arg0, Object arg1, Object arg2) {
        // TODO-PC
        return null;
    }

}
