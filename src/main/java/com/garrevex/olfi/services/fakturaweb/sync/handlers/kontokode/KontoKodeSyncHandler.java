/*
 * Keeps local kontokode rows and remote accounting codes in step through ConfigClient. The first
 * call to getRemotelyNewIds, getRemotelyChangedIds or getRemoteDataByKey loads the whole remote
 * list into allData and sorts remote ids into new and changed lists. syncLocalyNew and
 * syncLocalyChanged read allData directly, so one of those calls must come before batchSend.
 * Remote changes are applied locally through insert and update, and local changes are pushed
 * through batchSend. Id pairs and sync versions, kept through SyncUtils and the cachers, tie each
 * local key to a remote id.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.kontokode;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.ReceiptType;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.AccountingCodeDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class KontoKodeSyncHandler extends DefaultFWSyncer<kontokodeObject, AccountingCodeDTO> {

	/**
	 * Remote ids whose version differs from the stored sync version; null until fixExternalData
	 * has run.
	 */
	private List<Long> externalChanged = null;
	/**
	 * Remote ids with no local row yet; null until fixExternalData has run.
	 */
	private List<Long> externalNew = null;
	/**
	 * Full remote list. fixExternalData only fetches while this is null, so one instance fetches
	 * once per successful load.
	 */
	private List<AccountingCodeDTO> allData = null;

	public KontoKodeSyncHandler() {
		super(kontokodeObject.class, "kontokode", "kontokodeid");
	}

	/**
	 * Sorts each remote code: paired with a local row whose version differs means changed; paired
	 * but the row is gone means new; unpaired but a local row has the same code means link now;
	 * unpaired and not local means new.
	 */
	private void fixExternalData() throws SOAPException, Exception {
		if (allData == null) {
			// The lists are created before the fetch, so if the fetch fails they stay empty (not
			// null) while allData stays null.
			externalChanged = new ArrayList<Long>();
			externalNew = new ArrayList<Long>();

			ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
			allData = configClient.getAllAccountingCodes();

			for (AccountingCodeDTO accountingCodeDTO : allData) {
				System.out.println("kontokode finnes eksternt: " + accountingCodeDTO);
				Long id = accountingCodeDTO.getAccountingCodeId();
				Integer version = accountingCodeDTO.getVersion();
				// Looks up the local key paired with this remote id; null means no pair is stored.
				String intId = SyncUtils.getIntId(id, getTable());

				if (intId != null) {
					boolean doLocalRecordExist = SyncUtils.doLocalRecordExist(intId, getTable());
					if (doLocalRecordExist) {
						long syncVersion = SyncUtils.getSyncVersion(intId, getTable());
						// For example, a stored version of 3 and a remote version of 4 marks the
						// id as changed; equal versions mark nothing.
						if (syncVersion != version.intValue()) {
							externalChanged.add(id);
						}
					} else {
						// The pair exists but the local row does not, so insert will create it
						// again.
						externalNew.add(id);
					}
				}else {
					System.out.println("har ikke id i garrevex!");
					// men finnes den intern?
					if (ExistUtils.doRecordExist(accountingCodeDTO.getAccountingCode(), "kontokode")) {
						// den finnes internt, men er ikke koblet mot den eksterne.
						// da setter vi opp den match'en slik at vi senere kan
						// få oppdatert
						System.out.println("fant den i Garrevex, kobler: " + accountingCodeDTO.getAccountingCodeId() + "!");
						// The linked code goes into neither list, so nothing is copied this run;
						// since the recorded version equals the remote one, later runs flag it
						// only after a remote change.
						FakturawebSyncIdCacher.getInstance().setExternalKey("kontokode", accountingCodeDTO.getAccountingCode(), accountingCodeDTO.getAccountingCodeId());
						FakturawebSyncVersionCacher.getInstance().setSyncVersion("kontokode", accountingCodeDTO.getAccountingCode(), accountingCodeDTO.getVersion());
					} else {
						externalNew.add(id);
					}
				}
			}

			System.out.println("Eksterne nye: "+externalNew.size());
			System.out.println("Eksterne endret: "+externalChanged.size());
			
		}
	}

	@Override
	public List<Long> getRemotelyNewIds() {
		// Errors are printed and swallowed; after a failed load this returns an empty list, and
		// later calls do not retry because externalNew is no longer null.
		if (externalNew == null) {
			try {
				fixExternalData();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return externalNew;
	}

	@Override
	public List<Long> getRemotelyChangedIds() {
		if (externalChanged == null) {
			try {
				fixExternalData();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return externalChanged;
	}

	@Override
	public AccountingCodeDTO getRemoteDataByKey(Long id) {
		if (allData == null) {
			try {
				fixExternalData();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		// A linear search over the cached list; returns null when no remote code has this id, and
		// Objects.equals also copes with null ids.
		for (AccountingCodeDTO accountingCodeDTO : allData) {
			if(Objects.equals(accountingCodeDTO.getAccountingCodeId(), id)) {
				return accountingCodeDTO;
			}
		}
		return null;
	}

	@Override
	public BatchReceipt batchSend(List<String> localNewData, boolean update, SyncHandlerReceipt receipt) {
		BatchReceipt batchReceipt = new BatchReceipt();
		
		if(update) {
			System.out.println("Internt endret: "+localNewData.size());	
		}else {
			System.out.println("Internt nye: "+localNewData.size());
		}

		// Exceptions that escape the helpers become a general exception on a fresh receipt; the
		// final return is reached only then.
		if (update == false) {
			try {
				return syncLocalyNew(localNewData,receipt);
			} catch (Exception ex) {
				batchReceipt.addGeneralException(ex);
			}
		} else {
			try {
				return syncLocalyChanged(localNewData,receipt);
			} catch (Exception ex) {
				batchReceipt.addGeneralException(ex);
			}
		}

		for (String localKey : localNewData) {
			kontokodeObject kontokode = EntityService.get(getClazz(), localKey);
		}

		return batchReceipt;
	}

	@Override
	public boolean update(AccountingCodeDTO accountingCodeDTO, SyncHandlerReceipt receipt) throws Exception {

		// Finds the local row through the id pair, overwrites it from the DTO and saves it, then
		// records the remote version so the next sort does not flag it as changed.
		DBService<kontokodeObject> service = new DBService<kontokodeObject>(getClazz());

		String intId = SyncUtils.getIntId(accountingCodeDTO.getAccountingCodeId(), getTable());

		kontokodeObject objectbyId = service.getObjectbyId(intId);

		KontoKodeConverter.updatekontokodeObject(accountingCodeDTO, objectbyId);
		service.lagre(objectbyId);
		SyncUtils.setSyncVersion(objectbyId, accountingCodeDTO.getVersion());

		return true;

	}

	@Override
	public void insert(AccountingCodeDTO foreginObject, SyncHandlerReceipt r) throws Exception {
		DBService<kontokodeObject> service = new DBService<kontokodeObject>(getClazz());
		AccountingCodeDTO extObject = foreginObject;
		if (extObject != null) {

			String intid = extObject.getAccountingCode();
			long ext_primaryKey = extObject.getAccountingCodeId();
			Integer version = extObject.getVersion();

			// finnes den internt, setter vi opp sync pair slik at neste sync'en slipper å
			// sjekke om denne er ny eller ei
			if (ExistUtils.doRecordExist(intid, getTable())) {
				// The pair must be stored before update runs, since update finds the local row
				// through getIntId.
				SyncUtils.setSyncKeyPair(intid, ext_primaryKey, getTable());
				SyncUtils.setSyncVersion(intid, version, getTable());
				update(extObject, r);

			} else {

				// det finnes ingen kontokode med denne koden i garrevex,
				kontokodeObject kontokode = new kontokodeObject();
				// The new row is saved before its pair and version are recorded against it.
				KontoKodeConverter.updatekontokodeObject(extObject, kontokode);
				service.lagre(kontokode);
				SyncUtils.setSyncKeyPair(kontokode, ext_primaryKey);
				SyncUtils.setSyncVersion(kontokode, version);

			}

		}
	}

	/**
	 * For each local key, a remote code with the same code (case-insensitive, so local "3000a"
	 * matches remote "3000A") is linked and listed as not modified instead of being created.
	 * Otherwise a DTO is built and created remotely, the returned id is paired, and the version is
	 * recorded as 0. A failing element is recorded on the receipt and the loop goes on.
	 */
	private BatchReceipt syncLocalyNew(List<String> localNew,SyncHandlerReceipt receipt) throws Exception {
		BatchReceipt batchReceipt = new BatchReceipt();
		DBService<kontokodeObject> service = new DBService<kontokodeObject>(getClazz());
		ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
		rekKontogruppe: for (String localKey : localNew) {
			kontokodeObject kontokode = service.getObjectbyId(localKey);
			AccountingCodeDTO accountingCodeDTO = null;

			// først sjekker vi om den finnes allerede. Det er i det tilfelle ikke sync pair
			// oppsettet er på plass..
			for (AccountingCodeDTO code : allData) {
				String accountingCode = code.getAccountingCode();
				if (accountingCode != null && accountingCode.equalsIgnoreCase(localKey)) {
					// vi har allerede det, dvs external index finnes. vi kobler den
					FakturawebSyncIdCacher.getInstance().setExternalKey(kontokode, code.getAccountingCodeId());
					FakturawebSyncVersionCacher.getInstance().setSyncVersion(kontokode, code.getVersion());
					batchReceipt.getNotModifiedList().add(localKey);
					// The label lets the inner search skip the create step for a key that is
					// already linked.
					continue rekKontogruppe;
				}
			}

			// finnes ikke eksternt, så vi oppretter den
			accountingCodeDTO = new AccountingCodeDTO();
			KontoKodeConverter.updateAccountingCode(accountingCodeDTO, kontokode);

			try {
				long createAccountingCode = configClient.createAccountingCode(accountingCodeDTO);
				SyncUtils.setSyncKeyPair(kontokode, createAccountingCode);
				SyncUtils.setSyncVersion(kontokode, 0);
				receipt.modifyRecordCount(ReceiptType.insertInFakturaweb, 1);
			} catch (Exception ex) {
				batchReceipt.addExceptionOnElement(localKey, ex);
			}

		}
		return batchReceipt;
	}

	/**
	 * Fetches each local row, finds the paired remote DTO in the cached allData, overwrites it
	 * from the local fields and sends it. A false result is stored as an error message on the
	 * element; on success the version held by that cached DTO is recorded.
	 */
	private BatchReceipt syncLocalyChanged(List<String> localchange,SyncHandlerReceipt receipt) throws Exception {
		BatchReceipt batchReceipt = new BatchReceipt();
		// da er det lokal oppdatering..
		// - dvs vi oppdaterer eksterne data.
		DBService<kontokodeObject> service = new DBService<kontokodeObject>(getClazz());
		ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());

		for (String localKey : localchange) {
			kontokodeObject objectbyId = service.getObjectbyId(localKey);
			String extId = SyncUtils.getExtId(objectbyId);
			AccountingCodeDTO accountingCodeDTO = null;
			// If extId is not numeric, parseLong throws outside the try, which ends the whole
			// batch; batchSend then records it as a general exception.
			Long x = Long.parseLong(extId);
			for (AccountingCodeDTO candidate : allData) {
				if(Objects.equals(candidate.getAccountingCodeId(), x)) {
					accountingCodeDTO = candidate;
					break;
				}
			}
			
			KontoKodeConverter.updateAccountingCode(accountingCodeDTO, objectbyId);
			
			try {
				boolean updateAccountingCode = configClient.updateAccountingCode(accountingCodeDTO);
				if (updateAccountingCode == false) {
					batchReceipt.addErrorMessageOnElement(localKey, "Kunne ikke oppdatere grunnet ukjent feil");
				}else {
					FakturawebSyncVersionCacher.getInstance().setSyncVersion(objectbyId, accountingCodeDTO.getVersion());
				}
			} catch (Exception ex) {
				batchReceipt.addExceptionOnElement(localKey, ex);
			}
		}
		return batchReceipt;
	}

	@Override
	public void deleteRemote(AccountingCodeDTO foreginObject, SyncHandlerReceipt r) throws Exception {

	}

	@Override
	public void deleteLocal(String key) throws Exception {

	}

}
