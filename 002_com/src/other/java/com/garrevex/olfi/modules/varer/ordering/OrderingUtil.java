/*
 * Builds ordering rows for stock-managed merchandise by combining units, storage locations and
 * saved ordering limits from the database, and writes edited rows back to the varer_bestilling
 * table. Rows are the cross product of a merchandise's units and its storages, and each is given
 * display labels through populateCustomFields. populateNumbers then fills in minimum, maximum and
 * order amounts from varer_bestilling. The rows can optionally get a listener that persists
 * changes. saveRow decides per row between a delete and an insert or update.
 * deleteObsoleteOrderingRows prunes saved rows whose merchandise, unit or storage no longer
 * qualifies.
 */
package com.garrevex.olfi.modules.varer.ordering;

import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.varer_bestillingObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderingUtil {



    /**
     * Returns one row per storage and unit pair of the given merchandise, so 2 units and 3
     * storages give 6 rows. With no storage location the result is empty, because the outer loop
     * never runs.
     */
    public static List<OrderingRow> getOrderingRowsForMerchandise(String merchandiseId, boolean addStoreListener) {
        // The set merges units from three queries, so a unit found by more than one of them
        // appears once, compared with exact case.
        Set<String> units = new HashSet<>();
        jData sql = new jData();
        try {
            // Adds the sales unit only when the merchandise is stock-managed.
            sql.query("select ENHETSALG from varer where LAGERSTYRING = 1 and vareid = '" + escapeSql(merchandiseId) + "'");
            if (sql.gotoFirst()) {
                do {
                    units.add(sql.getPropertyString("ENHETSALG"));
                } while (sql.gotoNext());
            }
            sql.query("select distinct ENHETID from v_enhet where lagerfort = 1 and vareid = '" + escapeSql(merchandiseId) + "'");
            if (sql.gotoFirst()) {
                do {
                    units.add(sql.getPropertyString("ENHETID"));
                } while (sql.gotoNext());
            }
            // Units that already have saved ordering data are included even if they are no longer
            // sold or stocked, so their saved values still show up.
            sql.query("select distinct ENHETID from varer_bestilling where vareid = '" + escapeSql(merchandiseId) + "'");
            if (sql.gotoFirst()) {
                do {
                    units.add(sql.getPropertyString("ENHETID"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }


        // Storages come only from location records of this merchandise, and the distinct keeps
        // each id once.
        List<Integer> storages = new ArrayList<>();
        jData sql1 = new jData();
        try {
            sql1.query("select distinct lagerid from varelokasjon where vareid = '" + escapeSql(merchandiseId) + "'");
            if (sql1.gotoFirst()) {
                do {
                    storages.add(sql1.getPropertyint("lagerid"));
                } while (sql1.gotoNext());
            }
        } finally {
            sql1.close();
        }

        // The name is looked up once and shared by every row of this merchandise.
        String name = RecordNameUtil.getVareNavn(merchandiseId);
        List<OrderingRow> rows = new ArrayList<>(units.size() * storages.size());
        for (int s : storages) {
            String storageName = RecordNameUtil.getLagerNavn(s);
            for (String u : units) {

                final OrderingRow orderingRow = new OrderingRow();
                orderingRow.setMerchandiseId(merchandiseId);
                orderingRow.setStorageId(s);
                orderingRow.setStorageName(storageName);
                orderingRow.setUnitName(u);
                orderingRow.setMerchandiseName(name);
                // Must run after the id, name and storage setters, since it reads them to build
                // the combined labels.
                populateCustomFields(orderingRow);
                rows.add(orderingRow);
            }
        }
        // Passing the merchandise id limits the ordering query to this merchandise instead of the
        // whole table.
        populateNumbers(rows, merchandiseId);

        // Listeners are attached only after populateNumbers, so the setter calls made while
        // filling the numbers happen before any listener is registered.
        if (addStoreListener) {
            for (OrderingRow row : rows) {
                row.addPropertyChangeListener(new OrderingRowDBPropertyChangeListener(row));
            }
        }
        return rows;
    }

    /**
     * Holds a unit and merchandise pair as a set key, so the same pair from the sales unit query
     * and the stocked unit query yields one row.
     */
    private static class UnitMerchandiseMapper {

        String enhetid;
        String vareid;

        public UnitMerchandiseMapper(String enhetid, String vareid) {
            this.enhetid = enhetid;
            this.vareid = vareid;
        }

        public String getEnhetid() {
            return enhetid;
        }

        public void setEnhetid(String enhetid) {
            this.enhetid = enhetid;
        }

        public String getVareid() {
            return vareid;
        }

        public void setVareid(String vareid) {
            this.vareid = vareid;
        }

        /**
         * Compares both fields ignoring case, and treats two nulls as equal. For example, unit
         * "STK" with merchandise "A1" equals unit "stk" with merchandise "a1".
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final UnitMerchandiseMapper other = (UnitMerchandiseMapper) obj;
            if (this.enhetid == null ? other.enhetid != null : !this.enhetid.equalsIgnoreCase(other.enhetid)) {
                return false;
            }
            if (this.vareid == null ? other.vareid != null : !this.vareid.equalsIgnoreCase(other.vareid)) {
                return false;
            }
            return true;
        }

        /**
         * Lowercases the unit before hashing, so units that differ only in case hash alike and
         * match in equals.
         */
        @Override
        public int hashCode() {
            int hash = 7;
            hash = 17 * hash + (this.enhetid != null ? this.enhetid.toLowerCase().hashCode() : 0);
            hash = 17 * hash + (this.vareid != null ? this.vareid.hashCode() : 0);
            return hash;
        }
    }




    /**
     * Runs three kinds of delete on varer_bestilling. The first drops rows whose merchandise no
     * longer exists. The other two, for each active stock-managed merchandise, drop rows whose
     * unit or storage is no longer valid for it. Merchandise not found by the queries below keeps
     * its rows apart from the first delete.
     */
    public static void deleteObsoleteOrderingRows() {
        SetMap<String, String> merchandiseWithUnitsMap = new SetMap<>();
        SetMap<String, Integer> storagesForMerchandise = new SetMap<>();

        jData sql = new jData();
        try {
            // Active stock-managed merchandise contributes its sales unit as a valid unit.
            sql.query("select vareid, VARENAVN, ENHETSALG from varer where LAGERSTYRING = 1 and passivkode = 0");

            if (sql.gotoFirst()) {
                do {
                    String merchandiseId = sql.getPropertyString("vareid");
                    String unit = sql.getPropertyString("ENHETSALG");

                    merchandiseWithUnitsMap.add(merchandiseId, unit);

                } while (sql.gotoNext());
            }
            // The conditions on varer in the where clause discard v_enhet rows with no matching
            // varer row, so this join keeps only stocked units of active stock-managed
            // merchandise.
            sql.query("select v_enhet.ENHETID, v_enhet.vareid from v_enhet left outer join varer on v_enhet.vareid = varer.vareid where v_enhet.lagerfort = 1 and varer.passivkode = 0 and varer.lagerstyring = 1");
            if (sql.gotoFirst()) {
                do {
                    String merchandiseId = sql.getPropertyString("vareid");
                    merchandiseWithUnitsMap.add(merchandiseId, sql.getPropertyString("ENHETID"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        sql = new jData();
        try {
            // Collects the valid storage ids per merchandise, filtered to active stock-managed
            // merchandise in the same way as the units.
            sql.query("select distinct varelokasjon.lagerid, varelokasjon.vareid from varelokasjon left outer join varer on varelokasjon.vareid = varer.vareid where varer.passivkode = 0 and varer.lagerstyring = 1");

            if (sql.gotoFirst()) {
                do {
                    int storage = sql.getPropertyint("lagerid");
                    String merchandiseId = sql.getPropertyString("vareid");
                    storagesForMerchandise.add(merchandiseId, storage);
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        sql = new jData();
        try {
            // Each delete statement is printed to standard error before it runs.
            System.err.println("DELETE FROM `varer_bestilling` WHERE `VAREID` not in (select varer.vareid from varer)");
            sql.queryUpdateInt("DELETE FROM `varer_bestilling` WHERE `VAREID` not in (select varer.vareid from varer)");
            for (String merchandise : merchandiseWithUnitsMap.keySet()) {
                Set<String> get = merchandiseWithUnitsMap.get(merchandise);
                // Builds a quoted, comma-separated list. Units "stk" and "kg" give ",'stk','kg'",
                // and substring(1) drops the leading comma.
                StringBuilder units = new StringBuilder();
                for (String s : get) {
                    units.append(",'").append(s).append("'");
                }
                String unitWhere;
                if (!get.isEmpty()) {
                    unitWhere = units.substring(1);
                } else {
                    // An empty set falls back to the literal 0, so the "not in" list is never
                    // empty.
                    unitWhere = "0";
                }

                System.err.println("DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + merchandise + "' and enhetid not in (" + unitWhere + "))");

                sql.queryUpdateInt("DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + merchandise + "' and enhetid not in (" + unitWhere + "))");
            }

            // Same pattern as for units, but the storage ids are numeric and are therefore not
            // quoted. Ids 3 and 7 give "3,7".
            for (String merchandise : storagesForMerchandise.keySet()) {
                Set<Integer> get = storagesForMerchandise.get(merchandise);
                StringBuilder storages = new StringBuilder();
                for (int s : get) {
                    storages.append(",").append(s);
                }
                String storageWhere;
                if (!get.isEmpty()) {
                    storageWhere = storages.substring(1);
                } else {
                    storageWhere = "0";
                }
                System.err.println("DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + merchandise + "' and lagerid not in (" + storageWhere + "))");
                sql.queryUpdateInt("DELETE FROM `varer_bestilling` WHERE (`VAREID`='" + merchandise + "' and lagerid not in (" + storageWhere + "))");
            }
        } finally {
            sql.close();
        }

    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    public static List<OrderingRow> getOrderingRowsForAllMerchandise(boolean addStoreListener) {
        // Keyed by UnitMerchandiseMapper, so a pair found by both unit queries is kept once,
        // ignoring case.
        Set<UnitMerchandiseMapper> units = new HashSet<>();
        Map<String, Set<Integer>> storagesForMerchandise = new HashMap<>();
        Map<Integer, String> storageName = new HashMap<>();
        // Names come only from the first query, and the first name seen for an id wins.
        Map<String, String> mercandiseName = new HashMap<>();

        jData sql = new jData();
        try {
            sql.query("select vareid, VARENAVN, ENHETSALG from varer where LAGERSTYRING = 1 and passivkode = 0");
            if (sql.gotoFirst()) {
                do {
                    String merchandiseId = sql.getPropertyString("vareid");
                    String unit = sql.getPropertyString("ENHETSALG");
                    units.add(new UnitMerchandiseMapper(unit, merchandiseId));

                    if (!mercandiseName.containsKey(merchandiseId)) {
                        mercandiseName.put(merchandiseId, sql.getPropertyString("VARENAVN"));
                    }
                } while (sql.gotoNext());
            }

            // This query applies the same active and stock-managed filter as the first, through
            // the join conditions on varer.
            String qry = "select v_enhet.ENHETID, v_enhet.vareid from v_enhet left outer join varer on v_enhet.vareid = varer.vareid where v_enhet.lagerfort = 1 and varer.passivkode = 0 and varer.lagerstyring = 1";
            sql.query(qry);
            if (sql.gotoFirst()) {
                do {
                    String merchandiseId = sql.getPropertyString("vareid");
                    units.add(new UnitMerchandiseMapper(sql.getPropertyString("ENHETID"), merchandiseId));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }


        List<String> storages = new ArrayList<>();

        sql = new jData();
        try {
            sql.query("select distinct varelokasjon.lagerid, varelokasjon.vareid from varelokasjon left outer join varer on varelokasjon.vareid = varer.vareid where varer.passivkode = 0 and varer.lagerstyring = 1");
            if (sql.gotoFirst()) {
                do {
                    int storage = sql.getPropertyint("lagerid");
                    String merchandiseId = sql.getPropertyString("vareid");
                    // Creates each merchandise's storage set the first time that merchandise
                    // appears.
                    Set<Integer> get = storagesForMerchandise.get(merchandiseId);
                    if (get == null) {
                        get = new HashSet<>();
                        storagesForMerchandise.put(merchandiseId, get);
                    }
                    get.add(storage);

                    // Caches storage names so RecordNameUtil is called once per storage id, not
                    // once per location row.
                    if (!storageName.containsKey(storage)) {
                        storageName.put(storage, RecordNameUtil.getLagerNavn(storage));
                    }
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        List<OrderingRow> rows = new ArrayList<>(units.size() * storages.size());
        for (UnitMerchandiseMapper s : units) {
            String vareid = s.getVareid();
            Set<Integer> get = storagesForMerchandise.get(vareid);
            // A pair whose merchandise has no location record produces no rows.
            if (get != null) {
                for (int storage : get) {
                    final OrderingRow orderingRow = new OrderingRow();
                    orderingRow.setMerchandiseId(s.getVareid());
                    orderingRow.setStorageId(storage);
                    orderingRow.setStorageName(storageName.get(storage));
                    orderingRow.setUnitName(s.getEnhetid());
                    orderingRow.setMerchandiseName(mercandiseName.get(s.getVareid()));
                    populateCustomFields(orderingRow);
                    rows.add(orderingRow);
                }
            }
        }
        // Null loads the whole varer_bestilling table, since rows for many merchandise ids are
        // filled in one pass.
        populateNumbers(rows, null);
        if (addStoreListener) {
            for (OrderingRow row : rows) {
                row.addPropertyChangeListener(new OrderingRowDBPropertyChangeListener(row));
            }
        }
        return rows;
    }

    /**
     * Builds labels in the form "id - name". A merchandise id "A1" named "Bolt" gives "A1 - Bolt",
     * and a missing name gives "A1 - null".
     */
    private static void populateCustomFields(OrderingRow orderingRow) {
        orderingRow.setMerchandiseIdAndName(orderingRow.getMerchandiseId() + " - " + orderingRow.getMerchandiseName());
        orderingRow.setStorageIdAndName(orderingRow.getStorageId() + " - " + orderingRow.getStorageName());

    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    private static void populateNumbers(List<OrderingRow> orderingRow, String merchandise) {
        // Returns before querying when there are no rows to fill.
        if (orderingRow == null || orderingRow.isEmpty()) {
            return;
        }

        Map<String, BigDecimal> min = new HashMap<>();
        Map<String, BigDecimal> max = new HashMap<>();
        Map<String, BigDecimal> order = new HashMap<>();

        jData sql = new jData();
        try {
            // A null or empty merchandise id means no filter, so every saved row is read.
            if (merchandise != null && !merchandise.isEmpty()) {
                sql.query("select vareid, lagerid, enhetid,min_bestilling, max_bestilling, bestill_antall from varer_bestilling where vareid = '" + escapeSql(merchandise) + "'");
            } else {
                sql.query("select vareid, lagerid, enhetid,min_bestilling, max_bestilling, bestill_antall from varer_bestilling");
            }
            if (sql.gotoFirst()) {
                do {
                    String unitName = sql.getPropertyString("enhetid");
                    String merchandiseId = sql.getPropertyString("vareid");
                    int storage = sql.getPropertyint("lagerid");

                    // Merchandise "AB12", unit "Stk" and storage 4 give the key "ab12 :: stk ::
                    // 4". Lowercasing makes the match ignore case, and a null part becomes "null".
                    String key = (merchandiseId != null ? merchandiseId.toLowerCase() : "null") + " :: " + (unitName != null ? unitName.toLowerCase() : "null") + " :: " + storage;

                    BigDecimal minValue = sql.getPropertyBigDecimalNotNull("min_bestilling");
                    BigDecimal maxValue = sql.getPropertyBigDecimalNotNull("max_bestilling");
                    BigDecimal orderValue = sql.getPropertyBigDecimalNotNull("bestill_antall");

                    min.put(key, minValue);
                    max.put(key, maxValue);
                    order.put(key, orderValue);
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        // Keys are built exactly as above, so only the case of the merchandise and unit may differ
        // between a row and its saved data.
        for (final OrderingRow row : orderingRow) {
            String unitName = row.getUnitName();
            String merchandiseId = row.getMerchandiseId();
            String key = (merchandiseId != null ? merchandiseId.toLowerCase() : "null") + " :: " + (unitName != null ? unitName.toLowerCase() : "null") + " :: " + row.getStorageId();

            row.setMinimumInStorage(min.get(key));
            row.setMaximumInStorage(max.get(key));
            row.setOrderAmount(order.get(key));

            // Rows without saved data get zero in each field, so callers never see null amounts
            // from this method.
            if (row.getMinimumInStorage() == null) {
                row.setMinimumInStorage(BigDecimal.ZERO);
            }
            if (row.getMaximumInStorage() == null) {
                row.setMaximumInStorage(BigDecimal.ZERO);
            }
            if (row.getOrderAmount() == null) {
                row.setOrderAmount(BigDecimal.ZERO);
            }
        }
    }

    /**
     * Deletes the saved row when min, max and order amount are all null or zero, and otherwise
     * inserts or updates it. compareTo ignores scale, so 0.00 counts as zero here, where equals
     * would not.
     */
    public static void saveRow(OrderingRow row) {
        BigDecimal minimumInStorage = row.getMinimumInStorage();
        BigDecimal maximumInStorage = row.getMaximumInStorage();
        BigDecimal orderAmount = row.getOrderAmount();
        boolean delete = true;
        if (minimumInStorage != null && minimumInStorage.compareTo(BigDecimal.ZERO) != 0) {
            delete = false;
        }
        if (maximumInStorage != null && maximumInStorage.compareTo(BigDecimal.ZERO) != 0) {
            delete = false;
        }

        if (orderAmount != null && orderAmount.compareTo(BigDecimal.ZERO) != 0) {
            delete = false;
        }
        if (delete) {
            deleteRow(row);
        } else {
            insertOrUpdateRow(row);
        }
    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    private static void deleteRow(OrderingRow row) {

        jData sql = new jData();
        try {
            sql.queryUpdateInt("delete from varer_bestilling where " + getPrimaryKeyWhere(row));
        } finally {
            sql.close();
        }
    }

    /**
     * Copies the row into a varer_bestilling object and saves it through DBService.
     */
    private static void insertOrUpdateRow(final OrderingRow row) {
        varer_bestillingObject varer_bestillingObject = new varer_bestillingObject();
        jData sql = new jData();
        try {
            // Looks up whether a saved row already exists for the same merchandise, storage and
            // unit.
            sql.query("select 1 from varer_bestilling where " + getPrimaryKeyWhere(row));
            if (sql.gotoFirst()) {
                // The key is set only when such a row exists, and stays unset otherwise.
                varer_bestillingObject.setDbkey(row.getUnitName());
            }
        } finally {
            sql.close();
        }
        varer_bestillingObject.setVareid(row.getMerchandiseId());
        varer_bestillingObject.setEnhetid(row.getUnitName());
        varer_bestillingObject.setLagerid(row.getStorageId());
        varer_bestillingObject.setMin_bestilling(row.getMinimumInStorage());
        varer_bestillingObject.setMax_bestilling(row.getMaximumInStorage());
        varer_bestillingObject.setBestill_antall(row.getOrderAmount());

        DBService<varer_bestillingObject> dBService = new DBService<>(varer_bestillingObject.class);
        dBService.lagre(varer_bestillingObject);
    }

    @SuppressWarnings("StringBufferMayBeStringBuilder")
    private static String getPrimaryKeyWhere(OrderingRow row) {
        return "vareid = '" + escapeSql(row.getMerchandiseId()) + "' and LAGERID ='" + row.getStorageId() + "' and enhetid = '" + escapeSql(row.getUnitName()) + "'";
    }

    /**
     * Doubles backslashes and single quotes so a value can sit inside a quoted SQL literal. For
     * example, O'Neil becomes O''Neil, and null is returned unchanged.
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
    }
}
