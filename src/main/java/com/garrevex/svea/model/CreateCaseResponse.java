package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

/**
 * The batch that a new case went into.
 */
public class CreateCaseResponse {

    /**
     * This batchId is the value that CasesApi.getCaseNumbers takes to look up the cases the batch
     * created.
     */
    @SerializedName("batchId")
    private UUID batchId = null;

    public UUID getBatchId() {
        return batchId;
    }
}
