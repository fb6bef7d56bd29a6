package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a new message on a case.
 */
public class CreateMessageResponse {

    /**
     * The only field. It stays null when the reply has no infoMessage.
     */
    @SerializedName("infoMessage")
    private String infoMessage = null;

    public String getInfoMessage() {
        return infoMessage;
    }
}
