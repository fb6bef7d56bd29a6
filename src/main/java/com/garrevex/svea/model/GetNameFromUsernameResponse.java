/*
 * Holds the answer of getNameFromUserName, filled by Gson. name and infoMessage are each null when
 * the answer lacks that key.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * The name registered for a user name.
 */
public class GetNameFromUsernameResponse {

    @SerializedName("name")
    private String name = null;
    @SerializedName("infoMessage")
    private String infoMessage = null;

    public String getName() {
        return name;
    }

    public String getInfoMessage() {
        return infoMessage;
    }
}
