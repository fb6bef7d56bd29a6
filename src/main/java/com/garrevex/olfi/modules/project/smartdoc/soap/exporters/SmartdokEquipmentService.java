/*
 * Syncs pairs of a lonnsartObject and its linked anleggsregisterObject to the remote SOAP API as
 * equipment, drawing fields from both records. getSyncList picks the pairs with a hand-built SQL
 * join, and newEntity and updateEntity map each pair onto the long create and update calls.
 * getRemoteEntityIdByPrimaryKey links a pair to an existing remote item through its lonnsartid,
 * which is also the value sent as internalNo. Every write needs the group's remote id recorded for
 * SmartdokEquipmentCategoryService, so categories must be synced first.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.datatype.XMLGregorianCalendar;

import no.smartdok.ArrayOfEquipmentItem;
import no.smartdok.EquipmentItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokEquipmentService extends AbstractManyToOneSmartdokSyncer<Pair<lonnsartObject, anleggsregisterObject>> {

	private final SmartDokAPI service;

	public SmartdokEquipmentService(String loginId) {
		super(loginId,"Anleggsmiddler");
		service = SmartdokWSHelper.getService();
	}

	

	/**
	 * Thin wrapper over the SOAP update that passes null arguments through unchanged;
	 * equipmentCatId is boxed here, while createEquipment takes a plain int.
	 */
	private ReturnObjectAPI updateEquipment(String crypt, int equipmentId, String internalNo, String name, String regNo,
			String description, Integer hourCount, Integer kmCount, Integer year, String location,
			XMLGregorianCalendar locationDateTime, XMLGregorianCalendar dateacquired, String responsibleUser1,
			String responsibleUser2, String comment, BigDecimal pricePerHour, String serialNo, Integer equipmentCatId,
			BigDecimal internalCost, String code, Boolean active) {

		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.updateEquipment(crypt, equipmentId, internalNo, name, regNo, description, hourCount, kmCount, year,
				location, locationDateTime, dateacquired, responsibleUser1, responsibleUser2, comment, pricePerHour,
				serialNo, equipmentCatId, internalCost, code, active);
	}

	private ReturnObjectAPI createEquipment(final String crypt, final String internalNo, final String name, final String regNo,
			final String description, final Integer hourCount, final Integer kmCount, final Integer year, final String location,
			final XMLGregorianCalendar locationDateTime, final XMLGregorianCalendar dateacquired, final String responsibleUser1,
			final String responsibleUser2, final String comment, final BigDecimal pricePerHour, final String serialNo,
			final int equipmentCatId, final BigDecimal internalCost, final String code) {

		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.createEquipment(crypt, internalNo, name, regNo, description, hourCount, kmCount, year, location,
				locationDateTime, dateacquired, responsibleUser1, responsibleUser2, comment, pricePerHour, serialNo,
				equipmentCatId, internalCost, code);
	}

	

	

	@Override
	public ReturnObjectAPI newEntity(String loginKey, Pair<lonnsartObject, anleggsregisterObject> v)
			throws SyncException {
		// Lønnsarten må være koblet til et anleggsmiddel. Opplysningene hentes fra både anleggsregister og lønnsart
		lonnsartObject l = v.getFirst();
		anleggsregisterObject a = v.getSecond();
		// Without the linked anleggsregisterObject no equipment can be built, so the pair is
		// rejected with a SyncException.
		if(a == null) {
			throw new SyncException("Lønnsarten " + l.getLonnsartid()+" er anleggsmiddel, men har ikke valgt noe standard. Standard er påkrevet for smartdok!");
		}
		String categoryId = null;
		// A group id of 0 means no group and skips the lookup; a non-zero group whose lookup
		// yields null also leaves categoryId null, and both cases end in the exception below.
		if(a.getAnleggsregistergruppeid()!=0) {
			categoryId = SmartdokWSHelper.getExternalKey(SmartdokEquipmentCategoryService.class, a.getAnleggsregistergruppeid());
		}
		
		if(categoryId == null) {
			throw new SyncException(a, "Anleggsmiddelet har ingen anleggsregistergruppe!");
		}
			// Field mapping: internalNo is lonnsartid, name is the anleggsregister navn, regNo its
			// id, description its notat, dateacquired the converted anskaffelsesdato, pricePerHour
			// the lonnsart salgspris and internalCost its kostpris; every other field is sent as
			// null.
			return createEquipment(loginKey, l.getLonnsartid(), a.getNavn(), a.getAnleggsregisterid(),a.getNotat() ,null,null,null,null, null, SmartdokWSHelper.convertDate(a.getAnskaffelsesdato()), null, null, null, l.getSalgspris(), null, categoryId!=null?Integer.parseInt(categoryId):0, l.getKostpris(), null);
	}

	@Override
	public ReturnObjectAPI updateEntity(String loginKey, Pair<lonnsartObject, anleggsregisterObject> v, String externalKey) throws SyncException {
		// Sends the same fields as newEntity, plus active derived from the anleggsregister passiv
		// flag, so marking the record passiv deactivates the remote item.
		lonnsartObject l = v.getFirst();
		anleggsregisterObject a = v.getSecond();
		
		String categoryId = null;
		// Same category rule as newEntity: group 0, or a group with no recorded external key,
		// stops the update.
		if(a.getAnleggsregistergruppeid()!=0) {
			categoryId = SmartdokWSHelper.getExternalKey(SmartdokEquipmentCategoryService.class, a.getAnleggsregistergruppeid());
		}
		
		if(categoryId == null) {
			throw new SyncException("Anleggsmiddel " + a.getAnleggsregisterid() + " har ingen gyldig anleggsregistergruppeid!");
		}
		// Serienummeret sendes ikke med
		return updateEquipment(loginKey, Integer.parseInt(externalKey), l.getLonnsartid(), a.getNavn(), a.getAnleggsregisterid(),a.getNotat() , null, null, null, null, null, SmartdokWSHelper.convertDate(a.getAnskaffelsesdato()), null, null, null, l.getSalgspris(), null, Integer.parseInt(categoryId), l.getKostpris(), null, !a.getPassiv());
	}
	
	@Override
	public List<Pair<lonnsartObject, anleggsregisterObject>> getSyncList() {
		
		List<Pair<lonnsartObject, anleggsregisterObject>> equipmentList = new ArrayList<>();
		
		// The jData connection is closed by try-with-resources, and any SQLException is rethrown
		// unchecked as EntityService.RuntimeSQLException.
		try (jData sql = new jData()) {

			// select alle som har lønnsart som er enhet "5" og det er koblet til et
			// anleggsmiddel. finner de lønnsartene og de koblede anleggsmidlene
			String query = ("select distinct lonnsart.LONNSARTID as lId, anleggsregister.ANLEGGSREGISTERID as aId FROM `anleggsregister`, lonnsart where lonnsart.ENHET=5 and ( anleggsregister.ANLEGGSREGISTERID=lonnsart.ANLEGGSREGISTERID "
					+ " and "+ " (  (lonnsart.ENDRETDATO > '" + SmartdokWSHelper.getLastSuccessFullSync(getClass()) + "' or lonnsart.ENDRETDATO is null) \n"
							+ "   or (anleggsregister.ENDRETDATO > '" + SmartdokWSHelper.getLastSuccessFullSync(getClass()) + "' or anleggsregister.ENDRETDATO is null)\n"
									+ " )" + ")");
			// The join keeps pairs where either side changed after the last successful sync of
			// this class or has no ENDRETDATO, so records that were never stamped are resent on
			// every run; distinct drops duplicate pairs.
			ResultSet rs = sql.queryPreparedStatment(query);
			// first() returning false means an empty result and an empty list; otherwise the
			// do/while reads the first row before advancing.
			if (rs.first()) {
				do {
					// Each id pair is reloaded as full objects through EntityService, with one
					// lookup per side for each row.
					lonnsartObject l = EntityService.get(lonnsartObject.class, rs.getString("lId"));
					anleggsregisterObject a = EntityService.get(anleggsregisterObject.class, rs.getString("aId"));			
					equipmentList.add(new Pair<lonnsartObject, anleggsregisterObject>(l, a));
				} while (rs.next());
			}
		} catch (SQLException e) {
			throw new EntityService.RuntimeSQLException(e);
		}
		
		return equipmentList;
	}

	@Override
	public GarrevexModel getPrimaryObject(Pair<lonnsartObject, anleggsregisterObject> t) {
		// Returns the lonnsart half, which also supplies the search key in
		// getRemoteEntityIdByPrimaryKey.
		return t.getFirst();
	}

	@Override
	public String getRemoteEntityIdByPrimaryKey(String loginKey, Pair<lonnsartObject, anleggsregisterObject> v) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		// Looks up by lonnsartid, the value sent as internalNo on create; the first match's id
		// comes back as a string, or null when nothing matches.
		ArrayOfEquipmentItem wagesBySearch = port.getEquipmentBySearch(loginKey, null, v.getFirst().getLonnsartid(), null, true, false);
		if (wagesBySearch != null && wagesBySearch.getEquipmentItem() != null && !wagesBySearch.getEquipmentItem().isEmpty()) {
			return Integer.toString(wagesBySearch.getEquipmentItem().get(0).getEquipmentId());
		}
		return null;
	}

}
