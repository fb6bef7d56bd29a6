/*
 * One case as listed in the answer to getAll, filled by Gson from the annotated JSON keys. The
 * class has getters and no setters, and every field starts null, so a key missing from the answer
 * makes its getter return null.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * The summary of a case in the case list.
 */
public class CaseDetailsModel {

    /**
     * The case number arrives here as a string, while CasesApi.getByCaseNumber takes an int.
     * Reusing it there needs a conversion such as Integer.parseInt.
     */
    @SerializedName("caseNumber")
    private String caseNumber = null;
    @SerializedName("clientRef1")
    private String clientRef1 = null;
    @SerializedName("name")
    private String name = null;
    /**
     * Amounts are boxed Doubles, so an absent amount reads as null, not 0.
     */
    @SerializedName("claim")
    private Double claim = null;
    @SerializedName("remainingClaim")
    private Double remainingClaim = null;
    @SerializedName("remainingFees")
    private Double remainingFees = null;
    @SerializedName("remainingInterest")
    private Double remainingInterest = null;
    @SerializedName("remainingTotal")
    private Double remainingTotal = null;
    /**
     * Dates are kept as the raw JSON strings and are not parsed.
     */
    @SerializedName("registrationDate")
    private String registrationDate = null;
    @SerializedName("lastStatusChangeDate")
    private String lastStatusChangeDate = null;

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getClientRef1() {
        return clientRef1;
    }

    public String getName() {
        return name;
    }

    public Double getClaim() {
        return claim;
    }

    public Double getRemainingClaim() {
        return remainingClaim;
    }

    public Double getRemainingFees() {
        return remainingFees;
    }

    public Double getRemainingInterest() {
        return remainingInterest;
    }

    public Double getRemainingTotal() {
        return remainingTotal;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public String getLastStatusChangeDate() {
        return lastStatusChangeDate;
    }
}
