/*
 * Builds a merchandise sales report for a date range, optionally limited to one merchandise group
 * and one storage, and supplies the tables that display it. Each report call creates a map of rows
 * keyed by item id and a SetMap of the same rows keyed by group id, and passes both through the
 * loaders in a fixed order: sold data, received data, opening balance, then current storage count.
 * The first three loaders may create rows; the last only fills rows that already exist. The row
 * lists then get derived figures from calculateRow. The grouped variant first folds each group's
 * item rows into one summed row by reflection.
 */
package com.garrevex.olfi.modules.varer.report;

import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.db.jData;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.olfi.modules.varer.formVarer;

import java.awt.event.ActionEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

/**
 * Static helper with no fields, so no state survives between report calls; every generate call
 * builds fresh maps and queries the database again through new jData instances.
 */
public class MerchandiseSalesReportHelper {

    /**
     * Table for the output of generateGroupedReportRows: one row per merchandise group, with the
     * group label in place of the item label and without the storage turnover column. It is sorted
     * on itemsSold and sums itemsSold and income. No default open action is set, and group rows
     * built here never get an item id.
     */
    public static GarrevexTable<MerchandiseSalesReportTableRow> createGroupedTable(List<MerchandiseSalesReportTableRow> rows) {
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("MerchandiseSalesReportGrouped");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList( "merchandiseGroupIdAndName", "itemsSold","ibStorageCount",  "ubStorageCount",
                        "netSales", "netCost", "income",  "incomePercentage", "amountInStorage"));
        garrevexTablePersistableRecipe.setSortingColumn("itemsSold");
        garrevexTablePersistableRecipe.getColumnSum().put("itemsSold", true);
        garrevexTablePersistableRecipe.getColumnSum().put("income", true);
        
