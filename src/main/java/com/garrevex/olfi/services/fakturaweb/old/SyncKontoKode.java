/*
 * Pushes local accounting codes changed since the last "kontokode" sync to the remote service,
 * creating or updating them, and pulls remote codes into the local table. Local and remote ids are
 * linked through SyncUtils key pairs. Versions stored next to the links let the import skip remote
 * codes whose version has not changed. The export loop calls importKontokode once for every local
 * record, so each export pass also runs repeated full imports.
 */
package com.garrevex.olfi.services.fakturaweb.old;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.web.client.config.AccountingCodeDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPException;

public class SyncKontoKode {
	
	/**
	 * Only records whose change date is strictly after the last sync are sent. The return value
	 * counts newly created remote codes; updates are not counted. Errors are gathered per record
	 * and thrown together after the loop.
	 */
	public static int SyncAllKontoKode() throws SOAPException, Exception, WebSyncException{
		List<Exception> errorList = new ArrayList<Exception>();
		
		DBService<kontokodeObject> dbService = new DBService<kontokodeObject>(kontokodeObject.class);
		List<kontokodeObject> linjer = dbService.getAll().getLinjer();
		
		ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
		Date lastSyncDate = SyncUtils.getLastSyncDate("kontokode");
		
		
		int i = 0;
		for(kontokodeObject object: linjer){
				
			if(object.getEndretdato().after(lastSyncDate)){
				try {
					String extId = SyncUtils.getExtId(object);
					if(extId == null){
						// Make or syncing it
						AccountingCodeDTO createAccountingCode = createAccountingCode(object);
						long createdId = configClient.createAccountingCode(createAccountingCode);
						
						
						//Sync it
						AccountingCodeDTO unit = configClient.getAccountingCode(createdId);
						SyncUtils.setSyncKeyPair(object, createdId);
						SyncUtils.setSyncVersion(object, unit.getVersion());
						
						i++;
					} else {
						//Do the export/update
						
						
							AccountingCodeDTO accountingCode = configClient.getAccountingCode(Long.parseLong(extId));
							// The remote DTO is changed in place, so only the code and the name
							// are replaced and any other remote fields stay as they were.
							updateAccountingCode(object, accountingCode);
							configClient.updateAccountingCode(accountingCode);
							
							
							AccountingCodeDTO unit = configClient.getAccountingCode(accountingCode.getAccountingCodeId());
							SyncUtils.setSyncVersion(object, unit.getVersion());
						
						
					}
				} catch (Exception e) {

					Exception exception = new Exception("Geil i kontokode: "
							+ object.getKontokodeid() + " " + object.getNavn());
					exception.setStackTrace(e.getStackTrace());
					errorList.add(exception);
					e.printStackTrace();
				}
			}
			
			// Runs for every local record, whether or not that record was sent.
			importKontokode();
			
		}
		// Stored only when no errors were collected.
		if(errorList.isEmpty()){
			SyncUtils.setLastSync("kontokode");
		}
		
		if(!errorList.isEmpty()){
			WebSyncException exception = new WebSyncException("Feil på kontokode");
			for(Exception e: errorList){
				exception.getSyncExceptionList().add(e);
			}
			throw exception;
		}
		
		
		
		return i;
		
		
	}

/**
 * A remote code with no key pair becomes a new local record. A code that is already linked is
 * reloaded and overwritten only when its stored version differs from the remote one; for example,
 * stored 3 against remote 4 triggers an overwrite, while 4 against 4 does nothing.
 */
public static void importKontokode() throws SOAPException, Exception{
	ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());

	// Get all from remote
	List<AccountingCodeDTO> allAccountingCodes = configClient.getAllAccountingCodes();
	
	for(AccountingCodeDTO accountingCode: allAccountingCodes){
		String intId = SyncUtils.getIntId(accountingCode.getAccountingCodeId(), "kontokode");
		
		
		if(intId == null){
			kontokodeObject kontokode = new kontokodeObject();
			 setValuesInkontokodeObject(kontokode, accountingCode);
			// Make it in db
			DBService<kontokodeObject> dbService = new DBService<kontokodeObject>(kontokodeObject.class);
			// The record is saved before its key pair and version are written.
			dbService.lagre(kontokode);
			SyncUtils.setSyncKeyPair(kontokode, accountingCode.getAccountingCodeId().longValue());
			SyncUtils.setSyncVersion(kontokode, accountingCode.getVersion());
			
			System.out.println("Importert ny kontokodeObject");
		} else {

			long syncVersion = SyncUtils.getSyncVersion(intId, "kontokode");
			if(syncVersion != accountingCode.getVersion()){
				DBService<kontokodeObject> dbService = new DBService<kontokodeObject>(kontokodeObject.class);
				kontokodeObject kontokode = dbService.getObjectbyId(intId);
				setValuesInkontokodeObject(kontokode, accountingCode);
				dbService.lagre(kontokode);
				
				SyncUtils.setSyncVersion(kontokode, accountingCode.getVersion());
			
			
				System.out.println("Versjon internt: " + syncVersion + " vs ekstern versjon " + accountingCode.getVersion());
			}
			
		}
		
		
	}
	
	
	
}

	/**
	 * Deletes each remote accounting code and then clears the "kontokode" sync bookkeeping;
	 * returns the number of delete calls that were made.
	 */
	public static int deleteAllKontokode() throws SOAPException, Exception{
		int i = 0;
		ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
		List<AccountingCodeDTO> allAccountingCodes = configClient.getAllAccountingCodes();
		for(AccountingCodeDTO unitDTO: allAccountingCodes){
			configClient.deleteAccountingCode(unitDTO.getAccountingCodeId());
			i++;
		}
		
		SyncUtils.setSyncDeletetAllForObject("kontokode");
		
		return i;
	}


	public static AccountingCodeDTO createAccountingCode(kontokodeObject object) throws SOAPException{
		AccountingCodeDTO accountingCode = new AccountingCodeDTO();
		// Returns the same fresh DTO with its code and name set from the local record.
		accountingCode = updateAccountingCode(object, accountingCode);
		
		return accountingCode;

	}


	
	public static AccountingCodeDTO updateAccountingCode(kontokodeObject object, AccountingCodeDTO accountingCode) throws SOAPException{
		accountingCode.setAccountingCode(object.getKontokodeid());
		accountingCode.setAccountingCodeName(object.getNavn());
		
		return accountingCode;
		
	}
	
	/**
	 * Copies the remote code and name onto the local record without saving it; the caller saves
	 * it.
	 */
	private static void setValuesInkontokodeObject(kontokodeObject kontokode, AccountingCodeDTO accountingCode){
		kontokode.setKontokodeid(accountingCode.getAccountingCode());
		kontokode.setNavn(accountingCode.getAccountingCodeName());
		
		
	}

}
