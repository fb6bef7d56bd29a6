package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the SmartDok API to a create or an update: a message when something failed.
 */
public class SmartDokAPICoreCoreSaveError {

    @SerializedName("message")
    private String message = null;

    public String getMessage() {
        return message;
    }
}
