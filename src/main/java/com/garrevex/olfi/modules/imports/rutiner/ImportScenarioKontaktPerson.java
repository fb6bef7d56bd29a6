/*
 * Imports contact persons into kontaktpers records. The tittel column is held aside as a position
 * name, and the other mapped columns are converted by field type. Before saving, every stored
 * contact of the same kundeid is loaded and compared on name, phone, mobile and email. A match
 * means the row is not saved but still reported as success. A new contact gets webbruker false,
 * standard true only when the customer has no contacts yet, and a stillingid looked up or created
 * from the title.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.stillingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.IDBroker;
import com.garrevex.db.jData;

import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

public class ImportScenarioKontaktPerson extends Import {
	private static Hashtable map;
	/**
	 * Used for the contact record and also for the KUNDEID queries in exists and
	 * firstContactPerson.
	 */
	private DBService kontaktpersonDao;
	/**
	 * Saves new positions created by getStillingid.
	 */
	private DBService stillingDao;

	public ImportScenarioKontaktPerson() {
		if (map == null) {
			initMapping();
		}
		this.kontaktpersonDao = new DBService(kontaktpersObject.class);
		this.stillingDao = new DBService(stillingObject.class);
	}

	public boolean insertNewRecord(ResultSet resultSet) {
		this.kontaktpersonDao.getPresentation().resetChanged();
		this.kontaktpersonDao.ny();
		// An empty string means the row had no title, and the position step is skipped.
		String stillinsNavn = "";

		try {
			final int ant = resultSet.getMetaData().getColumnCount();
			for (int i = 0; i < ant; i++) {
				final String name = resultSet.getMetaData().getColumnName(i + 1);

				try {
					// The title is intercepted before the map lookup, so it never goes onto the
					// contact model even though the map lists it.
					if ((name != null) && name.equals("tittel")) {
						stillinsNavn = resultSet.getString(name);
					}
					else {
						final String objectName = (String) map.get(name);
						if ((objectName == null) || (resultSet.getObject(i + 1) == null))
							continue;
						final String type = (String) this.kontaktpersonDao.getFelttyper().get(objectName);
						if (type.equals("int") || type.equals("bigint")) {
							if (resultSet.getString(name).length() != 0) {
								this.kontaktpersonDao.getPresentation().getModel(objectName).setValue(new Integer(resultSet.getInt(name)));
							}
						}
						else if (type.equals("varchar") || type.equals("char")) {
							this.kontaktpersonDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}
						else if (type.equals("tinyint")) {
							this.kontaktpersonDao.getPresentation().getModel(objectName).setValue(new Boolean(this.getBooleanValue(resultSet.getString(name))));
						}
						else {
							System.err.println(type);
						}
					}
				}
				catch (final Exception e) {
					e.printStackTrace();
				}
			}
			final kontaktpersObject kontaktpers = (kontaktpersObject) this.kontaktpersonDao.getModel();
			// Starts as true, so a duplicate contact counts as success without being saved.
			boolean success = true;
			if (!this.exists(this.kontaktpersonDao, kontaktpers)) {
				kontaktpers.setWebbruker(false);
				// Evaluated before this contact is saved, so only the first contact imported for a
				// customer becomes the standard one.
				kontaktpers.setStandard(this.firstContactPerson(this.kontaktpersonDao, kontaktpers));

				if (!stillinsNavn.equals("")) {
					kontaktpers.setStillingid(this.getStillingid(stillinsNavn));
				}

				this.kontaktpersonDao.getPresentation().resetChanged();
				success = this.kontaktpersonDao.lagre(kontaktpers);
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
	 * Compares against every stored contact with the same KUNDEID using the field-by-field equals
	 * below. The filter is cleared before and after the query so it neither picks up nor leaves
	 * behind a filter on the shared DAO, which lagre and firstContactPerson also use.
	 */
	private boolean exists(DBService dao, kontaktpersObject kontaktpers) {

		dao.clearWhere();
		dao.setWhere("KUNDEID", kontaktpers.getKundeid());
		final List kontaktList = dao.getAll(false).getLinjer();
		dao.clearWhere();

		if ((kontaktList != null) && (kontaktList.size() > 0)) {
			final Iterator i = kontaktList.iterator();
			while (i.hasNext()) {
				final kontaktpersObject kontaktpers2 = (kontaktpersObject) i.next();
				if (this.equals(kontaktpers, kontaktpers2)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Runs the same KUNDEID query as exists and returns true only when the query returns no
	 * contacts for that customer.
	 */
	private boolean firstContactPerson(DBService dao, kontaktpersObject kontaktpers) {
		dao.clearWhere();
		dao.setWhere("KUNDEID", kontaktpers.getKundeid());
		final List kontaktList = dao.getAll(false).getLinjer();
		dao.clearWhere();

		if ((kontaktList != null) && (kontaktList.size() > 0)) {
			return false;
		}
		return true;
	}

	/**
	 * Finds the position by an exact match on the trimmed name. If there is no match, it draws the
	 * next STILLINGID, saves a new stilling under the untrimmed name, and returns that id. The
	 * jData query is closed in finally on both paths.
	 */
	private int getStillingid(String stillingsNavn) {
		int stillingid = 0;
		jData jdata = new jData();
		try {
			// escape backslashes and quotes so the name cannot break out of the SQL literal
			final String escapedNavn = stillingsNavn.trim().replace("\\", "\\\\").replace("'", "''");
			jdata.query("SELECT STILLINGID FROM stilling WHERE NAVN='" + escapedNavn + "'");
			if (jdata.gotoFirst()) {
				stillingid = jdata.getPropertyint("STILLINGID");
			}
			else if (stillingid == 0) {
				stillingid = IDBroker.getInstance().getNextTableID("STILLING", "STILLINGID");
				final stillingObject stilling = new stillingObject();
				stilling.setStillingid(stillingid);
				stilling.setNavn(stillingsNavn);
				this.stillingDao.lagre(stilling);
			}
		}
		finally {
			jdata.close();
		}
		return stillingid;

	}

	/**
	 * Two contacts match when the kundeid agrees and name, phone, mobile and email each agree
	 * null-aware and after trimming. Both null counts as equal and exactly one null does not, so
	 * "Ola " matches "Ola" but null does not match "".
	 */
	private boolean equals(kontaktpersObject kontaktpers1, kontaktpersObject kontaktpers2) {
		if (kontaktpers1.getKundeid() != kontaktpers2.getKundeid())
			return false;

		if (((kontaktpers1.getNavn() == null) && (kontaktpers2.getNavn() != null)) || ((kontaktpers1.getNavn() != null) && (kontaktpers2.getNavn() == null)))
			return false;

		if ((kontaktpers1.getNavn() != null) && (kontaktpers2.getNavn() != null) && !kontaktpers1.getNavn().trim().equals(kontaktpers2.getNavn().trim()))
			return false;

		if (((kontaktpers1.getTelefon() == null) && (kontaktpers2.getTelefon() != null)) || ((kontaktpers1.getTelefon() != null) && (kontaktpers2.getTelefon() == null)))
			return false;

		if ((kontaktpers1.getTelefon() != null) && (kontaktpers2.getTelefon() != null) && !kontaktpers1.getTelefon().trim().equals(kontaktpers2.getTelefon().trim()))
			return false;

		if (((kontaktpers1.getMobilnr() == null) && (kontaktpers2.getMobilnr() != null)) || ((kontaktpers1.getMobilnr() != null) && (kontaktpers2.getMobilnr() == null)))
			return false;

		if ((kontaktpers1.getMobilnr() != null) && (kontaktpers2.getMobilnr() != null) && !kontaktpers1.getMobilnr().trim().equals(kontaktpers2.getMobilnr().trim()))
			return false;

		if (((kontaktpers1.getEmail() == null) && (kontaktpers2.getEmail() != null)) || ((kontaktpers1.getEmail() != null) && (kontaktpers2.getEmail() == null)))
			return false;

		if ((kontaktpers1.getEmail() != null) && (kontaktpers2.getEmail() != null) && !kontaktpers1.getEmail().trim().equals(kontaktpers2.getEmail().trim()))
			return false;

		return true;
	}

	/**
	 * The nummer column supplies kundeid, which the duplicate check and first-contact check both
	 * filter on.
	 */
	private void initMapping() {
		map = new Hashtable();
		map.put("nummer", "kundeid");
		map.put("navn", "navn");
		map.put("tittel", "tittel");
		map.put("tlf", "telefon");
		map.put("mob", "mobilnr");
		map.put("email", "email");
	}
}
