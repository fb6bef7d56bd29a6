/*
 * Builds a storage report with one row per storage location and merchandise, and a table to show
 * it. getRows fills a single map keyed by location id and lowercased merchandise id from three
 * queries, all filtered the same way by merchandise id, merchandise group and supplier: fifo lines
 * split into order, available and in-storage amounts; purchase lines at stage 3 due by a delivery
 * date; and delivered sales for that date's year and the year before. Every query adds into the
 * row for its key, so one row sums all sources. finalPass then adds merchandise details, storage
 * name, labels and min/max ordering settings. Query errors are logged and leave partial totals.
 */
package com.garrevex.olfi.modules.varer.report.storagereport;

import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.dataObjects.varefifohistorikkObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.services.cache.DBServiceCache;
import com.garrevex.olfi.services.cache.StorageForLocationCache;
import com.garrevex.olfi.services.cache.StorageNameCache;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StorageReportBuilder {

    /**
     * The two loads must run before the loop, because rows can be created by either of them and
     * each row needs its final pass once all its sums are in place. vareid and varegruppeid must
     * be non-null, since every query builder trims them, and latestDeliveryDate must be non-null
     * for the history load.
     */
    public static List<StorageReportRow> getRows(String vareid, String varegruppeid, int leverandorid,
            Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        // De-normalize values into location-merchandise table from fifo and history tables
        Map<Pair<Integer, String>, StorageReportRow> lagerMerchRow = new HashMap<>();
        loadFifoData(lagerMerchRow, vareid, varegruppeid, leverandorid, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        loadHistoryData(lagerMerchRow, vareid, varegruppeid, leverandorid, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        
        // Add names to all rows
        new StorageForLocationCache();
        // A single merchandise cache is shared by all rows, so repeated merchandise ids across
        // locations reuse one lookup object.
        DBServiceCache<String, varerObject> dbServiceCache = new DBServiceCache<>("vareid", varerObject.class);
        
        List<StorageReportRow> rows = new ArrayList<>(lagerMerchRow.values());
        for (StorageReportRow r : rows) {
            // The row's own lagerid, set when the row was created from its key, is passed as the
            // storage id.
            finalPass(r, r.getLagerid(), dbServiceCache);
        }
        
        return rows;
    }
    
    /**
     * Rows are loaded first and then handed to the table factory together with a recipe. The
     * recipe fixes the visible column order, the header group each column belongs to and the
     * columns offered in the filter pane.
     */
    public static GarrevexTable<StorageReportRow> createTable(String vareid, String varegruppeid, int leverandorid, 
            Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        List<StorageReportRow> rows = getRows(vareid, varegruppeid, leverandorid, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        
        // The recipe name is the key its persisted table settings are stored under.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("storageReport2");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
                "merchandiseIdAndName",
                "soldThisYearCount",
                "soldThisYearValue",
                "soldLastYearCount",
                "soldLastYearValue",
                "totalStorageCount", // Totalt på lager - antall
                "orderReservedCount", // Reservert til salgsordre - antall
                "orderShippedCount", // Levert (ikke fakturert) - antall
                "orderAvailableCount", // Tilgjengelig på lager - antall
                "purchaseTotalCount",
                "purchaseReservedCount",
                "purchaseReservedValue",
                "enhetsalg", //Enhetsalg
                "minbestilling", //Min Bestillingsmengde
                "maxbestilling", //Maks Bestillingsmengde
                "bestillantall"
        ));
        // Columns without an entry here have no header group; several columns share one group name
        // so that they sit under a common header.
        Map<String, String> columnGroup = garrevexTablePersistableRecipe.getColumnGroup();
        columnGroup.put("vareid", "Varedetaljer");
        columnGroup.put("varenavn", "Varedetaljer");
        columnGroup.put("soldThisYearCount", "I år");
        columnGroup.put("soldThisYearValue", "I år");        
        columnGroup.put("soldLastYearCount", "I Fjor");
        columnGroup.put("soldLastYearValue", "I Fjor");
        columnGroup.put("orderReservedCount", "Ordre");
        columnGroup.put("orderShippedCount", "Ordre");
        columnGroup.put("orderAvailableCount", "Ordre");
        columnGroup.put("purchaseTotalCount", "Innkjøp");
        columnGroup.put("purchaseReservedCount", "Innkjøp");
        columnGroup.put("purchaseReservedValue", "Innkjøp");
        
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(
                "merchandiseIdAndName",
                "storageIdAndName"));
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(garrevexTablePersistableRecipe, StorageReportRow.class);

        GarrevexTable<StorageReportRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new StorageReportRow());
        return createTable;
    }

    private static BigDecimal add(BigDecimal x, BigDecimal y) {
        // Null counts as zero on both sides, so a never-set total can be accumulated directly:
        // add(null, 5) gives 5 and add(null, null) gives 0.
        return notNull(x).add(notNull(y));
    }

    private static BigDecimal notNull(BigDecimal input) {
        if (input == null) {
            return BigDecimal.ZERO;
        }
        return input;
    }

    /**
     * setTemplate runs before the label strings are built because those strings read row fields
     * such as the group and name. When the merchandise id is not in the cache, the row keeps its
     * raw sums, still gets its storage and labels, and its min/max order fields are left
     * untouched.
     */
    private static void finalPass(StorageReportRow r, int lagerid, DBServiceCache<String, varerObject> merchandiseCache) {

        varerObject merchandise = merchandiseCache.get(r.getVareid());
        
        if (merchandise != null)
            r.setTemplate(merchandise);
        
        
        r.setStorageId(lagerid);
        r.setStorageName(StorageNameCache.getInstance().getName(lagerid));
        r.setStorageIdAndName(r.getStorageId() + " - " + r.getStorageName());
        
        // A null or empty group id gives the label "Ingen" rather than a string such as " - null".
        if (r.getVaregruppeid() != null && !r.getVaregruppeid().isEmpty()) {
            r.setMerchandiseGroupIdAndName(r.getVaregruppeid() + " - " + r.getVaregruppenavn());
        } else {
            r.setMerchandiseGroupIdAndName("Ingen");
        }
        r.setMerchandiseIdAndName(r.getVareid() + " - " + r.getVarenavn());
        
        //Max Min
        if (merchandise != null) {
            setMaxMin(r, r.getStorageId());
        }
    }

    /**
     * Reads ordering settings for one merchandise at one location from varer_bestilling and copies
     * them into the row. Only the first matching row is used. SQL nulls become 0, and intValue
     * drops any fraction, so 2.7 is stored as 2. No match, or any exception, sets all three fields
     * to 0, and the connection is closed in every case.
     */
    public static void setMaxMin(StorageReportRow r, int lagerid) {
        String q;

        jData sql = new jData();
        try {
            if (r != null) {
                // The merchandise id is bound as a parameter, while the location id is written
                // into the SQL text.
                q = "select vareid, lagerid, enhetid,min_bestilling, max_bestilling, bestill_antall from varer_bestilling where vareid = ? and lagerid=" + lagerid ;
                ResultSet rs = sql.queryPreparedStatment(q, new Object[]{r.getVareid()});
                
                if (rs.first()) {

                    BigDecimal minValue = notNull(rs.getBigDecimal("min_bestilling"));
                    BigDecimal maxValue = notNull(rs.getBigDecimal("max_bestilling"));
                    BigDecimal orderValue = notNull(rs.getBigDecimal("bestill_antall"));
                    
                    r.setMinbestilling(minValue.intValue());
                    r.setMaxbestilling(maxValue.intValue());
                    r.setBestillantall(orderValue.intValue());
 
                } else {
                    r.setMinbestilling(0);
                    r.setMaxbestilling(0);
                    r.setBestillantall(0);
                }
            }
        } catch (Exception e) {
            r.setMinbestilling(0);
            r.setMaxbestilling(0);
            r.setBestillantall(0);
        } finally {
            sql.close();
        }
    }

    private static BigDecimal multiply(BigDecimal x, BigDecimal y) {
        return notNull(x).multiply(notNull(y));
    }

    // Values for the vareid/varegruppeid placeholders of the search parameters, in query order
    private static List<Object> searchValues(String vareid, String varegruppeid) {
        List<Object> values = new ArrayList<>();
        // Blank filters add no value, which keeps this list aligned with the placeholders the
        // query builders add only for non-blank filters. For example, vareid " X " with
        // varegruppeid "" gives ["X"]. The supplier filter is written into the SQL as a literal,
        // so it never appears here.
        if (!vareid.trim().equals("")) {
            values.add(vareid.trim());
        }
        if (!varegruppeid.trim().equals("")) {
            values.add(varegruppeid.trim());
        }
        return values;
    }

    /**
     * Order data runs before purchase data, but both only add into rows, so the order of the two
     * calls does not change the totals.
     */
    private static void loadFifoData(Map<Pair<Integer, String>, StorageReportRow> locationMerchRow, String vareid,
            String varegruppeid, int leverandorid, Date latestDeliveryDate, boolean useConfirmedDeliveryDate,
            int shippedStatus) {
        loadOrderData(locationMerchRow, vareid, varegruppeid, leverandorid, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        loadPurchaseData(locationMerchRow, vareid, varegruppeid, leverandorid, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
    }

    private static void loadOrderData(Map<Pair<Integer, String>, StorageReportRow> lagerMerchRow, String vareid,
            String varegruppeid, int leverandorid, Date latestDeliveryDate, boolean useConfirmedDeliveryDate,
            int shippedStatus) {
        try {
            jData sql = new jData();
            try {
                // Each non-blank filter adds an "and" condition on varer; a supplier id of 0 or
                // less adds nothing.
                String searchParameters
                        = (vareid.trim().equals("") ? "" : " and varer.VAREID = ?")
                        + (varegruppeid.trim().equals("") ? "" : " and varer.VAREGRUPPEID = ?")
                        + (leverandorid > 0 ? " and varer.LEVERANDORID = " + leverandorid : "");
                // The conditions are wrapped in a correlated subquery so the varer filters apply
                // to each fifo line. With only supplier 12 given, this yields " where
                // varefifo.VAREID = ( select vareid from varer where varer.vareid =
                // varefifo.VAREID and varer.LEVERANDORID = 12 )". This query has no other where
                // clause, so the fragment starts with "where", and with no filters at all every
                // fifo line is read.
                searchParameters = searchParameters.trim().equals("")
                        ? "" : " where varefifo.VAREID = ( select vareid from varer where varer.vareid = varefifo.VAREID " + searchParameters.trim() + " )";

                // Grouping by hodeid as well as merchandise and location gives one result row per
                // order, plus one for lines without an order, so each can be classified
                // separately. The value is the sum of cost price times quantity.
                String query =
                        "SELECT \n" +
                        " varefifo.VAREID as merchandise,\n" +
                        " varefifo.LAGERID as lagerid,\n" +
                        " varefifo.hodeid as orderId,\n" +
                        " SUM(varefifo.KOSTPRIS * varefifo.ANTALL) AS value,\n" +
                        " SUM(varefifo.ANTALL) AS count,\n" +
                        " hode.ORDRETYPEID as ordreType,\n" +
                        " varefifo.INNKJOPSTATUS as purchaseStage\n" +
                        "FROM\n" +
                        " varefifo\n" +
                        "left outer join hode on varefifo.HODEID=hode.HODEID\n" +
                        " " + searchParameters.trim() +
                        " GROUP BY\n" +
                        " varefifo.hodeid,\n" +
                        " varefifo.VAREID, \n" +
                        " varefifo.LAGERID";

                Object[] params = searchValues(vareid, varegruppeid).toArray();
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        // Result rows with a null merchandise id are skipped, because building a
                        // key lowercases the id.
                        if (rs.getString("merchandise") != null) {
                            StorageReportRow row = getOrCreateRow(lagerMerchRow, rs);
                            int orderId = rs.getInt("orderId");
                            // getInt reads SQL NULL as 0. Fifo lines with no hodeid, which come
                            // through the outer join without a matching hode row, therefore fall
                            // into the available branch.
                            if (orderId > 0) { // Its an order
                                row.setOrderTotalCount(add(row.getOrderTotalCount(), rs.getBigDecimal("count")));
                                row.setOrderTotalValue(add(row.getOrderTotalValue(), rs.getBigDecimal("value")));
                                // Order types at or above shippedStatus go to the reserved totals,
                                // and lower types go to the shipped totals. A missing hode row
                                // reads as type 0.
                                if (rs.getInt("ordreType") >= shippedStatus) {
                                    row.setOrderReservedCount(add(row.getOrderReservedCount(), rs.getBigDecimal("count")));
                                    row.setOrderReservedValue(add(row.getOrderReservedValue(), rs.getBigDecimal("value")));
                                } else {
                                    row.setOrderShippedCount(add(row.getOrderShippedCount(), rs.getBigDecimal("count")));
                                    row.setOrderShippedValue(add(row.getOrderShippedValue(), rs.getBigDecimal("value")));
                                }
                            } else { // Not tied to an order
                                row.setOrderAvailableCount(add(row.getOrderAvailableCount(), rs.getBigDecimal("count")));
                                row.setOrderAvailableValue(add(row.getOrderAvailableValue(), rs.getBigDecimal("value")));
                            }
                            
                            // Everything except purchase stage 3 counts as in storage
                            if (rs.getInt("purchaseStage") != 3) {
                                // Count and value go into the storage total regardless of which
                                // order branch above was taken. For example, 5 units with no order
                                // plus 2 units on an order give available 5, reserved or shipped
                                // 2, and total storage 7.
                                row.setTotalStorageCount(add(row.getTotalStorageCount(), rs.getBigDecimal("count")));
                                row.setTotalStorageValue(add(row.getTotalStorageValue(), rs.getBigDecimal("value")));
                            }
                        }
                    } while (rs.next());
                }
            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            // The error is logged and not rethrown, so getRows goes on with whatever rows were
            // filled before the failure. The inner finally has already closed the connection by
            // then.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Relies on the "lagerid" and "merchandise" column aliases that all three queries define.
     */
    private static Pair<Integer, String> createKey(ResultSet rs) throws SQLException {
        int loc = rs.getInt("lagerid");
        return createKey(loc, rs.getString("merchandise"));
    }

    private static Pair<Integer, String> createKey(int lagerid, String merchandise) {
        // Lowercasing makes the key case-insensitive, so "AB1" and "ab1" at the same location
        // share one row. The merchandise id must be non-null.
        return new Pair(lagerid, merchandise.toLowerCase());
    }

    /**
     * The first sighting of a key creates the row and stores its lagerid and its lowercased
     * vareid. Later sightings return the same object, which is how sums from several result rows
     * and queries accumulate into one row.
     */
    private static StorageReportRow getOrCreateRow(Map<Pair<Integer, String>, StorageReportRow> lagerMerchRow, Pair<Integer, String> createKey) {
        StorageReportRow row = lagerMerchRow.get(createKey);
        if (row == null) {
            row = new StorageReportRow();
            row.setVareid(createKey.getSecond());
            row.setLagerid(createKey.getFirst());
            lagerMerchRow.put(createKey, row);
        }
        return row;
    }

    private static StorageReportRow getOrCreateRow(Map<Pair<Integer, String>, StorageReportRow> lagerMerrchRow, ResultSet rs) throws SQLException {
        Pair<Integer, String> createKey = createKey(rs);
        return getOrCreateRow(lagerMerrchRow, createKey);
    }

    private static void loadPurchaseData(Map<Pair<Integer, String>, StorageReportRow> lagerMerchRow, String vareid, String varegruppeid,
            int leverandorid, Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        try {
            jData sql = new jData();
            try {
                String searchParameters
                        = (vareid.trim().equals("") ? "" : " and varer.VAREID = ?")
                        + (varegruppeid.trim().equals("") ? "" : " and varer.VAREGRUPPEID = ?")
                        + (leverandorid > 0 ? " and varer.LEVERANDORID = " + leverandorid : "");
                // This query already has a where clause for purchase stage 3, so the filter
                // fragment starts with "and" instead of "where".
                searchParameters = searchParameters.trim().equals("")
                        ? "" : " and varefifo.VAREID = ( select vareid from varer where varer.vareid = varefifo.VAREID " + searchParameters.trim() + " )";

                String query
                        = "SELECT \n"
                        + " varefifo.VAREID as merchandise,\n"
                        + " varefifo.LAGERID as lagerid,\n"
                        + " varefifo.hodeid as orderId,\n"
                        + " SUM(varefifo.KOSTPRIS * varefifo.ANTALL) AS value,\n"
                        + " SUM(varefifo.ANTALL) AS count,\n"
                        + " hode.ORDRETYPEID as ordreType\n"
                        + "FROM\n"
                        + " varefifo\n"
                        + "left outer join hode on varefifo.HODEID=hode.HODEID\n"
                        + "where\n"
                        + " varefifo.INNKJOPSTATUS = 3\n "
                        + searchParameters.trim();
                // With confirmed dates, only lines flagged as confirmed and confirmed on or before
                // the date count. Otherwise the estimated delivery date is compared with the same
                // date.
                if (useConfirmedDeliveryDate) {
                    query += " and varefifo.BEKRLEV = 1\n"
                            + " and varefifo.BEKRLEVDATO <= ?\n";
                } else {
                    query += " and varefifo.ESTIMERTLEVDATO <= ?\n";
                }
                query += "GROUP BY\n"
                        + " varefifo.hodeid,\n"
                        + " varefifo.VAREID,\n"
                        + " varefifo.LAGERID";
                List<Object> paramList = searchValues(vareid, varegruppeid);
                // The date is appended last because its placeholder comes after the filter
                // placeholders in the query text.
                paramList.add(latestDeliveryDate);
                Object[] params = paramList.toArray();
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        // There is no null check on merchandise here, and purchase-only
                        // merchandise gets a new row whose order and sales totals stay null.
                        StorageReportRow row = getOrCreateRow(lagerMerchRow, rs);
                        int orderId = rs.getInt("orderId");
                        row.setPurchaseTotalCount(add(row.getPurchaseTotalCount(), rs.getBigDecimal("count")));
                        row.setPurchaseTotalValue(add(row.getPurchaseTotalValue(), rs.getBigDecimal("value")));

                        // As in the order load, a NULL hodeid reads as 0 and is counted as free.
                        if (orderId > 0) { // Reserved for an order
                            row.setPurchaseReservedCount(add(row.getPurchaseReservedCount(), rs.getBigDecimal("count")));
                            row.setPurchaseReservedValue(add(row.getPurchaseReservedValue(), rs.getBigDecimal("value")));
                        } else { // Not reserved
                            row.setPurchaseFreeCount(add(row.getPurchaseFreeCount(), rs.getBigDecimal("count")));
                            row.setPurchaseFreeValue(add(row.getPurchaseFreeValue(), rs.getBigDecimal("value")));
                        }
                    } while (rs.next());
                }
            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    private interface GroupingFinder {

        Object getGroupingId(varefifoObject fifo);

        Object getGroupingId(varefifohistorikkObject historikk);
    }

    private static void loadHistoryData(Map<Pair<Integer, String>, StorageReportRow> lagerMerchRow, String vareid, 
            String varegruppeid, int leverandorid, Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        // Date.getYear returns the year minus 1900, so 1900 is added back. lastYear is one less,
        // and the two values become the lower and upper bounds on the delivery year.
        int thisYear = latestDeliveryDate.getYear() + 1900;
        int lastYear = thisYear - 1;
        try {
            jData sql = new jData();
            try {
                String searchParameters
                        = (vareid.trim().equals("") ? "" : " and varer.VAREID = ?")
                        + (varegruppeid.trim().equals("") ? "" : " and varer.VAREGRUPPEID = ?")
                        + (leverandorid > 0 ? " and varer.LEVERANDORID = " + leverandorid : "");
                // The filters work as in the fifo queries but are correlated on statlinje.VAREID,
                // and the fragment starts with "and" after the existing where clause.
                searchParameters = searchParameters.trim().equals("")
                        ? "" : " and statlinje.VAREID = ( select vareid from varer where varer.vareid = statlinje.VAREID " + searchParameters.trim() + " )";

                // Sales lines are grouped by delivery year, merchandise and location, giving at
                // most two result rows per location and merchandise: one for each year in range.
                // Blank and null merchandise ids are excluded in SQL.
                String query
                        = "Select\n"
                        + "statlinje.VAREID as merchandise,\n"
                        + "statlinje.LAGERID as lagerid, sum(statlinje.ANTALLLEVERT) as count,\n"
                        + " sum(statlinje.BELOP) as value, year(statlinje.LEVERINGSDATO) as year,\n"
                        + " statlinje.ANTALLLEVERT as count\n"
                        + "from\n"
                        + " statlinje\n"
                        + "where\n"
                        + " YEAR(statlinje.LEVERINGSDATO) >= ?\n"
                        + " and YEAR(statlinje.LEVERINGSDATO) <= ?\n"
                        + " and vareid <> '' and vareid is not null\n "
                        + searchParameters.trim()
                        + " GROUP BY\n"
                        + " year(statlinje.LEVERINGSDATO),\n"
                        + " statlinje.VAREID,\n"
                        + " statlinje.LAGERID";

                // The two year values come first because their placeholders precede the filter
                // placeholders in the query text.
                List<Object> paramList = new ArrayList<>(Arrays.<Object>asList(lastYear, thisYear));
                paramList.addAll(searchValues(vareid, varegruppeid));
                Object[] params = paramList.toArray();
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        StorageReportRow row = getOrCreateRow(lagerMerchRow, rs);
                        int year = rs.getInt("year");
                        // Because the query limits years to lastYear through thisYear, every year
                        // other than thisYear here is lastYear.
                        if (year == thisYear) {
                            row.setSoldThisYearCount(add(row.getSoldThisYearCount(), rs.getBigDecimal("count")));
                            row.setSoldThisYearValue(add(row.getSoldThisYearValue(), rs.getBigDecimal("value")));
                        } else {
                            row.setSoldLastYearCount(add(row.getSoldLastYearCount(), rs.getBigDecimal("count")));
                            row.setSoldLastYearValue(add(row.getSoldLastYearValue(), rs.getBigDecimal("value")));
                        }
                    } while (rs.next());
                }
            } finally {
                sql.close();
            }
        } catch (SQLException ex) {
            // As with the fifo loads, the failure is only logged, and rows already updated keep
            // their partial sales totals.
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }
}
