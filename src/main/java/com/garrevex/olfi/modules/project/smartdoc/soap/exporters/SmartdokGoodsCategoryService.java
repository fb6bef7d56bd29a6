/*
 * Syncs varegruppeObject rows to the remote SOAP API as goods categories, using only the group
 * name and always marking them active on create and update. getRemoteEntityIdByPrimaryKey finds an
 * existing remote category by that name. SmartdokGoodsService relies on the keys recorded for this
 * class when it assigns goods to a group, so categories need syncing before goods.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.varegruppeObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.ArrayOfGoodsCategoryItem;
import no.smartdok.GoodsCategoryItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokGoodsCategoryService extends AbstractSmartdokSyncer<varegruppeObject> {

	private final SmartDokAPI service;

	public SmartdokGoodsCategoryService(String loginId) {
		super(varegruppeObject.class,loginId,"Varegrupper");
		service = SmartdokWSHelper.getService();
	}


	private ReturnObjectAPI createGoodsCategory(String crypt, String name, boolean active) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.createGoodsCategory(crypt, name, active);
	}

	private ReturnObjectAPI updateGoodsCategory(String crypt, int goodscategoryid, String name, Boolean active) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.updateGoodsCategory(crypt, goodscategoryid, name, active);
	}

	@Override
	public ReturnObjectAPI newEntity(String loginKey, varegruppeObject v) throws SyncException {
		return createGoodsCategory(loginKey, v.getNavn(), true);
	}

	@Override
	public ReturnObjectAPI updateEntity(String loginKey, varegruppeObject v, String externalKey) throws SyncException {
		// externalKey must parse as an int; the category is sent as active on every update.
		return updateGoodsCategory(loginKey, Integer.parseInt(externalKey), v.getNavn(), true);
	}

	@Override
	public String getCustomWhere() {
		return null;
	}

	@Override
	public String getRemoteEntityIdByPrimaryKey(String loginKey, varegruppeObject v) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		// Varegruppen søkes opp på navn
		System.out.println("skal hente opp " + v.getVaregruppeid()+ " - " + v.getNavn());
		// Two local groups with the same name resolve to one remote id; the first hit wins, and
		// null is returned when the result or its list is null or empty.
		ArrayOfGoodsCategoryItem wagesBySearch = port.getGoodsCategoriesBySearch(loginKey, null, v.getNavn(), true, true,true);
		if (wagesBySearch != null && wagesBySearch.getGoodsCategoryItem() != null && !wagesBySearch.getGoodsCategoryItem().isEmpty()) {
			return Integer.toString(wagesBySearch.getGoodsCategoryItem().get(0).getGoodsCategoryId());
		}
		return null;
	}

}
