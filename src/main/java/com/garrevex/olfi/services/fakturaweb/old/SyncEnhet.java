/*
 * Keeps local unit records in the "enhet" table and the units held by the remote configuration
 * service in step, in both directions. Export pushes local units, linking each one to an existing
 * remote unit with the same code, and sends updates for units changed since the last sync. Import
 * writes remote units into the local table. SyncEnhet runs a two-way pass that also deletes units
 * on either side. Every path records local-to-remote key pairs and versions through SyncUtils, and
 * most of them read or set the last sync time stored under "enhet".
 */
package com.garrevex.olfi.services.fakturaweb.old;

import com.jgoodies.binding.beans.Model;
import com.garrevex.client.ConfigClient;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.db.DBService;
import com.garrevex.db.DBTools;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.UnitDTO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.soap.SOAPException;

public class SyncEnhet {
	
	
	/**
	 * Exports all units and records the last sync time under the "enhet" key; returns the export
	 * count.
	 */
	public static int SyncAllEnhet() throws SOAPException, Exception, WebSyncException{
		int i = ExportAllEnhet();
		SyncUtils.setLastSyncLocalAndServer("enhet");
		
		return i;
		
	}
	
	
	/**
	 * Walks every local unit and counts each record that gets through without an exception,
	 * including records that are skipped because they have no id. Per-record failures are
	 * collected and thrown together in one WebSyncException, but only after the last sync time has
	 * been recorded.
	 */
	public static int ExportAllEnhet() throws SOAPException, Exception, WebSyncException{
		List<Exception> errorList = new ArrayList<Exception>();
		
		DBService<enhetObject> dbService = new DBService<enhetObject>(enhetObject.class);
		List<enhetObject> linjer = dbService.getAll().getLinjer();
		
		ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
		// The remote list is fetched once before the loop, so units created during the loop are
		// not in it when later records are matched.
		List<UnitDTO> allUnits = configClient.getAllUnits();
		// This is read before setLastSync runs at the end, so change dates are compared against
		// the previous run's time.
		Date lastSyncDate = SyncUtils.getLastSyncDate("enhet");
		
		
		int i = 0;
		for(enhetObject object: linjer){
			try {
				if(object.getEnhetid() == null || object.getEnhetid().length() == 0){
					// Units without id are still counted
					i++;
					continue;
				}
				// A null external id means no sync key pair has been stored for this record yet.
				String extId = SyncUtils.getExtId(object);
				if(extId == null){
					// Make or syncing it
					// first check if exist in remote db
					
					
					UnitDTO existingUnit = getExistingUnit(allUnits, object);
					// The code match ignores case. For example, local "abc" is linked to remote
					// "ABC" and takes that unit's id and version instead of creating a second
					// remote unit.
					if(existingUnit == null) {
						UnitDTO unitDTO = new UnitDTO();
						// Create it by sending it to web
						UnitDTO createUnitDTO = createUnitDTO(unitDTO, object, configClient);
						long createdId = configClient.createUnit(createUnitDTO);
						
						//Sync it
						SyncUtils.setSyncKeyPair(object, createdId);
						// A newly created remote unit is recorded at version 0 without reading its
						// version back from the server.
						SyncUtils.setSyncVersion(object, 0);
					} else {
						//Sync it
						SyncUtils.setSyncKeyPair(object, existingUnit.getUnitId());
						SyncUtils.setSyncVersion(object, existingUnit.getVersion());
					}
				
				} else {
					//Do the export/update if we have a local change
					
					if(object.getEndretdato().after(lastSyncDate)){
						// Starting from the current remote DTO keeps its other fields, because the
						// three-argument createUnitDTO overwrites only the code and the name.
						UnitDTO unitDTO = configClient.getUnit(Long.parseLong(extId));
						UnitDTO createUnitDTO = createUnitDTO(unitDTO, object, configClient);
						boolean updateUnit = configClient.updateUnit(createUnitDTO);
						if(updateUnit){
							// The unit is read again after a successful update so that the version
							// assigned by the server is the one stored.
							UnitDTO unit = configClient.getUnit(Long.parseLong(extId));
							SyncUtils.setSyncVersion(object, unit.getVersion());
						}
						
					}
				}
				i++;
			} catch(Exception e){
				
				
				// A failure whose message contains "unit already exist" is dropped silently: it is
				// neither counted nor reported.
				if (e.getMessage() != null && e.getMessage().contains("unit already exist")) {
					
				} else {
					e.printStackTrace();

					Exception exception = new Exception("Geil i enhet: "
							+ object.getEnhetid() + " " + object.getEnhetnavn());
					exception.setStackTrace(e.getStackTrace());
					errorList.add(exception);
				}

			}
			
		}
		// This runs even when some records failed, so the next run compares change dates against
		// this new time.
		SyncUtils.setLastSync("enhet");
		if(!errorList.isEmpty()){
			WebSyncException exception = new WebSyncException("Feil på enhet");
			for(Exception e: errorList){
				exception.getSyncExceptionList().add(e);
			}
			throw exception;
		}
		
		return i;
		
		
	}
	
