/*
 * Reads and marks work hours through ApiClient.execute. The read sends every non-null filter as a
 * query parameter and returns the decoded collection. The mark call puts a list of ids to
 * /WorkHours/MarkAsExported and returns the full ApiResponse.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput;

import java.time.OffsetDateTime;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The registered work hours of SmartDok.
 */
public class WorkHoursApi {

    private final ApiClient apiClient;

    public WorkHoursApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput workHoursGetWorkHours(OffsetDateTime fromDate, OffsetDateTime toDate, Boolean includeExported, Boolean includeNotExported, Boolean includeApproved, Boolean includeNotApproved, Integer projectId, Integer subProjectId, UUID userId, Integer page) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        // execute formats OffsetDateTime values with ISO_OFFSET_DATE_TIME before adding them, so
        // both dates travel in ISO offset form.
        query.put("fromDate", fromDate);
        query.put("toDate", toDate);
        query.put("includeExported", includeExported);
        query.put("includeNotExported", includeNotExported);
        query.put("includeApproved", includeApproved);
        query.put("includeNotApproved", includeNotApproved);
        query.put("projectId", projectId);
        query.put("subProjectId", subProjectId);
        query.put("userId", userId);
        query.put("page", page);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput>execute("GET", "/WorkHours", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput.class).getData();
    }

    public ApiResponse<Object> workHoursMarkAsExportedWithHttpInfo(List<Integer> workHourIds) throws ApiException {
        // The ids go as a JSON array body, for example [3,5,8], and an empty list sends []. With
        // Object.class, Gson decodes any answer into its generic maps, lists, strings, numbers or
        // booleans, and data stays null when the body is empty.
        return apiClient.<Object>execute("PUT", "/WorkHours/MarkAsExported", null, workHourIds, Object.class);
    }
}
