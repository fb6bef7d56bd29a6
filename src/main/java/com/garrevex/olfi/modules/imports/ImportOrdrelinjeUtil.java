/*
 * Copies item data onto an order line. The String overloads look an item up by its trimmed id
 * through DBService and delegate to the object overloads. setVaredataOnLinje also sets the item id
 * and name and copies the line's unit price into its cost price. setCoreNoPrice leaves id, name
 * and prices alone.
 */
package com.garrevex.olfi.modules.imports;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.lager.LagerUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.math.BigDecimal;

public class ImportOrdrelinjeUtil {

	public static void setVaredataOnLinje(String vareid, linjeObject af) {
		DBService<varerObject> s = new DBService<varerObject>(varerObject.class);
		s.hente(ModelObject.DATA_EQUAL, vareid.trim());
		varerObject vo = s.getModel();
		setVaredataOnLinje(vo, af);
	}
	
	public static void setCoreNoPrice(String vareid, linjeObject af) {
		DBService<varerObject> s = new DBService<varerObject>(varerObject.class);
		s.hente(ModelObject.DATA_EQUAL, vareid.trim());
		varerObject vo = s.getModel();
		setCoreNoPrice(vo, af);
	}
	
	/**
	 * The default warehouse is looked up by the line's own item id, which this method does not
	 * set, so the line must already carry it.
	 */
	public static void setCoreNoPrice(varerObject v, linjeObject af) {
		
		af.setLaasmva(v.getLaasmva());
		af.setAvgiftkode(v.getAvgiftkode());

		af.setSynlig(true);
		
		af.setHoyde(v.getHoyde());
		af.setBredde(v.getBredde());

		// Store mva fra vare tabellen.
		af.setMvakodeid(v.getMvakodeid());

		// Lookup mvaprosent.
		af.setMvaprosent(OrdreUtils.getMvaProsent(v.getMvakodeid()));

		// Hent default lager.
		af.setLagerid(LagerUtil.getDefaultLagerForVare(af.getVareid()));

		af.setLagerstyring(v.getLagerstyring());
		// Sett valutafaktor.
		af.setValutafaktor(new BigDecimal("1"));		
	}
	
	public static void setVaredataOnLinje(varerObject v, linjeObject af) {
		// The item id is set first because the default warehouse lookup below reads it from the
		// line.
		af.setVareid(v.getVareid());
		if (af.getVareid() != null && af.getVareid().length() == 0) {
		}
		af.setVarenavn(v.getVarenavn());
		
		
		af.setLaasmva(v.getLaasmva());
		af.setAvgiftkode(v.getAvgiftkode());

		af.setSynlig(true);
		
		af.setHoyde(v.getHoyde());
		af.setBredde(v.getBredde());

		// Store mva fra vare tabellen.
		af.setMvakodeid(v.getMvakodeid());

		// Lookup mvaprosent.
		af.setMvaprosent(OrdreUtils.getMvaProsent(v.getMvakodeid()));

		// Hent default lager.
		af.setLagerid(LagerUtil.getDefaultLagerForVare(af.getVareid()));

		af.setLagerstyring(v.getLagerstyring());
		// Sett valutafaktor.
		af.setValutafaktor(new BigDecimal("1"));
		
		// Cost price is taken from the line's current unit price, not from the item.
		af.setKostpris(af.getEnhetspris());
	}
}
