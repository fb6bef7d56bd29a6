/*
 * Runs unit sync steps in batches over a SyncData that holds lists of ids classed as remotely new,
 * locally new, locally changed or remotely changed, together with the full remote unit list. Each
 * step converts values with EnhetConverter and records key pairs and versions through SyncUtils.
 * syncExternalNew adds to the remotely changed list and syncLocalyNew adds to the locally changed
 * list. Those entries are therefore handled only if the matching changed step runs afterwards.
 */
package com.garrevex.olfi.services.fakturaweb.old;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.db.DBService;
import com.garrevex.enhet.EnhetUtil;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.SyncData;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.enhet.EnhetConverter;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.web.client.config.BatchResponseDTO;
import com.garrevex.web.client.config.ResponseStatusDTO;
import com.garrevex.web.client.config.UnitDTO;
import com.garrevex.web.client.config.UpdateUnitsResponse;

import java.util.ArrayList;
import java.util.List;

public class SyncUtilEnhet {
	
	
	private static final String table = "enhet";
	private static final Class localType = enhetObject.class;
	
	
	/**
	 * For each remotely new id, finds its DTO in the fetched remote data and skips ids that are
	 * not there. The unit's int code is used as the local id. If a local record already has that
	 * id, it is linked and queued as remotely changed so its values are pulled later; otherwise a
	 * new local record is built and saved.
	 */
	public static void syncExternalNew(SyncData d) throws Exception{
		List<Long> newExt = d.getRemotlyNew();
		
		DBService dbService = new DBService(localType);
		List<UnitDTO> allRemoteData = d.getAllRemoteData();
		
		for(Long extId: newExt){
			UnitDTO extObject = null;
			for(UnitDTO object: allRemoteData){
				if(object.getUnitId() == (extId.longValue())){
					extObject = object;
					break;
				}
			}
			
			if(extObject == null){
				continue;
			}
			
			String intid = extObject.getUnitIntCode();
			long ext_primaryKey = extObject.getUnitId();
			Integer version = extObject.getVersion();
			
			boolean doRecordExist = ExistUtils.doRecordExist(intid, table);
			if(doRecordExist){
				SyncUtils.setSyncKeyPair(intid, ext_primaryKey, table);
				SyncUtils.setSyncVersion(intid, version, table);
				d.getRemotlyChanged().add(ext_primaryKey);
			} else {
				enhetObject object = new enhetObject();
				
				EnhetConverter.updateEnhetObject(extObject, object);
				dbService.lagre(object);
				SyncUtils.setSyncKeyPair(object, ext_primaryKey);
				SyncUtils.setSyncVersion(object, version);
			}
			
		}
		
	}
	
	
/**
 * Sends every locally new unit in one batch create call. The requester id is the unit's position
 * in localNew, so responses are mapped back with localNew.get. Units created successfully are
 * linked at version 0. Units the server reports as duplicates are linked to the existing remote id
 * and queued as locally changed, so their local values are sent by syncLocalyChanged.
 */
public static void syncLocalyNew(SyncData d) throws Exception{
		
		List<String> localNew = d.getLocalyNew();
		List<UnitDTO> pl = new ArrayList<UnitDTO>();
		
		for(String nyEnhet: localNew){
			enhetObject enhet = EnhetUtil.getEnhet(nyEnhet);
			UnitDTO unit = new UnitDTO();
			EnhetConverter.updateUnit(unit, enhet);
			unit.setRequesterId(localNew.indexOf(nyEnhet));
			pl.add(unit);
		}
		
		if(!pl.isEmpty()){
			ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
			BatchResponseDTO createUnits = configClient.createUnits(pl);
			
			List<ResponseStatusDTO> successList = createUnits.getSuccessList();
			for(ResponseStatusDTO responseStatusDTO: successList){
				
				String localValue= localNew.get(Long.valueOf(responseStatusDTO.getRequesterId()).intValue());
				
				
				SyncUtils.setSyncKeyPair(localValue, responseStatusDTO.getId(), d.getTable());
				SyncUtils.setSyncVersion(localValue, 0, d.getTable());
			}
			
			List<ResponseStatusDTO> entityDuplicateList = createUnits.getEntityDuplicateList();
			List<ResponseStatusDTO> failureList = createUnits.getFailureList();
			for(ResponseStatusDTO responseStatusDTO: failureList){
			}
			
			// Already existing remotely: link them and send the local values as changes
			for(ResponseStatusDTO duplicate: entityDuplicateList){
				long id = duplicate.getId();
				long requesterId = duplicate.getRequesterId();
				String localValue = localNew.get(Long.valueOf(requesterId).intValue());
			
				SyncUtils.setSyncKeyPair(localValue, id, d.getTable());
				SyncUtils.setSyncVersion(localValue, 0, d.getTable());
				
				d.getLocalyChanged().add(localValue);
			}
		}
		
	}
	
/**
 * For each locally changed id, finds the remote DTO through the stored external id and overwrites
 * it in place with the local values. All of them are sent in one batch update, and each success's
 * returned version is stored, using the position in localchange as the requester id.
 */
public static void syncLocalyChanged(SyncData d) throws Exception{
	List<String> localchange = d.getLocalyChanged();
	List<UnitDTO> pl = new ArrayList<UnitDTO>();
	
	DBService<enhetObject> dbService = new DBService<enhetObject>(localType);
	
	for(String iv: localchange){
		enhetObject objectbyId = dbService.getObjectbyId(iv);
		UnitDTO unit = null;
		
		List<UnitDTO> allRemoteData = d.getAllRemoteData();
		String extId = SyncUtils.getExtId(objectbyId);
		// A record with no stored external id makes parseLong throw, which ends the whole step.
		Long extIdLong = Long.parseLong(extId);
		
		for(UnitDTO o: allRemoteData){
			if(o.getUnitId() == extIdLong.longValue()){
				unit = o;
				break;
			}
		}
		
		
		
		if(unit == null){
			continue;
		}
		
		// The remote DTO from the fetched data is modified in place; a unit whose id is not found
		// there is skipped above.
		EnhetConverter.updateUnit(unit, objectbyId);
		unit.setRequesterId(localchange.indexOf(iv));
		pl.add(unit);
	}
	
	ConfigClient configClient = new ConfigClient(SyncConUtils.getConnection());
	if(!pl.isEmpty()){
		UpdateUnitsResponse updateUnits = configClient.updateUnits(pl);
		List<ResponseStatusDTO> successList = updateUnits.getResponses().getSuccessList();
		for(ResponseStatusDTO responseStatusDTO: successList){
			long requesterId = responseStatusDTO.getRequesterId();
			String localValue = localchange.get((int)requesterId);
			
			int version = responseStatusDTO.getVersion();
			SyncUtils.setSyncVersion(localValue, version, table);
		}
	}
}
	
/**
 * For each remotely changed id, takes its DTO from the fetched remote data, resolves the local id
 * through the key pair, overwrites the local record, saves it and stores the remote version.
 */
public static void syncExternalChanged(SyncData d) throws Exception{
	new ConfigClient(SyncConUtils.getConnection());
	
	DBService<enhetObject> dbService = new DBService<enhetObject>(localType);
	
	List<Long> changed = d.getRemotlyChanged();
	for(Long changedId: changed){
		UnitDTO unit = null;
		List<UnitDTO> allRemoteData = d.getAllRemoteData();
		for(UnitDTO o: allRemoteData){
			if(o.getUnitId() == changedId.longValue()){
				unit = o;
				break;
			}
		}
		String intId = SyncUtils.getIntId(changedId, table);
		enhetObject objectbyId = dbService.getObjectbyId(intId);
		EnhetConverter.updateEnhetObject(unit, objectbyId);
		dbService.lagre(objectbyId);
		SyncUtils.setSyncVersion(objectbyId, unit.getVersion());
	}
	
	
}

	

}
