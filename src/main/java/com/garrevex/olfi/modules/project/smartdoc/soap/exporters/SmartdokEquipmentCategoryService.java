/*
 * Mirrors anleggsregistergruppeObject rows as equipment categories in the remote SOAP API, using
 * only the group name and always sending the comment as null. newEntity and updateEntity delegate
 * to private wrappers that fetch a fresh SOAP port on each call. getRemoteEntityIdByPrimaryKey
 * links a local group to an existing remote one by name. SmartdokEquipmentService reads the
 * external keys recorded under this class, so groups must be synced before the equipment that
 * refers to them.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.anleggsregistergruppeObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import no.smartdok.ArrayOfEquipmentCategoryItem;
import no.smartdok.EquipmentCategoryItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokEquipmentCategoryService extends AbstractSmartdokSyncer<anleggsregistergruppeObject> {

	private final SmartDokAPI service;

	public SmartdokEquipmentCategoryService(String loginId) {
		super(anleggsregistergruppeObject.class,loginId,"Anleggsmiddelgrupper");
		service = SmartdokWSHelper.getService();
	}

	@Override
	public String getCustomWhere() {
		// Supplies no extra SQL condition, unlike the diet and goods syncers.
		return null;
	}
	
	@Override
	public ReturnObjectAPI newEntity(String loginKey, final anleggsregistergruppeObject v) throws SyncException {
		return createEquipmentCategory(loginKey, v.getAnleggsregistergruppenavn(), null);
	}
	
	@Override
	public ReturnObjectAPI updateEntity(String loginKey, final anleggsregistergruppeObject v, final String externalKey) throws SyncException {
		// The category is always sent as active on update; externalKey must parse as an int.
		return updateEquipmentCategory(loginKey, Integer.parseInt(externalKey), v.getAnleggsregistergruppenavn(), null, true);
	}


	private ReturnObjectAPI createEquipmentCategory(String crypt, String name, String comment) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.createEquipmentCategory(crypt, name, comment);
	}

	private ReturnObjectAPI updateEquipmentCategory(String crypt, int equipmentCatId, String name, String comment, Boolean active) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.updateEquipmentCategory(crypt, equipmentCatId, name, comment, active);
	}



	@Override
	public String getRemoteEntityIdByPrimaryKey(String loginKey, anleggsregistergruppeObject v) {
		
		// Undersøker om anleggsgruppen finnes fra før, søkt opp på navn
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		ArrayOfEquipmentCategoryItem wagesBySearch = port.getEquipmentCategories(loginKey, null, v.getAnleggsregistergruppenavn(), true, false);
		// Matching is by name, so two local groups with the same name resolve to the same remote
		// id; the first hit is used, and null means none was found.
		if (wagesBySearch != null &&wagesBySearch.getEquipmentCategoryItem() != null && ! wagesBySearch.getEquipmentCategoryItem().isEmpty()) {
			return Integer.toString(wagesBySearch.getEquipmentCategoryItem().get(0).getEquipmentCatId());
		}
		return null;
	}


}
