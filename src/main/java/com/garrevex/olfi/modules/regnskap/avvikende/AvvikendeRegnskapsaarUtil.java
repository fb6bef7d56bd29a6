package com.garrevex.olfi.modules.regnskap.avvikende;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar.AccountingPeriodeOptionsPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 *
 * Helpmethods for avvikende regnskapsperiode logic
 */
public class AvvikendeRegnskapsaarUtil {

    /**
     * Update all kontoposter to set avvikende regnskapsaar, fetched from
     * options.
     *
     * @return number of rows updated
     */
    public static int setAvvikendePeriodeOnAllKontoposter() {
        return setAvvikendePeriodeOnAllKontoposter(getAvvik());
    }

    /**
     * Reads the month difference from the options page on every call, so each call sees the
     * current setting.
     */
    private static int getAvvik() {
        return AccountingPeriodeOptionsPage.getMonthDifferenceToUse();
    }

    /**
     * Set avvikende regnskapsaar on a list of kontoposter
     *
     * @param kontoposter
     */
    public static void setAvvikendePeriodeOnAllKontoposter(List<kontoposterObject> kontoposter) {
        for (kontoposterObject k : kontoposter) {
            setAvvikendePeriodeOnAllKontoposter(k);
        }
    }

    /**
     * Set avvikende regnskapsaar on a kontopost
     *
     * @param kontoposter
     */
    public static void setAvvikendePeriodeOnAllKontoposter(kontoposterObject kontoposter) {
        // Uses the month difference from options, not a parameter, so an in-memory post gets the
        // same shift as the database-wide update.
        AvviksObject avviks = toAvvikendeCalculation(kontoposter.getForingsaar(), kontoposter.getForingsperiode(), getAvvik());
        kontoposter.setAvvikende_foring(avviks.getNewForing());
        kontoposter.setAvvikende_foringsaar(avviks.getNewYear());
        kontoposter.setAvvikende_foringsperiode(avviks.getNewMonth());
    }

    /**
     * Update all kontoposter to set avvikende regnskapsaar. Edits and save
     * directly to database. If you want to edit kontoposter afterwards, that is
     * better than fetching the kontoposter, updating them and then persisting
     * them.
     *
     * @param avvik the difference from Jan 1 to avvikende start
     * @return Number of rows updated
     */
    public static int setAvvikendePeriodeOnAllKontoposter(int avvik) {
        int antall = 0;
        // Make a query and set the avvikslikning on all kontoposter in database
        jData data = new jData();
        try {
            List<AvviksObject> avvikListe = new ArrayList<>();
            // Works on distinct year/period pairs, so one update per pair covers every kontopost
            // in that period instead of one per row.
            data.query("select distinct foringsaar, foringsperiode from kontoposter");
            // On an empty table nothing is updated and 0 is returned.
            if (data.gotoFirst()) {
                do {
                    // All pairs are read into a list before any update runs, because the same
                    // jData object is reused for the updates and would lose the cursor.
                    avvikListe.add(toAvvikendeCalculation(data.getPropertyint("foringsaar"), data.getPropertyint("foringsperiode"), avvik));
                } while (data.gotoNext());
                for (AvviksObject avviksObject : avvikListe) {
                    int foring = avviksObject.getNewForing();
                    // Values are concatenated into the SQL; they are ints from the calculation, so
                    // only numbers end up in the statement.
                    int temp = data.queryUpdateInt("update kontoposter set avvikende_foring="
                            + foring + ",avvikende_foringsaar="
                            + avviksObject.getNewYear() + ", avvikende_foringsperiode="
                            + avviksObject.getNewMonth() + " where foringsaar="
                            + avviksObject.getYear() + " and foringsperiode ="
                            + avviksObject.getMonth());
                    antall += temp;
                }
            }
        } finally {
            // Closes the connection even when a query or update throws.
            data.close();
        }
        return antall;
    }

    /**
     * Updates all zero kontoposter to set avvikende regnskapsaar. Edits and
     * save directly to database. If you want to edit kontoposter afterwards,
     * that is better than fetching the kontoposter, updating them and then
     * persisting them.
     *
     * The difference is fetched from Options page.
     *
     * @return Number of rows updated
     */
    public static int setAvvikendePeriodeOnAllZeroKontoposter() {
        int antall = 0;
        // Make a query and set the avvikslikning on all kontoposter in database
        jData data = new jData();
        try {
            List<AvviksObject> avvikListe = new ArrayList<>();
            // Only posts whose avvikende year is 0 or null are picked up; rows already set keep
            // their values.
            data.query("select distinct foringsaar, foringsperiode from kontoposter"
                    + " where avvikende_foringsaar=0 or avvikende_foringsaar is null");
            if (data.gotoFirst()) {
                do {
                    avvikListe.add(toAvvikendeCalculation(data.getPropertyint("foringsaar"), data.getPropertyint("foringsperiode"), getAvvik()));
                } while (data.gotoNext());
                for (AvviksObject avviksObject : avvikListe) {
                    int foring = avviksObject.getNewForing();
                    // The update matches only the posts in the period whose avvikende year is 0 or
                    // null, so posts already set keep their values.
                    int temp = data.queryUpdateInt("update kontoposter set avvikende_foring="
                            + foring + ",avvikende_foringsaar="
                            + avviksObject.getNewYear() + ", avvikende_foringsperiode="
                            + avviksObject.getNewMonth() + " where foringsaar="
                            + avviksObject.getYear() + " and foringsperiode ="
                            + avviksObject.getMonth()
                            + " and (avvikende_foringsaar=0 or avvikende_foringsaar is null)");
                    antall += temp;
                }
            }
        } finally {
            data.close();
        }
        return antall;
    }

    /**
     * Shifts a year/period forward by avvik months. Example: year 2020, month 11, avvik 3 gives
     * month 2, year 2021, foring 202102. A negative avvik shifts backwards across year ends the
     * same way.
     */
    private static AvviksObject toAvvikendeCalculation(int year, int month, int avvik) {
        // Period 0 is the opening period and is never shifted; its foring is year*100, e.g. 2020
        // gives 202000.
        if (month == 0) {
            // Apning
            AvviksObject avviks = new AvviksObject();
            avviks.setMonth(month);
            avviks.setYear(year);
            avviks.setNewMonth(month);
            avviks.setNewYear(year);
            avviks.setNewForing(year * 100 + month);
            return avviks;
        } else {

            // Day is set to 1 before the month so a current day like 31 cannot roll the date into
            // the following month.
            Calendar calendar = Calendar.getInstance();
            // set the calendar to 1 first in current month
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // set Year
            calendar.set(Calendar.YEAR, year);
            // set Month
            calendar.set(Calendar.MONTH, month - 1);
            // shift by the month difference between the ordinary and the
            // avvikende regnskapsaar
            calendar.add(Calendar.MONTH, avvik);
            AvviksObject avviks = new AvviksObject();
            avviks.setMonth(month);
            avviks.setYear(year);

            // Calendar months are 0-based, so one is added back to get period 1 to 12.
            avviks.setNewMonth(calendar.get(Calendar.MONTH) + 1);
            avviks.setNewYear(calendar.get(Calendar.YEAR));
            avviks.setNewForing(avviks.getNewYear() * 100 + avviks.getNewMonth());

            return avviks;
        }
    }

}
