/*
 * Synchronizes local bankkonto rows with the remote bank accounts read and written through
 * ConfigClient, as a DefaultFWSyncer. The first call to getRemotelyNewIds, getRemotelyChangedIds
 * or getRemoteDataByKey fetches every remote account into allData and sorts the remote ids into
 * new and changed lists using cached sync keys and versions; later calls reuse these fields.
 * batchSend pushes local new or changed rows, and insert and update pull remote accounts into the
 * local table. syncLocalyNew and syncLocalyChanged read allData without fetching it, so one of the
 * fetching methods must have run first on the same instance.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers.bankaccount;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.leverandor.BankkontoUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.DefaultFWSyncer;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.config.BankAccountDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.xml.soap.SOAPException;

public class BankKontoSyncHandler extends DefaultFWSyncer<bankkontoObject, BankAccountDTO>{
	/**
	 * Null means the remote data has not been fetched yet, or the last fetch failed.
	 */
	private List<Long> externalChanged = null;
	private List<Long> externalNew = null;
	private List<BankAccountDTO> allData = null;

	
	public BankKontoSyncHandler()  {
		super(bankkontoObject.class, "bankkonto", "bankkontoid");
	}
	
	/**
	 * Rebuilds both id lists on each call. A remote id that already has a cached local key is
	 * marked changed when its cached version differs from the remote one, or new when the local
	 * row no longer exists. An unknown remote id goes through the account-number match below.
	 */
	private void fixExternalData() throws SOAPException, Exception {
		externalChanged = new ArrayList<Long>();
		externalNew = new ArrayList<Long>();
		ConfigClient cc = new ConfigClient(SyncConUtils.getConnection());
		allData = cc.getAllBankAccounts();
			System.out.println("Her er bankkonto: " + allData.size());
			for (BankAccountDTO bankAccount : allData) {
				Long extId = bankAccount.getBankAccountId();
				Integer syncV = bankAccount.getVersion();
				String id =  FakturawebSyncIdCacher.getInstance().getPrimaryKeyFromSyncKey(getTable(), bankAccount.getBankAccountId());
				System.out.println("garrevex key for : " + extId + " - "  + id);
				if (id != null) {
					boolean isLoc = SyncUtils.doLocalRecordExist(id, getTable());
					if (isLoc) { //finnes
						System.out.println("finnes");
						Integer lv = FakturawebSyncVersionCacher.getInstance().getSyncVersion(getTable(), id);
						System.out.println("intern versjon: " + lv);
						System.out.println("ekstern versjon: " + syncV);
						if (!Objects.equals(lv, syncV)) { //sync status on external record is not equal to our current local sync status, meaning a change has been made. Needs to be updated
							System.out.println("den er endret eksternt");
							externalChanged.add(extId);
						}
					} else { //finnes ikke så vi oppretter den
						System.out.println("den finnes ikke lokalt!");
						externalNew.add(extId);
					}
				} else {
					System.out.println("finnes ikke");			
				Integer intid = null;
				// A null remote account number is treated as "".
				String bName = notNull(bankAccount.getBankAccountNumber()).replaceAll("[^0-9]", "");
				// Compares digits only, so "1234.56.78901" matches "12345678901". Every matching
				// local row is linked to this remote id, and the account counts as new only if no
				// row matched. A remote account without a number matches any local row whose
				// number has no digits.
				try (jData sqlSearch = new jData()) {
					String query = "select BANKKONTOID, BANKKONTONR from bankkonto";
					sqlSearch.query(query);
					boolean foundBank = false;
					if (sqlSearch.gotoFirst()) {
						do {
							 intid = sqlSearch.getPropertyint("BANKKONTOID");
							 String bankName = sqlSearch.getPropertyString("BANKKONTONR").replaceAll("[^0-9]", "");
							 if (bankName.equals(bName) ) {
								 System.out.println("fant den i db!: " + bankName + " - " + intid);
								 FakturawebSyncIdCacher.getInstance().setExternalKey("bankkonto",intid, bankAccount.getBankAccountId());
								 foundBank = true;
							 }
						}while(sqlSearch.gotoNext());	 
					}
					if (!foundBank) {
						System.out.println("fant den ikke! den er ny");
						externalNew.add(extId);
					}
					
				}
			}
		}
			System.out.println("Eksterne nye: " + externalNew.size());
			System.out.println("Eksterne endret: " + externalChanged.size());
	}
	
	@Override
	public List<Long> getRemotelyNewIds() {
		// Fetches lazily on first use. If the fetch fails, the lists are cleared and the
		// exception is rethrown unchecked.
		if (externalNew == null) {
			try {
				fixExternalData();
			} catch (Exception e) {
				e.printStackTrace();
				externalNew = null;
				externalChanged = null;
				throw new RuntimeException(e);
			}
		}
		return externalNew;
	}

	/**
	 * Uses the same lazy fetch as getRemotelyNewIds; one fetch fills both lists, so whichever
	 * method is called first also prepares the other.
	 */
	@Override
	public List<Long> getRemotelyChangedIds() {
		if (externalChanged == null) {
			try {
				fixExternalData();
			} catch (Exception e) {
				e.printStackTrace();
				externalNew = null;
				externalChanged = null;
				throw new RuntimeException(e);
			}
		}
		return externalChanged;
	}

	/**
	 * Fetches only while allData is still null, then does a linear search. It returns null when no
	 * cached account has the key.
	 */
	@Override
	public BankAccountDTO getRemoteDataByKey(Long key) throws Exception {
		if(allData == null)
		fixExternalData();
		for (BankAccountDTO bankAccountDTO : allData) {
			Long extId = bankAccountDTO.getBankAccountId();
			if (Objects.equals(extId, key)) {
				return bankAccountDTO;
			}
		}
		return null;
	}

	/**
	 * localChanged picks the path for the keys. An exception from either path is recorded as a
	 * general exception on a fresh receipt, and any per-element results from that path are lost.
	 */
	@Override
	public BatchReceipt batchSend(List<String> localNewData, boolean localChanged, SyncHandlerReceipt hr) {
		BatchReceipt b = new BatchReceipt();
		if (localChanged) {
			System.out.println("Internt endret: " + localNewData.size());
		} else {
			System.out.println("Internt nye: " + localNewData.size());			
		}
		
		if(!localChanged) {
			try {
				return syncLocalyNew(localNewData, hr);
			} catch (Exception e) {
				b.addGeneralException(e);
			}
		}else {
			try {
				return syncLocalyChanged(localNewData, hr);
			}catch(Exception e) {
				b.addGeneralException(e);
			}
		}
		return b;
	}

	/**
	 * Resolves the local id from the remote id, overwrites and saves the row, then stores the
	 * remote version. The next fetch therefore sees the row as unchanged until the remote version
	 * moves.
	 */
	@Override
	public boolean update(BankAccountDTO object, SyncHandlerReceipt hr) throws Exception {
		DBService<bankkontoObject> dBService = new DBService<bankkontoObject>(getClazz());
		String id = SyncUtils.getIntId(object.getBankAccountId(), getTable());
		bankkontoObject get = dBService.getObjectbyId(id);
		BankKontoConverter.updateBankkontoObject(object,get);
		dBService.lagre(get);
		SyncUtils.setSyncVersion(get, object.getVersion());
		return true;
	}

	@Override
	public void deleteLocal(String key) throws Exception {		
	}

	@Override
	public void deleteRemote(BankAccountDTO object, SyncHandlerReceipt hr) throws Exception {
	}

	/**
	 * If a local row already has this account number (nonzero id from BankkontoUtil), it is linked
	 * to the remote id, given the remote version and then overwritten through update. Otherwise a
	 * new row is created whose bankkontoid is the remote id narrowed to int, saved, and given its
	 * key pair and version. A null argument does nothing.
	 */
	@Override
	public void insert(BankAccountDTO foreginObject, SyncHandlerReceipt hr) throws Exception {
		DBService<bankkontoObject> dBService = new DBService<bankkontoObject>(getClazz());
		BankAccountDTO extObj = foreginObject;
		if(extObj != null) {
			long primaryKey = extObj.getBankAccountId();
			Integer syncV = extObj.getVersion();
			String intid =extObj.getBankAccountNumber();
			int bankId = BankkontoUtil.getBankkontoIdFromBankkonto(intid);
			if (bankId!=0) {				
				SyncUtils.setSyncKeyPair(Integer.toString(bankId), primaryKey, this.getTable());
				SyncUtils.setSyncVersion(Integer.toString(bankId), syncV, getTable());
				this.update(extObj, hr);
			} else {
		bankkontoObject bankAccount = new bankkontoObject();
		bankAccount.setBankkontoid(foreginObject.getBankAccountId().intValue());

		BankKontoConverter.updateBankkontoObject(extObj, bankAccount);
		dBService.lagre(bankAccount);
		SyncUtils.setSyncKeyPair(bankAccount, primaryKey);
		SyncUtils.setSyncVersion(bankAccount, syncV);
			}
		}
	}
	
	/**
	 * Rows that no longer load are skipped. If a cached remote account has the same number digits,
	 * the keys are only linked and the row is reported as not modified. Otherwise the account is
	 * created remotely and the returned id is stored with version 0. A failed create becomes a
	 * general exception, and the loop continues.
	 */
	private BatchReceipt syncLocalyNew(List<String> localNew, SyncHandlerReceipt hr) throws Exception {
		BatchReceipt batchReceipt = new BatchReceipt();
		DBService<bankkontoObject> dBService = new DBService<bankkontoObject>(getClazz());
		ConfigClient cc = new ConfigClient(SyncConUtils.getConnection());
		for (String primaryKey : localNew) {
			bankkontoObject object = dBService.getObjectbyId(primaryKey);
			
			if(object == null)
				continue;
			
			boolean found = false;
			for (BankAccountDTO bankAD : allData) {
				String fbName = notNull(bankAD.getBankAccountNumber()).replaceAll("[^0-9]", "");
				String garrevexName =  notNull(object.getBankkontonr()).replaceAll("[^0-9]", "");
				
				if (garrevexName.equals(fbName)  ) {
					found = true;
					FakturawebSyncIdCacher.getInstance().setExternalKey("bankkonto",primaryKey, bankAD.getBankAccountId());
					batchReceipt.getNotModifiedList().add(primaryKey);
					break;
				}
			}
			
			if(found == false) {
				BankAccountDTO newBank = new BankAccountDTO();
				BankKontoConverter.updateBankAccountDTO(newBank, object);
				try {
					long extId = cc.createBankAccount(newBank);
					SyncUtils.setSyncKeyPair(object, extId);
					SyncUtils.setSyncVersion(object, 0);
				}catch(Exception e) {
					batchReceipt.addGeneralException(e);
					continue;
				}
			}
		}
		return batchReceipt;
	}
	
	/**
	 * Each local row is matched to its cached remote account by the stored external id. An account
	 * missing from allData is reported as not modified, with no error. A false result or an
	 * exception from the update records an element error and a not-modified entry.
	 */
	private BatchReceipt syncLocalyChanged(List<String> localChanged, SyncHandlerReceipt hr) throws Exception {
		BatchReceipt batchReceipt = new BatchReceipt();
		DBService<bankkontoObject> dBService = new DBService<bankkontoObject>(getClazz());
		ConfigClient cc = new ConfigClient(SyncConUtils.getConnection());
		for (String primaryKey : localChanged) {
			System.out.println("skal synce: " + primaryKey);
			bankkontoObject object = dBService.getObjectbyId(primaryKey);
			String extKey = SyncUtils.getExtId(object);  
			
			BankAccountDTO debitor = null;
			// A missing or non-numeric external key throws here and ends the whole batch, which
			// batchSend records as a general exception.
			Long debitorId = Long.parseLong(extKey);
			for (BankAccountDTO bankAD : allData) {
				if (Objects.equals(bankAD.getBankAccountId(), debitorId)) {
					debitor = bankAD;
					break;
				}
			}
			
			if(debitor == null) {
				batchReceipt.getNotModifiedList().add(primaryKey);
				continue;
			}else {
				// The cached DTO in allData is modified in place before being sent.
				BankKontoConverter.updateBankAccountDTO(debitor, object);
				try {
					boolean updated = cc.updateBankAccount(debitor);
					if(updated)
						SyncUtils.setSyncVersion(primaryKey, debitor.getVersion(), getTable());
					else {
						batchReceipt.addErrorMessageOnElement(primaryKey, "Kunne ikke oppdatere bankkonto grunnet ukjent feil");
						batchReceipt.getNotModifiedList().add(primaryKey);
						continue;
					}
				}catch(Exception e) {
					batchReceipt.addExceptionOnElement(primaryKey, e);
					batchReceipt.getNotModifiedList().add(primaryKey);
				}
			}
		}
		return batchReceipt;
	}

	/**
	 * Lets digit stripping run on missing numbers: null becomes "", so two missing numbers compare
	 * equal.
	 */
	private String notNull(String string) {
		if (string != null) {
			return string;
		}
		return "";
	}

}
