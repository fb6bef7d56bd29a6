/*
 * Holds the price chosen for one line and lets candidate prices from price rows compete for it.
 * Each addPris call builds a candidate from a fixed price, a factor or the base price, then
 * applies its line discount. It compares that net value with the held price net of its own line
 * discount. The held id, price, discount and price group are replaced when the candidate is not
 * dearer, or when agreement rules in the company settings say so. getCalculatedPrice gives the
 * held price net of its line discount; the currency fields are only stored and read back.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.Workbench;

import java.math.BigDecimal;

public class prisObject {

    /**
     * Held price before line discount; null until set, and getCalculatedPrice needs it to be
     * non-null.
     */
    private BigDecimal pris;
    private int prisGruppeId = 0;
    private BigDecimal kostpris;
    private BigDecimal linjerabatt = BigDecimal.ZERO;
    private BigDecimal fastpris = BigDecimal.ZERO;
    private BigDecimal kalkulertpris = BigDecimal.ZERO;
    /**
     * Id of the price row now held: 0 means none taken yet, and -2 makes the next addPris take its
     * candidate whatever its price.
     */
    private int prisid = 0;
    private String valutaid;
    private BigDecimal valutapris = BigDecimal.ZERO;
    private boolean valutapris_status = false;

    /**
     *
     * @param prisavtale prisavtaleid
     * @param prisidx priserid
     * @param gruppeid prisgruppeid
     * @param pris pris (LB eller AEP avhengig av priseringsmodell for vare/kunde)
     */
    public BigDecimal addPris(int prisavtale, int prisidx, int gruppeid, BigDecimal pris, BigDecimal faktor, BigDecimal fastpris, BigDecimal rabatt) {

        // Candidate before discount: a non-zero fixed price wins over the factor, a non-zero
        // factor scales the base price, and with both zero the base price is kept; e.g. pris 200,
        // faktor 1.5, fastpris 0 gives 300.
        BigDecimal nypris = pris;

        if (fastpris.compareTo(BigDecimal.ZERO) != 0) {
            nypris = fastpris;
        } else if (faktor.compareTo(BigDecimal.ZERO) != 0) {
            nypris = pris.multiply(faktor);
        }

        BigDecimal nypriser = nypris;

        // Net candidate: divide by 100, rounded half-up to 4 decimals, then multiply by (100 -
        // rabatt); e.g. 300 with rabatt 10 gives 3.0000 × 90 = 270.0000. Only this net value is
        // compared, and the undiscounted nypris is what gets stored.
        if (rabatt.compareTo(BigDecimal.ZERO) != 0) {
            nypriser = nypris.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100").subtract(rabatt));
        }

        BigDecimal gmlPris = getPris(); // denne prisen er både LB og AEP, avhaengig av priseringsmodell.
        // Brings the held price to the same net basis with its own line discount, so both sides of
        // the comparison are net.
        if (getLinjerabatt().compareTo(BigDecimal.ZERO) != 0) {
            gmlPris = gmlPris.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100").subtract(getLinjerabatt()));
        }

        // i follows compareTo: -1 when the candidate net is lower, 0 when equal, 1 when higher.
        // With no held price i is 1, so the candidate is then taken only through the agreement
        // rules below.
        int i = 0;
        if (gmlPris != null) {
            i = nypriser.compareTo(gmlPris);
        } else {
            i = 1;
        }

        // -2 forces acceptance of this candidate whatever its price.
        if (getPrisid() == -2) {
            i = -1;
        }

        // When the company always uses price agreements, any candidate from a non-zero agreement
        // replaces the held one, so the last such call wins regardless of price.
        if (Workbench.getFirma().getAllwaysusepriceagreement() && prisavtale != 0) {
            setPrisid(prisidx);
            setPris(nypris);
            setLinjerabatt(rabatt);
            prisGruppeId = gruppeid;

        } else if (i == -1 || i == 0 || (Workbench.getFirma().getStdprisavtale() == prisavtale && getPrisid() == 0)) {
            // Otherwise a candidate is taken when its net is not higher, or when it comes from the
            // company's standard agreement and nothing has been taken yet (prisid 0).
            setPrisid(prisidx);
            setPris(nypris);
            setLinjerabatt(rabatt);
            prisGruppeId = gruppeid;
        }

        // Returns the undiscounted candidate even when it was not taken.
        return nypris;

    }

    /**
     * Held price net of line discount with the same rounding as addPris; e.g. 100 with 25 gives
     * 1.0000 × 75 = 75.0000.
     */
    public BigDecimal getCalculatedPrice() {

        BigDecimal nypriser = getPris().divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP)
                .multiply(new BigDecimal("100").subtract(getLinjerabatt()));

        return nypriser;

    }

    public void setPris(BigDecimal pris) {
        this.pris = pris;
    }

    public void setPrisGruppeId(int prisGruppeId) {
        this.prisGruppeId = prisGruppeId;
    }

    public void setKostpris(BigDecimal kostpris) {
        this.kostpris = kostpris;
    }

    public void setLinjerabatt(BigDecimal linjerabatt) {
        this.linjerabatt = linjerabatt;
    }

    public void setFastpris(BigDecimal fastpris) {
        this.fastpris = fastpris;
    }

    public void setKalkulertpris(BigDecimal kalkulertpris) {
        this.kalkulertpris = kalkulertpris;
    }

    public void setPrisid(int prisid) {
        this.prisid = prisid;
    }

    /**
     * Ved priseringsmodell 0: LB, ved priseringsmodell 3 og 4 er pris=AEP.
     */
    public BigDecimal getPris() {
        return pris;
    }

    public int getPrisGruppeId() {
        return prisGruppeId;
    }

    public BigDecimal getKostpris() {
        return kostpris;
    }

    public BigDecimal getLinjerabatt() {
        return linjerabatt;
    }

    public BigDecimal getFastpris() {
        return fastpris;
    }

    public BigDecimal getKalkulertpris() {
        return kalkulertpris;
    }

    public int getPrisid() {
        return prisid;
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaidx) {
        this.valutaid = valutaidx;
    }

    public BigDecimal getValutapris() {
        return valutapris;
    }

    public void setValutapris(BigDecimal pris) {
        this.valutapris = pris;
    }

    public boolean isValutapris_status() {
        return valutapris_status;
    }

    public void setValutapris_status(boolean valutapris_status) {
        this.valutapris_status = valutapris_status;
    }

}
