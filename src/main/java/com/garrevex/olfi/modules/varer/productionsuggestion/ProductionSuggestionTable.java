/*
 * Builds the rows of a production-suggestion table, one row per merchandise, storage and unit that
 * has reorder settings. initializeRows reads those settings from varer_bestilling and sums
 * received varefifo stock into incoming-purchase or storage totals. It also sums order lines
 * delivered before the production date, then turns each key into a suggestion bean and keeps only
 * beans whose computed amount to order is positive. Names and basis units are cached in maps that
 * later calls reuse. A progress listener makes the amountToOrder and selected columns editable
 * once loading finishes.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.jidesoft.grid.SortableTable;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.config.table.TableProperties;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;

public class ProductionSuggestionTable extends BeanTable<MerchandiseProductionSuggestion> {

    /**
     * Cutoff for order lines: only lines whose LEVERINGSDATO is strictly before this date are
     * counted.
     */
    private final Date productionDate;
    /**
     * Inclusive lower bound on hode.ordretypeid for the order lines that are summed.
     */
    private final int fromOrderType;
    /**
     * Per-table cache of enhetsalg by vareid; a vareid with no varer row is never stored, so it is
     * queried again on every lookup.
     */
    private final Map<String, String> basisUnit = new HashMap<String, String>();
    /**
     * Static caches, shared by every table instance; entries are only ever added here, so the
     * first name read for an id is kept for the life of the class.
     */
    private static final Map<String, String> merchandiseName = new HashMap<String, String>();
    private static final Map<Integer, String> storageName = new HashMap<Integer, String>();
    /**
     * Supplies the merchandise where-clause that limits which vareids the three queries in
     * initializeRows read.
     */
    private final WoodworkMerchandiseSelectionBuilder selection;

    public ProductionSuggestionTable(Date productionDate, int fromOrderType, WoodworkMerchandiseSelectionBuilder selection) {
        super("ProductionSugTable2", new MerchandiseProductionSuggestion());
        this.productionDate = productionDate;
        this.fromOrderType = fromOrderType;
        this.selection = selection;

        // The listener's finish callback is what turns the loaded table into an editable one; the
        // start callback does nothing.
        addProgressListener(new ProgressListener() {
            @Override
            public void progressStarted() {

            }

            @Override
            public void progressFinished() {
                // The column-model edits are queued on the Swing event dispatch thread rather than
                // run in the callback itself.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            SortableTable table = (SortableTable) getTable();
                            TableColumnModel columnModel = table.getColumnModel();
                            tablePaneHolder.getTablePane();
                            TableProperties tableProperties = ConfigManager.getTableProperties();

                            // Each editable column is registered both by property name and by its
                            // translated header name; if an IllegalAccessException is thrown, it
                            // is logged and the remaining registrations are skipped.
                            getTableModel().addEditableColumn("amountToOrder");
                            getTableModel().addEditableColumnsAsTranslatedNames(tableProperties.getTranslatedName(getConfigId(), "amountToOrder"));
                            getTableModel().addEditableColumn("selected");
                            getTableModel().addEditableColumnsAsTranslatedNames(tableProperties.getTranslatedName(getConfigId(), "selected"));

                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(ProductionSuggestionTable.class.getName()).log(Level.SEVERE, null, ex);
                        }

                    }
                });
            }

            // Moves the named columns to the front so they end up in the given order. Names are
            // walked from last to first, and each match is moved to index 0. The search starts
            // after the columns already moved, so those are not matched again. Example with names
            // A, B and columns X, B, A: B moves first, giving B, X, A, then A moves, giving A, B,
            // X. Names that are not found are skipped.
            private void setColumnOrder(SortableTable table, TableColumnModel columnModel, String... columnNames) {
                int movedColumns = 0;
                for (int i = columnNames.length - 1; i >= 0; i--) {
                    for (int j = movedColumns; j < columnModel.getColumnCount(); j++) {
                        String columnName = table.getColumnName(j);
                        if (columnName.equals(columnNames[i])) {
                            movedColumns++;
                            columnModel.moveColumn(j, 0);
                            break;
                        }
                    }
                }

            }
        });
    }

    /**
     * Prints the current time as a java.sql.Date, whose toString gives the yyyy-mm-dd form that
     * initializeRows also puts into its date literal.
     */
    public static void main(String[] args) {
        System.out.println(new java.sql.Date(System.currentTimeMillis()));
    }

    /**
     * Map key identified only by vareid, lagerId and enhetId; the three reorder settings ride
     * along but take no part in equals or hashCode. A fresh key built from a stock or order line
     * therefore finds the entry created from varer_bestilling.
     */
    public static class OrderKey {
        private final String vareid;
        private final int lagerId;
        private final String enhetId;

        /**
         * Reorder settings copied onto the suggestion bean; calculateAmountToOrder treats a null
         * here as zero.
         */
        private BigDecimal min_Bestilling;
        private BigDecimal max_Bestilling;
        private BigDecimal bestill_antall;

        public OrderKey(String vareid, int lagerId, String enhetId) {
            this.vareid = vareid;
            this.lagerId = lagerId;
            this.enhetId = enhetId;
        }

        public String getEnhetId() {
            return enhetId;
        }

        public int getLagerId() {
            return lagerId;
        }

        public String getVareid() {
            return vareid;
        }

        public BigDecimal getBestill_antall() {
            return bestill_antall;
        }

        public void setBestill_antall(BigDecimal bestill_antall) {
            this.bestill_antall = bestill_antall;
        }

        public BigDecimal getMax_Bestilling() {
            return max_Bestilling;
        }

        public void setMax_Bestilling(BigDecimal max_Bestilling) {
            this.max_Bestilling = max_Bestilling;
        }

        public BigDecimal getMin_Bestilling() {
            return min_Bestilling;
        }

        public void setMin_Bestilling(BigDecimal min_Bestilling) {
            this.min_Bestilling = min_Bestilling;
        }

        /**
         * Fields are compared null-safely, and the exact-class check makes an instance of a
         * subclass never equal to an OrderKey.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final OrderKey other = (OrderKey) obj;
            if ((this.vareid == null) ? (other.vareid != null) : !this.vareid.equals(other.vareid)) {
                return false;
            }
            if (this.lagerId != other.lagerId) {
                return false;
            }
            if ((this.enhetId == null) ? (other.enhetId != null) : !this.enhetId.equals(other.enhetId)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines only the three identity fields, matching equals, with null strings
            // contributing 0.
            int hash = 3;
            hash = 59 * hash + (this.vareid != null ? this.vareid.hashCode() : 0);
            hash = 59 * hash + this.lagerId;
            hash = 59 * hash + (this.enhetId != null ? this.enhetId.hashCode() : 0);
            return hash;
        }

        @Override
        public String toString() {
            return "OrderKey{" + "vareid=" + vareid + ", lagerId=" + lagerId + ", enhetId=" + enhetId + '}';
        }
    }

    /**
     * Looks up enhetsalg once per vareid, doubling single quotes inside the literal. If no row
     * matches, nothing is cached and null is returned. A null merchandiseId goes through
     * String.valueOf and is queried as the text null.
     */
    public String getBasisUnitForMerchandise(String merchandiseId) {
        if (!basisUnit.containsKey(merchandiseId)) {
            jData sql = new jData();
            try {
                sql.query("select enhetsalg from varer where vareid = '" + String.valueOf(merchandiseId).replace("'", "''") + "'");
                if (sql.gotoFirst()) {
                    basisUnit.put(merchandiseId, sql.getPropertyString("enhetsalg"));
                }
            } finally {
                sql.close();
            }
        }
        return basisUnit.get(merchandiseId);
    }

    /**
     * A null name returned by RecordNameUtil is cached as well, because containsKey is true after
     * the put, so it is not looked up again.
     */
    public static String getMerchandiseName(String merchandiseId) {
        if (!merchandiseName.containsKey(merchandiseId)) {
            merchandiseName.put(merchandiseId, RecordNameUtil.getVareNavn(merchandiseId));
        }
        return merchandiseName.get(merchandiseId);
    }


    public static String getStorageName(Integer storageId) {
        if (!storageName.containsKey(storageId)) {
            storageName.put(storageId, RecordNameUtil.getLagerNavn(storageId));
        }
        return storageName.get(storageId);
    }

    /**
     * Runs four queries on one jData, closed in the finally block, then builds the rows. Only keys
     * from varer_bestilling ever get a row, because stock and order lines whose key is not already
     * in the maps are dropped. Rows come out in HashSet iteration order.
     */
    @Override
    public List<MerchandiseProductionSuggestion> initializeRows() {
        List<MerchandiseProductionSuggestion> rows = new ArrayList<MerchandiseProductionSuggestion>();

        // java.sql.Date prints as yyyy-mm-dd, the form concatenated into the LEVERINGSDATO
        // comparison below.
        java.sql.Date productionDateSQL = new java.sql.Date(productionDate.getTime());

        // Keys that received reorder settings; each of the three amount maps below gets a zero
        // entry for every one of them.
        Set<OrderKey> actualKeys = new HashSet<OrderKey>();

        Map<OrderKey, BigDecimal> orderAmounts = new HashMap<OrderKey, BigDecimal>();
        Map<OrderKey, BigDecimal> purchaseAmounts = new HashMap<OrderKey, BigDecimal>();
        Map<OrderKey, BigDecimal> storageAmounts = new HashMap<OrderKey, BigDecimal>();

        String merchandiseWhere = selection.buildMerchandiseWhere();

        jData sql = new jData();

        try {
            System.err.println("varequery: " + merchandiseWhere);

            StringBuilder merchandiseList;
            // The exact text 1 = 1 means no filter, so the list query is skipped and later queries
            // use 1=1; any other text, even a differently spaced equivalent, triggers the list
            // query.
            if (!merchandiseWhere.equals("1 = 1")) {
                merchandiseList = new StringBuilder();
                sql.query("select distinct vareid from varer where " + merchandiseWhere);
                // The list starts with an empty-string literal, so each vareid can be added with a
                // leading comma and the IN clause always has at least one element.
                merchandiseList.append("''");
                if (sql.gotoFirst()) {
                    do {
                        merchandiseList.append(",'").append(sql.getPropertyString("vareid").replace("'", "''")).append("'");
                    } while (sql.gotoNext());
                    System.err.println("merchandiseList: " + merchandiseList);
                }
            } else {
                merchandiseList = null;
            }

            // Builds one key per distinct row. If two rows share vareid, lagerid and enhetid but
            // differ in settings, HashMap.put and HashSet.add keep the key object already present,
            // so the first row's settings win.
            sql.query("select distinct vareid, lagerid, enhetid, MIN_BESTILLING, MAX_BESTILLING, BESTILL_ANTALL " +
                        "from varer_bestilling where " +
                        (merchandiseList != null ? "vareid in (" + merchandiseList + ")" : "1=1"));

            if (sql.gotoFirst()) {
                do {
                    OrderKey orderKey = new OrderKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"), sql.getPropertyString("enhetid"));
                    orderKey.setBestill_antall(sql.getPropertyBigDecimalNotNull("BESTILL_ANTALL"));
                    orderKey.setMax_Bestilling(sql.getPropertyBigDecimalNotNull("MAX_BESTILLING"));
                    orderKey.setMin_Bestilling(sql.getPropertyBigDecimalNotNull("MIN_BESTILLING"));

                    orderAmounts.put(orderKey, BigDecimal.ZERO);
                    purchaseAmounts.put(orderKey, BigDecimal.ZERO);
                    storageAmounts.put(orderKey, BigDecimal.ZERO);

                    actualKeys.add(orderKey);

                } while (sql.gotoNext());
            }

            // Received stock lines (motatt = 1) excluding status2 2. The key unit is
            // PACKAGE_ENHETID, falling back to the merchandise's basis unit when blank, so it can
            // match the unit in varer_bestilling.
            sql.query("select vareid, lagerid, PACKAGE_ENHETID, antall, PACKAGE_ANTALL, innkjopstatus, split from varefifo where varefifo.status2<>2 and varefifo.motatt = 1 and " +
                       (merchandiseList != null ? "vareid in (" + merchandiseList + ")" : "1=1") );

            if (sql.gotoFirst()) {
                do {
                    String unit = sql.getPropertyString("PACKAGE_ENHETID");
                    if (unit == null || unit.trim().isEmpty()) {
                        unit = getBasisUnitForMerchandise(sql.getPropertyString("vareid"));
                    }
                    OrderKey orderKey = new OrderKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"), unit);
                    int purchaseStatus = sql.getPropertyint("innkjopstatus");
                    // The split flag chooses which quantity is summed: PACKAGE_ANTALL when set,
                    // otherwise ANTALL.
                    boolean usePackageAntall = sql.getPropertyboolean("split");


                    // purchase status 2 and above counts as incoming purchase, below that as storage
                    if (purchaseStatus >= 2) {
                        BigDecimal currentPurchase = purchaseAmounts.get(orderKey);
                        // A null entry means this key has no reorder settings, so the line is
                        // ignored.
                        if (currentPurchase != null) {
                            BigDecimal amount;
                                if (usePackageAntall) {
                                    amount = sql.getPropertyBigDecimalNotNull("PACKAGE_ANTALL");
                                } 
                                else {
                                    amount = sql.getPropertyBigDecimalNotNull("ANTALL");
                                }
                            BigDecimal sum = currentPurchase.add(amount);
                            purchaseAmounts.put(orderKey, sum);
                        }
                    }
                    else if (purchaseStatus < 2) {
                        BigDecimal currentStorage = storageAmounts.get(orderKey);
                        if (currentStorage != null) {
                            BigDecimal amount;
                                if (usePackageAntall) {
                                    amount = sql.getPropertyBigDecimalNotNull("PACKAGE_ANTALL");
                                } 
                                else {
                                    amount = sql.getPropertyBigDecimalNotNull("ANTALL");
                                }
                            BigDecimal sum = currentStorage.add(amount);
                            storageAmounts.put(orderKey, sum);
                        }
                    }
                } while (sql.gotoNext());
            }

            // Order lines whose header type is from fromOrderType up to but excluding 900, and
            // whose delivery date is before the production date.
            sql.query("select vareid, linje.lagerid, enhet, antall from linje left outer join hode on linje.hodeid = hode.hodeid where "+
                        " hode.ordretypeid >= " + fromOrderType + " and hode.ordretypeid < 900 and linje.LEVERINGSDATO < '" + productionDateSQL + "'");

            if (sql.gotoFirst()) {
                do {
                    String enhet = sql.getPropertyString("enhet");
                    // A blank or null line unit falls back to the basis unit so that the key can
                    // match a varer_bestilling entry.
                    if (enhet == null || enhet.trim().isEmpty()) {
                        if (enhet == null || enhet.trim().isEmpty()) {
                            enhet = getBasisUnitForMerchandise(sql.getPropertyString("vareid"));
                        }
                    }

                    OrderKey orderKey = new OrderKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"), enhet);
                    BigDecimal currentOrder = orderAmounts.get(orderKey);
                    // Only keys that already have reorder settings accumulate order quantities.
                    if (currentOrder != null) {
                        orderAmounts.put(orderKey, currentOrder.add(sql.getPropertyBigDecimalNotNull("antall")));
                    }

                } while (sql.gotoNext());
            }

        } finally {
            sql.close();
        }

        // Every actual key has an entry in all three maps, so none of the amounts passed below is
        // null.
        for (OrderKey key : actualKeys) {
            MerchandiseProductionSuggestion merchandiseProductionSuggestion =
                    getMerchandiseProductionSuggestion(key, orderAmounts.get(key), purchaseAmounts.get(key), storageAmounts.get(key));
            
            if (isAddRow(merchandiseProductionSuggestion)) {
                
                rows.add(merchandiseProductionSuggestion);
            }
        }

        return rows;
    }

    /**
     * Copies key fields, amounts and cached names into a new bean. Null storage and order amounts
     * are replaced by zero on the bean, while a null purchase amount stays null and is treated as
     * zero only inside calculateAmountToOrder.
     */
    public static MerchandiseProductionSuggestion getMerchandiseProductionSuggestion(OrderKey key, BigDecimal orderAmount, BigDecimal purchaseAmount, BigDecimal storageAmount) {
        MerchandiseProductionSuggestion merchandiseProductionSuggestion = new MerchandiseProductionSuggestion();
        merchandiseProductionSuggestion.setVareid(key.getVareid());
        merchandiseProductionSuggestion.setEnhetId(key.getEnhetId());
        merchandiseProductionSuggestion.setLagerid(key.getLagerId());
        merchandiseProductionSuggestion.setDispEnhet(storageAmount);
        merchandiseProductionSuggestion.setDispInnkjop(purchaseAmount);
        merchandiseProductionSuggestion.setOrdreEnhet(orderAmount);
        merchandiseProductionSuggestion.setVareNavn(getMerchandiseName(key.getVareid()));
        merchandiseProductionSuggestion.setLagerNavn(getStorageName(key.getLagerId()));
        merchandiseProductionSuggestion.setMerchandiseIdAndName(merchandiseProductionSuggestion.getVareid() + " - " + merchandiseProductionSuggestion.getVareNavn());
        merchandiseProductionSuggestion.setStorageIdAndName(merchandiseProductionSuggestion.getLagerid() + " - " + merchandiseProductionSuggestion.getLagerNavn());
        merchandiseProductionSuggestion.setMax_Bestilling(key.getMax_Bestilling());
        merchandiseProductionSuggestion.setMin_Bestilling(key.getMin_Bestilling());
        merchandiseProductionSuggestion.setBestill_antall(key.getBestill_antall());
        if (merchandiseProductionSuggestion.getDispEnhet() == null) {
            merchandiseProductionSuggestion.setDispEnhet(BigDecimal.ZERO);
        }
        if (merchandiseProductionSuggestion.getOrdreEnhet() == null) {
            merchandiseProductionSuggestion.setOrdreEnhet(BigDecimal.ZERO);
        }

        calculateAmountToOrder(merchandiseProductionSuggestion);
        return merchandiseProductionSuggestion;
    }

    /**
     * Fills a bean by reflection: each declared setter reads the column named after its property
     * in upper case, for example setVareid reads VAREID. Long values are narrowed with intValue,
     * so values outside int range wrap. A null column leaves the field unset, and a setter that
     * fails is logged and the loop continues.
     */
    private MerchandiseProductionSuggestion getMerchandiseProductionSuggestion(jData sql) {
        MerchandiseProductionSuggestion merchandiseProductionSuggestion = new MerchandiseProductionSuggestion();

        // each setter is filled from the column named like the property in upper case
        for (Method m : MerchandiseProductionSuggestion.class.getDeclaredMethods()) {
            String name = m.getName();
            if (name.startsWith("set")) {
                Object property = sql.getProperty(name.substring(3).toUpperCase());

                try {
                    if (property != null) {
                        if (property.getClass() == Long.class) {
                            m.invoke(merchandiseProductionSuggestion, ((Long)property).intValue());
                        } else {
                            m.invoke(merchandiseProductionSuggestion, property);
                        }
                    }
                } catch (Exception ex) {
                    // Exceptions can only come from invoke, which runs only for a non-null
                    // property, so property.getClass() is defined here.
                    System.err.println("---- fail: " + name + " '" + property + "' " + property.getClass());
                    Logger.getLogger(ProductionSuggestionTable.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }

        merchandiseProductionSuggestion.setMerchandiseIdAndName(merchandiseProductionSuggestion.getVareid() + " - " + merchandiseProductionSuggestion.getVareNavn());
        merchandiseProductionSuggestion.setStorageIdAndName(merchandiseProductionSuggestion.getLagerid() + " - " + merchandiseProductionSuggestion.getLagerNavn());
        if (merchandiseProductionSuggestion.getDispEnhet() == null) {
            merchandiseProductionSuggestion.setDispEnhet(BigDecimal.ZERO);
        }
        if (merchandiseProductionSuggestion.getOrdreEnhet() == null) {
            merchandiseProductionSuggestion.setOrdreEnhet(BigDecimal.ZERO);
        }

        calculateAmountToOrder(merchandiseProductionSuggestion);
        return merchandiseProductionSuggestion;
    }

    /**
     * Net available is stock minus ordered plus incoming purchase. When it falls below the
     * minimum, the shortfall is filled up to the maximum if one is set, else up to the minimum,
     * else up to zero, then rounded up to whole batches. Example: available 10, ordered 30,
     * purchase 5 gives -15; with min 20, max 100 and batch 25, 100 - (-15) = 115. The remainder 15
     * adds 10, giving 125. Otherwise amountToOrder stays zero.
     */
    private static void calculateAmountToOrder(MerchandiseProductionSuggestion merchandiseProductionSuggestion) {
        BigDecimal batchSize = merchandiseProductionSuggestion.getBestill_antall();
        BigDecimal maxStorageAmount = merchandiseProductionSuggestion.getMax_Bestilling();
        BigDecimal minStorageAmount = merchandiseProductionSuggestion.getMin_Bestilling();
        BigDecimal available = merchandiseProductionSuggestion.getDispEnhet();
        BigDecimal inOrder = merchandiseProductionSuggestion.getOrdreEnhet();
        BigDecimal inPurchase = merchandiseProductionSuggestion.getDispInnkjop();
        BigDecimal amountToOrder = BigDecimal.ZERO;

        if (available == null) {
            available = BigDecimal.ZERO;
        }
        if (minStorageAmount == null) {
            minStorageAmount = BigDecimal.ZERO;
        }
        if (maxStorageAmount == null) {
            maxStorageAmount = BigDecimal.ZERO;
        }
        if (batchSize == null) {
            batchSize = BigDecimal.ZERO;
        }
        if (inOrder == null) {
            inOrder = BigDecimal.ZERO;
        }
        if (inPurchase == null) {
            inPurchase = BigDecimal.ZERO;
        }

        available = available.subtract(inOrder).add(inPurchase);

        // only order when the available amount falls below the minimum
        if (available.compareTo(minStorageAmount) < 0) {
            if (maxStorageAmount.compareTo(BigDecimal.ZERO) > 0) {
                // has defined a maximum. aim for that.
                amountToOrder = maxStorageAmount.subtract(available);
            } else if (minStorageAmount.compareTo(BigDecimal.ZERO) > 0) {
                // Example without a maximum: min 20 and net available 5 give 15 before batch
                // rounding.
                amountToOrder = minStorageAmount.subtract(available);
            } else
                // order up to zero available
                amountToOrder = available.negate();

            // round up to a whole number of batches
            if (batchSize.compareTo(BigDecimal.ZERO) != 0) {
                // The remainder of the division by batchSize is topped up to a full batch. With
                // batch 25 and amount 115 the remainder is 15, so 10 is added; an exact multiple
                // is left unchanged.
                BigDecimal rest = amountToOrder.divideAndRemainder(batchSize)[1];
                if (rest.signum() != 0) {
                    amountToOrder = amountToOrder.add(batchSize.subtract(rest));
                }
            }
        }

        merchandiseProductionSuggestion.setAmountToOrder(amountToOrder);            
    }
    
    /**
     * Keeps a suggestion only when its amount to order is strictly positive;
     * calculateAmountToOrder always sets that amount, so it is never null here.
     */
    private boolean isAddRow(MerchandiseProductionSuggestion merchandiseProductionSuggestion) {
        return merchandiseProductionSuggestion.getAmountToOrder().compareTo(BigDecimal.ZERO) > 0;
    }
}
