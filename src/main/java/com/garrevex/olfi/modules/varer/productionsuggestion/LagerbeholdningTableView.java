/*
 * Builds stock-replenishment report rows for package-managed goods sold per LM, with one row per
 * goods id and storage location. getReportRows stores the stock date, the goods selection and two
 * flags in fields, then initializeRows runs four to six SQL queries through one jData handle. The
 * queries fill maps keyed by VareKeyList with order settings, packages in stock by reservation
 * state, optional incoming purchases, undelivered orders and packages sold in one month a year
 * earlier. getLagerbeholdningList then merges each key's entries into a
 * LagerbeholdningTableObject: free stock plus purchases minus unreserved orders, then the min/max
 * rule with batch rounding gives the quantity to restock.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.olfi.modules.varer.trelast.ui.storagedetails.WoodworkMerchandiseSelectionBuilder;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Holds the report parameters between getReportRows and initializeRows; each call to getReportRows
 * overwrites them, and the row computation itself lives in the static methods below.
 */
public class LagerbeholdningTableView {

    /**
     * Cutoff date: purchase and order lines count only when their delivery date is before it, and
     * the sales month used for comparison is derived from it.
     */
    private Date beholdningDate;
    /**
     * Supplies the SQL condition that limits which goods enter every query.
     */
    private WoodworkMerchandiseSelectionBuilder selection;
    /**
     * When true, incoming purchases are queried and added to available stock, and order lines are
     * summed per goods and location without splitting by delivery date, so no order delivery date
     * is read.
     */
    boolean isVisInnkjop = false;
    /**
     * When false, initializeRows returns only rows with a positive quantity to restock.
     */
    boolean visAlleVarer = false;
    /**
     * Month-and-year label of the sales window one year back, rewritten by every run of
     * initializeRows and empty before the first.
     */
    String lastYearSoldColumnName = "";

    /**
     * Stores the arguments in fields and then runs initializeRows, which reads them; calling
     * initializeRows on its own needs these fields already set, or it fails on the null date.
     */
    public List<LagerbeholdningTableObject> getReportRows(Date beholdningDate,
            WoodworkMerchandiseSelectionBuilder selection,
            boolean isVisInnkjop,
            boolean visAlleVarer) {
        this.beholdningDate = beholdningDate;
        this.selection = selection;
        this.isVisInnkjop = isVisInnkjop;
        this.visAlleVarer = visAlleVarer;

        return initializeRows();
    }

