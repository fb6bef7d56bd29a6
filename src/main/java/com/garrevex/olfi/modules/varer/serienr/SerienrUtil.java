/*
 * Provides static helpers for serial numbers stored on varefifo rows. They list unselected serial
 * numbers of a merchandise, optionally per storage or per order line, check whether a serial
 * number exists, pick a free fifo row without a serial number and reserve serial numbers for an
 * order line. Queries go either through DBService conditions or through raw SQL on jData. In the
 * raw SQL, string values pass through escapeSql, and every jData is closed in a finally block.
 */
package com.garrevex.olfi.modules.varer.serienr;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.fifo;
import com.garrevex.olfi.modules.lager.fifoUtils;
import com.garrevex.olfi.modules.lager.lager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class SerienrUtil {

    // Escapes backslashes and doubles single quotes so the value can be placed inside an SQL string literal
    static String escapeSql(String value) {
        // Null passes through unchanged.
        if (value == null) {
            return null;
        }
        // For example, a'b becomes a''b and a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Returns fifo rows of the merchandise that are not yet selected (serienr_selected 0) and
     * carry a non-empty serial number. Rows without one are dropped after the query.
     */
    public static List<varefifoObject> getSerienr(String vareid) {
        List<varefifoObject> list = new ArrayList<>();
        DBService<varefifoObject> vareFifoService = new DBService<>(varefifoObject.class);
        vareFifoService.addPersistentWhere("vareid", vareid, "=");
        vareFifoService.addPersistentWhere("serienr_selected", 0, "=");
        List<varefifoObject> models = vareFifoService.getResult();
        for (varefifoObject vareFifo : models) {
            if (vareFifo.getSerienrid() == null || vareFifo.getSerienrid().length() == 0) {
                continue;
            }
            list.add(vareFifo);
        }
        return list;
    }

    /**
     * Same filter, limited to one storage id.
     */
    public static List<varefifoObject> getSerienr(String vareid, int lagerid) {
        List<varefifoObject> list = new ArrayList<>();
        DBService<varefifoObject> vareFifoService = new DBService<>(varefifoObject.class);
        vareFifoService.addPersistentWhere("vareid", vareid, "=");
        vareFifoService.addPersistentWhere("lagerid", lagerid, "=");
        vareFifoService.addPersistentWhere("serienr_selected", 0, "=");
        List<varefifoObject> models = vareFifoService.getResult();
        for (varefifoObject vareFifo : models) {
            if (vareFifo.getSerienrid() == null || vareFifo.getSerienrid().length() == 0) {
                continue;
            }
            list.add(vareFifo);
        }
        return list;
    }

    /**
     * Returns serial-numbered fifo rows tied to this line's merchandise, head and line ids,
     * whether selected or not. An unsaved line with id 0 yields an empty list without querying.
     */
    public static List<varefifoObject> getSerienrForLinje(linjeObject linje) {
        List<varefifoObject> list = new ArrayList<>();
        if (linje.getLinjeid() == 0) {
            return list;
        }
        DBService<varefifoObject> vareFifoService = new DBService<>(varefifoObject.class);
        vareFifoService.addPersistentWhere("vareid", linje.getVareid(), "=");
        vareFifoService.addPersistentWhere("hodeid", linje.getHodeid(), "=");
        vareFifoService.addPersistentWhere("linjeid", linje.getLinjeid(), "=");

        List<varefifoObject> models = vareFifoService.getResult();
        for (varefifoObject vareFifo : models) {
            if (vareFifo.getSerienrid() == null || vareFifo.getSerienrid().length() == 0) {
                continue;
            }
            list.add(vareFifo);
        }
        return list;
    }

    /**
     * Looks up the merchandise of the fifo row and delegates to the string overload; an unknown id
     * gives an empty array.
     */
    public static String[] getListOfFreeSerienr(int varefifoid) {
        jData jdata = new jData();
        String vnr = "";
        try {
            jdata.query("select vareid from varefifo where varefifoid=" + varefifoid);
            if (jdata.gotoFirst()) {
                vnr = jdata.getPropertyNotNull("vareid");
            } else {
                return new String[0];
            }
        } finally {
            jdata.close();
        }
        return getListOfFreeSerienr(vnr);

    }

    /**
     * Returns the unselected serial numbers of the merchandise sorted by serienrid, or an empty
     * array when there are none. Unlike getSerienr, rows with an empty serial number are not
     * filtered out here.
     */
    public static String[] getListOfFreeSerienr(String vareid) {
        jData jdata = new jData();
        String[] retur = new String[0];
        try {
            jdata.query("select serienrid from varefifo where vareid = '" + escapeSql(vareid) + "' and serienr_selected=0 order by serienrid");
            if (jdata.gotoFirst()) {
                List<String> serienrList = new ArrayList<>();
                do {
                    serienrList.add(jdata.getPropertyString("serienrid"));

                } while (jdata.gotoNext());
                retur = new String[serienrList.size()];
                for (int i = 0; i < serienrList.size(); i++) {
                    retur[i] = serienrList.get(i);
                }
            }
        } finally {
            jdata.close();
        }

        return retur;
    }

    /**
     * Takes the serial numbers of the first fifo rows, up to the line's quantity, marks the line
     * as picked and swaps those serial numbers onto it. A line without a head id first gets the
     * head's id.
     */
    public static void reserverSerienr(hodeObject hode, linjeObject linje, List<varefifoObject> fifos) {
        if (linje.getHodeid() == 0) {
            linje.setHodeid(hode.getHodeid());
        }
        List<String> serienrList = new ArrayList<>();
        BigDecimal ant = linje.getAntall();
        BigDecimal ny = BigDecimal.ZERO;
        for (varefifoObject vareFifo : fifos) {
            // ny counts the rows seen, and compareTo != 1 keeps a row while ny <= ant. With antall
            // 2 and three fifo rows, the first two serial numbers are used and the third is
            // skipped.
            ny = ny.add(BigDecimal.ONE);
            if (ny.compareTo(ant) != 1) {
                serienrList.add(vareFifo.getSerienrid());
            }
        }
        lager.setLinjeTilPlukket(linje, false, lager._ALLE, false);
        fifo.swapSerienrVare(hode, linje, serienrList, true);
    }

    /**
     * True when any fifo row of the merchandise has this serial number, whether selected or not.
     */
    public static boolean doSerienrExist(String vareid, String serienr) {
        jData d = new jData();
        try {
            d.query("SELECT 1 FROM varefifo WHERE VAREID = '" + escapeSql(vareid) + "' AND SERIENRID = '" + escapeSql(serienr) + "'");
            if (!d.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Same check, limited to one storage.
     */
    public static boolean doSerienrExist(String vareid, String serienr, int lagerid) {
        jData d = new jData();
        try {
            d.query("SELECT 1 FROM varefifo WHERE VAREID = '" + escapeSql(vareid) + "' AND SERIENRID = '" + escapeSql(serienr) + "' AND LAGERID=" + lagerid);
            if (!d.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            d.close();
        }
    }

    /**
     * Checks the serial number history table instead of varefifo, across all merchandise.
     */
    public static boolean doSerienrExist(String serienr) {
        jData d = new jData();
        try {
            d.query("SELECT 1 FROM serienrhistorikk WHERE SERIENR = '" + escapeSql(serienr) + "'");
            return d.gotoFirst();
        } finally {
            d.close();
        }
    }

    /**
     * True when a fifo row with this serial number is bound to the given line id.
     */
    public static boolean doSerienrExistOnLinje(String serienr, int linjeid) {
        jData d = new jData();
        try {
            d.query("SELECT 1 FROM varefifo WHERE serienrid = '" + escapeSql(serienr) + "' and linjeid=" + linjeid);
            return d.gotoFirst();
        } finally {
            d.close();
        }
    }

    /**
     * A record id of 0 from fifoUtils means there is no free fifo row without a serial number, and
     * null is returned. Otherwise the row is loaded by that id.
     */
    public static varefifoObject getLedigVarefifoUtenSerienr(String vareid) {
        int ledigFifoRecordIDUtenSerienr = fifoUtils.getLedigFifoRecordIDUtenSerienr(vareid);
        if (ledigFifoRecordIDUtenSerienr == 0) {
            return null;
        }
        return fifoUtils.getFifoRecord(ledigFifoRecordIDUtenSerienr);

    }

    /**
     * Storage-limited variant with the same rule that an id of 0 means none.
     */
    public static varefifoObject getLedigVarefifoUtenSerienr(String vareid, int lagerid) {
        int ledigFifoRecordIDUtenSerienr = fifoUtils.getLedigFifoRecordIDUtenSerienr(vareid, lagerid);
        if (ledigFifoRecordIDUtenSerienr == 0) {
            return null;
        }
        return fifoUtils.getFifoRecord(ledigFifoRecordIDUtenSerienr);

    }
}
