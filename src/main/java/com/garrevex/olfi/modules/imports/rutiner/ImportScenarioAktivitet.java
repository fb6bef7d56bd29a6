/*
 * Imports activity rows into the dimensjon2 table. insertNewRecord fills a fresh model from the
 * mapped columns, then saves it as new. If its id is already stored, it instead saves the stored
 * record with seven fields overwritten by update. The column map is static and built once, while
 * the DAO belongs to each instance and rows pass through it one after another.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Import av aktiviteter.
 *
 */
public class ImportScenarioAktivitet extends Import {

    private static Hashtable map;
    private DBService dimensjon2Dao;
    /**
     * Holds the model of the most recent row and is replaced on every call.
     */
    private dimensjon2Object dimensjon2;

    public ImportScenarioAktivitet() {
        if (map == null) {
            this.initMapping();
        }
    	this.dimensjon2Dao = new DBService(dimensjon2Object.class);
    }

    /**
     * Returns the DAO's save result, or false when reading the row fails. A column that fails on
     * its own is printed and skipped, so the row is still saved with the remaining columns.
     */
    @Override
    public boolean insertNewRecord(ResultSet resultSet) {
		
		//Lager en ny modell
		dimensjon2Dao.ny();
		
		try
		{
			int ant = resultSet.getMetaData().getColumnCount();
	                boolean success = false;
	                for(int i=0;i<ant;i++)
			{
                            String name = resultSet.getMetaData().getColumnName(i+1);
                            try
                            {
                                String objectName = (String) map.get(name);
                               
                                if(objectName != null) {
                                    // Null column values are skipped, leaving the fresh model's
                                    // value for that field.
                                    if(resultSet.getObject(i+1) != null) {
                                        String type = (String) dimensjon2Dao.getFelttyper().get(objectName);
                                        // char and varchar become strings and tinyint becomes a
                                        // boolean. Any other field type is only printed, so such
                                        // columns are never imported.
                                        if(type.equals("varchar") || type.equals("char")) {
                                            dimensjon2Dao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                                        }
                                        else if(type.equals("tinyint")) {
                                            dimensjon2Dao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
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
                        
                        //Nå har vi Modellen - skal vi lagre eller oppdatere?
                        dimensjon2 = (dimensjon2Object) dimensjon2Dao.getModel();
                        // Example: a row with activity id 12 inserts a new record if no
                        // dimensjon2id 12 exists. Otherwise the stored record 12 is fetched and
                        // saved with the imported name, address and phone values.
                        if(!this.exists(dimensjon2.getDimensjon2id(), "dimensjon2id", dimensjon2.getTable())) {
                            dimensjon2Dao.getPresentation().resetChanged();
                            success = dimensjon2Dao.lagre(dimensjon2);
                        }
                        else {
                            dimensjon2Dao.getPresentation().resetChanged();
                            success = dimensjon2Dao.lagre(this.update(dimensjon2));
                        }
                        if(!success) {
                            System.err.println("Gikk feil under lagring!");
                        }
                        
                        return success;
                }
		
		catch(Exception e)
		{
			e.printStackTrace();
                        return false;
		}
		
	}
        

        /**
         * Loads the stored record with the same id and copies navn, two address lines, postnrid,
         * poststed, telefon and telefax onto it unconditionally. A column absent from the import
         * therefore replaces the stored value with the fresh model's value. Other stored fields
         * are kept.
         */
        private dimensjon2Object update(dimensjon2Object dimensjon2) {
           dimensjon2Object oldDimensjon2 = null;
           if(dimensjon2 != null) {
                oldDimensjon2 = new dimensjon2Object();
                oldDimensjon2 = (dimensjon2Object) dimensjon2Dao.hent(ModelObject.DATA_EQUAL, dimensjon2.getDimensjon2id(), oldDimensjon2);
                
                oldDimensjon2.setNavn(dimensjon2.getNavn());
                oldDimensjon2.setAdresse1(dimensjon2.getAdresse1());
                oldDimensjon2.setAdresse2(dimensjon2.getAdresse2());
                oldDimensjon2.setPostnrid(dimensjon2.getPostnrid());
                oldDimensjon2.setPoststed(dimensjon2.getPoststed());
                oldDimensjon2.setTelefon(dimensjon2.getTelefon());
                oldDimensjon2.setTelefax(dimensjon2.getTelefax());
                return oldDimensjon2;
           }
           else {
               throw new NullPointerException("dimensjon1 is null: ImportScenarioAktivitet.update");
           }
        }
        
    /**
     * Keys are the import's column names and are case-sensitive; aktivitet supplies the primary
     * key.
     */
    private void initMapping() {
        map = new Hashtable();
        map.put("aktivitet", "dimensjon2id"); 
		map.put("Navn", "navn");
		map.put("Adresse1", "adresse1");
		map.put("Adresse2", "adresse2");
		map.put("Postnr", "postnrid");
		map.put("Poststed", "poststed");
		map.put("Telefon", "telefon");
                map.put("Telefax", "telefax");
    }
}
