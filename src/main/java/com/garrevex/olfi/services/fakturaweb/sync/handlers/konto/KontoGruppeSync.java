/*
 * Syncs local kontosort rows with remote ledger groups inside the DefaultFWSyncer flow. The first
 * call to getRemotelyNewIds, getRemotelyChangedIds or getRemoteDataByKey runs fixExternalData.
 * That method fetches every remote group and sorts the ids into changed (linked to a local row
 * that still exists) or new. Later calls reuse these lists for as long as this instance lives.
 * batchSend converts local rows with KontogruppeKonverter and sends them as one create or update
 * batch, storing the remote ids and versions in the id and version caches. update and insert bring
 * remote groups into local rows.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.konto;

import com.garrevex.client.InvoiceClient;
import com.garrevex.dataObjects.kontosortObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.kontogruppe.KontogruppeKonverter;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.invoice.BatchResponseDTO;
import com.garrevex.web.client.invoice.LedgerGroupDTO;
import com.garrevex.web.client.invoice.ResponseStatusDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class KontoGruppeSync extends DefaultFWSyncer<kontosortObject, LedgerGroupDTO>{
	
	/**
	 * These lists stay null until fixExternalData has run. After a failure,
	 * they are empty or remain null.
	 */
	private List<Long> externalChanged = null;
	private List<Long> externalNew = null;
	/**
	 * Holds every remote group that was fetched. getRemoteDataByKey searches it by remote id, and
	 * batchSend matches it against local rows by number.
	 */
	private List<LedgerGroupDTO> allChangedAccounts = null;
	
	public KontoGruppeSync() {
		// The table name "kontosort" and the key column "kontosortid" are passed to the base
		// syncer, which supplies the table used by the caches.
		super(kontosortObject.class, "kontosort", "kontosortid");
		
	}
	
	/**
	 * Sorts the remote ids. For example, remote id 17 linked to local key "3" counts as changed if
	 * row 3 exists. It counts as new if row 3 is gone or if 17 has no link at all.
	 */
	private void fixExternalData() throws SOAPException, Exception {
		externalChanged = new ArrayList<>();
		externalNew = new ArrayList<>();
		
		// Rows without a modification date get the current date
		Date lastSyncDate = SyncUtils.getLastSyncDate(table);
		// The last sync date is read before this update, so rows stamped here carry a date later
		// than it.
		SqlUtil.execUpdate("update kontosort set endretdato = now() where ISNULL(endretdato)");
		
		List<String> localyChangedIds = getLocalyChangedIds();
		List<String> localyNewIds = getLocalyNewIds();
		
		InvoiceClient cc = new InvoiceClient(SyncConUtils.getConnection());

		if(lastSyncDate == null){
			lastSyncDate = new Date(0);
		}
		
		allChangedAccounts = cc.getAllLedgerGroups();
		for (LedgerGroupDTO ledgerGroup : allChangedAccounts) {
			
			long currentTimeMillis = System.currentTimeMillis();

			Long id = ledgerGroup.getId();
			String primaryKeyFromSyncKey = FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(table, id);
			if(primaryKeyFromSyncKey != null){
				boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(primaryKeyFromSyncKey, getTable());
				if(doLocalRecordExist){
					externalChanged.add(id);
					continue;
				}else{
					externalNew.add(id);
					continue;
				}
			}else{
				externalNew.add(id);
				continue;
			}

				
		}
		
	}
	
	@Override
	public void syncComplete(SyncHandlerReceipt syncReceipt) {
		super.syncComplete(syncReceipt);
		// A failed fetch skips the send, so the local changes wait for the next sync.
		if(syncReceipt.getExceptions().get(ReceiptType.unspecified).isEmpty()){
			SyncUtils.setLastSync("kontosort");
		}
	}
	
	@Override
	public List<Long> getRemotelyNewIds() throws Exception {
		// Exceptions are printed and passed on to the caller.
		if(externalNew == null){
			try{
				fixExternalData();
			}catch(Exception ex){
				ex.printStackTrace();
				throw ex;
			}
		}
		return externalNew;
	}

	@Override
	public List<Long> getRemotelyChangedIds() throws Exception {
		// Because the id lists are assigned at the start of fixExternalData, a failed fetch leaves
		// them as empty lists. Later calls then return those empty lists without fetching again.
		if(externalChanged == null){
			try{
				fixExternalData();
			}catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
		System.out.println("Returnerer endrede ekterne: " + externalChanged.size());
		return externalChanged;
	}
	
	@Override
	public LedgerGroupDTO getRemoteDataByKey(Long id) throws Exception {
		// allChangedAccounts is assigned only after a successful fetch, so this check runs fetches
		// again after an earlier failure.
		if(allChangedAccounts == null){
			try{
				fixExternalData();
			}catch (Exception ex) {
				ex.printStackTrace();
				throw ex;
			}
		}
		// Searches by remote id with Objects.equals and returns null when no fetched group has
		// that id.
		for (LedgerGroupDTO ledgerGroup : allChangedAccounts) {
			if(Objects.equals(ledgerGroup.getId(), id)){
				return ledgerGroup;
			}
		}
		return null;
	}

	

	@Override
	public BatchReceipt batchSend(List<String> idsToSync, boolean update, SyncHandlerReceipt syncReceipt) throws Exception {
		BatchReceipt receipt = new BatchReceipt();
		
		DBService<kontosortObject> dbService = new DBService<>(getClazz());
		
		List<LedgerGroupDTO> dataToSend = new ArrayList<>();
		List<String> sentIds = new ArrayList<>();
		BatchResponseDTO response = null;
		
		if(update){
			for (String id : idsToSync) {
				kontosortObject kontosort = dbService.getObjectbyId(id);
				LedgerGroupDTO accountToUpdate = null;
				if(allChangedAccounts != null && !allChangedAccounts.isEmpty()){
					for (LedgerGroupDTO remoteAccount : allChangedAccounts) {
						System.err.println(remoteAccount.getNumber());
						// Compares the local dbkey string with the remote number written as a
						// decimal string, so dbkey "12" matches number 12. The loop does not
						// break, so the last match wins.
						if(Objects.equals(kontosort.getDbkey(), Long.toString(remoteAccount.getNumber()))){
							
							accountToUpdate = remoteAccount;
						}
					}
				}
				

				
				// Without a remote match the stored external key and sync version are cleared
				if(accountToUpdate != null){
					KontogruppeKonverter.updateLedgerAccount(accountToUpdate, kontosort);
					// In update mode the requester id indexes dataToSend, not idsToSync, because
					// unmatched ids are skipped. The failure and success loops below map it back
					// through sentIds.
					accountToUpdate.setRequesterId(dataToSend.size());
					dataToSend.add(accountToUpdate);
					sentIds.add(id);
				}else{
					FakturawebSyncIdCacher.getInstance().setExternalKey(kontosort, null);
					FakturawebSyncVersionCacher.getInstance().setSyncVersion(kontosort, null);
				}
				
			}
			
			InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
			if(!dataToSend.isEmpty()){
				response = client.updateLedgerGroups(dataToSend);
			}
			
		}else {
			for (String id : idsToSync) {
				kontosortObject kontosort = dbService.getObjectbyId(id);
				LedgerGroupDTO ledgerGroup = new LedgerGroupDTO();
				KontogruppeKonverter.updateLedgerAccount(ledgerGroup, kontosort);
				// In create mode every id is sent, so the position in idsToSync is also the
				// position in sentIds. indexOf returns the first occurrence, so a repeated id
				// would get the index of its first copy.
				ledgerGroup.setRequesterId(idsToSync.indexOf(id));
				dataToSend.add(ledgerGroup);
				sentIds.add(id);
			}
			
			InvoiceClient client = new InvoiceClient(SyncConUtils.getConnection());
			if(!dataToSend.isEmpty()){
				response = client.createLedgerGroups(dataToSend);
			}
		}
		
		
		// The response stays null when nothing was sent, and then the receipt is returned empty.
		if(response != null){
			for (ResponseStatusDTO status : response.getFailureList()) {
				String get = sentIds.get((int) status.getRequesterId());
				receipt.addErrorMessageOnElement(get, status.getFailureMessage());
			}
			
			for (ResponseStatusDTO status : response.getEntityDuplicateList()) {
				// A duplicate means the remote side already has this group. Its number is linked
				// to the returned remote id, keyed by the number as an Integer rather than by the
				// local string id.
				LedgerGroupDTO get = dataToSend.get((int) status.getRequesterId());
				FakturawebSyncIdCacher.getInstance().setExternalKey(table, Integer.valueOf(get.getNumber().intValue()), Long.valueOf(status.getId()));
			}
			
			for (ResponseStatusDTO status : response.getFailureList()) {
				String get = sentIds.get((int) status.getRequesterId());
				receipt.addErrorMessageOnElement(get, status.getFailureMessage());
				receipt.getNotModifiedList().add(get);
			}
			
			// Each success stores the remote id and version against the local id and adds one to
			// the insert or update count, depending on the mode.
			for (ResponseStatusDTO status : response.getSuccessList()) {
				String get = sentIds.get((int) status.getRequesterId());
				FakturawebSyncIdCacher.getInstance().setExternalKey(table, get, Long.valueOf(status.getId()));
				FakturawebSyncVersionCacher.getInstance().setSyncVersion(table, get, Integer.valueOf(status.getVersion()));
				syncReceipt.modifyRecordCount(update ? ReceiptType.updateInFakturaweb : ReceiptType.insertInFakturaweb, 1);
			}
			
		}

		return receipt;
	}

	@Override
	public boolean update(LedgerGroupDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {

		DBService<kontosortObject> dbService = new DBService<>(getClazz());

		
		// The remote id is mapped to the local key through the id cache. The row is then loaded,
		// overwritten from the remote group and saved. This method always returns true.
		String intId = SyncUtils.getIntId(foreginObject.getId(), getTable());
		kontosortObject objectbyId = dbService.getObjectbyId(intId);
		
		KontogruppeKonverter.updatekontosortObject(foreginObject, objectbyId);

		dbService.lagre(objectbyId);
		return true;
	}

	@Override
	public void insert(LedgerGroupDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {
		
		// The remote number serves as the local id. Long.intValue keeps only the low 32 bits of
		// numbers outside the int range.
		int garrevexId = foreginObject.getNumber().intValue();
		long ext_primaryKey = foreginObject.getId();
		
		
		// When a row with that number exists, the link is stored first so that update can resolve
		// the row from the remote id.
		if(ExistUtils.doRecordExist(garrevexId, getTable())){
			FakturawebSyncIdCacher.getInstance().setExternalKey(table, Integer.valueOf(garrevexId), Long.valueOf(ext_primaryKey));
			update(foreginObject, syncReceipt);
		}else{
			kontosortObject kontosort = new kontosortObject();
			// A new row gets the defaults from MalStore before the remote values are copied over
			// them.
			MalStore.setDefaultMalOnObject(kontosort);
			
			KontogruppeKonverter.updatekontosortObject(foreginObject, kontosort);
			
			new DBService<>(getClazz()).lagre(kontosort);
			// The link is stored only after the save succeeds, so a failed save leaves no link to
			// a row that does not exist.
			FakturawebSyncIdCacher.getInstance().setExternalKey(table, Integer.valueOf(garrevexId), Long.valueOf(ext_primaryKey));
		}
		
		
	}

	@Override
	public void deleteRemote(LedgerGroupDTO foreginObject, SyncHandlerReceipt syncReceipt) throws Exception {
		
	}

	@Override
	public void deleteLocal(String key) throws Exception {
		
	}

}
