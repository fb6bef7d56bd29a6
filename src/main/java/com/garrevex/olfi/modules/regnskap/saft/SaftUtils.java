/*
 * Static helpers for a SAF-T export. They replace missing or too short country, address, city and
 * postal values with fallbacks, cut account numbers to two-digit groups, and match ledger postings
 * to subledger postings. They also sum amounts from the kontoposter and reskontroposter tables to
 * give opening and period balances. getUb adds an opening balance from getIbKonto or
 * getIbReskontro to a period sum from the matching Between method to give the closing balance. The
 * class keeps no state, so calls can come in any order.
 */
package com.garrevex.olfi.modules.regnskap.saft;

import com.garrevex.core.util.NotNull;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.anleggsregisterObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.individObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.SqlUtil;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class SaftUtils {

    /**
     * Only a value of exactly two characters is kept: "SE" is returned as is, while "NOR", "" and
     * null all become "NO".
     */
    public static String getDefaultCountryCode(String land_kode) {
        if (land_kode == null || land_kode.length() != 2) {
            return "NO";
        }
        return land_kode;
    }

    /**
     * Only null and the literal text "null", in any case, are replaced. An empty string passes
     * through unchanged, unlike in getDefaultCity.
     */
    public static String getDefaultAdress(String adress) {
        if (adress == null || "null".equalsIgnoreCase(adress)) {
            return "NA";
        }
        return adress;
    }

    /**
     * Empty text becomes "NA", but a value of only spaces is kept.
     */
    public static String getDefaultCity(String poststed) {
        if (poststed == null || poststed.length() <= 0) {
            return "NA";
        }
        return poststed;
    }

    /**
     * A value needs at least four characters to be kept: "0150" stays, while "123" becomes "NA".
     */
    public static String getDefaultPostalCode(String postalCode) {
        if (postalCode == null || postalCode.length() <= 3) {
            return "NA";
        }
        return postalCode;
    }

    /**
     * Keeps the first two characters, so "1920" gives "19". Null and values of two characters or
     * fewer are returned unchanged.
     */
    public static String getLedgerStandardAccountID(String kontonummer) {
        if (kontonummer != null && kontonummer.length() > 2) {
            kontonummer = kontonummer.substring(0, 2);
        }
        return kontonummer;
    }

    /**
     * Scans in list order and returns the first subledger line with the same voucher number,
     * account id and amount, and a reference equal ignoring case. Amounts are compared with
     * compareTo, so 10.0 and 10.00 match. If a comparison throws, for example on a null reference
     * or amount, the trace is printed and that candidate is skipped. Returns null when nothing
     * matches.
     */
    public static reskontroposterObject getReskotropostForKontoPost(List<reskontroposterObject> rl, kontoposterObject k) {
        for (reskontroposterObject r : rl) {
            try {
                if ((r.getBilagsnr() == k.getBilagsnr() && r.getKontoid() == k.getKontoid())
                        && (r.getBelop().compareTo(k.getBelop()) == 0 && r.getReferansenr().equalsIgnoreCase(k.getReferansenr()))) {
                    return r;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Gives each voucher number once, in the order it first appears. The contains check makes the
     * cost grow with the square of the list size.
     */
    public static List<Integer> getBilagsnr(List<kontoposterObject> k) {
        List<Integer> bilag = new ArrayList<>();

        for (kontoposterObject ko : k) {
            if (!bilag.contains(ko.getBilagsnr())) {
                bilag.add(ko.getBilagsnr());
            }
        }

        return bilag;

    }

    /**
     * Opening balance within the year. With foringFra 201905, aar is "2019", so the query sums
     * postings with foring > 201900 and < 201905, that is periods 01 to 04. foringFra needs at
     * least four digits or substring throws. A null sum, as when no rows match, becomes zero.
     */
    public static BigDecimal getIbKonto(int foringFra, int kontoid) {

        String aar = foringFra + "";
        aar = aar.substring(0, 4);
        String query = "select sum(belop) as bel from kontoposter where kontoid=? and foring < ? and  foring > " + aar + "00";

        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn(query, kontoid, foringFra), BigDecimal.ZERO);
    }

    /**
     * Both ends are inclusive. No matching rows gives zero, not null.
     */
    public static BigDecimal getSumKontoBetween(int foringFrom, int foringTo, int kontoid) {

        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn("select sum(belop) as bel from kontoposter where kontoid=? and foring >= ? and foring<= ?", kontoid, foringFrom, foringTo), BigDecimal.ZERO);
    }

    /**
     * A null on either side counts as zero, so the result is never null.
     */
    public static BigDecimal getUb(BigDecimal ib, BigDecimal inPeriod) {
        return NotNull.notNull(ib, BigDecimal.ZERO).add(NotNull.notNull(inPeriod, BigDecimal.ZERO));
    }

    /**
     * Uses the same start-of-year window as getIbKonto, but filtered on subledger type and number
     * instead of account.
     */
    public static BigDecimal getIbReskontro(int foringFra, int reskotype, int reskontronummer) {

        String aar = foringFra + "";
        aar = aar.substring(0, 4);
        String query = "select sum(belop) as bel from reskontroposter where reskontrotype=? and reskontronr=? and  foring < ? and  foring > " + aar + "00";
        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn(query, reskotype, reskontronummer, foringFra), BigDecimal.ZERO);
    }

    public static BigDecimal getSumReskontroBetween(int foringFrom, int foringTo, int reskotype, int reskontronummer) {
        String query = "select sum(belop) as bel from reskontroposter where reskontrotype=? and reskontronr=? and  foring >= ? and foring <= ?";
        return NotNull.notNull(SqlUtil.getBigDecimalFromFirstColumn(query, reskotype, reskontronummer, foringFrom, foringTo), BigDecimal.ZERO);
    }

    /**
     * Keeps the input order and returns an empty list when no posting has that voucher number.
     */
    public static List<kontoposterObject> getKontoposterForBilag(List<kontoposterObject> k, int bilag) {
        List<kontoposterObject> ko = new ArrayList<>();
        for (kontoposterObject o : k) {
            if (o.getBilagsnr() == bilag) {
                ko.add(o);
            }
        }

        return ko;
    }

    /**
     * Gives each update number once, through distinct. The jData is closed in finally even if the
     * query throws.
     */
    public static List<Integer> getOppdateringsNrList(int fromyear, int tooYear, int fromPeriod, int tooPeriod) {
        List<Integer> result = new ArrayList<>();
        jData d = new jData();
        try {
            // Year and period are combined as yyyyPP, so 2019 period 11 to 2020 period 2 covers
            // the whole span across the year boundary.
            d.query("select  distinct oppdateringsnr from kontoposter where (foringsaar * 100 + foringsperiode) between " + (fromyear * 100 + fromPeriod) + " and " + (tooYear * 100 + tooPeriod));

            // An empty result skips the loop and leaves the list empty.
            if (d.gotoFirst()) {
                do {
                    result.add(d.getPropertyint("oppdateringsnr"));
                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        return result;
    }

    /**
     * Adds to map, under clazz, each distinct subledger number posted within the inclusive foring
     * range. The type is 3 for supplier classes and 2 otherwise. The supplier check comes last, so
     * it wins for a class that matches both. An SQLException is logged, and the map keeps whatever
     * was already added.
     */
    private static void getDistinctReskontronrInPeriod_slettes(SetMap<Class, String> map, int foringFrom, int foringTo, Class clazz) {
        try {

            try (jData sql = new jData()) {
                int reskontrotype = 2;
                if (kundeObject.class.isAssignableFrom(clazz)) {
                    reskontrotype = 2;
                }
                if (leverandorObject.class.isAssignableFrom(clazz)) {
                    reskontrotype = 3;
                }
                String query = "SELECT distinct r.RESKONTRONR FROM kontoposter k\n"
                        + " inner JOIN reskontroposter  r on (r.BILAGSNR=k.BILAGSNR and r.OPPDATERINGSNR =k.OPPDATERINGSNR)\n"
                        + " inner JOIN konto  on (konto.KONTOID= r.KONTOID)\n"
                        + " where k.FORING >= ? and k.FORING <= ? \n"
                        + " and konto.RESKONTROTYPE=?\n"
                        + " group by konto.RESKONTROTYPE, r.RESKONTRONR";
              Object[] params={foringFrom,foringTo,reskontrotype};
                ResultSet rs= sql.queryPreparedStatment(query, params);
                
               

                // When the result is empty, nothing is added.
                if (rs.first()) {
                    do {
                        map.add(clazz, rs.getString(1));
                    } while (rs.next());
                }

            }
        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Unlike getDefaultCity, this is a general text fallback: null or "" gives "NA".
     */
    public static String getStringNotNullOrBlank(String txt) {
        if (txt == null || txt.isEmpty()) {
            return "NA";
        }
        return txt;
    }

    /**
     * Returns a code and a display name for an analysis dimension class. The checks use
     * isAssignableFrom and run in order, so subclasses map like their parent, and the first match
     * wins.
     */
    public static Pair<String, String> getShortNameAnalysisObject(Class aClass) {
        if (aktivitetObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("AKTIVITET", "AKTIVITET");
        }
        if (avdelingObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("A", "AVDELING");
        }
        if (prosjektObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("P", "PROSJEKT");
        }
        if (avsnittObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("AVSNITT", "AVSNITT");
        }
        if (dimensjon1Object.class.isAssignableFrom(aClass)) {
            return new Pair<>("DIM1", "DIM1");
        }
        if (dimensjon2Object.class.isAssignableFrom(aClass)) {
            return new Pair<>("DIM2", "DIM2");
        }
        if (selgerObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("E", "ANSATT");
        }
        if (individObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("INDIVID", "INDIVID");
        }
        if (anleggsregisterObject.class.isAssignableFrom(aClass)) {
            return new Pair<>("ANLEGG", "ANLEGG");
        }

        // An unmapped class is reported on stderr rather than thrown, and the caller gets the NA
        // pair.
        System.err.println("Finner ikke shortname mapping for class: " + aClass.getName());
        return new Pair<>("NA", "NOT AVAILABLE");
    }

}
