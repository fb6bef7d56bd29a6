/*
 * Holds the general block of a case's details, filled by Gson and read through getters only. The
 * two reference fields keep the JSON key names kunderef1 and kunderef2.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * The general details of a case.
 */
public class CaseGeneralDetailsModel {

    /**
     * As in the case list, the case number comes as a string.
     */
    @SerializedName("caseNumber")
    private String caseNumber = null;
    @SerializedName("kunderef1")
    private String kunderef1 = null;
    @SerializedName("kunderef2")
    private String kunderef2 = null;

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getKunderef1() {
        return kunderef1;
    }

    public String getKunderef2() {
        return kunderef2;
    }
}
