/*
 * Keeps six number series (KUNDE, VARER, FAKTURA, TILBUD, KREDITNOTA, LEVERANDOR) in step between
 * the local id table, whose rows are found by FELTNAVN, and the remote number configurations read
 * and written through ConfigClient. Two static maps translate between the local series name and
 * the remote master id 1–6. syncId writes one edited row's values to both sides,
 * syncFromFwToGarrevex splits each remote series' unused range between the two sides, and
 * SyncAllNumberConfig copies the local min, max and next values to every remote configuration.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.ConfigClient;
import com.garrevex.dataObjects.idtabellObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.CounterRow;
import com.garrevex.olfi.services.fakturaweb.exception.UnkownFakturawebIdException;
import com.garrevex.olfi.services.fakturaweb.exception.WebSyncException;
import com.garrevex.web.client.config.NumberConfigurationDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.soap.SOAPException;

public class SyncNumberConfiguration {
	/**
	 * Local series name (FELTNAVN) to remote config master id; a name missing here cannot be
	 * synced by syncId.
	 */
	private static final Map<String, Integer> idToFwId = new HashMap<>();
	/**
	 * Reverse of idToFwId, built in the static block so the two maps cannot disagree; the six ids
	 * are distinct, so no entry is overwritten.
	 */
	private static final Map<Integer, String> fwIdToId = new HashMap<>();
	static {
		idToFwId.put("KUNDE", 1);
		idToFwId.put("VARER", 2);
		idToFwId.put("FAKTURA", 3);
		idToFwId.put("TILBUD", 4);
		idToFwId.put("KREDITNOTA", 5);
		idToFwId.put("LEVERANDOR", 6);
		for (String s : idToFwId.keySet()) {
			fwIdToId.put(idToFwId.get(s), s);
		}

	}
	/**
	 * Update an id both in garrevex and in fakturaweb. So the name must match .
	 *
	 * @param counterConfig
	 *            the counter config will be updated on fakturaweb
	 */
	public static void syncId(CounterRow counterConfig) throws SOAPException, UnkownFakturawebIdException, Exception {
		System.out.println("starter syncId: " + counterConfig.getCounterName());
		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
		// All remote configurations are fetched before the name is checked, so an unknown name
		// still costs one remote call before the exception.
		List<NumberConfigurationDTO> getAllNumberConfigurations = c.GetAllNumberConfigurations();
		Integer get = idToFwId.get(counterConfig.getCounterName());
		System.out.println("skal syce " + counterConfig.getCounterName() + " til idteller " + get + " på fw");
		if (get == null) {
			throw new UnkownFakturawebIdException(
					"Asking for fakturaweb id for idteller '" + counterConfig.getCounterName() + "'");
		}
		// Only the first configuration with the matching master id is changed, then the loop
		// breaks; if none matches, neither side is changed and no error is raised.
		for (NumberConfigurationDTO d : getAllNumberConfigurations) {
			if (d.getConfigMasterId() != get) {
				continue;
			}
			// The fakturaweb end value is the row's max value, capped at the int maximum.
			d.setEndValue(Math.min(Integer.MAX_VALUE, counterConfig.getFwMaxValue()));
			// Start and next both take the row's next value, so the remote series restarts there.
			d.setStartValue(counterConfig.getFwNextValue());
			d.setNextValue(counterConfig.getFwNextValue());
			System.out.println(
					"\tUpdateNumberConfiguration: " + counterConfig.getFwNextValue() + " - "
							+ counterConfig.getFwMaxValue());
			c.UpdateNumberConfiguration(d);
			System.out.println("\tferdig ");
			// The local row is looked up by FELTNAVN equal to the series name and must exist,
			// since get(0) is taken without a check.
			DBService<idtabellObject> dbService = new DBService<>(idtabellObject.class);
			dbService.addPersistentWhere("FELTNAVN = '" + counterConfig.getCounterName() + "'");
			idtabellObject get2 = dbService.getResult().get(0);
			// Local min and next both take the garrevex next value, so the local series also
			// restarts at its own start point.
			get2.setMinid(counterConfig.getGarrevexNextValue());
			get2.setMaksid(counterConfig.getGarrevexMaxValue());
			get2.setNesteid(counterConfig.getGarrevexNextValue());

			// The remote update happens before this save, so a failure here leaves the remote side
			// changed and the local row unchanged.
			dbService.lagre(get2);
			System.out.println("\toppdaterdte idtabell i garrevex");
			break;
		}

	}


	public static void syncFromFwToGarrevex() throws SOAPException, Exception {
		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
		List<NumberConfigurationDTO> getAllNumberConfigurations = c.GetAllNumberConfigurations();
		for (NumberConfigurationDTO d : getAllNumberConfigurations) {
			// Master ids outside 1–6 map to null and are only logged.
			String garrevexId = fwIdToId.get(d.getConfigMasterId());
			if (garrevexId != null) {
				DBService<idtabellObject> idService = new DBService<idtabellObject>(idtabellObject.class);
				idService.addPersistentWhere("FELTNAVN = '" + garrevexId + "'");
				idtabellObject id = idService.getResult().get(0);
				long nextValue = d.getNextValue();
				long endValue = d.getEndValue();
				// Splits the remaining fakturaweb range, e.g. next 100 and end 1100 give available
				// 1000, garrevex from 600 to 1100 and fakturaweb ending at 599.
				long available = endValue - nextValue;
				// garrevex gets the upper half of the remaining range, fakturaweb keeps the lower half
				long garrevexFirstId = nextValue + (available / 2);
				// Min and next are set to the same first id, so the local series starts at the
				// bottom of its half.
				id.setMinid((int) garrevexFirstId);
				id.setNesteid((int) garrevexFirstId);
				id.setMaksid((int) endValue);

				// The remote end is placed one below the local first id so the two ranges do not
				// overlap; with an odd range such as next 100 and end 1101, integer division gives
				// 500, so garrevex starts at 600 and fakturaweb ends at 599.
				d.setEndValue(garrevexFirstId - 1);
				// As in syncId, the remote side is written before the local save.
				c.UpdateNumberConfiguration(d);

				idService.lagre(id);
			} else {
				System.err.println("Unkown fw idbroker id: " + d.getConfigMasterId());
			}
		}

	}

	/**
	 * Returns how many configurations were handled without an exception; ids outside 1–6 are
	 * counted too, even though nothing is updated for them.
	 */
	public static int SyncAllNumberConfig() throws SOAPException, Exception, WebSyncException {
		List<Exception> errorList = new ArrayList<Exception>();
		int i = 0;
		ConfigClient c = new ConfigClient(SyncConUtils.getConnection());
		List<NumberConfigurationDTO> GetAllNumberConfigurations = c.GetAllNumberConfigurations();
		for (NumberConfigurationDTO numberConfigurationDTO : GetAllNumberConfigurations) {
			try {
				if (numberConfigurationDTO.getConfigMasterId() == 1) {
					idtabellObject idtabellObject = getIdtabellObject("KUNDE");
					updateValues(c, idtabellObject, numberConfigurationDTO);
				} else if (numberConfigurationDTO.getConfigMasterId() == 2) {
					idtabellObject idtabellObject = getIdtabellObject("VARER");
					updateValues(c, idtabellObject, numberConfigurationDTO);
				} else if (numberConfigurationDTO.getConfigMasterId() == 3) {
					idtabellObject idtabellObject = getIdtabellObject("FAKTURA");
					updateValues(c, idtabellObject, numberConfigurationDTO);
				} else if (numberConfigurationDTO.getConfigMasterId() == 4) {
					idtabellObject idtabellObject = getIdtabellObject("TILBUD");
					updateValues(c, idtabellObject, numberConfigurationDTO);
				} else if (numberConfigurationDTO.getConfigMasterId() == 5) {
					idtabellObject idtabellObject = getIdtabellObject("KREDITNOTA");
					updateValues(c, idtabellObject, numberConfigurationDTO);
				} else if (numberConfigurationDTO.getConfigMasterId() == 6) {
					idtabellObject idtabellObject = getIdtabellObject("LEVERANDOR");
					updateValues(c, idtabellObject, numberConfigurationDTO);
				}

				i++;
			} catch (Exception e) {
				// The wrapper carries the configuration name and the original stack trace, but not
				// the original exception as its cause.
				Exception exception = new Exception("Feil i nummer konfigurasjon: "
						+ numberConfigurationDTO.getConfigName());
				exception.setStackTrace(e.getStackTrace());
				errorList.add(exception);
			}
		}

		// Every configuration is attempted first; all failures are then thrown together in one
		// WebSyncException.
		if (!errorList.isEmpty()) {
			WebSyncException exception = new WebSyncException("Feil på Nummer / ID konfigurasjon");
			for (Exception e : errorList) {
				exception.getSyncExceptionList().add(e);
			}
			throw exception;
		}
		return i;
	}

	/**
	 * A zero max becomes end 999999 and a zero min becomes start 1, while next is copied as it is;
	 * for example min 0, max 0 and next 42 give start 1, end 999999 and next 42.
	 */
	private static void updateValues(ConfigClient c, com.garrevex.dataObjects.idtabellObject idtabellObject1,
			NumberConfigurationDTO numberConfigurationDTO) throws SOAPException {
		if (idtabellObject1 != null) {
			if (idtabellObject1.getMaksid() != 0)
				numberConfigurationDTO.setEndValue(idtabellObject1.getMaksid());
			else
				numberConfigurationDTO.setEndValue(999999);

			if (idtabellObject1.getMinid() != 0)
				numberConfigurationDTO.setStartValue(idtabellObject1.getMinid());
			else
				numberConfigurationDTO.setStartValue(1);

			numberConfigurationDTO.setNextValue(idtabellObject1.getNesteid());
			c.UpdateNumberConfiguration(numberConfigurationDTO);
		} else {
			// A missing row is only logged, and the caller still counts the configuration as
			// handled.
			System.err.println("ID tabell er null");
		}
	}

	/**
	 * Returns the first row whose feltnavn equals id, or null when there is none.
	 */
	private static idtabellObject getIdtabellObject(String id) {
		DBService s = new DBService(com.garrevex.dataObjects.idtabellObject.class);
		s.addPersistentWhere("feltnavn", id, "=");
		List all = s.getAll().getLinjer();
		if (!all.isEmpty()) {
			return (com.garrevex.dataObjects.idtabellObject) all.get(0);
		}
		return null;
	}
}
