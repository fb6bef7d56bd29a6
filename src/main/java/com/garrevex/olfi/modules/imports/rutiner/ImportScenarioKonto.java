/*
 * Imports account rows from a scenario result set into the konto table through a DBService bound
 * to kontoObject. Constructing an instance first builds the shared column-name map if no instance
 * has done so yet, then deletes every row from konto, so each import run starts from an empty
 * table. Each call to insertNewRecord turns one result-set row into a new model. It renames each
 * column through the map, converts the value by the target field's declared SQL type, and saves
 * the model with lagre without checking for an existing row.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.kontoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Hashtable;

public class ImportScenarioKonto extends Import{

    /**
     * Maps scenario column names to kontoObject field names; shared by all instances and filled
     * once by initMapping.
     */
    private static Hashtable map;
    private DBService kontoDao;
    
    public ImportScenarioKonto() {
        if(map == null){
            initMapping();
        }
        
        

        kontoDao = new DBService<kontoObject>(kontoObject.class);
        // Runs after the DAO is created, so creating a second instance partway through an import
        // would remove rows already saved.
        deleteKontoTable();
    }
    
    @Override
    public boolean insertNewRecord(java.sql.ResultSet resultSet) {

  
            // Called before any column is read, so every setValue below targets the model that ny
            // prepares for this row.
            kontoDao.ny();

          
            try {
                int ant = resultSet.getMetaData().getColumnCount();

                for(int i=0; i<ant; i++){               
                    String name = resultSet.getMetaData().getColumnName(i+1);

                    try{
                        // Columns without a map entry are skipped; the lookup is exact, so case
                        // and punctuation must match, e.g. "Navn" but not "navn".
                        String objectName = (String)map.get(name);
                        if(objectName != null){

                            // A SQL NULL column leaves the field at whatever the new model holds.
                            if(resultSet.getObject(i+1) != null){

                                // A mapped field missing from getFelttyper yields null here, so
                                // type.equals throws and the per-column catch reports it before
                                // moving on to the next column.
                                String type = (String)kontoDao.getFelttyper().get(objectName);
                                
                                if(type.equals("int") || type.equals("bigint")){
                                    // An empty string is skipped rather than passed to getInt.
                                    if(resultSet.getString(name).length() != 0){
                                        kontoDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                    }
                                }
                                else if(type.equals("varchar") || type.equals("char")){
                                    kontoDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                                }
                                else if(type.equals("tinyint")){
                                    kontoDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
                                    
                                    // For these five fields the boolean just set is replaced: the
                                    // column is read as an int and passed through convert, so 0 or
                                    // 1 become false and any other number true. If getInt fails,
                                    // the catch fires and the getBoolean value stays.
                                    if(objectName.equals("avdeling") || objectName.equals("dimensjon1")
                                            || objectName.equals("dimensjon2") || objectName.equals("mengde")
                                            || objectName.equals("prosjekt")){
                                        
                                        kontoDao.getPresentation().getModel(objectName).setValue(convert(resultSet.getInt(name)));
                                    }
                                }
                                else if(type.equals("decimal")){
                                    String b = resultSet.getString(name);
                                    // Comma decimal separators become dots for BigDecimal, e.g.
                                    // "1234,50" becomes 1234.50; any other non-numeric text makes
                                    // the constructor throw and the column is skipped.
                                    b=b.replace(',', '.');
                                    kontoDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
                                }
                                else{
                                    System.err.println(type);
                                }
                            }
                        }
                    }
                    catch (Exception e) {
                        // Only this column is lost; the loop goes on and the record is still
                        // saved.
                        e.printStackTrace();
                    }

                }
                

                kontoObject konto = (kontoObject)kontoDao.getModel();
                boolean success = false;
                
                kontoDao.getPresentation().resetChanged();
                // Saved as a new row without the exists check the other importers use, since the
                // constructor has already emptied the table.
                success = kontoDao.lagre(konto);
                
                if(!success) System.err.println("Gikk feil under lagre - kan oppdatere hvis ønskelig! ");
                
                return success;
            }
            catch (Exception e) {
                    // Failures outside the per-column catch, such as reading metadata or saving,
                    // end up here and the method returns false.
                    e.printStackTrace();
            }
        
        return false;
    }
    
    /**
     * Maps 0 and 1 to false and every other value, including -1 or 2, to true.
     */
    private boolean convert(int value){
        boolean result = true;
        
        if(value == 0 || value == 1) result = false;
        
        return result;
    }
    
    /**
     * Removes every row of konto; jdata is closed in finally even when the statement throws, and
     * the exception still propagates out of the constructor.
     */
    private void deleteKontoTable(){
        jData jdata = new jData();

        try {
            jdata.queryUpdateInt("DELETE FROM konto");
        }
        finally {
            jdata.close();
        }
    }
    
    // Mapper scenario-feltnavn til feltnavn i kontoobjektet
    private void initMapping(){

            // Later puts for keys already present (avd-def, pro-def, obj-def, akt-def, pro-grl)
            // write the same value again, so the map ends with 22 entries.
            map = new Hashtable();

            map.put("kontonr", "kontoid");
            map.put("Navn", "navn");
            map.put("res-bal", "resultatbalanse");
            map.put("rapgruppe", "rapportgruppeid");
            map.put("reskontro", "reskontrotype");
            map.put("momskode", "mvabehandlingskode");
            map.put("avdeling", "avdeling");
            map.put("prosjekt", "prosjekt");
            map.put("objekt", "dimensjon1");
            map.put("aktivt", "dimensjon2");
            map.put("mengde", "mengde");
            map.put("sru-kod1", "srukode1");
            map.put("sru-kod2", "srukode2");
            map.put("sru-kod3", "srukode3");
            map.put("avd-def", "defaultavdeling");
            map.put("pro-def", "defaultprosjekt");
            map.put("obj-def", "defaultdimensjon1");
            map.put("akt-def", "defaultdimensjon2");
            map.put("sort1", "kontosort1id");
            map.put("sort2", "kontosort2id");
            map.put("reg-kod", "direkteforing");
            map.put("pro-grl", "forhfradrag");
            map.put("avd-def", "defaultavdeling");
            map.put("pro-def", "defaultprosjekt");
            map.put("obj-def", "defaultdimensjon1");
            map.put("akt-def", "defaultdimensjon2");
            map.put("pro-grl", "forhfradrag");

    }
}
