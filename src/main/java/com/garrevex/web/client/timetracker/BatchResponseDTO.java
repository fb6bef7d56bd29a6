/*
 * Groups the per-entity statuses of a batch operation into three lists: duplicates, failures and
 * successes, each holding ResponseStatusDTO entries.
 */
package com.garrevex.web.client.timetracker;

import java.util.ArrayList;
import java.util.List;

public class BatchResponseDTO {
    private List<ResponseStatusDTO> entityDuplicateList;
    private List<ResponseStatusDTO> failureList;
    private List<ResponseStatusDTO> successList;

    /**
     * Each of the three getters creates its list on the first call and returns the same list
     * afterwards, so none of them returns null.
     */
    public List<ResponseStatusDTO> getEntityDuplicateList() {
        if (entityDuplicateList == null) {
            entityDuplicateList = new ArrayList<ResponseStatusDTO>();
        }
        return entityDuplicateList;
    }

    public List<ResponseStatusDTO> getFailureList() {
        if (failureList == null) {
            failureList = new ArrayList<ResponseStatusDTO>();
        }
        return failureList;
    }

    public List<ResponseStatusDTO> getSuccessList() {
        if (successList == null) {
            successList = new ArrayList<ResponseStatusDTO>();
        }
        return successList;
    }

}
