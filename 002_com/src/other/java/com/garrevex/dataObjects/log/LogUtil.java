/*
 * Builds one ziriuslogObject audit row per call and saves it at once through a new DBService for
 * ziriuslogObject. Every entry records the target table and id, the current Workbench user's
 * selgerid and navn, a fixed code for the kind of event and a free-text message. All but
 * createEventLog also set a type. Most methods take the target from an ObjectDataKey.
 * createPrintLog and createEventLog take plain strings, and the reskontroposter methods build the
 * id from an int. If Workbench.getUser() returned null, the getter call would throw
 * NullPointerException before anything is saved.
 */
package com.garrevex.dataObjects.log;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.dataObjects.ziriuslogObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;

public class LogUtil {
    
    /**
     * The vareid goes in the type column, with code PRICE_CHANGE. With old 10.50, new 12.00 and
     * antall 4, BigDecimal.toString keeps the scale, so the message is 'fra 10.50 , til 12.00 ,
     * antall 4'.
     */
    public static void createFifopriceChange(ObjectDataKey dbkey,BigDecimal oldvalue,BigDecimal newValue,BigDecimal antall,String vareid) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(vareid);
        l.setCode("PRICE_CHANGE");
        l.setMessage("fra "+oldvalue+" , til "+newValue +" , antall "+antall);       
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);

    }    
    
    /**
     * Stores only the new value, as text, with the field name as the type. The old value is not
     * kept, so a caller that logs only real changes has to compare before saving, as
     * HodeLog.logHode does.
     */
    public static void createChangeLog(ObjectDataKey dbkey,String field,String newValue) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("CHANGE");
        l.setMessage(newValue);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);

    }
    
    /**
     * Same layout as createChangeLog but with code SPLITT. HodeLog uses it to record the id of the
     * hodeObject a split produced.
     */
    public static void createSplittLog(ObjectDataKey dbkey,String field,String newValue) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("SPLITT");
        l.setMessage(newValue);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);

    }
    
    /**
     * Unlike the ObjectDataKey variants, the target table and id arrive as strings, so a print can
     * be logged from an id alone.
     */
    public static void createPrintLog(String table,String id,String field,String newValue) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( table);
        l.setTargetid(id);
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("PRINT");
        l.setMessage(newValue);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);

    }
    
    /**
     * The field argument becomes the type. HodeLog passes its format argument here and its id
     * argument as the message.
     */
    public static void createForsendelseLog(ObjectDataKey dbkey,String field,String message) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("FORSENDELSE");
        l.setMessage(message);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);

    }    

    /**
     * SAVE, DELETE and CREATE entries share this shape and differ only in code, so the code column
     * alone tells them apart.
     */
    public static void createSaveLog(ObjectDataKey dbkey,String field,String message) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("SAVE");
        l.setMessage(message);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);
    }

    public static void createDeleteLog(ObjectDataKey dbkey,String field,String message) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("DELETE");
        l.setMessage(message);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);
    }    
    
    /**
     * EventType is stored in the target table column and no type is set. These rows carry only the
     * target, the user, code EVENT and the message.
     */
    public static void createEventLog(String EventType,String ID,String message) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable(EventType);
        l.setTargetid(ID);
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setCode("EVENT");
        l.setMessage(message);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);
    }        

    public static void createCreateLog(ObjectDataKey dbkey,String field,String message) {
        ziriuslogObject l = new ziriuslogObject();
        l.setTargettable( dbkey.getTable());
        l.setTargetid(dbkey.getDbkey());
        l.setUserid(Workbench.getUser().getSelgerid());
        l.setUsername(Workbench.getUser().getNavn());        
        l.setType(field);
        l.setCode("CREATE");
        l.setMessage(message);
        
        DBService dbService = new DBService<>(ziriuslogObject.class);
        dbService.lagre(l);
    }

    /**
     * The target is the reskontroposter row, and both type and code are Complaint. With old
     * 200.00, new 150.00 and reason 'damaged', the message is '(200.00 -> 150.00): damaged'.
     */
    public static void createComplaintAmountChangeLog(final BigDecimal newAmount, final BigDecimal oldAmount,
                                           final int reskontroId, final String reason){
        ziriuslogObject logEntry = new ziriuslogObject();
        logEntry.setTargettable("reskontroposter");
        logEntry.setTargetid(Integer.toString(reskontroId));
        logEntry.setUserid(Workbench.getUser().getSelgerid());
        logEntry.setUsername(Workbench.getUser().getNavn());
        logEntry.setType("Complaint");
        logEntry.setCode("Complaint");
        logEntry.setMessage("(" + oldAmount + " -> " + newAmount + "): " + reason);
        new DBService<>(ziriuslogObject.class).lagre(logEntry);
    }

    /**
     * The message holds only the new flag, as 'Changed to: true' or 'Changed to: false'.
     */
    public static void createRemitChanged(final boolean remittert, final int reskontroposterid){
        ziriuslogObject logEntry = new ziriuslogObject();
        logEntry.setTargettable("reskontroposter");
        logEntry.setTargetid(Integer.toString(reskontroposterid));
        logEntry.setUserid(Workbench.getUser().getSelgerid());
        logEntry.setUsername(Workbench.getUser().getNavn());
        logEntry.setType("RemittedChanged");
        logEntry.setCode("RemittedChanged");
        logEntry.setMessage("Changed to: " + remittert);
        new DBService<>(ziriuslogObject.class).lagre(logEntry);
    }



}
