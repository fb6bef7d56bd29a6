/*
 * Builds a stock report with one row for each pair of location and merchandise, drawing on three
 * database queries, and can wrap the rows in a configured table. getRows creates a map keyed by
 * location id and lower-cased merchandise id. loadFifoData fills order and purchase figures from
 * varefifo, and loadHistoryData adds sales for this year and last year from statlinje. Each loader
 * finds or creates the row for its key, so a pair gets a single row whichever source mentions it
 * first. finalPass then fills names, storage, labels and order limits through caches, and
 * createTable puts those rows into a table built from a persistable recipe.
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
     * Loads all rows and then resolves them. All loaders must finish before finalPass, because
     * finalPass reads the vareid and location id that getOrCreateRow sets. latestDeliveryDate
     * limits purchases and also fixes which calendar year counts as this year in the sales
     * history.
     */
    public static List<StorageReportRow> getRows(
        Date latestDeliveryDate,
        boolean useConfirmedDeliveryDate,
        int shippedStatus
    ) {
        // Keys lower-case the merchandise id, so "AB1" and "ab1" at location 5 merge into one row
        // whose vareid is "ab1".
        Map<Pair<Integer, String>, StorageReportRow> locationMerchRow = new HashMap<>();
        loadFifoData(locationMerchRow, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        loadHistoryData(locationMerchRow, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        // Both caches are created fresh on every call and are shared by finalPass across all rows.
        StorageForLocationCache sflc = new StorageForLocationCache();
        DBServiceCache<String, varerObject> mc = new DBServiceCache<>("vareid", varerObject.class);

        // The list follows HashMap iteration, so row order is not defined until the table sorts or
        // groups it.
        List<StorageReportRow> rows = new ArrayList<>(locationMerchRow.values());
        for (StorageReportRow r : rows) {
            finalPass(r, sflc, mc);
        }
        return rows;
    }

    /**
     * Builds the report table from getRows. The recipe name embeds both grouping flags, so each
     * combination such as "storageReport1_true_false" keeps its own persisted table settings.
     */
    public static GarrevexTable<StorageReportRow> createTable(
            String merchandiseId,
            String merchandiseGroupId,
            int supplierId,
            Date latestDeliveryDate,
            boolean useConfirmedDeliveryDate,
            boolean groupByStorage,
            boolean groupByLocation,
            int shippedStatus

    ) {
        List<StorageReportRow> rows = getRows(
            latestDeliveryDate,
            useConfirmedDeliveryDate,
            shippedStatus);

        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe
            = new GarrevexTablePersistableRecipe("storageReport1_"+groupByStorage+"_"+groupByLocation);

        // Column keys in the order they are first shown.
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList(
            "merchandiseIdAndName",
            "soldThisYearCount",
            "soldThisYearValue",
            "soldLastYearCount",
            "soldLastYearValue",
            "totalStorageCount",
            "orderReservedCount",
            "orderShippedCount",
            "orderAvailableCount",
            "purchaseTotalCount",
            "purchaseReservedCount",
            "purchaseReservedValue",
            "enhetsalg",
            "minbestilling",
            "maxbestilling",
            "bestillantall"
        ));

        // Columns mapped to the same value share a common header above them, for example both
        // sold-this-year columns under "I år".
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

        // Rows are grouped by the location label that finalPass builds as "id - name".
        garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList(
                "locationIdAndName"
        ));
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList(
                "merchandiseIdAndName",
                "storageIdAndName",
                "locationIdAndName"
        ));
        // Every BigDecimal field of StorageReportRow is marked summable, so counts and values can
        // be totalled across the location groups.
        GarrevexTableHelper.setAllBigDecimalFieldsSummable(
                garrevexTablePersistableRecipe,
                StorageReportRow.class
        );

        final GarrevexTable<StorageReportRow> createTable = GarrevexTableFactory.createTable(
            garrevexTablePersistableRecipe,
            rows,
            new StorageReportRow()
        );

        return createTable;
    }

    /**
     * Null-safe sum, needed because totals on a newly created row start out null: add(null, 4)
     * gives 4.
     */
    private static BigDecimal add(BigDecimal x, BigDecimal y) {
        return notNull(x).add(notNull(y));
    }

    /**
     * Maps null to zero so the arithmetic helpers never call a method on null.
     */
    private static BigDecimal notNull(BigDecimal input) {
        if (input == null) {
            return BigDecimal.ZERO;
        }
        return input;
    }

    /**
     * Fills the display fields of a row once all figures are loaded. The merchandise is looked up
     * by the lower-cased vareid taken from the key. The location name and storage come from the
     * location id, and the order limits are read only when the merchandise record was found.
     */
    private static void finalPass(StorageReportRow r, StorageForLocationCache locationStorageCache, DBServiceCache<String, varerObject> merchandiseCache) {
        // name
        varerObject merchandise = merchandiseCache.get(r.getVareid());
        // With no matching merchandise record, the row keeps only the fields the loaders set.
        if (merchandise != null) {
            r.setTemplate(merchandise);
        }
        // location and storage
        Integer storage = locationStorageCache.get(r.getLocationId());
       r.setLocationName(com.garrevex.olfi.services.cache.LocationNameCache.getInstance().getName(r.getLocationId()));
        r.setStorageId(storage);
        r.setStorageName(StorageNameCache.getInstance().getName(storage));
// Groups
        if (r.getVaregruppeid() != null && !r.getVareid().isEmpty()) {
            r.setMerchandiseGroupIdAndName(r.getVaregruppeid() + " - "
                    + r.getVaregruppenavn());
        } else {
            r.setMerchandiseGroupIdAndName("Ingen");
        }
        r.setMerchandiseIdAndName(r.getVareid() + " - " + r.getVarenavn());
        System.out.println(com.garrevex.olfi.services.cache.StorageNameCache.getInstance().getName(r.getLagerid()));
        r.setLocationName(com.garrevex.olfi.services.cache.LocationNameCache.getInstance().getName(r.getLocationId()));
        // Storage ID and name
        r.setStorageIdAndName(r.getStorageId() + " - " + r.getStorageName());
        // This label is the row grouping key set up in createTable.
        r.setLocationIdAndName(r.getLocationId() + " - " + r.getLocationName());

        if (merchandise != null) {
            // Passes the storage id resolved above as the lagerid used in the limits query.
            setMaxMin(r, r.getStorageId());
      
        }
    }

    /**
     * Reads min_bestilling, max_bestilling and bestill_antall for one vareid and lagerid pair from
     * varer_bestilling. Only the first result row is used. Null columns count as zero, and
     * intValue drops any fraction, so 12.7 becomes 12.
     */
    public static void setMaxMin(StorageReportRow r, int lagerid) {
            jData sql = new jData();
            try {
                if (r != null) {
                    String q = "select vareid, lagerid, enhetid,min_bestilling, max_bestilling, bestill_antall from varer_bestilling "
                            + "where vareid = ? "
                            + "and lagerid = ?";
                    ResultSet rs = sql.queryPreparedStatment(q, new Object[]{r.getVareid(), lagerid});
                    // With no matching row, all three limits are set to zero.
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
                // The connection is closed in finally, so it is released on success, on an empty
                // result and on an exception.
                sql.close();
            }
           
        }
    /**
     * Null-safe product that treats null as zero, so multiply(null, 5) gives 0.
     */
    private static BigDecimal multiply(BigDecimal x, BigDecimal y) {
        return notNull(x).multiply(notNull(y));
    }

    /**
     * Order data runs first and purchase data second, and both add into the same map.
     */
    private static void loadFifoData(Map<Pair<Integer, String>, StorageReportRow> locationMerchRow, Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        loadOrderData(locationMerchRow, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
        loadPurchaseData(locationMerchRow, latestDeliveryDate, useConfirmedDeliveryDate, shippedStatus);
    }

    private static void loadOrderData(Map<Pair<Integer, String>, StorageReportRow> locationMerchRow, Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        try {
            try (jData sql = new jData()) {
                // Sums quantity and cost value (KOSTPRIS * ANTALL) for each order header,
                // merchandise and location, with no date filter. The left outer join keeps
                // varefifo lines without a matching hode, and for those getInt("ordreType")
                // returns 0.
                String query = ""
                        + "SELECT "
                        + "\n varefifo.VAREID as merchandise,"
                        + "\n varefifo.LOKASJONID as location,"
                        + "\n varefifo.hodeid as orderId,"
                        + "\n SUM(varefifo.KOSTPRIS * varefifo.ANTALL) AS value,"
                        + "\n SUM(varefifo.ANTALL) AS count,"
                        + "\n hode.ORDRETYPEID as ordreType,"
                        + "\n varefifo.INNKJOPSTATUS as purchaseStage"
                        + "\nFROM"
                        + "\n varefifo"
                        + "\nleft outer join hode on varefifo.HODEID=hode.HODEID"
                        + "\nGROUP BY"
                        + "\n varefifo.hodeid,"
                        + "\n varefifo.VAREID,"
                        + "\n varefifo.LOKASJONID";
                System.out.println("\nloadOrderData: \n" + query + "\n\n");
                Object[] params = new Object[]{};
                final ResultSet rs = sql.queryPreparedStatment(query, params);

                if (rs.first()) {
                        do {
                            // Rows with no merchandise id are skipped, because createKey
                            // lower-cases that id.
                            if(rs.getString("merchandise") != null){
                            StorageReportRow row = getOrCreateRow(locationMerchRow, rs);
                            int orderId = rs.getInt("orderId");
                            // A positive hodeid marks stock tied to an order. A null hodeid reads
                            // as 0 through getInt, so that stock counts as available.
                            if (orderId > 0) {
                                row.setOrderTotalCount(add(row.getOrderTotalCount(), rs.getBigDecimal("count")));
                                row.setOrderTotalValue(add(row.getOrderTotalValue(), rs.getBigDecimal("value")));
                                // An order type at or above shippedStatus counts as reserved and a
                                // lower one as shipped; with shippedStatus 4, type 5 is reserved
                                // and type 2 is shipped.
                                if (rs.getInt("ordreType") >= shippedStatus) {
                                    row.setOrderReservedCount(add(row.getOrderReservedCount(), rs.getBigDecimal("count")));
                                    row.setOrderReservedValue(add(row.getOrderReservedValue(), rs.getBigDecimal("value")));
                                } else {
                                    row.setOrderShippedCount(add(row.getOrderShippedCount(), rs.getBigDecimal("count")));
                                    row.setOrderShippedValue(add(row.getOrderShippedValue(), rs.getBigDecimal("value")));
                                }
                            } else {
                                row.setOrderAvailableCount(add(row.getOrderAvailableCount(), rs.getBigDecimal("count")));
                                row.setOrderAvailableValue(add(row.getOrderAvailableValue(), rs.getBigDecimal("value")));
                            }
                            // Lines with purchase stage 3 are the incoming purchases that
                            // loadPurchaseData reads, so they are left out of the stock on hand.
                            if (rs.getInt("purchaseStage") != 3) {
                                row.setTotalStorageCount(add(row.getTotalStorageCount(), rs.getBigDecimal("count")));
                                row.setTotalStorageValue(add(row.getTotalStorageValue(), rs.getBigDecimal("value")));
                            }
                    }} while (rs.next());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns a grouping id for either a fifo line or a fifo history line, through one overload
     * for each type.
     */
    private interface GroupingFinder {

        Object getGroupingId(varefifoObject fifo);

        Object getGroupingId(varefifohistorikkObject fifoHistory);
    }

    /**
     * Reads the columns aliased "location" and "merchandise", which all three queries define.
     */
    private static Pair<Integer, String> createKey(ResultSet rs) throws SQLException {
        return createKey(rs.getInt("location"), rs.getString("merchandise"));
    }

    /**
     * Lower-casing makes keys case-insensitive, so the merchandise id must not be null here.
     */
    private static Pair<Integer, String> createKey(int location, String merchandise) {
        return new Pair<>(location, merchandise.toLowerCase());
    }

    /**
     * A newly created row takes its vareid and location id from the key, which makes its vareid
     * the lower-cased form.
     */
    private static StorageReportRow getOrCreateRow(Map<Pair<Integer, String>, StorageReportRow> rows, Pair<Integer, String> key) {
        StorageReportRow row = rows.get(key);
        if (row == null) {
            row = new StorageReportRow();
            row.setVareid(key.getSecond());
            row.setLocationId(key.getFirst());
            rows.put(key, row);
        }
        return row;
    }

    private static StorageReportRow getOrCreateRow(Map<Pair<Integer, String>, StorageReportRow> rows, ResultSet rs) throws SQLException {
        Pair<Integer, String> key = createKey(rs);
        return getOrCreateRow(rows, key);
    }

    /**
     * Reads only varefifo lines with INNKJOPSTATUS 3. The inner join drops any line without a
     * hode. The date filter adds a single placeholder, matching the one parameter.
     */
    private static void loadPurchaseData(Map<Pair<Integer, String>, StorageReportRow> locationMerchRow, Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        try {
            try (jData sql = new jData()) {
                String query = ""
                        + "SELECT "
                        + "\n varefifo.VAREID as merchandise,"
                        + "\n varefifo.LOKASJONID as location,"
                        + "\n varefifo.hodeid as orderId,"
                        + "\n SUM(varefifo.KOSTPRIS * varefifo.ANTALL) AS value,"
                        + "\n SUM(varefifo.ANTALL) AS count,"
                        + "\n hode.ORDRETYPEID as ordreType"
                        + "\nFROM"
                        + "\n varefifo"
                        + "\njoin hode on varefifo.HODEID=hode.HODEID"
                        + "\nwhere"
                        + "\n varefifo.INNKJOPSTATUS = 3"
                        + "\n";
                // With confirmed dates, a line counts only if delivery is confirmed and its
                // confirmed date is on or before latestDeliveryDate. Otherwise the estimated
                // delivery date is compared instead.
                if (useConfirmedDeliveryDate) {
                    query += " and varefifo.BEKRLEV = 1"
                            + "\n and varefifo.BEKRLEVDATO <= ?"
                            + "\n";
                } else {
                    query += " and varefifo.ESTIMERTLEVDATO <= ?"
                            + "\n";
                }
                query += "GROUP BY"
                        + "\n varefifo.hodeid,"
                        + "\n varefifo.VAREID,"
                        + "\n varefifo.LOKASJONID";
                System.out.println("\nloadPurchaseData: \n" + query + "\n? = " + new java.sql.Date(latestDeliveryDate.getTime()) + "\n\n");
                Object[] params = new Object[]{latestDeliveryDate};
                final ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        StorageReportRow row = getOrCreateRow(locationMerchRow, rs);
                        int orderId = rs.getInt("orderId");
                        row.setPurchaseTotalCount(add(row.getPurchaseTotalCount(), rs.getBigDecimal("count")));
                        row.setPurchaseTotalValue(add(row.getPurchaseTotalValue(), rs.getBigDecimal("value")));
                        // Purchased quantity tied to an order header is reserved, and the rest is
                        // free. Both parts also add into the purchase total.
                        if (orderId > 0) {
                            row.setPurchaseReservedCount(add(row.getPurchaseReservedCount(), rs.getBigDecimal("count")));
                            row.setPurchaseReservedValue(add(row.getPurchaseReservedValue(), rs.getBigDecimal("value")));
                        } else {
                            row.setPurchaseFreeCount(add(row.getPurchaseFreeCount(), rs.getBigDecimal("count")));
                            row.setPurchaseFreeValue(add(row.getPurchaseFreeValue(), rs.getBigDecimal("value")));
                        }
                    } while (rs.next());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Adds delivered quantity and amount for this year and last year from statlinje, grouped by
     * year, merchandise and location.
     */
    private static void loadHistoryData(Map<Pair<Integer, String>, StorageReportRow> locationMerchRow, Date latestDeliveryDate, boolean useConfirmedDeliveryDate, int shippedStatus) {
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year of
        // latestDeliveryDate. That year is this year, and the year before it is last year.
        final int thisYear = latestDeliveryDate.getYear() + 1900;
        final int lastYear = thisYear - 1;
        try {
            try (jData sql = new jData()) {
                // The query excludes rows whose vareid is empty or null, so createKey never
                // receives a null id. The label "count" appears twice, and getBigDecimal("count")
                // reads the first column with that label, which is the summed ANTALLLEVERT.
                String query = "Select"
                        + "\nstatlinje.VAREID as merchandise,"
                        + "\n statlinje.LOKASJONID as location,"
                        + "\n sum(statlinje.ANTALLLEVERT) as count,"
                        + "\n sum(statlinje.BELOP) as value, year(statlinje.LEVERINGSDATO) as year,"
                        + "\n statlinje.ANTALLLEVERT as count"
                        + "\nfrom"
                        + "\n statlinje"
                        + "\nwhere"
                        + "\n YEAR(statlinje.LEVERINGSDATO) >= ?"
                        + "\n and YEAR(statlinje.LEVERINGSDATO) <= ?"
                        + "\n and vareid <> ''"
                        + " and vareid is not null"
                        + "\nGROUP BY"
                        + "\n year(statlinje.LEVERINGSDATO),"
                        + "\n statlinje.VAREID,"
                        + "\n statlinje.LOKASJONID";
                Object[] params = new Object[]{lastYear, thisYear};
                final ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        StorageReportRow row = getOrCreateRow(locationMerchRow, rs);
                        int year = rs.getInt("year");
                        // Because the query limits years to lastYear through thisYear, any year
                        // other than thisYear is last year.
                        if (year == thisYear) {
                            row.setSoldThisYearCount(add(row.getSoldThisYearCount(), rs.getBigDecimal("count")));
                            row.setSoldThisYearValue(add(row.getSoldThisYearValue(), rs.getBigDecimal("value")));
                        } else {
                            row.setSoldLastYearCount(add(row.getSoldLastYearCount(), rs.getBigDecimal("count")));
                            row.setSoldLastYearValue(add(row.getSoldLastYearValue(), rs.getBigDecimal("value")));
                        }
                    } while (rs.next());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

}
