/*
 * Base for syncers whose items are not model rows themselves: getPrimaryObject maps each item to
 * the GarrevexModel row whose database key identifies it on the remote side. send walks
 * getSyncList and resolves the remote id, either from the stored external key or through a remote
 * search. It then updates or creates the entity, and records the sync start time once all items
 * are done. Subclasses supply the list, the mapping, the search and the create and update calls.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.util.Date;

import no.smartdok.ReturnObjectAPI;

public abstract class AbstractManyToOneSmartdokSyncer<T> implements  SmartdokSyncer<T>{
    private final String loginId;
    private final String name;
    
    /**
     * When true, a newly created entity is updated once more right away, using the id that was
     * just returned.
     */
    private boolean updateAfterCreate = false;

    public AbstractManyToOneSmartdokSyncer(String loginId, String name) {
        this.loginId = loginId;
        this.name = name;
    }

    public abstract ReturnObjectAPI newEntity(String loginId, T pu) throws SyncException;

    public abstract ReturnObjectAPI updateEntity(String loginId, T pu, String ekey) throws SyncException;

    public boolean isUpdateAfterCreate() {
        return updateAfterCreate;
    }

    public void setUpdateAfterCreate(boolean updateAfterCreate) {
        this.updateAfterCreate = updateAfterCreate;
    }

    @Override
    public int send() throws SyncException {
        int modifiedRecords = 0;
        Date syncStart = new Date();
        for (T po : getSyncList()) {
            GarrevexModel primObject = getPrimaryObject(po);
            // The external key is looked up per primary object, so items that map to the same row
            // share one key and one remote entity.
            String externalKey = SmartdokWSHelper.getExternalKey(this.getClass(), primObject.getDbkey());

            System.out.println("getClass: "+this.getClass());
            
            if (externalKey != null) {
                // vi vet hvilken ser uten søk!

                ReturnObjectAPI returnValue = updateEntity(loginId, po, externalKey);

                SmartdokWSHelper.handleResult(primObject, returnValue);

            } else {

                // No stored key: the subclass's own search asks the server, and a hit is stored so
                // later runs skip this search.
                String entityExists = getRemoteEntityIdByPrimaryKey(loginId, po);

                if (entityExists != null) {
                    //The unit exists there!
                    SmartdokWSHelper.setExternalKey(this.getClass(), primObject.getDbkey(), entityExists);

                    ReturnObjectAPI returnValue = updateEntity(loginId, po, entityExists);

                    SmartdokWSHelper.handleResult(primObject, returnValue);


                } else {
                    ReturnObjectAPI returnValue = newEntity(loginId, po);

                    // The string returned by handleResult becomes the external key for the new
                    // entity.
                    String handleResult = SmartdokWSHelper.handleResult(primObject, returnValue);
                    SmartdokWSHelper.setExternalKey(this.getClass(), primObject.getDbkey(), handleResult);
                    
                    if (updateAfterCreate){
                        // The result of this second update is not passed to handleResult.
                        updateEntity(loginId, po, handleResult);
                    }
                }
            }
            // Counted once per item whichever branch ran, so the return equals the number of items
            // processed.
            modifiedRecords++;
        }

        // Reached only if no item threw, so a failed run is picked up again from the previous sync
        // time. The mark is the run's start, so rows changed during the run are sent next time.
        SmartdokWSHelper.setLastSuccessFullSync(this.getClass(), syncStart);
        return modifiedRecords;
    }

    @Override
    public String getName() {
        return name;
    }

    public abstract GarrevexModel getPrimaryObject(T po);

    public abstract String getRemoteEntityIdByPrimaryKey(String loginId, T po);

    public String getLoginId() {
        return loginId;
    }
    
}
