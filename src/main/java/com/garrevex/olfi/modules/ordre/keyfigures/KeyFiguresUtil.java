/*
 * Computes the key figures for one order by running jData queries on hode, timer and linje for its
 * hodeid, then deriving differences, per-hour amounts and percentages from the sums.
 * getKeyFiguresForOrder calls the steps in a fixed order because later steps read fields set by
 * earlier ones. Each query step closes its jData in finally, and a step whose query returns no row
 * leaves its fields at the KeyFigures ZERO defaults.
 */
package com.garrevex.olfi.modules.ordre.keyfigures;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.math.BigDecimal;

public class KeyFiguresUtil {

    public static KeyFigures getKeyFiguresForOrder(int hodeid) {

        KeyFigures k = new KeyFigures();
        k.setHodeid(hodeid);
        DBService s = new DBService<>(hodeObject.class);
        k.setHode((hodeObject)s.getObjectbyId(hodeid));
        k.setFirma(Workbench.getFirma());
        // setEstimatedIncom needs fastprisfaktura, fastpris and delFakturert; setPaaLoept needs
        // forventetInntekt and both costs; setTot needs pl_totkost, so these calls must keep this
        // order.
        setTimer(k);
        setMaterialkost(k);
        setDelfakturert(k);
        setFastpris(k);
        setEstimatedIncom(k);
        setPaaLoept(k);
        setTot(k);
        
        return k;
    }

