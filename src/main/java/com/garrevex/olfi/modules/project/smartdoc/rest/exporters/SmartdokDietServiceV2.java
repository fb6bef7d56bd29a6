/*
 * Maps payroll rows (lonnsartObject) that getCustomWhere selects to SmartDok allowances through
 * AllowanceApi. newEntity creates a remote allowance and updateEntity overwrites the one whose
 * numeric id arrives as externalKey, and both send the same field mapping.
 * getRemoteEntityIdByPrimaryKey searches by the payroll id and returns the remote id as a decimal
 * string, the form updateEntity parses back. Every API failure is rethrown as SyncV2Exception with
 * the server response and payroll id in the message.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.smartdok.api.AllowanceApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAllowanceAllowanceInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOAllowanceAllowanceOutput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput;

import java.util.List;

public class SmartdokDietServiceV2 extends AbstractSmartdokSyncer<lonnsartObject> { 

    
    public SmartdokDietServiceV2(ApiClient client) {
        super(lonnsartObject.class,client, "Diett");
    }
    
    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, lonnsartObject v) throws SyncV2Exception {
        try {
            AllowanceApi api = new AllowanceApi(getApiClient());
            // The input mapping matches updateEntity field for field: number from lonnsartid,
            // name, active as the inverse of passiv, and rate from kostpris. Changing one without
            // the other makes created and updated allowances differ.
            SmartDokAPICoreDTOAllowanceAllowanceInput i = new SmartDokAPICoreDTOAllowanceAllowanceInput();            
            i.setNumber(v.getLonnsartid());
            i.setName(v.getNavn());
            i.setIsActive(!v.getPassiv());
            i.setRate(v.getKostpris().doubleValue());
            // The WithHttpInfo call returns the HTTP status and headers together with the
            // save-error body, and that whole response is what the method hands back.
            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.allowanceCreateAllowanceWithHttpInfo(i);
            
            // Logging runs only after a successful call, so a call that throws ApiException logs
            // neither the request nor the response.
            if(SmartdokWSOptionsPage.isLog()){
                JsonLogger.logJson(i,true,api.getClass().getName());
                JsonLogger.logJson(s,false,api.getClass().getName());
            }
            return s;
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           // The prefix marks the create path, and the server's response body plus the payroll id
           // identify the failing row; the ApiException is kept as the cause.
           throw new SyncV2Exception("NEW-->"+ex.getResponseBody()+"lønnsart:"+v.getLonnsartid(), ex);
        }
    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, lonnsartObject v, String externalKey) throws SyncV2Exception {
        try {
            // A non-numeric externalKey throws NumberFormatException here, which the ApiException
            // handler below does not catch.
            int id = Integer.parseInt(externalKey);
            AllowanceApi api = new AllowanceApi(getApiClient());
            SmartDokAPICoreDTOAllowanceAllowanceInput i = new SmartDokAPICoreDTOAllowanceAllowanceInput();
            i.setNumber(v.getLonnsartid());
            i.setName(v.getNavn());
            i.setIsActive(!v.getPassiv());
            i.setRate(v.getKostpris().doubleValue());
            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.allowanceUpdateAllowanceWithHttpInfo(id,i);

            if(SmartdokWSOptionsPage.isLog()){
                JsonLogger.logJson(i,true,api.getClass().getName());
                JsonLogger.logJson(s,false,api.getClass().getName());
            }
            return s;
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           throw new SyncV2Exception("UPDATE-->"+ex.getResponseBody()+"lønnsart:"+v.getLonnsartid()+" extranal: "+externalKey, ex);
        }
    }

    @Override
    public String getCustomWhere() {
        // Limits syncing to payroll rows whose ENHET column equals the string '6'.
        return "lonnsart.ENHET = '6'";
    }

    @Override
    public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, lonnsartObject v) throws SyncV2Exception {
        try {
            AllowanceApi api = new AllowanceApi(getApiClient());
            // The payroll id is turned into text for the search term, so the match depends on how
            // the remote side searches that text.
            SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput allowanceGetBySearch = api.allowanceGetBySearch(v.getLonnsartid()+"",null,true,true);
            List<SmartDokAPICoreDTOAllowanceAllowanceOutput> items = allowanceGetBySearch.getItems();
            // Returns on the first iteration, so when several allowances match, only the first
            // one's id is used.
            for (SmartDokAPICoreDTOAllowanceAllowanceOutput item : items){
                return item.getId()+"";
             }
            // Null means no remote allowance was found; an error fails the lookup rather than
            // yielding null.
            return null;
        } catch (Exception e){
            e.printStackTrace();
            throw new SyncV2Exception("Allowance lookup failed for lønnsart:"+v.getLonnsartid(), e);
        }
    }
    
    
}