	/**
	 * Returns the first remote unit whose code equals the local id, ignoring case. Remote units
	 * with a null code are passed over, and the result is null when nothing matches.
	 */
	private static UnitDTO getExistingUnit(List<UnitDTO> allUnits, enhetObject e) {
		for(UnitDTO unitDTO: allUnits){
			if(unitDTO.getUnitCode() != null && e.getEnhetid() != null) {
				if(unitDTO.getUnitCode().equalsIgnoreCase(e.getEnhetid())) {
					return unitDTO;
				}
			}
		}
		
		return null;
	}


		public static void importEnhet() throws SOAPException, Exception{
			
			ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());

			// Get all from remote
			List<UnitDTO> allUnits = configClient.getAllUnits();
			
			for(UnitDTO unitDTO: allUnits){
				// A record found by the remote unit code takes precedence: the sync key is
				// relinked to the remote unit code and that code is used as the local id.
				String intId = SyncUtils.getIntId(unitDTO.getUnitId(), "enhet");
				boolean doRecordExist = ExistUtils.doRecordExist(unitDTO.getUnitCode(), "enhet");
				if(doRecordExist){
					SyncUtils.setSyncKeyPair(unitDTO.getUnitCode(), unitDTO.getUnitId(), "enhet");
					SyncUtils.setSyncVersion(unitDTO.getUnitCode(), unitDTO.getVersion(), "enhet");
					intId = unitDTO.getUnitCode();
				}
				
				// A local record is created only when the remote id has no key pair and no local
				// record has its code. Otherwise the record found by intId is overwritten with all
				// four remote fields, saved, and given the remote version.
				if(intId == null && !doRecordExist){
					// Make it in db
					createEnhetObject(unitDTO);
					
				} else {
					System.out.println("Endrer på " + unitDTO.getUnitCode());
					DBService<enhetObject> dbService = new DBService<enhetObject>(enhetObject.class);
					enhetObject objectbyId = dbService.getObjectbyId(intId);
					updateEnhetObject(unitDTO, objectbyId);
					dbService.lagre(objectbyId);
					
					SyncUtils.setSyncVersion(objectbyId, unitDTO.getVersion());
				}
				
			}
		}
		
		
		/**
		 * Deletes the remote units one call at a time and then clears the local sync bookkeeping
		 * for "enhet". If any delete throws, the bookkeeping is left as it is. Returns the number
		 * of delete calls that were made.
		 */
		public static int deleteAllUnits() throws SOAPException, Exception{
			int i = 0;
			ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
			List<UnitDTO> allUnits = configClient.getAllUnits();
			for(UnitDTO unitDTO: allUnits){
				configClient.deleteUnit(unitDTO.getUnitId());
				i++;
			}
			
			SyncUtils.setSyncDeletetAllForObject("enhet");
			
			return i;
		}
		
		
	/**
	 * First pass: a local unit without a web_id is matched to a remote unit by code, or created
	 * remotely if there is none. A local unit with a web_id is looked up by remote id and deleted
	 * locally if that id is gone. Second pass: remote units that the first pass did not pair are
	 * either deleted remotely or imported.
	 */
	public static void SyncEnhet() throws Exception{
		// Get all enhet from local

		// Compare accounts from local and external

		// Hvis vi finner i remote, men ikke i local, ta med i local
		ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());

		// Get all from remote
		List<UnitDTO> allUnits = configClient.getAllUnits();
		// The DTO instances taken from allUnits are the ones added here, so the contains check in
		// the second pass finds them.
		List<UnitDTO> fixed = new ArrayList<UnitDTO>();
		
		DBService dbService = new DBService(enhetObject.class);
		dbService.useLimit(false);
		Model[] models = dbService.getListFromModel();
		for(Model model: models){
			enhetObject object = (enhetObject)model;
			if(object.getWeb_id() == null || object.getWeb_id().length() == 0){
				UnitDTO accountingCodeDTO = getUnitDTO(allUnits, object);
				if(accountingCodeDTO == null){
					// Make remote
					UnitDTO createUnitDTO = createUnitDTO(new UnitDTO(), object, configClient);
					long createdId = configClient.createUnit(createUnitDTO);
					SyncUtils.setSyncKeyPair(object, createdId);
					SyncUtils.setSyncVersion(object, 0);
					
					saveEnhet(object);
				} else {
					updateUnitCode(accountingCodeDTO, object, configClient);
					
					fixed.add(accountingCodeDTO);
				}
			} else {
				// web_id holds the remote unit id as a decimal string.
				UnitDTO unitDTO = getUnitDTO(allUnits, Long.parseLong(object.getWeb_id()));
				if(unitDTO == null){
					// deleted from remote
					deleteEnhetObject(object);
				} else {
					fixed.add(unitDTO);
					// A code or name mismatch, including a null on either side, hands the pair to
					// updateUnitCode, which decides which side wins.
					if(!compareUnitCode(unitDTO, object)){
						updateUnitCode(unitDTO, object, configClient);
					}
				}
			}
				

		}
		
			 
		for(UnitDTO model: allUnits){
			if(!fixed.contains(model)){
				// Check if it is deleted
				long isDeleted = DBTools.isDeleted("enhet", model.getUnitCode());
				long lastSyncTime = SyncUtils.getLastSyncDate(SyncUtils.enhet).getTime();
				// A non-zero deletion time at or after the last sync time means the unit was
				// deleted locally since then, so it is removed remotely. Anything else is imported
				// as a local record.
				if(isDeleted != 0 && isDeleted >= lastSyncTime){
					configClient.deleteUnit(model.getUnitId());
				} else {
					createEnhetObject(model);
				}
				
			}
		}
		
		SyncUtils.setLastSync(SyncUtils.enhet);
	}
	
	private static void saveEnhet(enhetObject e){
		DBService<enhetObject> dbService = new DBService<enhetObject>(enhetObject.class);
		dbService.lagre(e);
	}


	/**
	 * Copies all four fields into a fresh DTO. The overload below copies only the code and the
	 * name into the DTO it is given and does not use the client.
	 */
	public static UnitDTO createUnitDTO(enhetObject object){
		UnitDTO unit = new UnitDTO();
		unit.setUnitCode(object.getEnhetid());
		unit.setUnitName(object.getEnhetnavn());
		unit.setUnitIntCode(object.getEhf_code());
		unit.setUnitIntName(object.getEhf_name());
		
		
		return unit;

	}
	
	public static UnitDTO createUnitDTO(UnitDTO unit, enhetObject object, ConfigClient configClient) throws SOAPException{
		unit.setUnitCode(object.getEnhetid());
		unit.setUnitName(object.getEnhetnavn());
		
		return unit;

	}

	/**
	 * Reuses the local record that has the unit's code when one exists, and otherwise starts a new
	 * model through dbService.ny(). The record is saved before its key pair and version are
	 * written.
	 */
	private static void createEnhetObject(UnitDTO unit) throws SOAPException{
		DBService<enhetObject> dbService = new DBService<enhetObject>(enhetObject.class);
		enhetObject object = null;
		if(ExistUtils.doRecordExist(unit.getUnitCode(), "enhet")){
			object = dbService.getObjectbyId(unit.getUnitCode());
		} else {
			dbService.ny();
			object = dbService.getModel();
		}
		updateEnhetObject(unit, object);
		dbService.lagre(object);
		SyncUtils.setSyncKeyPair(object, unit.getUnitId());
		SyncUtils.setSyncVersion(object, unit.getVersion());
		
	}
	
	/**
	 * Overwrites all four local fields with the remote values, including nulls.
	 */
	private static void updateEnhetObject(UnitDTO unit ,enhetObject object) throws SOAPException{
		object.setEnhetid(unit.getUnitCode());
		object.setEnhetnavn(unit.getUnitName());
		object.setEhf_code(unit.getUnitIntCode());
		object.setEhf_name(unit.getUnitIntName());
		
	}
	
	private static void deleteEnhetObject(enhetObject object) throws SOAPException{
		DBService<enhetObject> dbService = new DBService<enhetObject>(enhetObject.class);
		dbService.delete(object);
		
	}

	

	
	private static void updateUnit(UnitDTO unit, enhetObject object){
			unit.setUnitCode(object.getEnhetid());
			unit.setUnitName(object.getEnhetnavn());
			unit.setUnitIntCode(object.getEhf_code());
			unit.setUnitIntName(object.getEhf_name());
		
	}


	/**
	 * Settles a conflict between a paired local unit and remote unit. When DateUtil's difference
	 * between the last sync time and now exceeds 10000, the local values overwrite the remote unit
	 * completely. Otherwise the local change date decides: a record that is older than the last
	 * sync takes the remote name, and a newer one pushes its local code and name.
	 */
	private static void updateUnitCode(UnitDTO unit, enhetObject object, ConfigClient configClient) throws SOAPException {
		Date lastSyncDate = SyncUtils.getLastSyncDate(SyncUtils.enhet);
		
		int diff = DateUtil.calculateDifference(lastSyncDate, new Date());
		if(diff > 10000){
			// Ok allow move over
			unit.setUnitCode(object.getEnhetid());
			unit.setUnitName(object.getEnhetnavn());
			unit.setUnitIntCode(object.getEhf_code());
			unit.setUnitIntName(object.getEhf_name());
			
			object.setWeb_id(Long.toString(unit.getUnitId()));
			configClient.updateUnit(unit);
			saveEnhet(object);
			return;
		}
		
		// Example: with the last sync at 12:00, a record changed at 11:00 takes the remote name,
		// while one changed at 13:00 pushes its own values. Equal times also push the local
		// values, because after is strict.
		if(lastSyncDate.after(object.getEndretdato())){
			// Not changed locally since last sync, take the remote name
			object.setEnhetnavn(unit.getUnitName());
			object.setWeb_id(Long.toString(unit.getUnitId()));
			saveEnhet(object);
		} else {
			// Keep local, and override remote
			unit.setUnitCode(object.getEnhetid());
			unit.setUnitName(object.getEnhetnavn());
			configClient.updateUnit(unit);
		}
		
		
	}
	
	/**
	 * Returns true only when both codes and both names are non-null and equal ignoring case. Any
	 * null therefore counts as a difference.
	 */
	private static boolean compareUnitCode(UnitDTO unit, enhetObject object){
		if(unit.getUnitCode() == null || object.getEnhetid() == null){
			return false;
			
		} else {
			if(!unit.getUnitCode().equalsIgnoreCase(object.getEnhetid())){
				return false;
			} else {
				if(unit.getUnitName() == null || object.getEnhetnavn() == null){
					return false;
				} else {
					if(!unit.getUnitName().equalsIgnoreCase(object.getEnhetnavn())){
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Linear search for the first unit with this remote id; returns null when none matches.
	 */
	private static UnitDTO getUnitDTO(List<UnitDTO> allAccountingCodes, long id){
		UnitDTO found = null;
		
		for(UnitDTO unitDTO: allAccountingCodes){
			if(unitDTO.getUnitId() == id){
				found = unitDTO;
				break;
			}
		}
		return found;
		
	}
	
	/**
	 * Matches the local id against each remote code, ignoring case, and returns the first hit or
	 * null.
	 */
	private static UnitDTO getUnitDTO(List<UnitDTO> allAccountingCodes, enhetObject object){
		UnitDTO found = null;
		
		for(UnitDTO accountingCodeDTO: allAccountingCodes){
			if(accountingCodeDTO.getUnitCode().equalsIgnoreCase(object.getEnhetid())){
				found = accountingCodeDTO;
				break;
			}
		}
		return found;
		
	}



}
