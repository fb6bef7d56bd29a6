/*
 * Syncs varerObject rows matching varer.SYNKES=1 to the remote SOAP API as goods. It sends
 * varenavn as the name, vareid as the goods number, salgspris as the price, antipakning as the
 * quantity and the inverse of passivkode as active. newEntity and updateEntity both resolve the
 * goods group to its remote id through getGroupId first. getRemoteEntityIdByPrimaryKey links items
 * by vareid.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.exporters;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.project.smartdoc.soap.SyncException;
import com.garrevex.olfi.modules.project.smartdoc.soap.util.SmartdokWSHelper;

import java.math.BigDecimal;

import no.smartdok.ArrayOfGoodsItem;
import no.smartdok.GoodsItem;
import no.smartdok.ReturnObjectAPI;
import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;

public class SmartdokGoodsService extends AbstractSmartdokSyncer<varerObject> {

	private final SmartDokAPI service;
	/**
	 * Unit id sent on create; updates pass null for the unit instead.
	 */
	private static final int defaultUnit = 0;

	public SmartdokGoodsService(String loginId) {
		super(varerObject.class,loginId,"Varer");
		service = SmartdokWSHelper.getService();
	}

	private ReturnObjectAPI updateGoods(String crypt, int goodsid, String goodsname, String goodsnumber,
			BigDecimal price, Integer goodscategoryId, BigDecimal quantity, Integer unitId, Boolean active) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.updateGoods(crypt, goodsid, goodsname, goodsnumber, price, goodscategoryId, quantity, unitId,
				active);
	}

	private ReturnObjectAPI createGoods(String crypt, String goodsname, String goodsnumber, int goodscategoryId,
			int unitId, BigDecimal price, BigDecimal quantity, boolean active) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		return port.createGoods(crypt, goodsname, goodsnumber, goodscategoryId, unitId, price, quantity, active);

	}

	@Override
	public ReturnObjectAPI newEntity(String loginKey, varerObject v) throws SyncException {
			int groupId = getGroupId(v);
			return createGoods(loginKey, v.getVarenavn(), v.getVareid(), groupId, defaultUnit, v.getSalgspris(), v.getAntipakning(), !v.getPassivkode());
			
	
	}

	@Override
	public ReturnObjectAPI updateEntity(String loginKey, varerObject v, final String externalKey)
			throws SyncException {
			int groupId = getGroupId(v);			
			return updateGoods(loginKey, Integer.parseInt(externalKey), v.getVarenavn(), v.getVareid(), v.getSalgspris(), groupId,  v.getAntipakning(), null, !v.getPassivkode());
	}

	@Override
	public String getCustomWhere() {
	    return "varer.SYNKES=1";
	}

	
	/**
	 * Maps the item's varegruppeid to the remote goods category id recorded for
	 * SmartdokGoodsCategoryService. A null or empty varegruppeid yields 0, and a group with no
	 * external key throws SyncException, so the category must be synced first. For example,
	 * varegruppeid "" gives 0, while a synced group whose key is "42" gives 42.
	 */
	private int getGroupId(varerObject v) throws SyncException {
		String varegruppeid = v.getVaregruppeid();
		int groupId  = 0;
		if(v.getVaregruppeid() !=null && ! v.getVaregruppeid().isEmpty()) {	
			String externalKey = SmartdokWSHelper.getExternalKey(SmartdokGoodsCategoryService.class, varegruppeid);
			if(externalKey == null) {
				throw new SyncException(v, "Varegruppe " + varegruppeid + " er ikke synkronisert");
			}
			// parseInt throws NumberFormatException if the stored key is not a decimal integer.
			groupId = Integer.parseInt(externalKey);
		}
		return groupId;
	}
	@Override
	public String getRemoteEntityIdByPrimaryKey(String loginKey, varerObject v) {
		SmartDokAPISoap port = service.getSmartDokAPISoap12();
		// Searches by vareid and returns the first match's id, or null when nothing comes back.
		ArrayOfGoodsItem goodsBySearch = port.getGoodsBySearch(loginKey, null, v.getVareid(), null, true, false);
		if (goodsBySearch != null && goodsBySearch.getGoodsItem() != null && !goodsBySearch.getGoodsItem().isEmpty()) {
			return Integer.toString(goodsBySearch.getGoodsItem().get(0).getGoodsId());
		}
		return null;
	}

}
