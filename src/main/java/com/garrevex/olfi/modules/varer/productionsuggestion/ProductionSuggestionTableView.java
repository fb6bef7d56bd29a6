/*
 * Builds the rows of a production suggestion report, one row per item and storage, for package
 * items whose sale unit is 'LM'. getReportRows stores its arguments in fields and calls
 * initializeRows. That method runs four queries on one jData: stock packages, unreserved order
 * lines due before the production date, min/max ordering settings, and sales in one month a year
 * earlier. Each query fills a map keyed by VareKey. getProductionSuggestionTableObject then joins
 * these maps into one report object per key, subtracting orders from free stock and applying the
 * min/max and batch rules. setRowMaterialInfo finally looks up one raw-material line per kept row
 * and works out how much of the amount that material allows.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Each call to getReportRows overwrites the instance fields that initializeRows reads, so the
 * result depends on the most recent set of options stored.
 */
public class ProductionSuggestionTableView {

    /**
     * The production date is read as this.productionDate.getTime(), so a null date throws a
     * NullPointerException at the start of initializeRows.
     */
    private Date productionDate;
    /**
     * Provides the item filter as an SQL where clause. A null builder throws when initializeRows
     * asks it for that clause.
     */
    private WoodworkMerchandiseSelectionBuilder selection;

    /**
     * When true, every query adds an exists clause that keeps only items with a produksjon row
     * where PASSIV = 0.
     */
    boolean isVisBareVarerMedProdOppskrift = false;
    boolean isGrupperEtterRåvarer = false;
    /**
     * When true, rows whose production amount is zero or negative are kept in the result as well.
     */
    boolean visAlleVarer = false;
    /**
     * Set by initializeRows to the month and year of the sales window, formatted as "MMMM yyyy" in
     * the default locale. It stays empty until a report has been built.
     */
    String lastYearSoldColumnName = "";

    /**
     * Stores the options in the fields and returns the filtered rows, with raw-material data added
     * by setRowMaterialInfo.
     */
    public List<ProductionSuggestionTableObject> getReportRows(Date productionDate,
            WoodworkMerchandiseSelectionBuilder selection,
            boolean isVisBareVarerMedProdOppskrift,
            boolean isGrupperEtterRåvarer,
            boolean visAlleVarer) {

        this.productionDate = productionDate;
        this.selection = selection;
        this.isVisBareVarerMedProdOppskrift = isVisBareVarerMedProdOppskrift;
        this.isGrupperEtterRåvarer = isGrupperEtterRåvarer;
        this.visAlleVarer = visAlleVarer;

        return initializeRows();

    }

