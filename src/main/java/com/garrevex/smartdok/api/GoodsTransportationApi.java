/*
 * Read-and-mark wrapper over a shared ApiClient for goods transportation registrations. It mirrors
 * the consumption API: a paged GET search on /GoodsTransportation returning a collection wrapper,
 * and a PUT on /GoodsTransportation/{id}/MarkAsExported returning an Integer. Both use only the
 * path and the query map.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput;

import java.time.OffsetDateTime;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The goods transportation registrations of SmartDok.
 */
public class GoodsTransportationApi {

    private final ApiClient apiClient;

    public GoodsTransportationApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * The eight boxed filters, including the date range, user and paging, go into an ordered map.
     * Converting the OffsetDateTime and UUID values to text is left to ApiClient.
     */
    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput goodsTransportationGetBySearch(OffsetDateTime fromDate, OffsetDateTime toDate, Integer projectId, Integer subProjectId, UUID userId, Integer exportStatus, Integer page, Integer pageSize) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("fromDate", fromDate);
        query.put("toDate", toDate);
        query.put("projectId", projectId);
        query.put("subProjectId", subProjectId);
        query.put("userId", userId);
        query.put("exportStatus", exportStatus);
        query.put("page", page);
        query.put("pageSize", pageSize);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput>execute("GET", "/GoodsTransportation", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput.class).getData();
    }

    /**
     * The exported flag travels in the query and the id in the path, so id 15 gives PUT
     * /GoodsTransportation/15/MarkAsExported. The decoded Integer is returned.
     */
    public Integer goodsTransportationMarkAsExported(int id, Boolean exported) throws ApiException {
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("exported", exported);
        return apiClient.<Integer>execute("PUT", "/GoodsTransportation/" + id + "/MarkAsExported", query, null, Integer.class).getData();
    }
}
