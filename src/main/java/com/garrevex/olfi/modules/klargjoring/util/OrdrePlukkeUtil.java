/*
 * Holds order checks used before an order moves on in picking. One check is whether every
 * serial-numbered item line has a serial number chosen. The other is whether every line has an
 * SSCC package assigned for customers whose package label type needs it, and it can yield a
 * message for the user. The database checks use jData queries that are closed in finally blocks.
 */
package com.garrevex.olfi.modules.klargjoring.util;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.report.ReportEvents;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

public class OrdrePlukkeUtil {
    /**
     * Codes for the customer's package label type as returned by KundeUtils.getPackageLabelType.
     * Only PACKAGELABELTYPE_SSCC_forpakning triggers the SSCC check below.
     */
    public static final int PACKAGELABELTYPE_Ingen = 0;
    public static final int PACKAGELABELTYPE_Ordre_Etikett = 1;
    public static final int PACKAGELABELTYPE_SSCC_Etikett = 2;
    public static final int PACKAGELABELTYPE_SSCC_forpakning = 3;
    
    
    
    /**
     * Returns true straight away when serial numbers are not delegated manually. Otherwise it
     * returns false if any stock line of the order is for an item with SERIENR=1 and still has
     * serienr_selected=0.
     */
    public static boolean isSerienrValgtPaaAlleVarer(hodeObject h)  {
        if (!OrderVisualController.isManuallyDelegateSeriesNumber()) {
            return true;
        }
        jData d = new jData();
        try {
             d.query(" SELECT 1 " +
                    "  FROM varefifo, varer " +
                    "  where varer.vareid=varefifo.vareid " +
                    "  and varer.SERIENR=1 " +
                    "  and varefifo.serienr_selected=0 " +
                    "  and hodeid=" + h.getHodeid());
            if (!d.gotoFirst()) {
                return true;
            }
            return false;
        } finally {
            d.close();
        }
    }

    /**
     * Returns an empty string unless a "FORSENDELSE" report is configured for this status move and
     * some line lacks an SSCC package. In that case it returns a message quoting the report list
     * with its newlines turned into "; ". Exceptions are printed and yield the empty string.
     */
    public static String checkForSSCCForpakning (hodeObject hode, int fromstatus, int tilstatus, int statusFinal){
        String info = "";
        try {
            String rapportListDefinedInOrdreFlytt = ReportEvents.getIFrapportDefinedInOrdreFlytt("FORSENDELSE", "Følgeseddel forsendelse", fromstatus, tilstatus, statusFinal);
            if (!rapportListDefinedInOrdreFlytt.equals("") && !checkForSSCCForpakningValgtPaaAlleVarerForKunde(hode)) {
                info = ("\"" + "Følgeseddel forsendelse".trim() + "\"" + " finnes for ordre i status:  " + "\"" + rapportListDefinedInOrdreFlytt.replaceAll("\n", "; ").trim() + "\" " + " , men ikke alle varerlinjer har fått tildelt SSCC forpakning");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } 
        return info;
    }    

    /**
     * Only customers with label type 3 are checked. For them, any stock line with a null or zero
     * FRAKT_SSCC_ID gives false, and an exception also gives false. Every other label type gives
     * true.
     */
    public static boolean checkForSSCCForpakningValgtPaaAlleVarerForKunde(hodeObject h)  {        
        try {
            int packageLabelType = KundeUtils.getPackageLabelType(h.getKundeid());
            if (packageLabelType == OrdrePlukkeUtil.PACKAGELABELTYPE_SSCC_forpakning) {
                jData d = new jData();
                try {
                     d.query(" select 1 " +
                            " from varefifo " +
                            "  where hodeid = "+h.getHodeid() +
                            "  and ifnull(FRAKT_SSCC_ID, 0) = 0 " +
                            " limit 1");
                    if (!d.gotoFirst()) {
                        return true;
                    }                
                    return false;
                } finally {
                    d.close();
                }
            }
        } catch (Exception ex) {
            return false;
        }
        return true;
    }    

}
