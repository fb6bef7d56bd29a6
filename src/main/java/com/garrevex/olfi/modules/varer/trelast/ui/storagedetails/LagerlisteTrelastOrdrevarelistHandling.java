/*
 * Builds a per-item stock summary for the storage details table and turns each result row into a
 * StorageDetailsTableRow. One SQL statement unions three sets and sums them by item, and also by
 * storage when a per-storage list is wanted. The first set is packages tied to orders below a
 * lower order-type bound. The second is packages whose order type lies in the window or that have
 * none. The third is open order lines in that window. Each row is first filled by reflection
 * through mapValues, then getStorageTotalList overrides the reserved and not-reserved figures and
 * derives order totals and the package and volume differences.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no state; both methods are static, with mapValues serving only as the row filler for
 * getStorageTotalList.
 */
public class LagerlisteTrelastOrdrevarelistHandling {

    /**
     * Returns one row per item, or per item and storage when isStorageList is true, in that order.
     * The list is empty or partial if the query or row mapping throws. sql_selectionWhere is
     * pasted verbatim into the WHERE of all three union parts, after other conditions. It must
     * therefore be empty or start with a connective such as AND, and may refer only to columns
     * that resolve in every part; lager, varer and hode are the tables all three share. With
     * isShowLmInOrderAsPak false, the order-line part keeps only PAK-unit lines.
     */
    @SuppressWarnings("JavaDoc")
    public static List<StorageDetailsTableRow> getStorageTotalList(String sql_selectionWhere,
                                                                   boolean isStorageList,
                                                                   boolean isShowLmInOrderAsPak) {

        // Lower order-type bound. Parts one and two take a package's order type from a PAK order
        // line naming it, else from the head on its varefifo row. In part one, IFNULL puts this
        // bound in place of a missing type, so the "below the bound" test fails and an unlinked
        // package counts only in part two. Example with bound 10: type 5 counts as
        // packages_notacceptedorder, while type 10 or no order goes to part two.
        int ordretypeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
        // Upper, exclusive order-type bound. Part two keeps packages whose type runs from
        // ordretypeFra up to, but not including, this value; a missing type passes as ordretypeFra
        // in the lower test and as 0 in the upper one. Part three applies BETWEEN ordretypeFra AND
        // ordretypeTil - 1 to order heads, the same half-open range. Example with bounds 10 and
        // 20: types 10 to 19 count, 20 does not.
        int ordretypeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();

        // Read once before the SQL is built; when selected, each of the three parts adds
        // lager.SALGSLAGER = 1 for the storage of the package or order line.
        boolean showOnlySalgsLager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();

        // Filled row by row and returned even when an exception stops processing, so a failure
        // yields an empty or shortened list rather than null.
        List<StorageDetailsTableRow> storagePackageList = new ArrayList<>();

        try {
            // Each union part yields the same columns, with zeros for figures it does not supply,
            // so UNION ALL lines them up and the outer query sums them per merchandiseId and
            // storageId. Part one supplies only packages_notacceptedorder. Part two supplies
            // package count, planks, meters and volumes. It also supplies cost as KOSTPRIS times
            // LOPEMETER and averageLength as meters over planks, dividing by 1 when planks is 0.
            // Its Reserved sums cover packages with an order type above 0. Part three supplies the
            // two PackagesNotReservedInOrder columns. The pakkelinje subquery leaves out order
            // type 50000.
            String sqlString = ""
                    + " SELECT "
                    + " merchandiseId, \n"
                    + " merchandiseName,  \n"
                    + " nobbNr,  \n"
                    + " woodType,  \n"
                    + " woodProfile,  \n"
                    + " height,  \n"
                    + " width,  \n"
                    + " quality,  \n"
                    + " treatment,  \n"
                    + " merchandiseGroupId,  \n"
                    + " searchGroup,  \n"
                    + " sum(packages_notacceptedorder) as packages_notacceptedorder, \n"
                    + " sum(packages) as packages, \n"
                    + " sum(sumfifokostpris) as sumfifokostpris, \n"
                    + " sum(planks) as planks, \n"
                    + " sum(meters) as meters, \n"
                    + " sum(averageLength) as averageLength, \n"
                    + " sum(actualVolume)  as actualVolume,  \n"
                    + " sum(nominalVolume) as nominalVolume, \n"

                    + (isStorageList ? " max(storageId) as storageId, max(lagernavn) as lagernavn, \n " : "")

                    + " sum(PackagesReservedInStorage)  as PackagesReservedInStorage,  \n"
                    + " sum(reservedAktVolumeInStorage) as reservedAktVolumeInStorage, \n"
                    + " sum(reservedNomVolumeInStorage) as reservedNomVolumeInStorage, \n"
                    + " sum(PackagesNotReservedInOrder_PAK_Enhet)   as PackagesNotReservedInOrder_PAK_Enhet,   \n"
                    + " sum(PackagesNotReservedInOrder_Basic_Enhet) as PackagesNotReservedInOrder_Basic_Enhet, \n"
                    + " max(varerNomHoyde)  as varerNomHoyde, \n"
                    + " max(varerNomBredde) as varerNomBredde \n"

                    + " FROM (  "

                    // #################################################################
                    // pakker som finnes på lager
                    + " SELECT \n "
                    + " varer.VAREID AS merchandiseId, \n"
                    + " varer.VARENAVN AS merchandiseName, \n"
                    + " varer.NOBBNR AS nobbNr, \n"
                    + " varer.VOL_TRESLAG AS woodType, \n"
                    + " varer.VOL_PROFIL AS woodProfile, \n"
                    + " varer.HOYDE AS height, \n"
                    + " varer.BREDDE AS width, \n"
                    + " varer.VOL_KVALITET AS quality, \n"
                    + " varer.VOL_BEHANDLING AS treatment, \n"
                    + " varer.VAREGRUPPEID AS merchandiseGroupId, \n"
                    + " varer.SOKEGRUPPE1ID AS searchGroup, \n"
                    + " count(*) AS packages_notacceptedorder, \n"
                    + " 0 AS packages, \n"
                    + " 0 AS sumfifokostpris, \n"
                    + " 0 AS planks, \n"
                    + " 0 AS meters, \n"
                    + " 0 AS averageLength, \n"
                    + " 0 AS actualVolume, \n"
                    + " 0 AS nominalVolume, \n"

                    + (isStorageList ? " varefifo.LAGERID AS storageId, lager.navn as lagernavn, \n " : "")

                    + " 0 AS PackagesReservedInStorage,  \n"
                    + " 0 AS reservedAktVolumeInStorage, \n"
                    + " 0 AS reservedNomVolumeInStorage, \n"
                    + " 0 AS PackagesNotReservedInOrder_PAK_Enhet, \n"
                    + " 0 AS PackagesNotReservedInOrder_Basic_Enhet, \n"
                    + " ifnull( varer.NOMINELLHOYDE, 0)  as varerNomHoyde, \n"
                    + " ifnull( varer.NOMINELLBREDDE, 0) as varerNomBredde \n"

                    + " FROM \n "
                    + " lager, \n "
                    + " trelast_pakke, \n"
                    + " varer, \n"
                    + " varefifo \n"

                    + " LEFT OUTER JOIN ( \n"
                    + " select linje.linjeid as linjeid, linje.hodeid as hodeid, linje.pakkenr as pakkenr, linje.vareid as vareid, hode.ORDRETYPEID as ORDRETYPEID  \n" // velger bare det som trengs
                    + " from linje, hode \n"
                    + " where ifnull(linje.pakkenr, '' ) <>'' \n"
                    + " and linje.enhet = 'PAK' \n"
                    + " and linje.hodeid = hode.hodeid \n"
                    + " and hode.ORDRETYPEID <> " + 50000
                    + "  \n"
                    // denne er satt til ikke LF, og antar at øvrige er medtatt
                    // resultatet av setning vil bli returnert av denne delen selectionen

                    + " ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid )  \n"
                    // pakker som finnes i "ordrer som ikke er endelig ferdig"

                    + " LEFT OUTER JOIN hode ON ( varefifo.hodeid = hode.hodeid )  \n"
                    // pakker som finnes i "ordrer som ikke er endelig ferdig"

                    + " WHERE \n "
                    + " lager.LAGERID = varefifo.LAGERID \n"
                    + (showOnlySalgsLager ? " and lager.SALGSLAGER = 1 \n" : "")
                    + " and ( varefifo.PACKAGE_ENHETID = 'PAK') \n"
                    + " "
                    + sql_selectionWhere
                    + " \n"
                    + " and varefifo.SERIENRID = trelast_pakke.PAKKENR \n"
                    + " and varefifo.vareid = trelast_pakke.vareid \n"
                    + " and trelast_pakke.PASSIV = 0 \n"
                    + " and trelast_pakke.UKURANT = 0 \n"
                    + " and varefifo.VAREID = varer.VAREID \n"
                    + " and IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), " + ordretypeFra + ") < " + ordretypeFra + " \n"

                    + " GROUP BY varefifo.vareid \n "
                    + (isStorageList ? ", varefifo.lagerid   \n " : "")

                    + " UNION ALL \n "
                    // #################################################################
                    + " SELECT \n "
                    + " varer.VAREID AS merchandiseId, \n"
                    + " varer.VARENAVN AS merchandiseName, \n"
                    + " varer.NOBBNR AS nobbNr, \n"
                    + " varer.VOL_TRESLAG AS woodType, \n"
                    + " varer.VOL_PROFIL AS woodProfile, \n"
                    + " varer.HOYDE AS height, \n"
                    + " varer.BREDDE AS width, \n"
                    + " varer.VOL_KVALITET AS quality, \n"
                    + " varer.VOL_BEHANDLING AS treatment, \n"
                    + " varer.VAREGRUPPEID AS merchandiseGroupId, \n"
                    + " varer.SOKEGRUPPE1ID AS searchGroup, \n"
                    + " 0 AS packages_notacceptedorder, \n"
                    + " count(*) AS packages, \n"
                    + " sum( ifnull(varefifo.KOSTPRIS, 0) * ifnull(trelast_pakke.LOPEMETER,0) ) AS sumfifokostpris, \n"
                    + " sum( CAST( trelast_pakke.ANTALL AS SIGNED ) )  AS planks, \n"
                    + " sum( trelast_pakke.LOPEMETER ) AS meters, \n"
                    + " (sum( trelast_pakke.LOPEMETER ) / (case when sum( CAST( trelast_pakke.ANTALL AS SIGNED )) > 0 then  sum( CAST( trelast_pakke.ANTALL AS SIGNED )) else 1 end ) ) AS averageLength, \n"
                    + " sum( trelast_pakke.AKTUELT_VOLUM )  AS actualVolume, \n"
                    + " sum( trelast_pakke.NOMINELT_VOLUM ) AS nominalVolume, \n"

                    + (isStorageList ? " varefifo.LAGERID AS storageId, lager.navn as lagernavn, \n " : "")

                    + " sum( case when IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) > 0 then 1 else 0 END ) AS PackagesReservedInStorage, \n"
                    + " sum( case when IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) > 0 then trelast_pakke.AKTUELT_VOLUM  else 0 END ) AS reservedAktVolumeInStorage, \n"
                    + " sum( case when IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) > 0 then trelast_pakke.NOMINELT_VOLUM else 0 END ) AS reservedNomVolumeInStorage, \n"
                    + " 0 AS PackagesNotReservedInOrder_PAK_Enhet, \n"
                    + " 0 AS PackagesNotReservedInOrder_Basic_Enhet, \n"
                    + " ifnull( varer.NOMINELLHOYDE, 0)  as varerNomHoyde, \n"
                    + " ifnull( varer.NOMINELLBREDDE, 0) as varerNomBredde \n"

                    + " FROM \n "
                    + " lager, \n "
                    + " trelast_pakke, \n"
                    + " varer, \n"
                    + " varefifo \n"

                    + " LEFT OUTER JOIN ( \n"
                    + " select linje.linjeid as linjeid, linje.hodeid as hodeid, linje.pakkenr as pakkenr, linje.vareid as vareid, hode.ORDRETYPEID as ORDRETYPEID  \n" // velger bare det som trengs
                    + " from linje, hode \n"
                    + " where ifnull(linje.pakkenr, '' ) <>'' \n"
                    + " and linje.enhet = 'PAK' \n"
                    + " and linje.hodeid = hode.hodeid \n"
                    + " and hode.ORDRETYPEID <> " + 50000
                    + "  \n"
                    // denne er satt til ikke LF, og antar at øvrige er medtatt
                    // resultatet av setning vil bli returnert av denne delen selectionen

                    + " ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid )  \n"
                    // pakker som finnes i "ordrer som ikke er endelig ferdig"

                    + " LEFT OUTER JOIN hode ON ( varefifo.hodeid = hode.hodeid )  \n"
                    // pakker som finnes i "ordrer som ikke er endelig ferdig"

                    + " WHERE \n "
                    + " lager.LAGERID = varefifo.LAGERID \n"
                    + (showOnlySalgsLager ? " and lager.SALGSLAGER = 1 \n" : "")
                    + " and ( varefifo.PACKAGE_ENHETID = 'PAK') \n"
                    + " "
                    + sql_selectionWhere
                    + " \n"
                    + " and varefifo.SERIENRID = trelast_pakke.PAKKENR \n"
                    + " and varefifo.vareid = trelast_pakke.vareid \n"
                    + " and trelast_pakke.PASSIV = 0 \n"
                    + " and trelast_pakke.UKURANT = 0 \n"
                    + " and varefifo.VAREID = varer.VAREID \n"
                    + " and IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), " + ordretypeFra + ") >= " + ordretypeFra + "  \n"
                    + " and IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) < " + ordretypeTil + " \n"
                    // SJEKKE MED AT DETTE BARE GJELDER LAGERPAKKER
                    // SKAL MED SELV OM DET IKKE ER KNYTTET TIL ORDRE

                    + " GROUP BY varefifo.vareid \n "
                    + (isStorageList ? ", varefifo.lagerid   \n " : "")

                    + " UNION ALL \n "
                    // ########################################################
                    // subqry som reprensenterer alle ordre som er satt til tråre
                    // vi summerer rett antall i ordrene istedet for ordrevarelisten
                    + " SELECT \n "
                    + " varer.VAREID AS merchandiseId, \n"
                    + " varer.VARENAVN AS merchandiseName, \n"
                    + " varer.NOBBNR AS nobbNr, \n"
                    + " varer.VOL_TRESLAG AS woodType, \n"
                    + " varer.VOL_PROFIL AS woodProfile, \n"
                    + " varer.HOYDE AS height, \n"
                    + " varer.BREDDE AS width, \n"
                    + " varer.VOL_KVALITET AS quality, \n"
                    + " varer.VOL_BEHANDLING AS treatment, \n"
                    + " varer.VAREGRUPPEID AS merchandiseGroupId, \n"
                    + " varer.SOKEGRUPPE1ID AS searchGroup, \n"
                    + " 0 AS packages_notacceptedorder, \n"
                    + " 0 AS packages, \n"
                    + " 0 AS sumfifokostpris, \n"
                    + " 0 AS planks, \n"
                    + " 0 AS meters, \n"
                    + " 0 AS averageLength, \n"
                    + " 0 AS actualVolume, \n"
                    + " 0 AS nominalVolume, \n"

                    + (isStorageList ? " linje.lagerid AS storageId, lager.navn as lagernavn, \n " : "")

                    + " 0 AS PackagesReservedInStorage,  \n"
                    + " 0 AS reservedAktVolumeInStorage, \n"
                    + " 0 AS reservedNomVolumeInStorage, \n"

                    + " sum( case when ( UPPER(linje.ENHET) = 'PAK' ) \n "
                    + " then  \n "
                    // her kan vi analysere pakkenr i linje:
                    // er pakkenr oppgitt gir en 0 i count
                    + " ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' ) \n "
                    + " then 0 \n "
                    + " else ( linje.ANTALL - "

                    + "ifnull(( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n "
                    + " end )  \n "
                    + " else \n "
                    + " ( case when linje.STRUKTURTYPEID = 3 \n "
                    + " then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) \n "
                    + " else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n "
                    + " end )  / ifnull(v_enhetPAK.FAKTOR, 1) \n "
                    + " end ) as PackagesNotReservedInOrder_PAK_Enhet, \n "

                    + " sum( case when ( UPPER(linje.ENHET) = 'PAK' and rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' ) \n "
                    + " then 0 \n "
                    + " else  \n "
                    + " ( case when linje.STRUKTURTYPEID = 3 \n "
                    + " then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) \n "
                    + " else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n "
                    + " end ) \n "
                    + " end ) as PackagesNotReservedInOrder_Basic_Enhet, \n "

                    + " ifnull(  varer.NOMINELLHOYDE , 0)  as varerNomHoyde, \n"
                    + " ifnull(  varer.NOMINELLBREDDE , 0) as varerNomBredde \n"
                    + " FROM \n "
                    + " hode, \n "
                    + " linje, \n"
                    + " lager, \n"
                    + " v_enhet, \n"
                    + " varer \n"

                    + " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK')  \n"

                    + " WHERE \n "
                    + " ( hode.ORDRETYPEID between " + ordretypeFra + " AND " + (ordretypeTil - 1) + " ) \n"
                    + " AND hode.hodeid = linje.hodeid \n "
                    + " AND linje.ANTALLBESTILT > 0  \n "
                    + " AND linje.behandling != 70  \n "
                    + " AND linje.antall > 0  \n "
                    + " AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL )  \n "

                    + (isShowLmInOrderAsPak ? "" : " AND linje.ENHET = 'PAK' ")

                    + " AND linje.lagerid = lager.lagerid  \n"
                    + (showOnlySalgsLager ? " and lager.SALGSLAGER = 1 \n" : "")
                    + " AND linje.vareid = varer.vareid \n"
                    + " AND varer.ENHETSALG = 'LM' \n"
                    + " AND varer.LAGERSTYRING = 1 \n"

                    + " "
                    + sql_selectionWhere
                    + " \n"
                    + " AND linje.vareid = v_enhet.vareid \n"
                    + " AND linje.ENHET = v_enhet.ENHETID \n"
                    + " AND v_enhet.SALG = 1 \n"
                    + " AND v_enhet.aktiv = 1 \n"

                    + " GROUP BY linje.vareid  \n "
                    + (isStorageList ? ", linje.lagerid   \n " : "")


                    // slutte i subq
                    + " ) lagerlist  "

                    + " GROUP BY merchandiseId \n "
                    + (isStorageList ? ", storageId  \n " : "")
                    + " ORDER BY merchandiseId \n "
                    + (isStorageList ? ", storageId  \n " : "")
                    ;

            // Holds the query result and a cursor over it; the finally below closes it whether
            // mapping succeeds or throws.
            jData sql = new jData();

            try {
                // Runs the whole statement once; rows arrive already aggregated and sorted, so no
                // grouping happens in Java.
                sql.query(sqlString);

                // gotoFirst is false on an empty result, leaving the list empty; otherwise the
                // do-while visits each row from the first until gotoNext reports no more.
                if (sql.gotoFirst()) {
                    do {
                        StorageDetailsTableRow storageDetailsTableRow = new StorageDetailsTableRow();
                        // mapValues calls every setter on the row, including those overridden
                        // below, so the explicit overrides must come after it or it would replace
                        // them.
                        mapValues(storageDetailsTableRow, sql);

                        // Sum from part two of packages tied to an order of type above 0. It
                        // replaces the mapped packagesReserved only when positive; intValue drops
                        // the decimals of what is a count.
                        BigDecimal PackagesReservedInStorage = sql.getPropertyBigDecimalNotNull("PackagesReservedInStorage");
                        if (PackagesReservedInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setPackagesReserved(PackagesReservedInStorage.intValue());
                        }

                        // Same rule: the reserved actual volume overwrites the mapped value only
                        // when positive.
                        BigDecimal reservedAktVolumeInStorage = sql.getPropertyBigDecimalNotNull("reservedAktVolumeInStorage");
                        if (reservedAktVolumeInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setReservedVolume(reservedAktVolumeInStorage);
                        }

                        // Read on every row but used only as the order nominal volume, and only
                        // when the reserved actual volume is positive.
                        BigDecimal reservedNomVolumeInStorage = sql.getPropertyBigDecimalNotNull("reservedNomVolumeInStorage");

                        // Part three counts only lines with ANTALLBESTILT > 0, antall > 0 and
                        // behandling != 70 that are not kostnadsfort. Their item must be sold in
                        // LM with LAGERSTYRING 1, and the line unit must be an active sale unit. A
                        // PAK line with a PAKKENR adds 0. A PAK line without one adds ANTALL minus
                        // its varefifo PACKAGE_ANTALL to the PAK column. Other lines add the
                        // remaining ANTALLBESTILT divided by the item's PAK FAKTOR, or by 1 when
                        // the item has none; example: 120 remaining with factor 40 gives 3.
                        BigDecimal PackagesNotReservedInOrder_PAK_Enhet = sql.getPropertyBigDecimalNotNull("PackagesNotReservedInOrder_PAK_Enhet");
                        // Remaining ANTALLBESTILT, undivided, for every line except PAK lines with
                        // a PAKKENR. For STRUKTURTYPEID 3 it subtracts the ANTALLBESTILT of lines
                        // in the same head whose gruppeid equals its STRUKTURID; otherwise it
                        // subtracts the varefifo antall booked on the line.
                        BigDecimal PackagesNotReservedInOrder_Basic_Enhet = sql.getPropertyBigDecimalNotNull("PackagesNotReservedInOrder_Basic_Enhet");
                        // The PAK-unit figure can be fractional after the FAKTOR division, so it
                        // stays a BigDecimal; only a positive sum replaces the mapped value.
                        if (PackagesNotReservedInOrder_PAK_Enhet.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setPackagesNotReserved(PackagesNotReservedInOrder_PAK_Enhet);
                        }

                        // Start value for the order package total; the getter result replaces it
                        // only when there are not-reserved PAK packages.
                        BigDecimal totalPackagesInOrder = BigDecimal.ZERO;

                        // Reserved packages seed the order total. Example: 3 reserved and 2.5
                        // not-reserved PAK give 5.5; with 10 packages, the difference set after
                        // these blocks is 10 - 5.5 = 4.5.
                        if (PackagesReservedInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setTotalPackagesInOrder(PackagesReservedInStorage);
                        }
// todo stille opp til pakker for ikke pakkede pakker
                        if (PackagesNotReservedInOrder_PAK_Enhet.compareTo(BigDecimal.ZERO) > 0) {
                            // Reads back the total just seeded, or whatever mapValues left when
                            // nothing was reserved; a throwing getter counts as zero.
                            try {
                                totalPackagesInOrder = storageDetailsTableRow.getTotalPackagesInOrder();

                            } catch (Exception ex) {
                                totalPackagesInOrder = BigDecimal.ZERO;
                            }
                            // getPackagesNotReserved returns the value set above under the same
                            // positive test, so the total becomes reserved plus not-reserved
                            // packages.
                            storageDetailsTableRow.setTotalPackagesInOrder(totalPackagesInOrder.add(storageDetailsTableRow.getPackagesNotReserved()));
                        }

                        // differansekolonne
                        storageDetailsTableRow.setDiffPackages(
                                BigDecimal.valueOf(storageDetailsTableRow.getPackages())
                                        .subtract(
                                                storageDetailsTableRow.getTotalPackagesInOrder())
                        );

                        // Reserved volumes seed both order volume totals. This must run before the
                        // basic-unit block, which reads these totals back and adds the open-line
                        // volume to them.
                        if (reservedAktVolumeInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setTotalOrderVolume(reservedAktVolumeInStorage);
                            storageDetailsTableRow.setTotalOrderNomVolume(reservedNomVolumeInStorage);
                        }

                        // Only a positive remaining basic quantity adds volume. The quantity is
                        // multiplied by the item's height and width, divided by 1000000, and
                        // rounded half up to 2 decimals.
                        if (PackagesNotReservedInOrder_Basic_Enhet.compareTo(BigDecimal.ZERO) > 0) {
                            BigDecimal varerHoyde = storageDetailsTableRow.getHeight();
                            BigDecimal varerBredde = storageDetailsTableRow.getWidth();
                            // Example: height 48, width 198 and quantity 100 give 48 times 198
                            // times 100 = 950400; divided by 1000000 that is 0.9504, stored as
                            // 0.95.
                            BigDecimal notReservedOrderAktVolume = (varerHoyde.multiply(varerBredde)).multiply(PackagesNotReservedInOrder_Basic_Enhet)
                                    .divide(new BigDecimal(1000 * 1000), 2, BigDecimal.ROUND_HALF_UP);
                            storageDetailsTableRow.setNotReservedVolume(notReservedOrderAktVolume);

                            // Falls back to zero only if the getter throws.
                            BigDecimal totalReservedOrderAktVolume = BigDecimal.ZERO;
                            try {
                                totalReservedOrderAktVolume = storageDetailsTableRow.getTotalOrderVolume();
                            } catch (Exception ex) {
                                totalReservedOrderAktVolume = BigDecimal.ZERO;
                            }
                            // The order volume becomes the reserved actual volume plus the
                            // open-line volume just computed.
                            storageDetailsTableRow.setTotalOrderVolume(totalReservedOrderAktVolume.add(notReservedOrderAktVolume));

                            // Reassigned only after the actual volume is done. The nominal volume
                            // uses height plus varerNomHoyde and width plus varerNomBredde, each 0
                            // when the item has none. Example: 48 + 2 and 198 + 2 with quantity
                            // 100 give 50 times 200 times 100 / 1000000 = 1.00.
                            varerHoyde = varerHoyde.add(sql.getPropertyBigDecimalNotNull("varerNomHoyde"));
                            varerBredde = varerBredde.add(sql.getPropertyBigDecimalNotNull("varerNomBredde"));
                            BigDecimal totalReservedOrderNomVolume = BigDecimal.ZERO;
                            try {
                                totalReservedOrderNomVolume = storageDetailsTableRow.getTotalOrderNomVolume();
                            } catch (Exception ex) {
                                totalReservedOrderNomVolume = BigDecimal.ZERO;
                            }
                            // Adds the nominal open-line volume to the reserved nominal total,
                            // with the same divide-and-round as the actual volume.
                            totalReservedOrderNomVolume = totalReservedOrderNomVolume.add(
                                    (varerHoyde.multiply(varerBredde)).multiply(PackagesNotReservedInOrder_Basic_Enhet)
                                            .divide(new BigDecimal(1000 * 1000), 2, BigDecimal.ROUND_HALF_UP)
                            );
                            storageDetailsTableRow.setTotalOrderNomVolume(totalReservedOrderNomVolume);

                        }

                        // differansekolonne
                        storageDetailsTableRow.setDiffVolume(
                                storageDetailsTableRow.getActualVolume()
                                        .subtract(
                                                storageDetailsTableRow.getTotalOrderVolume())
                        );

                        // Each row is added only after both differences are set. The volume
                        // difference above is actualVolume minus the order volume total, e.g. 2.00
                        // - 0.95 = 1.05.
                        storagePackageList.add(storageDetailsTableRow);
                    } while (sql.gotoNext());
                }

            } finally {
                // Closes the jData even when the loop throws; the exception then reaches the outer
                // catch.
                sql.close();
            }
        } catch (Exception ex) {
            // Any failure in the query or in a row is printed and processing stops; rows added
            // before it are still returned.
            ex.printStackTrace();
        }

        return storagePackageList;
    }

