/*
 * Imports account codes from a scenario result set through a DBService bound to kontokodeObject,
 * inserting new rows and updating existing ones. The constructor fills the shared column map once
 * and, unlike the account importer, leaves the table untouched. insertNewRecord copies each
 * mapped, non-null column into a new model by the field's declared type. It then uses the
 * inherited exists check on kontokodeid to choose between saving the model as is and saving the
 * stored row after update has copied the imported values onto it.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kontokodeObject;
import com.garrevex.db.DBService;

import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioKontokode extends Import {
    private DBService kontokodeDao;
    
    /**
     * Maps scenario column names to kontokodeObject field names; shared by all instances and built
     * by the first constructor call.
     */
    private static Hashtable map;
    
    public ImportScenarioKontokode(){
        if(map == null){
            initMapping();
        }

        kontokodeDao = new DBService<kontokodeObject>(kontokodeObject.class);
    }
    
    @Override
    public boolean insertNewRecord(java.sql.ResultSet resultSet) {
        kontokodeDao.ny();
        
        try {
            int ant = resultSet.getMetaData().getColumnCount();

            for(int i=0; i<ant; i++){
                String name = resultSet.getMetaData().getColumnName(i+1);

                try{
                    // Unmapped columns are ignored; keys such as "Kjøp-pl" must match the column
                    // name character for character.
                    String objectName = (String)map.get(name);
                    if(objectName != null) {

                        if(resultSet.getObject(i+1) != null){

                            // Only int, bigint, varchar, char and tinyint are written. Any other
                            // declared type is printed, and a field absent from getFelttyper
                            // throws into the per-column catch; either way the field stays unset.
                            String type = (String)kontokodeDao.getFelttyper().get(objectName);
                                
                            if(type.equals("int") || type.equals("bigint")){
                                if(resultSet.getString(name).length() != 0){
                                    kontokodeDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                }
                            }
                            else if(type.equals("varchar") || type.equals("char")){
                                kontokodeDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));                                        
                            }
                            else if(type.equals("tinyint")){
                                // Unlike the account importer, tinyint values are read as strings
                                // and converted by the inherited getBooleanValue.
                                kontokodeDao.getPresentation().getModel(objectName).setValue(getBooleanValue(resultSet.getString(name)));
                            }
                            else{
                                System.err.println(type);
                            }
                        }
                    }
                }
                catch (Exception e) {
                    // A failing column is reported and skipped; the rest of the row is still
                    // saved.
                    e.printStackTrace();
                }

            }

            kontokodeObject kontokode = (kontokodeObject)kontokodeDao.getModel();
            boolean success = false;
                
            // The key decides between insert and update: a kontokodeid already in the table sends
            // the save through update, which returns the stored row carrying the new values.
            if(!exists(kontokode.getKontokodeid(), "kontokodeid", kontokode.getTable())){                
                kontokodeDao.getPresentation().resetChanged();
                success = kontokodeDao.lagre(kontokode);
            }
            else{
                kontokodeDao.getPresentation().resetChanged();
                success = kontokodeDao.lagre(update(kontokode));
            }

            if(!success) System.err.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");

            return success;
        }
        catch (Exception e) {
            // Any exception from the exists check, update or lagre lands here, and the record
            // reports false.
            e.printStackTrace();
        }

        return false;
    }
    
    /**
     * Loads the stored row by kontokodeid into a fresh object and copies the 16 non-key imported
     * fields onto it, so the saved object is the stored one with the imported values; a null
     * argument throws NullPointerException.
     */
    private Model update(kontokodeObject kontokode) {
        kontokodeObject oldKontokode = null;
        
        if(kontokode != null){
            oldKontokode = new kontokodeObject();
            
            // If hent returns null, the setters below throw and the outer catch in insertNewRecord
            // makes it return false.
            oldKontokode = (kontokodeObject)kontokodeDao.hent(ModelObject.DATA_EQUAL, kontokode.getKontokodeid(), oldKontokode);
            
            oldKontokode.setNavn(kontokode.getNavn());
            oldKontokode.setSalgpliktig(kontokode.getSalgpliktig());
            oldKontokode.setSalgpliktigeu(kontokode.getSalgpliktigeu());
            oldKontokode.setSalgpliktigandre(kontokode.getSalgpliktigandre());
            oldKontokode.setSalgfritt(kontokode.getSalgfritt());
            oldKontokode.setSalgfritteu(kontokode.getSalgfritteu());
            oldKontokode.setSalgfrittandre(kontokode.getSalgfrittandre());
            oldKontokode.setSalgvareforbruk(kontokode.getSalgvareforbruk());
            oldKontokode.setSalgbeholdningsendr(kontokode.getSalgbeholdningsendr());
            oldKontokode.setSalgrabattpliktig(kontokode.getSalgrabattpliktig());
            oldKontokode.setSalgrabattfritt(kontokode.getSalgrabattfritt());
            oldKontokode.setKjoppliktig(kontokode.getKjoppliktig());
            oldKontokode.setKjoppliktigeu(kontokode.getKjoppliktigeu());
            oldKontokode.setKjopfritt(kontokode.getKjopfritt());
            oldKontokode.setKjopfritteu(kontokode.getKjopfritteu());
            oldKontokode.setKjopvarer(kontokode.getKjopvarer());

            return oldKontokode;
        }
        else{
            throw new NullPointerException("ImportScenarioKontokode.update: lager is null");
        }            
    }
    
    /**
     * Public, unlike in the other importers, so calling it again replaces the shared map with a
     * new one holding the same 17 entries.
     */
    public void initMapping(){
            map = new Hashtable();

            map.put("Kontokode", "kontokodeid");
            map.put("Navn", "navn");
            map.put("Salg-pl", "salgpliktig");
            map.put("Salg-pl-eu", "salgpliktigeu");
            map.put("Salg-pl-andre", "salgpliktigandre");
            map.put("Salg-fri", "salgfritt");
            map.put("Salg-fri-eu", "salgfritteu");
            map.put("Salg-fri-andre", "salgfrittandre");
            map.put("Salg-vareforbr", "salgvareforbruk");
            map.put("Salg-beh-endr", "salgbeholdningsendr");
            map.put("Salg-rab-pl", "salgrabattpliktig");
            map.put("Salg-rab-fri", "salgrabattfritt");
            map.put("Kjøp-pl", "kjoppliktig");
            map.put("Kjøp-pl-eu", "kjoppliktigeu");
            map.put("Kjøp-fri", "kjopfritt");
            map.put("Kjøp-fri-eu", "kjopfritteu");
            map.put("Kjøp-varer", "kjopvarer");

    }
}
