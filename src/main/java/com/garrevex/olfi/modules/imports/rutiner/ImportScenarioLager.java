/*
 * Imports warehouses from a scenario result set into the lager table, inserting new ones and
 * updating existing ones by lagerid. The constructor only builds the shared column map.
 * insertNewRecord creates a new DBService for each record and fills a fresh model from the mapped
 * non-null columns. It then chooses between lagre on that model and lagre on the stored row
 * returned by update.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.lagerObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioLager extends Import {
    
    /**
     * Maps scenario column names to lagerObject field names; shared across instances and filled on
     * the first construction.
     */
    private static Hashtable map;
    /**
     * Reassigned on every insertNewRecord call, so it holds only the service of the most recent
     * record.
     */
    private DBService lagerDao;
    
    /**
     * Initialiserer en omdanning fra scenario-databasen sine feltnavn til BB
     */
    public ImportScenarioLager() {
        // The null check skips rebuilding the map when an earlier instance has already filled it.
        if(map == null){
            initMapping();
        }
    }
    
    @Override
    public boolean insertNewRecord(java.sql.ResultSet resultSet) {
        
        lagerDao = new DBService<lagerObject>(lagerObject.class);
        lagerDao.ny();

        try {
            int ant = resultSet.getMetaData().getColumnCount();

            for(int i = 0; i < ant; i++){
                String name = resultSet.getMetaData().getColumnName(i+1);

                try {
                    
                    String objectName = (String)map.get(name);
                    if(objectName != null){

                        if(resultSet.getObject(i+1) != null){

                            String type = (String)lagerDao.getFelttyper().get(objectName);

                            // Only plain int is converted here, not bigint as in the other
                            // importers; such fields fall to the printout branch.
                            if(type.equals("int")){
                                if(resultSet.getString(name).length() != 0){
                                    lagerDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                }
                            }
                            else if(type.equals("varchar") || type.equals("char")){
                                lagerDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                            }
                            else {
                                System.out.println(type);
                            }
                        }
                    }
                }
                catch(Exception e){
                    // Column errors are printed with the column name, and the rest of the row
                    // still imports.
                    System.out.println(name + "  " + e);
                }
            }

            lagerObject lager = (lagerObject) lagerDao.getModel();

            // The initial true is always replaced by the result of one of the two saves.
            boolean success = true;
                
            // lagerid decides the path: an id already present is saved through update.
            if(!exists(lager.getLagerid(),"lagerid", lager.getTable())){                
                lagerDao.getPresentation().resetChanged();
                success = lagerDao.lagre(lager);
            }
            else{
                lagerDao.getPresentation().resetChanged();
                success = lagerDao.lagre(update(lager));                
            }

            if(!success) System.out.println("Gikk feil under lagring!");
            
            return success;
        }
        catch(Exception e){
            System.out.println(e);
        }
        
        return false;
    }
    
    /**
     * Henter eksisterende post og oppdaterer den med verdiene fra lager
     * @param lager
     * @return Oppdatert objekt fra databasen
     */
    private Model update(lagerObject lager) {
                
        lagerObject oldLager = null;
        
        if(lager != null){
            oldLager = new lagerObject();
            
            // The id is converted to a string for the lookup; if hent yields null, the setters
            // below throw and insertNewRecord returns false.
            oldLager = (lagerObject)lagerDao.hent(ModelObject.DATA_EQUAL, Integer.toString(lager.getLagerid()), oldLager);
            
            oldLager.setNavn(lager.getNavn());
            oldLager.setAdresse1(lager.getAdresse1());
            oldLager.setAdresse2(lager.getAdresse2());
            oldLager.setPostnrid(lager.getPostnrid());
            oldLager.setPoststed(lager.getPoststed());
            oldLager.setKontaktperson(lager.getKontaktperson());
            oldLager.setTelefon(lager.getTelefon());
            oldLager.setTelefax(lager.getTelefax());
        }
        else{
            throw new NullPointerException("ImportScenarioLager.update: lager is null");
        }        
        
        return oldLager;
    }
    
    /**
     * Nine columns are mapped, among them "sjef" to kontaktperson and "postnr" to postnrid.
     */
    private void initMapping(){
        map = new Hashtable();

        map.put("lager", "lagerid");
        map.put("Navn", "navn");
        map.put("adr1", "adresse1");
        map.put("adr2", "adresse2");
        map.put("postnr", "postnrid");
        map.put("poststed", "poststed");
        map.put("sjef", "kontaktperson");
        map.put("tlf", "telefon");
        map.put("fax", "telefax");
    }
}
