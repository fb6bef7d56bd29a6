/*
 * Maps the machine operations of the SmartDok API onto ApiClient.execute. Each method picks the
 * HTTP method, builds a path under /Machines (plus a query map for the list), and names the class
 * the JSON answer is decoded into. Create and update return the whole ApiResponse, so the caller
 * gets the status code and headers along with the SmartDokAPICoreCoreSaveError. The two reads
 * return only the decoded data. A non-2xx status or a failed connection surfaces as ApiException.
 */
package com.garrevex.smartdok.api;

import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOMachineMachineOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineMachineInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineMachineOutput;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The machines (equipment) of SmartDok.
 */
public class MachinesApi {

    /**
     * Base address, default headers and timeouts set on this client apply to every call made here.
     */
    private final ApiClient apiClient;

    public MachinesApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> machinesCreateMachineWithHttpInfo(SmartDokAPICoreDTOMachineMachineInput input) throws ApiException {
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("POST", "/Machines", null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public ApiResponse<SmartDokAPICoreCoreSaveError> machinesUpdateMachineWithHttpInfo(int id, SmartDokAPICoreDTOMachineMachineInput input) throws ApiException {
        // The id is appended in decimal, so id 42 becomes PUT /Machines/42 with the input as the
        // JSON body.
        return apiClient.<SmartDokAPICoreCoreSaveError>execute("PUT", "/Machines/" + id, null, input, SmartDokAPICoreCoreSaveError.class);
    }

    public SmartDokAPICoreDTOMachineMachineOutput machinesGetMachine(int id) throws ApiException {
        return apiClient.<SmartDokAPICoreDTOMachineMachineOutput>execute("GET", "/Machines/" + id, null, null, SmartDokAPICoreDTOMachineMachineOutput.class).getData();
    }

    public SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOMachineMachineOutput machinesGetMachines(String code, String name, Boolean includeActive, Boolean includeInactive) throws ApiException {
        // Null arguments still go into the map, but execute drops null values, so a filter left
        // null is not sent at all.
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("code", code);
        query.put("name", name);
        query.put("includeActive", includeActive);
        query.put("includeInactive", includeInactive);
        return apiClient.<SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOMachineMachineOutput>execute("GET", "/Machines", query, null, SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOMachineMachineOutput.class).getData();
    }
}
