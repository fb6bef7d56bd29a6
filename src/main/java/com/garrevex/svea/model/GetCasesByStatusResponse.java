/*
 * Holds one page of cases from getAllByStatus, each with a case number and an external id. A
 * missing list reads as a stored empty ArrayList, so an empty page needs no null check.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The cases with a given status.
 */
public class GetCasesByStatusResponse {

    @SerializedName("cases")
    private List<CaseByStatusModel> cases = null;

    public List<CaseByStatusModel> getCases() {
        if (cases == null) {
            cases = new ArrayList<CaseByStatusModel>();
        }
        return cases;
    }
}
