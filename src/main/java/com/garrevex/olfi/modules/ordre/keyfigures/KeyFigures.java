/*
 * Holds the figures KeyFiguresUtil computes for one order head: hour count and cost, material
 * cost, the delfakturavareid line total, fixed price and expected income, plus derived
 * differences, per-hour amounts and percentages in a pl_ set and a tot_ set. Every BigDecimal
 * starts at ZERO, so a figure whose query finds no row reads as zero instead of null. hode and
 * firma start null and are left out of toString.
 */
package com.garrevex.olfi.modules.ordre.keyfigures;

import com.garrevex.dataObjects.firmaObject;
import com.garrevex.dataObjects.hodeObject;

import java.math.BigDecimal;

public class KeyFigures {
    
    /**
     * Sum of antall over approved timer rows; it is the divisor for pl_pr_time and tot_pr_time
     * unless it is zero.
     */
    BigDecimal antTimer = BigDecimal.ZERO;
    /**
     * Sum of kostpris*antall over the same approved timer rows.
     */
    BigDecimal kostTimer = BigDecimal.ZERO;
    /**
     * kostpris*antall summed over linje rows, leaving out lines whose vareid matches the firma's
     * timevarenr or delfakturavareid.
     */
    BigDecimal kostMaterial = BigDecimal.ZERO;
    /**
     * Negated sum of belop on the order's delfakturavareid lines, so negative line amounts become
     * a positive figure.
     */
    BigDecimal delFakturert = BigDecimal.ZERO;
    /**
     * Taken from hode.fastpris only when fastprisfaktura is true; otherwise ZERO.
     */
    BigDecimal fastpris = BigDecimal.ZERO;
    /**
     * Equals fastpris for fixed-price orders, otherwise belopeks plus delFakturert.
     */
    BigDecimal forventetInntekt = BigDecimal.ZERO;
    /**
     * The pl_ figures compare delFakturert against pl_totkost, which is kostMaterial plus
     * kostTimer.
     */
    BigDecimal pl_dekningsbidrag = BigDecimal.ZERO;
    BigDecimal pl_pr_time = BigDecimal.ZERO;
    BigDecimal pl_dekningsgrad = BigDecimal.ZERO;
    BigDecimal pl_totkost = BigDecimal.ZERO;
    /**
     * forventetInntekt minus delFakturert.
     */
    BigDecimal gjenstaaende = BigDecimal.ZERO;
    /**
     * The tot_ figures compare forventetInntekt against the same pl_totkost.
     */
    BigDecimal tot_dekningsbidrag = BigDecimal.ZERO;
    BigDecimal tot_pr_time = BigDecimal.ZERO;
    BigDecimal tot_dekningsgrad = BigDecimal.ZERO;
    boolean fastprisfaktura = false;
    /**
     * The id that every KeyFiguresUtil query uses; the loaded hode is kept beside it, but the
     * queries read only this id.
     */
    int hodeid = 0;
    hodeObject hode = null;
    firmaObject firma = null;

    public BigDecimal getAntTimer() {
        return antTimer;
    }

    public void setAntTimer(BigDecimal antTimer) {
        this.antTimer = antTimer;
    }

    public BigDecimal getKostTimer() {
        return kostTimer;
    }

    public void setKostTimer(BigDecimal kostTimer) {
        this.kostTimer = kostTimer;
    }

    public int getHodeid() {
        return hodeid;
    }

    public void setHodeid(int hodeid) {
        this.hodeid = hodeid;
    }

    public BigDecimal getKostMaterial() {
        return kostMaterial;
    }

    public void setKostMaterial(BigDecimal kostMaterial) {
        this.kostMaterial = kostMaterial;
    }

    public BigDecimal getDelFakturert() {
        return delFakturert;
    }

    public void setDelFakturert(BigDecimal delFakturert) {
        this.delFakturert = delFakturert;
    }

    public BigDecimal getFastpris() {
        return fastpris;
    }

    public void setFastpris(BigDecimal fastpris) {
        this.fastpris = fastpris;
    }

    public boolean isFastprisfaktura() {
        return fastprisfaktura;
    }

    public void setFastprisfaktura(boolean fastprisfaktura) {
        this.fastprisfaktura = fastprisfaktura;
    }

    public BigDecimal getForventetInntekt() {
        return forventetInntekt;
    }

    public void setForventetInntekt(BigDecimal forventetInntekt) {
        this.forventetInntekt = forventetInntekt;
    }

    public BigDecimal getPl_dekningsbidrag() {
        return pl_dekningsbidrag;
    }

    public void setPl_dekningsbidrag(BigDecimal pl_dekningsbidrag) {
        this.pl_dekningsbidrag = pl_dekningsbidrag;
    }

    public BigDecimal getPl_dekningsgrad() {
        return pl_dekningsgrad;
    }

    public void setPl_dekningsgrad(BigDecimal pl_dekningsgrad) {
        this.pl_dekningsgrad = pl_dekningsgrad;
    }

    public BigDecimal getPl_pr_time() {
        return pl_pr_time;
    }

    public void setPl_pr_time(BigDecimal pl_pr_time) {
        this.pl_pr_time = pl_pr_time;
    }

    public BigDecimal getPl_totkost() {
        return pl_totkost;
    }

    public void setPl_totkost(BigDecimal pl_totkost) {
        this.pl_totkost = pl_totkost;
    }

    public BigDecimal getGjenstaaende() {
        return gjenstaaende;
    }

    public void setGjenstaaende(BigDecimal gjenstaaende) {
        this.gjenstaaende = gjenstaaende;
    }

    public BigDecimal getTot_dekningsbidrag() {
        return tot_dekningsbidrag;
    }

    public void setTot_dekningsbidrag(BigDecimal tot_dekningsbidrag) {
        this.tot_dekningsbidrag = tot_dekningsbidrag;
    }

    public BigDecimal getTot_dekningsgrad() {
        return tot_dekningsgrad;
    }

    public void setTot_dekningsgrad(BigDecimal tot_dekningsgrad) {
        this.tot_dekningsgrad = tot_dekningsgrad;
    }

    public BigDecimal getTot_pr_time() {
        return tot_pr_time;
    }

    public void setTot_pr_time(BigDecimal tot_pr_time) {
        this.tot_pr_time = tot_pr_time;
    }

    public hodeObject getHode() {
        return hode;
    }

    public void setHode(hodeObject hode) {
        this.hode = hode;
    }

    public firmaObject getFirma() {
        return firma;
    }

    public void setFirma(firmaObject firma) {
        this.firma = firma;
    }
    

    @Override
    public String toString() {
        return "KeyFigures{" + "antTimer=" + antTimer + ", kostTimer=" + kostTimer + ", kostMaterial=" + kostMaterial + ", delFakturert=" + delFakturert + ", fastpris=" + fastpris + ", forventetInntekt=" + forventetInntekt + ", pl_dekningsbidrag=" + pl_dekningsbidrag + ", pl_pr_time=" + pl_pr_time + ", pl_dekningsgrad=" + pl_dekningsgrad + ", pl_totkost=" + pl_totkost + ", gjenstaaende=" + gjenstaaende + ", tot_dekningsbidrag=" + tot_dekningsbidrag + ", tot_pr_time=" + tot_pr_time + ", tot_dekningsgrad=" + tot_dekningsgrad + ", fastprisfaktura=" + fastprisfaktura + ", hodeid=" + hodeid + '}';
    }
    
    
}