    /**
     * Fills a row by reflection, calling each declared method whose name starts with set with the
     * result column named by the rest of its name. Only methods declared on the object's own class
     * are seen, not inherited ones. getDeclaredMethods has no fixed order, so no setter may rely
     * on another having run first. A failure on one setter is printed and the loop moves on,
     * leaving that property unchanged.
     */
    private static void mapValues(Object storageDetailsTableRow, jData sql) {

        for (Method m : storageDetailsTableRow.getClass().getDeclaredMethods()) {
            try {

                if (m.getName().startsWith("set")) {

                    // Column name is the setter name without its set prefix, e.g. setActualVolume
                    // reads ActualVolume.
                    String fieldName = m.getName().substring(3);
                    // A setter with no parameters makes this index throw, and the catch skips it.
                    // A setter with more than one parameter fails in invoke and is skipped the
                    // same way.
                    Class c = m.getParameterTypes()[0];

                    // True for String and for any parameter type a String can be passed to, such
                    // as Object, so those setters receive the text value.
                    if (c.isAssignableFrom(String.class)) {
                        m.invoke(storageDetailsTableRow, sql.getPropertyString(fieldName));
                    } else if (c.isAssignableFrom(BigDecimal.class)) {
                        // Parameters of type BigDecimal or Number get the value scaled to 2
                        // decimals, half up; example: 0.9504 becomes 0.95.
                        m.invoke(storageDetailsTableRow, sql.getPropertyBigDecimalNotNull(fieldName).setScale(2, BigDecimal.ROUND_HALF_UP));
                    } else {
                        // Every other parameter type is given the int from getPropertyint; int and
                        // Integer accept it, and a type that cannot take an Integer makes invoke
                        // throw into the catch.
                        int propertyint = sql.getPropertyint(fieldName);
                        m.invoke(storageDetailsTableRow, propertyint);
                    }

                }

            } catch (Exception e) {
                // Printed and swallowed per method, so one bad column does not stop the remaining
                // setters.
                e.printStackTrace();
            }
        }
    }
}
