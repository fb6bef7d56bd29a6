package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Journal lines for the accounting tests, filled the way the journal screen fills a new line
 * (dagbokUtil.setDefaultValue, then the user's values), and the rows they need.
 */
public final class Bilag {

    /** The base data's voucher type, with its own number series. */
    public static final int ART = 99;

    /**
     * Only static helpers; the class is never instantiated.
     */
    private Bilag() {
    }

    public static int aar() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static dagbokObject linje(int bilagsnr, BigDecimal belop) {
        dagbokObject o = new dagbokObject();
        o.setArt(ART);
        o.setAar(aar());
        // Calendar.MONTH counts from 0, so adding 1 gives period 1 to 12.
        o.setPeriode(Calendar.getInstance().get(Calendar.MONTH) + 1);
        o.setBilagsdato(new Date());
        // Defaults are applied after type, year, period and date are set, and before the values
        // below, so the values below override the defaults.
        dagbokUtil.setDefaultValue(o);
        o.setLoginid(Workbench.getUser().getSelgerid());
        o.setBilagsnr(bilagsnr);
        // The reference is the voucher number as text; tests read it back as a number through
        // antall.
        o.setReferansenr("" + bilagsnr);
        o.setTekst("Test " + bilagsnr);
        o.setBelop(belop);
        return o;
    }

    public static void lagre(dagbokObject... linjer) {
        DBService<dagbokObject> s = new DBService<dagbokObject>(dagbokObject.class);
        for (dagbokObject o : linjer) {
            s.lagre(o);
        }
    }

    /**
     * Saves the lines and posts their voucher alone, the way the program's own routines post
     * the lines they make (DagbokOppdatering.runSilent with the voucher number).
     */
    public static void bokfor(dagbokObject... linjer) throws Exception {
        lagre(linjer);
        // Posts only the first line's voucher number, so all lines must share it. An empty
        // argument throws ArrayIndexOutOfBoundsException after nothing is saved.
        new DagbokOppdatering().runSilent(Workbench.getUser().getSelgerid(), true, linjer[0].getBilagsnr(), "Test");
    }

    public static int kunde(String navn) {
        kundeObject k = new kundeObject();
        k.setNavn(navn);
        new DBService<kundeObject>(kundeObject.class).lagre(k);
        return k.getKundeid();
    }

    /**
     * The query must name its column n. Returns 0 when there is no row, and closes the connection
     * even when the query throws.
     */
    public static int antall(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            return d.gotoFirst() ? d.getPropertyint("n") : 0;
        } finally {
            d.close();
        }
    }

    public static void sql(String sql) {
        jData d = new jData();
        try {
            // The number of rows changed is not used.
            d.queryUpdateInt(sql);
        } finally {
            d.close();
        }
    }

    public static BigDecimal sum(String sql) {
        jData d = new jData();
        try {
            d.query(sql);
            // Returns null when there is no row, unlike antall, which returns 0.
            return d.gotoFirst() ? d.getPropertyBigDecimal("n") : null;
        } finally {
            d.close();
        }
    }
}
