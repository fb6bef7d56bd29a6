/*
 * Builds the rows of a timber storage details table by running one SQL query through jData. The
 * query is either a per-package list or a list of totals per merchandise, optionally per storage.
 * Both queries insert the merchandise WHERE fragment built from the selection's field list. Each
 * result row is copied into a StorageDetailsTableRow by mapValues, which matches setter names to
 * column labels. The totals path then works out reserved, not-reserved, total and difference
 * figures in Java after mapping. A failure is printed, and the rows gathered up to that point are
 * returned.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.core.Workbench;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusOptionsController;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no state, so each getRows call builds and runs a fresh query and
 * returns a new list.
 */
public class StorageDetailsTableRowBuilderNy {

    /**
     * The selection's isPackageList flag alone picks the query: one row per physical package, or
     * one aggregated row per merchandise (and per storage when isStorageList is set).
     */
    public static List<StorageDetailsTableRow>  getRows (StorageDetailsSelectionHelper selection) {
        if (selection.isPackageList()) {
            return getStoragePackageList(selection);
        } else {
            return getStorageTotalList(selection);
        }
    }

    /**
     * Lists each active package as its own row: packages is always 1, and the
     * reserved/not-reserved columns are 1/0 flags for that one package rather than counts.
     */
    private static List<StorageDetailsTableRow> getStoragePackageList(StorageDetailsSelectionHelper selection) {
        StringBuilder stringBuilder = new StringBuilder();
        // The fragment is inserted straight after an "and" in the WHERE clause, so it must be a
        // complete boolean condition on the joined tables.
        stringBuilder.append(WoodworkMerchandiseSelectionBuilder.buildMerchandiseWhere(
                selection.getBuilder().getFieldMutableList()));

        // Returned even when the query fails or finds nothing, so callers get an empty or partial
        // list, never null.
        List<StorageDetailsTableRow> storagePackageList = new ArrayList<>();
        try {
            // averageLength divides meters by planks and uses 1 when planks is zero or negative,
            // so 120 meters with 0 planks gives 120 instead of a division error. The linje2 join
            // takes only 'PAK' order lines for the same vareid and package number whose head has
            // ORDRETYPEID other than 50000. headId and lineId prefer that order line and fall back
            // to varefifo's own ids, and a lineId above 0 marks the package as reserved. Only
            // non-passive, non-UKURANT packages with varefifo.PACKAGE_ENHETID 'PAK' are listed. No
            // ORDER BY is given, so row order is left to the database.
            String sqlString =   " SELECT \n  varer.VAREID AS merchandiseId, \n" +
                    " varer.VARENAVN AS merchandiseName, \n" +
                    " varer.NOBBNR AS nobbNr, \n" +
                    " varer.VOL_TRESLAG AS woodType, \n" +
                    " varer.VOL_PROFIL AS woodProfile, \n" +
                    " varer.HOYDE AS height, \n" +
                    " varer.BREDDE AS width, \n" +
                    " varer.VOL_KVALITET AS quality, \n" +
                    " varer.VOL_BEHANDLING AS treatment, \n" +
                    " varer.VAREGRUPPEID AS merchandiseGroupId, \n" +
                    " varer.SOKEGRUPPE1ID AS searchGroup, \n" +
                    " 1 AS packages, \n" +
                    " ( ifnull(varefifo.KOSTPRIS, 0) * ifnull(trelast_pakke.LOPEMETER,0) ) AS sumfifokostpris, \n" +
                    " trelast_pakke.LOPEMETER AS meters, \n" +
                    " CAST( trelast_pakke.ANTALL AS SIGNED )  AS planks, \n" +

                    " (trelast_pakke.LOPEMETER / (case when CAST( trelast_pakke.ANTALL AS SIGNED ) > 0 then CAST( trelast_pakke.ANTALL AS SIGNED ) else 1 end ) ) AS averageLength, \n" +
                    " trelast_pakke.AKTUELT_VOLUM  AS actualVolume, \n" +
                    " trelast_pakke.NOMINELT_VOLUM AS nominalVolume, \n" +

                    " IFNULL(linje2.HODEID,  varefifo.HODEID)  AS headId, \n" +
                    " IFNULL(linje2.LINJEID, varefifo.LINJEID) AS lineId, \n" +
                    " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 1 else 0 END ) AS packagesReserved, \n" +
                    " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else 1 END ) AS packagesNotReserved, \n" +

                    " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else 1 END ) AS DiffPackages, \n" +
                    " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then trelast_pakke.AKTUELT_VOLUM else 0 END ) AS reservedvolume,    \n" +

                    " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else trelast_pakke.AKTUELT_VOLUM END ) AS notReservedVolume, \n" +
                    " ( case when IFNULL(linje2.LINJEID, varefifo.LINJEID) > 0 then 0 else trelast_pakke.AKTUELT_VOLUM END ) AS diffVolume, \n" +
                    " trelast_pakke.EMBALASJE_1 AS embalasje, \n" +
                    " trelast_pakke.FUKTIGHET_1 AS fuktighet, \n" +
                    " trelast_pakke.PAKKETYPE AS pakketype, \n" +
                    " trelast_pakke.FRITEKST_1 AS fritekst_1, \n" +
                    " trelast_pakke.AVDELINGID AS department, \n" +
                    " DATE_FORMAT( trelast_pakke.DATO_TID, '%d.%m.%Y' ) AS prodDato, \n" +
                    " varefifo.serienrid AS series, \n" +
                    " trelast_pakke.sone_id AS soneid, \n" +
                    " trelast_sone.navn AS sonenavn, \n" +
                    " varefifo.LAGERID AS storageId, \n" +
                    " lager.navn AS lagernavn, \n" +
                    " varefifo.LOKASJONID AS lokasjonid, \n" +
                    " lokasjon.navn AS lokasjonsnavn \n" +

                    " FROM \n" +
                    "  lager, \n" +
                    "  trelast_pakke \n" +

                    " LEFT JOIN trelast_sone ON ( trelast_pakke.sone_id = trelast_sone.sone_id  ),  \n" +

                    " varer, \n" +
                    " varefifo \n" +

                    " LEFT JOIN linje AS linje2 ON ( varefifo.vareid = linje2.vareid  and varefifo.SERIENRID = linje2.PAKKENR " +
                    "and linje2.enhet = 'PAK'  and  (select hodeid from hode where hode.hodeid = linje2.hodeid and hode.ORDRETYPEID <> 50000 ) > 0 )  \n" +

                    " LEFT JOIN lokasjon ON ( varefifo.lokasjonid = lokasjon.lokasjonid  )  \n" +
                    " WHERE \n" +
                    "  lager.LAGERID = varefifo.LAGERID \n" +
                    " and ( varefifo.PACKAGE_ENHETID = 'PAK') \n" +
                    " and " + stringBuilder + " \n" +
                    " and varefifo.SERIENRID = trelast_pakke.PAKKENR \n" +
                    " and varefifo.vareid = trelast_pakke.vareid \n" +
                    " and trelast_pakke.PASSIV = 0 \n" +
                    " and trelast_pakke.UKURANT = 0 \n" +
                    " and varefifo.VAREID = varer.VAREID \n";

            // The connection object is closed in the finally block whether the query or the
            // mapping succeeds or throws.
            jData sql = new jData();
            try {
                sql.query(sqlString);
                // gotoFirst returning false means an empty result, and the list stays empty;
                // otherwise the do/while visits every row once.
                if (sql.gotoFirst()) {
                    do {
                        StorageDetailsTableRow storageDetailsTableRow = new StorageDetailsTableRow();
                        // Each row gets its values only through reflection: a setter gets filled
                        // only when its name after "set" matches a column label in the SELECT.
                        mapValues(storageDetailsTableRow, sql);

                        storagePackageList.add(storageDetailsTableRow);
                    } while (sql.gotoNext());
                }
            } finally {
                sql.close();
            }
        } catch (Exception ex) {
            // The exception is printed and not rethrown, so rows added before the failure are
            // still returned.
            ex.printStackTrace();
        }

        return storagePackageList;
    }

