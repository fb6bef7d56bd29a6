/*
 * Imports category rows into kundegruppe2 records: kategori fills kundegruppe2id and Navn fills
 * navn, and only varchar/char fields are set. If a record with that id already exists, the stored
 * record is loaded, only its name is replaced, and that record is saved instead of the new one.
 * Otherwise the new model is saved.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kundegruppe2Object;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioKategori extends Import {
	private static Hashtable map;
	private DBService kundegruppe2DAO;

	public ImportScenarioKategori() {

		if (map == null) {
			initMapping();
		}
		this.kundegruppe2DAO = new DBService(kundegruppe2Object.class);
	}

	public boolean insertNewRecord(ResultSet resultSet) {
		this.kundegruppe2DAO.getPresentation().resetChanged();
		this.kundegruppe2DAO.ny();
		// The new model is read back below for the id and name that the presentation setters
		// filled in.
		kundegruppe2Object kundegruppe2 = (kundegruppe2Object) this.kundegruppe2DAO.getModel();

		try {
			final int ant = resultSet.getMetaData().getColumnCount();
			for (int i = 0; i < ant; i++) {
				final String name = resultSet.getMetaData().getColumnName(i + 1);

				try {
					final String objectName = (String) map.get(name);
					if ((objectName == null) || (resultSet.getObject(i + 1) == null))
						continue;
					final String type = (String) this.kundegruppe2DAO.getFelttyper().get(objectName);
					// Only text types are assigned. A mapped field of any other type is printed
					// and left unset.
					if (type.equals("varchar") || type.equals("char")) {
						this.kundegruppe2DAO.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
					}
					else {
						System.err.println(type);
					}
				}
				catch (final Exception e) {
					e.printStackTrace();
				}
			}
			boolean success = false;
			// Uses the inherited exists check on the id within this object's table to choose
			// between insert and update.
			if (!this.exists(kundegruppe2.getKundegruppe2id(), "kundegruppe2id", kundegruppe2.getTable())) {
				success = this.kundegruppe2DAO.lagre((Model) kundegruppe2);
			}
			else {
				success = this.kundegruppe2DAO.lagre(this.update(kundegruppe2));
			}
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
	 * Loads the stored record whose id equals the imported one (DATA_EQUAL) and copies only navn
	 * onto it. Every other stored field is kept. For a null argument it returns null.
	 */
	private Model update(kundegruppe2Object kundegruppe2) {
		kundegruppe2Object oldkundegruppe2 = null;

		if (kundegruppe2 != null) {
			oldkundegruppe2 = new kundegruppe2Object();
			oldkundegruppe2 = (kundegruppe2Object) this.kundegruppe2DAO.hent(ModelObject.DATA_EQUAL, kundegruppe2.getKundegruppe2id(), (Model) oldkundegruppe2);
			oldkundegruppe2.setNavn(kundegruppe2.getNavn());
		}
		return (Model) oldkundegruppe2;
	}

	private void initMapping() {
		map = new Hashtable();
		map.put("kategori", "kundegruppe2id");
		map.put("Navn", "navn");
	}
}
