/*
 * Base for syncers that move entities between local GarrevexModel records (T) and remote objects
 * (U), with FakturawebSyncIdCacher linking local keys to remote ids. Remote objects from
 * getCachedObjects are split into new and changed by whether their id is mapped, then written
 * locally by insert or update. Outbound, batchSend turns local keys into remote objects through
 * the subclass hooks, sends them as one batch and records ids and versions from the response.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.ResponseStatusDTO;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public abstract class FwSyncerWithBoilerPlate<T extends GarrevexModel, U> extends ChangesTrackerWithRemoteCacheFWSyncer<T, U> {
	
	/*
	 * Ids shared between the handlers, keyed by a search string.
	 */
	private Hashtable<String, Long> iDsInZerp = new Hashtable<String, Long>();
	
	/**
	 * Hashtable rejects null keys and values, so put throws NullPointerException for either; a
	 * lookup of a missing search string returns null.
	 */
	public void addToiDsInZerp(String searchString, Long result){
		iDsInZerp.put(searchString, result);
	}
	public Long getFromiDsInZerp(String searchString){
		if(iDsInZerp.containsKey(searchString)){
			return iDsInZerp.get(searchString);
		}else{
			return null;
		}
	}
	public Hashtable<String, Long> getiDsInZerp() {
		return iDsInZerp;
	}
	public void setiDsInZerp(Hashtable<String, Long> iDsInZerp) {
		this.iDsInZerp = iDsInZerp;
	}
	public FwSyncerWithBoilerPlate(Class<T> clazz, String table, String primaryKey) {
		super(clazz, table, primaryKey);
	}

	@Override
	public List<Long> getRemotelyNewIds() throws Exception {
		List<Long> newIds = new ArrayList<Long>();
		for (U d : getCachedObjects()) {
			Long key = getKey(d);
			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), key);
			if (primaryKeyFromSyncKey==null) {
				newIds.add(key);
			}
		}
		return newIds;
	}

	@Override
	public List<Long> getRemotelyChangedIds() throws Exception {
		List<Long> newIds = new ArrayList<Long>();
		for (U d : getCachedObjects()) {
			Long key = getKey(d);
			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), key);
			if (primaryKeyFromSyncKey!=null) {
				newIds.add(key);
			}
		}
		return newIds;
	}


	@Override
	public BatchReceipt batchSend(List<String> localData, boolean update, SyncHandlerReceipt r) throws Exception {
		BatchReceipt batchReceipt = new BatchReceipt();
		List<U> dataToSend = new ArrayList<U>();
		// local keys in the same order as dataToSend, since unknown records are skipped
		List<String> sentKeys = new ArrayList<String>();
		for (String localKey : localData) {
			T localDataByKey = getLocalDataByKey(localKey);
			if(localDataByKey == null){
				r.addError(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, "Forsøkte å sende ukjent record '"+localKey+"' til fakturaweb!");
				continue;
			}
			U objectToSend = null;
			// On update the current remote object is fetched by its external id and local fields
			// are mapped onto it; without a stored id, or if the fetch returns null, a new remote
			// object is sent.
			if(update){
				Long externalKey = FakturawebSyncIdCacher.getInstance().getExternalKey(localDataByKey);
				if(externalKey!=null){
					objectToSend = getRemoteDataByKey(externalKey);
				}
			}
			if (objectToSend == null) {
				objectToSend = createNewRemoteObject();
			}
			// Then do basic mapping from local to remote. These apply to whether the fw entity exists or not.
			mapToRemote(localDataByKey, objectToSend);
			setRequesterId(objectToSend, dataToSend.size());
			dataToSend.add(objectToSend);
			sentKeys.add(localKey);
		}
		BatchResponseDTO response = send(dataToSend, update);
		if (response != null) {
			if (response.getEntityDuplicateList() != null) {
				// A duplicate means the remote side already has the entity, so its id is linked to
				// the local key and the entry is reported as not modified, with no version stored.
				for (ResponseStatusDTO d : response.getEntityDuplicateList()) {
					// update IDs in cache
					FakturawebSyncIdCacher.getInstance().setExternalKey(table, sentKeys.get((int) d.getRequesterId()), Long.valueOf(d.getId()));
					batchReceipt.getNotModifiedList().add(d.getFailureEntity());
				}
			}
			if (response.getFailureList() != null) {
				for (ResponseStatusDTO d : response.getFailureList()) {
					U get = dataToSend.get((int) d.getRequesterId());
					String primaryErrorId = getGarrevexKeyFromRemoteObject(get);
					batchReceipt.addErrorMessageOnElement(primaryErrorId, d.getFailureMessage());
					batchReceipt.getNotModifiedList().add(d.getFailureEntity());
				}
			}
			if (response.getSuccessList() != null) {
				// Only successful entries store the sync version next to the external id and count
				// toward the insert or update total.
				for (ResponseStatusDTO d : response.getSuccessList()) {
					FakturawebSyncIdCacher.getInstance().setExternalKey(table, sentKeys.get((int) d.getRequesterId()), Long.valueOf(d.getId()));
					FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, sentKeys.get((int) d.getRequesterId()), Integer.valueOf(d.getVersion()));
					r.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);
				}
			}
		}
		return batchReceipt;
	}


	@Override
	public boolean update(U foreginObject, SyncHandlerReceipt r) throws Exception {
		String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), getKey(foreginObject));
		// Returns false when the remote id has no local key or the mapped local record is gone.
		if (primaryKeyFromSyncKey != null) {
			T localDataByKey = getLocalDataByKey(primaryKeyFromSyncKey);
			if(localDataByKey != null){
				this.mapToLocal(foreginObject, localDataByKey);
				EntityService.save(localDataByKey);
				return true;
			}
		}
		return false;
	}

	@Override
	public void insert(U foreginObject, SyncHandlerReceipt r) throws Exception {
		String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), getKey(foreginObject));
		// A mapped key whose local record no longer exists has its mapping removed, because
		// setExternalKey with null deletes the stored property, and the insert then goes on as for
		// an unmapped object.
		if(primaryKeyFromSyncKey!=null){
			T localDataByKey = getLocalDataByKey(primaryKeyFromSyncKey);
			if(localDataByKey != null){
				// EXISTING LOCAL KEY
				this.mapToLocal(foreginObject, localDataByKey);
				EntityService.save(localDataByKey);
				return;
			}
			// the local data was deleted, so we remove the key. We'll continue with an insert
			FakturawebSyncIdCacher.getInstance().setExternalKey(table, primaryKeyFromSyncKey, null);
		}
		// NO EXISTING LOCAL KEY... insert something
		String primaryKey = getGarrevexKeyFromRemoteObject(foreginObject);
		// Falls back to matching on the garrevex key carried by the remote object, which links
		// records that exist on both sides but were never mapped.
		T localDataByKey = getLocalDataByKey(primaryKey);
		if(localDataByKey != null){
			// if so, then re-set the external key and update the local
			FakturawebSyncIdCacher.getInstance().setExternalKey(localDataByKey, getKey(foreginObject));
			this.mapToLocal(foreginObject, localDataByKey);
			EntityService.save(localDataByKey);
		} 
		else {
			// otherwise insert a new local object and notify the cacher
			T newObject = createNewLocalObject();
			this.mapToLocal(foreginObject, newObject);
			// The new object is saved before its external id is set, because setExternalKey needs
			// its dbkey and throws IllegalArgumentException when it is null.
			EntityService.save(newObject);
			// Set the external id to the new local object
			FakturawebSyncIdCacher.getInstance().setExternalKey(newObject, getKey(foreginObject));
		}
	}

	@Override
	public abstract List<U> loadRemoteChangedData() throws Exception;

	@Override
	public abstract Long getKey(U remoteObject);
	
	@Override
	public abstract U getUncachedRemoteDataByKey(Long key) throws Exception;
	
	/**
	 * setRequesterId must store the given index on the remote object, since batchSend looks up
	 * sent keys and objects by the requester id returned in the response.
	 */
	public abstract U createNewRemoteObject();
	public abstract void mapToRemote(T localObject, U remoteObject);
	public abstract void setRequesterId(U remoteObject, int id);
	public abstract BatchResponseDTO send(List<U> objectsToSend, boolean update) throws Exception;
	public abstract String getGarrevexKeyFromRemoteObject(U remoteObject);
	public abstract void mapToLocal(U remoteObject, T localObject);
	
	@Override
	public void deleteLocal(String key) throws Exception {
		EntityService.del(getLocalDataByKey(key));
	}
	
	public T createNewLocalObject() {
		return EntityService.newObject(getClazz());
	}
}
