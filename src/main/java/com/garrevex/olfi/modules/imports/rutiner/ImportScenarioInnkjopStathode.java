/*
 * Imports purchase-statistics header rows from a ResultSet into new innkjopstathode records,
 * converting each mapped column by its field type in the same way as the line importer. The source
 * lopenr is not stored. It is kept in tempId, and a fresh id from IDBroker.getNextOrdreID becomes
 * innkjopstathodeid. The pair (lopenr, new id) is put in the static idMap, which
 * ImportScenarioInnkjopStatLinjer reads to attach lines to the right header. Headers therefore
 * have to be imported before their lines.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.innkjopstathodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;

public class ImportScenarioInnkjopStathode extends Import {
	private static Hashtable map;
	/**
	 * Shared by all instances and read by the line importer. It is created lazily by the first
	 * addId call, so it is null until a header row has been processed.
	 */
	private static Hashtable idMap;
	private DBService dao;
	/**
	 * Source lopenr of the current row. It is reset to 0 for each row, and it stays 0 when the
	 * column is absent or NULL.
	 */
	private int tempId;
	/**
	 * New id drawn for the current row.
	 */
	private int stathodeId;
	/**
	 * Holds the last pair put into idMap.
	 */
	private Integer key;
	private Integer value;

	public ImportScenarioInnkjopStathode() {
		if (map == null) {
			initMapping();
		}
		this.key = new Integer(0);
		this.value = new Integer(0);
		this.dao = new DBService(innkjopstathodeObject.class);
	}

	public boolean insertNewRecord(ResultSet resultSet) {
		this.dao.ny();
		this.tempId = 0;
		this.stathodeId = 0;

		try {
			final int ant = resultSet.getMetaData().getColumnCount();

			for (int i = 0; i < ant; i++) {
				final String name = resultSet.getMetaData().getColumnName(i + 1);
				try {

					final String objectName = (String) map.get(name);
					if ((objectName == null) || (resultSet.getObject(i + 1) == null))
						continue;

					final String type = (String) this.dao.getFelttyper().get(objectName);

					if (type.equals("int") || type.equals("bigint")) {

						if (resultSet.getString(name).length() != 0) {
							// The source lopenr is set aside rather than put on the model, because
							// the stored id comes from IDBroker below.
							if (objectName.equals("stathodeid")) {
								this.tempId = resultSet.getInt(name);
							}
							else {
								this.dao.getPresentation().getModel(objectName).setValue(new Integer(resultSet.getInt(name)));
							}
						}
					}
					else if (type.equals("varchar") || type.equals("char")) {
						String value = resultSet.getString(name);
						// Invoice type codes are translated after trimming: "1" becomes "F" and
						// "2" becomes "K". Any other value is stored exactly as read, untrimmed.
						if (objectName.equals("fakturatype")) {
							if (value.trim().equals("1")) {
								value = "F";
							}
							if (value.trim().equals("2")) {
								value = "K";
							}
							this.dao.getPresentation().getModel(objectName).setValue(value);
						}
						else {
							this.dao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
					}
					else if (type.equals("tinyint")) {
						// The boolean is derived from the column's text by the inherited
						// getBooleanValue, not by ResultSet.getBoolean as in the line importer.
						this.dao.getPresentation().getModel(objectName).setValue(new Boolean(getBooleanValue(resultSet.getString(name))));
					}
					else if (type.equals("decimal")) {
						String b = resultSet.getString(name);
						// Turns a comma decimal such as "3,75" into "3.75" so BigDecimal can parse
						// it.
						b = b.replace(',', '.');
						this.dao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
					}
					else if (type.equals("datetime")) {
						if (resultSet.getString(name).length() != 0) {
							final Date date = DateFormatter.format(resultSet.getString(name));
							this.dao.getPresentation().getModel(objectName).setValue(date);
						}
					}
					else {
						System.err.println(type);
					}
				}
				catch (final Exception e) {
					e.printStackTrace();
				}
			}

			// Drawn after all columns are read. It sets innkjopstathodeid, so this value wins over
			// anything else on the model.
			this.stathodeId = IDBroker.getInstance().getNextOrdreID();
			this.dao.getPresentation().getModel("innkjopstathodeid").setValue(new Integer(this.stathodeId));

			this.dao.getPresentation().resetChanged();
			// The mapping is recorded before saving, so it exists even when lagre returns false.
			this.addId(this.tempId, this.stathodeId);
			final boolean success = this.dao.lagre(this.dao.getModel());
			if (!success) {
				System.err.println("Gikk feil under lagre - kan oppdatere hvis \u00f8nskelig! ");
			}
			return success;
		}
		catch (final Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * A repeated lopenr overwrites the earlier entry, so lines are linked to the most recently
	 * imported header with that number.
	 */
	private void addId(int lopenr, int id) {
		if (idMap == null) {
			// With initial capacity 50 and load factor 1000, the threshold is 50 × 1000 = 50,000
			// entries before the table rehashes.
			idMap = new Hashtable(50, 1000);
		}
		this.key = new Integer(lopenr);
		this.value = new Integer(id);
		idMap.put(this.key, this.value);
	}

	/**
	 * Returns the live table, not a copy, so callers see later additions and clears.
	 */
	public static Hashtable getIdMap() {
		return idMap;
	}

	/**
	 * Empties the shared table in place, which line importers holding the same reference also see.
	 * It needs addId to have run at least once.
	 */
	public static void clearIdMap() {
		idMap.clear();
	}

	/**
	 * Source column names, some of them hyphenated, mapped to innkjopstathode fields. The lopenr
	 * entry maps to stathodeid, which insertNewRecord intercepts.
	 */
	private void initMapping() {
		map = new Hashtable();
		map.put("lopenr", "stathodeid");
		map.put("faktdato", "fakturadato");
		map.put("journal", "journalnr");
		map.put("faktkd", "fakturatype");
		map.put("leverandor", "leverandorid");
		map.put("selger", "selgerid");
		map.put("avdeling", "avdelingid");
		map.put("prosjekt", "prosjektid");
		map.put("objekt", "dimensjon1id");
		map.put("aktivitet", "dimensjon2id");
		map.put("lagernr", "lagerid");
		map.put("ordrenr", "ordrenr");
		map.put("ordredato", "ordredato");
		map.put("regn-aar", "regnskapsaar");
		map.put("regn-per", "regnskapsperiode");
		map.put("levdato", "leveringsdato");
		map.put("momskode", "momskode");
		map.put("rabattpro", "rabattprosent");
		map.put("valuta", "valutaid");
		map.put("valutakurs", "valutakurs");
		map.put("levertnr", "levertleverandorid");
		map.put("forfdato", "forfallsdato");
		map.put("bestnr", "innkjopsnr");
		map.put("betsmaate", "betalingsmateid");
		map.put("betkode", "betalingsbetid");
		map.put("bettekst", "betalingstekst");
		map.put("mvakode-frakt", "momskodefrakt");
		map.put("samlefaktura", "samlefaktura");
		map.put("hentes-navn", "hentenavn");
		map.put("hentes-adr1", "henteadresse1");
		map.put("hentes-adr2", "henteadresse2");
		map.put("hentes-adr3", "henteadresse3");
		map.put("hentes-pnr", "hentepostnrid");
		map.put("hentes-psted", "hentepoststed");
		map.put("fakturert-navn", "navn");
		map.put("fakturert-adr1", "adresse1");
		map.put("fakturert-adr2", "adresse2");
		map.put("fakturert-adr3", "adresse3");
		map.put("fakturert-pnr", "postnrid");
		map.put("fakturert-pste", "poststed");
		map.put("levert-navn", "levertnavn");
		map.put("levert-adr1", "levertadresse1");
		map.put("levert-adr2", "levertadresse2");
		map.put("levert-adr3", "levertadresse3");
		map.put("levert-pnr", "levertpostnrid");
		map.put("levert-psted", "levertpoststed");
		map.put("leveringskode", "leveringsbetid");
		map.put("leveringstekst", "leveringsbettekst");
		map.put("sendtkode", "leveringsmateid");
		map.put("sendttekst", "leveringsmatetekst");
		map.put("ref-deres", "leverandorref");
		map.put("ref-vaar", "vaaresref");
		map.put("ref-annet1", "annenref1");
		map.put("ref-annet2", "annenref2");
	}
}
