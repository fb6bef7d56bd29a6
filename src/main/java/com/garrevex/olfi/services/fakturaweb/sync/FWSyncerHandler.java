package com.garrevex.olfi.services.fakturaweb.sync;

import java.util.List;

/**
 * Contract used by FWSyncer. Local records are keyed by String ids and remote records by Long ids.
 */
public interface FWSyncerHandler<U> {
    
    String getName();
    
    /**
     * Null or exceptions from any of the four id getters abort this handler's sync.
     */
    List<String> getLocalyNewIds() throws Exception;
    
    List<String> getLocalyChangedIds() throws Exception;

    List<Long> getRemotelyNewIds() throws Exception;
    
    List<Long> getRemotelyChangedIds() throws Exception;
    
    /**
     * 
     * @param id
     * @return null if not available
     */
    U getRemoteDataByKey(Long id) throws Exception;
    
    /**
     * Sends the given local records to fakturaweb.
     * 
     * @param ids
     * @param update
     * @return
     * @throws Exception
     */
    BatchReceipt batchSend(List<String> ids, boolean update,SyncHandlerReceipt syncHandlerReceipt) throws Exception;
    
    /**
     * 
     * @param remoteData
     * @return true if success, false if we rather would like to delete the RemoteData Object
     * @throws Exception
     */
    boolean update(U remoteData,SyncHandlerReceipt syncHandlerReceipt) throws Exception;
    
    /**
     * @param remoteData
     * @throws Exception
     */
    void insert(U remoteData, SyncHandlerReceipt syncHandlerReceipt) throws Exception;
    
    /**
     * Called by FWSyncer when update returns false, to remove the record for the remote object.
     */
    public void deleteRemote(U remoteData,SyncHandlerReceipt syncHandlerReceipt) throws Exception;
    
    public void deleteLocal(String id) throws Exception;
    
    public void syncComplete(SyncHandlerReceipt syncHandlerReceipt);
    
    /**
     * Values below 1 mean unlimited batch size.
     */
    public int getSuggestedBatchSize();
    
}
