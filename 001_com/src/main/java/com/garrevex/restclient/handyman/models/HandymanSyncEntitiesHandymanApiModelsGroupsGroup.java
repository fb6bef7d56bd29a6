package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsGroupsGroup {
    public static final String GroupTypeEnum;
    private Object groupType;
    private String description;
    private String groupID;
    private Object groupName;

    public Object getGroupType() {
        return groupType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public void setGroupName(Object groupName) {
        this.groupName = groupName;
    }

}