    private static void setPaaLoept(KeyFigures k) {
        
        k.setPl_totkost(k.getKostMaterial().add(k.getKostTimer()));
        
        k.setPl_dekningsbidrag(k.getDelFakturert().subtract(k.getPl_totkost()));

        // Division happens only when both operands are non-zero; otherwise the per-hour figure is
        // the undivided amount. Example: kostMaterial 300 and kostTimer 700 give pl_totkost 1000,
        // delFakturert 1500 leaves 500, and 8 hours give 62.50.
        if (k.getAntTimer().compareTo(BigDecimal.ZERO)!=0 && k.getPl_dekningsbidrag().compareTo(BigDecimal.ZERO)!=0){
            k.setPl_pr_time(k.getPl_dekningsbidrag().divide(k.getAntTimer(), 2, BigDecimal.ROUND_HALF_UP));
        }else{
            k.setPl_pr_time(k.getPl_dekningsbidrag());
        }

       
        if (k.getDelFakturert().compareTo(BigDecimal.ZERO)!=0 && k.getPl_dekningsbidrag().compareTo(BigDecimal.ZERO)!=0){
            // The ratio is rounded to two places before it is multiplied by 100, so the percentage
            // has only whole-number precision: 500 / 1500 = 0.33, shown as 33.00.
            BigDecimal dg = k.getPl_dekningsbidrag().divide(k.getDelFakturert(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            k.setPl_dekningsgrad(dg);
        }else{
            k.setPl_dekningsgrad(BigDecimal.ZERO);
        }

       
        // With forventetInntekt 3500 and delFakturert 1500 this leaves 2500.
        k.setGjenstaaende(k.getForventetInntekt().subtract(k.getDelFakturert()));
    }
    
    private static void setTot(KeyFigures k) {
        // Same scheme as setPaaLoept but measured against forventetInntekt: 3500 - 1000 = 2500,
        // 2500 / 8 = 312.50, and 2500 / 3500 rounds to 0.71, giving 71.00.
        k.setTot_dekningsbidrag(k.getForventetInntekt().subtract(k.getPl_totkost()));
        if (k.getAntTimer().compareTo(BigDecimal.ZERO)!=0 && k.getTot_dekningsbidrag().compareTo(BigDecimal.ZERO)!=0){
            k.setTot_pr_time(k.getTot_dekningsbidrag().divide(k.getAntTimer(), 2, BigDecimal.ROUND_HALF_UP));
        }else{
            k.setTot_pr_time(k.getTot_dekningsbidrag());
        }


        if (k.getForventetInntekt().compareTo(BigDecimal.ZERO)!=0 && k.getTot_dekningsbidrag().compareTo(BigDecimal.ZERO)!=0){
            BigDecimal dg = k.getTot_dekningsbidrag().divide(k.getForventetInntekt(), 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
            k.setTot_dekningsgrad(dg);
        }else{
            k.setTot_dekningsgrad(BigDecimal.ZERO);
        }
    }

    private static void setTimer(KeyFigures k) {
        jData d = new jData();
        try {
            d.query("select sum(antall) as antalltimer, sum(kostpris*antall) kostpris from timer where "
                    + "hodeid=" + k.getHodeid() + " and godkjent=1 group by hodeid");
            if (d.gotoFirst()) {
                k.setAntTimer(d.getPropertyBigDecimal("antalltimer"));
                k.setKostTimer(d.getPropertyBigDecimal("kostpris"));
            }
        } finally {
            d.close();
        }
    }

    
    private static void setMaterialkost(KeyFigures k) {
        jData d = new jData();
        try {
            String timevarenr = Workbench.getFirma().getTimevarenr();
            String delfakturering = Workbench.getFirma().getDelfakturavareid();
            // Lines with the firma's delfakturavareid or timevarenr are excluded, so material cost
            // leaves out the lines that setDelfakturert sums.
            d.query("select sum(kostpris*antall) as kost from linje where "
                    + "hodeid=" + k.getHodeid() + " "
                            + "and vareid!='"+timevarenr+"' "
                            + " and vareid!='"+delfakturering+"' "
                                    + " group by hodeid");
            if (d.gotoFirst()) {
                k.setKostMaterial(d.getPropertyBigDecimal("kost"));
            }
        } finally {
            d.close();
        }
    }
    
    private static void setDelfakturert(KeyFigures k) {
        jData d = new jData();
        try {
            String delfakturering = Workbench.getFirma().getDelfakturavareid();
            d.query("select sum(belop) as belop from linje where "
                    + "hodeid=" + k.getHodeid() + " and vareid='"+delfakturering+"'  group by hodeid");
            if (d.gotoFirst()) {
                // The summed belop is negated: delfakturavareid lines totalling -1500 give
                // delFakturert 1500.
                k.setDelFakturert(d.getPropertyBigDecimal("belop").negate());
            }
        } finally {
            d.close();
        }
    }
    
    private static void setFastpris(KeyFigures k) {
        jData d = new jData();
        try {
            d.query("select fastpris, fastprisstatus from hode where "
                    + "hodeid=" + k.getHodeid() + " ");
            if (d.gotoFirst()) {
                // fastprisstatus decides whether fastpris is used; an order that is not
                // fixed-price gets fastpris ZERO even if the column holds a value.
                k.setFastprisfaktura(d.getPropertyboolean("fastprisstatus"));
                if (k.isFastprisfaktura()){
                    k.setFastpris(d.getPropertyBigDecimal("fastpris"));
                }else{
                    k.setFastpris(BigDecimal.ZERO);
                }
            }
        } finally {
            d.close();
        }
    }
    
    private static void setEstimatedIncom(KeyFigures k) {
        jData d = new jData();
        try {
            d.query("select belopeks, fastprisstatus from hode where "
                    + "hodeid=" + k.getHodeid() + " ");
            if (d.gotoFirst()) {
                BigDecimal inc = d.getPropertyBigDecimal("belopeks");
                // A fixed price replaces belopeks entirely; otherwise delFakturert is added, so
                // belopeks 2000 plus 1500 gives 3500.
                if (k.isFastprisfaktura()){
                    inc =  k.getFastpris();
                }else{
                    inc = inc.add(k.getDelFakturert());
                }
                k.setForventetInntekt(inc);
            }
        } finally {
            d.close();
        }
    }
    
    
}