    public List<LagerbeholdningTableObject> initializeRows() {
        // java.sql.Date prints as yyyy-mm-dd when concatenated, which is the form the
        // delivery-date comparisons below embed as SQL string literals.
        java.sql.Date beholdningDateSQL = new java.sql.Date(beholdningDate.getTime());
        String merchandiseWhere = selection.buildMerchandiseWhere();
        // Order-type bounds: the package query classifies reservations against the first, and the
        // order query takes header types from the first up to one below the second.
        int ordretypeReservertLagerPakkeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
        int ordretypeReservertLagerPakkeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();
        // When set, the order-settings, stock and purchase queries join only storage locations
        // with SALGSLAGER = 1; the order and sales queries add no such condition.
        boolean showOnlySalgsLager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();

        // mainKeyList decides which rows exist: only keys returned by the order-settings, stock,
        // purchase or order queries get a row, while sales data alone never adds one.
        Set<VareKeyList> mainKeyList = new HashSet<>();
        Map<VareKeyList, LagerMinMaxKey> lagerMinMaxKeyList = new HashMap<>();
        Map<VareKeyList, LagerInfo> lagerInfoList = new HashMap<>();
        Map<VareKeyList, Vector<OrderInfo>> orderInfoList = new HashMap<>();
        Map<VareKeyList, BigDecimal> lastYearSoldInfoList = new HashMap<>(); // "varen" & Solgt same month last year
        Map<VareKeyList, BigDecimal> innkjopInfoList = new HashMap<>();

        // One jData handle runs every query in turn; each new query replaces the previous result,
        // so every result loop finishes before the next query, and the finally block closes the
        // handle even when a query throws.
        jData sql = new jData();
        try {
            StringBuilder merchandiseList;
            System.err.println("varequery: " + merchandiseWhere);
            // "1 = 1" is taken as the no-filter condition; then merchandiseList stays null and no
            // IN clause is added to any later query.
            if (!merchandiseWhere.equals("1 = 1")) {
                merchandiseList = new StringBuilder();
                sql.query("select distinct vareid from varer where " + merchandiseWhere);
                // The leading '' entry keeps the IN list non-empty and valid SQL even when the
                // selection matches no goods.
                merchandiseList.append("''");

                if (sql.gotoFirst()) {
                    do {
                        // Backslashes are doubled before quotes are escaped; reversing the order
                        // would double the backslashes added in front of quotes and let the quote
                        // end the literal again.
                        merchandiseList.append(",'").append(sql.getPropertyString("vareid").replace("\\", "\\\\").replace("'", "\\'")).append("'");

                    } while (sql.gotoNext());
                    System.err.println("merchandiseList: " + merchandiseList);
                }
            } else {
                merchandiseList = null;
            }

            // Disponibelt - "Min" ,"Max", "Bestill antall"
            sql.query(" select distinct  varer.vareid as vareid, varer.varenavn as varenavn, varer.prodvare as prodvare, "
                    + " lager.lagerid as lagerid, lager.navn as lagernavn,  varer.prodvare as prodvare, "
                    + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_vare, "
                    + " varer_bestilling.MIN_BESTILLING, "
                    + " varer_bestilling.MAX_BESTILLING, "
                    + " varer_bestilling.BESTILL_ANTALL "
                    + " from varer "
                    + " left join anleggsregister on (varer.anleggsregisterid = anleggsregister.anleggsregisterid), "
                    + " varer_bestilling, lager "
                    + " where varer.vareid = varer_bestilling.vareid "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + "  and varer_bestilling.enhetid = 'PAK' " + (merchandiseList != null ? " and varer_bestilling.vareid in (" + merchandiseList + ")" : "")
                    + " and varer_bestilling.LAGERID = lager.LAGERID " + (showOnlySalgsLager ? " and lager.SALGSLAGER = 1 " : ""));

            // One row per goods and location that has PAK-unit order settings; each key's minimum,
            // maximum and batch quantity (BESTILL_ANTALL) is stored, and if a key repeats the last
            // row wins.
            if (sql.gotoFirst()) {
                do {
                    VareKeyList vareKey = new VareKeyList(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"));
                    vareKey.setVarenavn(sql.getPropertyString("varenavn"));
                    vareKey.setLagernavn(sql.getPropertyString("lagernavn"));
                    vareKey.setProdvare(sql.getPropertyint("prodvare") == 1);
                    vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                    // Equality ignores the names, so the first key object stored for a goods and
                    // location keeps its names and flags for the whole report, whichever query
                    // found it first.
                    if(!mainKeyList.contains(vareKey)) {
                        mainKeyList.add(vareKey);
                    }

                    LagerMinMaxKey lagerMinMaxKey = new LagerMinMaxKey();
                    lagerMinMaxKey.setBestill_antall(sql.getPropertyBigDecimalNotNull("BESTILL_ANTALL"));
                    lagerMinMaxKey.setMax_Bestilling(sql.getPropertyBigDecimalNotNull("MAX_BESTILLING"));
                    lagerMinMaxKey.setMin_Bestilling(sql.getPropertyBigDecimalNotNull("MIN_BESTILLING"));
                    // HashMap.put with an equal key keeps the stored key object and replaces only
                    // the value.
                    lagerMinMaxKeyList.put(vareKey, lagerMinMaxKey);

                } while (sql.gotoNext());
            }

            // Pakke i lager
            String qr
                    = " SELECT  varefifo.vareid as vareid, varer.varenavn as varenavn,  varefifo.lagerid as lagerid, lager.navn as lagernavn,  varer.prodvare as prodvare, "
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
                    + " varer.ENHETSALG = 'LM' "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + (merchandiseList != null ? " AND varer.vareid in (" + merchandiseList + ")" : "")
                    + " AND varer.vareid = varefifo.vareid "
                    + " AND varefifo.status2 <> 2 "
                    + " AND varefifo.motatt = 1 "
                    + " AND varefifo.PACKAGE_ENHETID = 'PAK' "
                    + " AND varefifo.lagerid = lager.lagerid "
                    + (showOnlySalgsLager ? " AND lager.SALGSLAGER = 1 " : "")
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

            if (Workbench.isDeveloperMode()) {
                System.out.println(" --------  query-Lager:\n" + qr);
            }

            // Counts received, non-passive, UKURANT = 0 PAK packages per goods and location. A
            // package's order type comes from an order line carrying its package number (type
            // 50000 excluded), else from its own header. No type or a type at or above the first
            // bound counts in antallPaaLager; a type below it counts as reserved for not-accepted
            // orders; at or above it as reserved for orders; no type or type 0 as free. Only
            // packages with a type below the second bound minus one, or exactly 20000, are summed.
            sql.query(qr);

            if (sql.gotoFirst()) {
                do {
                    VareKeyList vareKey = new VareKeyList(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"));
                    vareKey.setVarenavn(sql.getPropertyString("varenavn"));
                    vareKey.setLagernavn(sql.getPropertyString("lagernavn"));
                    vareKey.setProdvare(sql.getPropertyint("prodvare") == 1);
                    vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                    if(!mainKeyList.contains(vareKey)) {
                        mainKeyList.add(vareKey);
                    }

                    LagerInfo lagerInfo = new LagerInfo();
                    // setAntall_Lager keeps only positive values, so a zero sum leaves
                    // Antall_Lager null in this LagerInfo.
                    lagerInfo.setAntall_Lager(sql.getPropertyBigDecimalNotNull("antallPaaLager"));
                    lagerInfo.setAntall_LagerResNotAcceptedOrder(sql.getPropertyBigDecimalNotNull("antallLagerResNotAcceptedOrder"));
                    lagerInfo.setAntall_LagerReservertOrder(sql.getPropertyBigDecimalNotNull("antallLagerReservertOrder"));
                    lagerInfo.setAntall_LagerLedig_PAK(sql.getPropertyBigDecimalNotNull("antallLagerLedig_PAK"));
                    lagerInfoList.put(vareKey, lagerInfo);

                } while (sql.gotoNext());
            }

            //======= Innkjøp "FIFO" PO Trade ===========
            if (isVisInnkjop) {
                // Purchases on the way: FIFO rows tied to a purchase line (INNKJOPLINJEID > 0)
                // with INNKJOPSTATUS 3 and hodeid 0, whose line is due before the stock date, in a
                // sellable active unit. PAK rows add PACKAGE_ANTALL; other units divide ANTALL by
                // the PAK factor, which defaults to 1 when the goods has no PAK unit, so 120 with
                // factor 48 gives 2.5.
                qr = " SELECT  varefifo.vareid as vareid, varer.varenavn as varenavn,  varefifo.lagerid as lagerid, lager.navn as lagernavn,  varer.prodvare as prodvare, "
                        + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_vare, "
                        + " sum( "
                        + " CASE\t"
                        + " WHEN varefifo.PACKAGE_ENHETID = 'PAK' THEN varefifo.PACKAGE_ANTALL "
                        + " ELSE varefifo.ANTALL/IFNULL(v_enhetPAK.FAKTOR, 1) "
                        + " END "
                        + " ) AS antallInkjop "
                        + " FROM "
                        + " varer "
                        + " left join anleggsregister on (varer.anleggsregisterid = anleggsregister.anleggsregisterid), "
                        + " lager, "
                        + " linje, "
                        + " v_enhet, "
                        + " varefifo "
                        + " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varefifo.vareid and v_enhetPAK.ENHETID = 'PAK') "
                        + " WHERE "
                        + " varefifo.status2 <> 2 "
                        + " AND varefifo.INNKJOPLINJEID > 0 "
                        + " AND varefifo.INNKJOPSTATUS = 3 "
                        + " AND varefifo.hodeid = 0 "
                        + " AND varefifo.INNKJOPLINJEID = linje.linjeid "
                        + " AND linje.LEVERINGSDATO < '" + beholdningDateSQL + "'"
                        + " AND varefifo.vareid = varer.vareid "
                        + " AND varer.ENHETSALG = 'LM' "
                        + " AND varer.LAGERSTYRING = 1 "
                        + " AND varer.PAKKEVARE = 1 "
                        + (merchandiseList != null ? " AND varefifo.vareid in (" + merchandiseList + ")" : "")
                        + " AND varefifo.vareid = v_enhet.vareid "
                        + " AND varefifo.PACKAGE_ENHETID = v_enhet.ENHETID "
                        + " AND v_enhet.SALG = 1 "
                        + " AND v_enhet.aktiv = 1 "
                        + " AND varefifo.LAGERID = lager.LAGERID "
                        + (showOnlySalgsLager ? " AND lager.SALGSLAGER = 1 " : "")
                        + " GROUP BY "
                        + " varefifo.vareid, "
                        + " varefifo.lagerid ";

                if (Workbench.isDeveloperMode()) {
                    System.out.println(" --------  query-Innkjøp:\n" + qr);
                }

                sql.query(qr);

                if (sql.gotoFirst()) {
                    do {
                        VareKeyList vareKey = new VareKeyList(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"));
                        vareKey.setVarenavn(sql.getPropertyString("varenavn"));
                        vareKey.setLagernavn(sql.getPropertyString("lagernavn"));
                        vareKey.setProdvare(sql.getPropertyint("prodvare") == 1);
                        vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                        if(!mainKeyList.contains(vareKey)) {
                            mainKeyList.add(vareKey);
                        }

                        // HALF_UP to whole packages, so 2.5 becomes 3 and 2.4 becomes 2.
                        innkjopInfoList.put(vareKey, sql.getPropertyBigDecimalNotNull("antallInkjop").setScale(0, RoundingMode.HALF_UP));
                    } while (sql.gotoNext());
                }
            }// End isVisInnkjop

            /// Ordre uleverte 
            int ordretypeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
            // Read again with the same calls as the bounds above; BETWEEN is inclusive, so header
            // types from ordretypeFra through ordretypeTil - 1 are taken.
            int ordretypeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();
            // Undelivered lines due before the stock date, with positive ordered and line
            // quantity, behandling not 70 and kostnadsfort 0 or null. antall_reservert_PAK counts
            // 1 for a PAK line naming a package, otherwise its linked FIFO packages.
            // antall_ikke_reservert_PAK is what is still uncovered: for PAK lines without a
            // package, ANTALL minus linked packages; for other units, ordered minus child lines
            // (structure type 3) or FIFO quantity, divided by the PAK factor, so 96 ordered, 48
            // covered and factor 48 gives 1.
            qr = " SELECT  linje.vareid as vareid, varer.varenavn as varenavn,  linje.lagerid as lagerid, lager.navn as lagernavn, "
                    + (isVisInnkjop ? "" : " linje.LEVERINGSDATO as LEVERINGSDATO, ")
                    + " varer.prodvare as prodvare, "
                    + " ( case when (anleggsregister.anleggsregisterid is null) then '' else concat(anleggsregister.anleggsregisterid,' - ',anleggsregister.navn) end ) prod_sted_vare, "
                    + "  sum( case when ( UPPER(linje.ENHET) = 'PAK' ) "
                    + " then "
                    + " ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' ) "
                    + " then 1 "
                    + " else ( ifnull(( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "
                    + " end )  "
                    + " else 0 "
                    + " end ) as antall_reservert_PAK, "
                    + "  sum( case when ( UPPER(linje.ENHET) = 'PAK' ) "
                    + " then "
                    + " ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' ) "
                    + " then 0 "
                    + " else ( linje.ANTALL - ifnull(( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "
                    + " end )  "
                    + " else "
                    + " ( case when linje.STRUKTURTYPEID = 3 "
                    + " then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) "
                    + " else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) "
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
                    + " ( hode.ORDRETYPEID BETWEEN " + ordretypeFra + " AND " + (ordretypeTil - 1) + " ) "
                    + " AND hode.hodeid = linje.hodeid "
                    + " AND linje.ANTALLBESTILT > 0 "
                    + " AND linje.behandling != 70 "
                    + " AND linje.antall > 0 "
                    + " AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL ) "
                    + " AND linje.LEVERINGSDATO < '" + beholdningDateSQL + "'"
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
                    + " linje.lagerid "
                    + (isVisInnkjop ? "" : " , linje.LEVERINGSDATO");

            if (Workbench.isDeveloperMode()) {
                System.out.println(" --------  query-Ordre:\n" + qr);
            }

            sql.query(qr);

            if (sql.gotoFirst()) {
                do {
                    // Rows with nothing left to cover are skipped, so they add neither a key nor
                    // reserved packages.
                    if (sql.getPropertyBigDecimalNotNull("antall_ikke_reservert_PAK").compareTo(BigDecimal.ZERO) > 0) {

                        VareKeyList vareKey = new VareKeyList(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"));
                        vareKey.setVarenavn(sql.getPropertyString("varenavn"));
                        vareKey.setLagernavn(sql.getPropertyString("lagernavn"));
                        vareKey.setProdvare(sql.getPropertyint("prodvare") == 1);
                        vareKey.setProd_sted_vare(sql.getPropertyString("prod_sted_vare"));

                        if(!mainKeyList.contains(vareKey)) {
                            mainKeyList.add(vareKey);
                        }

                        OrderInfo orderInfoCurrent = new OrderInfo();
                        // LEVERINGSDATO is selected only when isVisInnkjop is false, so reading it
                        // otherwise would ask for a column the result does not have.
                        if(!isVisInnkjop) {
                            orderInfoCurrent.setLeveringsdato(sql.getPropertyDate("LEVERINGSDATO"));
                        }
                        // OrderInfo setters ignore values that are not positive, leaving the ZERO
                        // default, so a count rounded to 0 stays 0.
                        orderInfoCurrent.setAntall_reservert_PAK(sql.getPropertyBigDecimalNotNull("antall_reservert_PAK").setScale(0, RoundingMode.HALF_UP));
                        orderInfoCurrent.setAntall_ikke_reservert_PAK(sql.getPropertyBigDecimalNotNull("antall_ikke_reservert_PAK").setScale(0, RoundingMode.HALF_UP));

                        // A key collects one OrderInfo per delivery date, or a single one when
                        // grouping is per goods and location only; entries are kept in result-set
                        // order.
                        if (orderInfoList.containsKey(vareKey)) {
                            Vector<OrderInfo> orderInfo = orderInfoList.get(vareKey);

                            orderInfo.add(orderInfoCurrent);
                        } else {
                            Vector<OrderInfo> orderInfo = new Vector<>();
                            orderInfo.add(orderInfoCurrent);

                            orderInfoList.put(vareKey, orderInfo);
                        }
                    }
                } while (sql.gotoNext());
            }

            //================================ Last Year Sold Information ======================
            Calendar calendar = Calendar.getInstance();
            // Sales window: go back one year, and from day 15 on use the following month. A stock
            // date on the 20th of a month looks at the next month a year earlier, while the 10th
            // looks at the same month a year earlier; the window runs from the 1st of that month
            // up to, not including, the 1st of the next.
            calendar.setTime(beholdningDateSQL);

            calendar.add(Calendar.YEAR, -1);
            int dateInfo = calendar.get(Calendar.DATE);
            if (dateInfo >= 15) {
                calendar.add(Calendar.MONTH, 1);
            }
            calendar.set(Calendar.DATE, 1);
            Date dateFrom = calendar.getTime();
            // The label is taken from the window start before the calendar is moved on to the
            // window end.
            lastYearSoldColumnName = new SimpleDateFormat("MMMM yyyy").format(dateFrom);
            calendar.add(Calendar.MONTH, 1);

            Date dateTo = calendar.getTime();

            System.out.println("last sold dateFrom:  " + new SimpleDateFormat("yyyy-MM-dd").format(dateFrom));
            System.out.println("last sold dateTo:  " + new SimpleDateFormat("yyyy-MM-dd").format(dateTo));

            // Sold packages per goods and location in the window: each PAK line counts as one
            // package whatever its quantity, while other lines divide ANTALLLEVERT by ENHETSFAKTOR
            // and then by the PAK factor, so 96 delivered with factors 1 and 48 gives 2.
            qr = " SELECT  statlinje.VAREID AS vareid,  statlinje.LAGERID AS lagerid,  sum( case when statlinje.ENHET = 'PAK' then 1 else ( (statlinje.ANTALLLEVERT/statlinje.ENHETSFAKTOR )/ ifnull(v_enhetPAK.FAKTOR, 1)) end ) as antall "
                    + " FROM "
                    + " stathode, "
                    + " statlinje, "
                    + " varer "
                    + " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK') "
                    + " WHERE "
                    + " stathode.STATHODEID = statlinje.STATHODEID "
                    + " AND stathode.JOURNALNR = statlinje.JOURNALNR  "
                    + " AND stathode.FAKTURADATO >= '" + new SimpleDateFormat("yyyy-MM-dd").format(dateFrom) + "'"
                    + " AND stathode.FAKTURADATO < '" + new SimpleDateFormat("yyyy-MM-dd").format(dateTo) + "'"
                    + " AND statlinje.ANTALLLEVERT > 0 "
                    + " AND statlinje.behandling != 70 "
                    + " AND statlinje.vareid = varer.vareid "
                    + " AND varer.ENHETSALG = 'LM' "
                    + " AND varer.LAGERSTYRING = 1 "
                    + " AND varer.PAKKEVARE = 1 "
                    + (merchandiseList != null ? " AND statlinje.vareid in (" + merchandiseList + ")" : "")
                    + " GROUP BY "
                    + " statlinje.vareid, statlinje.LAGERID";

            System.out.println(" --------  query-lastyearsold: " + qr);

            sql.query(qr);

            if (sql.gotoFirst()) {
                do {
                    VareKeyList vareKey = new VareKeyList(sql.getPropertyString("vareid"), sql.getPropertyint("lagerid"));
                    // These keys are not added to mainKeyList; the whole map is passed on and
                    // looked up per row.
                    lastYearSoldInfoList.put(vareKey, sql.getPropertyBigDecimalNotNull("antall").setScale(0, RoundingMode.HALF_UP));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        //----------------------------------------------------------------------
        // En rapportlinje per vare og lager
        //----------------------------------------------------------------------
        List<LagerbeholdningTableObject> reportView;
        reportView = new ArrayList<>();
        // HashSet iteration order is unspecified, so the returned rows come in no particular
        // order.
        for (VareKeyList vareKey : mainKeyList) {
            // A key missing from a map arrives as null, and getLagerbeholdningList skips the
            // matching section.
            LagerbeholdningTableObject lagerbeholdningTableObject = getLagerbeholdningList(vareKey, lagerMinMaxKeyList.get(vareKey),
                    lagerInfoList.get(vareKey), orderInfoList.get(vareKey), innkjopInfoList.get(vareKey), lastYearSoldInfoList);
            if (visAlleVarer) {
                reportView.add(lagerbeholdningTableObject);
            } else {
                // Reads the restock quantity set by the order step or the min/max step; rows where
                // neither set a positive value are dropped.
                if (lagerbeholdningTableObject.getAntall_Til_lagerbeholdning().compareTo(BigDecimal.ZERO) > 0) {
                    reportView.add(lagerbeholdningTableObject);
                }
            }
        }

        return reportView;
    }

    /**
     * Any of the four per-key arguments may be null. The sections run in a fixed order because
     * they chain through Antall_LagerDisponibelt: it starts as the free packages, purchases are
     * added, unreserved orders are subtracted, and only then does the min/max rule read it.
     */
    public static LagerbeholdningTableObject getLagerbeholdningList(VareKeyList vareKey,
            LagerMinMaxKey lagerMinMaxKeyInfo,
            LagerInfo lagerInfo,
            Vector<OrderInfo> orderInfo,
            BigDecimal innkjopAntall,
            Map<VareKeyList, BigDecimal> lastYearSoldInfoList) {
        LagerbeholdningTableObject lagerbeholdningTableObject = new LagerbeholdningTableObject();

        //-------  Vare details ------------
        lagerbeholdningTableObject.setVareid(vareKey.getVareid());
        lagerbeholdningTableObject.setVareNavn(vareKey.getVarenavn());
        lagerbeholdningTableObject.setVareIdAndName(lagerbeholdningTableObject.getVareid() + " - " + lagerbeholdningTableObject.getVareNavn());
        lagerbeholdningTableObject.setEnhetId("PAK");

        lagerbeholdningTableObject.setProdvare(vareKey.isProdvare());
        lagerbeholdningTableObject.setProd_sted_vare(vareKey.getProd_sted_vare());

        //Last Year Sold Information
        try {
            // Goods without sales in that month keep the row object's own default for this value.
            if (lastYearSoldInfoList.containsKey(vareKey)) {
                lagerbeholdningTableObject.setAntall_lastYearSold(lastYearSoldInfoList.get(vareKey));
            }
        } catch (Exception ex) {
            lagerbeholdningTableObject.setAntall_lastYearSold(BigDecimal.ZERO);
        }

        //-------  Lager details ------------
        lagerbeholdningTableObject.setLagerid(vareKey.getLagerId());
        lagerbeholdningTableObject.setLagerNavn(vareKey.getLagernavn());
        lagerbeholdningTableObject.setLagerIdAndName(lagerbeholdningTableObject.getLagerid() + " - " + lagerbeholdningTableObject.getLagerNavn());

        if (lagerInfo != null) {
            try {
                lagerbeholdningTableObject.setAntall_Lager(lagerInfo.getAntall_Lager());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setAntall_Lager(BigDecimal.ZERO);
            }
            try {
                lagerbeholdningTableObject.setAntall_LagerResNotAcceptedOrder(lagerInfo.getAntall_LagerResNotAcceptedOrder());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setAntall_LagerResNotAcceptedOrder(BigDecimal.ZERO);
            }
            try {
                lagerbeholdningTableObject.setAntall_LagerReservertOrder(lagerInfo.getAntall_LagerReservertOrder());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setAntall_LagerReservertOrder(BigDecimal.ZERO);
            }

            try {
                lagerbeholdningTableObject.setAntall_LagerLedig(lagerInfo.getAntall_LagerLedig_PAK());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setAntall_LagerLedig(BigDecimal.ZERO);
            }

            // First Calculate amount of lagerDisponibelt.
            try {
                // Available stock starts from free packages only, not total stock, because
                // reserved packages are already committed.
                lagerbeholdningTableObject.setAntall_LagerDisponibelt(lagerInfo.getAntall_LagerLedig_PAK());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setAntall_LagerDisponibelt(BigDecimal.ZERO);
            }
        }

        // InnKjop ---------------------
        try {
            if (innkjopAntall != null) {
                lagerbeholdningTableObject.setAntall_Innkjop(innkjopAntall);
                // Incoming purchases count as available before orders are subtracted, so they can
                // cover open orders.
                lagerbeholdningTableObject.setAntall_LagerDisponibelt(lagerbeholdningTableObject.getAntall_LagerDisponibelt().add(innkjopAntall));
            }
        } catch (Exception ex) {
            lagerbeholdningTableObject.setAntall_Innkjop(BigDecimal.ZERO);
        }

        // ------- Order Information ----------
        if (orderInfo != null) {
            calculateAmountToBeholdningForOrder(lagerbeholdningTableObject, orderInfo);
        }

        //----- Minimum, Maximum, Bestill mengde ----------
        if (lagerMinMaxKeyInfo != null) {
            try {
                lagerbeholdningTableObject.setMin_Bestilling(lagerMinMaxKeyInfo.getMin_Bestilling());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setMin_Bestilling(BigDecimal.ZERO);
            }
            try {
                lagerbeholdningTableObject.setMax_Bestilling(lagerMinMaxKeyInfo.getMax_Bestilling());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setMax_Bestilling(BigDecimal.ZERO);
            }
            try {
                lagerbeholdningTableObject.setBestill_antall(lagerMinMaxKeyInfo.getBestill_antall());
            } catch (Exception ex) {
                lagerbeholdningTableObject.setBestill_antall(BigDecimal.ZERO);
            }

            // Runs after the order step and so sees available stock with orders already
            // subtracted; whenever it does not return early, its result replaces the restock
            // quantity the order step set.
            calculateAmountBeholdningTotal(lagerbeholdningTableObject);
        }

        return lagerbeholdningTableObject;
    }

    /**
     * Sums the key's order entries and subtracts the unreserved packages from available stock.
     * With 12 available and unreserved orders of 5 then 10, the running remainder is 7, then -3,
     * so the second order's date is kept, available becomes -3, Ordre_til_lagerbeholdning -3 and
     * Til_lagerbeholdning 3.
     */
    private static void calculateAmountToBeholdningForOrder(LagerbeholdningTableObject lagerbeholdningTableObject,
            Vector<OrderInfo> orderInfo) {

        //------ First calculate order information.
        BigDecimal antall_Lager_Ledig = lagerbeholdningTableObject.getAntall_LagerDisponibelt();
        BigDecimal antall_reservert_PAK = BigDecimal.ZERO;
        BigDecimal antall_ikke_reservert_PAK = BigDecimal.ZERO;

        for (int i = 0; i < orderInfo.size(); i++) {
            OrderInfo orderInfoCurrent = orderInfo.get(i);

            antall_reservert_PAK = antall_reservert_PAK.add(orderInfoCurrent.getAntall_reservert_PAK());
            antall_ikke_reservert_PAK = antall_ikke_reservert_PAK.add(orderInfoCurrent.getAntall_ikke_reservert_PAK());

            // Keep the delivery date of the order while Restlager is negative
            try {
                // The date is overwritten on every entry where the running remainder is negative,
                // so the last such entry in list order wins.
                if (antall_Lager_Ledig.subtract(antall_ikke_reservert_PAK).compareTo(BigDecimal.ZERO) < 0) {
                    lagerbeholdningTableObject.setOrder_leveringsdato(orderInfoCurrent.getLeveringsdato());
                }
            } catch (Exception ex) {
                // Ignore this
            }
        }

        lagerbeholdningTableObject.setAntall_Ordre_reservert_tildato(antall_reservert_PAK.setScale(0, RoundingMode.HALF_UP));
        lagerbeholdningTableObject.setAntall_Ordre_ikke_reservert_tildato_PAK(antall_ikke_reservert_PAK.setScale(0, RoundingMode.HALF_UP));

        // Entries were already rounded when read, so this rounding only fixes the scale of the
        // sum.
        BigDecimal antall_LagerDisponibelt = antall_Lager_Ledig.subtract(antall_ikke_reservert_PAK.setScale(0, RoundingMode.HALF_UP));
        lagerbeholdningTableObject.setAntall_LagerDisponibelt(antall_LagerDisponibelt);

        // When available stock stays at zero or above, neither order-shortfall field is set here.
        if (antall_LagerDisponibelt.compareTo(BigDecimal.ZERO) < 0) {
            lagerbeholdningTableObject.setAntall_Ordre_til_lagerbeholdning(antall_LagerDisponibelt);
            lagerbeholdningTableObject.setAntall_Til_lagerbeholdning(antall_LagerDisponibelt.negate());
        }

    }

    /**
     * If minimum, maximum and batch size are all zero or less, returns without changing the row.
     * When available stock is below the minimum, it fills up to the maximum if that is positive,
     * else to the minimum, otherwise keeps 0, and rounds up to a multiple of the batch size. With
     * min 10, max 30, batch 8 and 4 available: 30 - 4 = 26, remainder 2, plus 6 gives 32. Stock at
     * or above the minimum gives 0.
     */
    private static void calculateAmountBeholdningTotal(LagerbeholdningTableObject lagerbeholdningTableObject) {

        BigDecimal min_Bestilling = lagerbeholdningTableObject.getMin_Bestilling();
        BigDecimal max_Bestilling = lagerbeholdningTableObject.getMax_Bestilling();
        BigDecimal batchSize = lagerbeholdningTableObject.getBestill_antall();

        if (min_Bestilling.compareTo(BigDecimal.ZERO) <= 0 && max_Bestilling.compareTo(BigDecimal.ZERO) <= 0 && batchSize.compareTo(BigDecimal.ZERO) <= 0) {
            return;
        }

        BigDecimal antall_LagerDisponibelt = lagerbeholdningTableObject.getAntall_LagerDisponibelt();

        BigDecimal antall_Til_beholdning = BigDecimal.ZERO;

        if (antall_LagerDisponibelt.compareTo(min_Bestilling) < 0) {
            // If Max exist order maximum amount.
            if (max_Bestilling.compareTo(BigDecimal.ZERO) > 0) {
                antall_Til_beholdning = max_Bestilling.subtract(antall_LagerDisponibelt);
            } else // If Max not exist and min set order minimum amount.
            if (min_Bestilling.compareTo(BigDecimal.ZERO) > 0) {
                antall_Til_beholdning = min_Bestilling.subtract(antall_LagerDisponibelt);
            }

            // We add little above minimum or maximum number to have order with round amount
            if (batchSize.compareTo(BigDecimal.ZERO) != 0) {
                // Adding batch size minus the remainder lifts the quantity to the next multiple;
                // an exact multiple gets nothing added.
                BigDecimal rest = antall_Til_beholdning.divideAndRemainder(batchSize)[1];
                antall_Til_beholdning = antall_Til_beholdning.add(rest.signum() == 0 ? BigDecimal.ZERO : batchSize.subtract(rest));
            }
        }

        lagerbeholdningTableObject.setAntall_Til_lagerbeholdning(antall_Til_beholdning);

    }

    /**
     * Key for every map: equality and hash use only vareid and lagerId, so keys built in different
     * queries for the same goods and location match, and setting the names afterwards leaves
     * lookups unaffected.
     */
    public static class VareKeyList {

        private final String vareid;
        private final int lagerId;
        private String varenavn;
        private String lagernavn;
        private boolean prodvare;
        private String prod_sted_vare;

        public VareKeyList(String vareid, int lagerId) {
            this.vareid = vareid;
            this.lagerId = lagerId;
        }

        public String getVareid() {
            return vareid;
        }

        public int getLagerId() {
            return lagerId;
        }

        public String getVarenavn() {
            return varenavn;
        }

        public void setVarenavn(String varenavn) {
            this.varenavn = varenavn;
        }

        public String getLagernavn() {
            return lagernavn;
        }

        public void setLagernavn(String lagernavn) {
            this.lagernavn = lagernavn;
        }

        public boolean isProdvare() {
            return prodvare;
        }

        public void setProdvare(boolean prodvare) {
            this.prodvare = prodvare;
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
            final VareKeyList other = (VareKeyList) obj;
            // A null vareid equals only another null vareid.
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
            int hash = 3;
            // Mixes the same two fields that equals compares, so equal keys hash alike.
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
     * Lager Information ================
     */
    public static class LagerInfo {

        /**
         * Stays null unless a positive value is set.
         */
        private BigDecimal antall_Lager;
        private BigDecimal antall_LagerResNotAcceptedOrder; // Varer på lager, reservert for ordre med ordretype under "varer på lager fra"
        private BigDecimal antall_LagerReservertOrder; // Varer på lager, reservert for ordre med ordretype fra "varer på lager fra"
        private BigDecimal antall_LagerLedig_PAK; // Akuell lagerbeholdning for salg

        public BigDecimal getAntall_Lager() {
            return antall_Lager;
        }

        /**
         * Only positive values are stored; zero, negative or null input leaves the field as it
         * was.
         */
        public void setAntall_Lager(BigDecimal antall_Lager) {
            try {
                if (antall_Lager.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_Lager = antall_Lager;
                }
            } catch (Exception ex) {
                // do nothing
            }
        }

        public BigDecimal getAntall_LagerResNotAcceptedOrder() {
            return antall_LagerResNotAcceptedOrder;
        }

        /**
         * Stores the argument as given, whatever its sign, and null too.
         */
        public void setAntall_LagerResNotAcceptedOrder(BigDecimal antall_LagerResNotAcceptedOrder) {
            this.antall_LagerResNotAcceptedOrder = antall_LagerResNotAcceptedOrder;
            try {
                if (antall_LagerResNotAcceptedOrder.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_LagerResNotAcceptedOrder = antall_LagerResNotAcceptedOrder;
                }
            } catch (Exception ex) {
                // do Nothing
            }
        }

        public BigDecimal getAntall_LagerReservertOrder() {
            return antall_LagerReservertOrder;
        }

        /**
         * Stores the argument as given, whatever its sign, and null too.
         */
        public void setAntall_LagerReservertOrder(BigDecimal antall_LagerReservertOrder) {
            this.antall_LagerReservertOrder = antall_LagerReservertOrder;
            try {
                if (antall_LagerReservertOrder.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_LagerReservertOrder = antall_LagerReservertOrder;
                }
            } catch (Exception ex) {
                // do nothing
            }
        }

        public BigDecimal getAntall_LagerLedig_PAK() {
            return antall_LagerLedig_PAK;
        }

        /**
         * This free count becomes the starting available stock in getLagerbeholdningList.
         */
        public void setAntall_LagerLedig_PAK(BigDecimal antall_LagerLedig_PAK) {
            this.antall_LagerLedig_PAK = antall_LagerLedig_PAK;
        }
    }

    /**
     * Order Information ================
     */
    public static class OrderInfo {

        /**
         * Stays null when isVisInnkjop is set, since no delivery date is selected then.
         */
        private Date leveringsdato = null;
        /**
         * ZERO defaults mean the sums in calculateAmountToBeholdningForOrder never meet null, even
         * when a setter ignores its input.
         */
        private BigDecimal antall_reservert_PAK = BigDecimal.ZERO; // Varer bestilt og ikke levert, PAK pakker er reservert
        private BigDecimal antall_ikke_reservert_PAK = BigDecimal.ZERO;  // Varer bestilt og ikke levert, PAK pakker er ikke reservert

        public OrderInfo() {

        }

        public Date getLeveringsdato() {
            return leveringsdato;
        }

        public void setLeveringsdato(Date leveringsdato) {
            this.leveringsdato = leveringsdato;
        }

        public BigDecimal getAntall_reservert_PAK() {
            return antall_reservert_PAK;
        }

        /**
         * Only positive values replace the default; zero, negative or null input keeps ZERO.
         */
        public void setAntall_reservert_PAK(BigDecimal antall_reservert_PAK) {
            try {
                if (antall_reservert_PAK.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_reservert_PAK = antall_reservert_PAK;
                }
            } catch (Exception ex) {
                // do nothing
            }
        }

        public BigDecimal getAntall_ikke_reservert_PAK() {
            return antall_ikke_reservert_PAK;
        }

        /**
         * Only positive values replace the default; zero, negative or null input keeps ZERO.
         */
        public void setAntall_ikke_reservert_PAK(BigDecimal antall_ikke_reservert_PAK) {
            try {
                if (antall_ikke_reservert_PAK.compareTo(BigDecimal.ZERO) == 1) {
                    this.antall_ikke_reservert_PAK = antall_ikke_reservert_PAK;
                }
            } catch (Exception ex) {
                // do nothing
            }
        }

    }

    /**
     * Min Max ================
     */
    public static class LagerMinMaxKey {

        /**
         * Filled from the order-settings query; calculateAmountBeholdningTotal treats zero or less
         * as not set.
         */
        private BigDecimal min_Bestilling;
        private BigDecimal max_Bestilling;
        private BigDecimal bestill_antall;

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

    }

}
