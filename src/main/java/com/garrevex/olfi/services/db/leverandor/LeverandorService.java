/*
 * Saves and loads a supplier together with its merchandise rows, contact persons and bank
 * accounts, using LeverandorDTO to carry them. save writes the supplier, can delete child rows
 * whose ids are not in the DTO's lists, and then stamps each child with the supplier id and saves
 * it. get reads the supplier by id or takes a given object, then fills only the requested lists,
 * filtering bank accounts so that repeated account numbers or IBANs appear once. Contact persons
 * link to the supplier through their kundeid column when saving and when loading.
 */
package com.garrevex.olfi.services.db.leverandor;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.kontaktpersObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.varelevObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeverandorService {
    
    /**
     * Each delete flag works on its own: a false flag leaves rows in the database that are absent
     * from the DTO, while the children present in the DTO are saved in every case.
     */
    public static void save(LeverandorDTO dto, boolean deleteMerchandiseNotInList, boolean deleteContactPersonsNotInList, boolean deleteBankAccountsNotInList){
    
        // The supplier is saved first, and its id is read afterwards for every delete statement
        // and for stamping each child.
        EntityService.save(dto.getLeverandor());
        
        if(deleteMerchandiseNotInList){
            List<Integer> rowsToKeep = new ArrayList<>();
            for(varelevObject l:dto.getVarer()){
                rowsToKeep.add(l.getVarerlevid());
            }
            // we have a list, lets clean up
            try(jData sql = new jData()){
                // An empty list would produce "not in ()", so that case deletes all of the
                // supplier's merchandise rows instead.
                if(rowsToKeep.isEmpty()){
                    // no id's to save, so we must delete all rows
                    sql.queryUpdateInt("delete from varelev where leverandorid = "+dto.getLeverandor().getLeverandorid()+"");
                    
                } else {
                    // rows to keep, ge'me the Ids (strip the brackets from Arrays.toString)
                    String toString = Arrays.toString(rowsToKeep.toArray());
                    // Example: ids 3 and 7 give "[3, 7]", which is trimmed to "3, 7" and produces
                    // "... and varelevid not in (3, 7)".
                    toString = toString.substring(1, toString.length()-1);
                    sql.queryUpdateInt("delete from varelev where leverandorid = "+dto.getLeverandor().getLeverandorid()+" and varelevid not in ("+toString+")");
                }
            }
        }
        
        // Follows the merchandise pattern, but contact persons are matched on kundeid, which holds
        // the supplier id.
        if(deleteContactPersonsNotInList) { 
            List<Integer> rowsToKeep = new ArrayList<>();
            for(kontaktpersObject l:dto.getKontaktpersoner()) { 
                rowsToKeep.add(l.getKontaktpersid());
            }
            // we have a list, lets clean up
            try(jData sql = new jData()){
                if(rowsToKeep.isEmpty()){
                    // no id's to save, so we must delete all rows
                    sql.queryUpdateInt("delete from kontaktpers where kundeid = "+dto.getLeverandor().getLeverandorid()+"");
                    
                } else {
                    // rows to keep, ge'me the Ids (strip the brackets from Arrays.toString)
                    String toString = Arrays.toString(rowsToKeep.toArray());
                    toString = toString.substring(1, toString.length()-1);
                    sql.queryUpdateInt("delete from kontaktpers where kundeid = "+dto.getLeverandor().getLeverandorid()+" and kontaktpersid not in ("+toString+")");
                }
            }
        }
        // Follows the same pattern, except that SqlUtil.listToSqlListInStatement builds the id
        // list, and each delete statement is echoed to standard error before it runs.
        if(deleteBankAccountsNotInList) { 
            List<Integer> rowsToKeep = new ArrayList<>();
            for(bankkonto_leverandorObject l : dto.getBankAccounts()) { 
                rowsToKeep.add(l.getBankkonto_leverandor_id());
            }
            // we have a list, lets clean up
            try(jData sql = new jData()){
                if(rowsToKeep.isEmpty()){
                    // no id's to save, so we must delete all rows
                    System.err.println("Har ingen kontoer å beholde! sletter alt");
                    System.err.println("delete from bankkonto_leverandor where LEVERANDORID  = "+dto.getLeverandor().getLeverandorid()+"");
                    sql.queryUpdateInt("delete from bankkonto_leverandor where LEVERANDORID  = "+dto.getLeverandor().getLeverandorid()+"");
                    
                } else {
                    // rows to keep, ge'me the Ids
                    System.err.println("har kontoer å beholde sletter ukjente: ");
                    String listToSqlListInStatement = SqlUtil.listToSqlListInStatement(rowsToKeep, false);
                    System.err.println("delete from bankkonto_leverandor where LEVERANDORID = "+dto.getLeverandor().getLeverandorid()+" and BANKKONTO_LEVERANDOR_ID not in ("+listToSqlListInStatement+")");
                    sql.queryUpdateInt("delete from bankkonto_leverandor where LEVERANDORID = "+dto.getLeverandor().getLeverandorid()+" and BANKKONTO_LEVERANDOR_ID not in ("+listToSqlListInStatement+")");
                }
            }
        }
        // Children are saved only after the deletes, each receiving the supplier id first, so rows
        // that were kept and new rows both end up linked to this supplier.
        for(varelevObject l:dto.getVarer()) { 
            l.setLeverandorid(dto.getLeverandor().getLeverandorid());
            EntityService.save(l);
        }
        for(kontaktpersObject k:dto.getKontaktpersoner()) { 
            k.setKundeid(dto.getLeverandor().getLeverandorid());
            EntityService.save(k);
        }
        for(bankkonto_leverandorObject k:dto.getBankAccounts()) { 
            k.setLeverandorid(dto.getLeverandor().getLeverandorid());
            EntityService.save(k);
        }
    }
    
    public static LeverandorDTO get(int supplierId, boolean loadMerchandise, boolean loadContactPersons, boolean loadBankAccounts){
        // A null from EntityService.get passes through to the overload below, which then returns
        // null.
        return get(EntityService.get(leverandorObject.class, supplierId), loadMerchandise, loadContactPersons, loadBankAccounts);
    }

    public static LeverandorDTO get(leverandorObject localObject, boolean loadMerchandise, boolean loadContactPersons, boolean loadBankAccounts) {
        // A null supplier gives null rather than an empty DTO.
        if(localObject==null){
            return null;
        }
        LeverandorDTO leverandorDTO = new LeverandorDTO(localObject);
        // An id of 0 skips every child load, so a supplier without an id gets empty lists even
        // when loads are requested.
        if(loadMerchandise && localObject.getLeverandorid() != 0) {
            DBService<varelevObject> dbService = new DBService<>(varelevObject.class);
            dbService.addPersistentWhere("varelev.leverandorid = " + localObject.getLeverandorid());
            leverandorDTO.getVarer().addAll(dbService.getResult());
        }
        if(loadContactPersons && localObject.getLeverandorid() != 0) {
            DBService<kontaktpersObject> dbService = new DBService<>(kontaktpersObject.class);
            // Queries kundeid for the supplier id, matching how save stamps contact persons.
            dbService.addPersistentWhere("kontaktpers.kundeid = " + localObject.getLeverandorid());
            leverandorDTO.getKontaktpersoner().addAll(dbService.getResult());
        }
        
        if(loadBankAccounts && localObject.getLeverandorid() != 0) {
            DBService<bankkonto_leverandorObject> dbService = new DBService<>(bankkonto_leverandorObject.class);
            dbService.addPersistentWhere("kontaktpers.kundeid = "+ localObject.getLeverandorid());
            List<String> bkono = new ArrayList<>();
            List<String> iban = new ArrayList<>();

            List<bankkonto_leverandorObject> sync = new ArrayList<>();
            // Only these rows feed the result, checked in the order returned. A row is kept unless
            // it has neither an account number nor an IBAN, or repeats a value already seen.
            List<bankkonto_leverandorObject> all = EntityService.getAll(bankkonto_leverandorObject.class, "bankkonto_leverandor.LEVERANDORID="+localObject.getLeverandorid());
            // Example: rows A (account 1, no IBAN), B (account 1, IBAN X), C (no account, IBAN X)
            // and D (neither). A is kept and records 1. B is dropped for the repeated account but
            // still records X. C is then dropped for X, and D is dropped for having neither.
            for(bankkonto_leverandorObject obj: all){
                // assume we are good
                boolean use = true;
                // has bankaccount information
                if(obj.getBankkonto()==null || obj.getBankkonto().length()==0)  {
                    // no bank account information
                } else {
                    // bankaccount information is valid
                    if(bkono.contains(obj.getBankkonto())) {
                        // but, we have already been here, so on to the next!
                        use = false;
                    } else {
                        // or, this is the first time we got the beautifull bank account info ...
                        bkono.add(obj.getBankkonto()); // sign in!
                    }
                }
                
                // neither iban nor bank account information
                if((obj.getIban()==null || obj.getIban().length()==0) && (obj.getBankkonto() == null || obj.getBankkonto().length() ==0)) {
                    use = false;  
                }
                
                // An IBAN is recorded even when the row was already rejected for its account
                // number, so later rows with that IBAN are rejected too.
                if(obj.getIban()!= null && obj.getIban().length()!= 0) {
                        // skip duplicate iban
                        if (iban.contains(obj.getIban())) {
                            use = false;
                        } else {
                            iban.add(obj.getIban());
                        }
                }
                if(use){
                    sync.add(obj);
                }
            }
            leverandorDTO.getBankAccounts().addAll(sync);    
        }
        return leverandorDTO;
    }
}