        return GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new MerchandiseSalesReportTableRow());        
    }
    /**
     * Table for item rows from generateReportRows, with the same sorting and column sums as the
     * grouped table plus a storageTurnover column. When groupedByMerchandiseGroup is true the item
     * rows are also grouped under their group label inside the table. A default open action opens
     * the focused item.
     */
    public static GarrevexTable<MerchandiseSalesReportTableRow> createTable(List<MerchandiseSalesReportTableRow> rows, 
            boolean groupedByMerchandiseGroup) {

        // Each mode gets its own recipe name, so the grouped-sub layout and the flat layout are
        // separate recipes.
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(groupedByMerchandiseGroup?"MerchandiseSalesReportGroupedSub":"MerchandiseSalesReport");
        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(
                Arrays.asList( "merchandiseIdAndName", "itemsSold","ibStorageCount", "storageTurnover", "ubStorageCount",
                        "netSales", "netCost", "income",  "incomePercentage", "amountInStorage"));
        // Row grouping uses merchandiseGroupIdAndName, which calculateRow fills, so the rows
        // passed in must already have been through calculateRow.
        if(groupedByMerchandiseGroup) {
            garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("merchandiseGroupIdAndName"));
        }
        garrevexTablePersistableRecipe.setSortingColumn("itemsSold");
        garrevexTablePersistableRecipe.getColumnSum().put("itemsSold", true);
        garrevexTablePersistableRecipe.getColumnSum().put("income", true);
        
        
       final GarrevexTable<MerchandiseSalesReportTableRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new MerchandiseSalesReportTableRow());
       createTable.getFunctionManager().setDefaultOpenAction(new AbstractAction("Åpne vare") {
            @Override
            public void actionPerformed(ActionEvent e) {
               // The row is read when the action fires, not when the table is built, so it always
               // opens whichever row has focus at that moment.
               formVarer.openMerchandise(createTable.getRowManager().getFocusedRow().getMerchandiseId());
            }
       });
       return createTable;
    }

    /**
     * Returns one calculated row per item that had sales, receipts or a non-zero opening balance
     * in the range. A null groupToLoad means every group, and a storageId of zero or less means
     * every storage. Rows come out group by group in SetMap iteration order; the table sorts them
     * afterwards.
     */
    public static List<MerchandiseSalesReportTableRow> generateReportRows(Date from, Date to, String groupToLoad, int storageId) {

        Map<String, MerchandiseSalesReportTableRow> idToRowMap = new HashMap<>();
        SetMap<String, MerchandiseSalesReportTableRow> groupIdRows = new SetMap<>();
        List<MerchandiseSalesReportTableRow> reportRows = new ArrayList<>();
        
        // The order matters: loadSoldData sets values outright, loadPurchasedData adds to
        // itemsReceived, and loadStorageIb skips zero-balance items only if no earlier loader
        // created them.
        loadSoldData(from, to, idToRowMap, groupIdRows, false, groupToLoad, storageId);
        loadPurchasedData(from, to, idToRowMap, groupIdRows, false, groupToLoad, storageId);
        loadStorageIb(from, to, idToRowMap, groupIdRows, false, groupToLoad, storageId);

        // Runs after the row-creating loaders because it only updates rows already in idToRowMap;
        // items seen only here never enter the report.
        loadStorageCount(idToRowMap, groupIdRows, false, groupToLoad);
        // abs keeps the day count non-negative whichever date is given first; a zero-day range is
        // raised to one inside calculateRow.
        int calculateDaysBetween = Math.abs(DateUtil.calculateDaysBetween(from, to));
        
        for (Map.Entry<String, Set<MerchandiseSalesReportTableRow>> entrySet : groupIdRows.entrySet()) {
            String key = entrySet.getKey();
            Set<MerchandiseSalesReportTableRow> value = entrySet.getValue();

            for (MerchandiseSalesReportTableRow row : value) {
                // Derived figures (income, percentage, closing balance, turnover, labels) are
                // computed per item before the row is added.
                calculateRow(row, calculateDaysBetween);
                reportRows.add(row);
            }
        }
        
        return reportRows;
    }
    /**
     * Returns one row per merchandise group, each holding the sums of its items' numeric fields
     * with derived figures recomputed from those sums. No group filter is applied, and the loaders
     * are called with group set to true.
     */
    public static List<MerchandiseSalesReportTableRow> generateGroupedReportRows(Date from, Date to, int storageId) {

        Map<String, MerchandiseSalesReportTableRow> idToRowMap = new HashMap<>();
        SetMap<String, MerchandiseSalesReportTableRow> groupIdRows = new SetMap<>();
        List<MerchandiseSalesReportTableRow> reportRows = new ArrayList<>();
        
        loadSoldData(from, to, idToRowMap, groupIdRows, true, null, storageId);
        loadPurchasedData(from, to, idToRowMap, groupIdRows, true, null, storageId);
        loadStorageIb(from, to, idToRowMap, groupIdRows, true, null, storageId);
        
        loadStorageCount( idToRowMap, groupIdRows, true, null);
        int calculateDaysBetween = Math.abs(DateUtil.calculateDaysBetween(from, to));
        for (Map.Entry<String, Set<MerchandiseSalesReportTableRow>> entrySet : groupIdRows.entrySet()) {
            String key = entrySet.getKey();
            // The group row is created lazily from the first item in each set and copies that
            // item's group id, name and label; it is added to the output at once and keeps being
            // mutated afterwards.
            MerchandiseSalesReportTableRow groupRow = null;
            Set<MerchandiseSalesReportTableRow> value = entrySet.getValue();

            for (MerchandiseSalesReportTableRow row : value) {
                if(groupRow == null ) {
                    groupRow = new MerchandiseSalesReportTableRow();
                    
                    groupRow.setMerchandiseGroupId(row.getMerchandiseGroupId());
                    groupRow.setMerchandiseGroupName(row.getMerchandiseGroupName());
                    groupRow.setMerchandiseGroupIdAndName(row.getMerchandiseGroupIdAndName());
                    reportRows.add(groupRow);
                }
                try {
                    // Sums every BigDecimal field of the item into the group row, including
                    // derived fields, which calculateRow below overwrites.
                    addRow(groupRow, row);
                } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException ex) {
                    Logger.getLogger(MerchandiseSalesReportHelper.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            
            // Recomputes income, percentage, closing balance and turnover from the summed base
            // figures, so a group's turnover follows from its summed sales and balances rather
            // than from adding the items' turnovers.
            calculateRow(groupRow, calculateDaysBetween);
        }
        
        return reportRows;
    }
    /**
     * Loads sold quantity, net and gross sales and net cost per item from FIFO history rows joined
     * to statistics lines whose invoice head has FAKTURADATO in the range. Only items with
     * LAGERSTYRING=1 count. With group true the SQL groups by merchandise group only, so each
     * result row carries that group's totals. SQL errors are logged, and the maps keep whatever
     * was loaded before the failure.
     */
    private static void loadSoldData(Date from, Date to, Map<String, MerchandiseSalesReportTableRow> idToRowMap,
            SetMap<String, MerchandiseSalesReportTableRow> groupIdRows, boolean group, String groupToLoad, int storage) {
      try {
            try (jData sql = new jData()) {
                StringBuilder query = new StringBuilder("select \n"
                        + "varefifohistorikk.VAREID as merchandiseId,\n"
                        + "varer.varenavn as merchandiseName, \n"
                        + "varer.VAREGRUPPEID as merchandiseGroupId,\n"
                        + "varer.KONTOKODEID as merchandiseAccountCode,\n"
                        + "varegruppe.navn as merchandiseGroupName, \n"
                        + "sum(datediff(varefifohistorikk.utlevertdato, varefifohistorikk.MOTATTDATO) * varefifohistorikk.ANTALL) as daysInStorage,\n"
                        + "sum(varefifohistorikk.antall) as itemsSold,\n"
                        + "sum(statlinje.belop) as netSales,\n"
                        + "sum(statlinje.BELOPEKSRABATT) as grossSales,\n"
                        + "sum(statlinje.KOSTPRIS*statlinje.ANTALL) as netCost,\n"
                        + "((sum(statlinje.belop)/sum(statlinje.BELOPEKSRABATT))-1)*100 as averageDiscount\n"
                        + "\n"
                        + "FROM \n"
                        + "varefifohistorikk, \n"
                        + "varer , \n"
                        + "statlinje,\n"
                        + "stathode,\n"
                        + "varegruppe\n"
                        + "\n"
                        + "where\n"
                        + "varefifohistorikk.VAREID=varer.VAREID\n"
                        + "and varer.LAGERSTYRING=1\n");
                // This placeholder comes before the two date placeholders, which is why params
                // puts groupToLoad first.
                if (groupToLoad!=null) {
                    query.append("and varer.varegruppeid=?\n");
                }

                                query.append("and varefifohistorikk.LINJEID=statlinje.LINJEID\n"
                                        + "and statlinje.stathodeid=stathode.STATHODEID\n"
                                        + "and statlinje.JOURNALNR=stathode.JOURNALNR\n"
                                        + "and stathode.FAKTURADATO between ? and ?\n"
                                        + "and varer.varegruppeid=varegruppe.varegruppeid\n");
                
                // The storage id is written straight into the SQL as a number; zero or less adds
                // no storage filter.
                if(storage > 0) {
                  query.append("and varefifohistorikk.lagerid = " + storage+" \n");
                }
                if(group) {
                    query.append("group by varer.varegruppeid");
                }else {
                    query.append("group by varefifohistorikk.VAREID");
                }
                
                Object[] params;

                if (groupToLoad!=null) {
                    params = new Object[]{groupToLoad,from, to};
                } else {
                    params = new Object[]{from, to};
                }

                // The statement binds params in order: optional group id, then from and to.
                ResultSet rs = sql.queryPreparedStatment(query.toString(), params);
                
                // first() is false for an empty result, so no rows are touched.
                if (rs.first()) {
                    do {
                        String merchandiseId = rs.getString("merchandiseId");
                        String merchandiseGroupId = rs.getString("merchandiseGroupId");

                        // Rows are shared by item id, so later loaders update the same object
                        // created here.
                        MerchandiseSalesReportTableRow get = idToRowMap.get(merchandiseId);

                        if (get == null) {
                            get = createRow(rs);
                            idToRowMap.put(merchandiseId, get);
                            groupIdRows.add(merchandiseGroupId, get);
                        }

                        // These are plain sets, not additions; this loader runs first, so there is
                        // nothing earlier to keep.
                        get.setItemsSold(rs.getBigDecimal("itemsSold"));
                        
                        get.setNetSales(rs.getBigDecimal("netSales"));
                        get.setGrossSales(rs.getBigDecimal("grossSales"));
                        
                        
                        get.setNetCost(rs.getBigDecimal("netCost"));

                    } while (rs.next());
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Adds received quantity per item from two sources: current FIFO lots in varefifo and lots in
     * varefifohistorikk, both limited to MOTATT=1 and MOTATTDATO in the range. Both results are
     * added into itemsReceived on the same row, so an item with lots in both tables gets their
     * total.
     */
    private static void loadPurchasedData(Date from, Date to, Map<String, MerchandiseSalesReportTableRow> idToRowMap,
            SetMap<String, MerchandiseSalesReportTableRow> groupIdRows, boolean group, String groupToLoad, int storage) {
        try {
            try (jData sql = new jData()) {
                StringBuilder query = new StringBuilder("select\n"
                + "varefifo.VAREID as merchandiseId,varer.varenavn as merchandiseName, \n"
                        + "varer.VAREGRUPPEID as merchandiseGroupId,\n"
                        + "varer.KONTOKODEID as merchandiseAccountCode,\n"
                        + "varegruppe.navn as merchandiseGroupName, \n"
                        + "sum(varefifo.antall) as itemsPurchased\n"
                        + " \n"
                        + "FROM varefifo,\n"
                        + " varer,\n"
                        + "varegruppe\n"
                        + "\n"
                        + "where\n"
                        + "varefifo.VAREID=varer.VAREID\n"
                        + "and varer.LAGERSTYRING=1 \n"
                        + "and varer.varegruppeid=varegruppe.varegruppeid\n");
                // The group placeholder again precedes the date placeholders, so one params array
                // serves both queries below.
                if (groupToLoad!=null) {
                    query.append("and varer.varegruppeid=?\n");
                }
                
                // Same numeric storage filter as in the other loaders; zero or less means all
                // storages.
                if(storage > 0) {
                  query.append("and varefifo.lagerid = " + storage+" \n");
                }

                query.append("and varefifo.MOTATTDATO between ? and ?\n"
                        + "and varefifo.MOTATT=1\n"
                        + "\n");
                
                if(group) {
                    query.append("group by varer.varegruppeid, varefifo.VAREID");
                }else {
                    query.append("group by varefifo.VAREID");
                }
                
                Object[] params;

                if (groupToLoad!=null) {
                    params = new Object[]{groupToLoad,from, to};
                } else {
                    params = new Object[]{from, to};
                }

                // varefifo
                ResultSet rs = sql.queryPreparedStatment(query.toString(), params);
                
                if (rs.first()) {
                    do {
                        String merchandiseId = rs.getString("merchandiseId");
                        String merchandiseGroupId = rs.getString("merchandiseGroupId");

                        MerchandiseSalesReportTableRow get = idToRowMap.get(merchandiseId);
                        // Starts from zero for a new row and from the current itemsReceived for an
                        // existing one, with nulls treated as zero.
                        BigDecimal oldPurchased = BigDecimal.ZERO;
                        if (get == null) {
                            get = createRow(rs);
                            idToRowMap.put(merchandiseId, get);
                            groupIdRows.add(merchandiseGroupId, get);
                        }else {
                            oldPurchased = notNull(get.getItemsReceived());
                        }

                        // For example, 5 units from varefifo and later 3 from varefifohistorikk
                        // leave itemsReceived at 8.
                        get.setItemsReceived(oldPurchased.add(notNull(rs.getBigDecimal("itemsPurchased"))));

                    } while (rs.next());
                }

                // The builder is cleared and reused; params is reused unchanged because this query
                // has the same placeholders in the same order.
                query.setLength(0);
                query.append("select\n"
                        + "varefifohistorikk.VAREID as merchandiseId,\n"
                        + "varer.varenavn as merchandiseName, \n"
                        + "varer.VAREGRUPPEID as merchandiseGroupId,\n"
                        + "varegruppe.navn as merchandiseGroupName, \n"
                        + "varer.KONTOKODEID as merchandiseAccountCode,\n"
                        + "sum(varefifohistorikk.antall) as itemsPurchased\n"
                        + "\n"
                        + "FROM\n"
                        + "varefifohistorikk,\n"
                        + "varer,\n"
                        + "varegruppe\n"
                        + "\n"
                        + "where\n"
                        + "varefifohistorikk.VAREID=varer.VAREID\n"
                        + "and varer.LAGERSTYRING=1\n");
                if (groupToLoad!=null) {
                    query.append("and varer.VAREGRUPPEID=?\n");
                }
                query.append("and varer.varegruppeid=varegruppe.varegruppeid\n" +
                        "and varefifohistorikk.MOTATTDATO between ? and ?\n"
                        + "and varefifohistorikk.MOTATT=1\n");

                if(storage > 0) {
                  query.append("and varefifohistorikk.lagerid = " + storage+" \n");
                }
                if(group) {
                    query.append("group by varer.VAREGRUPPEID, varefifohistorikk.VAREID");
                }else {
                    query.append("group by varefifohistorikk.VAREID");
                }
                // varefifohistorikk
                rs = sql.queryPreparedStatment(query.toString(), params);
                
                if (rs.first()) {
                    do {
                        String merchandiseId = rs.getString("merchandiseId");
                        String merchandiseGroupId = rs.getString("merchandiseGroupId");

                        MerchandiseSalesReportTableRow get = idToRowMap.get(merchandiseId);
                        
                        BigDecimal oldPurchased = BigDecimal.ZERO;
                        if (get == null) {
                            get = createRow(rs);
                            idToRowMap.put(merchandiseId, get);
                            groupIdRows.add(merchandiseGroupId, get);
                        }else {
                            oldPurchased = notNull(get.getItemsReceived());
                        }

                        get.setItemsReceived(oldPurchased.add(notNull(rs.getBigDecimal("itemsPurchased"))));

                    } while (rs.next());
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads the opening balance (ib) per item as of the from date: quantity in varefifo lots
     * registered on or before that date plus quantity in history lots received on or before it and
     * delivered after it. Each item row in varer gets two correlated subqueries, each wrapped in
     * IFNULL so an item with no lots gives zero. The to date is not used.
     */
    private static void loadStorageIb(Date from, Date to, Map<String, MerchandiseSalesReportTableRow> idToRowMap,
            SetMap<String, MerchandiseSalesReportTableRow> groupIdRows, boolean group, String groupToLoad, int storage) {
        try {
            try (jData sql = new jData()) {
                // java.sql.Date.toString gives yyyy-mm-dd, so the time of day is dropped and the
                // date is inlined as a string literal rather than bound.
                String fromDate = new java.sql.Date(from.getTime()).toString();
                StringBuilder query = new StringBuilder("select distinct \n"
                        + "varer.vareid as merchandiseId, \n"
                        + "varer.varenavn as merchandiseName, \n"
                        + "varer.varegruppeid as merchandiseGroupId, \n"
                        + "varer.KONTOKODEID as merchandiseAccountCode,\n"
                        + "varegruppe.navn as merchandiseGroupName, \n"
                        + "\n"
                        + "(\n"
                        + " (\n");
                                query.append(""
                                        + "  select \n"
                                        + "  IFNULL(sum(varefifo.antall),0) \n"
                                        + "  from \n"
                                        + "  varefifo \n"
                                        + "  where varefifo.vareid=varer.vareid \n"
                                        + "  and varefifo.REGDATO <=  '" + fromDate + "' \n");
                  // The storage filter sits inside the subquery, so it limits the lots counted,
                  // not the items listed.
                  if(storage > 0) {
                    query.append("and varefifo.lagerid = " + storage+" \n");
                  }
                
                                query.append(" ) \n"
                                        + "  +\n"
                                        + " ( \n");
                                query.append(""
                                        + "  select \n"
                                        + "  IFNULL(sum(varefifohistorikk.antall),0) \n"
                                        + "  from \n"
                                        + "  varefifohistorikk \n"
                                        + "  where \n"
                                        + "  varefifohistorikk.vareid=varer.vareid \n"
                                        + "  and varefifohistorikk.MOTATTDATO <=  '" + fromDate + "' \n"
                                        + "  and varefifohistorikk.utlevertdato > '" + fromDate + "'\n");
                  // A history lot counts only if it was still in storage on the from date:
                  // received by then and delivered after it.
                  if(storage > 0) {
                    query.append("and varefifohistorikk.lagerid = " + storage+" \n");
                  }
                query.append(" ) \n"
                        + ") as ib\n"
                        + "\n"
                        + "from \n"
                        + " varer, \n"
                        + " varegruppe \n"
                        + "where \n"
                        + "varer.lagerstyring=1 \n"
                        + "and varer.varegruppeid=varegruppe.varegruppeid\n");
                // This is the only placeholder in the statement, since the dates are already
                // inlined above.
                if (groupToLoad!=null) {
                    query.append("and varer.varegruppeid=?\n");
                }
                if(group) {
                    query.append("group by varer.varegruppeid, varer.VAREID");
                }else {
                    query.append("group by varer.VAREID");
                }
                Object[] params;

                if (groupToLoad!=null) {
                    params = new Object[]{groupToLoad};
                } else {
                    params = new Object[]{};
                }

                // Each call writes the full query to standard error.
                System.err.println("ib query: \n" + query.toString());
                ResultSet rs = sql.queryPreparedStatment(query.toString(), params);
                
                if (rs.first()) {
                    do {
                        String merchandiseId = rs.getString("merchandiseId");
                        String merchandiseGroupId = rs.getString("merchandiseGroupId");

                        MerchandiseSalesReportTableRow get = idToRowMap.get(merchandiseId);

                        // A null ib is treated as zero.
                        BigDecimal notNull = notNull(rs.getBigDecimal("ib"));
                        if (get == null) {
                            // Items not yet in the report with zero opening balance are skipped;
                            // continue in a do-while still runs rs.next(), so the cursor advances.
                            if (notNull.signum()==0) {
                                continue;
                            }
                            get = createRow(rs);
                            idToRowMap.put(merchandiseId, get);
                            groupIdRows.add(merchandiseGroupId, get);
                        }
                        // Existing rows always get the opening balance, zero included.
                        get.setIbStorageCount(notNull);

                    } while (rs.next());
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Sets amountInStorage from varefifo rows with STATUS2=0 and HODEID=0, summed per item. There
     * is no date or storage filter, so the figure is the count across all storages at query time.
     * Result rows for items not already in idToRowMap are ignored.
     */
    private static void loadStorageCount(Map<String, MerchandiseSalesReportTableRow> idToRowMap, SetMap<String, MerchandiseSalesReportTableRow> groupIdRows, boolean groupByMerchandiseGroup, String groupToLoad) {
        try {
            try (jData sql = new jData()) {
                String query = "SELECT varefifo.vareid as merchandiseId,varer.VAREGRUPPEID as merchandiseGroupId, SUM(antall) AS count FROM varefifo, varer WHERE STATUS2=0 and HODEID=0 and varer.vareid = varefifo.VAREID";
                if(groupToLoad != null) {
                    query += " and varer.varegruppeid = ?";
                }
                if(groupByMerchandiseGroup) {
                    query+=" group by varer.varegruppeid, varefifo.vareid";
                }else {
                    query+=" group by varefifo.vareid";
                }
                
                Object[] params;
                if (groupToLoad != null) {
                    params = new Object[]{groupToLoad};
                } else {
                    params = new Object[]{};
                }
                // groupToLoad is the only bound parameter; without it params is empty.
                ResultSet rs = sql.queryPreparedStatment(query, params);
                if (rs.first()) {
                    do {
                        String merchandiseId = rs.getString("merchandiseId");
                        MerchandiseSalesReportTableRow get = idToRowMap.get(merchandiseId);
                        if(get != null) {
                            get.setAmountInStorage(rs.getBigDecimal("count"));
                        }
                    } while(rs.next());
                }
            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

    }
    
    
    /**
     * Builds a row from the identity columns that each row-creating loader selects under the same
     * aliases: item id, name, group id, group name and account code.
     */
    private static MerchandiseSalesReportTableRow createRow(ResultSet rs) throws SQLException{
        MerchandiseSalesReportTableRow get = new MerchandiseSalesReportTableRow();

            // Concatenating "" turns a null item id into the string "null".
            String vareid = rs.getString("merchandiseId")+"";
            get.setMerchandiseId(vareid);
            get.setMerchandiseGroupId(rs.getString("merchandiseGroupId"));
            get.setMerchandiseName(rs.getString("merchandiseName"));
            get.setMerchandiseGroupName(rs.getString("merchandiseGroupName"));
            // If reading the account code fails, the item id is printed and the row is still
            // returned without an account code.
            try {
            get.setMerchandiseAccountCode(rs.getString("merchandiseAccountCode"));
            } catch (Exception e) {
                System.err.println("vareid feil kontokode : "+vareid);
            }
        return get;
    }
    
    /**
     * Fills derived figures from the loaded ones. Example: net sales 1000 and net cost 600 give
     * income 400 and percentage 0.4000 × 100 = 40.0000. With ib 10, received 30 and sold 20,
     * change is 10 and ub is 20. The average stock is 15.0000; over 30 days it is 0.5 per day, so
     * turnover is 20 / 0.5 = 40.00.
     */
    private static void calculateRow(MerchandiseSalesReportTableRow row, int daysInReport) {
        row.setIncome(notNull(row.getNetSales()).subtract(notNull(row.getNetCost())));        
        // With null or zero net sales the percentage is left as it was, which avoids dividing by
        // zero.
        if(row.getNetSales() != null && row.getNetSales().signum() !=0) {
            // Dividing at scale 4 before multiplying by 100 keeps two decimals of the percentage.
            row.setIncomePercentage(row.getIncome().divide(notNull(row.getNetSales()), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
        }
        
        row.setMerchandiseIdAndName(row.getMerchandiseId() + " - " + row.getMerchandiseName());
        row.setMerchandiseGroupIdAndName(row.getMerchandiseGroupId() + " - " + row.getMerchandiseGroupName());
        
        // Endring
        BigDecimal ib = notNull(row.getIbStorageCount());
        BigDecimal itemsReceived = notNull(row.getItemsReceived());
        BigDecimal itemsSold = notNull(row.getItemsSold());
        
        // Net change in stock over the period; a negative value means more was sold than received.
        BigDecimal change = itemsReceived.subtract(itemsSold);
        row.setItemCountChange(change);
        BigDecimal ub = ib.add(change);

        row.setUbStorageCount(ub);
        
        // Lagerum
        BigDecimal averageInPeriode = ib.add(ub).divide(new BigDecimal("2"), 4, BigDecimal.ROUND_HALF_UP);
        row.setAverageOnStorage(averageInPeriode);
        // max(1, ...) keeps the divisor at least one day; ROUND_UP at scale 10 rounds away from
        // zero, so a tiny non-zero average does not become zero.
        BigDecimal averagePerDay = averageInPeriode.divide(new BigDecimal( Integer.toString(Math.max(1,daysInReport))),  10, BigDecimal.ROUND_UP);
        // A zero average, for example ib and ub both 0, sets turnover to zero instead of dividing
        // by zero.
        if(averagePerDay.signum() == 0) {
            row.setStorageTurnover(BigDecimal.ZERO);
        }else {
            
            BigDecimal turnover = itemsSold.divide(averagePerDay, 2, BigDecimal.ROUND_HALF_UP);
            row.setStorageTurnover(turnover);
        }
    }

    /**
     * Adds each BigDecimal field of source into the same field of target, by name through
     * reflection. The field list is fetched again on every call.
     */
    private static void addRow(MerchandiseSalesReportTableRow target, MerchandiseSalesReportTableRow source ) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
        List<String> listAllBigDecimalFields = GarrevexTableHelper.listAllBigDecimalFields(MerchandiseSalesReportTableRow.class);
        for (String listAllBigDecimalField : listAllBigDecimalFields) {
            add(target, source, listAllBigDecimalField);
        }
    }
    
    /**
     * Maps null to BigDecimal.ZERO so arithmetic on fields a loader never set does not fail.
     */
    private static BigDecimal notNull(BigDecimal netSales) {
        if(netSales==null){
            return BigDecimal.ZERO;
        }
        
        return netSales;
    }
    
    
    /**
     * Null on either side counts as zero, so after this call the target field is never null.
     */
    private static void add(MerchandiseSalesReportTableRow target, MerchandiseSalesReportTableRow source, String fieldName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException{
        BigDecimal x = getFieldValue(target, fieldName);
        BigDecimal y = getFieldValue(source, fieldName);
        x = notNull(x);
        y = notNull(y);
        
        setFieldValue(target, fieldName, x.add(y));
    }
    
    
    /**
     * Reads the named field through reflection and casts the value to BigDecimal.
     */
    private static BigDecimal getFieldValue(MerchandiseSalesReportTableRow source, String fieldName) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        return ((BigDecimal)getField(fieldName).get(source));
    }
    
    private static void setFieldValue(MerchandiseSalesReportTableRow source, String fieldName, BigDecimal value) throws NoSuchFieldException, IllegalArgumentException, IllegalAccessException {
        getField(fieldName).set(source, value);
    }    
    
    /**
     * getDeclaredField only finds fields declared directly on MerchandiseSalesReportTableRow and
     * throws NoSuchFieldException otherwise. setAccessible allows private fields to be read and
     * written. The lookup is repeated for every get and every set.
     */
    private static Field getField(String fieldName) throws NoSuchFieldException {
         Field declaredField = MerchandiseSalesReportTableRow.class.getDeclaredField(fieldName);
        declaredField.setAccessible(true);
        
        return declaredField;
    }
}
