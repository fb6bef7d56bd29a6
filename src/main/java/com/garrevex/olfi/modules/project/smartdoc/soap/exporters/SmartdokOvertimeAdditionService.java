/*
 * Syncs lonnsartObject rows with ENHET '4' to the remote SOAP API as additions, reusing
 * createAddition and updateAddition from SmartdokUnitAdditionService. The code comes from
 * lonnsartid and the name from navn, and kostpris fills both amount arguments.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.AdditionItem;
import no.smartdok.ArrayOfAdditionItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokOvertimeAdditionService extends SmartdokUnitAdditionService {

private final SmartDokAPI service;	
	public SmartdokOvertimeAdditionService(String loginId) {
		super(lonnsartObject.class,loginId,"Beløper");
		service = SmartdokWSHelper.getService();
	}
	
	@Override
	public String getCustomWhere() {
		return "lonnsart.ENHET = '4'";
	}
	
	@Override
	public ReturnObjectAPI newEntity(String loginKey, lonnsartObject v) throws SyncException {
		return createAddition(loginKey, v.getLonnsartid(), v.getNavn(), false, true,v.getKostpris() , v.getKostpris(), null);
	}
	
	@Override
	public ReturnObjectAPI updateEntity(String loginKey, final lonnsartObject v, final String externalKey) throws SyncException {
		// Unlike newEntity, which passes false as the first flag, updates pass true for it;
		// externalKey must parse as an int.
		return updateAddition(loginKey, Integer.parseInt(externalKey), v.getLonnsartid(), v.getNavn(), true, true, v.getKostpris(), v.getKostpris(), null);
	}
	
	
	@Override
	public String getRemoteEntityIdByPrimaryKey(String loginKey, lonnsartObject v) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		// Searches additions by lonnsartid with its own set of flags and returns the first match's
		// id, or null when the result or its list is null or empty.
		ArrayOfAdditionItem wagesBySearch = port.getAdditionsBySearch(loginKey, null, v.getLonnsartid(), null, false, true, true, false);
		if (wagesBySearch != null && wagesBySearch.getAdditionItem() != null && !wagesBySearch.getAdditionItem().isEmpty()) {
			return Integer.toString(wagesBySearch.getAdditionItem().get(0).getAdditionId());
		}
		return null;
	}
}
