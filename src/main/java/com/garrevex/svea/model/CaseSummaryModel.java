package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A case created from a batch.
 */
public class CaseSummaryModel {

    /**
     * caseNumber is a String and stays null when the entry lacks it.
     */
    @SerializedName("caseNumber")
    private String caseNumber = null;

    public String getCaseNumber() {
        return caseNumber;
    }
}
