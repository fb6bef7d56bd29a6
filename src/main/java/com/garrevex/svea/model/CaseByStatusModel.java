package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A case as the list by status gives it.
 */
public class CaseByStatusModel {

    /**
     * Integer rather than int, so a case without a number reads as null. CaseDetailsModel holds it
     * as a String.
     */
    @SerializedName("caseNumber")
    private Integer caseNumber = null;
    @SerializedName("externalId")
    private String externalId = null;

    public Integer getCaseNumber() {
        return caseNumber;
    }

    public String getExternalId() {
        return externalId;
    }
}
