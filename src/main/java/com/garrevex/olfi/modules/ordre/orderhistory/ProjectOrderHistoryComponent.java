/*
 * Builds a Swing panel that shows, for one customer, each merchandise item found on invoices dated
 * between two bounds as one table row. Each row carries totals, average and last price, last
 * purchase date and filter labels. The constructor stores the customer and date bounds, builds the
 * table recipe and the row list, and hands both to the table factory. Row building runs two
 * queries: first the invoice heads that match the customer and date range, then the lines of those
 * heads joined with merchandise and group names. The lines are grouped by merchandise id and
 * folded into rows, which then get age, price-range and amount-range labels and are sorted by last
 * purchase date. The two nested classes carry one head row and one line row from the queries to
 * the folding step.
 */
package com.garrevex.olfi.modules.ordre.orderhistory;

import com.garrevex.db.jData;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableRecipe;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.BorderLayout;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JPanel;

public class ProjectOrderHistoryComponent extends JPanel{
    /**
     * Matched against any of four customer columns of each head, so a head is included if the
     * customer appears in any one of them.
     */
    private final int customerId;
    /**
     * Inclusive bounds on the invoice date; they reach the query as date-only values, so their
     * time of day is dropped.
     */
    private final Date earliestDate;
    private final Date latestDate;

    /**
     * Age labels indexed 0 to 4, newest first; initializeRows picks one per row by comparing the
     * last purchase date with cutoffs three, six, nine and twelve months before now.
     */
    private final String[] monthTexts = new String[]{"0-3 måneder gamle", "3-6 måneder gamle","6-9 måneder gamle","9-12 måneder gamle","Over et år gamle"};

    /**
     * The table showing the order history.
     */
    private final GarrevexTable<OrderHistoryObject> createTable;

    /**
     * The fields must be assigned before the table is built, because initializeRows reads them to
     * form its queries; rows are therefore loaded from the database during construction.
     */
    public ProjectOrderHistoryComponent(int customerId, Date earliestDate, Date latestDate) {
        super(new BorderLayout());

        this.customerId= customerId;
        this.earliestDate = earliestDate;
        this.latestDate = latestDate;

        /** Create the view */
        GarrevexTableRecipe createReceipt = createReceipt("InvoiceHistoryTable1");
        // createReceipt is protected and is called here while the constructor is still running, so
        // an overriding subclass would run before its own fields are initialised.
        createTable = GarrevexTableFactory.createTable(createReceipt, initializeRows(), new OrderHistoryObject());

        /* Get the view. In this case the table panel is also wrapped with an overlaypanel. */
        OverlayPanel view = createTable.getView();
        add(view);
        
    }
    
    /**
     * Returns the single table built in the constructor.
     */
    public GarrevexTable<OrderHistoryObject> getTable() {
        return createTable;
    }
    
    /**
     * Create the storage recipe used to build the table.
     * @param id the unique id of this recipe.
     * @return the recipe.
     */
    protected GarrevexTableRecipe createReceipt(String id) {
        
        GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe(id);

        garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("merchandiseId","merchandiseName","lastPurchasedDate","lastPurchasedAmount","lastPrice","numbersToPurchase"));
        
