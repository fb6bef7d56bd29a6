/*
 * Imports department rows into the avdeling table. insertNewRecord fills a fresh model from the
 * mapped columns and saves it as a new department. When its id exists, it saves the stored
 * department with its name, address and phone fields replaced. Column names are translated by a
 * static map built once, and the DAO is per instance and reused for every row.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Import av avdelinger.
 *
 */
public class ImportScenarioAvdeling extends Import {


	private static Hashtable map;
	private DBService avdelingDao;

	public ImportScenarioAvdeling()
	{
		if(this.map == null)
		{
			this.initMapping();
		}
		this.avdelingDao = new DBService(avdelingObject.class);
	}

	/**
	 * Returns the save result, or false if an exception escapes the column loop or the save.
	 * Single failing columns are printed and skipped.
	 */
	@Override
	public boolean insertNewRecord(ResultSet resultSet)
	{

		//Lager en ny modell
		avdelingDao.ny();

		try
		{
			int ant = resultSet.getMetaData().getColumnCount();

			for(int i=0;i<ant;i++)
			{
                            String name = resultSet.getMetaData().getColumnName(i+1);
                            try
                            {
                                String objectName = (String) map.get(name);

                                if(objectName != null) {
                                    // Null values are skipped. char and varchar are copied as
                                    // strings and tinyint as booleans; other types are printed and
                                    // left out.
                                    if(resultSet.getObject(i+1) != null) {
                                        String type = (String) avdelingDao.getFelttyper().get(objectName);

                                        if(type.equals("varchar") || type.equals("char")) {
                                            avdelingDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                                        }
                                        
										else if(type.equals("tinyint")) { //Boolean
                                            avdelingDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
                                        }
										
										else {
                                            System.err.println(type);
                                        }
                                    }
                                }
                            }

							catch(Exception e) {
                                e.printStackTrace();
                           }
			}

			//For å finne ut om denne avdelingen allerede er registrert i systemet
            avdelingObject avdeling = (avdelingObject) avdelingDao.getModel();
            boolean success;
            
			// Change tracking is reset once, before the insert-or-update choice.
			avdelingDao.getPresentation().resetChanged();
			// Example: department id 20 absent from the table is inserted as imported. If 20
			// exists, the stored row is fetched and updated instead.
			if(!this.exists(avdeling.getAvdelingid(), "avdelingid", avdeling.getTable())) { //Skal lage nytt skrev
                success = avdelingDao.lagre(avdeling);
            }
            else {
				success = avdelingDao.lagre(this.update(avdeling));
            }
            if(!success) {
                System.err.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
            }
            return success;
		}

		catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Copies navn, three address lines, postnrid, poststed, telefon and telefax onto the stored
	 * department. ansvarlig, mapped from the Leder column, is not copied, so an existing
	 * department keeps its stored leader.
	 */
	private Model update(avdelingObject avdeling) {
        avdelingObject oldAvdeling = null;
        if(avdeling != null) {
            oldAvdeling = new avdelingObject();
            oldAvdeling = (avdelingObject) avdelingDao.hent(ModelObject.DATA_EQUAL, avdeling.getAvdelingid(), oldAvdeling); //Henter den vi har av denne

            oldAvdeling.setNavn(avdeling.getNavn());
            oldAvdeling.setAdresse1(avdeling.getAdresse1());
            oldAvdeling.setAdresse2(avdeling.getAdresse2());
            oldAvdeling.setAdresse3(avdeling.getAdresse3());
            oldAvdeling.setPostnrid(avdeling.getPostnrid());
            oldAvdeling.setPoststed(avdeling.getPoststed());
            oldAvdeling.setTelefon(avdeling.getTelefon());
            oldAvdeling.setTelefax(avdeling.getTelefax());


            return oldAvdeling;
        }
        else {
            throw new NullPointerException("ImportScenarioAvdeling.update: avdeling is null");
        }


    }

	
	
	/**
	* Denne metoden mapper kolonnenavn fra importen til feltnavnene i avdelingsobjektet.
	*/
	private void initMapping()
	{


		this.map = new Hashtable();
		// Keys are case-sensitive and capitalised as in the import file; Avdeling carries the
		// primary key.
		map.put("Avdeling", "avdelingid"); //PK
		map.put("Navn", "navn");
		map.put("Adresse1", "adresse1");
		map.put("Adresse2", "adresse2");
		map.put("Adresse3", "adresse3");
		map.put("Postnr", "postnrid");
		map.put("Poststed", "poststed");
		map.put("Leder", "ansvarlig");
		map.put("Telefon", "telefon");
		map.put("Telefax", "telefax");



	}
}
