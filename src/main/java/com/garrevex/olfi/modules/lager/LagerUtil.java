package com.garrevex.olfi.modules.lager;

import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.varejusteringObject;
import com.garrevex.db.cloud.ZPreparedStatement;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * TODO Rydd i denne!
 *
 */
public class LagerUtil {

	/**
	 * Same escaping as in LagerStatusService; every quoted item number passes through it.
	 */
	private static String sqlString(String value) {
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Sjekker om lagerid'et finnes i lager-tabellen
	 * 
	 * @param lagerid
	 *            ID'en for lageret.
	 * @return true hvis lageret finnes
	 */
	public static boolean doLagerExist(int lagerid) {
		return lagerExist(lagerid);
	}

	/**
	 * Henter en lokasjon. Hvis varen ikke har lokasjon i varelokasjonstabellen,
	 * henter vi en random lokasjon fra LOKASJONS tabellen (med den forutsetning
	 * at det finnes kun en lokasjon på lageret) fra dette punktet med insert
	 * denne inn i varelokasjon
	 * 
	 * @param lagerid
	 *            Lagerid
	 * @param varenr
	 *            Varenr
	 * @return int - standard lokasjon for vare. 0 - hvis noe feil ( f.eks. ikke
	 *         finnes noen lokasjoner under lager)
	 */
	public static int getStorageLocationForMerchandise(int lagerid,
			String varenr) {
		int lok = 0;
		jData jdata = new jData();
		try {
			// STANDARD desc puts the standard location first, so only the first row is read;
			// non-standard rows only win when no standard exists.
			jdata.query("SELECT varelokasjon.lokasjonid FROM varelokasjon, lokasjon where varelokasjon.vareid='"
					+ sqlString(varenr)
					+ "' and varelokasjon.lagerid="
					+ lagerid
					+ " and varelokasjon.lokasjonid=lokasjon.lokasjonid order by varelokasjon.STANDARD desc");
			if (jdata.gotoFirst()) {
				lok = jdata.getPropertyint("lokasjonid");
			} else {
				// hvis ikke varen har lokasjon i varelokasjonstabellen, vi
				// henter en default fra lager
				jdata.query("SELECT lokasjonid FROM lokasjon where lagerid="
						+ lagerid);
				if (jdata.gotoFirst()) {
					lok = jdata.getPropertyint("lokasjonid");
					// Stores the chosen location so the next call finds it in the first query; if
					// the warehouse has no locations nothing is inserted and 0 is returned.
					jdata.queryUpdateIntNoWarning("INSERT INTO varelokasjon (lagerid,vareid,lokasjonid) VALUES ("
							+ lagerid
							+ ",'"
							+ sqlString(varenr)
							+ "', "
							+ lok
							+ ")");
				}
			}
		} finally {
			jdata.close();
		}
		return (lok);
	}

	/**
	 * Knytter varen til lokasjonen på lageret i varelokasjon, hvis den ikke er knyttet fra før.
	 * 
	 * @return lokasjonid
	 */
	public static int addVareLokasjonIfNotExists(String vareid, int lagerid, int lokasjonid) throws SQLException {
		ZPreparedStatement query = new ZPreparedStatement("SELECT lokasjonid FROM varelokasjon where vareid=? and lagerid=? and lokasjonid=?");
		query.setString(1, vareid);
		query.setInt(2, lagerid);
		query.setInt(3, lokasjonid);
		try {
			if (query.executeQuery().next()) {
				return lokasjonid;
			}
		} finally {
			query.close();
		}
		ZPreparedStatement insert = new ZPreparedStatement("INSERT INTO varelokasjon (lagerid,vareid,lokasjonid) VALUES (?,?,?)");
		insert.setInt(1, lagerid);
		insert.setString(2, vareid);
		insert.setInt(3, lokasjonid);
		insert.executeUpdate();
		return lokasjonid;
	}

	/**
	 * Henter alle lokasjoner en vare ligger på et lager.
	 * 
	 * @param lagerid
	 *            Lagerid
	 * @param varenr
	 *            Varenr
	 * @return Liste av lokasjoner for vare. Mulig den er tom
	 */
	public static List<Integer> getStorageLocationsForMerchandise(int lagerid,
			String varenr) {
		List<Integer> retur = new ArrayList<Integer>();
		jData jdata = new jData();
		try {
			jdata.query("SELECT varelokasjon.lokasjonid FROM varelokasjon, lokasjon where varelokasjon.vareid='"
					+ sqlString(varenr)
					+ "' and varelokasjon.lagerid="
					+ lagerid
					+ " and varelokasjon.lokasjonid=lokasjon.lokasjonid order by varelokasjon.STANDARD desc");
			if (jdata.gotoFirst()) {
				// Loops with do/while because gotoFirst already positioned on the first row.
				do {
					int lok = jdata.getPropertyint("lokasjonid");
					retur.add(lok);
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return retur;
	}

	/**
	 * Henter alle lagerid en vare ligger på
	 * 
	 * @param varenr
	 *            Varenr
	 * @return Liste av lager for vare. Mulig den er tom
	 */
	public static List<Integer> getStoragesForMerchandise(String varenr) {
		List<Integer> retur = new ArrayList<Integer>();
		jData jdata = new jData();
		try {
			// Ordering by STANDARD together with DISTINCT on lagerid may be rejected or ambiguous
			// on some databases, since STANDARD is not in the select list.
			jdata.query("SELECT distinct varelokasjon.lagerid as lagerid FROM varelokasjon where varelokasjon.vareid='"
					+ sqlString(varenr) + "' order by varelokasjon.STANDARD desc");
			if (jdata.gotoFirst()) {
				do {
					int lok = jdata.getPropertyint("lagerid");
					retur.add(lok);
				} while (jdata.gotoNext());
			}
		} finally {
			jdata.close();
		}
		return retur;
	}

	/**
	 * Henter lokasjonsnavnet til en vare
	 * 
	 * @param lagerid
	 *            Lagerid
	 * @param varenr
	 *            Varenr
	 * @return Lokasjonsnavnet til varen. Blank returneres hvis ikke funnet.
	 */
	public static String getStorageLocationNameForMerchandise(int lagerid,
			String varenr) {
		// An empty string, never null, is returned when no location is linked.
		String lok = "";
		jData jdata = new jData();
		try {
			jdata.query("SELECT lokasjon.navn as navn FROM varelokasjon, lokasjon where varelokasjon.vareid='"
					+ sqlString(varenr)
					+ "' and varelokasjon.lagerid="
					+ lagerid
					+ " and varelokasjon.lokasjonid=lokasjon.lokasjonid order by varelokasjon.STANDARD desc");
			if (jdata.gotoFirst()) {
				lok = jdata.getPropertyNotNull("navn");
			}
		} finally {
			jdata.close();
		}
		return lok;
	}

	/**
	 * Henter lokasjonsid og navn til en vare
	 * 
	 * @param lagerid
	 *            Lagerid
	 * @param varenr
	 *            Varenr
	 * @return Lokasjonsnavnet til varen. Retunerer default tekst hvis ingen
	 *         forhandsdefinerte lokasjoner finnes
	 */
	public static String getStorageLocationIdNameForMerchandise(int lagerid,
			String varenr) {
		// This text is returned unchanged when the item has no location on the warehouse.
		String lok = "Ingen standardlok.";
		jData jdata = new jData();
		try {
			jdata.query("SELECT lokasjon.lokasjonid as id, lokasjon.navn as navn FROM varelokasjon, lokasjon where varelokasjon.vareid='"
					+ sqlString(varenr)
					+ "' and varelokasjon.lagerid="
					+ lagerid
					+ " and varelokasjon.lokasjonid=lokasjon.lokasjonid order by varelokasjon.STANDARD desc");
			if (jdata.gotoFirst()) {
				lok = jdata.getPropertyNotNull("id") + " - "
						+ jdata.getPropertyNotNull("navn");
			}
		} finally {
			jdata.close();
		}
		return lok;
	}

	/**
	 * Any row with the id counts as existing; the query result is not otherwise read.
	 */
	public static boolean lagerExist(int lager) {
		jData jdata = new jData();
		boolean retur=false;
		try{
			jdata.query("select lagerid from lager where lagerid="+lager+"");
			if (jdata.gotoFirst()) {
				retur= true;
			}
		}finally{
			jdata.close();
		}
		return retur;
	}

	/**
	 * Sjekker om lokasjonsid'et finnes i lokasjonstabellene
	 * 
	 * @param lokasjonid
	 *            Identifier for lokasjon
	 * @return Returnerer true dersom ID'en finnes.
	 */
	public static boolean doLokasjonExist(int lokasjonid) {
		jData jdata = new jData();
		boolean retur=false;
		try{
			jdata.query("SELECT lokasjonid FROM lokasjon where lokasjonid="+lokasjonid+"");
			if (jdata.gotoFirst()) {
				retur= true;
			}
		}finally{
			jdata.close();
		}

		return retur;
	}

	/**
	 * Sjekker om lokasjonen tilhører lageret
	 * 
	 * @param lagerid
	 *            Lagerid til lageret
	 * @param lokasjonid
	 *            Lokasjonsid til lagerlokasjonen
	 * @return Returnerer true dersom lokasjon eksisterer under lageret
	 */
	public static boolean doLokasjonBelongToStorage(int lokasjonid, int lagerid) {
		jData jdata = new jData();
		try {
			jdata.query("SELECT lokasjonid FROM lokasjon where lagerid="
					+ lagerid + " and lokasjonid=" + lokasjonid);
			if (jdata.gotoFirst()) {
				// The finally block still closes jdata after these returns.
				return true;
			} else {
				return false;
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * Setter inn justeringsrad med varen. Setter inn vare pa standardlokasjonen
	 * på gitt lager med kostpris fra vare detalj. Bruker standard bevegelsestype
	 * "vareUtil.bevegtxtid_justering"
	 * 
	 * @param vareid
	 *            varenummer
	 * @param lagerid
	 *            lagerId
	 * @param addedAmount
	 *            Mengde som settes inn maa vere storre enn 0
	 * @throws RuntimeException
	 *             Hvis vareid, eller addedAmount er invalid
	 */
	public static void insertMerchandise(String vareid, int lagerid, BigDecimal addedAmount){
		insertMerchandise(vareid,lagerid,addedAmount,vareUtil.bevegtxtid_justering);
	}
	
	/**
	 * Setter inn justeringsrad med varen. Setter inn vare pa standardlokasjonen
	 * på gitt lager med kostpris fra vare detalj. Mengden må være positiv.
	 * 
	 * @param vareid
	 *            varenummer
	 * @param lagerid
	 *            lagerId
	 * @param addedAmount
	 *            Mengde som settes inn
	 * @param bevegTextId
	 * 			  Id of movement text. Movement text may not be for "negativ" setting in storage!!!!
	 * @throws RuntimeException
	 *             Hvis vareid eller addedAmount er negativ eller finnes ikke.
	 */
	public static void insertMerchandise(String vareid, int lagerid, BigDecimal addedAmount, int bevegTextId) {
		// Checked here before getDefaultLokasjon, which may insert a varelokasjon row; a
		// non-positive amount therefore leaves the database unchanged.
		if (addedAmount.compareTo(BigDecimal.ZERO) <= 0 ) throw new RuntimeException(addedAmount+" er ikke et positivt tall");
		// A location of 0 is passed on when the warehouse has no locations.
		insertMerchandise(vareid, lagerid, getDefaultLokasjon(vareid, lagerid), addedAmount, bevegTextId);
	}
	
	/**
	 * Setter inn justeringsrad med varen. Setter inn vare pa gitt lager og gitt
	 * lokation med kostpris fra vare detalj
	 * 
	 * @param vareid
	 *            varenummer
	 * @param lagerid
	 *            lagerId
	 * @param lokasjonsId
	 *            Lokasjonen for varen.
	 * @param addedAmount
	 *            Mengde som settes inn. For a sette inn den ma vere positiv.
	 * @param bevegTextId
	 * 				  Id of movement text. Movement text may not be for "negativ" setting in storage!!!!
	 * @throws RuntimeException
	 *             Hvis vareid eller addedAmount er ugyldig
	 */
	public static void insertMerchandise(String vareid, int lagerid,
			int lokasjonsId, BigDecimal addedAmount, int bevegTextId) {
		// Rechecked because this overload is public and can be called directly.
		if (addedAmount.compareTo(BigDecimal.ZERO) <= 0 )
			throw new RuntimeException(addedAmount + " er ikke et positivt tall");
		jData sql = new jData();
		try {
			// Unit and cost price come from the item row; a missing cost price becomes zero
			// through the NotNull getter.
			sql.query("select ENHETSALG,KOSTPRIS from varer where vareid= '"
					+ sqlString(vareid) + "'");
			if (sql.gotoFirst()) {
				insertMerchandise(vareid,
						sql.getPropertyString("enhetsalg"), lagerid,
						lokasjonsId, addedAmount,
						sql.getPropertyBigDecimalNotNull("kostpris"), bevegTextId);
			} else {
				throw new IllegalArgumentException("Varen '" + vareid
						+ "' eksisterer ikke");
			}
		} finally {
			sql.close();
		}
	}

	/**
	 * Setter inn justeringsrad med varen. Setter inn vare pa gitt lager og gitt
	 * lokation med gitt enhet og kostpris
	 * 
	 * @param vareid
	 *            varenummer
	 * @param unit
	 *            Enhet
	 * @param lagerid
	 *            lagerId
	 * @param lokasjonsId
	 *            Lokasjonen for varen.
	 * @param addedAmount
	 *            Mengde som settes inn. For a sette inn den ma vere positiv.
	 * @param costPrice
	 *            Kost Pris
	 * @param bevegTextId
	 * 			  Id of movement text. Movement text may not be for "negativ" setting in storage!!!!
	 * @throws RuntimeException
	 *             Hvis vareid eller addedAmount er ugyldig
	 */
	public static void insertMerchandise(String vareid, String unit, int lagerid, int lokasjonsId, BigDecimal addedAmount, BigDecimal costPrice, int bevegTextId)
	{
		insertMerchandise(vareid, unit, lagerid, lokasjonsId, addedAmount, costPrice, bevegTextId, 0);
	}

	/**
	 * As above, with the supplier the merchandise came from; it follows the adjustment into the FIFO row.
	 */
	public static void insertMerchandise(String vareid, String unit, int lagerid, int lokasjonsId, BigDecimal addedAmount, BigDecimal costPrice, int bevegTextId, int leverandorid)
	{
		// Each public entry point repeats this check since any of them may be called first.
		if (addedAmount.compareTo(new BigDecimal("0")) <= 0) {
			throw new RuntimeException(addedAmount + " er ikke et positivt tall");
		}
		List<varejusteringObject> adjustments = new ArrayList<varejusteringObject>();
		varejusteringObject adjustmentData = new varejusteringObject();
		adjustmentData.setBevegtxtid(bevegTextId);
		adjustmentData.setLagerid(lagerid);
		adjustmentData.setAntall(addedAmount);
		adjustmentData.setKostpris(costPrice);
		adjustmentData.setLokasjonid(lokasjonsId);
		adjustmentData.setEnhet(unit);
		adjustmentData.setVareid(vareid);
		adjustmentData.setLeverandorid(leverandorid);
		// Both flags are set to true before commit, so the adjustment is posted as already updated
		// and written.
		adjustmentData.setOppdatert(true);
		adjustmentData.setSkrevet(true);
		adjustments.add(adjustmentData);
		try {
			// The meaning of the two boolean flags is defined by LagerJusteringUtil, not here.
			LagerJusteringUtil.commitLagerJustering(adjustments, false, true);
		} catch (Exception ex) {
			// Wraps checked failures so callers need no throws clause; the cause is kept.
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	
	/**
	 * Returnerer standardlageret for en vare. Firmaets standardlager brukes
	 * hvis varen ikke har en standardlokasjon.
	 * 
	 * @param vareid
	 *            varenummer
	 * @return lagerid
	 */
	public static int getDefaultLagerForVare(String vareid) {
		// The company's warehouse is the fallback when the item has no standard location anywhere.
		int lager = Workbench.getFirma().getLagerid();
		jData jdata = new jData();
		try {
			// With several standard warehouses the lowest lagerid wins, given the ascending order.
			jdata.query("select distinct lagerid  from varelokasjon where vareid='" + sqlString(vareid) + "' and STANDARD=1 order by lagerid");
			if (jdata.gotoFirst()) 
			{
				lager = jdata.getPropertyint("lagerid");
			}
		} finally {
			jdata.close();
		}
		return lager;
	}

	/**
	 * Henter antall lagere som finnes i databasen
	 * 
	 * @return int
	 */
	public static int getNoOfWarehouses() {
		jData jdata = new jData();
		try {
			// COUNT always returns one row, so the 0 branch is only reached if the query yields
			// nothing.
			jdata.query("SELECT COUNT(*) as 'ant' from lager");
			if (jdata.gotoFirst()) {
				return jdata.getPropertyint("ant");
			} else {
				return 0;
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * Henter tilfeldig lagerId
	 * 
	 * @return LagerId for et tilfeldig lager
	 * @throws NotFoundException
	 *             Hvis det ikke finnes noe lager
	 */
	public static int getRandomLagerId() throws NotFoundException {
		jData jdata = new jData();
		try {
			// LIMIT 1 without ORDER BY lets the database choose which warehouse is returned.
			jdata.query("SELECT LAGERID from lager limit 1");
			if (jdata.gotoFirst()) {
				return jdata.getPropertyint("LAGERID");
			} else {
				throw new NotFoundException("LAGERID", "lager");
			}
		} finally {
			jdata.close();
		}
	}

	/**
	 * Henter en lokasjon. Hvis varen ikke har lokasjon i varelokasjonstabellen,
	 * henter vi en (standard) lokasjon fra LOKASJONS tabellen (med den
	 * forutsetning at det finnes kun en lokasjon på lageret) og setter den inn
	 * i varelokasjon for denne varen.
	 * 
	 * @param lagerid
	 *            Lagerid
	 * @param varenr
	 *            Varenr
	 * @return int - standard lokasjon for vare. 0 - hvis noe feil ( f.eks. ikke
	 *         finnes noen lokasjoner under lager)
	 */
	public static int getDefaultLokasjon(String varenr, int lagerid) {
		// Same behaviour as getStorageLocationForMerchandise, including the insert when the item
		// has no location on the warehouse; note the reversed parameter order (item first).
		int lok = 0;
		jData jdata = new jData();
		try {
			jdata.query("SELECT varelokasjon.lokasjonid FROM varelokasjon, lokasjon where varelokasjon.vareid='"
					+ sqlString(varenr)
					+ "' and varelokasjon.lagerid="
					+ lagerid
					+ " and varelokasjon.lokasjonid=lokasjon.lokasjonid order by varelokasjon.STANDARD desc");
			if (jdata.gotoFirst()) {
				lok = jdata.getPropertyint("lokasjonid");
			} else {
				// hvis ikke varen har lokasjon i varelokasjonstabellen, vi
				// henter en default fra lager
				jdata.query("SELECT lokasjonid FROM lokasjon where lagerid="
						+ lagerid);
				if (jdata.gotoFirst()) {
					lok = jdata.getPropertyint("lokasjonid");
					jdata.queryUpdateIntNoWarning("INSERT INTO varelokasjon (lagerid,vareid,lokasjonid) VALUES ("
							+ lagerid
							+ ",'"
							+ sqlString(varenr)
							+ "', "
							+ lok
							+ ")");
				}
			}
		} finally {
			jdata.close();
		}
		return (lok);
	}

}
