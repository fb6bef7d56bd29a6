/*
 * Reads who last changed an order head row in the hode table and when, and decides whether an
 * in-memory hodeObject has been saved by another user since it was loaded. Each method opens its
 * own jData, runs one query keyed on hodeid, reads the first row and closes the connection in a
 * finally block, so a missing row or early return still closes it. isChanged compares the row's
 * endretav and endretdato with the current Workbench user and the object's own endretdato.
 */
package com.garrevex.olfi.modules.ordre;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.Date;

public class OrderConcurrentUtil {

    public static Date getOrderChangedDate(int hodeId) {
        jData jdata = new jData();

        try {
            jdata.query("select endretdato from hode where hodeid="
                    + hodeId);
            if (!jdata.gotoFirst()) {
                return null;
            }
            Timestamp ts = jdata.getPropertyTimeStamp("endretdato");
            if (ts == null) {
                return null;
            }
            LocalDateTime ldt = ts.toLocalDateTime();
            // The stored wall-clock time is read as Oslo local time rather than the JVM's default
            // zone, so the returned Date is the instant that time means in Oslo.
            ZonedDateTime osloTime = ldt.atZone(ZoneId.of("Europe/Oslo"));
            return Date.from(osloTime.toInstant());
        } finally {
            jdata.close();
        }
    }

    public static String getOrderChangedBy(int hodeId) {
        jData jdata = new jData();

        try {
            jdata.query("select endretav from hode where hodeid="
                    + hodeId);
            if (!jdata.gotoFirst()) {
                return null;
            }
            return jdata.getPropertyString("endretav");
        } finally {
            jdata.close();
        }
    }

    public static String getOrderChangedByAsUserName(int hodeId) {
        // The raw endretav value, which is null when no row exists, is passed to getSelgerNavn to
        // turn the seller id into a name.
        return RecordNameUtil.getSelgerNavn(getOrderChangedBy(hodeId));
    }

    public static boolean isChanged(hodeObject h) {
        // An object without a dbkey has never been stored, so no other user can have changed it.
        if (h.getDbkey() == null) {
            return false;
        }
        //if changed by another user than current user return true else return false
        jData jdata = new jData();

        try {
            jdata.query("select hodeid,fakturanr, endretav,endretdato,ordretypeid, fakturatype from hode where hodeid="
                    + h.getHodeid());
            if (!jdata.gotoFirst()) {
                return false;
            }
            // A head whose local hodeid is 0 counts as changed once the matching row carries a
            // nonzero fakturanr.
            if (h.getHodeid() == 0 && (jdata.getPropertyint("fakturanr") != 0)) {
                return true;
            }
            // A row with no recorded editor, or one last saved by the current seller (compared
            // ignoring case), is never reported as changed.
            if (jdata.getPropertyString("endretav")==null||jdata.getPropertyString("endretav").equalsIgnoreCase(Workbench.getUser().getSelgerid())) {
                return false;
            }

            // The millisecond values are compared, so any save after the object was loaded moves
            // endretdato and makes this return true.
            if (jdata.getPropertyTimeStamp("endretdato")==null||jdata.getPropertyTimeStamp("endretdato").getTime() == h.getEndretdato().getTime()) {
                return false;
            } else {
                return true;
            }
        } finally {
            jdata.close();
        }
    }

}
