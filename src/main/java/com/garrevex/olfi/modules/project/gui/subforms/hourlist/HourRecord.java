/*
 * Wraps a timerObject as a table row. The constructor copies the entry's properties and adds
 * display strings that pair ids with names. For invoiced entries it also looks up the invoice
 * head, which gives the invoice number and the object that attachments hang on. getRecords
 * converts a whole list and shares two caches across its rows, so entries on the same invoice head
 * can reuse an earlier lookup. The single-argument constructor uses fresh caches, so nothing is
 * shared between calls.
 */
package com.garrevex.olfi.modules.project.gui.subforms.hourlist;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.timerObject;
import com.garrevex.db.DBService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class HourRecord extends timerObject {
    private String sectionIdAndName;
    private String activityIdAndName;
    private String userIdAndName;
    private String wageTypeIdAndName;
    /**
     * Stays 0 when the entry is not invoiced or when neither head is found.
     */
    private int invoiceNumber;
    /**
     * Public fields that HourListFactory's attachment finder reads; the constructor sets at most
     * one of the two, because the plain head is only looked up when no stat head was found.
     */
    public stathodeObject statheadObject;
    public hodeObject headObject;
    
    public static List<HourRecord> getRecords(List<timerObject> source) {
        List<HourRecord> list = new ArrayList<>(source.size());
        // Created on each call, so cached lookups last only for this one list.
        Map<Integer, hodeObject> headCache = new HashMap<>();
        Map<Pair<Integer, String>, stathodeObject> statCache = new HashMap<>();
        for(timerObject timer : source) {
            list.add(new HourRecord(timer, statCache, headCache));
        }
        return list;
    }
    
    /**
     * No-argument instance, which HourListFactory passes to the table factory together with the
     * records.
     */
    public HourRecord() {
        
    }
    
    public HourRecord(timerObject source) {
        this(source, new HashMap<>(), new HashMap<>() );
    }

    public HourRecord(timerObject source, Map<Pair<Integer, String>, stathodeObject> statCache, Map<Integer, hodeObject> headCache) {
        try {
            // Copies bean properties from the entry onto this object, so the getters below read
            // the copied values; on failure the error is logged and construction continues with
            // whatever was copied.
            BeanUtils.copyProperties(this, source);
        } catch (IllegalAccessException | InvocationTargetException ex) {
            Logger.getLogger(HourRecord.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // A null or empty section id leaves the field null; otherwise, for example, "A1" and
        // "Foundation" give "A1 - Foundation".
        if(getAvsnittid() != null && !getAvsnittid().isEmpty()) {
            sectionIdAndName = getAvsnittid() + " - " + getAvsnittnavn();
        }
        
        if(getAktivitetid() != null && ! getAktivitetid().isEmpty()) {
            activityIdAndName = getAktivitetid() + " - " + getAktivitetnavn();
        }
        
        if(source.getFakturert()) {
            // Stat heads are keyed by invoice head id and project id together, while plain heads
            // below are keyed by the head id alone.
            Pair<Integer, String> key = new Pair<>(source.getFakturert_hodeid(), source.getProsjektid());
            if(statCache.containsKey(key)) {
                stathodeObject cached = statCache.get(key);
                if(cached != null) {
                    this.statheadObject = cached;
                }
            }else {
                DBService<stathodeObject> statService = new DBService<>(stathodeObject.class);
                statService.addPersistentWhere("STATHODEID=" + source.getFakturert_hodeid() );
                statService.addPersistentWhere("PROSJEKTID", source.getProsjektid(), "=");
                List<stathodeObject> result = statService.getResult();
                // Only a single match is used and cached; zero or several matches leave
                // statheadObject null and are not cached, so a later row with the same key queries
                // again.
                if(result.size() == 1) {
                    statheadObject = result.get(0);
                    statCache.put(key, statheadObject);
                } 
            }
            // The plain head is looked up only when no stat head was found.
            if(statheadObject == null) { // not fetched from statheadObject
                if(headCache.containsKey(source.getFakturert_hodeid())) {
                    headObject = headCache.get(source.getFakturert_hodeid());
                } else {
                    DBService<hodeObject> headService = new DBService<>(hodeObject.class);
                    headService.addPersistentWhere("HODEID=" + source.getFakturert_hodeid());
                    List<hodeObject> heads = headService.getResult();
                    if(!heads.isEmpty()) {
                        headCache.put(source.getFakturert_hodeid(), heads.get(0));
                        headObject = heads.get(0);
                    }else {
                        // A miss is cached as null, so later rows with the same head id skip the
                        // query and keep headObject null.
                        headCache.put(source.getFakturert_hodeid(), null);
                    }
                }
            }
            // The stat head's invoice number takes precedence over the plain head's.
            if(statheadObject != null) {
                invoiceNumber = statheadObject.getFakturanr();
            }else if(headObject != null) {
                invoiceNumber = headObject.getFakturanr();
            }
        }
        // Built for every entry; by string concatenation, a null id or name shows up as "null" in
        // the text.
        userIdAndName = getSelgerid() + " - " + getSelgernavn();
        wageTypeIdAndName = getLonnsartid() + " - " + getLonnsartnavn();
    }

    public String getSectionIdAndName() {
        return sectionIdAndName;
    }

    public void setSectionIdAndName(String sectionIdAndName) {
        this.sectionIdAndName = sectionIdAndName;
    }

    public String getActivityIdAndName() {
        return activityIdAndName;
    }

    public void setActivityIdAndName(String activityIdAndName) {
        this.activityIdAndName = activityIdAndName;
    }

    public String getUserIdAndName() {
        return userIdAndName;
    }

    public void setUserIdAndName(String userIdAndName) {
        this.userIdAndName = userIdAndName;
    }

    public String getWageTypeIdAndName() {
        return wageTypeIdAndName;
    }

    public void setWageTypeIdAndName(String wageTypeIdAndName) {
        this.wageTypeIdAndName = wageTypeIdAndName;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }
    
}
