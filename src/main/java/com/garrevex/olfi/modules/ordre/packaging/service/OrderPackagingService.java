/*
 * Manages which varefifo stock records are tied to an order line and to a frakt_sscc container
 * while an order is packed. A record counts as free when its hodeid and linjeid are 0, and as
 * outside any container when its frakt_sscc_id is 0. reserve, reserveEntireRecord,
 * moveReservationToContainer and the two remove methods move records between these states by
 * setting those fields and saving. Containers are created, listed and deleted per order head, and
 * the query methods report free series and free quantities per item. cleanUpVarefifoSSCC resets
 * container links that no longer point at a live order.
 */
package com.garrevex.olfi.modules.ordre.packaging.service;

import com.garrevex.core.util.StringUtils;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.ordre.packaging.model.PickingModel;
import com.garrevex.olfi.modules.varer.gtin.GTINService;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class OrderPackagingService {

	/**
	 * Loads all lines and all varefifo records of the head in two queries, then pairs them in
	 * memory by equal linjeid, so each record is filed under its own line; the work grows with
	 * lines times records.
	 */
	public static SetMap<linjeObject, varefifoObject> getLinesAndStorageReservations(hodeObject head) {
		List<linjeObject> lines = EntityService.getAll(linjeObject.class, "linje.hodeid = " + head.getHodeid());
		List<varefifoObject> fifos = EntityService.getAll(varefifoObject.class, "varefifo.hodeid = " + head.getHodeid());
		SetMap<linjeObject, varefifoObject> values = new SetMap<>();
		for (linjeObject l : lines) {
			values.get(l);
			for (varefifoObject o : fifos) {
				if (l.getLinjeid() == o.getLinjeid()) {
					values.add(l, o);
				}
			}
		}
		return values;
	}

	/**
	 * Returns records carrying the given series number that are free, meaning they have no order
	 * head and no line (both ids 0).
	 */
	public static List<varefifoObject> getFreeReservationsBySeriesNumber(String input) {
		// escape quotes and backslashes so the series number can't break out of the string literal
		String escaped = escapeLiteral(input);
		return EntityService.getAll(varefifoObject.class, "varefifo.SERIENRID = '" + escaped + "' AND varefifo.HODEID = 0 AND varefifo.LINJEID = 0");
	}

	private static String escapeLiteral(String input) {
		return input == null ? null : input.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * Free records of the line's item in the line's storage location that have a non-empty series
	 * number; the numeric lagerid goes into the query unquoted.
	 */
	public static List<varefifoObject> getFreeSeries(linjeObject l) {
		return EntityService.getAll(varefifoObject.class, "varefifo.HODEID = 0 AND varefifo.LINJEID = 0 AND varefifo.vareid='" + escapeLiteral(l.getVareid()) + "' AND varefifo.lagerid=" + l.getLagerid() + " AND length(varefifo.SERIENRID) > 0");
	}

	/**
	 * Adds what lager reports as in storage to what is already reserved against this very line
	 * without a container, so units the line already holds count as available to pick into a
	 * container.
	 */
	public static BigDecimal getAvailableUnits(linjeObject lineToPick) {
		BigDecimal antallpaaLager = lager.getAntallpaaLager(lineToPick.getVareid(), lineToPick.getLagerid(), lineToPick.getEnhet());
		BigDecimal antallLagervarerReservertMotLinje_no_frakt_sscc_id = lager.getAntallLagervarerReservertMotLinje_no_frakt_sscc_id(lineToPick.getVareid(), lineToPick.getHodeid(), lineToPick.getLinjeid(), lineToPick.getEnhet());
		return antallpaaLager.add(antallLagervarerReservertMotLinje_no_frakt_sscc_id);
	}

	/**
	 * Puts toPickInBasisUnit units of line l into selectedContainer, which must not be null. It
	 * first uses the line's reservations that have no container, in the order the model returns
	 * them, and asks lager.reserverMotSSCCPakke for any remainder. Example: reservations of 3 and
	 * 5 with 6 to pick take the 3 whole, then split the 5 into 3 in the container and 2 left on
	 * the line.
	 */
	public static List<varefifoObject> reserve(PickingModel model, linjeObject l, BigDecimal toPickInBasisUnit, frakt_ssccObject selectedContainer) throws IllegalAccessException, InstantiationException, InvocationTargetException, NoSuchMethodException {
		BigDecimal toPickOrg = toPickInBasisUnit;

boolean package_enhet=false;
	jData d=new jData();
		try {

		String enhetid=l.getEnhet();
System.out.println("enhetid : "+enhetid);
		
		// For the unit PAK, looks for a stocked unit of the item other than its sales unit;
		// finding one makes the loop below compare package_antall instead of antall. An
		// SQLException is logged and leaves that flag false.
		if (enhetid!=null && enhetid.length()!=0 && enhetid.equalsIgnoreCase("PAK")) {
			ResultSet rs = d.queryPreparedStatment("select v_enhet.enhetid from v_enhet,varer where v_enhet.VAREID=? and v_enhet.LAGERFORT=1 and v_enhet.ENHETID=? and v_enhet.VAREID=varer.VAREID and v_enhet.ENHETID!=varer.ENHETSALG", new Object[]{l.getVareid(), enhetid});

			if (rs != null && rs.first()) {
				enhetid=rs.getString("enhetid");	
				package_enhet=true;
			}
			}

		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		} finally {
			// Closes the connection in finally so it is released even when the query fails.
			d.close();
		}
		
System.out.println("package_enhet = "+package_enhet);

		Collection<varefifoObject> reservationsForLine = model.getReservationsForLine(l);
		List<varefifoObject> reservationsWithoutContainer = getReservationsWithoutContainer(reservationsForLine);
		List<varefifoObject> reservations = new ArrayList<>();
		for (varefifoObject object : reservationsWithoutContainer) {
			System.out.println("Her har vi en reservasjon som ikke har frakt_sscc -> ant/pakke_ant: " + object.getAntall() + " / " + object.getPackage_antall()+"  toPick : " + toPickInBasisUnit);
			
			BigDecimal antall_res=object.getAntall();
			if (package_enhet) {
				antall_res=object.getPackage_antall();
				
			} else {
				antall_res=object.getAntall();
			}
			
			// BigDecimal.compareTo yields only -1, 0 or 1, so the three cases cover every
			// comparison.
			switch (antall_res.compareTo(toPickInBasisUnit)) {
				case -1: {
					//Reservasjonen er mindre enn det som skal plukkes, reserver hele reservasjonen mot frakt_sscc
					reserveEntireRecord(l, object, selectedContainer);
					toPickInBasisUnit = toPickInBasisUnit.subtract(antall_res);
					reservations.add(object);
					// continue skips the break after the switch, so the loop moves on to the next
					// record while units remain to pick.
					continue;
				}
				case 0: {
					//Reservasjon er akkurat like mye som det vi trenger, punkt.
					reserveEntireRecord(l, object, selectedContainer);
					toPickInBasisUnit = toPickInBasisUnit.subtract(antall_res);
					reservations.add(object);
					// This break only leaves the switch; the break after the switch then ends the
					// loop because nothing remains to pick.
					break;
				}
				default: {
					//splittes
					System.out.println("SPLITTING ??????");
					// The clone gets a cleared key and id 0 so that saving makes a new row. It
					// takes exactly the units still needed and goes into the container, while the
					// original keeps the rest on the line without a container.
					varefifoObject clone = (varefifoObject) BeanUtils.cloneBean(object);
					clone.setDbkey(null);
					clone.setVarefifoid(0);
					clone.setAntall(toPickInBasisUnit);
					
					object.setAntall(object.getAntall().subtract(toPickInBasisUnit));
					
					clone.setPackage_antall(toPickInBasisUnit);
					// This runs after the original's count has already been reduced, so with 10
					// and 4 the original's package count becomes 6.
					object.setPackage_antall(object.getAntall());
					
					DBService<varefifoObject> v = new DBService<>(varefifoObject.class);
					// A zero-quantity clone is not stored, though it is still passed to
					// reserveEntireRecord.
					if (clone.getAntall().compareTo(BigDecimal.ZERO) != 0) {
						v.lagre(clone);
					}
					v.lagre(object);
					reserveEntireRecord(l, clone, selectedContainer);
					toPickInBasisUnit = BigDecimal.ZERO;

					reservations.add(clone);
					break;
				}
			}
			// Reached after case 0 and after a split, ending the loop once the need is met.
			break;
		}
	// Units left after all container-less reservations are used are reserved through lager against
	// the container's id; the returned list then also gets every container-less reservation found
	// at the start.
	if (toPickInBasisUnit.compareTo(BigDecimal.ZERO) != 0) { //det er fortsatt mer å plukke her, siden reservasjonen ikke var stor nok

		List<varefifoObject> reserverMotSSCCPakke = lager.reserverMotSSCCPakke(toPickInBasisUnit, l, selectedContainer.getFrakt_sscc_id(), null, null);
		reserverMotSSCCPakke.addAll(reservationsWithoutContainer);

		return reserverMotSSCCPakke;
	}

	return reservations;
}

	/**
	 * A frakt_sscc_id of 0 marks a record not yet in any container; removeContainerReservation
	 * restores that state.
	 */
	private static List<varefifoObject> getReservationsWithoutContainer(Collection<varefifoObject> reservationsForLine) {
		List<varefifoObject> v = new ArrayList<>();
		for (varefifoObject f : reservationsForLine) {
			if (f.getFrakt_sscc_id() == 0) {
				v.add(f);
			}
		}
		return v;
	}

	/**
	 * Ties the record to the line's head, the line and the container in one save, whether it was
	 * free or already on the line.
	 */
	public static void reserveEntireRecord(linjeObject l, varefifoObject seriesNoRecord, frakt_ssccObject selectedContainer) {
		seriesNoRecord.setHodeid(l.getHodeid());
		seriesNoRecord.setLinjeid(l.getLinjeid());
		seriesNoRecord.setFrakt_sscc_id(selectedContainer.getFrakt_sscc_id());
		EntityService.save(seriesNoRecord);
	}

	public static List<frakt_ssccObject> getContainers(hodeObject head) {
		return EntityService.getAll(frakt_ssccObject.class, "frakt_sscc.hodeid = " + head.getHodeid());
	}

	/**
	 * The container is saved before a default description is set because that description uses the
	 * id assigned on save, giving for id 57 "FORP: 57"; a null name therefore costs two saves. A
	 * given name goes through StringUtils.fit with 30, an SSCC is generated only when asked, and
	 * the package type comes from the customer.
	 */
	public static frakt_ssccObject createContainer(String name, int hodeid, boolean createSSCC, int kundeid) {
		frakt_ssccObject frakt_ssccObject = new frakt_ssccObject();
		frakt_ssccObject.setHodeid(hodeid);
		frakt_ssccObject.setPakketypeid(KundeUtils.getPakketypeForKunde(kundeid));
		if (name != null)
		{
			frakt_ssccObject.setBeskrivelse(StringUtils.fit(name, 30));
		}
		if (createSSCC) {
			frakt_ssccObject.setSscc(GTINService.generateSSCC());
		}
		EntityService.save(frakt_ssccObject);
		if (name == null) {
			frakt_ssccObject.setBeskrivelse("FORP: " + frakt_ssccObject.getFrakt_sscc_id() + "");
			EntityService.save(frakt_ssccObject);
		}
		return frakt_ssccObject;
	}

	/**
	 * Changes only the container; the head and line links stay, so the record remains reserved for
	 * the same line.
	 */
	public static void moveReservationToContainer(varefifoObject v, frakt_ssccObject target) {
		v.setFrakt_sscc_id(target.getFrakt_sscc_id());
		EntityService.save(v);
	}

	public static MoveReservationResult moveReservation(List<varefifoObject> allReservations, BigDecimal count, frakt_ssccObject target) {
		new Exception("Må implementeres").printStackTrace();
		return new MoveReservationResult(allReservations, null, null);
	}

	/**
	 * Clears head, line and container, so the record again matches the HODEID = 0 AND LINJEID = 0
	 * filters of the free-record queries.
	 */
	public static void removeReservation(varefifoObject v) {
		//setter dem frie
		v.setHodeid(0);
		v.setLinjeid(0);
		v.setFrakt_sscc_id(0);
		EntityService.save(v);
	}

	/**
	 * Takes the record out of its container but keeps it on its line, so the next reserve call
	 * treats it as a container-less reservation again.
	 */
	public static void removeContainerReservation(varefifoObject v) {
		v.setFrakt_sscc_id(0);
		EntityService.save(v);
	}

	/**
	 * Turns a 1-based number into a spreadsheet-column style name: 1 gives A, 26 gives Z, and 27
	 * gives AA, because 27 drops to 26 for the last A and leaves 1, which drops to 0 for the first
	 * A. A value of 0 or less gives an empty string.
	 */
	public static String getSuggestedNameForContainerNo(int value) {
		StringBuilder s = new StringBuilder((value / 26) + 1);
		while (--value >= 0) {
			s.insert(0, (char) ('A' + (value % 26)));
			value = value / 26;
		}
		return s.toString();
	}

	public static void deleteContainer(frakt_ssccObject toDelete) {
		EntityService.del(toDelete);
	}

	/**
	 * Sums antall of free records per item for the items on the given lines, counting only
	 * innkjopstatus below 2 and excluding STATUS2 of 2. Items without such rows are missing from
	 * the map rather than zero, and on SQLException the error is logged and whatever was read so
	 * far is returned.
	 */
	public static Map<String, BigDecimal> getInStorage(hodeObject head, Set<linjeObject> keySet) {

		Map<String, BigDecimal> storageCount = new HashMap<>();
		try (jData sql = new jData()) {
			String query = "SELECT\n"
				+ "\tVAREID,\n"
				+ "\tsum( ANTALL ) as ant \n"
				+ "FROM\n"
				+ "\tvarefifo \n"
				+ "WHERE\n"
				+ "\tvareid IN ( " + SqlUtil.listToSqlListInStatement(keySet, new SqlUtil.Converter<linjeObject>() {
					@Override
					public String toString(linjeObject o) {
						return o.getVareid();
					}
				}) + " ) \n"
				+ "\tAND HODEID = 0 \n"
				+ "\tAND LINJEID = 0 \n"
				+ "\tAND innkjopstatus < 2 \n"
				+ " AND  STATUS2 <> 2 \n"
				+ "GROUP BY\n"
				+ "\tVAREID ";
			// The item ids are already written into the IN list, so the statement takes no
			// parameters.
			Object[] params = new Object[]{};

			ResultSet rs = sql.queryPreparedStatment(query, params);
			// first() returns false on an empty result, which skips the do-while that would
			// otherwise read a missing row.
			if (rs.first()) {
				do {
					storageCount.put(rs.getString("vareid"), rs.getBigDecimal("ant"));
				} while (rs.next());
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		return storageCount;
	}

	/**
	 * Same sum as getInStorage but for innkjopstatus above 1, so the two methods split free
	 * records between them without overlap.
	 */
	public static Map<String, BigDecimal> getInPurchase(hodeObject head, Set<linjeObject> keySet) {

		Map<String, BigDecimal> storageCount = new HashMap<>();
		try (jData sql = new jData()) {
			String query = "SELECT\n"
				+ "\tVAREID,\n"
				+ "\tsum( ANTALL ) as ant \n"
				+ "FROM\n"
				+ "\tvarefifo \n"
				+ "WHERE\n"
				+ "\tvareid IN ( " + SqlUtil.listToSqlListInStatement(keySet, new SqlUtil.Converter<linjeObject>() {
					@Override
					public String toString(linjeObject o) {
						return o.getVareid();
					}
				}) + " ) \n"
				+ "\tAND HODEID = 0 \n"
				+ "\tAND LINJEID = 0 \n"
				+ "\tAND innkjopstatus > 1 \n"
				+ " AND  STATUS2 <> 2 \n"
				+ "GROUP BY\n"
				+ "\tVAREID ";
			Object[] params = new Object[]{};

			ResultSet rs = sql.queryPreparedStatment(query, params);
			if (rs.first()) {
				do {
					storageCount.put(rs.getString("vareid"), rs.getBigDecimal("ant"));
				} while (rs.next());
			}
		} catch (SQLException ex) {
			Logger.getLogger("sql").log(Level.SEVERE, null, ex);
		}
		return storageCount;
	}

	/**
	 * Two updates clear container links: the first on records attached to no order head, the
	 * second on records whose container belongs to a head missing from the hode table. The
	 * connection is closed in finally whether or not an update throws.
	 */
	public static void cleanUpVarefifoSSCC() {
		String sql = "update varefifo set  varefifo.FRAKT_SSCC_ID=0  where FRAKT_SSCC_ID!=0 and hodeid=0;";
		String sql2 = "update frakt_sscc, varefifo set varefifo.FRAKT_SSCC_ID=0 where frakt_sscc.HODEID not in (select hodeid from hode) and frakt_sscc.FRAKT_SSCC_ID=varefifo.FRAKT_SSCC_ID;";

		jData d = new jData();
		try {
			d.queryUpdateIntNoWarning(sql);
			d.queryUpdateIntNoWarning(sql2);
		} finally {
			d.close();
		}
	}
}
