/*
 * Mirrors equipment register groups (anleggsregistergruppeObject) as SmartDok machine categories
 * through MachineCategoriesApi. newEntity and updateEntity send the same input: always active,
 * named after the group, with a comment holding the group id and name.
 * getRemoteEntityIdByPrimaryKey finds the remote category by the group name.
 * SmartdokEquipmentServiceV2 asks SmartdokAPIHelper for the key stored under this class to give
 * each machine its category, so machines rely on these categories existing.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.anleggsregistergruppeObject;
import com.garrevex.olfi.modules.project.smartdoc.options.SmartdokWSOptionsPage;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.JsonLogger;
import com.garrevex.smartdok.api.MachineCategoriesApi;
import com.garrevex.smartdok.api.MachinesApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineCategoryMachineCategoryInput;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput;

import java.util.List;

public class SmartdokEquipmentCategoryServiceV2 extends AbstractSmartdokSyncer<anleggsregistergruppeObject> { 
    MachinesApi api = new MachinesApi(getApiClient());
    
    public SmartdokEquipmentCategoryServiceV2(ApiClient client) {
        super(anleggsregistergruppeObject.class,client, "Anleggsmiddelgrupper");
    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(ApiClient apiClient, anleggsregistergruppeObject v) throws SyncV2Exception {
        try{
            MachineCategoriesApi api = new MachineCategoriesApi(getApiClient());
            SmartDokAPICoreDTOMachineCategoryMachineCategoryInput i = new SmartDokAPICoreDTOMachineCategoryMachineCategoryInput();
            // Categories are always sent as active, whatever the local row holds, and the comment
            // joins id and name with a hyphen; for example, group 12 named "Graver" gives
            // "12-Graver".
            i.setIsActive(true);
            i.setComment(v.getAnleggsregistergruppeid()+"-"+ v.getAnleggsregistergruppenavn());
            i.setName(v.getAnleggsregistergruppenavn());
            ApiResponse<SmartDokAPICoreCoreSaveError> s = api.machineCategoriesCreateMachineCategoryWithHttpInfo(i);
            
            if(SmartdokWSOptionsPage.isLog()){
                // Logs under getName() and only after a successful call.
                JsonLogger.logJson(i,true,getName());
                JsonLogger.logJson(s,false,getName());
            }
            return s;
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           // Unlike the diet syncer, the message carries only the response body and no local id.
           throw new SyncV2Exception(ex.getResponseBody(), ex);
        }
    }

    @Override
    public ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(ApiClient apiClient, anleggsregistergruppeObject v, String externalKey) throws SyncV2Exception {
        try {
            // A non-numeric externalKey throws NumberFormatException, which escapes the
            // ApiException handler.
            int id = Integer.parseInt(externalKey);
           MachineCategoriesApi api = new MachineCategoriesApi(getApiClient());
           SmartDokAPICoreDTOMachineCategoryMachineCategoryInput i = new SmartDokAPICoreDTOMachineCategoryMachineCategoryInput();
           i.setIsActive(true);
           i.setComment(v.getAnleggsregistergruppeid()+"-"+ v.getAnleggsregistergruppenavn());
           i.setName(v.getAnleggsregistergruppenavn());
           ApiResponse<SmartDokAPICoreCoreSaveError> s = api.machineCategoriesUpdateMachineCategoryWithHttpInfo(id, i);
           
            if(SmartdokWSOptionsPage.isLog()){
                JsonLogger.logJson(i,true,getName());
                JsonLogger.logJson(s,false,getName());
            }

            return s;
        }
        catch (ApiException ex) {
           ex.printStackTrace();
           throw new SyncV2Exception(ex.getResponseBody(), ex);
        }
    }

     @Override
    public String getRemoteEntityIdByPrimaryKey(ApiClient apiClient, anleggsregistergruppeObject v) throws SyncV2Exception {
        try {
            MachineCategoriesApi api = new MachineCategoriesApi(getApiClient());
            // Searches by group name rather than id, so renaming a group locally changes which
            // remote category, if any, is found; the first result wins.
            List<SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput> items = api.machineCategoriesGetMachineCategories(v.getAnleggsregistergruppenavn(),true,true);
            for (SmartDokAPICoreDTOMachineCategoryMachineCategoryOutput item : items) {
                return item.getId()+"";
            }
          // Null means no category matched; errors are wrapped below instead.
          return null;
        } catch (Exception e) {
            e.printStackTrace();
            throw new SyncV2Exception(e);
        }
    }

    @Override
    public String getCustomWhere() {
        // Supplies no extra filter for this entity.
        return null;
    }

}
