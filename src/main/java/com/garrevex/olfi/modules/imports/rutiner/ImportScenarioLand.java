/*
 * Copies one row of an SQL result into a landObject and saves it as a country record. Each column
 * whose name is a key in the shared static map is written to the matching model field, converted
 * by the field type the DAO reports; other columns are ignored. The filled model is then saved as
 * new, or, when exists finds its landid, merged into the stored record by update and saved.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.landObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioLand extends Import {


	/**
	 * Built once by the first constructor and shared by all instances.
	 */
	private static Hashtable map;
	private DBService landDao;

	public ImportScenarioLand(){
		if(map == null)
			initMapping();

		landDao = new DBService(landObject.class);
	}

	public boolean insertNewRecord(ResultSet resultSet){

		landDao.ny();

		try {

			int ant = resultSet.getMetaData().getColumnCount();
			for (int i =0; i< ant;i++){

				// JDBC columns are 1-based, hence i+1.
				String name = resultSet.getMetaData().getColumnName(i+1);

				try {

					String objectName = (String)map.get(name);

					if(objectName != null){
						
						// An SQL NULL leaves the field untouched.
						if(resultSet.getObject(i+1) == null)
							continue;

						//hent aktuell feltype og legg verdien til riktig felt

						String type = (String)landDao.getFelttyper().get(objectName);

						// Only text and tinyint fields are set; any other type is printed to
						// stderr and its value dropped.
						if(type.equals("varchar") || type.equals("char")){
							landDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
						}

						else if(type.equals("tinyint")) {
							landDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
						}

						else
							System.err.println(type);

					}
				}

				catch (Exception e) {e.printStackTrace();}

			}

			//hent hentet objektet
			boolean success = false;
			landObject land = (landObject) landDao.getModel();
			if(!exists(land.getLandid(), "landid", land.getTable())){
				landDao.getPresentation().resetChanged();
				success = landDao.lagre(land);
			}
			else{
				landDao.getPresentation().resetChanged();
				success = landDao.lagre(update(land));
			}

			if(!success)
				System.err.println("Gikk feil under lagring!");

			return success;


		} catch (Exception e) {e.printStackTrace();}

		return false;
	}

	/**
	 * Oppdaterer eksisterende land med nye data fra importteksten.
	 */
	private Model update(landObject land){

		landObject oldLand = null;

		if(land != null){

			oldLand = new landObject();
			// Loads the stored country by landid; only name, currency code and EU flag are
			// replaced, and every other stored column is kept.
			oldLand = (landObject)landDao.hent(ModelObject.DATA_EQUAL, land.getLandid(), oldLand);
			oldLand.setNavn(land.getNavn());
			oldLand.setValutakode(land.getValutakode());
			oldLand.setEuland(land.getEuland());

			return oldLand;

		}else
			throw new NullPointerException("ImportScenarioLand.update: land is null");
	}

	private void initMapping(){
		map = new Hashtable();

		map.put("Land", "landid");
		map.put("Navn", "navn");
		map.put("Valuta", "valutakode");
		map.put("EU", "euland");
	}


}//end ImportScenarioLand
