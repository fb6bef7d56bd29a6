/*
 * Loads, creates, recalculates and deletes fixed-price rows for one agreement and merchandise.
 * getTimedPriceAgreementsForAgreement wraps each row, sets its VAT price, margin and coverage,
 * then passes the list to fixTimedPriceAgreementStatus to assign statuses, sort, and mark the
 * current entry. Margin, coverage and VAT price are stored values rather than being computed on
 * read, so recalcDBDG and calcVATPrice have to run again after the price changes.
 */
package com.garrevex.olfi.modules.varer.fastpris.time.data;

import com.garrevex.dataObjects.fastprisObject;
import com.garrevex.dataObjects.fastprisavtaleObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class TimedPriceAgreementService {
    /**
     * Sets margin first and then coverage, each through its setter, so both property-change events
     * fire.
     */
    public static void recalcDBDG(TimedPriceAgreement agreement) {
        agreement.setMargin(calcMargin(agreement));
        agreement.setCoverage(calcCoveragePercent(agreement));
    }

    public static BigDecimal calcMargin(TimedPriceAgreement agreement) {
        // Sales price minus the merchandise's cost price. For example, a price of 100 with a cost
        // of 60 gives a margin of 40.
        return agreement.getPris().subtract(agreement.masterMerchandise().getKostpris());
    }

    public static BigDecimal calcCoveragePercent(TimedPriceAgreement agreement) {
        return vareUtil.calculateDGInPercent(
                agreement.masterMerchandise().getKostpris()
                , agreement.getPris());
    }

    public static List<TimedPriceAgreement> getTimedPriceAgreementsForAgreement(
            fastprisavtaleObject agreement,
            varerObject masterMerchandise,
            boolean includeInactive) {


        DBService<fastprisObject> dBService = new DBService<fastprisObject>(fastprisObject.class);
        StringBuilder builder = new StringBuilder();
        // The agreement id is appended as is, while the merchandise id is quoted with single
        // quotes doubled so it stays a single string literal.
        builder.append("fastpris.FASTPRISAVTALEID=")
                .append(agreement.getFastprisavtaleid())
                .append(" and fastpris.VAREID = '")
                .append(String.valueOf(masterMerchandise.getVareid()).replace("'", "''"))
                .append("'");
        // Without inactive rows, only rows whose end date is not earlier than the database's
        // current date are read.
        if (!includeInactive) {
            builder.append(" and fastpris.TIL_DATO >= CURRENT_DATE");
        }
        dBService.addPersistentWhere(builder.toString());
        List<fastprisObject> all = dBService.getResult();

        // Each row gets its VAT price before recalcDBDG, and all rows are complete before statuses
        // are assigned and the list is sorted.
        ArrayList<TimedPriceAgreement> agreements = new ArrayList<TimedPriceAgreement>(all.size());
        for (fastprisObject m : all) {
            TimedPriceAgreement timedPriceAgreement = new TimedPriceAgreement(masterMerchandise, m);
            timedPriceAgreement.setAmountWithVAT(calcVATPrice(timedPriceAgreement.getPris(), masterMerchandise));
            recalcDBDG(timedPriceAgreement);
            agreements.add(timedPriceAgreement);
        }

        fixTimedPriceAgreementStatus(agreements);

        return agreements;
    }

    /**
     * A null or empty list is left untouched. Otherwise each entry gets a fresh status, the list
     * is sorted in place, and the head becomes CURRENT if it is ACTIVE.
     */
    public static void fixTimedPriceAgreementStatus(List<TimedPriceAgreement> list) {

        //now determine status
        if (list != null && list.size() > 0) {
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(new Date());
            // Truncating to midnight makes "today" the start of the current day, so date-only end
            // dates equal to today still count as in range.
            gregorianCalendar = (GregorianCalendar) DateUtils.truncate(gregorianCalendar, GregorianCalendar.DAY_OF_MONTH);
            final Date today = gregorianCalendar.getTime();

            for (TimedPriceAgreement tpa : list) {
                // Inside the date range, the aktiv flag chooses ACTIVE or PASSIVE. Outside it, a
                // start after today gives NOT_YET_ACTIVE and anything else gives TIMED_OUT.
                if (isTimeActive(tpa, today)) {
                    if (tpa.getAktiv()) {
                        tpa.setStatus(TimedPriceAgreementStatus.ACTIVE);
                    } else {
                        tpa.setStatus(TimedPriceAgreementStatus.PASSIVE);
                    }
                } else {
                    if (tpa.getFra_dato().after(today)) {
                        tpa.setStatus(TimedPriceAgreementStatus.NOT_YET_ACTIVE);
                    } else {
                        tpa.setStatus(TimedPriceAgreementStatus.TIMED_OUT);
                    }
                }
            }

            //order by status, then campaigns first, then latest start date first
            Comparator<TimedPriceAgreement> comparator = new Comparator<TimedPriceAgreement>() {

                // values() already returns declaration order, which is the enum's natural order,
                // so after sorting binarySearch returns each status's ordinal.
                final TimedPriceAgreementStatus values[] = TimedPriceAgreementStatus.values();

                {
                    Arrays.sort(values);
                }

                public int compare(final TimedPriceAgreement o1, final TimedPriceAgreement o2) {
                    // The difference of ordinals orders by status. For example, ACTIVE (1) against
                    // TIMED_OUT (4) gives -3, so ACTIVE comes first.
                    int value = Arrays.binarySearch(values, o1.getStatus()) - Arrays.binarySearch(values, o2.getStatus());
                    if (value == 0) {
                        // When both entries have the same campaign flag, the later start date
                        // sorts first. Otherwise the campaign entry sorts first.
                        if (o1.getKampanje() == o2.getKampanje()) {
                            System.out.println("her");
                            return o2.getFra_dato().before(o1.getFra_dato()) ? -1 : 1;
                        } else if (o1.getKampanje()) {
                            System.out.println("nei her");
                            return -1;
                        } else {
                            System.out.println("off");
                            return 1;
                        }
                    } else {
                        System.out.println("her2");
                        return value;
                    }
                }
            };
            Collections.sort(list, comparator);

            //the first active agreement after sorting is the current one
            if (list.get(0).getStatus() == TimedPriceAgreementStatus.ACTIVE) {
                list.get(0).setStatus(TimedPriceAgreementStatus.CURRENT);
            }
        }
    }

    public static boolean isTimeActive(TimedPriceAgreement o1, final Date today) {
        // True when the start is not after today and the end is not before today, so both boundary
        // days are inclusive.
        return (!o1.getFra_dato().after(today) || o1.getFra_dato().compareTo(today) == 0) && (!o1.getTil_dato().before(today) || o1.getTil_dato().compareTo(today) == 0);
    }

    public static BigDecimal calcVATPrice(BigDecimal priceWithoutVat, varerObject merchandise) {
        // The multiplier is (VAT percent + 100) / 100, rounded to two decimals. For example, 25
        // gives 1.25, so 80.00 becomes 100.00, while 12.5 gives 1.13.
        BigDecimal vatPercent = merchandise.getMvaprosent().add(new BigDecimal("100")).divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
        return priceWithoutVat.multiply(vatPercent).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static BigDecimal calcPriceFromVATPrice(BigDecimal newAmount, varerObject merchandise) {
        BigDecimal faktor = merchandise.getMvaprosent().add(new BigDecimal("100"));
        // This inverts calcVATPrice. For example, 100.00 with 25 percent VAT is 100 / 125 =
        // 0.8000, times 100 gives 80.00.
        return newAmount.divide(faktor, 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public static TimedPriceAgreement createNewTimedPriceAgreement(fastprisavtaleObject agreement, varerObject masterMerchandise) {
        DBService service = new DBService<fastprisObject>(fastprisObject.class);
        // ny() prepares a fresh model on the service, which is then read back and filled. This
        // method never calls lagre; the editor dialog's save action does.
        service.ny();
        fastprisObject newObject = (fastprisObject) service.getModel();

        newObject.setVareid(masterMerchandise.getVareid());
        newObject.setFastprisavtaleid(agreement.getFastprisavtaleid());
        // A new row starts at the merchandise's sales price, starts now, and is active, with
        // derived values computed the same way as for loaded rows.
        newObject.setPris(masterMerchandise.getSalgspris());
        newObject.setFra_dato(new Date());
        newObject.setAktiv(true);

        TimedPriceAgreement timedPriceAgreement = new TimedPriceAgreement(masterMerchandise, newObject);
        timedPriceAgreement.setAmountWithVAT(calcVATPrice(timedPriceAgreement.getPris(), masterMerchandise));
        recalcDBDG(timedPriceAgreement);

        return timedPriceAgreement;
    }

    public static void deleteTimedAgreements(List<TimedPriceAgreement> selectedObjects) {
        // Builds a comma-separated id list, for example "5,9", and drops the trailing comma before
        // the single delete statement.
        StringBuffer primaryKeys = new StringBuffer();
        for (TimedPriceAgreement timedPriceAgreement : selectedObjects) {
            primaryKeys.append(timedPriceAgreement.getFastprisid()).append(",");
        }
        if (primaryKeys.length() > 0) {
            primaryKeys.setLength(primaryKeys.length() - 1);
        }
        jData sql = new jData();
        try {
            sql.queryUpdateInt("delete from fastpris where fastprisid in (" + primaryKeys + ")");
        } finally {
            // The connection is closed in finally, so it is released even if the delete throws.
            sql.close();
        }
    }

}
