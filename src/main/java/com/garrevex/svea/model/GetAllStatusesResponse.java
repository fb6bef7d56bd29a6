/*
 * Wraps the status names from the statuses call as plain strings. A missing list is replaced on
 * first read by a stored empty ArrayList, so the getter never returns null.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The case statuses.
 */
public class GetAllStatusesResponse {

    @SerializedName("statuses")
    private List<String> statuses = null;

    public List<String> getStatuses() {
        if (statuses == null) {
            statuses = new ArrayList<String>();
        }
        return statuses;
    }
}
