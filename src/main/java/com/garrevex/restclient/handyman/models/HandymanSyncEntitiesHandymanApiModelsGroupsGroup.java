/*
 * Describes a group with a type, an id, a name and a description for the service's JSON.
 */
package com.garrevex.restclient.handyman.models;

import com.google.gson.annotations.SerializedName;

public class HandymanSyncEntitiesHandymanApiModelsGroupsGroup {
    /**
     * Gson writes each constant as its SerializedName text, "0" to "4", and maps that text back
     * when reading.
     */
    public enum GroupTypeEnum {
        @SerializedName("0")
        NUMBER_0(0),
        @SerializedName("1")
        NUMBER_1(1),
        @SerializedName("2")
        NUMBER_2(2),
        @SerializedName("3")
        NUMBER_3(3),
        @SerializedName("4")
        NUMBER_4(4);

        private final Integer value;

        GroupTypeEnum(Integer value) {
            this.value = value;
        }
    }

    /**
     * Null until set or parsed, and left out of the body while null.
     */
    private GroupTypeEnum groupType;
    private String description;
    private String groupID;
    /**
     * Typed Object, so reading turns any JSON value here into a string, number, boolean, list or
     * map.
     */
    private Object groupName;

    public GroupTypeEnum getGroupType() {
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

    public void setGroupType(GroupTypeEnum groupType) {
        this.groupType = groupType;
    }

}
