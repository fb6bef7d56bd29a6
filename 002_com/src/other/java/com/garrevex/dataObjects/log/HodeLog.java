/*
 * Writes audit entries for a hodeObject through LogUtil, passing the hodeObject itself as the
 * target key. Several methods first read the database with a jData cursor to add context. They
 * close the cursor in a finally block, so it is released even when the query throws. The other
 * methods forward straight to one LogUtil call.
 */
package com.garrevex.dataObjects.log;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;

public class HodeLog {
    
    public static void logHode(hodeObject h) {
        jData d = new jData();
        try {
            d.query("select ordretypeid,kundeid from hode where hodeid="+h.getHodeid());
            if (d.gotoFirst()) {
                int ordretypeid = d.getPropertyint("ordretypeid");                
                
                // Compares the in-memory value with the stored row, so a CHANGE entry appears only
                // if this runs before the new value is saved. If no row exists for the id, nothing
                // is logged.
                if (h.getOrdretypeid() != ordretypeid)
                     LogUtil.createChangeLog(h, "ordretypeid", Integer.toString(h.getOrdretypeid()));                
            }                
        }finally {
            d.close();
        }
    }
    
    public static void logHodeForsendelse(hodeObject h,String format, String id) {
        LogUtil.createForsendelseLog(h,format,id);
    }

    public static void logHodeSave(hodeObject h) {
        jData d = new jData();
        try {
            int ant = 0;
            // ant stays 0 if the cursor yields no row. The message then reads 'F.belop ex.mva: '
            // followed by the belopeks value and ', Antall linjer: 0'.
            d.query("select count(*) as ant from linje where linje.hodeid="+h.getHodeid());
            if (d.gotoFirst()) {
                ant = d.getPropertyint("ant");                         
            }                
            LogUtil.createSaveLog(h,"hode","F.belop ex.mva: " + h.getBelopeks() +", Antall linjer: "+ ant);
        }finally {
            d.close();
        }
    }

    public static void logHodeCreate(hodeObject h) {
        jData d = new jData();
        try {
            int ant = 0;
            d.query("select count(*) as ant from linje where linje.hodeid="+h.getHodeid());
            if (d.gotoFirst()) {
                ant = d.getPropertyint("ant");                         
            }                
            LogUtil.createCreateLog(h,"hode","F.belop ex.mva: " + h.getBelopeks() +", Antall linjer: "+ ant);
        }finally {
            d.close();
        }        
    }

    public static void logHodeDelete(hodeObject h) {
        jData d = new jData();
        try {
            int ant = 0;
            d.query("select count(*) as ant from linje where linje.hodeid="+h.getHodeid());
            if (d.gotoFirst()) {
                ant = d.getPropertyint("ant");                         
            }                
            LogUtil.createDeleteLog(h,"hode","F.belop ex.mva: " + h.getBelopeks() +", Antall linjer: "+ ant);
        }finally {
            d.close();
        }        
    }    
    
    public static void logHodeFakturanr(hodeObject h) {
        LogUtil.createChangeLog(h,"fakturanr",Integer.toString(h.getFakturanr()));
    }

    public static void logHodeSplitt(hodeObject h,hodeObject h2) {
        // The entry is attached to the original h. h2 only supplies the id written into the
        // message.
        LogUtil.createSplittLog(h, "hode","Splittet ut til: "+h2.getHodeid());
    }
    public static void logHodePrint(String hodeid, String rapport) {
        // Takes the id as a string, so no loaded hodeObject is needed. 'hode' is used both as the
        // target table and as the type.
        LogUtil.createPrintLog("hode", hodeid, "hode", rapport);
    }
    
}
