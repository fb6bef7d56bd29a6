package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A case created from a batch.
 */
public class CaseSummaryModel {

    @SerializedName("caseNumber")
    private int caseNumber = null;

    public int getCaseNumber() {
        return caseNumber;
    }
}
