/*
 * Pushes items of type T to the remote service, each tied to a GarrevexModel primary object whose
 * dbkey keys the stored remote id. send walks getSyncList and looks up the stored key for the
 * concrete syncer class and that dbkey. If there is no stored key it asks the subclass to find the
 * remote entity. Depending on the result it calls updateEntity or newEntity, and it stores any key
 * that it finds or that a create returns. The two sync timestamps are written only after every
 * item has gone through without an exception.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.exporters;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.olfi.modules.project.smartdoc.rest.SyncV2Exception;
import com.garrevex.olfi.modules.project.smartdoc.rest.util.SmartdokAPIHelper;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiResponse;
import com.garrevex.smartdok.model.SmartDokAPICoreCoreSaveError;

import java.util.Date;

/**
 * Keys are stored per concrete syncer class and the primary object's dbkey, so items sharing one
 * primary object share one remote key.
 */
public abstract class AbstractManyToOneSmartdokSyncer<T> implements SmartdokSyncer<T>  {
    private final String name;
    /**
     * Defaults to false; when true, a freshly created entity gets a second updateEntity call with
     * its new key in the same pass.
     */
    private  boolean updateAfterCreate=false;
    private final ApiClient apiClient;

    public AbstractManyToOneSmartdokSyncer(ApiClient apiClient,String name) {
        
        this.apiClient = apiClient;
         this.name=name;
    }

    /**
     * The string that SmartdokAPIHelper.handleResult extracts from this response becomes the
     * stored external key.
     */
    public abstract ApiResponse<SmartDokAPICoreCoreSaveError> newEntity(T data) throws SyncV2Exception;

    /**
     * externalKey comes either from the local store or from getRemoteEntityIdByPrimaryKey.
     */
    public abstract ApiResponse<SmartDokAPICoreCoreSaveError> updateEntity(T data, String externalKey) throws SyncV2Exception;

    
    
    public boolean isUpdateAfterCreate() {
        return updateAfterCreate;
    }

    public void setUpdateAfterCreate(boolean updateAfterCreate) {
        this.updateAfterCreate = updateAfterCreate;
    }
    
    
    @Override
    public int send() throws SyncV2Exception {
        int modifiedRecords = 0;
        // Taken before the items are selected, so changes made during the run are picked up next time.
        Date syncStart = new Date();
        
        for (T t : getSyncList()) {
            GarrevexModel primObject = getPrimaryObject(t);
         
            // this.getClass() is the runtime subclass, so each concrete syncer keeps its own key
            // namespace for the same dbkey.
            String externalKey = SmartdokAPIHelper.getExternalKey(this.getClass(), primObject.getDbkey());
            System.out.println("getClass: " + getClass());

           
            if (externalKey != null) {
                ApiResponse<SmartDokAPICoreCoreSaveError> returnValue = updateEntity(t, externalKey);
                SmartdokAPIHelper.handleResult(primObject, returnValue);

            } else { // find by value?
                // Finds entities that already exist remotely but have no stored mapping here; a
                // null result leads to a create.
                String entityExists = getRemoteEntityIdByPrimaryKey(t);

                if (entityExists != null) {
                    // The key is stored before the update, so a later run takes the direct-update
                    // branch even if this update throws.
                    SmartdokAPIHelper.setExternalKey(this.getClass(), primObject.getDbkey(), entityExists);
                    ApiResponse<SmartDokAPICoreCoreSaveError> returnValue = updateEntity(t, entityExists);
                    SmartdokAPIHelper.handleResult(primObject, returnValue);

                } else {

                    ApiResponse<SmartDokAPICoreCoreSaveError> returnValue = newEntity(t);
                    // The string handleResult returns is taken as the new remote id and stored on
                    // the next line.
                    String handleResult = SmartdokAPIHelper.handleResult(primObject, returnValue);
                    SmartdokAPIHelper.setExternalKey(this.getClass(), primObject.getDbkey(), handleResult);
                    
                    if(updateAfterCreate){
                      returnValue = updateEntity(t, handleResult);
                    }

                }
            }
            // Counts every processed item, whether it was updated or created.
            modifiedRecords++;
        }
        // Reached only when the loop ends without an exception; the per-class timestamp and the
        // shared timestamp under SmartdokSyncer.class are then updated.
        SmartdokAPIHelper.setLastSuccessFullSync(this.getClass(), syncStart);
        // The shared timestamp takes the end time, while the per-class one above takes syncStart.
        SmartdokAPIHelper.setLastSuccessFullSync(SmartdokSyncer.class, new Date());
        return modifiedRecords;
    }

    @Override
    public String getName() {
        return this.name;
    }
    
    /**
     * Supplies the local record whose dbkey keys the external-key store and which handleResult
     * receives.
     */
    public abstract GarrevexModel getPrimaryObject(T t);
    
    /**
     * Returns the remote id as a string, or null when no remote entity matches.
     */
    public abstract String getRemoteEntityIdByPrimaryKey(T t) throws SyncV2Exception;

    public ApiClient getApiClient() {
        return apiClient;
    }
    
}
