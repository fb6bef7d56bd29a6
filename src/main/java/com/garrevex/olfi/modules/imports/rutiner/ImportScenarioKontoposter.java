/*
 * Imports ledger postings from a scenario result set into kontoposter, inserting new rows and
 * updating those whose kontoposterid already exists. The constructor builds the shared column map
 * once and creates the DBService. insertNewRecord then fills a new model column by column,
 * converting each value by the field's declared SQL type, with date strings going through
 * parseScenarioDate and amounts through BigDecimal. Unlike the other scenario importers, a failing
 * column aborts the whole record. For existing rows, update copies the imported values onto the
 * stored posting and recomputes grlsats_std from its mvakode.
 */
package com.garrevex.olfi.modules.imports.rutiner;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.mva.MvaUtil;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Hashtable;

public class ImportScenarioKontoposter extends Import {

    
    /**
     * Shared by all instances and built by the first constructor; maps 23 scenario columns to
     * kontoposterObject fields.
     */
    private static Hashtable map;
    private DBService kontoposterDao;
    
    /**
     * Starts as the construction time and is overwritten by each parsed datetime, so across calls
     * it holds the last date read.
     */
    private Date date;

    public ImportScenarioKontoposter() {
        if(map == null) {
            initMapping();
        }
        
        date = new Date();
    
        kontoposterDao = new DBService<kontoposterObject>(kontoposterObject.class);
    }
    
