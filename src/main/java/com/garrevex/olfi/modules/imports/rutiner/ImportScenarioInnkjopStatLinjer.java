/*
 * Imports one purchase-statistics line per call from the current row of a JDBC ResultSet into a
 * new innkjopstatlinje record, then saves it through a DBService. Each source column name is
 * translated to a model field by the static map, and the field's SQL type from getFelttyper
 * decides how the value is converted before it is set on the presentation model. The lopenr column
 * is not copied as it is but replaced with the header id that ImportScenarioInnkjopStathode
 * assigned to it. For that reason, construct this after header rows have been imported.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.innkjopstatlinjeObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioInnkjopStatLinjer extends Import {
	/**
	 * Source column name to model field name, shared by all instances and built once by the first
	 * constructor.
	 */
	private static Hashtable map;
	/**
	 * Holds the same table object as the header importer, keyed by source lopenr and holding the
	 * new header id, so entries added to it later are still seen here.
	 */
	private static Hashtable stathodeIdMap;
	private DBService dao;

	public ImportScenarioInnkjopStatLinjer() {
		if (map == null)
			initMapping();
		this.dao = new DBService(innkjopstatlinjeObject.class);
		// If no header has been imported yet, getIdMap returns null and this reference stays null
		// for the life of the instance.
		stathodeIdMap = ImportScenarioInnkjopStathode.getIdMap();
	}

	public boolean insertNewRecord(ResultSet resultSet) {
		// Starts a fresh model for every row, so values from the previous row do not carry over.
		this.dao.ny();

		try {
			final int ant = resultSet.getMetaData().getColumnCount();

			// JDBC columns are 1-based, hence i + 1.
			for (int i = 0; i < ant; i++) {
				final String name = resultSet.getMetaData().getColumnName(i + 1);
				try {

					final String objectName = (String) map.get(name);
					// Unmapped columns and SQL NULL values are skipped, so the field keeps
					// whatever ny gave it.
					if ((objectName == null) || (resultSet.getObject(i + 1) == null))
						continue;

					final String type = (String) this.dao.getFelttyper().get(objectName);

					if (type.equals("int") || type.equals("bigint")) {
						if (resultSet.getString(name).length() != 0) {
							if (!objectName.equals("innkjopstathodeid")) {
								this.dao.getPresentation().getModel(objectName).setValue(new Integer(resultSet.getInt(name)));
							} else {
								// The key is the source lopenr, not the stored value. If header
								// lopenr 17 was saved under id 1042, this sets 1042. A lopenr with
								// no entry sets null.
								this.dao.getPresentation().getModel(objectName).setValue(stathodeIdMap.get(new Integer(resultSet.getInt(name))));
								System.err.println("innkjopstathodeid: " +stathodeIdMap.get(new Integer(resultSet.getInt(name))));
							}
						}
					}
					else if (type.equals("varchar") || type.equals("char")) {
						this.dao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
					}
					else if (type.equals("tinyint")) {
						this.dao.getPresentation().getModel(objectName).setValue(new Boolean(resultSet.getBoolean(name)));
					}
					else if (type.equals("decimal")) {
						String b = resultSet.getString(name);
						// Accepts a comma decimal separator, so "12,50" becomes 12.50.
						b = b.replace(',', '.');
						this.dao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));

						// The line amount also fills belopeksrabatt, and the delivered quantity
						// also fills antallbestilt, so the two fields of each pair start out
						// equal.
						if (objectName.equals("belop")) {
							this.dao.getPresentation().getModel("belopeksrabatt").setValue(new BigDecimal(b));
						}
						else if (objectName.equals("antalllevert")) {
							this.dao.getPresentation().getModel("antallbestilt").setValue(new BigDecimal(b));
						}

					}
					else if (type.equals("datetime")) {
						if (resultSet.getString(name).length() != 0) {
							this.dao.getPresentation().getModel(objectName).setValue(DateFormatter.format(resultSet.getString(name)));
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

			this.dao.getPresentation().resetChanged();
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
	 * Keys are source column names and values are model field names. A column whose name is not
	 * listed here is ignored.
	 */
	private void initMapping() {
		map = new Hashtable();
		map.put("lopenr", "innkjopstathodeid");
		map.put("linjenr", "innkjopstatlinjenr");
		map.put("journal", "journalnr");
		map.put("lagernr", "lagerid");
		map.put("varenr", "vareid");
		map.put("momskode", "mvakodeid");
		map.put("momspro1", "mvaprosent");
		map.put("varenavn", "varenavn");
		map.put("enhet", "enhet");
		map.put("referanse1", "fremmedref1");
		map.put("referanse2", "fremmedref2");
		map.put("antall", "antalllevert");
		map.put("hoyde", "hoyde");
		map.put("bredde", "bredde");
		map.put("pris", "enhetspris");
		map.put("kostpris", "kostpris");
		map.put("momsbelop", "belopinkmva");
		map.put("rabattprosent", "rabattprosent");
		map.put("linjebelop", "belop");
		map.put("levdato", "leveringsdato");
		map.put("avdeling", "avdelingid");
		map.put("prosjekt", "prosjektid");
		map.put("objekt", "dimensjon1id");
		map.put("aktivitet", "dimensjon2id");
		map.put("behandling", "behandling");
	}
}