    /**
     * The try block has only a finally clause, so a failing query closes the connection and the
     * exception reaches the caller. The raw-material step afterwards opens its own jData.
     */
    public List<ProductionSuggestionTableObject> initializeRows() {

        // java.sql.Date prints as yyyy-mm-dd. That form is pasted into the delivery-date literal
        // of the order query and also seeds the calendar for the sales window.
        java.sql.Date productionDateSQL = new java.sql.Date(this.productionDate.getTime());
        String merchandiseWhere = this.selection.buildMerchandiseWhere();

        // Order types from this value up to one below the upper bound are counted as orders that
        // reserve stock. Both bounds are also passed on to the raw-material step.
        int ordretypeReservertLagerPakkeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
        int ordretypeReservertLagerPakkeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();

        // Each map gathers one query's results. They meet only when the rows are built, so a key
        // may be present in some maps and missing from others.
        Map<String, String> varenavnList = new HashMap<>();
        Map<Integer, String> lagernavnList = new HashMap<>();
        Map<VareKey, LagerInfo> lagerInfoList = new HashMap<>();
        Map<VareKey, Vector<OrderInfo>> orderInfoList = new HashMap<>();
        Map<VareKey, BigDecimal> lastYearSoldInfoList = new HashMap<>();
        Map<VareKey, LagerMaxMinInfo> lagerMinMaxInfoList = new HashMap<>();

        // The same jData runs each query in turn. Each result is read fully with
        // gotoFirst/gotoNext before the next query is issued.
        jData sql = new jData();
        try {
            StringBuilder merchandiseList;
            // Writes the where clause to standard error as a trace of the selection.
            System.err.println("varequery: "+merchandiseWhere);
            // The builder's where clause is compared as text. Only the exact string "1 = 1" means
            // "all items" and skips the IN list in every query.
            if (!merchandiseWhere.equals("1 = 1")) { //if all merchandise is selected we use no merchandise-list
                merchandiseList = new StringBuilder();
                // Resolves the builder's clause against varer into plain item ids. The queries
                // below then filter with an IN list instead of repeating the clause.
                sql.query("select distinct vareid from varer where " + merchandiseWhere);
                // The leading empty literal keeps the IN list valid when the selection matches no
                // items. Every query then returns nothing instead of failing on "in ()".
                merchandiseList.append("''");
                if (sql.gotoFirst()) {
                    do {
                        // Single quotes are doubled because item ids are pasted into SQL literals.
                        merchandiseList.append(",'").append(sql.getPropertyString("vareid").replace("'", "''")).append("'");
                    } while (sql.gotoNext());
                    System.err.println("merchandiseList: "+merchandiseList);
                }
            }
            else
            {
                // A null list means no IN condition is added anywhere, so the queries cover every
                // item that passes their other conditions.
                merchandiseList = null;
            }

            //hent informasjon vedrørende lager-antall - ordre/lag
            String qr = " SELECT "
                    + " varefifo.vareid as vareid, "
                    + "varer.varenavn as varenavn, "
                    + " varefifo.lagerid as lagerid, "
                    + "lager.navn as lagernavn, "
                    + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_vare, "
                    + " SUM( case when (IFNULL(IFNULL( pakkelinje.ORDRETYPEID, hode.ORDRETYPEID ), " + ordretypeReservertLagerPakkeFra + " ) >= " + ordretypeReservertLagerPakkeFra + ") then varefifo.PACKAGE_ANTALL else 0 end) as antallPaaLager, "
                    + " SUM( case when (IFNULL(IFNULL( pakkelinje.ORDRETYPEID, hode.ORDRETYPEID ), " + ordretypeReservertLagerPakkeFra + " ) <  " + ordretypeReservertLagerPakkeFra + ") then varefifo.PACKAGE_ANTALL else 0 end) as antallLagerResNotAcceptedOrder, "
                    + " SUM( case when (IFNULL(IFNULL( pakkelinje.ORDRETYPEID, hode.ORDRETYPEID ), 0 ) >= " + ordretypeReservertLagerPakkeFra + ") then varefifo.PACKAGE_ANTALL else 0 end) as antallLagerReservertOrder, "
                    + " SUM( case when (IFNULL(IFNULL( pakkelinje.ORDRETYPEID, hode.ORDRETYPEID ), 0 ) = 0) then varefifo.PACKAGE_ANTALL else 0 end) as antallLagerLedig_PAK "
                    + " FROM "
                    + " varer "
                    + " left join anleggsregister on (varer.anleggsregisterid = anleggsregister.anleggsregisterid), "
                    + " trelast_pakke, "
                    + " lager, "
                    + " varefifo "
                    + " LEFT OUTER JOIN hode ON ( varefifo.hodeid = hode.hodeid ) "
                    + " LEFT OUTER JOIN ( select linje.pakkenr as pakkenr, linje.vareid as vareid, hode.ORDRETYPEID as ORDRETYPEID from linje, hode where ifnull(linje.pakkenr, '' ) <>'' and linje.hodeid = hode.hodeid and hode.ORDRETYPEID <> " + 50000 + " )  AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid ) "
                    + " WHERE "
                    + " varer.prodvare = 1 "
                    + (isVisBareVarerMedProdOppskrift ? " AND exists ( select varenr from produksjon where produksjon.varenr = varer.vareid  and produksjon.PASSIV = 0 LIMIT 1 ) " : "")
                    + " AND varer.ENHETSALG = 'LM' "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + (merchandiseList != null ? " AND varer.vareid in (" + merchandiseList + ")" : "")
                    + " AND varer.vareid = varefifo.vareid "
                    + " AND varefifo.status2 <> 2 "
                    + " AND varefifo.motatt = 1 "
                    + " AND varefifo.PACKAGE_ENHETID = 'PAK' "
                    + " AND varefifo.lagerid = lager.lagerid "
                    + " and varefifo.SERIENRID = trelast_pakke.PAKKENR "
                    + " and varefifo.vareid = trelast_pakke.vareid "
                    + " and trelast_pakke.PASSIV = 0 "
                    + " and trelast_pakke.UKURANT = 0 "
                    + " AND ( "
                    + " (IFNULL(IFNULL( pakkelinje.ORDRETYPEID, HODE.ORDRETYPEID ), 0 ) < " + (ordretypeReservertLagerPakkeTil - 1) + " ) "
                    + " or "
                    + " (IFNULL( pakkelinje.ORDRETYPEID, HODE.ORDRETYPEID ) = " + 20000 + ") "
                    + " ) "
                    + " GROUP BY "
                    + " varefifo.vareid, varefifo.lagerid ";

            // GROUP BY vareid and lagerid gives at most one row per key, so each put below stores
            // a fresh LagerInfo.
            sql.query(qr);
            if (sql.gotoFirst()) {
                do {
                    String vareid = sql.getPropertyString("vareid");
                    String varenavn = sql.getPropertyString("varenavn");
                    int lagerid = sql.getPropertyint("lagerid");
                    String lagernavn = sql.getPropertyString("lagernavn");

                    // The LagerInfo setters decide which values are kept; the four amounts arrive
                    // already non-null from getPropertyBigDecimalNotNull.
                    LagerInfo lagerInfo = new LagerInfo();
                    lagerInfo.setAntall_Lager(sql.getPropertyBigDecimalNotNull("antallPaaLager"));
                    lagerInfo.setAntall_LagerResNotAcceptedOrder(sql.getPropertyBigDecimalNotNull("antallLagerResNotAcceptedOrder"));
                    lagerInfo.setAntall_LagerReservertOrder(sql.getPropertyBigDecimalNotNull("antallLagerReservertOrder"));
                    lagerInfo.setAntall_LagerLedig_PAK(sql.getPropertyBigDecimalNotNull("antallLagerLedig_PAK"));


                    VareKey vareKey = new VareKey(vareid, lagerid);
                    vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                    // One row per item and storage because of the GROUP BY. A later put for an
                    // equal key would replace the earlier one.
                    lagerInfoList.put(vareKey, lagerInfo);
                    // Names are kept from the first query that returns an item or storage. Later
                    // queries only add names that are still missing.
                    if (!varenavnList.containsKey(vareid)) {
                        varenavnList.put(vareid, varenavn);
                    }
                    if (!lagernavnList.containsKey(lagerid)) {
                        lagernavnList.put(lagerid, lagernavn);
                    }

                } while (sql.gotoNext());
            }

            //hent informasjon vedrørende varer bestilt med leveringsdato før production date
            qr = " SELECT "
                    + " linje.vareid as vareid, "
                    + "varer.varenavn as varenavn, "
                    + " linje.lagerid as lagerid, "
                    + "lager.navn as lagernavn, "
                    + " linje.LEVERINGSDATO as LEVERINGSDATO, "
                    + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_vare, "
                    + "  sum( case when ( UPPER(linje.ENHET) = 'PAK' )  "
                    + " then  ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  "
                    + "  then 1  "
                    + " else ( ifnull(( select sum(varefifo.PACKAGE_ANTALL) "
                    + "  from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "
                    + "  end )   "
                    + " else 0  "
                    + "end ) as antall_reservert_PAK,  "
                    + " sum( case when ( UPPER(linje.ENHET) = 'PAK' )  "
                    + " then  ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' )  "
                    + "  then 0  "
                    + " else ( linje.ANTALL - ifnull(( select sum(varefifo.PACKAGE_ANTALL) "
                    + " from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "
                    + "  end )   "
                    + " else  "
                    + "  ( case when linje.STRUKTURTYPEID = 3  "
                    + " then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) "
                    + "  from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) "
                    + " else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo "
                    + " where varefifo.linjeid = linje.linjeid ), 0) ) "
                    + " end )  / ifnull(v_enhetPAK.FAKTOR, 1) "
                    + " end ) as antall_ikke_reservert_PAK "
                    + " FROM "
                    + " hode, "
                    + " linje, "
                    + " lager, "
                    + " v_enhet, "
                    + " varer "
                    + " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK') "
                    + " left join anleggsregister on (varer.anleggsregisterid = anleggsregister.anleggsregisterid) "
                    + " WHERE "
                    + " ( hode.ORDRETYPEID BETWEEN " + ordretypeReservertLagerPakkeFra + " AND " + (ordretypeReservertLagerPakkeTil - 1) + " ) "
                    + " AND hode.hodeid = linje.hodeid "
                    + " AND linje.ANTALLBESTILT > 0 "
                    + " AND linje.behandling != 70 "
                    + " AND linje.antall > 0 "
                    + " AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "
                    + " AND linje.LEVERINGSDATO < '" + productionDateSQL + "'"
                    + " AND varer.prodvare = 1 "
                    + (isVisBareVarerMedProdOppskrift ? " AND exists ( select varenr from produksjon where produksjon.varenr = varer.vareid  and produksjon.PASSIV = 0 LIMIT 1  ) " : "")
                    + " AND linje.vareid = varer.vareid "
                    + " AND varer.ENHETSALG = 'LM' "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + " AND linje.vareid = v_enhet.vareid "
                    + " AND linje.ENHET = v_enhet.ENHETID "
                    + " AND v_enhet.SALG = 1 "
                    + " AND v_enhet.aktiv = 1 "
                    + (merchandiseList != null ? " AND linje.vareid in (" + merchandiseList + ")" : "")
                    + " AND linje.LAGERID = lager.LAGERID "
                    + " GROUP BY "
                    + " linje.vareid, "
                    + " linje.lagerid, "
                    + " linje.LEVERINGSDATO "
                    + " ORDER BY linje.LEVERINGSDATO";

            // Rows come back grouped by delivery date as well, so one key can produce several
            // OrderInfo entries.
            sql.query(qr);
            if (sql.gotoFirst()) {
                do {

                    // Delivery dates whose unreserved amount is not positive are skipped entirely.
                    // Their reserved packages are not counted either.
                    if (sql.getPropertyBigDecimalNotNull("antall_ikke_reservert_PAK").compareTo(BigDecimal.ZERO) > 0) {
                        String vareid = sql.getPropertyString("vareid");
                        String varenavn = sql.getPropertyString("varenavn");
                        int lagerid = sql.getPropertyint("lagerid");
                        String lagernavn = sql.getPropertyString("lagernavn");

                        // The OrderInfo setters keep the default zero for amounts that are not
                        // positive, so the running sums later never add negative values.
                        OrderInfo orderInfoCurrent = new OrderInfo();
                        orderInfoCurrent.setLeveringsdato(sql.getPropertyDate("LEVERINGSDATO"));
                        orderInfoCurrent.setAntall_reservert_PAK(sql.getPropertyBigDecimalNotNull("antall_reservert_PAK"));
                        orderInfoCurrent.setAntall_ikke_reservert_PAK(sql.getPropertyBigDecimalNotNull("antall_ikke_reservert_PAK"));

                        VareKey vareKey = new VareKey(vareid, lagerid);
                        vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                        // Dates are appended in the query's delivery-date order;
                        // calculateAmountToProductionForOrder relies on this.
                        if (orderInfoList.containsKey(vareKey)) {
                            orderInfoList.get(vareKey).add(orderInfoCurrent);
                        } else {
                            Vector<OrderInfo> orderInfo = new Vector<>();
                            orderInfo.add(orderInfoCurrent);
                            orderInfoList.put(vareKey, orderInfo);
                        }

                        if (!varenavnList.containsKey(vareid)) {
                            varenavnList.put(vareid, varenavn);
                        }
                        if (!lagernavnList.containsKey(lagerid)) {
                            lagernavnList.put(lagerid, lagernavn);
                        }
                    }

                } while (sql.gotoNext());
            }

            //hent informasjon vedrørende max min bestilling
            qr = " select "
                    + "  varer_bestilling.vareid as vareid, "
                    + "varer.varenavn as varenavn, "
                    + " varer_bestilling.lagerid as lagerid, "
                    + "lager.navn as lagernavn, "
                    + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_vare, "
                    + " varer_bestilling.MIN_BESTILLING as MIN_BESTILLING, "
                    + " varer_bestilling.MAX_BESTILLING as MAX_BESTILLING, "
                    + " varer_bestilling.BESTILL_ANTALL as BESTILL_ANTALL "
                    + " from varer left join anleggsregister on (varer.anleggsregisterid = anleggsregister.anleggsregisterid), "
                    + " varer_bestilling, lager "
                    + " where varer.vareid = varer_bestilling.vareid "
                    + " AND varer.prodvare = 1 "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + (isVisBareVarerMedProdOppskrift ? " AND exists ( select varenr from produksjon where produksjon.varenr = varer.vareid  and produksjon.PASSIV = 0 LIMIT 1  ) " : "")
                    + " AND varer_bestilling.enhetid = 'PAK' "
                    + (merchandiseList != null ? " and varer_bestilling.vareid in (" + merchandiseList + ")" : "");

            // The storage join and the grouping are appended after the optional IN list, so the
            // list stays inside the WHERE clause.
            qr += " AND varer_bestilling.lagerid = lager.lagerid "
                    + " group by varer_bestilling.vareid, varer_bestilling.lagerid ";

            sql.query(qr);
            if (sql.gotoFirst()) {
                do {
                    String vareid = sql.getPropertyString("vareid");
                    String varenavn = sql.getPropertyString("varenavn");
                    int lagerid = sql.getPropertyint("lagerid");
                    String lagernavn = sql.getPropertyString("lagernavn");

                    LagerMaxMinInfo lagerMinMaxInfo = new LagerMaxMinInfo();
                    lagerMinMaxInfo.setMin_Bestilling(sql.getPropertyBigDecimalNotNull("MIN_BESTILLING"));
                    lagerMinMaxInfo.setMax_Bestilling(sql.getPropertyBigDecimalNotNull("MAX_BESTILLING"));
                    lagerMinMaxInfo.setBestill_antall(sql.getPropertyBigDecimalNotNull("BESTILL_ANTALL"));

                    VareKey vareKey = new VareKey(vareid, lagerid);
                    vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                    // These are the keys the second building loop iterates once keys with orders
                    // have been removed.
                    lagerMinMaxInfoList.put(vareKey, lagerMinMaxInfo);

                    if (!varenavnList.containsKey(vareid)) {
                        varenavnList.put(vareid, varenavn);
                    }
                    if (!lagernavnList.containsKey(lagerid)) {
                        lagernavnList.put(lagerid, lagernavn);
                    }

                } while (sql.gotoNext());
            }

            // "Last year sold" covers one month, one year before the production date.
            // From the 15th of the month on, the following month is used instead.
            Calendar calendar = Calendar.getInstance();
            // Example: a production date on the 20th of a month uses the next month of the
            // previous year. One on the 10th uses the same month of the previous year.
            calendar.setTime(productionDateSQL);
            calendar.add(Calendar.YEAR, -1);
            int dateInfo = calendar.get(Calendar.DATE);
            // The day is read after the year shift, so 29 February becomes 28 February, which
            // stays below 15.
            if (dateInfo >= 15) {
                calendar.add(Calendar.MONTH, 1);
            }
            // The window always starts on day 1 and ends just before day 1 of the following month.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            java.util.Date dateFrom = calendar.getTime();
            // The month name follows the JVM's default locale.
            lastYearSoldColumnName = new SimpleDateFormat("MMMM yyyy").format(dateFrom);
            calendar.add(Calendar.MONTH, 1);
            java.util.Date dateTo = calendar.getTime();

            // Prints the window bounds to standard output as a trace.
            System.out.println("dateFrom:  " + new SimpleDateFormat("yyyy-MM-dd").format(dateFrom));
            System.out.println("dateTo:  " + new SimpleDateFormat("yyyy-MM-dd").format(dateTo));

            // Sums invoiced quantities in the window per item and storage. A line in unit PAK
            // counts as one package whatever quantity it delivered. Other lines are converted as
            // delivered amount divided by ENHETSFAKTOR and by the PAK factor. Example: 800
            // delivered, ENHETSFAKTOR 1, factor 40 gives 20 packages. The lower date bound is
            // inclusive and the upper bound is exclusive.
            qr = " SELECT "
                    + " statlinje.VAREID AS vareid, "
                    + " statlinje.LAGERID AS lagerid, "
                    + " sum( case when statlinje.ENHET = 'PAK' then 1 else ( (statlinje.ANTALLLEVERT/statlinje.ENHETSFAKTOR )/ ifnull(v_enhetPAK.FAKTOR, 1)) end ) as antall "
                    + " FROM "
                    + " stathode, "
                    + " statlinje, "
                    + " varer "
                    + " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK') "
                    + " WHERE "
                    + " stathode.STATHODEID = statlinje.STATHODEID "
                    + " AND stathode.JOURNALNR = statlinje.JOURNALNR "
                    + " AND stathode.FAKTURADATO >= '" + new SimpleDateFormat("yyyy-MM-dd").format(dateFrom) + "'"
                    + " AND stathode.FAKTURADATO < '" + new SimpleDateFormat("yyyy-MM-dd").format(dateTo) + "'"
                    + " AND statlinje.ANTALLLEVERT > 0 "
                    + " AND statlinje.behandling != 70 "
                    + " AND varer.prodvare = 1 "
                    + (isVisBareVarerMedProdOppskrift ? " AND exists ( select varenr from produksjon where produksjon.varenr = varer.vareid  and produksjon.PASSIV = 0 LIMIT 1  ) " : "")
                    + " AND statlinje.vareid = varer.vareid "
                    + " AND varer.ENHETSALG = 'LM' "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + (merchandiseList != null ? " AND statlinje.vareid in (" + merchandiseList + ")" : "")
                    + " GROUP BY "
                    + " statlinje.vareid, statlinje.LAGERID";
            // Prints the full query to standard output.
            System.out.println(" --------  query-lastyearsold: " + qr);

            sql.query(qr);
            if (sql.gotoFirst()) {
                do {
                    // These keys get no prod_sted_vare. That does not matter because the map is
                    // only looked up by keys from the other queries, and equality ignores that
                    // field.
                    VareKey vareKey = new VareKey(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"));
                    // Totals are rounded half up to whole packages; 12.5 becomes 13.
                    lastYearSoldInfoList.put(vareKey, sql.getPropertyBigDecimalNotNull("antall").setScale(0, RoundingMode.HALF_UP));

                } while (sql.gotoNext());
            }

        } finally {
            // Runs on success and on failure, before the rows are built, so the raw-material step
            // does not overlap with this connection.
            sql.close();
        }

        // Rows are built first for keys with orders, then for keys that have only min/max
        // settings. A key that has only storage and no orders or min/max settings gets no row.
        List<ProductionSuggestionTableObject> reportView = new ArrayList<>();
        // HashMap key order is unspecified, so rows are not sorted by item or storage here.
        for (VareKey vareKey : orderInfoList.keySet()) {

            // For keys without a stock row, lagerInfoList.get returns null; the builder's try
            // blocks then fall back to zero amounts.
            ProductionSuggestionTableObject vareidProductionSuggestion
                    = getProductionSuggestionTableObject(vareKey, varenavnList,
                            lagernavnList, lagerInfoList.get(vareKey), orderInfoList.get(vareKey), lagerMinMaxInfoList, lastYearSoldInfoList);

            // Removing the key here stops the second loop from building a duplicate row for the
            // same item and storage. The object built just above has already read its min/max
            // values.
            if (lagerMinMaxInfoList.containsKey(vareKey)) {
                lagerMinMaxInfoList.remove(vareKey);
            }

            // Without the show-all flag, only rows with a positive production amount are kept.
            if (this.visAlleVarer) {
                reportView.add(vareidProductionSuggestion);
            } else {
                if (vareidProductionSuggestion.getAntall_Til_produksjon().compareTo(BigDecimal.ZERO) > 0) {
                    reportView.add(vareidProductionSuggestion);
                }
            }
        }

        // For these keys orderInfoList.get returns null, so the order step is skipped and
        // available stock stays equal to free stock.
        if (!lagerMinMaxInfoList.isEmpty()) {
            for (VareKey vareKey : lagerMinMaxInfoList.keySet()) {
                ProductionSuggestionTableObject vareidProductionSuggestion
                        = getProductionSuggestionTableObject(vareKey, varenavnList, lagernavnList,
                                lagerInfoList.get(vareKey), orderInfoList.get(vareKey), lagerMinMaxInfoList, lastYearSoldInfoList);

                if (this.visAlleVarer) {
                    reportView.add(vareidProductionSuggestion);
                } else {
                    if (vareidProductionSuggestion.getAntall_Til_produksjon().compareTo(BigDecimal.ZERO) > 0) {
                        reportView.add(vareidProductionSuggestion);
                    }
                }
            }
        }

        // Raw-material data is added only to rows that passed the filter, after all queries above
        // are closed.
        this.setRowMaterialInfo(reportView, ordretypeReservertLagerPakkeFra, ordretypeReservertLagerPakkeTil);

        return reportView;

    }

    /**
     * Only reads the maps it is given. The order of steps matters: the order step sets the
     * available amount and the order shortage, the shortage is negated into the production amount,
     * and the min/max step then reads the available amount and may replace that production amount.
     */
    public static ProductionSuggestionTableObject getProductionSuggestionTableObject(
            VareKey vareKey, Map<String, String> varenavnList, Map<Integer, String> lagernavnList,
            LagerInfo lagerInfo, Vector<OrderInfo> orderInfo,
            Map<VareKey, LagerMaxMinInfo> lagerMinMaxInfoList,
            Map<VareKey, BigDecimal> lastYearSoldInfoList) {
        ProductionSuggestionTableObject productionSuggestionTableObject = new ProductionSuggestionTableObject();
        productionSuggestionTableObject.setVareid(vareKey.getVareid());
        // The name comes from whichever query first returned this item.
        productionSuggestionTableObject.setVareNavn(varenavnList.get(vareKey.getVareid()));

        productionSuggestionTableObject.setVareIdAndName(productionSuggestionTableObject.getVareid() + " - " + productionSuggestionTableObject.getVareNavn());
        productionSuggestionTableObject.setEnhetId("PAK");
        productionSuggestionTableObject.setProd_sted_vare(vareKey.getProd_sted_vare());
        
        // A missing key leaves the sales figure as the object holds it; the catch sets zero if the
        // lookup throws.
        try {
            if (lastYearSoldInfoList.containsKey(vareKey)) {
                productionSuggestionTableObject.setAntall_lastYearSold(lastYearSoldInfoList.get(vareKey));
            }
        } catch (Exception ex) {
            productionSuggestionTableObject.setAntall_lastYearSold(BigDecimal.ZERO);
        }

        productionSuggestionTableObject.setLagerid(vareKey.getLagerId());
        // The storage name follows the same first-query-wins rule as the item name.
        productionSuggestionTableObject.setLagerNavn(lagernavnList.get(vareKey.getLagerId()));
        productionSuggestionTableObject.setLagerIdAndName(productionSuggestionTableObject.getLagerid() + " - " + productionSuggestionTableObject.getLagerNavn());
        // A key without a storage row has a null LagerInfo; the call then throws, and the catch
        // turns that into zero. The same applies to each amount below.
        try {
            productionSuggestionTableObject.setAntall_Lager(lagerInfo.getAntall_Lager());
        } catch (Exception ex) {
            productionSuggestionTableObject.setAntall_Lager(BigDecimal.ZERO);
        }
        try {
            productionSuggestionTableObject.setAntall_LagerResNotAcceptedOrder(lagerInfo.getAntall_LagerResNotAcceptedOrder());
        } catch (Exception ex) {
            productionSuggestionTableObject.setAntall_LagerResNotAcceptedOrder(BigDecimal.ZERO);
        }
        try {
            productionSuggestionTableObject.setAntall_LagerReservertOrder(lagerInfo.getAntall_LagerReservertOrder());
        } catch (Exception ex) {
            productionSuggestionTableObject.setAntall_LagerReservertOrder(BigDecimal.ZERO);
        }
        try {
            productionSuggestionTableObject.setAntall_LagerLedig(lagerInfo.getAntall_LagerLedig_PAK());
        } catch (Exception ex) {
            productionSuggestionTableObject.setAntall_LagerLedig(BigDecimal.ZERO);
        }

        // Available amount starts as the free storage amount; the orders are subtracted from it below.
        try {
            productionSuggestionTableObject.setAntall_LagerDisponibelt(lagerInfo.getAntall_LagerLedig_PAK());
        } catch (Exception ex) {
            productionSuggestionTableObject.setAntall_LagerDisponibelt(BigDecimal.ZERO);
        }
        // Keys from the min/max loop have no order vector, so their available amount stays the
        // free stock set just above.
        if (orderInfo != null) {
            calculateAmountToProductionForOrder(productionSuggestionTableObject, orderInfo);
        }

        //product to produce is 'a negative' storage.
        productionSuggestionTableObject.setAntall_Til_produksjon(productionSuggestionTableObject.getAntall_Ordre_til_produksjon().negate());

        // With settings present, calculateAmountProductionTotal may replace the amount just
        // derived from the orders.
        if (lagerMinMaxInfoList.containsKey(vareKey)) {
            LagerMaxMinInfo lagerMinMaxInfoCurrent = lagerMinMaxInfoList.get(vareKey);
            try {
                productionSuggestionTableObject.setMin_Bestilling(lagerMinMaxInfoCurrent.getMin_Bestilling());
            } catch (Exception ex) {
                productionSuggestionTableObject.setMin_Bestilling(BigDecimal.ZERO);
            }
            try {
                productionSuggestionTableObject.setMax_Bestilling(lagerMinMaxInfoCurrent.getMax_Bestilling());
            } catch (Exception ex) {
                productionSuggestionTableObject.setMax_Bestilling(BigDecimal.ZERO);
            }
            try {
                productionSuggestionTableObject.setBestill_antall(lagerMinMaxInfoCurrent.getBestill_antall());
            } catch (Exception ex) {
                productionSuggestionTableObject.setBestill_antall(BigDecimal.ZERO);
            }

            calculateAmountProductionTotal(productionSuggestionTableObject);
        }

        return productionSuggestionTableObject;
    }

    /**
     * Reads the free stock that the caller has already set on the object, so it must run after
     * that setter. Example: free 5 with unreserved 3, 4 and 2 on three dates. The running totals
     * are 3, 7 and 9. The shortage first shows at 7, so the second date becomes the production
     * date. Available is 5-9 = -4 and the order shortage is -4. Reserved amounts are only summed
     * for display.
     */
    private static void calculateAmountToProductionForOrder(
            ProductionSuggestionTableObject productionSuggestionTableObject,
            Vector<OrderInfo> orderInfo) {
        BigDecimal antall_Lager_Ledig = productionSuggestionTableObject.getAntall_LagerLedig();
        BigDecimal antall_reservert_PAK = BigDecimal.ZERO;
        BigDecimal antall_ikke_reservert_PAK = BigDecimal.ZERO;
        boolean shortageFound = false;
        for (int i = 0; i < orderInfo.size(); i++) {
            OrderInfo orderInfoCurrent = orderInfo.get(i);
            antall_reservert_PAK = antall_reservert_PAK.add(orderInfoCurrent.getAntall_reservert_PAK());
            antall_ikke_reservert_PAK = antall_ikke_reservert_PAK.add(orderInfoCurrent.getAntall_ikke_reservert_PAK());
            // The production date is set on the first delivery date where the running
            // unreserved total exceeds free stock, so it is the earliest such date. The vector
            // arrives sorted by delivery date from the query, so the order is chronological.
            if (!shortageFound && antall_Lager_Ledig.subtract(antall_ikke_reservert_PAK).compareTo(BigDecimal.ZERO) < 0) {
                productionSuggestionTableObject.setOrder_produksjonsdato(orderInfoCurrent.getLeveringsdato());
                shortageFound = true;
            }
        }
        // Both totals are stored rounded half up to whole packages.
        productionSuggestionTableObject.setAntall_Ordre_reservert_tildato(antall_reservert_PAK.setScale(0, RoundingMode.HALF_UP));
        productionSuggestionTableObject.setAntall_Ordre_ikke_reservert_tildato_PAK(antall_ikke_reservert_PAK.setScale(0, RoundingMode.HALF_UP));
        // Only the unreserved total is rounded before subtracting; free stock is used as is.
        // Example: free 10, unreserved 12.4 rounds to 12, giving -2 available.
        BigDecimal antall_LagerDisponibelt = antall_Lager_Ledig.subtract(antall_ikke_reservert_PAK.setScale(0, RoundingMode.HALF_UP));
        productionSuggestionTableObject.setAntall_LagerDisponibelt(antall_LagerDisponibelt);
        // A production amount is set only when orders exceed stock. With enough stock it is never
        // set here, and the caller negates whatever the object holds by default.
        if (antall_LagerDisponibelt.compareTo(BigDecimal.ZERO) < 0) { //orders exceed current storage
            productionSuggestionTableObject.setAntall_Ordre_til_produksjon(antall_LagerDisponibelt);
        }
    }

    /**
     * Runs only for keys with min/max settings. Whenever a limit is set it overwrites the
     * production amount, so with stock at or above the minimum the result is 0, even if the order
     * step found a shortage.
     */
    private static void calculateAmountProductionTotal(ProductionSuggestionTableObject productionSuggestionTableObject) {

        BigDecimal min_Bestilling = productionSuggestionTableObject.getMin_Bestilling();
        BigDecimal max_Bestilling = productionSuggestionTableObject.getMax_Bestilling();
        // When neither limit is above zero, the amount from the orders is kept unchanged. Zero or
        // negative limits count as unset.
        if (min_Bestilling.compareTo(BigDecimal.ZERO) <= 0
                && max_Bestilling.compareTo(BigDecimal.ZERO) <= 0) {
            //No min_Bestilling/max_Bestilling defined, keep the amount from the orders.
            return;
        }

        // This is free stock minus unreserved orders from the order step, or plain free stock when
        // there are no orders.
        BigDecimal antall_LagerDisponibelt = productionSuggestionTableObject.getAntall_LagerDisponibelt();
        // Stays zero when available stock is not below the minimum.
        BigDecimal antall_Til_produksjon = BigDecimal.ZERO;
        // Stock counts as too low only when it is strictly below the minimum. The amount then
        // fills up to the maximum if one is set, otherwise to the minimum. Example: available 4,
        // min 10, max 25 gives 21; with no max it gives 6.
        if (antall_LagerDisponibelt.compareTo(min_Bestilling) < 0) {
            if (max_Bestilling.compareTo(BigDecimal.ZERO) > 0) {
                antall_Til_produksjon = max_Bestilling.subtract(antall_LagerDisponibelt);
            } else if (min_Bestilling.compareTo(BigDecimal.ZERO) > 0) {
                antall_Til_produksjon = min_Bestilling.subtract(antall_LagerDisponibelt);
            }

            //Round the production amount up to whole batches
            BigDecimal batchSize = productionSuggestionTableObject.getBestill_antall();
            if (batchSize == null) {
                batchSize = BigDecimal.ZERO;
            }
            if (batchSize.compareTo(BigDecimal.ZERO) != 0) {
                //We assume only positive batchSizes...
                BigDecimal rest = antall_Til_produksjon.divideAndRemainder(batchSize)[1];
                if (rest.signum() != 0) {
                    antall_Til_produksjon = antall_Til_produksjon.add(batchSize.subtract(rest));
                }
            }

        }
        productionSuggestionTableObject.setAntall_Til_produksjon(antall_Til_produksjon);
    }

    /**
     * Runs one query per row on its own jData. Each row gets a remainder even when no recipe line
     * is found.
     */
    private void setRowMaterialInfo(List<ProductionSuggestionTableObject> reportView,
            int ordretypeReservertLagerPakkeFra, int ordretypeReservertLagerPakkeTil) {
        jData sql = new jData();
        String qr = "";
        try {
            for (int i = 0; i < reportView.size(); i++) {
                ProductionSuggestionTableObject productionSuggestionTableObject = reportView.get(i);
                // The remainder starts as the full amount. It changes only when raw-material stock
                // is found and is positive.
                productionSuggestionTableObject.setAntall_Rest_Produksjon(productionSuggestionTableObject.getAntall_Til_produksjon());
                // rm_behov_LM is the recipe quantity times the main item's PAK factor (0 if
                // missing) times the production amount. rm_behov_PAK also divides by the raw
                // material's PAK factor. Example: 2.5 per unit, factor 40, 3 packages gives 300.
                // intValue truncates the amount, so 3.7 packages count as 3. LIMIT 1 without ORDER
                // BY uses a single recipe line, and the query does not decide which one.
                qr = " select "
                        + " produksjonlinje.VAREID as rm_vareid, "
                        + " varer.VARENAVN as rm_varenavn, "
                        + " ifnull(produksjonlinje.PACKAGE_ENHETID, '') as rm_enhet, "
                        + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_rm_vare, "
                        + " ifnull(produksjonlinje.ANTALL, 1) as rm_antall, "
                        + " ifnull(v_enhet_Main_PAK.FAKTOR, 1) as main_PAK_faktor, "
                        + " ifnull(v_enhet_RM_PAK.FAKTOR, 1) as rm_PAK_faktor, "
                        + " ( produksjonlinje.ANTALL*ifnull(v_enhet_Main_PAK.FAKTOR,0) ) * " + productionSuggestionTableObject.getAntall_Til_produksjon().intValue() + " as rm_behov_LM, "
                        + " ( produksjonlinje.ANTALL*ifnull(v_enhet_Main_PAK.FAKTOR,0)/ifnull(v_enhet_RM_PAK.FAKTOR,1) ) * " + productionSuggestionTableObject.getAntall_Til_produksjon().intValue() + " as rm_behov_PAK "
                        + " from produksjon "
                        + " LEFT OUTER JOIN v_enhet AS v_enhet_Main_PAK ON ( v_enhet_Main_PAK.vareid = produksjon.VARENR and v_enhet_Main_PAK.ENHETID = 'PAK'), "
                        + " produksjonlinje "
                        + " LEFT OUTER JOIN v_enhet AS v_enhet_RM_PAK ON ( v_enhet_RM_PAK.vareid = produksjonlinje.VAREID and v_enhet_RM_PAK.ENHETID = 'PAK') , "
                        + " varer "
                        + " left join anleggsregister on (varer.anleggsregisterid = anleggsregister.anleggsregisterid) "
                        + " WHERE produksjon.PRODUKSJONID = produksjonlinje.PRODUKSJONID "
                        + " AND produksjon.VARENR = '" + productionSuggestionTableObject.getVareid().trim().replace("'", "''") + "' "
                        + " AND produksjonlinje.VAREID = varer.VAREID "
                        + " LIMIT 1 ";

                sql.query(qr);
                if (sql.gotoFirst()) {
                    // These fields are set only when a recipe line exists; otherwise the row keeps
                    // no raw-material data.
                    productionSuggestionTableObject.setRawMaterial_Vareid(sql.getPropertyString("rm_vareid"));
                    productionSuggestionTableObject.setRawMaterial_Varenavn(sql.getPropertyString("rm_varenavn"));
                    productionSuggestionTableObject.setRawMaterial_begrenseEnhet(sql.getPropertyString("rm_enhet"));
                    productionSuggestionTableObject.setRawMaterial_prod_sted(sql.getPropertyString("prod_sted_rm_vare"));
                    // Needs are stored with two decimals, rounded half up.
                    productionSuggestionTableObject.setRawMaterial_antall_Behov_LM(
                            sql.getPropertyBigDecimalNotNull("rm_behov_LM").setScale(2, RoundingMode.HALF_UP));
                    productionSuggestionTableObject.setRawMaterial_antall_Behov_PAK(
                            sql.getPropertyBigDecimalNotNull("rm_behov_PAK").setScale(2, RoundingMode.HALF_UP));

                    // The available raw-material amount comes from TrelastUtil for the
                    // raw-material id and its package unit, using the same order-type bounds as
                    // the report.
                    BigDecimal rm_dispStorage_LM = TrelastUtil.getDisponibeltStorageAntall_LM(
                            productionSuggestionTableObject.getRawMaterial_Vareid(),
                            productionSuggestionTableObject.getRawMaterial_begrenseEnhet(),
                            ordretypeReservertLagerPakkeFra,
                            ordretypeReservertLagerPakkeTil);

                    if (rm_dispStorage_LM.compareTo(BigDecimal.ZERO) > 0) {
                        productionSuggestionTableObject.setRawMaterial_antall_Disponibelt_LM(rm_dispStorage_LM);
                        // Converts the available amount to packages of the raw material with two
                        // decimals. The factor defaults to 1 in the query.
                        productionSuggestionTableObject.setRawMaterial_antall_Disponibelt_PAK(rm_dispStorage_LM.divide(
                                sql.getPropertyBigDecimalNotNull("rm_PAK_faktor"), 2, RoundingMode.HALF_UP));
                        if (rm_dispStorage_LM.compareTo(productionSuggestionTableObject.getRawMaterial_antall_Behov_LM()) < 0) {
                            // How many main packages the raw material allows: stock divided by the
                            // per-unit need, then by the main PAK factor. Example: 300 LM stock,
                            // 2.5 per unit, factor 40 gives 120 units, which is 3 packages.
                            BigDecimal mulig_MainVare_produksjon = rm_dispStorage_LM.divide(sql.getPropertyBigDecimalNotNull("rm_antall"), BigDecimal.ROUND_HALF_UP);
                            mulig_MainVare_produksjon = mulig_MainVare_produksjon.divide(sql.getPropertyBigDecimalNotNull("main_PAK_faktor"), 2, RoundingMode.HALF_UP);
                            productionSuggestionTableObject.setAntall_Mulig_Produksjon(mulig_MainVare_produksjon);

                            // Example: 5 packages needed and 3 possible leaves 2 still to produce.
                            productionSuggestionTableObject.setAntall_Rest_Produksjon(productionSuggestionTableObject.getAntall_Til_produksjon().subtract(productionSuggestionTableObject.getAntall_Mulig_Produksjon()));
                        } else {
                            // Enough raw material covers the whole amount, so nothing is left
                            // over.
                            productionSuggestionTableObject.setAntall_Mulig_Produksjon(productionSuggestionTableObject.getAntall_Til_produksjon());
                            productionSuggestionTableObject.setAntall_Rest_Produksjon(BigDecimal.ZERO);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            sql.close();
        }
    }

    /**
     * The key for item and storage. Equality and hash use only vareid and lagerId; prod_sted_vare
     * is carried along and does not take part.
     */
    public static class VareKey {

        /**
         * Together with lagerId, the only fields compared by equals and hashCode.
         */
        private final String vareid;
        private final int lagerId;

        /**
         * Mutable and set after construction. HashMap keeps the first inserted key object, so the
         * value shown on a row comes from the key that first created that map entry.
         */
        private String prod_sted_vare;

        public String getVareid() {
            return vareid;
        }

        public int getLagerId() {
            return lagerId;
        }

        public VareKey(String vareid, int lagerId) {
            this.vareid = vareid;
            this.lagerId = lagerId;
        }

        public String getProd_sted_vare() {
            return prod_sted_vare;
        }

        public void setProd_sted_vare(String prod_sted_vare) {
            this.prod_sted_vare = prod_sted_vare;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            final VareKey other = (VareKey) obj;
            // Two null item ids count as equal.
            if ((this.vareid == null) ? (other.vareid != null) : !this.vareid.equals(other.vareid)) {
                return false;
            }

            if (this.lagerId != other.lagerId) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Combines only the two compared fields, so equal keys always hash alike.
            int hash = 3;
            hash = 59 * hash + (this.vareid != null ? this.vareid.hashCode() : 0);
            hash = 59 * hash + this.lagerId;
            return hash;
        }

        @Override
        public String toString() {
            return "VareKey{" + "vareid=" + vareid + ", lagerId=" + lagerId + '}';
        }

    }

    /**
     * Setters for stock and reserved amounts ignore values that are not positive, or leave the
     * value already set. A null input is swallowed. The free amount is stored as given.
     */
    public static class LagerInfo {

        /**
         * Left null until a positive value is given.
         */
        private BigDecimal antall_Lager;
        private BigDecimal antall_LagerResNotAcceptedOrder;
        private BigDecimal antall_LagerReservertOrder;
        private BigDecimal antall_LagerLedig_PAK;

        public BigDecimal getAntall_Lager() {
            return antall_Lager;
        }

        public void setAntall_Lager(BigDecimal antall_Lager) {
            try {
                // Zero or negative values leave the field null; the caller then falls back to
                // zero.
                if (antall_Lager.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_Lager = antall_Lager;
                }
            } catch (Exception ex) {
            }
        }

        public BigDecimal getAntall_LagerResNotAcceptedOrder() {
            return antall_LagerResNotAcceptedOrder;
        }

        public void setAntall_LagerResNotAcceptedOrder(BigDecimal antall_LagerResNotAcceptedOrder) {
            this.antall_LagerResNotAcceptedOrder = antall_LagerResNotAcceptedOrder;
            try {
                if (antall_LagerResNotAcceptedOrder.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_LagerResNotAcceptedOrder = antall_LagerResNotAcceptedOrder;
                }
            } catch (Exception ex) {
            }
        }

        public BigDecimal getAntall_LagerReservertOrder() {
            return antall_LagerReservertOrder;
        }

        public void setAntall_LagerReservertOrder(BigDecimal antall_LagerReservertOrder) {
            this.antall_LagerReservertOrder = antall_LagerReservertOrder;
            try {
                if (antall_LagerReservertOrder.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_LagerReservertOrder = antall_LagerReservertOrder;
                }
            } catch (Exception ex) {
            }
        }

        /**
         * Stored without filtering, so it can be zero or negative. The order step starts from this
         * value.
         */
        public BigDecimal getAntall_LagerLedig_PAK() {
            return antall_LagerLedig_PAK;
        }

        public void setAntall_LagerLedig_PAK(BigDecimal antall_LagerLedig_PAK) {
            this.antall_LagerLedig_PAK = antall_LagerLedig_PAK;
        }
    }

    /**
     * Amounts start at zero, and the setters keep them there unless a positive value is given.
     */
    public static class OrderInfo {

        /**
         * Becomes the row's production date when this date is the first to push the running
         * unreserved total above free stock.
         */
        private Date leveringsdato;
        /**
         * The zero defaults mean a null or non-positive query value adds nothing to the running
         * sums.
         */
        private BigDecimal antall_reservert_PAK = BigDecimal.ZERO;
        private BigDecimal antall_ikke_reservert_PAK = BigDecimal.ZERO;

        public Date getLeveringsdato() {
            return leveringsdato;
        }

        public void setLeveringsdato(Date leveringsdato) {
            this.leveringsdato = leveringsdato;
        }

        public BigDecimal getAntall_reservert_PAK() {
            return antall_reservert_PAK;
        }

        public void setAntall_reservert_PAK(BigDecimal antall_reservert_PAK) {
            try {
                if (antall_reservert_PAK.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_reservert_PAK = antall_reservert_PAK;
                }
            } catch (Exception ex) {
            }
        }

        public BigDecimal getAntall_ikke_reservert_PAK() {
            return antall_ikke_reservert_PAK;
        }

        public void setAntall_ikke_reservert_PAK(BigDecimal antall_ikke_reservert_PAK) {
            try {
                if (antall_ikke_reservert_PAK.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_ikke_reservert_PAK = antall_ikke_reservert_PAK;
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * The values are stored as given. calculateAmountProductionTotal treats values of zero or
     * below as unset.
     */
    public static class LagerMaxMinInfo {

        /**
         * All three values come from varer_bestilling for the unit 'PAK'.
         */
        private BigDecimal min_Bestilling;
        private BigDecimal max_Bestilling;
        /**
         * Used as the batch size: the production amount is rounded up to a multiple of it unless
         * it is zero or null.
         */
        private BigDecimal bestill_antall;

        public BigDecimal getMin_Bestilling() {
            return min_Bestilling;
        }

        public void setMin_Bestilling(BigDecimal min_Bestilling) {
            this.min_Bestilling = min_Bestilling;
        }

        public BigDecimal getMax_Bestilling() {
            return max_Bestilling;
        }

        public void setMax_Bestilling(BigDecimal max_Bestilling) {
            this.max_Bestilling = max_Bestilling;
        }

        public BigDecimal getBestill_antall() {
            return bestill_antall;
        }

        public void setBestill_antall(BigDecimal bestill_antall) {
            this.bestill_antall = bestill_antall;
        }

    }
}
