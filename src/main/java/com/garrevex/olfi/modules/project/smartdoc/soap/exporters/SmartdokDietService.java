/*
 * Pushes lonnsartObject rows to the remote SOAP API as diet entries. newEntity creates an entry
 * from the row's navn, with lonnsartid as the code and kostpris as the rate, and updateEntity
 * rewrites an existing entry by its numeric remote id. getRemoteEntityIdByPrimaryKey finds that id
 * by searching on lonnsartid. getCustomWhere narrows the candidate rows to ENHET '6'.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.math.BigDecimal;

import no.smartdok.ArrayOfDietItem;
import no.smartdok.DietItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokDietService extends AbstractSmartdokSyncer<lonnsartObject> {

	private final SmartDokAPI service;

	public SmartdokDietService(String loginId) {
		super(lonnsartObject.class,loginId,"Diett");
		service = SmartdokWSHelper.getService();
	}

	private ReturnObjectAPI createDiet(String crypt, String name, String code, BigDecimal rate) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.createDiet(crypt, name, code, rate);

	}

	private ReturnObjectAPI updateDiet(String crypt, int dietId, String name, String code, BigDecimal rate,
			Boolean active) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.updateDiet(crypt, dietId, name, code, rate, active);

	}

	@Override
	public ReturnObjectAPI newEntity(String loginKey, lonnsartObject v) throws SyncException {
		return createDiet(loginKey, v.getNavn(), v.getLonnsartid(), v.getKostpris());
	}

	@Override
	public ReturnObjectAPI updateEntity(String loginKey, lonnsartObject v, final String externalKey)
			throws SyncException {
		// externalKey must be a decimal integer string, like the ids getRemoteEntityIdByPrimaryKey
		// returns, or parseInt throws NumberFormatException; active is always sent as true, so an
		// update also reactivates the entry.
		return updateDiet(loginKey, Integer.parseInt(externalKey), v.getNavn(), v.getLonnsartid(), v.getKostpris(),
				true);
	}

	@Override
	public String getCustomWhere() {
		return "lonnsart.ENHET = '6'";
	}

	@Override
	public String getRemoteEntityIdByPrimaryKey(String loginKey, lonnsartObject v) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		ArrayOfDietItem wagesBySearch = port.getDietsBySearch(loginKey, null, v.getLonnsartid(), null, true, false);
		// When several diets match, the first one's id wins; a null result, a null list and an
		// empty list all give null.
		if (wagesBySearch != null && wagesBySearch.getDietItem() != null && !wagesBySearch.getDietItem().isEmpty()) {
			return Integer.toString(wagesBySearch.getDietItem().get(0).getDiettId());
		}
		return null;
	}

}
