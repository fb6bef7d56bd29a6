/*
 * Summarises a whole sync run: when it ran, who ran it, the session, the order the handlers ran
 * in, and for each handler the counts and error texts per operation type. Both nested maps key
 * their inner level by ReceiptType.name(), so stored keys are constant names, not display labels.
 */
package com.garrevex.olfi.services.fakturaweb.sync;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.core.util.xml.XMLSerialization;
import com.garrevex.olfi.services.fakturaweb.sync.receipt.SyncReceiptManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SyncReceipt {
    
    private Date syncDate = new Date();
    private String syncUser;
    private String sessionId;
    
    /**
     * Handler names in the order they ran. The hash maps below keep no order, so this list is the
     * only record of sequence.
     */
    private List<String> handlerOrder = new ArrayList<String>();
    private Map<String, Map<String, Integer>> records = new HashMap<String, Map<String, Integer>>();
    private Map<String, SetMap<String, String>> exceptions = new HashMap<String, SetMap<String, String>>();

    public List<String> getHandlerOrder() {
        return handlerOrder;
    }

    public void setHandlerOrder(List<String> handlerOrder) {
        this.handlerOrder = handlerOrder;
    }
    
    public Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(Date syncDate) {
        this.syncDate = syncDate;
    }

    public String getSyncUser() {
        return syncUser;
    }

    public void setSyncUser(String syncUser) {
        this.syncUser = syncUser;
    }

    /**
     * Creates the handler's inner map on first use. A later call for the same type overwrites the
     * earlier count rather than adding to it.
     */
    public void setCount(String handler, ReceiptType type, Integer count) {
        Map<String, Integer> get = records.get(handler);
        if(get==null) {
            get =  new HashMap<String, Integer>();
            records.put(handler, get);
        }
        get.put(type.name(),count);
    }
    
    /**
     * Returns null both for an unknown handler and for a type never counted, so the result cannot
     * tell the two apart.
     */
    public Integer getCount(String handler, ReceiptType type) {
        Map<String, Integer> get = records.get(handler);
        if(get==null) {
            return null;
        }
        return get.get(type.name());
    }

    public void addError(String handler, ReceiptType type, String message) {
        
        SetMap<String, String> get = exceptions.get(handler);
        if(get==null) {
            get =  new SetMap<String, String>();
            exceptions.put(handler, get);
        }
        
        get.add(type.name(),message);
    }

    /**
     * Only the throwable's string form from SyncReceiptManager is kept, not the object itself.
     */
    public void addError(String handler, ReceiptType type, Throwable exception) {
        
        SetMap<String, String> get = exceptions.get(handler);
        if(get==null) {
            get =  new SetMap<String, String>();
            exceptions.put(handler, get);
        }
        
        get.add(type.name(),SyncReceiptManager.throwableToString(exception));
    }

    /**
     * Reading has a side effect: for an unknown handler, an empty per-handler map is created and
     * stored before the lookup.
     */
    public Set<String> getError(String handler, ReceiptType type) {
        SetMap<String, String> get = exceptions.get(handler);
        if(get==null) {
            get =  new SetMap<String, String>();
            exceptions.put(handler, get);
        }
        return get.get(type.name());
    }

    public Map<String, Map<String, Integer>> getRecords() {
        return records;
    }

    public void setRecords(Map<String, Map<String, Integer>> records) {
        this.records = records;
    }

    public Map<String, SetMap<String, String>> getExceptions() {
        return exceptions;
    }

    public void setExceptions(Map<String, SetMap<String, String>> exceptions) {
        this.exceptions = exceptions;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    
    
    /**
     * Sets count 2144 for handler "test" and type unspecified, prints the XML from
     * XMLSerialization, parses it back and prints the count read from the copy.
     */
    public static void main(String[] args) {
        SyncReceipt syncReceipt = new SyncReceipt();
        syncReceipt.setSyncDate( new Date() );
        syncReceipt.setSyncUser( "test" );
        syncReceipt.setCount( "test",  ReceiptType.unspecified ,2144);
        
        byte [] xmlFromBean = XMLSerialization.getXMLFromBean( syncReceipt );
        System.out.println("toxml: \n"+ new String( xmlFromBean ));
        SyncReceipt objectFromXML = (SyncReceipt) XMLSerialization.getObjectFromXML( xmlFromBean );
        System.out.println( objectFromXML.getCount("test", ReceiptType.unspecified) );
        
    }
    
}
