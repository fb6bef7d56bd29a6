/*
 * Holds the cases that a batch produced, as looked up with getCaseNumbers. Only the
 * successfulCases key is decoded, and the getter returns a stored empty list when the answer has
 * none.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The cases that a batch created.
 */
public class GetCaseNumbersResponse {

    @SerializedName("successfulCases")
    private List<CaseSummaryModel> successfulCases = null;

    public List<CaseSummaryModel> getSuccessfulCases() {
        if (successfulCases == null) {
            successfulCases = new ArrayList<CaseSummaryModel>();
        }
        return successfulCases;
    }
}
