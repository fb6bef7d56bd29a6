/*
 * Builds the rows of a storage details table from the database, one row per group of stock
 * packages. getRows first filters merchandise with the selection's where clause. It then queries
 * every PAK or LM stock entry joined to its package and any order line, and mapValues copies each
 * record onto a StorageDetailsTableRow by reflection. When LM order lines are to be shown as
 * packages, getCombinedLMandPACK supplies per-merchandise, per-storage order totals: each is added
 * to the first matching row and dropped. Leftovers for filtered merchandise with no row become
 * rows built by getrowDetailsFromVareid. Rows are then grouped, summed by createCombinedRow and
 * sorted by merchandise id.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.db.jData;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class StorageDetailsTableRowBuilder {

    /**
     * Returns an empty list when the main query yields no records; the jData handle is closed in
     * the finally block on every path, including exceptions.
     */
    public static List<StorageDetailsTableRow> getRows(StorageDetailsSelectionHelper selection) {

        List<StoragePackObject> combinedLMandPACK = new ArrayList<>();

        jData sql = new jData();

        try {

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append(WoodworkMerchandiseSelectionBuilder
                    .buildMerchandiseWhere(selection.getBuilder().getFieldMutableList()));

            // Ids of all merchandise passing the same filter, used further down to decide which
            // unmatched order totals may still be turned into rows.
            List<String> allVarer = getAllVarer(stringBuilder.toString());

              String lmSpesialTotal = "case when ((linje2.ENHET) = 'PAK') then 1 else 0 END as totalPackagesInOrder\n";
            // By default a row linked through its package number to a PAK order line counts as one
            // package in order, with volume height*width*ordered/1000000; e.g. HOYDE 50, BREDDE
            // 150 and ANTALLBESTILT 3000 give 22.5.
            String lmSpesialTotal2 = "case when ((linje2.ENHET)= 'PAK') then  (varer.HOYDE*varer.BREDDE*linje2.ANTALLBESTILT/1000000) else 0 END as totalOrderVolume,\n";

            // In this mode order quantities come only from the combined PAK and LM totals added
            // per row below, so the SQL order columns are forced to zero.
            if (selection.isShowLmInOrderAsPak()) {
                combinedLMandPACK = getCombinedLMandPACK();

                lmSpesialTotal = "0 as totalPackagesInOrder\n";
                lmSpesialTotal2 = "0 as totalOrderVolume,\n";
            }

            // The group by yields one record per varefifo entry, each counted as 1 package with
            // averageLength as meters per plank; only packages with PASSIV=0 and UKURANT=0 are
            // kept. The aliases must match the setter names of StorageDetailsTableRow, because
            // mapValues reads each column by its setter name without the "set" prefix.
            String sqlString = "SELECT\n"
                    + "\n"
                    + "varer.VAREID as merchandiseId,\n"
                    + "varer.NOBBNR as nobbNr,\n"
                    + "varer.VARENAVN as merchandiseName,\n"
                    + "varer.VOL_TRESLAG as woodType,\n"
                    + "varer.VOL_PROFIL as woodProfile,\n"
                    + "varer.HOYDE as height,\n"
                    + "varer.BREDDE as width,\n"
                    + "varer.VOL_KVALITET as quality,\n"
                    + "varer.VOL_BEHANDLING as treatment,\n"
                    + "trelast_pakke.EMBALASJE_1 as embalasje,\n"
                    + "trelast_pakke.FUKTIGHET_1 as fuktighet,\n"
                    + "trelast_pakke.PAKKETYPE as pakketype,\n"
                    + "varer.VAREGRUPPEID as merchandiseGroupId,\n"
                    + "varer.SOKEGRUPPE1ID as searchGroup,\n"
                    + "varefifo.serienrid as series,\n"
                    + "varefifo.LAGERID as storageId,\n"
                    + "varefifo.LOKASJONID as lokasjonid,\n"
                    + "trelast_pakke.AVDELINGID as department,\n"
                    + "1 AS packages,\n"
                    + "trelast_pakke.ANTALL as planks,\n"
                    + "trelast_pakke.LOPEMETER as meters,\n"
                    + "trelast_pakke.LOPEMETER/trelast_pakke.ANTALL as averageLength,\n"
                    + "trelast_pakke.AKTUELT_VOLUM as actualVolume,\n"
                    + "trelast_pakke.NOMINELT_VOLUM as nominalVolume,\n"
                    + lmSpesialTotal2
                     
                    + "linje2.HODEID as headId,\n"
                    + "linje2.LINJEID as lineId,\n"
                    + lmSpesialTotal
                    + "FROM varefifo\n"
                    + "left join varer ON varefifo.VAREID=varer.VAREID\n"
                    + "left join trelast_pakke ON varefifo.SERIENRID=trelast_pakke.PAKKENR\n"
                    + "left join linje as linje2 on varefifo.SERIENRID=linje2.PAKKENR\n"
                    + "left join linje on varer.vareid=linje.vareid and (varefifo.PACKAGE_ENHETID='PAK'   or varefifo.PACKAGE_ENHETID='LM' ) and linje.LAGERSTYRING=1\n"
                    + "\n"
                    + "where (varefifo.PACKAGE_ENHETID='PAK'   or varefifo.PACKAGE_ENHETID='LM' )and\n"
                    + stringBuilder
                    + " and trelast_pakke.PASSIV=0 and \n"
                    + "trelast_pakke.UKURANT=0 \n"
                    + "\n"
                    + "group by varefifo.varefifoid";

          
            
            System.err.println(sqlString); 
            sql.query(sqlString);

            if (sql.gotoFirst()) {

                List<StorageDetailsTableRow> allPackages = new ArrayList<>();
                do {

                    StorageDetailsTableRow storageDetailsTableRow = new StorageDetailsTableRow();

                    mapValues(storageDetailsTableRow, sql);

                    // Finds the first combined total with the same storage id and merchandise id,
                    // null ids matching only null, and adds it to this row. antall is rounded up
                    // to whole packages, so 2.3 becomes 3, and m3 is rounded half-up to two
                    // decimals.
                    if (selection.isShowLmInOrderAsPak()) {
                        for (StoragePackObject lmasTmp : combinedLMandPACK) {
                            if (storageDetailsTableRow.getStorageId() == lmasTmp.getLager()
                                    && ((lmasTmp.getVareid() == null) ? storageDetailsTableRow.getMerchandiseId() == null : lmasTmp.getVareid().equals(storageDetailsTableRow.getMerchandiseId()))) {

                                System.err.println(lmasTmp.getAntall() + " " + lmasTmp.getAntall().setScale(0, RoundingMode.UP).intValue());
                                storageDetailsTableRow.setTotalPackagesInOrder(lmasTmp.getAntall().setScale(0, RoundingMode.UP).intValue()
                                        + storageDetailsTableRow.getTotalPackagesInOrder());
                                storageDetailsTableRow
                                        .setTotalOrderVolume(lmasTmp.getM3().setScale(2, BigDecimal.ROUND_HALF_UP).add(storageDetailsTableRow.getTotalOrderVolume()));
                                // Removing the total means it is applied to at most one row; the
                                // break right after is required, since continuing a for-each over
                                // a list just modified throws ConcurrentModificationException.
                                combinedLMandPACK.remove(lmasTmp);
                                break;
                            }
                        }
                    }

                    // Without a package list the series is cleared, so it neither shows nor keeps
                    // rows apart later.
                    if (!selection.isPackageList()) {
                        storageDetailsTableRow.setSeries(null);
                    }

                    // Without a storage list the storage id is set to 0 after the order totals
                    // were matched using the real id.
                    if (!selection.isStorageList()) {
                        storageDetailsTableRow.setStorageId(0);
                    }

                    if (!selection.isShowResM3()) {
                        if ((storageDetailsTableRow.getReservedVolume() != null
                                && storageDetailsTableRow.getReservedVolume().compareTo(BigDecimal.ZERO) != 0)) {
                        }

                    }

                    allPackages.add(storageDetailsTableRow);

                } while (sql.gotoNext());

                // Order totals not consumed by any stock row are handled here. Those for
                // merchandise outside the filtered set are skipped. Otherwise, if no row already
                // has the same storage and merchandise id, a new row is built from the merchandise
                // record, given the total's rounded-up package count, its unrounded volume and its
                // storage id, and appended.
                for (StoragePackObject storagePackObject : combinedLMandPACK) {
                    String vareid = storagePackObject.getVareid();

                    int lager = storagePackObject.getLager();
                    if (!allVarer.contains(vareid)) {
                        continue;
                    }
                    boolean found = false;

                    // Sjekk om den alle ready er lagt til
                    for (StorageDetailsTableRow row : allPackages) {
                        int storageId = row.getStorageId();
                        String merchandiseId = row.getMerchandiseId();
                        if (storageId == lager && ((vareid == null) ? merchandiseId == null : vareid.equals(merchandiseId))) { // Denne er alle ready lagt til
                            found = true;
                        }

                    }
                    if (!found) {
                        StorageDetailsTableRow rowDetailsFromVareid = getrowDetailsFromVareid(vareid);
                        // getrowDetailsFromVareid returns null when the merchandise id has no
                        // record, in which case nothing is added.
                        if (rowDetailsFromVareid != null) {
                            System.out.println("Pakker: " + rowDetailsFromVareid.getPackages());
                            rowDetailsFromVareid
                                    .setTotalPackagesInOrder(storagePackObject.getAntall()
                                            .setScale(0, RoundingMode.UP)
                                            .intValue());
                            rowDetailsFromVareid
                                    .setTotalOrderVolume(storagePackObject.getM3());
                            rowDetailsFromVareid.setStorageId(lager);
                            allPackages.add(rowDetailsFromVareid);
                        }
                        System.out.println("Denne fant jeg ikke!! " + lager + " " + vareid);
                    }
                }

                boolean storageList = selection.isStorageList();

                boolean resM3 = true;

                Map<String, List<StorageDetailsTableRow>> grouping = new HashMap<>();
                if (!selection.isPackageList()) {

                    for (StorageDetailsTableRow r : allPackages) {
                        if (resM3 || (!resM3 && r.getHeadId() == 0)) {
                            // With a storage list rows are grouped per storage and merchandise,
                            // e.g. storage 3 and "A1" give key "3:A1"; otherwise all storages of
                            // "A1" fall under "A1".
                            String key = (storageList) ? r.getStorageId() + ":" + r.getMerchandiseId() : r.getMerchandiseId();
                            List<StorageDetailsTableRow> get = grouping.get(key);
                            if (get == null) {
                                get = new ArrayList<>();
                                grouping.put(key, get);
                            }

                            get.add(r);
                        }
                    }
                } else {
                    for (StorageDetailsTableRow r : allPackages) {
                        if (resM3 || (!resM3 && r.getHeadId() == 0)) {
                            // In package list mode each series forms its own group; rows with a
                            // null series share the null key, which HashMap accepts.
                            String key = r.getSeries();
                            List<StorageDetailsTableRow> get = grouping.get(key);
                            if (get == null) {
                                get = new ArrayList<>();
                                grouping.put(key, get);

                            }

                            get.add(r);

                        }
                    }
                }

                List<StorageDetailsTableRow> resultRows = new ArrayList<>();
                // Each non-empty group becomes one summed row; HashMap iteration order is
                // arbitrary, which is why the result is sorted by merchandise id afterwards.
                for (String s : grouping.keySet()) {
                    List<StorageDetailsTableRow> get = grouping.get(s);
                    if (get == null || get.isEmpty()) {
                        continue;
                    }

                    resultRows.add(createCombinedRow(get, selection.isShowLmInOrderAsPak()));

                }
                Collections.sort(resultRows, new Comparator<StorageDetailsTableRow>() {
                    @Override
                    public int compare(StorageDetailsTableRow o1, StorageDetailsTableRow o2) {
                        return o1.getMerchandiseId().compareTo(o2.getMerchandiseId());
                    }
                });

                return resultRows;

            }

        } finally {
            sql.close();
        }
        return new ArrayList<>();
    }

    /**
     * Loads only the merchandise columns for one id and maps them onto a new row; returns null
     * when no record matches.
     */
    public static StorageDetailsTableRow getrowDetailsFromVareid(String vareid) {
        StorageDetailsTableRow storageDetailsTableRow = null;
        jData d = new jData();

        // Escape quotes so the id cannot break out of the string literal
        String escapedVareid = (vareid == null) ? null : vareid.replace("'", "''");

        try {
            d.query(""
                    + "SELECT\n"
                    + "varer.VAREID as merchandiseId,\n"
                    + "varer.NOBBNR as nobbNr,\n"
                    + "varer.VARENAVN as merchandiseName,\n"
                    + "varer.VOL_TRESLAG as woodType,\n"
                    + "varer.VOL_PROFIL as woodProfile,\n"
                    + "varer.HOYDE as height,\n"
                    + "varer.BREDDE as width,\n"
                    + "varer.VOL_KVALITET as quality,\n"
                    + "varer.VOL_BEHANDLING as treatment,\n"
                    + "varer.VAREGRUPPEID as merchandiseGroupId,\n"
                    + "varer.SOKEGRUPPE1ID as searchGroup\n"
                    + "FROM varer\n"
                    + "where\n"
                    + "vareid='" + escapedVareid + "'");

            if (d.gotoFirst()) {
                storageDetailsTableRow = new StorageDetailsTableRow();
                mapValues(storageDetailsTableRow, d);
            }

        } finally {
            d.close();
        }

        return storageDetailsTableRow;
    }

    /**
     * The argument is SQL inserted after "where", the same filter text used by getRows; returns
     * the matching ids in query order, or an empty list.
     */
    public static List<String> getAllVarer(String where) {
        List<String> r = new ArrayList<>();
        jData d = new jData();

        try {
            d.query("select vareid from varer where " + where);

            if (d.gotoFirst()) {
                do {

                    r.add(d.getPropertyString("vareid"));

                } while (d.gotoNext());
            }

        } finally {
            d.close();
        }
        return r;
    }

    /**
     * Starts from the PAK totals and folds each LM total into the PAK entry with the same vareid,
     * compared null-safely, and lager, adding antall and m3 in place. LM totals with no such entry
     * are appended as their own entries.
     */
    private static List<StoragePackObject> getCombinedLMandPACK() {
        List<StoragePackObject> pack = getPack();
        List<StoragePackObject> lMasPack = getLMasPack();

        for (StoragePackObject storagePackObject : lMasPack) {
            boolean found = false;
            for (StoragePackObject packObject : pack) {
                if (Objects.equals(packObject.getVareid(), storagePackObject.getVareid())
                        && storagePackObject.getLager() == packObject.getLager()) {
                    packObject.setAntall(packObject.getAntall().add(storagePackObject.getAntall()));
                    packObject.setM3(packObject.getM3().add(storagePackObject.getM3()));
                    found = true;
                }
            }
            if (!found) {
                pack.add(storagePackObject);
            }
        }

        return pack;
    }

    /**
     * Sums PAK order lines per merchandise and storage from headers with INNKJOPSNR 0 and
     * ORDRETYPEID from 201 to 899, limited to lines with LAGERSTYRING 1 and strukturtypeid 0 or 9.
     * antall sums ANTALL_1, and m3 is computed from ANTALLBESTILT.
     */
    private static List<StoragePackObject> getPack() {
        List<StoragePackObject> l = new ArrayList<>();

        jData d = new jData();

        try {
            d.query(""
                    + "select  lm.VAREID,lm.LAGERID,  sum(lm.ANTALL_1) antall, "
                    + " sum((varer.BREDDE*varer.HOYDE*lm.ANTALLBESTILT/1000000)) as m3"
                    + " from linje lm, hode,varer where hode.INNKJOPSNR=0"
                    + " and hode.hodeid=lm.HODEID and hode.ORDRETYPEID < 900"
                    + " and hode.ORDRETYPEID > 200  "
                    + " and lm.LAGERSTYRING=1 "
                    + " and lm.enhet='PAK' and strukturtypeid in(0,9) "
                    + " and varer.vareid=lm.VAREID "
                    + " group by lm.VAREID,lm.LAGERID");

            if (d.gotoFirst()) {
                do {
                    StoragePackObject s = new StoragePackObject();

                    s.setAntall(d.getPropertyBigDecimalNotNull("antall"));
                    s.setLager(d.getPropertyint("LAGERID"));
                    s.setVareid(d.getPropertyString("VAREID"));
                    s.setM3(d.getPropertyBigDecimalNotNull("m3"));

                    l.add(s);
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        return l;

    }

    /**
     * Same header and line limits as getPack but for LM lines with ANTALL above zero. Summed
     * ANTALL_1 is divided by the merchandise's PAK factor from v_enhet to give packages, e.g. 120
     * with factor 48 gives 2.5, rounded up to 3 in getRows. m3 here uses ANTALL rather than
     * ANTALLBESTILT.
     */
    private static List<StoragePackObject> getLMasPack() {
        List<StoragePackObject> l = new ArrayList<>();

        jData d = new jData();

        try {
            d.query(""
                    + "select lm.VAREID,lm.LAGERID, sum(lm.ANTALL_1)/v_enhet.FAKTOR as antall, "
                    + "sum(varer.HOYDE * varer.BREDDE * lm.ANTALL / 1000000) as m3 from linje lm, hode,varer, v_enhet"
                    + " where lm.VAREID=v_enhet.VAREID"
                    + " and v_enhet.ENHETID='PAK' "
                    + "and  hode.INNKJOPSNR=0 and hode.hodeid=lm.HODEID"
                    + " and hode.ORDRETYPEID < 900"
                    + " and hode.ORDRETYPEID > 200  "
                    + " and lm.LAGERSTYRING=1"
                    + " and lm.enhet='LM'  and lm.VAREID=varer.vareid and lm.ANTALL>0 and strukturtypeid in(0,9) "
                    + "group by lm.VAREID,lm.LAGERID"
            );

            if (d.gotoFirst()) {

                do {
                    StoragePackObject s = new StoragePackObject();
                    s.setAntall(d.getPropertyBigDecimalNotNull("antall"));
                    s.setLager(d.getPropertyint("LAGERID"));
                    s.setVareid(d.getPropertyString("VAREID"));
                    s.setM3(d.getPropertyBigDecimalNotNull("m3"));
                    l.add(s);
                } while (d.gotoNext());

            }
        } finally {
            d.close();
        }
        return l;
    }

    /**
     * Only setters declared directly on the row's class are filled, each from the column named by
     * the setter minus "set", e.g. setPlanks reads "Planks". String parameters take the string
     * value, BigDecimal ones the value scaled half-up to two decimals, and every other type the
     * int getter. An exception on one setter is printed and the loop goes on, so only that field
     * stays unset.
     */
    private static void mapValues(Object storageDetailsTableRow, jData sql) {

        for (Method m : storageDetailsTableRow.getClass().getDeclaredMethods()) {
            try {
                if (m.getName().startsWith("set")) {
                    String fieldName = m.getName().substring(3);
                    Class c = m.getParameterTypes()[0];

                    if (c.isAssignableFrom(String.class)) {
                        m.invoke(storageDetailsTableRow, sql.getPropertyString(fieldName));
                    } else if (c.isAssignableFrom(BigDecimal.class)) {
                        m.invoke(storageDetailsTableRow, sql.getPropertyBigDecimalNotNull(fieldName).setScale(2, RoundingMode.HALF_UP));
                    } else {
                        m.invoke(storageDetailsTableRow, sql.getPropertyint(fieldName));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects a non-empty list, which the caller ensures. Descriptive fields such as names and
     * dimensions are copied from the first row, and the numeric fields are then summed over the
     * whole group; a failed copy is logged and summing still proceeds.
     */
    private static StorageDetailsTableRow createCombinedRow(List<StorageDetailsTableRow> resultRows, boolean isShowLmInOrderAsPak) {
        StorageDetailsTableRow storageDetailsTableRow = new StorageDetailsTableRow();
        try {
            BeanUtils.copyProperties(storageDetailsTableRow, resultRows.get(0));
        } catch (Exception ex) {
            Logger.getLogger(StorageDetailsTableRowBuilder.class.getName()).log(Level.SEVERE, null, ex);
        }

        int planks = 0;
        BigDecimal meters = BigDecimal.ZERO;
        BigDecimal averageLength = BigDecimal.ZERO;
        BigDecimal actualVolume = BigDecimal.ZERO;
        BigDecimal nominalVolume = BigDecimal.ZERO;
        BigDecimal reservedVolume = BigDecimal.ZERO;
        int totalPackagesInOrder = 0;
        int packagesNotReserved = 0;
        BigDecimal totalOrderVolume = BigDecimal.ZERO;
        int reserved = 0;
        int packages = 0;

        for (StorageDetailsTableRow d : resultRows) {

            planks += d.getPlanks();
            meters = meters.add(d.getMeters());
            averageLength = averageLength.add(d.getAverageLength());
            actualVolume = actualVolume.add(d.getActualVolume());
            nominalVolume = nominalVolume.add(d.getNominalVolume());

            reservedVolume = reservedVolume.add((d.getLineId() != 0)
                    ? d.getTotalOrderVolume() : BigDecimal.ZERO);

            packages = d.getPackages() + packages;

            totalPackagesInOrder = d.getTotalPackagesInOrder() + totalPackagesInOrder;

            totalOrderVolume = d.getTotalOrderVolume().add(totalOrderVolume);

            reserved += d.getLineId() != 0 ? 1 : 0;

        }
        storageDetailsTableRow.setPackages(packages);
        // E.g. 5 packages in order with 2 rows reserved leaves 3 not reserved.
        packagesNotReserved = totalPackagesInOrder - reserved;

        storageDetailsTableRow.setPlanks(planks);
        storageDetailsTableRow.setMeters(meters);
        // Average length is recomputed as total meters over total planks, so the summed
        // averageLength above is not used; 360 m over 80 planks gives 4.50, and zero planks
        // divides by 1 to avoid division by zero.
        storageDetailsTableRow.setAverageLength(meters.divide(new BigDecimal("" + ((planks == 0) ? 1 : planks)), 2, RoundingMode.HALF_UP));
        storageDetailsTableRow.setActualVolume(actualVolume);
        storageDetailsTableRow.setNominalVolume(nominalVolume);
        storageDetailsTableRow.setReservedVolume(reservedVolume);
        storageDetailsTableRow.setTotalPackagesInOrder(totalPackagesInOrder);
        storageDetailsTableRow.setPackagesReserved(reserved);
        storageDetailsTableRow.setPackagesNotReserved(packagesNotReserved);
        storageDetailsTableRow.setTotalOrderVolume(totalOrderVolume);
        storageDetailsTableRow.setNotReservedVolume(totalOrderVolume.subtract(reservedVolume));

        // Difference between stock packages and packages in order, e.g. 4 minus 3 gives 1. The
        // volume difference, here 2.40 minus 1.80 giving 0.60, is only set while the package
        // counts differ and is zero otherwise.
        storageDetailsTableRow.setDiffPackages(storageDetailsTableRow.getPackages() - totalPackagesInOrder);
        if (storageDetailsTableRow.getDiffPackages()!=0) {
            storageDetailsTableRow.setDiffVolume(storageDetailsTableRow.getActualVolume().subtract(totalOrderVolume));
        } else {
            storageDetailsTableRow.setDiffVolume(BigDecimal.ZERO);
        }
     
        return storageDetailsTableRow;

    }
}