        // The filter columns are the labels that initializeRows computes, so rows can be narrowed
        // by group, age, price range or amount range.
        garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("merchandiseGroupIdAndName","lastPurchasedString","unitPriceCategory","amountCategory"));


        // Only the quantity-to-buy column is listed as editable.
        garrevexTablePersistableRecipe.getEditableColumns().add("numbersToPurchase");
        
        return garrevexTablePersistableRecipe;
    }
    
    /**
     * Runs both queries on one connection, which the finally block closes even if a query throws,
     * then folds the lines into one row per merchandise id; returns an empty list when no head
     * matches.
     */
    public List<OrderHistoryObject> initializeRows(){
        ArrayList<OrderHistoryObject> merchandise = new ArrayList<>();

        /** The data objects used to gather data */
        HashMap<Integer,HeadData> headIdAndData = new HashMap<>();
        // Head rows keyed by head id and line rows grouped by merchandise id; these key sets drive
        // the second query and the per-item loop.
        HashMap<String,List<LineData>> merchandiseAndLines = new HashMap<>();

        /** Database connection used to read data */
        jData sql = new jData();
        try {
            /** Query used to retrieve head data from the database */
            String qry = "select distinct stathode.STATHODEID  as head, stathode.FAKTURANR as invoiceNumber, stathode.ORDRENR as orderNumber, stathode.FAKTURADATO as invoiceDate from stathode where (stathode.kundeid = " + this.customerId + " or stathode.BESTILTAVID = " + this.customerId + " or HENTEKUNDEID=" + this.customerId + " or LEVERTKUNDEID=" + this.customerId + " ) and stathode.FAKTURADATO between '" +
                    new java.sql.Date(earliestDate.getTime()) + "' AND '" + new java.sql.Date(latestDate.getTime()) + "'";

            sql.query(qry);
            if (sql.gotoFirst()) {
                do {
                    int headId = sql.getPropertyint("head");
                    int invoice = sql.getPropertyint("invoiceNumber");
                    int order = sql.getPropertyint("orderNumber");
                    Date invoiceDate = sql.getPropertyDate("invoiceDate");
                    // A repeated head id overwrites the earlier entry, so each head is kept once.
                    headIdAndData.put(headId, new HeadData(headId,invoice,order,invoiceDate));
                }while (sql.gotoNext());
            }
            // Skipping the second query when no head matched keeps its IN list from being empty,
            // which SQL would reject as a syntax error.
            if(headIdAndData.size()>0){
                StringBuilder stringBuilder = new StringBuilder();
                // Joins each line to its merchandise and merchandise group to get both names; as
                // an inner join, it drops lines whose merchandise or group has no match.
                stringBuilder.append("select statlinje.STATHODEID as head, statlinje.VAREID as merchandiseId, statlinje.ENHETSPRIS as unitPrice, statlinje.ANTALL as amount, varer.VAREGRUPPEID as groupId, varer.VARENAVN as merchandiseName, varegruppe.NAVN as groupName from statlinje,varer,varegruppe where statlinje.VAREID = varer.VAREID and varegruppe.VAREGRUPPEID = varer.VAREGRUPPEID and statlinje.stathodeid in (");

                boolean first = true;
                // Writes the head ids comma-separated, e.g. heads 5, 8 and 13 give in (5,8,13);
                // the HashMap order does not matter to IN.
                for(int i : headIdAndData.keySet()){
                    if(first){
                        first = false;
                    }else {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(i);
                }
                stringBuilder.append(")");

                sql.query(stringBuilder.toString());
                if (sql.gotoFirst()) {
                    do {
                        int headId = sql.getPropertyint("head");
                        String merchandiseId = sql.getPropertyNotNull("merchandiseId");
                        BigDecimal unitPrice= sql.getPropertyBigDecimalNotNull("unitPrice");
                        BigDecimal amount= sql.getPropertyBigDecimalNotNull("amount");
                        int group = sql.getPropertyint("groupId");
                        String merchandiseName = sql.getPropertyNotNull("merchandiseName");
                        String groupName = sql.getPropertyNotNull("groupName");

                        // Grouping by merchandise id makes the same item on several invoices one
                        // list and later one row.
                        List<LineData> get = merchandiseAndLines.get(merchandiseId);
                        if(get==null){
                            get=new ArrayList<>();
                            merchandiseAndLines.put(merchandiseId,get);
                        }
                        get.add(new LineData(headId,merchandiseId,merchandiseName,unitPrice,amount,group,groupName));
                    }while (sql.gotoNext());
                }
            }
        } finally {
            sql.close();
        }

        // Cutoffs are taken from the current time, not from the query bounds, so age labels are
        // relative to now.
        GregorianCalendar threeMonthsAgo = new GregorianCalendar();
        threeMonthsAgo.add(Calendar.MONTH,-3);
        GregorianCalendar sixMonthsAgo = new GregorianCalendar();
        sixMonthsAgo.add(Calendar.MONTH,-6);
        GregorianCalendar nineMonhtsAgo = new GregorianCalendar();
        nineMonhtsAgo.add(Calendar.MONTH,-9);
        GregorianCalendar aYearAgo = new GregorianCalendar();
        aYearAgo.add(Calendar.MONTH,-12);

        /** Find the smallest and biggest amount of units purchased. */
        BigDecimal smallestAmount = null;
        BigDecimal biggestAmount = null;

        for (String s : merchandiseAndLines.keySet()) {
            OrderHistoryObject orderHistoryObject = new OrderHistoryObject();
            orderHistoryObject.setMerchandiseId(s);

            List<LineData> lines = merchandiseAndLines.get(s);

            // This local shadows the latestDate field; it starts at the epoch so any real invoice
            // date replaces it, and if none does, the row ends up with the oldest age label.
            Date latestDate = new Date(0);
            int latestDateHeadId = 0;

            BigDecimal lastPrice = null;
            BigDecimal lastPurchaseAmount = null;
            for (LineData l : lines) {
                // Sums unit prices per line, without weighting by quantity; the sum is divided by
                // the line count after the loop.
                orderHistoryObject.setAveragePrice(orderHistoryObject.getAveragePrice().add(l.getUnitPrice()));
                orderHistoryObject.setTotalPurchasedAmount(orderHistoryObject.getTotalPurchasedAmount().add(l.getAmount()));
                // Group, group name and name are overwritten by every line, so the last line's
                // values remain.
                orderHistoryObject.setMerchandiseGroup(l.getGroup());
                orderHistoryObject.setMerchandiseGroupName(l.getGroupName());
                orderHistoryObject.setMerchandiseName(l.getMerchandiseName());

                // A line whose head is not in the map still counts toward the sums and the
                // average, but adds no date, last price, invoice or order number.
                HeadData head = headIdAndData.get(l.getHeadId());
                if(head != null){
                    // Strict before means that when two invoice dates are equal, the first line
                    // seen keeps the last price and amount.
                    if(latestDate.before(head.getInvoiceDate())){
                        latestDate = head.invoiceDate;
                        latestDateHeadId = head.getHeadId();
                        lastPrice = l.getUnitPrice();
                        lastPurchaseAmount = l.getAmount();
                    }

                    // Invoice and order numbers are appended once per line, comma-separated, so an
                    // invoice with two lines of the same item lists its number twice.
                    String invoiceNumbers = orderHistoryObject.getInvoiceIds();
                    if(invoiceNumbers != null && !invoiceNumbers.isEmpty()){
                        orderHistoryObject.setInvoiceIds(invoiceNumbers + "," + head.getInvoiceId());
                    }else {
                        orderHistoryObject.setInvoiceIds("" + head.getInvoiceId());
                    }

                    String orderNumbers = orderHistoryObject.getOrderIds();
                    if(orderNumbers != null && !orderNumbers.isEmpty()){
                        orderHistoryObject.setOrderIds(orderNumbers + "," + head.getOrderId());
                    }else {
                        orderHistoryObject.setOrderIds("" + head.getOrderId());
                    }
                }
            }

            if(lines.size()  > 0){
                // Example: unit prices 10 and 25 give 35 / 2 = 17.50, kept to two decimals with
                // half-up rounding.
                orderHistoryObject.setAveragePrice(orderHistoryObject.getAveragePrice().divide(new BigDecimal(lines.size()),2,BigDecimal.ROUND_HALF_UP));
            }
            // Last price and amount stay null when none of the item's lines had a known head.
            orderHistoryObject.setLastPrice(lastPrice);
            orderHistoryObject.setLastPurchasedAmount(lastPurchaseAmount);
            // latestDateHeadId stays 0 when no head was found, and the last purchased date is then
            // not set.
            if(latestDateHeadId != 0){
                HeadData head = headIdAndData.get(latestDateHeadId);
                orderHistoryObject.setLastPurchasedDate(latestDate);
            }

            // Checks run from newest to oldest, each with strict before; a purchase four months
            // ago fails the three-month test and passes the six-month one, so it gets index 1.
            if(threeMonthsAgo.getTime().before(latestDate)){
                orderHistoryObject.setLastPurchasedString(monthTexts[0]);
            }else if(sixMonthsAgo.getTime().before(latestDate)){
                orderHistoryObject.setLastPurchasedString(monthTexts[1]);
            }else if(nineMonhtsAgo.getTime().before(latestDate)){
                orderHistoryObject.setLastPurchasedString(monthTexts[2]);
            }else if(aYearAgo.getTime().before(latestDate)){
                orderHistoryObject.setLastPurchasedString(monthTexts[3]);
            }else {
                orderHistoryObject.setLastPurchasedString(monthTexts[4]);
            }

            merchandise.add(orderHistoryObject);

            if(smallestAmount == null || smallestAmount.compareTo(orderHistoryObject.getTotalPurchasedAmount()) > 0){
                smallestAmount = orderHistoryObject.getTotalPurchasedAmount();
            }
            if(biggestAmount == null || biggestAmount.compareTo(orderHistoryObject.getTotalPurchasedAmount()) < 0){
                biggestAmount = orderHistoryObject.getTotalPurchasedAmount();
            }
        }

        // Categories are built only when at least one row exists, since otherwise the minimum and
        // maximum below would stay null.
        if(merchandise.size()>0) {
            /** Find the cheapest/most expensive merchandise to find price ranges */
            BigDecimal cheapestPrice = null;
            BigDecimal mostExpensivePrice = null;
            BigDecimal leastUnitsPurchased = null;
            BigDecimal mostUnitsPurchased = null;

            // Finds the range of average prices and of total amounts across all rows; these ranges
            // feed createCategories.
            for (OrderHistoryObject o : merchandise) {
                if (cheapestPrice == null || cheapestPrice.compareTo(o.getAveragePrice()) > 0) {
                    cheapestPrice = o.getAveragePrice();
                }
                if (mostExpensivePrice == null || mostExpensivePrice.compareTo(o.getAveragePrice()) < 0) {
                    mostExpensivePrice = o.getAveragePrice();
                }
                if (leastUnitsPurchased == null || leastUnitsPurchased.compareTo(o.getTotalPurchasedAmount()) > 0) {
                    leastUnitsPurchased = o.getTotalPurchasedAmount();
                }
                if (mostUnitsPurchased == null || mostUnitsPurchased.compareTo(o.getTotalPurchasedAmount()) < 0) {
                    mostUnitsPurchased = o.getTotalPurchasedAmount();
                }
            }

            /** Divide the price range and the amount range into categories, mapping each start value to its end value. */
            Map<BigDecimal, BigDecimal> priceCategories = createCategories(cheapestPrice, mostExpensivePrice, 10);
            // The price range is split by a target of 10 buckets and the amount range by 5; each
            // map goes from a bucket's start to its exclusive end.
            Map<BigDecimal, BigDecimal> amountCategories = createCategories(leastUnitsPurchased, mostUnitsPurchased, 5);

            // HashMap keys have no fixed order, so they are sorted to number the buckets from the
            // lowest up.
            List<BigDecimal> keySet = new ArrayList<>(priceCategories.keySet());
            Collections.sort(keySet);
            int iteration = 1;
            for (BigDecimal startValue : keySet) {
                boolean added = false;
                BigDecimal endValue = priceCategories.get(startValue);

                String prefix;
                // With more than nine buckets, numbers below 10 are zero-padded so that labels
                // like [02] sort before [10] as text; the count includes empty buckets.
                if(keySet.size() > 9 && iteration < 10){
                    prefix = "[0" + iteration + "] ";
                }else {
                    prefix = "[" + iteration + "] ";
                }


                for (OrderHistoryObject o : merchandise) {
                    BigDecimal averagePrice = o.getAveragePrice();
                    // A row belongs to a bucket when start <= average < end; the counter advances
                    // only on a bucket's first match, so empty buckets use no number and the
                    // numbers shown stay consecutive.
                    if (averagePrice.compareTo(endValue) < 0 && averagePrice.compareTo(startValue) >= 0) {
                        if (!added) {
                            iteration++;
                            added = true;
                        }
                        // Non-negative starts get an extra space after the prefix, as in "[1]  0 -
                        // 100", while negative ones do not, as in "[1] -200 - -100".
                        if(startValue.compareTo(BigDecimal.ZERO)<0){//Negative
                            o.setUnitPriceCategory(prefix + startValue + " - " + endValue);
                        }else {
                            o.setUnitPriceCategory(prefix + " " + startValue + " - " + endValue);
                        }
                    }
                }
            }

            // The sorted key list and the counter are reset for the amount buckets, so amount
            // labels are numbered independently of price labels.
            keySet = new ArrayList<>(amountCategories.keySet());
            Collections.sort(keySet);
            iteration = 1;
            for (BigDecimal startValue : keySet) {
                boolean added = false;
                BigDecimal endValue = amountCategories.get(startValue);

                String prefix;
                if(keySet.size() > 9 && iteration < 10){
                    prefix = "[0" + iteration + "] ";
                }else {
                    prefix = "[" + iteration + "] ";
                }

                for (OrderHistoryObject o : merchandise) {
                    BigDecimal amountPurchased = o.getTotalPurchasedAmount();
                    if (amountPurchased.compareTo(endValue) < 0 && amountPurchased.compareTo(startValue) >= 0) {
                        if (!added) {
                            iteration++;
                            added = true;
                        }
                        if(startValue.compareTo(BigDecimal.ZERO)<0){//Negative
                            o.setAmountCategory(prefix + startValue + " - " + endValue);
                        }else {
                            o.setAmountCategory(prefix + " " + startValue + " - " + endValue);
                        }
                    }
                }
            }

            for (OrderHistoryObject o : merchandise) {
                // Rows whose group is 0 get no combined group label.
                if(o.getMerchandiseGroup()!=0) {
                    o.setMerchandiseGroupIdAndName(o.getMerchandiseGroup() + " - " + o.getMerchandiseGroupName());
                }
            }
            // Sorts by last purchase date ascending, oldest first.
            Collections.sort(merchandise, new Comparator<OrderHistoryObject>() {
                @Override
                public int compare(OrderHistoryObject o1, OrderHistoryObject o2) {
                    return o1.getLastPurchasedDate().compareTo(o2.getLastPurchasedDate());
                }
            });
        }

        return merchandise;
    }

    /**
     * Counts calendar months from date1 to date2 with both ends included, using the deprecated
     * Date getters in the default time zone: January to March of one year gives 3, the same month
     * gives 1, and date2 one month earlier gives 0.
     */
    public final static int getMonthsDifference(Date date1, Date date2) {
        final int m1 = date1.getYear() * 12 + date1.getMonth();
        final int m2 = date2.getYear() * 12 + date2.getMonth();
        return m2 - m1 + 1;
    }

    /** The cheapest to most expensive price will be divided evenly into a number of categories. */
    private Map<BigDecimal,BigDecimal> createCategories(BigDecimal cheapestPrice, BigDecimal mostExpensivePrice, int categories){
        /** The difference between the cheapest to most expensive price */
        BigDecimal difference = mostExpensivePrice.subtract(cheapestPrice);
        // Example: minimum 12.50, maximum 780.00 and 10 categories give a difference of 767.50 and
        // a width of 77 (76.75 rounded half-up to no decimals). The step is then 100, and since
        // the minimum is above zero the buckets run 0-100, 100-200, up to 700-800.
        BigDecimal differenceAverage = difference.divide(new BigDecimal(categories),0,BigDecimal.ROUND_HALF_UP);
        HashMap<BigDecimal,BigDecimal> hashMap = new HashMap<>(categories);

        /** The step amount to increase the price between categories */
        BigDecimal stepIncrease = getStepIncrease(differenceAverage);

        /** Negative prices might be used so need a different starting point */
        BigDecimal lastValue = cheapestPrice.compareTo(BigDecimal.ZERO)>0?BigDecimal.ZERO:new BigDecimal( round(cheapestPrice.intValue(),stepIncrease.intValue()));
        // Looping while the start is at or below the maximum makes the last bucket cover it, even
        // on a boundary: a maximum of 800 adds 800-900. A minimum at or below zero starts at its
        // integer part rounded away from zero to a step multiple, so -130 with step 100 starts at
        // -200.
        while(lastValue.compareTo(mostExpensivePrice)<=0) {
            BigDecimal next = lastValue.add(stepIncrease);
            hashMap.put(lastValue, next);
            lastValue = next;
        }

        return hashMap;
    }

    private BigDecimal getStepIncrease(BigDecimal differenceAverage){
        // Returns the smallest preset step at least as large as the width: width 77 gives 100,
        // width 0 gives 50, and anything above 100000 is capped at 100000.
        BigDecimal[] validSteps = new BigDecimal[]{new BigDecimal("50"), new BigDecimal("100"), new BigDecimal("250"), new BigDecimal("500"), new BigDecimal("1000"), new BigDecimal("2500"), new BigDecimal("5000"), new BigDecimal("10000"), new BigDecimal("25000"), new BigDecimal("100000")};
        for (BigDecimal d : validSteps) {
            if(d.compareTo(differenceAverage) >= 0){
                return d;
            }
        }
        return validSteps[validSteps.length-1];
    }

    private static int round(int value, int roundAmount) {
        // Rounds away from zero to a multiple of roundAmount: -130 with 100 gives floor(-1.3) *
        // 100 = -200, 130 gives ceil(1.3) * 100 = 200, and 0 stays 0.
        if(value<0){
            return ((int) Math.floor(value/(double)roundAmount))*roundAmount;
        }
        return ((int) Math.ceil(value/(double)roundAmount))*roundAmount;
    }


    /**
     * Holds one invoice head from the first query; its date decides which line supplies a row's
     * last price and which age label the row gets.
     */
    class HeadData{
        private int headId;
        private int invoiceId;
        private int orderId;

        private Date invoiceDate;

        public HeadData() {
        }

        public HeadData(int headId, int invoiceId, int orderId, Date invoiceDate) {
            this.headId = headId;
            this.invoiceId = invoiceId;
            this.orderId = orderId;
            this.invoiceDate = invoiceDate;
        }

        public int getHeadId() {
            return headId;
        }

        public void setHeadId(int headId) {
            this.headId = headId;
        }

        public Date getInvoiceDate() {
            return invoiceDate;
        }

        public void setInvoiceDate(Date invoiceDate) {
            this.invoiceDate = invoiceDate;
        }

        public int getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(int invoiceId) {
            this.invoiceId = invoiceId;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }


    /**
     * Holds one invoice line from the second query with its merchandise and group names; headId
     * links it back to an entry in the head map.
     */
    class LineData {
        private int headId;

        private String merchandiseId;
        private String merchandiseName;

        private BigDecimal unitPrice;
        
        private BigDecimal amount;

        private int group;
        private String groupName;

        public LineData() {
        }

        public LineData(int headId, String merchandiseId, String merchandiseName, BigDecimal unitPrice, BigDecimal amount, int group, String groupName) {
            this.headId = headId;
            this.merchandiseId = merchandiseId;
            this.merchandiseName = merchandiseName;
            this.unitPrice = unitPrice;
            this.amount = amount;
            this.group = group;
            this.groupName = groupName;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public int getGroup() {
            return group;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getHeadId() {
            return headId;
        }

        public void setHeadId(int headId) {
            this.headId = headId;
        }

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(String merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public BigDecimal getUnitPrice() {
            return unitPrice;
        }

        public void setUnitPrice(BigDecimal unitPrice) {
            this.unitPrice = unitPrice;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public void setMerchandiseName(String merchandiseName) {
            this.merchandiseName = merchandiseName;
        }
    }

}
