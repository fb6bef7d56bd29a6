/*
 * Wraps the case list from getAll. getCases replaces a null list with a new empty ArrayList and
 * keeps it, so an answer without cases reads as an empty list.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The cases of a customer.
 */
public class GetAllCasesResponse {

    @SerializedName("cases")
    private List<CaseDetailsModel> cases = null;

    public List<CaseDetailsModel> getCases() {
        if (cases == null) {
            cases = new ArrayList<CaseDetailsModel>();
        }
        return cases;
    }
}
