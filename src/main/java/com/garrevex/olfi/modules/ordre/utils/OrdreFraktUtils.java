/*
 * Computes freight-related figures for order lines: volume, nominal volume, weight, each line's
 * share of a freight cost, plus the header's forwarder data and whether freight applies. The
 * per-line helpers count only lines with gruppeid 0, and the order totals add those same lines, so
 * lines in a group add nothing. getFraktbelopForLinje spreads a fixed load freight over the
 * order's total volume, or otherwise uses the header's per-m3 cost. isFrakt and setSpeditorData
 * read their settings from the database.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class OrdreFraktUtils {

    public static void getFraktbelop(hodeObject hode, List<linjeObject> linjer) {
    }

    public static BigDecimal getTotalM3OnOrder(List<linjeObject> linjer) {
        BigDecimal cbcMeter = BigDecimal.ZERO;
        for (linjeObject l : linjer) {
            if (l.getGruppeid() == 0) {
                cbcMeter = cbcMeter.add(OrdreFraktUtils.getM3OnLine(l));
            }
        }

        return cbcMeter;
    }

    public static BigDecimal getM3OnLine(linjeObject l) {
        BigDecimal cbcMeter = BigDecimal.ZERO;
        if (l.getGruppeid() == 0) {
            if (!Workbench.isTrelast()) {
                cbcMeter = l.getAktueltvolum();
            } else {
                cbcMeter = l.getAktueltvolum();
            }
        }
        return cbcMeter;
    }

    public static BigDecimal getNominellTotalM3OnOrder(List<linjeObject> linjer) {
        BigDecimal cbcMeter = BigDecimal.ZERO;
        for (linjeObject line : linjer) {
            if (line.getGruppeid() == 0) {
                cbcMeter = cbcMeter.add(OrdreFraktUtils.getNominellM3OnLine(line));
            }
        }
        return cbcMeter;
    }

    public static BigDecimal getNominellM3OnLine(linjeObject line) {
        BigDecimal cbcMeter = BigDecimal.ZERO;
        if (line.getGruppeid() == 0) {
            cbcMeter = line.getNomineltvolum();
        }
        return cbcMeter;
    }

    public static BigDecimal getTotalWeightInKG(List<linjeObject> linjer) {
        BigDecimal weight = BigDecimal.ZERO;
        for (linjeObject line : linjer) {
            if (line.getGruppeid() == 0) {
                weight = weight.add(OrdreFraktUtils.getWeightInKGLine(line));
            }
        }
        return weight;
    }

    public static BigDecimal getWeightInKGLine(linjeObject line) {
        BigDecimal weight = BigDecimal.ZERO;
        if (line.getGruppeid() == 0) {
            // varevekt times antall is divided by 1000 at scale 5 and then scaled by enhetsfaktor;
            // for example, 2500 times 4 gives 10.00000, and with enhetsfaktor 1 the result is
            // 10.00000.
            weight = line.getVarevekt().multiply(line.getAntall())
                    .divide(new BigDecimal(1000), 5, BigDecimal.ROUND_HALF_UP).multiply(line.getEnhetsfaktor());

        }
        return weight;
    }

    public static BigDecimal getFraktbelopForLinje(hodeObject hode, linjeObject linje, List<linjeObject> linjer, boolean inkmva) {
        return getFraktbelopForLinje(hode, linje, OrdreFraktUtils.getTotalM3OnOrder(linjer), inkmva);
    }

    /**
     * Lines with a non-zero strukturtypeid get no freight.
     */
    public static BigDecimal getFraktbelopForLinje(hodeObject hode, linjeObject linje, BigDecimal tot_ordre_m3, boolean inkmva) {
        BigDecimal lassfrakt = hode.getLass_frakt();
        BigDecimal fraktkost_m3 = hode.getFraktkost_m3();

        if (linje.getStrukturtypeid() != 0) {
            return BigDecimal.ZERO;
        }

        // A zero order volume falls back to the line's own volume; if that is zero too, the result
        // is zero, which also avoids dividing by zero.
        if (tot_ordre_m3.compareTo(BigDecimal.ZERO) == 0) {
            tot_ordre_m3 = linje.getAktueltvolum();
        }

        if (tot_ordre_m3.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }

        // A non-zero load freight overrides the header's per-m3 cost: 1000 over 8 m3 gives 125.00
        // per m3, and a 2 m3 line then gets 250.00.
        if (lassfrakt != null && lassfrakt.compareTo(BigDecimal.ZERO) != 0) {
            fraktkost_m3 = lassfrakt.divide(tot_ordre_m3, 2, RoundingMode.HALF_UP);
        }

        BigDecimal result = fraktkost_m3.multiply(linje.getAktueltvolum()).setScale(2, RoundingMode.HALF_UP);

        // With inkmva and a 25 percent VAT rate, 250.00 becomes 250.00 + 62.50 = 312.50.
        if (inkmva && linje.getMvaprosent().compareTo(BigDecimal.ZERO) != 0) {
            result = result.add(result.multiply(linje.getMvaprosent()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP));
        }

        return result;
    }

    public static void setSpeditorData(hodeObject h) {
        // The customer id comes from OrdreUtils.getKundeidFromOrdreInkKjede; when that customer
        // row is missing, the header stays unchanged.
        int kundeidFromOrdreInkKjede = OrdreUtils.getKundeidFromOrdreInkKjede(h);

        jData s = new jData();
        try {
            s.query("select Speditorid, Grenseovergangid from kunde where kundeid= " + kundeidFromOrdreInkKjede);
            if (s.gotoFirst()) {
                h.setSpeditorid(s.getPropertyint("speditorid"));
                h.setGrenseovergangid(s.getPropertyint("Grenseovergangid"));
            }
        } finally {
            s.close();
        }

    }

    /**
     * Freight applies only when the firm has freight enabled and both the delivery terms and the
     * delivery method of the order have BEREGNE_FRAKT = 1; on SQLException the error is logged and
     * the result is false.
     */
    public static boolean isFrakt(hodeObject h) {
        if (!Workbench.getFirma().getFrakt()) {
            return false;
        }

        boolean frakt1 = false;
        boolean frakt2 = false;
        String sql = "select 1  from leveringsbet  where leveringsbet.LEVERINGSBETID = ?    and leveringsbet.BEREGNE_FRAKT = 1  ";

        String sql2 = "select 1  from  leveringsmate  where  leveringsmate.LEVERINGSMATEID = ?   and leveringsmate.BEREGNE_FRAKT = 1 ";
        jData d = new jData();
        try {
            if (d.queryPreparedStatment(sql, new Object[]{h.getLeveringsbetid()}).first()) {
                frakt1 = true;
            }

            if (d.queryPreparedStatment(sql2, new Object[]{h.getLeveringsmateid()}).first()) {
                frakt2 = true;
            }

            if (!frakt1 || !frakt2) {
                return false;
            } else {
                return true;
            }

        } catch (SQLException ex) {
            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
            return false;
        } finally {
            d.close();
        }
    }
}
