package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.util.Date;

public class OrderConcurrentUtil {
    /**
     * Returns the stored change time of the order, or null if there is no such hodeid. A stored
     * null timestamp also gives null.
     */
    public static Date getOrderChangedDate(int hodeId) {
        jData jdata = new jData();
        try {
            jdata.query("select endretdato from hode where hodeid=" + hodeId);
            if (!jdata.gotoFirst()) {
                return null;
            }
            if (jdata.getPropertyTimeStamp("endretdato") == null) {
                return null;
            }
            return new Date(jdata.getPropertyTimeStamp("endretdato").getTime());
        } finally {
            jdata.close();
        }

    }

    public static String getOrderChangedBy(int hodeId) {
        jData jdata = new jData();
        try {
            jdata.query("select endretav from hode where hodeid=" + hodeId);
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("endretav");
        } finally {
            jdata.close();
        }
    }

    /**
     * Resolves the seller name of the last editor; the id may be null when the order is missing.
     */
    public static String getOrderChangedByAsUserName(int hodeId) {
        return RecordNameUtil.getSelgerNavn(getOrderChangedBy(hodeId));
    }

    /**
     * vil sjekke endret dato til ordren i fht vs object. hvis den er forskjellig
     * fra feil
     *
     * @param h
     */
    public static boolean isChanged(hodeObject h) {
        // ingen grunn å sjekke om objektet ikke er inne
        if (h.getDbkey() == null) {
            return false;
        }

        jData jdata = new jData();
        try {
            jdata.query("select hodeid,fakturanr, endretav,endretdato,ordretypeid, fakturatype from hode where hodeid=" + h.getHodeid());

            if (!jdata.gotoFirst()) {
                // ingen treff...
                return false;
            }

            // A header with id 0 that still matches a row holding an invoice number counts as a
            // conflict.
            if ( h.getHodeid()==0 && jdata.getPropertyint("fakturanr") !=0){
                //ny order men treffer allerede en ordre!!!!...
                return true;
            }

            // er det da noe jeg kan sjekke mot?
            if (jdata.getPropertyString("endretav") != null && !jdata.getPropertyString("endretav").equalsIgnoreCase(Workbench.getUser().getSelgerid())) {
                // ok her kan det bli rot
                if (jdata.getPropertyTimeStamp("endretdato") != null && jdata.getPropertyTimeStamp("endretdato").getTime() != h.getEndretdato().getTime()) {
                    return true;
                }
            }
        } finally {
            jdata.close();
        }

        return false;
    }
}
