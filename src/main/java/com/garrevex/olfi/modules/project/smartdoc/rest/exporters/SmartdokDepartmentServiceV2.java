/*
 * Syncs avdelingObject rows as departments through DepartmentsApi. Number, name and active flag
 * are sent on both create and update, and existing departments are found by searching the
 * department id. Request and response JSON are logged when the log option is on.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.smartdok.api.DepartmentsApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTODepartmentDepartmentInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTODepartmentDepartmentOutput;

import java.util.List;

public class SmartdokDepartmentServiceV2 extends AbstractSmartdokSyncer<avdelingObject> {

    public SmartdokDepartmentServiceV2(ApiClient client) {
        // "Avdelinger" is the name JsonLogger receives with each logged payload.
        super(avdelingObject.class, client,"Avdelinger");
    }


    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, avdelingObject v) throws SyncV2Exception {

        try {
            DepartmentsApi api = new DepartmentsApi(getApiClient());

            SmartDokAPICoreDTODepartmentDepartmentInput i = new SmartDokAPICoreDTODepartmentDepartmentInput();
            // The local avdelingid is the remote number that getRemoteEntityIdByPrimaryKey
            // searches for.
            i.setNumber(v.getAvdelingid());
            i.setName(v.getNavn());
            i.setIsActive(!v.getPassiv());

            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.departmentsCreateNewDepartmentWithHttpInfo(i);
            if (SmartdokWSOptionsPage.isLog()) {
                JsonLogger.logJson(i, true,getName());
                JsonLogger.logJson(s, false,getName());
            }
            return s;
        } catch (ApiException ex) {
            ex.printStackTrace();
            // Only the response body goes into the message, without the local id.
            throw new SyncV2Exception(ex.getResponseBody(),ex);
        }

    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, avdelingObject v, String externalKey) throws SyncV2Exception {
        try {
            // A non-numeric key throws NumberFormatException before any call, outside the
            // ApiException handler.
            int id=Integer.parseInt(externalKey);
            DepartmentsApi api = new DepartmentsApi(getApiClient());

            SmartDokAPICoreDTODepartmentDepartmentInput i = new SmartDokAPICoreDTODepartmentDepartmentInput();
            i.setNumber(v.getAvdelingid());
            i.setName(v.getNavn());
            i.setIsActive(!v.getPassiv());

            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.departmentsUpdateDepartmentWithHttpInfo(id, i);
            if (SmartdokWSOptionsPage.isLog()) {
                JsonLogger.logJson(i, true,getName());
                JsonLogger.logJson(s, false,getName());
            }
            return s;
        } catch (ApiException ex) {
            ex.printStackTrace();
            throw new SyncV2Exception(ex.getResponseBody(),ex);
        }
    }

    @Override
    public String getCustomWhere() {    
        // An always-true condition, so rows are chosen by change date alone.
        return " 1=1 ";
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, avdelingObject v) throws SyncV2Exception {
       try {
            DepartmentsApi api = new DepartmentsApi(getApiClient());

            // Searches by avdelingid as text, matching the number set in newEntity.
            List<SmartDokAPICoreDTODepartmentDepartmentOutput> items = api.departmentsGetDepartments(v.getAvdelingid() + "", null, true, true,null).getItems();
            // The first hit's id is returned; no hits yield null, so send creates the department.
            for (SmartDokAPICoreDTODepartmentDepartmentOutput item : items) {
                return item.getId() + "";
            }
            return null;

        } catch (Exception e) {
            e.printStackTrace();
            throw new SyncV2Exception(e);
        }
    }

}
