package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A letter sent on a case.
 */
public class LetterSentModel {

    /**
     * letterGuid is the value that CasesApi.getCaseLetterAsync takes to fetch this letter.
     */
    @SerializedName("letterGuid")
    private String letterGuid = null;

    public String getLetterGuid() {
        return letterGuid;
    }
}
