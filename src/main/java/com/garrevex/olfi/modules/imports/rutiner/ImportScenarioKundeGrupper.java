/*
 * Imports customer groups from a scenario result set into the kundegruppe1 table through a
 * DBService bound to kundegruppe1Object. The constructor builds the two-entry column map once.
 * insertNewRecord copies the text columns into a new model. Then, by the inherited exists check on
 * kundegruppe1id, it either saves the model as a new row or saves the stored row after update has
 * copied the name onto it.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kundegruppe1Object;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Leser ikke inn kundegruppe2 fra scenario
 */
public class ImportScenarioKundeGrupper extends Import {
    
    private static Hashtable map;
    private DBService kundegruppe1DAO;
    
    public ImportScenarioKundeGrupper(){
        if(map == null){
            initMapping();
        }        

        kundegruppe1DAO = new DBService<kundegruppe1Object>(kundegruppe1Object.class);
    }
    
    @Override
    public boolean insertNewRecord(java.sql.ResultSet resultSet) {
        
            kundegruppe1DAO.getPresentation().resetChanged();
            kundegruppe1DAO.ny();

            kundegruppe1Object kundegruppe1 = (kundegruppe1Object)kundegruppe1DAO.getModel();
            
            try {
                int ant = resultSet.getMetaData().getColumnCount();

                for(int i = 0; i < ant; i++){               
                    String name = resultSet.getMetaData().getColumnName(i+1);

                    try{
                        // Only "kundegr" and "Navn" are mapped; every other column is ignored.
                        String objectName = (String)map.get(name);
                        
                        if(objectName != null){

                            if(resultSet.getObject(i+1) != null){
                                
                                String type = (String)kundegruppe1DAO.getFelttyper().get(objectName);
                                
                                // Only text types are written. A mapped field of any other
                                // declared type is printed and left unset, and a field missing
                                // from getFelttyper throws and is reported with the column name.
                                if(type.equals("varchar") || type.equals("char")){
                                    kundegruppe1DAO.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                                }
                                else {
                                    System.out.println(type);
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        // The failure is printed and the next column is read; the group is still
                        // saved.
                        System.out.println(name + "  " + e);
                    }
                }

                boolean success = false;
                
                // An existing kundegruppe1id sends the save through update instead of a fresh
                // insert.
                if(!exists(kundegruppe1.getKundegruppe1id(), "kundegruppe1id", kundegruppe1.getTable())){
                    success = kundegruppe1DAO.lagre(kundegruppe1);
                }
                else{
                    success = kundegruppe1DAO.lagre(update(kundegruppe1));
                }
                
                if(!success) System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
                
                return success;
            }
            catch (Exception e) {
                System.out.println(e);
            }        
        
        return false;
    }
    
    /**
     * Loads the stored group by id and overwrites only its name; for a null argument it returns
     * null instead of throwing.
     */
    private Model update(kundegruppe1Object kundegruppe1) {
        kundegruppe1Object oldKundegruppe1 = null;
        
        if(kundegruppe1 != null){
            oldKundegruppe1 = new kundegruppe1Object();
            
            oldKundegruppe1 = (kundegruppe1Object)kundegruppe1DAO.hent(ModelObject.DATA_EQUAL, kundegruppe1.getKundegruppe1id(), oldKundegruppe1);
            
            oldKundegruppe1.setNavn(kundegruppe1.getNavn());
        }
        
        return oldKundegruppe1;
    }
    
    private void initMapping(){
        map = new Hashtable();

        map.put("kundegr", "kundegruppe1id");
        map.put("Navn", "navn");
    }

}
