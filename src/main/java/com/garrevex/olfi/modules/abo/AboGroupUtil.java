package com.garrevex.olfi.modules.abo;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.abo.controller.AboGroupData;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Utility class to fetch info about AboGroups.
 */
public class AboGroupUtil {

    /**
     * Gets AboGroup info.
     *
     * @return - list of {@link AboGroupData}, containing info about all avaliable AboGroup's
     */
    public static List<AboGroupData> getAboGroupData() {
        List<AboGroupData> aboGroupData = new ArrayList<AboGroupData>();
        DBService<abogruppeObject> db = new DBService<abogruppeObject>(abogruppeObject.class);
        List<abogruppeObject> models = db.getResult();

        for (abogruppeObject aboGroup : models) {
            GregorianCalendar gc = new GregorianCalendar();
            // Start of the current year (January 1) at the current time of day; counts include
            // abos registered after this instant.
            gc.set(Calendar.MONTH, Calendar.JANUARY);
            gc.set(Calendar.DAY_OF_MONTH, 1);
            List<aboObject> thisYearList = getAboList(aboGroup.getAbogruppeid(), new java.sql.Date(gc.getTimeInMillis()));
            int countThisYear = thisYearList.size();
            // roll moves only the year field, giving January 1 of next year for the second count.
            gc.roll(Calendar.YEAR, true);
            List<aboObject> nextYearList = getAboList(aboGroup.getAbogruppeid(), new java.sql.Date(gc.getTimeInMillis()));
            int countNextYear = nextYearList.size();

            AboGroupData data = new AboGroupData(aboGroup.getNavn(),
                    getExpectedIncome(aboGroup.getAbogruppeid()),
                    countThisYear,
                    countNextYear);
            aboGroupData.add(data);
        }
        return aboGroupData;
    }

    /**
     * Gets the expected income from the specified group.
     *
     * @param aboGruppeId - the group to get data for.
     * @return - the expected income.
     */
    @SuppressWarnings({"unchecked"})
    public static BigDecimal getExpectedIncome(int aboGruppeId) {
        DBService db = new DBService<aboObject>(aboObject.class);
        db.useLimit(false);
        db.addWhere("abogruppeid", String.valueOf(aboGruppeId), "=");
        // Only active abos add to the expected income.
        db.addWhere("aktiv", new String("1"), "=");
        Model[] models = db.getListFromModel();
        BigDecimal price = BigDecimal.ZERO;
        for (Model model : models) {
            aboObject abo = (aboObject) model;
            price = price.add(getSumOfPeriodForOneYear(abo.getAbopris(), abo.getFaktperiode(), abo.getRegdato()));
        }
        return price;
    }

    /**
     * Get the sum billed for the current year
     *
     * @param aboPris   the amount of the abo
     * @param periode   what the cycle of the abo is
     * @param startDato when the abo started
     * @return the sum for the current year
     */
    private static BigDecimal getSumOfPeriodForOneYear(BigDecimal aboPris, int periode, java.util.Date startDato) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(Calendar.MONTH, Calendar.JANUARY);
        gc.set(Calendar.DAY_OF_MONTH, 1);

	    // Abos that started during the current year are billed for the remaining periods only;
	    // older ones for a full year.
	    if (startDato.after(gc.getTime())) {

		    int monthsElapsed = DateUtil.getElapsedMonths(gc.getTime(), startDato);

		    // periode: 0 year, 1 half-year, 2 quarter, 5 two months, 3 month, 4 week

		    switch (periode) {

			    case 0:
				    return aboPris;
			    case 1:
				    // twice if fewer than six months have elapsed, otherwise once
				    if (monthsElapsed < 6)
					    return aboPris.multiply(new BigDecimal("2"));
				    return aboPris;
			    // With six or more months elapsed one half-year remains and is billed once.
			    // Quarters are billed for the remaining ones, e.g. a start in quarter 3 gives
			    // 5 - 3 = 2 times the price.
			    case 2:
				    return aboPris.multiply(new BigDecimal(5 - DateUtil.getQuarter(startDato)));
			    case 5:
				    // Remaining two-month periods: 5 months elapsed gives 5 / 2 = 2, so 6 - 2 = 4
				    // times the price.
				    final int doubleMonths = monthsElapsed / 2;
				    return aboPris.multiply(new BigDecimal(6 - doubleMonths));
			    case 3:
				    return aboPris.multiply(new BigDecimal(12 - monthsElapsed));
			    case 4:
				    return aboPris.multiply(new BigDecimal(52 - DateUtil.getWeek(startDato)));


			    default:
				    // Unknown periods, including 6 and 7, bill one price here but zero for older
				    // abos below.
				    return aboPris;

		    }

	    } else {
		    switch (periode) {
			    case 0:
				    return aboPris;
			    case 1:
				    return aboPris.multiply(new BigDecimal("2"));
			    case 2:
				    return aboPris.multiply(new BigDecimal("4"));
			    case 5:
				    return aboPris.multiply(new BigDecimal("6"));
			    case 3:
				    return aboPris.multiply(new BigDecimal("12"));
			    case 4:
				    return aboPris.multiply(new BigDecimal("52"));

			    default:
				    return BigDecimal.ZERO;
		    }
	    }

    }

    /**
     * Get all abo of one group registered after the given date.
     *
     * @param aboGruppeId - the group to fetch.
     * @param thisYear - only abo registered after this date are returned.
     * @return - list of the matching abo 'ordre' in the specified group.
     */
    @SuppressWarnings({"unchecked"})
    public static List<aboObject> getAboList(int aboGruppeId, java.sql.Date thisYear) {
        DBService<aboObject> db = new DBService<aboObject>(aboObject.class);
        db.useLimit(false);
        db.addWhere("abogruppeid", String.valueOf(aboGruppeId), "=");
        // The date is quoted and inserted straight into the condition; the comparison is strictly
        // after.
        db.addWhere("regdato", "'" + thisYear + "'", ">");
        return db.getResult();
    }
}
