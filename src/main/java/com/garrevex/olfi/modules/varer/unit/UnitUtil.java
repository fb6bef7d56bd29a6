/*
 * Static helpers for product units: lookups of v_enhet rows by code, id, GTIN or supplier, and
 * queries for existence and factors. It also holds a migration that builds enhet and v_enhet rows
 * from older venhet data, and resolves a product's length unit through UnitConversionCache.
 * Lookups that return one row take the first element of the query result and return null when
 * there is none.
 */
package com.garrevex.olfi.modules.varer.unit;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.enhetObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.unitObject;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.venhetObject;
import com.garrevex.db.DBService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.enhet.EnhetCache;
import com.garrevex.enhet.EnhetUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class UnitUtil extends EnhetUtil {
	/**
	 * Copies the unit's code, factor and venhetid onto the line, and clears pakkenr.
	 */
	public static void changeUnitOnLine(linjeObject l, v_enhetObject unittype) {
		l.setEnhet(unittype.getEnhetid());
		l.setEnhetsfaktor(unittype.getFaktor());
		l.setVenhetid(unittype.getVenhetid());
		l.setPakkenr((String) null);
	}

	/**
	 * Uses the same filters as getV_EnhetForVare, in the opposite order.
	 */
	public static v_enhetObject getUnit(String kode, String vareid) {
		DBService db = new DBService<v_enhetObject>(v_enhetObject.class);
		db.addPersistentWhere("enhetid", kode, "=");
		db.addPersistentWhere("vareid", vareid, "=");
		Model[] models = db.getListFromModel();
		if (models.length == 0) {
			return null;
		} else {
			return (v_enhetObject) models[0];
		}
	}

	public static v_enhetObject getUnit(int id) {
		DBService db = new DBService<v_enhetObject>(v_enhetObject.class);
		db.addPersistentWhere("venhetid", id, "=");
		Model[] models = db.getListFromModel();
		if (models.length == 0) {
			return null;
		} else {
			return (v_enhetObject) models[0];
		}
	}

	public static v_enhetObject getV_EnhetForVare(String vareid, String enhetkode) {
		DBService db = new DBService<v_enhetObject>(v_enhetObject.class);
		db.addPersistentWhere("vareid", vareid, "=");
		db.addPersistentWhere("enhetid", enhetkode, "=");
		Model[] models = db.getListFromModel();
		if (models.length == 0) {
			return null;
		} else {
			return (v_enhetObject) models[0];
		}
	}

	/**
	 * Returns an empty array when the product has no units.
	 */
	public static v_enhetObject[] getAvailableUnits(String vareid) {
		List<v_enhetObject> units = new ArrayList<>();
		DBService db = new DBService<v_enhetObject>(v_enhetObject.class);
		db.addPersistentWhere("vareid", vareid, "=");
		Model[] models = db.getListFromModel();
		for (Model m : models) {
			units.add((v_enhetObject) m);
		}
		return units.toArray(new v_enhetObject[units.size()]);
	}

	/**
	 * The migration runs four passes. It creates missing enhet rows from the distinct upper-cased
	 * values of varer.enhetsalg, then from venhet codes. It then rewrites each product's enhetsalg
	 * without quotes. Finally, for products with enhetsstyring 1, it turns their old venhet
	 * entries into v_enhet rows. Errors in the last pass are printed, and both cursors are closed
	 * in finally.
	 */
	public static void fixEnhetFromOldEnhet() {
		jData d = new jData();
		jData s = new jData();
		try {
			// create enhets
			d.query("select distinct upper( enhetsalg ) as enhet from varer where enhetsalg is not null");
			if (d.gotoFirst()) {
				do {
					String enhet = d.getPropertyString("enhet");
					// PAKKE maps to PAK before the existence check. A missing PAK row is therefore
					// created with PAKKE as its name.
					if (enhet.equalsIgnoreCase("pakke")) {
						enhet = "PAK";
					}
					if (!doEnhetExist(enhet)) {
						// doEnhetExist already counts null and empty as existing, so this check
						// catches values that are blank only after trimming.
						if (enhet.trim().length() == 0) {
						} else {
							enhetObject v = new enhetObject();
							v.setEnhetid(enhet);
							v.setEnhetnavn(d.getPropertyString("enhet"));
							DBService sy = new DBService<enhetObject>(enhetObject.class);
							sy.lagre(v);
						}
					}
				} while (d.gotoNext());
			}

			// create from venhet which has enhetid
			d.query("select distinct UPPER(kode) as enhetid ,navn from venhet where kode is not null");
			if (d.gotoFirst()) {
				do {
					System.out.println("Skal opprette: " + d.getPropertyString("enhetid"));
					if (d.getPropertyString("enhetid") != null) {
						String enhet = d.getPropertyString("enhetid");
						if (enhet.equalsIgnoreCase("pakke")) {
							enhet = "PAK";
						}
						if (!doEnhetExist(enhet)) {
							enhetObject v = new enhetObject();
							v.setEnhetid(enhet);
							v.setEnhetnavn(d.getPropertyString("navn"));
							DBService sy = new DBService<enhetObject>(enhetObject.class);
							sy.lagre(v);
						}
					}
				} while (d.gotoNext());
			}

			// Normalise enhetsalg on varer to the upper-case unit without quotes
			d.query("select distinct upper( enhetsalg ) as enhet, vareid from varer where enhetsalg is not null");
			if (d.gotoFirst()) {
				do {
					String vareid = d.getPropertyString("vareid");
					String enhet = d.getPropertyString("enhet");
					if (enhet != null) {
						// Quotes are stripped before the write. For example, 'STK' becomes STK.
						enhet = enhet.replace("'", "");
					}

					if (enhet.length() == 0) {

					} else {
						// Values equal to PAKKE are left untouched, so those products keep their
						// stored enhetsalg.
						if (enhet.equalsIgnoreCase("pakke")) {

						} else {
							SqlUtil.execUpdate("update varer set varer.enhetsalg = ? where vareid = ?", enhet, vareid);
						}
					}
				} while (d.gotoNext());
			}
			
			try {
				DBService ss = new DBService<varerObject>(varerObject.class);
				ss.addPersistentWhere("enhetsstyring", "1", "=");
				// Up to 1000000 products are fetched into one list.
				ModelList l = ss.getAll(false, 1000000);

				DBService v_enhetService = new DBService<>(v_enhetObject.class);
				for (Object object : l.getLinjer()) {
					varerObject v = (varerObject) object;
					venhetObject[] venhet = EnhetCache.getEnhetForVareOld(v.getVareid());
					if (venhet != null) {
						for (venhetObject en : venhet) {
							v_enhetObject vEnhetFromVareEnhet = getvEnhetFromVareEnhet(v, en);
							// A null result means the product already has that unit code. Units
							// coded pakke are skipped.
							if (vEnhetFromVareEnhet != null) {
								if (vEnhetFromVareEnhet.getEnhetid().equalsIgnoreCase("pakke")) {
								} else {
									v_enhetService.lagre(vEnhetFromVareEnhet);
								}
							}
						}
					} 
				} // for each varer
		
			} // try
			catch (Exception e) {
				e.printStackTrace();
			}
					
			
			
		} finally {
			d.close();
			s.close();
		}

	}

	/**
	 * Builds a v_enhet from an old venhet entry only if the product lacks that unit code;
	 * otherwise it returns null. The unit that matches the product's enhetsalg, ignoring case,
	 * becomes the base unit with factor 1, pak_nr 1 and antall_type 0. Other units keep the old
	 * factor. All units start active, stocked and for sale, with no GTIN and supplier 0. A
	 * basisenhetid of 9999 sets pakke_enhet.
	 */
	private static v_enhetObject getvEnhetFromVareEnhet(varerObject v, venhetObject en) {
		if (!EnhetUtil.doEnhetForVareExist(v.getVareid(), en.getKode())) {
			v_enhetObject vs = new v_enhetObject();
			vs.setAktiv(true);
			vs.setAntall_1_navn(en.getAntall_1_navn());
			vs.setAntall_2_navn(en.getAntall_2_navn());
			vs.setAntall_3_navn(en.getAntall_3_navn());
			vs.setAntall_type(en.getAntall_type());
			vs.setEnhetid(en.getKode());

			if (en.getKode().equalsIgnoreCase(v.getEnhetsalg())) {
				vs.setFaktor(BigDecimal.ONE);
				vs.setPak_nr(1);
				vs.setAntall_type(0);
			} else {
				vs.setFaktor(en.getFaktor());
			}

			vs.setGtin_nr(null);
			vs.setInnkjop(false);
			vs.setLagerfort(true);
			vs.setLeverandorid(0);
			vs.setNavn(en.getNavn());
			vs.setSalg(true);
			vs.setVareid(v.getVareid());
			if (en.getBasisenhetid() == 9999) {
				vs.setPakke_enhet(true);
			}
			return vs;
		}
		return null;
	}

	/**
	 * Returns null both for a null result and for an empty result.
	 */
	public static v_enhetObject getV_EnhetByGTIN(String GtinNr) {
		DBService s = new DBService<v_enhetObject>(v_enhetObject.class);
		s.addPersistentWhere("gtin_nr", GtinNr, "=");
		Model[] m = s.getListFromModel();
		if (m == null) {
			return null;
		}
		if (m.length == 0) {
			return null;
		}
		return (v_enhetObject) m[0];
	}

	public static v_enhetObject getV_EnhetBySupplierAndUnit(int supplier, String unit, String varenummer) {
		DBService s = new DBService<v_enhetObject>(v_enhetObject.class);
		s.addPersistentWhere("leverandorid", supplier, "=");
		s.addPersistentWhere("vareid", varenummer, "=");
		s.addPersistentWhere("enhetid", unit, "=");
		Model[] m = s.getListFromModel();
		if (m == null) {
			return null;
		}
		if (m.length == 0) {
			return null;
		}
		return (v_enhetObject) m[0];
	}

	/**
	 * Null or empty ids count as existing, so callers skip creating them. Other ids have quotes
	 * removed and are trimmed, then count as existing when the query returns a row.
	 */
	public static boolean doEnhetExist(String enhetid) {
		if (enhetid == null) {
			return true;
		}
		if (enhetid.length() == 0) {
			return true;
		}

		enhetid = enhetid.replace("'", "");

		return SqlUtil.getStringFromFirstColumn("SELECT 1 FROM enhet where enhetid=?", enhetid.trim()) != null;
	}

	/**
	 * The factor is read as text and parsed. When the product has no such unit, the result is
	 * ZERO.
	 */
	public static BigDecimal getEnhetsfaktorForEnhet(String varenr, String enhetid) {
		String faktor = SqlUtil.getStringFromFirstColumn(
				"SELECT v_enhet.FAKTOR FROM v_enhet WHERE  VAREID = ? and v_enhet.ENHETID=?", varenr, enhetid);

		if (faktor != null) {
			return new BigDecimal(faktor.trim());
		}

		return BigDecimal.ZERO;
	}

	/**
	 * An unknown unit gives ONE, and multiplying by it leaves a value unchanged.
	 */
	public static BigDecimal getUnitFactor(String unitId) {
		String factor = SqlUtil.getStringFromFirstColumn("SELECT factortobasic as factor FROM unit where unitid=?", unitId);
		if (factor != null) {
			return new BigDecimal(factor.trim());
		}

		return BigDecimal.ONE;
	}

	/**
	 * Tries the LENGTH_TYPE of the product's v_enhet row first, then the product's own
	 * LENGTH_TYPE, then the LENGTH default "m". Each candidate is used only if fromString finds it
	 * among the cached length units; otherwise the next one is tried. The result is null if even
	 * "m" is not a supported unit.
	 */
	public static unitObject getMeasurementUnit(String vareid, String enhet) {
		UnitConversion conversion = UnitConversionCache.getInstance().get(UnitType.LENGTH);
		String fromVEnhet = SqlUtil.getStringFromFirstColumn("select LENGTH_TYPE from v_enhet where vareid = ? and ENHETID=?", vareid, enhet);
		if (fromVEnhet != null) {
			unitObject fromString = conversion.fromString(fromVEnhet);
			if (fromString != null) {
				return fromString;
			}
		}
		String fromMerch = SqlUtil.getStringFromFirstColumn("select LENGTH_TYPE from varer where vareid = ?", vareid);
		if (fromMerch != null) {
			unitObject fromString = conversion.fromString(fromMerch);
			if (fromString != null) {
				return fromString;
			}
		}
		return conversion.fromString(UnitType.LENGTH.getDefaultUnitId());
	}
}
