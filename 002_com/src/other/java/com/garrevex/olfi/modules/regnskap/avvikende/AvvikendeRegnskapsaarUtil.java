/*
 * Shifts each posting's booking year and period by a month offset and stores the result in the
 * avvikende_ columns, both in the database and on in-memory kontoposterObject instances. The
 * database methods read the distinct (foringsaar, foringsperiode) pairs, compute one shift per
 * pair with toAvvikendeCalculation, then run one update per pair and sum the affected row counts.
 * The offset comes from AccountingPeriodeOptionsPage and is 0 when the feature is disabled, so the
 * shifted columns then just copy the original year and period.
 */
package com.garrevex.olfi.modules.regnskap.avvikende;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.avvikenderegnskapsaar.AccountingPeriodeOptionsPage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AvvikendeRegnskapsaarUtil {

    public static int setAvvikendePeriodeOnAllKontoposter() {
        return setAvvikendePeriodeOnAllKontoposter(getAvvik());
    }

    private static int getAvvik() {
        return AccountingPeriodeOptionsPage.getMonthDifferenceToUse();
    }

    /**
     * Updates the objects in place, one by one, and writes nothing to the database.
     */
    public static void setAvvikendePeriodeOnAllKontoposter(List<kontoposterObject> ll) {
        for (kontoposterObject kk: ll) {
            setAvvikendePeriodeOnAllKontoposter(kk);
        }
    }

    /**
     * Re-reads the configured offset on every call, so a list of n postings reads the
     * configuration n times.
     */
    public static void setAvvikendePeriodeOnAllKontoposter(kontoposterObject kk) {
        AvviksObject a = toAvvikendeCalculation(kk.getForingsaar(),kk.getForingsperiode(),getAvvik());
        kk.setAvvikende_foring(a.getNewForing());
        kk.setAvvikende_foringsaar(a.getNewYear());
        kk.setAvvikende_foringsperiode(a.getNewMonth());
    }

    public static int setAvvikendePeriodeOnAllKontoposter(int avvik) {
        int antall = 0;
        jData d = new jData();
        try {
            List<AvviksObject> avvikListe = new ArrayList<AvviksObject>();

            // Working per distinct pair means one update statement per period rather than per row.
            // All pairs are read into the list before any update runs on the same jData.
            d.query("select distinct foringsaar, foringsperiode from kontoposter");
            if (d.gotoFirst()) {
                do {
                    avvikListe.add(toAvvikendeCalculation(d.getPropertyint("foringsaar"),d.getPropertyint("foringsperiode"),avvik));
                } while (d.gotoNext());
                for (AvviksObject avviksObject : avvikListe) {
                    int foring = avviksObject.getNewForing();
                    // Each update hits every row with that original pair, and the returned row
                    // count goes into the total. An empty table skips the loop and returns 0.
                    int queryUpdateInt = d.queryUpdateInt("update kontoposter set avvikende_foring="+foring+",avvikende_foringsaar="+ avviksObject.getNewYear()+", avvikende_foringsperiode="+ avviksObject.getNewMonth() + " where foringsaar="+ avviksObject.getYear() + " and foringsperiode ="+ avviksObject.getMonth());
                    antall += queryUpdateInt;
                }
            }
        } finally{
            d.close();
        }
        return antall;
    }

    /**
     * Only rows whose shifted year is 0 or null are picked, so postings already shifted are left
     * alone. Unlike the overload above, it fetches the offset from configuration once per pair.
     */
    public static int setAvvikendePeriodeOnAllZeroKontoposter() {
        System.out.println("Her kjører vi..");
        int antall = 0;
        jData d = new jData();
        try {
            List<AvviksObject> avvikListe = new ArrayList<AvviksObject>();

            d.query("select distinct foringsaar, foringsperiode from kontoposter where avvikende_foringsaar=0 or avvikende_foringsaar is null");
            if (d.gotoFirst()) {
                do {
                    avvikListe.add(toAvvikendeCalculation(d.getPropertyint("foringsaar"),d.getPropertyint("foringsperiode"),getAvvik()));
                } while (d.gotoNext());
                for (AvviksObject avviksObject : avvikListe) {
                    int foring = avviksObject.getNewForing();
                    int queryUpdateInt = d.queryUpdateInt("update kontoposter set avvikende_foring="+foring+",avvikende_foringsaar="+ avviksObject.getNewYear()+", avvikende_foringsperiode="+ avviksObject.getNewMonth() + " where foringsaar="+ avviksObject.getYear() + " and foringsperiode ="+ avviksObject.getMonth());
                    antall += queryUpdateInt;
                }
            }
        } finally{
            d.close();
        }
        return antall;
    }

    /**
     * Period 0 is never shifted: year 2023, period 0 gives 2023, 0 and foring 202300. Any other
     * period goes through Calendar, which carries the year: 2023, period 11 with avvik 3 becomes
     * Calendar month 10 plus 3, giving February 2024, newMonth 2 and foring 202402, and 2023,
     * period 1 with avvik -2 gives November 2022.
     */
    private static AvviksObject toAvvikendeCalculation(int aar, int month, int avvik) {
        if (month == 0) {
            AvviksObject a = new AvviksObject();
            a.setMonth(month);
            a.setYear(aar);
            a.setNewMonth(month);
            a.setNewYear(aar);
            a.setNewForing(aar*100+month);
            return a;
        } else {
            Calendar c = Calendar.getInstance();
            // The day is set to 1 before year and month so that a current date such as the 31st
            // cannot roll a short month over into the next one.
            c.set(java.util.Calendar.DAY_OF_MONTH, 1);
            c.set(java.util.Calendar.YEAR,aar);
            c.set(java.util.Calendar.MONTH, month - 1);
            c.add(java.util.Calendar.MONTH, avvik);
            AvviksObject a = new AvviksObject();
            a.setMonth(month);
            a.setYear(aar);
            a.setNewMonth(c.get(java.util.Calendar.MONTH)+1);
            a.setNewYear(c.get(java.util.Calendar.YEAR));
            a.setNewForing(a.getNewYear() * 100 + a.getNewMonth());
            return a;
        }
    }
    
}