    @Override
    public boolean insertNewRecord(java.sql.ResultSet resultSet) {

        // Change tracking is reset before ny here, whereas the account-code and warehouse
        // importers reset it just before saving.
        kontoposterDao.getPresentation().resetChanged();
        kontoposterDao.ny();

        // The model is taken once, before the columns are read; the exists check and the save
        // below use this same reference.
        kontoposterObject kontopost = (kontoposterObject)kontoposterDao.getModel();
        
        try {
            int ant = resultSet.getMetaData().getColumnCount();

            for(int i=0; i<ant; i++){

                String name = resultSet.getMetaData().getColumnName(i+1);

                try {                    
                    String objectName = (String)map.get(name);
                    
                    if(objectName != null){
                        
                        if(resultSet.getObject(i+1) != null){
                            
                            String type = (String)kontoposterDao.getFelttyper().get(objectName);

                            if(type.equals("int") || type.equals("bigint")){
                                // Empty strings are skipped so getInt is never asked to parse
                                // them.
                                if(resultSet.getString(name).length() != 0){
                                    kontoposterDao.getPresentation().getModel(objectName).setValue(resultSet.getInt(name));
                                }
                            }
                            else if(type.equals("varchar") || type.equals("char")){
                                kontoposterDao.getPresentation().getModel(objectName).setValue(resultSet.getString(name));
                            }
                            else if(type.equals("tinyint")){
                                kontoposterDao.getPresentation().getModel(objectName).setValue(resultSet.getBoolean(name));
                            }
                            else if(type.equals("decimal")){
                                String b = resultSet.getString(name);
                                if(b.length() == 0){
                                    // An empty amount skips the column through continue, leaving
                                    // the field unset instead of failing in BigDecimal.
                                    continue;
                                }
                                
                                // Comma separators become dots, e.g. "-250,75" becomes -250.75.
                                b = b.replace(',', '.');
                                kontoposterDao.getPresentation().getModel(objectName).setValue(new BigDecimal(b));
                            }
                            else if(type.equals("datetime")){
                                String dateString = resultSet.getString(name);
                                // Empty date strings leave the field unset; anything else goes
                                // through parseScenarioDate.
                                if(dateString != null && !dateString.equals("")){
                                    date = parseScenarioDate(dateString);

                                    kontoposterDao.getPresentation().getModel(objectName).setValue(date);
                                }
                            }
                            else {
                                System.out.println(type);
                            }     
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    // Any failing column, such as a malformed amount, returns false at once and
                    // the posting is not saved.
                    return false;
                }                    
            }
            
            boolean success = false;
            
            // kontoposterid is the key: new ids are inserted as built, and known ids go through
            // update.
            if(!exists(kontopost.getKontoposterid(), "kontoposterid", kontopost.getTable())){
                success = kontoposterDao.lagre(kontopost);
            }
            else{
                success = kontoposterDao.lagre(update(kontopost));
            }
            
            if(!success) System.out.println("Gikk feil under lagre - kan oppdatere hvis ønskelig!");
            
            return success;
        }
        catch(Exception e){
            // Errors outside the column loop are printed to standard output and the posting
            // reports false.
            System.out.println("Exception in ImportScenarioKontoposter.insertNewRecord(): " + e);
        }           

        return false;
    }

    /**
     * Two sentinel inputs are replaced before parsing. "99.99.9999" is formatted from the fixed
     * string "20990101" and "00.00.0000" from "19000101". Any other string, e.g. "15.03.2008", is
     * parsed with the dd.MM.yyyy pattern.
     */
    private Date parseScenarioDate(String scenarioDate){
        Date parsedDate = null;

        if(scenarioDate.equals("99.99.9999")){
            parsedDate = DateFormatter.format("20990101");
        }
        else if(scenarioDate.equals("00.00.0000")){
            parsedDate = DateFormatter.format("19000101");
        }
        else{
            parsedDate = DateFormatter.format(scenarioDate, "dd.MM.yyyy");
        }
        
        return parsedDate;
    }
    
    /**
     * Loads the stored posting by its id, converted to a string, copies every imported field
     * except the id onto it and returns it for saving; a null argument throws
     * NullPointerException.
     */
    private Model update(kontoposterObject kontopost) {
        kontoposterObject oldKontopost = null;
        
        if(kontopost != null){
            oldKontopost = new kontoposterObject();
            
            oldKontopost = (kontoposterObject)kontoposterDao.hent(ModelObject.DATA_EQUAL, new Integer(kontopost.getKontoposterid()).toString(), oldKontopost);
 
            oldKontopost.setKontoid(kontopost.getKontoid());
            
            oldKontopost.setForing(kontopost.getForing());
            oldKontopost.setForingsaar(kontopost.getForingsaar());
            oldKontopost.setForingsperiode(kontopost.getForingsperiode());
            oldKontopost.setForingsdato(kontopost.getForingsdato());
            oldKontopost.setBilagsnr(kontopost.getBilagsnr());
            oldKontopost.setArt(kontopost.getArt());
            oldKontopost.setTekst(kontopost.getTekst());
            oldKontopost.setAvdeling(kontopost.getAvdeling());
            oldKontopost.setProsjekt(kontopost.getProsjekt());
            oldKontopost.setDimensjon1(kontopost.getDimensjon1());
            oldKontopost.setDimensjon2(kontopost.getDimensjon2());
            // Must come before the next statement, which derives grlsats_std from the mvakode just
            // set on the stored object.
            oldKontopost.setMvakode(kontopost.getMvakode());

            // Settes automatisk
            oldKontopost.setGrlsats_std(MvaUtil.getStandardGrlSats(oldKontopost.getMvakode()));            
            
            oldKontopost.setMvaprosent(kontopost.getMvaprosent());
            oldKontopost.setMengde(kontopost.getMengde());
            oldKontopost.setBelop(kontopost.getBelop());
            oldKontopost.setMotkontotype(kontopost.getMotkontotype());
            
            try{
                // Numeric references are normalised through int, e.g. "00123" is stored as "123".
                // Null, non-numeric or out-of-range text falls to the catch and is kept unchanged.
                int u = Integer.parseInt(kontopost.getReferansenr());
                oldKontopost.setReferansenr(u+"");
            }
            catch(Exception e){
                oldKontopost.setReferansenr(kontopost.getReferansenr());
            }
            oldKontopost.setMotkontonr(kontopost.getMotkontonr());
            oldKontopost.setIngmvabelop(kontopost.getIngmvabelop());
            oldKontopost.setUtgmvabelop(kontopost.getUtgmvabelop());
            oldKontopost.setGrlsats(kontopost.getGrlsats());
            
            return oldKontopost;
        }
        else{
            throw new NullPointerException("ImportScenarioKontoposter.update: kontopost is null");
        }   
            
    }
    

    private void initMapping(){
        map = new Hashtable();
        
        // The column named kontoid supplies the posting's own id, while konto supplies the kontoid
        // field.
        map.put("kontoid", "kontoposterid");
        map.put("konto", "kontoid");
        map.put("foring", "foring");
        map.put("f-aar", "foringsaar");
        map.put("f-per", "foringsperiode");
        map.put("dato", "foringsdato");
        map.put("bilag", "bilagsnr");
        map.put("art", "art");
        map.put("tekst", "tekst");
        map.put("avdeling", "avdeling");
        map.put("prosjekt", "prosjekt");
        map.put("objekt", "dimensjon1");
        map.put("aktivitet", "dimensjon2");
        map.put("mvakd", "mvakode");
        map.put("mvapro", "mvaprosent");
        map.put("mengde", "mengde");
        map.put("belop", "belop");
        map.put("motkonto-kode", "motkontotype");
        map.put("motkonto-nr", "motkontonr");
        map.put("refnr", "referansenr");
        map.put("ingmva", "ingmvabelop");
        map.put("utgmva", "utgmvabelop");
        map.put("sats", "grlsats");
    }                   
}