    /**
     * Builds one aggregated row per merchandise (and storage) from a UNION ALL of three branches.
     * The first branch counts packages tied to an order type below ordretypeFra. The second counts
     * packages with no order type or an order type from ordretypeFra up to ordretypeTil, along
     * with their volumes. The third counts open order quantity not yet tied to packages. The outer
     * query sums the branches, and Java then derives the totals and differences.
     */
    private static List<StorageDetailsTableRow> getStorageTotalList(StorageDetailsSelectionHelper selection) {
        // These two thresholds split packages and order lines by order type; for example, with 10
        // and 20, a package on order type 5 goes only to packages_notacceptedorder. A package on
        // type 15 is counted and reserved, one with no order is counted but not reserved, and one
        // on type 25 is left out.
        int ordretypeFra = OrderVisualController.getVarerPaaLagerFraOrdretype();
        int ordretypeTil = OrderVisualController.getVarerUtAvLagerFraOrdretype();

        // When the option is selected, every branch adds lager.SALGSLAGER = 1, so storages without
        // that flag drop out of all three counts.
        boolean showOnlySalgsLager = StorageStatusOptionsController.showOnlySalgsLager.isSelected();

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(WoodworkMerchandiseSelectionBuilder.buildMerchandiseWhere(
                selection.getBuilder().getFieldMutableList()));

        List<StorageDetailsTableRow> storagePackageList = new ArrayList<>();

        try {
            // The order type of a package is the type from its 'PAK' order line (pakkelinje) if
            // there is one, otherwise the type of varefifo's own head. In the first branch a
            // missing type becomes ordretypeFra, which fails "< ordretypeFra", so packages with no
            // order never land there. In the second branch a missing type passes ">=
            // ordretypeFra", becomes 0 for "< ordretypeTil", and is not reserved because reserved
            // needs a type above 0. The third branch takes orders with type from ordretypeFra to
            // ordretypeTil-1. For a 'PAK' line without a package number it gives ANTALL minus the
            // PACKAGE_ANTALL already linked in varefifo. For other units it gives the open
            // ANTALLBESTILT divided by the 'PAK' factor, with 1 when the factor is missing: 120
            // ordered, 20 linked and factor 50 give 2 packages and 100 in the basic unit. Only the
            // second branch yields a non-zero averageLength, and it groups the same way as the
            // outer query, so the outer sum passes that value through unchanged.
            String sqlString =
                    " SELECT  merchandiseId, \n" +
                            " merchandiseName,  \n" +
                            " nobbNr,  \n" +
                            " woodType,  \n" +
                            " woodProfile,  \n" +
                            " height,  \n" +
                            " width,  \n" +
                            " quality,  \n" +
                            " treatment,  \n" +
                            " merchandiseGroupId,  \n" +
                            " searchGroup,  \n" +
                            " sum(packages_notacceptedorder) as packages_notacceptedorder, \n" +
                            " sum(packages) as packages, \n" +
                            " sum(sumfifokostpris) as sumfifokostpris, \n" +
                            " sum(planks) as planks, \n" +
                            " sum(meters) as meters, \n" +
                            " sum(averageLength) as averageLength, \n" +
                            " sum(actualVolume)  as actualVolume,  \n" +
                            " sum(nominalVolume) as nominalVolume, \n" +

                            ( selection.isStorageList() ? " max(storageId) as storageId, max(lagernavn) as lagernavn, \n " : "" ) +

                            " sum(PackagesReservedInStorage)  as PackagesReservedInStorage,  \n" +
                            " sum(reservedAktVolumeInStorage) as reservedAktVolumeInStorage, \n" +
                            " sum(reservedNomVolumeInStorage) as reservedNomVolumeInStorage, \n" +

                            " sum(PackagesNotReservedInOrder_PAK_Enhet)   as PackagesNotReservedInOrder_PAK_Enhet,   \n" +
                            " sum(PackagesNotReservedInOrder_Basic_Enhet) as PackagesNotReservedInOrder_Basic_Enhet, \n" +
                            " max(varerNomHoyde)  as varerNomHoyde, \n" +
                            " max(varerNomBredde) as varerNomBredde \n" +

                            " FROM (  " +
                            
                            /* Post: antall pakker som ikke ligger på en bestått ordre */
                            " SELECT \n " +
                            " varer.VAREID AS merchandiseId, \n" +
                            " varer.VARENAVN AS merchandiseName, \n" +
                            " varer.NOBBNR AS nobbNr, \n" +
                            " varer.VOL_TRESLAG AS woodType, \n" +
                            " varer.VOL_PROFIL AS woodProfile, \n" +
                            " varer.HOYDE AS height, \n" +
                            " varer.BREDDE AS width, \n" +
                            " varer.VOL_KVALITET AS quality, \n" +
                            " varer.VOL_BEHANDLING AS treatment, \n" +
                            " varer.VAREGRUPPEID AS merchandiseGroupId, \n" +
                            " varer.SOKEGRUPPE1ID AS searchGroup, \n" +
                            " count(*) AS packages_notacceptedorder, \n" +
                            " 0 AS packages, \n" +
                            " 0 AS sumfifokostpris, \n" +
                            " 0 AS planks, \n" +
                            " 0 AS meters, \n" +
                            " 0 AS averageLength, \n" +
                            " 0 AS actualVolume, \n" +
                            " 0 AS nominalVolume, \n" +

                            ( selection.isStorageList() ? " varefifo.LAGERID AS storageId, lager.navn as lagernavn, \n " : "" ) +

                            " 0 AS PackagesReservedInStorage,  \n" +
                            " 0 AS reservedAktVolumeInStorage, \n" +
                            " 0 AS reservedNomVolumeInStorage, \n" +
                            " 0 AS PackagesNotReservedInOrder_PAK_Enhet, \n" +
                            " 0 AS PackagesNotReservedInOrder_Basic_Enhet, \n" +
                            " ifnull( varer.NOMINELLHOYDE, 0)  as varerNomHoyde, \n" +
                            " ifnull( varer.NOMINELLBREDDE, 0) as varerNomBredde \n" +

                            " FROM \n " +
                            " lager, \n " +
                            " trelast_pakke, \n" +
                            " varer, \n" +
                            " varefifo \n" +

                            " LEFT OUTER JOIN ( \n" +  
                            " select linje.linjeid as linjeid, linje.hodeid as hodeid, linje.pakkenr as pakkenr, linje.vareid as vareid, hode.ORDRETYPEID as ORDRETYPEID  \n" +
                            " from linje, hode \n" + 
                            " where ifnull(linje.pakkenr, '' ) <>'' \n" +
                            " and linje.enhet = 'PAK' \n" +
                            " and linje.hodeid = hode.hodeid \n" +                           
                            " and hode.ORDRETYPEID <> " + 50000 + "  \n" +
                            " ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid )  \n" +
                            " LEFT OUTER JOIN hode ON ( varefifo.hodeid = hode.hodeid )  \n" +   
                            
                            " WHERE \n " +
                            " lager.LAGERID = varefifo.LAGERID \n" +
                            ( showOnlySalgsLager ? " and lager.SALGSLAGER = 1 \n" : "" ) +
                            " and ( varefifo.PACKAGE_ENHETID = 'PAK') \n" +
                            " and " + stringBuilder + " \n" +
                            " and varefifo.SERIENRID = trelast_pakke.PAKKENR \n" +
                            " and varefifo.vareid = trelast_pakke.vareid \n" +
                            " and trelast_pakke.PASSIV = 0 \n" +
                            " and trelast_pakke.UKURANT = 0 \n" +
                            " and varefifo.VAREID = varer.VAREID \n" +
                             
                            " and IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), " + ordretypeFra + ") < " + ordretypeFra + " \n" +
                            " GROUP BY varefifo.vareid \n " +
                            ( selection.isStorageList() ? ", varefifo.lagerid   \n " : "" ) +

                            " UNION ALL \n " + 

                            /* Pakker på lager, med antall og volum som er reservert på ordre */
                            " SELECT \n " +
                            " varer.VAREID AS merchandiseId, \n" +
                            " varer.VARENAVN AS merchandiseName, \n" +
                            " varer.NOBBNR AS nobbNr, \n" +
                            " varer.VOL_TRESLAG AS woodType, \n" +
                            " varer.VOL_PROFIL AS woodProfile, \n" +
                            " varer.HOYDE AS height, \n" +
                            " varer.BREDDE AS width, \n" +
                            " varer.VOL_KVALITET AS quality, \n" +
                            " varer.VOL_BEHANDLING AS treatment, \n" +
                            " varer.VAREGRUPPEID AS merchandiseGroupId, \n" +
                            " varer.SOKEGRUPPE1ID AS searchGroup, \n" +
                            " 0 AS packages_notacceptedorder, \n" +
                            " count(*) AS packages, \n" +

                            " sum( ifnull(varefifo.KOSTPRIS, 0) * ifnull(trelast_pakke.LOPEMETER,0) ) AS sumfifokostpris, \n" +
                            " sum( CAST( trelast_pakke.ANTALL AS SIGNED ) )  AS planks, \n" +
                            " sum( trelast_pakke.LOPEMETER ) AS meters, \n" +
                            " (sum( trelast_pakke.LOPEMETER ) / (case when sum( CAST( trelast_pakke.ANTALL AS SIGNED )) > 0 then " +
                            " sum( CAST( trelast_pakke.ANTALL AS SIGNED )) else 1 end ) ) AS averageLength, \n" +
                            " sum( trelast_pakke.AKTUELT_VOLUM )  AS actualVolume, \n" +
                            " sum( trelast_pakke.NOMINELT_VOLUM ) AS nominalVolume, \n" +

                            ( selection.isStorageList() ? " varefifo.LAGERID AS storageId, lager.navn as lagernavn, \n " : "" ) +

                            " sum( case when IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) > 0 then 1 else 0 END ) AS PackagesReservedInStorage, \n" +
                            " sum( case when IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) > 0 then trelast_pakke.AKTUELT_VOLUM  else 0 END ) AS reservedAktVolumeInStorage, \n" +
                            " sum( case when IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) > 0 then trelast_pakke.NOMINELT_VOLUM else 0 END ) AS reservedNomVolumeInStorage, \n" +

                            " 0 AS PackagesNotReservedInOrder_PAK_Enhet, \n" +
                            " 0 AS PackagesNotReservedInOrder_Basic_Enhet, \n" +
                            " ifnull( varer.NOMINELLHOYDE, 0)  as varerNomHoyde, \n" +
                            " ifnull( varer.NOMINELLBREDDE, 0) as varerNomBredde \n" +

                            " FROM \n " +
                            " lager, \n " +
                            " trelast_pakke, \n" +
                            " varer, \n" +
                            " varefifo \n" +

                            " LEFT OUTER JOIN ( \n" +  
                            " select linje.linjeid as linjeid, linje.hodeid as hodeid, linje.pakkenr as pakkenr, linje.vareid as vareid, hode.ORDRETYPEID as ORDRETYPEID  \n" +
                            " from linje, hode \n" + 
                            " where ifnull(linje.pakkenr, '' ) <>'' \n" +
                            " and linje.enhet = 'PAK' \n" +
                            " and linje.hodeid = hode.hodeid \n" +                           
                            " and hode.ORDRETYPEID <> " + 50000 + "  \n" +
                            " ) AS pakkelinje ON ( pakkelinje.pakkenr = varefifo.serienrid and pakkelinje.vareid = varefifo.vareid )  \n" +
                            " LEFT OUTER JOIN hode ON ( varefifo.hodeid = hode.hodeid )  \n" +                            
                            
                            " WHERE \n " +
                            " lager.LAGERID = varefifo.LAGERID \n" +
                            ( showOnlySalgsLager ? " and lager.SALGSLAGER = 1 \n" : "" ) +
                            " and ( varefifo.PACKAGE_ENHETID = 'PAK') \n" +
                            " and " + stringBuilder + " \n" +
                            " and varefifo.SERIENRID = trelast_pakke.PAKKENR \n" +
                            " and varefifo.vareid = trelast_pakke.vareid \n" +
                            " and trelast_pakke.PASSIV = 0 \n" +
                            " and trelast_pakke.UKURANT = 0 \n" +
                            " and varefifo.VAREID = varer.VAREID \n" +
                            " and IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), " + ordretypeFra + ") >= " + ordretypeFra +"  \n" +

                            " and IFNULL(ifnull(pakkelinje.ORDRETYPEID, hode.ORDRETYPEID), 0) < " + ordretypeTil + " \n" +


                            " GROUP BY varefifo.vareid \n " +
                            ( selection.isStorageList() ? ", varefifo.lagerid   \n " : "" ) +

                            " UNION ALL \n " + 

                            /* Ordrelinjer som ennå ikke er knyttet til pakker på lager */
                            " SELECT \n " +
                            " varer.VAREID AS merchandiseId, \n" +
                            " varer.VARENAVN AS merchandiseName, \n" +
                            " varer.NOBBNR AS nobbNr, \n" +
                            " varer.VOL_TRESLAG AS woodType, \n" +
                            " varer.VOL_PROFIL AS woodProfile, \n" +
                            " varer.HOYDE AS height, \n" +
                            " varer.BREDDE AS width, \n" +
                            " varer.VOL_KVALITET AS quality, \n" +
                            " varer.VOL_BEHANDLING AS treatment, \n" +
                            " varer.VAREGRUPPEID AS merchandiseGroupId, \n" +
                            " varer.SOKEGRUPPE1ID AS searchGroup, \n" +
                            " 0 AS packages_notacceptedorder, \n" +
                            " 0 AS packages, \n" +
                            " 0 AS sumfifokostpris, \n" +
                            " 0 AS planks, \n" +
                            " 0 AS meters, \n" +
                            " 0 AS averageLength, \n" +
                            " 0 AS actualVolume, \n" +
                            " 0 AS nominalVolume, \n" +

                            ( selection.isStorageList() ? " linje.lagerid AS storageId, lager.navn as lagernavn, \n " : "" ) +

                            " 0 AS PackagesReservedInStorage,  \n" +
                            " 0 AS reservedAktVolumeInStorage, \n" +
                            " 0 AS reservedNomVolumeInStorage, \n" +
                            " sum( case when ( UPPER(linje.ENHET) = 'PAK' ) \n " +
                            " then  \n " +
                            " ( case when ( rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' ) \n " +
                            " then 0 \n " +
                            " else ( linje.ANTALL - ifnull(( select sum(varefifo.PACKAGE_ANTALL) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n " + 
                            " end )  \n " +
                            " else \n " +
                            " ( case when linje.STRUKTURTYPEID = 3 \n " +
                            " then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) \n " +
                            " else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n " +
                            " end )  / ifnull(v_enhetPAK.FAKTOR, 1) \n " +
                            " end ) as PackagesNotReservedInOrder_PAK_Enhet, \n " +

                            " sum( case when ( UPPER(linje.ENHET) = 'PAK' and rtrim(ltrim(ifnull(linje.PAKKENR, ''))) <> '' ) \n " +
                            " then 0 \n " +
                            " else  \n " +
                            " ( case when linje.STRUKTURTYPEID = 3 \n " +
                            " then  ( linje.ANTALLBESTILT - ifnull(( select sum(linje2.ANTALLBESTILT) from linje as linje2 where linje2.hodeid = linje.hodeid and linje2.gruppeid = linje.STRUKTURID ), 0) ) \n " +
                            " else  ( linje.ANTALLBESTILT - ifnull(( select sum(varefifo.antall) from varefifo where varefifo.linjeid = linje.linjeid ), 0) ) \n " +
                            " end ) \n " +
                            " end ) as PackagesNotReservedInOrder_Basic_Enhet, \n " +

                            " ifnull(  varer.NOMINELLHOYDE , 0)  as varerNomHoyde, \n" +
                            " ifnull(  varer.NOMINELLBREDDE , 0) as varerNomBredde \n" +
                            " FROM \n " +
                            " hode, \n " +
                            " linje, \n" +
                            " lager, \n" +
                            " v_enhet, \n" +
                            " varer \n" +
                            " LEFT OUTER JOIN v_enhet AS v_enhetPAK ON ( v_enhetPAK.vareid = varer.vareid and v_enhetPAK.ENHETID = 'PAK')  \n" +

                            " WHERE \n " +
                            " ( hode.ORDRETYPEID between " + ordretypeFra + " AND " + (ordretypeTil-1) + " ) \n" +

                            " AND hode.hodeid = linje.hodeid \n " +
                            " AND linje.ANTALLBESTILT > 0  \n " +
                            " AND linje.behandling != 70  \n " +
                            " AND linje.antall > 0  \n " +

                            " AND ( linje.kostnadsfort = 0 OR linje.kostnadsfort IS NULL )  \n " +
                            ( ( selection.isShowLmInOrderAsPak() ) ? "" : " AND linje.ENHET = 'PAK' " ) +
                            " AND linje.lagerid = lager.lagerid  \n" +
                            ( showOnlySalgsLager ? " and lager.SALGSLAGER = 1 \n" : "" ) +
                            " AND linje.vareid = varer.vareid \n" +
                            " AND varer.ENHETSALG = 'LM' \n" +
                            " AND varer.LAGERSTYRING = 1 \n" +
                            " AND " + stringBuilder + " \n" +

                            " AND linje.vareid = v_enhet.vareid \n" +
                            " AND linje.ENHET = v_enhet.ENHETID \n" +
                            " AND v_enhet.SALG = 1 \n" +
                            " AND v_enhet.aktiv = 1 \n" +

                            " GROUP BY linje.vareid  \n " +
                            ( selection.isStorageList() ? ", linje.lagerid   \n " : "" ) +
                            " ) lagerlist  " +
                            " GROUP BY merchandiseId \n " +
                            ( selection.isStorageList() ? ", storageId  \n " : "" ) +

                            " ORDER BY merchandiseId \n " +
                            ( selection.isStorageList() ? ", storageId  \n " : "" );

            // Developer mode echoes the full generated SQL to standard output so the spliced
            // thresholds and conditions can be checked.
            if (Workbench.isDeveloperMode()) {
                System.out.println("  ----- sql for lagerliste med LM:    " + sqlString);
            }

            jData sql = new jData();
            try {
                sql.query(sqlString);
                // As in the package list, an empty result leaves the list empty, and each result
                // row yields exactly one table row.
                if (sql.gotoFirst()) {
                    do {
                        StorageDetailsTableRow storageDetailsTableRow = new StorageDetailsTableRow();
                        // Mapping runs first, so the adjustments below overwrite or add to values
                        // the setters already received from matching columns.
                        mapValues(storageDetailsTableRow, sql);

                        // Summed across the branches this is the count of packages whose order
                        // type is above 0 in the second branch; it is written to packagesReserved
                        // only when positive, and intValue drops any fraction.
                        BigDecimal PackagesReservedInStorage = sql.getPropertyBigDecimalNotNull("PackagesReservedInStorage");
                        if (PackagesReservedInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setPackagesReserved(PackagesReservedInStorage.intValue());
                        }

                        // The reserved actual volume replaces reservedVolume only when positive,
                        // so a zero sum leaves whatever mapValues set.
                        BigDecimal reservedAktVolumeInStorage = sql.getPropertyBigDecimalNotNull("reservedAktVolumeInStorage");
                                if (reservedAktVolumeInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setReservedVolume(reservedAktVolumeInStorage);
                        }

                        // Read here but used only further down, as the starting total order
                        // nominal volume when reserved actual volume is positive.
                        BigDecimal reservedNomVolumeInStorage = sql.getPropertyBigDecimalNotNull("reservedNomVolumeInStorage");

                        // The PAK-unit figure can be fractional, since non-PAK order quantities
                        // are divided by the unit factor; the basic-unit figure stays in the
                        // line's own quantity and later feeds the volume estimate.
                        BigDecimal PackagesNotReservedInOrder_PAK_Enhet = sql.getPropertyBigDecimalNotNull("PackagesNotReservedInOrder_PAK_Enhet");
                        BigDecimal PackagesNotReservedInOrder_Basic_Enhet = sql.getPropertyBigDecimalNotNull("PackagesNotReservedInOrder_Basic_Enhet");
                        
                        // Only a positive open-order package count is stored; zero or negative
                        // results, such as lines already fully linked, leave packagesNotReserved
                        // as mapped.
                        if (PackagesNotReservedInOrder_PAK_Enhet.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setPackagesNotReserved(PackagesNotReservedInOrder_PAK_Enhet);
                        }

                        // Order of steps matters: reserved packages are written first, and the
                        // open-order packages are then added on top of whatever the row now holds.
                        BigDecimal totalPackagesInOrder = BigDecimal.ZERO;
                        if (PackagesReservedInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setTotalPackagesInOrder(PackagesReservedInStorage);
                        }
                        // With 3 reserved and 2.5 open, the total becomes 5.5. The getter call is
                        // wrapped because, when nothing was set before, reading it can throw; that
                        // case then counts as zero.
                        if (PackagesNotReservedInOrder_PAK_Enhet.compareTo(BigDecimal.ZERO) > 0) {
                            try {
                                totalPackagesInOrder = storageDetailsTableRow.getTotalPackagesInOrder();
                            } catch (Exception ex) {
                                totalPackagesInOrder = BigDecimal.ZERO;
                            }
                            storageDetailsTableRow.setTotalPackagesInOrder(totalPackagesInOrder.add(storageDetailsTableRow.getPackagesNotReserved()));
                        }

                        // diffPackages is the package count minus all packages tied to orders; for
                        // example, 10 packages and a total of 5.5 give 4.5.
                        storageDetailsTableRow.setDiffPackages(BigDecimal.valueOf(storageDetailsTableRow.getPackages()).subtract(storageDetailsTableRow.getTotalPackagesInOrder()));

                        // Reserved actual and nominal volumes start the order volume totals; the
                        // estimate for open order quantity below is added to them.
                        if (reservedAktVolumeInStorage.compareTo(BigDecimal.ZERO) > 0) {
                            storageDetailsTableRow.setTotalOrderVolume(reservedAktVolumeInStorage);
                            storageDetailsTableRow.setTotalOrderNomVolume(reservedNomVolumeInStorage);
                        }

                        // Open order quantity has no physical packages, so its volume is estimated
                        // as height × width × basic-unit quantity / 1,000,000, rounded half-up to
                        // 2 decimals.
                        if (PackagesNotReservedInOrder_Basic_Enhet.compareTo(BigDecimal.ZERO) > 0) {
                            BigDecimal varerHoyde = storageDetailsTableRow.getHeight();
                            BigDecimal varerBredde = storageDetailsTableRow.getWidth();

                            // For example, height 48, width 98 and quantity 100 give 470400 /
                            // 1000000 = 0.4704, stored as 0.47.
                            BigDecimal notReservedOrderAktVolume = varerHoyde.multiply(varerBredde).multiply(PackagesNotReservedInOrder_Basic_Enhet)
                                    .divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_HALF_UP);

                            storageDetailsTableRow.setNotReservedVolume(notReservedOrderAktVolume);

                            // If no order volume was set earlier, the getter may fail; that case
                            // is treated as zero before the estimate is added.
                            BigDecimal totalReservedOrderAktVolume = BigDecimal.ZERO;
                            try {
                                totalReservedOrderAktVolume = storageDetailsTableRow.getTotalOrderVolume();
                            } catch (Exception ex) {
                                totalReservedOrderAktVolume = BigDecimal.ZERO;
                            }

                            storageDetailsTableRow.setTotalOrderVolume(
                                    totalReservedOrderAktVolume.add(notReservedOrderAktVolume));

                            //  Nominell volum
                            varerHoyde = varerHoyde.add(sql.getPropertyBigDecimalNotNull("varerNomHoyde"));
                            varerBredde = varerBredde.add(sql.getPropertyBigDecimalNotNull("varerNomBredde"));

                            // The nominal estimate uses the same formula after height and width
                            // are each increased by the varerNomHoyde/varerNomBredde columns (0
                            // when null); for example, 48+2 and 98+2 with quantity 100 give 0.5
                            // added to the nominal total.
                            BigDecimal totalReservedOrderNomVolume = BigDecimal.ZERO;
                            try {
                                totalReservedOrderNomVolume = storageDetailsTableRow.getTotalOrderNomVolume();
                            } catch (Exception ex) {
                                totalReservedOrderNomVolume = BigDecimal.ZERO;
                            }

                            totalReservedOrderNomVolume = totalReservedOrderNomVolume.add(varerHoyde.multiply(varerBredde).multiply(PackagesNotReservedInOrder_Basic_Enhet)
                                    .divide(new BigDecimal(1000000), 2, BigDecimal.ROUND_HALF_UP));

                            storageDetailsTableRow.setTotalOrderNomVolume(totalReservedOrderNomVolume);
                        }

                        // diffVolume is the package volume left after all order volume, reserved
                        // plus estimated open, is taken away; for example, 12.00 actual minus 4.47
                        // gives 7.53.
                        storageDetailsTableRow.setDiffVolume(storageDetailsTableRow.getActualVolume().subtract(storageDetailsTableRow.getTotalOrderVolume()));

                        storagePackageList.add(storageDetailsTableRow);
                    } while (sql.gotoNext());
                }
            } finally {
                sql.close();
            }
        } catch (Exception ex) {
            // Any failure in building, querying or the per-row arithmetic ends the loop; the stack
            // trace is printed, and rows already added are returned.
            ex.printStackTrace();
        }
        return storagePackageList;
    }

    /**
     * Fills the target by reflection: every declared method whose name starts with "set" is
     * treated as a setter for the column named by the rest of the name, so setPackages reads the
     * column "packages". Dispatch is on the first parameter type. String setters get
     * getPropertyString. BigDecimal setters get a non-null value rounded half-up to 2 decimals.
     * Any other type gets getPropertyint, which works for int setters.
     */
    private static void mapValues(Object storageDetailsTableRow, jData sql) {
        // getDeclaredMethods covers only methods declared on the runtime class itself, not
        // inherited ones, and returns them in no fixed order, so no setter may depend on another
        // having run first.
        for(Method m : storageDetailsTableRow.getClass().getDeclaredMethods()) {
            try {
                // Only the "set" prefix is checked, so any other declared method starting with
                // "set" is invoked too; one with no parameter throws at the array index and is
                // printed and skipped.
                if (m.getName().startsWith("set")) {
                    String fieldName = m.getName().substring(3);
                    Class parameterType = m.getParameterTypes()[0];

                    // isAssignableFrom(String.class) is true for a String parameter and also for
                    // any supertype of String, such as Object, so such setters receive the column
                    // as a string.
                    if (parameterType.isAssignableFrom(java.lang.String.class)) {
                        m.invoke(storageDetailsTableRow, sql.getPropertyString(fieldName));
                    }
                    else if (parameterType.isAssignableFrom(java.math.BigDecimal.class)) {
                        // Rounding to scale 2 here makes every mapped decimal two-place, for
                        // example 1.235 becomes 1.24 and 3 becomes 3.00.
                        m.invoke(storageDetailsTableRow, sql.getPropertyBigDecimalNotNull(fieldName).setScale(2, BigDecimal.ROUND_HALF_UP));
                    }
                    else {
                        // Everything that is neither String nor BigDecimal is read as an int, so a
                        // setter taking another type fails at invoke and is printed and skipped.
                        int propertyint = sql.getPropertyint(fieldName);
                        m.invoke(storageDetailsTableRow, propertyint);
                    }
                }
            } catch (Exception e) {
                // Errors are caught per setter, so one missing column or type mismatch does not
                // stop the remaining setters from being filled.
                e.printStackTrace();
            }
        }
    }
}
