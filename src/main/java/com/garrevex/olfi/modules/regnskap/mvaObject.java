/*
 * Holds the VAT setup for one treatment code and works out VAT figures for a single amount. The
 * constructor uses jData to look up the treatment code, its VAT code, the rate, the posting
 * account and the journal account's deduction share, so each instance runs several queries before
 * either calculation can be used. calculateMva splits a gross amount, and calculateMvaFraNetto
 * builds up from a net amount. Both read prosent, fradrag and the two deduction shares set during
 * construction, then overwrite belop, mvaBelop and mvagrunnlag, which callers read back through
 * the getters.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is reset between calculations. A second call overwrites the result fields it sets, and
 * the fields it does not set keep their earlier values.
 */
public class mvaObject {
    private int innut=0;  //mvatypeid; 1 and 10 count as incoming, see isUtgMva
    /**
     * Chosen by innut from the VAT code's incoming, incoming-compensation or outgoing column;
     * stays 0 for direct-posting codes or when no row is found.
     */
    private int firmakontoid=0;
    /**
     * Account number (kontonr) of firmakontoid, read from firmakonto; stays 0 when that lookup
     * finds nothing.
     */
    private int konto=0;
    /**
     * Rate in percent, so 25 means a quarter of the base. It stays zero for direct-posting codes,
     * and then both calculations yield zero VAT.
     */
    private BigDecimal prosent=BigDecimal.ZERO;
    private int  mvakodeid= 0;
    /**
     * Values 5, 6, 7, 24, 25 and 26 switch on direkteforing during the lookup.
     */
    private int  grlsats= 0;
    /**
     * Result: the gross amount from calculateMvaFraNetto, or the amount less the kept VAT from
     * calculateMva.
     */
    private BigDecimal belop= new BigDecimal("0.00");
    private BigDecimal mvaBelop=new BigDecimal("0.00");
    /**
     * True only when the treatment code allows proportional deduction and either the journal
     * account's share or the department share is non-zero.
     */
    private boolean fradrag=false;
    /**
     * Journal account share in percent. It stays zero when fradrag was switched on by the
     * department share alone.
     */
    private BigDecimal   fradragprosent=BigDecimal.ZERO;
    /**
     * When non-zero, this takes precedence over fradragprosent in both calculations.
     */
    private BigDecimal   fradragprosentavdeling=BigDecimal.ZERO;
    private BigDecimal mvagrunnlag=BigDecimal.ZERO;
    private BigDecimal nettobelop=BigDecimal.ZERO;
    /**
     * VAT on the whole amount before any deduction share is applied.
     */
    private BigDecimal mvabelop_uten_f_fradrag =BigDecimal.ZERO;
    private boolean direkteforing=false;
    private boolean direktemvaforing=false;
    private boolean nettoforing = false;
    /**
     * The getter returns this list itself, so callers who add to it change this object.
     */
    private List<kontoposterObject> kontoposter=new ArrayList<>();
    private int aar=0;
    private int periode=0;

    public List<kontoposterObject> getKontoposter() {
        return kontoposter;
    }

    /**
     * The lookup runs at once and reads aar, periode and fradragprosentavdeling, so these must be
     * stored before it is called.
     */
    public mvaObject(int mvabehandlingstype, int dagbokkonto,BigDecimal fradragprosentavdeling,int aar,int periode) {
        this.fradragprosentavdeling = fradragprosentavdeling;
        this.aar=aar;
        this.periode=periode;
        getMvaBehandlingsType(mvabehandlingstype,dagbokkonto);
    }

    /**
     * Builds VAT on top of a net amount. With fradrag, net 1000, rate 25 and account share 40 give
     * mvaBelop 100.00, mvagrunnlag 400, nettobelop 1000, mvabelop_uten_f_fradrag 250.00 and belop
     * 1150.
     */
    public void calculateMvaFraNetto(BigDecimal belop) {
        if (fradrag) {
            BigDecimal orgAmount=belop;
            BigDecimal  nysum = belop;
            // Dividing by 100 always ends, so no MathContext is needed. The hundredth is kept to 4
            // places, and mvaBelop is that hundredth times the rate.
            nysum=belop.divide(new BigDecimal ("100")).setScale(4, RoundingMode.HALF_UP);
            BigDecimal restbelop=nysum;
            if (fradrag) {
                // A zero department share means the journal account share applies; otherwise the
                // department share replaces it.
                if (fradragprosentavdeling.compareTo(BigDecimal.ZERO)==0) {
                    nysum = nysum.multiply(fradragprosent).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
                    // restbelop is the non-deductible part of the hundredth: 10.0000 times 60 over
                    // 100 gives 6.0000 in the example.
                    restbelop = restbelop.multiply((new BigDecimal(100).subtract(fradragprosent))).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
                    belop = belop.multiply(fradragprosent).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
                } else {
                    nysum = nysum.multiply(fradragprosentavdeling).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
                    belop = belop.multiply(fradragprosentavdeling).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);
                    // The remainder here is taken from the same department share used for
                    // nysum and belop above.
                    restbelop = restbelop.multiply((new BigDecimal(100).subtract(fradragprosentavdeling))).divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP);

                }
            }
            // 4.0000 times 25 gives mvaBelop 100.00.
            setMvaBelop(nysum.multiply(getProsent()).setScale(2, RoundingMode.HALF_UP));
            setMvagrunnlag(belop);
            setNettobelop(orgAmount);
            BigDecimal belop2=orgAmount.divide(new BigDecimal ("100")).setScale(4, RoundingMode.HALF_UP);
            setMvabelop_uten_f_fradrag(belop2.multiply(getProsent()).setScale(2, RoundingMode.HALF_UP));
            // Net plus the non-deductible VAT: 1000 + 6.0000*25 = 1150.00.
            setBelop(orgAmount.add(restbelop.multiply(getProsent()).setScale(2, RoundingMode.HALF_UP)));
        } else {
            BigDecimal nysum = new BigDecimal("0.0000");
            getProsent().add(new BigDecimal("100"));
            // nettobelop and mvabelop_uten_f_fradrag are not set in this branch. For net 123.456,
            // the hundredth rounds to 1.2346, so mvagrunnlag becomes 123.46 while belop stays
            // 123.456.
            nysum=belop.divide(new BigDecimal ("100")).setScale(4, RoundingMode.HALF_UP);
            setMvaBelop(nysum.multiply(getProsent()).setScale(2, RoundingMode.HALF_UP));
            setMvagrunnlag(nysum.multiply(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP));
            // Without deduction belop holds the net amount itself; mvagrunnlag gets the
            // hundredth back times 100 to 2 places.
            setBelop(belop);

        }

    }
    /**
     * Extracts VAT from a gross amount. Gross 1250 at rate 25 gives net 1000.0000 and VAT
     * 250.0000; with a 40 share, mvaBelop becomes 100.00, belop 1150.00 and mvagrunnlag 400.00.
     */
    public void calculateMva(BigDecimal belop) {
        BigDecimal nysum = new BigDecimal("0.0000");
        BigDecimal prosentTillegg = getProsent().add(new BigDecimal("100"));
        // The net part is belop*100/(100+rate) to 4 places, and the VAT is the rest. A zero rate
        // divides by 100 and leaves the VAT at zero.
        nysum=belop.subtract(belop.multiply(new BigDecimal("100")).divide(prosentTillegg, 4, BigDecimal.ROUND_HALF_UP));
        setMvabelop_uten_f_fradrag(nysum);
        setNettobelop(belop.subtract(nysum));
        if (fradrag) {
            if (fradragprosentavdeling.compareTo(BigDecimal.ZERO)==0) {
                // Only the deductible share is kept, now rounded to 2 places: 250.0000*40/100 =
                // 100.00.
                nysum=nysum.multiply(fradragprosent).divide(new BigDecimal("100"),2,BigDecimal.ROUND_HALF_UP);
            } else {
                 nysum=nysum.multiply(fradragprosentavdeling).divide(new BigDecimal("100"),2, BigDecimal.ROUND_HALF_UP);
            }
        }
        setMvaBelop(nysum);
        // Without fradrag, belop and mvagrunnlag both equal the net part, and mvaBelop keeps 4
        // decimal places.
        setBelop(belop.subtract(nysum));
        setMvagrunnlag(belop.subtract(nysum));
        // For deduction the basis is recomputed from the kept VAT, so it equals nysum*100/rate;
        // this divides by prosent, so it is skipped when the rate is zero.
        if (fradrag && getProsent().compareTo(BigDecimal.ZERO)!=0) {
            // 100.00*100/25 = 400.00, the base that the kept VAT corresponds to.
            setMvagrunnlag(nysum.multiply(new BigDecimal("100")).divide(getProsent(),2,RoundingMode.HALF_UP));
        }
    }

    /**
     * Fills the code, rate, account and deduction fields from three or four queries. When the
     * treatment code row is missing, every field keeps its default.
     */
    private void getMvaBehandlingsType(int type,int dagbokkonto) {
        jData jdata = new jData();
        try {
            boolean xfradrag=false;
            jdata.query("SELECT * FROM mvabehandlingskode where mvabehandlingskodeid="+type);
            if (jdata.gotoFirst()) {
                mvakodeid = jdata.getPropertyint("mvakodeid");
                innut=jdata.getPropertyint("mvatypeid");
                grlsats=jdata.getPropertyint("grlsats");
                int forhfradrag=jdata.getPropertyint("forhfradrag");
                setNettoforing(jdata.getPropertyboolean("NETTOFORING"));
                if (forhfradrag==1) xfradrag=true;
                // Direct-posting codes skip the rate and account lookup below, leaving prosent,
                // firmakontoid and konto at zero.
                if (grlsats==5 || grlsats==6 || grlsats==7 || grlsats==24 || grlsats==25 || grlsats==26) {
                    direkteforing=true;
                }

                jdata.query("SELECT mvakodeid, prosent,grlsats, utgfirmakontoid, ingfirmakontoid, INGKOMPFIRMAKONTOID  FROM mvakode  where mvakodeid=" + mvakodeid);
                // The VAT code row is read only for codes that are not direct-posting.
                if (jdata.gotoFirst() && !direkteforing) {
                    prosent = jdata.getPropertyBigDecimal("prosent");
                    // mvakodeid 3 uses a reduced rate in these periods
                    if (mvakodeid==3 && aar==2020) {
                        if (periode==1 || periode==2 || periode==3) {
                            prosent =new BigDecimal(12);
                        }
                    }
                    if (mvakodeid==3 && aar==2021) {
                        if (periode==1 || periode==2 || periode==3 || periode==4 || periode==5 || periode==6 || periode==7 || periode==8 || periode==9) {
                            prosent =new BigDecimal(6);
                        }
                    }
                    // Types 1 and 3 take the incoming account, type 10 takes the
                    // incoming-compensation account, and every other type takes the outgoing
                    // account.
                    if ((innut == 1) || (innut == 3))  {
                        firmakontoid = jdata.getPropertyint("ingfirmakontoid");

                    } else {
                        if (innut==10) {
                            firmakontoid = jdata.getPropertyint("INGKOMPFIRMAKONTOID");

                        } else {
                            firmakontoid = jdata.getPropertyint("utgfirmakontoid");

                        }
                    }
                    jdata.query("SELECT firmakontoid, navn,kontonr FROM firmakonto where firmakontoid ="+firmakontoid);
                    if (jdata.gotoFirst()) {
                        konto=jdata.getPropertyint("kontonr");

                    }
                }
                // The share is read only when the treatment code has forhfradrag equal to 1; a
                // null share on the account leaves fradrag false.
                if (xfradrag) {
                    jdata.query("SELECT forhfradrag FROM konto where kontoid="+dagbokkonto);

                    if (jdata.gotoFirst() && jdata.getPropertyBigDecimal("forhfradrag")!= null) {
                        if (jdata.getPropertyBigDecimal("forhfradrag").compareTo(BigDecimal.ZERO)!=0) {
                            fradrag = true;
                            setFradragprosent(jdata.getPropertyBigDecimal("forhfradrag"));
                        } else {
                            // With a zero account share, a non-zero department share still
                            // switches fradrag on, and calculations then use the department share.
                            if (fradragprosentavdeling.compareTo(BigDecimal.ZERO)!=0) {
                                fradrag=true;
                            }
                        }
                    }
                }
            }
            if (isDirekteforing()) {
                // Here dagbokkonto is matched against firmakonto.kontonr. direktemvaforing is set
                // only when the found firmakontoid is one of the nine listed ids.
                jdata.query("SELECT firmakontoid FROM firmakonto where kontonr = "+dagbokkonto);
                if (jdata.gotoFirst()) {
                    int idf = jdata.getPropertyint("firmakontoid");
                    if (idf ==21 || idf==22 || idf==23 || idf ==61 || idf==62 || idf ==63 || idf==71 || idf==72 || idf==73) {
                        setDirektemvaforing(true);
                    }
                }

            }
        } finally {
            // Closed in finally, so the jData handle is released even when a query throws.
            jdata.close();
        }
        setMvakodeid(mvakodeid);
        setFirmakontoid(firmakontoid);
        setInnut(innut);
        setProsent(prosent);
        setKonto(konto);




    }

    public BigDecimal getMvabelop_uten_f_fradrag() {
        return mvabelop_uten_f_fradrag;
    }

    public void setMvabelop_uten_f_fradrag(BigDecimal mvabelop_uten_f_fradrag) {
        this.mvabelop_uten_f_fradrag = mvabelop_uten_f_fradrag;
    }

    public BigDecimal getFradragprosentavdeling() {
        return fradragprosentavdeling;
    }

    public void setFradragprosentavdeling(BigDecimal fradragprosentavdeling) {
        this.fradragprosentavdeling = fradragprosentavdeling;
    }

    public BigDecimal getNettobelop() {
        return nettobelop;
    }

    public void setNettobelop(BigDecimal nettobelop) {
        this.nettobelop = nettobelop;
    }

    public int getAar() {
        return aar;
    }

    public void setAar(int aar) {
        this.aar = aar;
    }

    public void setMvakodeid(int mvakodeid) {
            this.mvakodeid = mvakodeid;
        }

        public void setInnut(int innut) {
            this.innut = innut;
        }

        public void setFirmakontoid(int firmakontoid) {
            this.firmakontoid = firmakontoid;
        }

        public void setProsent(BigDecimal prosent) {
            this.prosent = prosent;
        }

        public void setKonto(int konto) {
            this.konto = konto;
        }

        public void setGrlsats(int grlsats) {
            this.grlsats = grlsats;
        }

        public void setBelop(BigDecimal belop) {
            this.belop = belop;
        }

        public void setMvaBelop(BigDecimal mvaBelop) {
            this.mvaBelop = mvaBelop;
        }

        public void setFradrag(boolean fradrag) {
            this.fradrag = fradrag;
        }

        public void setFradragprosent(BigDecimal prosent) {
            this.fradragprosent = prosent;
        }

        public void setMvagrunnlag(BigDecimal mvagrunnlag) {
            this.mvagrunnlag = mvagrunnlag;
        }

        public void setDirekteforing(boolean direkteforing) {
            this.direkteforing = direkteforing;
        }

        public void setDirektemvaforing(boolean direktemvaforing) {
            this.direktemvaforing = direktemvaforing;
        }

        public void setNettoforing(boolean nettoforing) {
            this.nettoforing = nettoforing;
        }


        public int getMvakodeid() {
            return mvakodeid;
        }

        public int getInnut() {
            return innut;
        }

        /**
         * Every type except 1 and 10 counts as outgoing here, so type 3 returns true even though
         * the account lookup groups it with type 1.
         */
        public boolean isUtgMva() {

            if ((getInnut()!=1) && (getInnut()!=10)) {
                return true;
            } else {
                return false;
            }
        }

        public int getFirmakontoid() {
            return firmakontoid;
        }

        public BigDecimal getProsent() {
            return prosent;
        }

        public int getKonto() {
            return konto;
        }

        public int getGrlsats() {
            return grlsats;
        }

        public BigDecimal getBelop() {
            return belop;
        }

        public BigDecimal getMvaBelop() {
            return mvaBelop;
        }

        public boolean isFradrag() {
            return fradrag;
        }

        public BigDecimal getFradragprosent() {
            return fradragprosent;
        }

        public BigDecimal getMvagrunnlag() {
            return mvagrunnlag;
        }

        public boolean isDirekteforing() {
            return direkteforing;
        }

        public boolean isDirektemvaforing() {
            return direktemvaforing;
        }

        public boolean isNettoforing() {
            return nettoforing;
        }

    @Override
    public String toString() {
        // Prints the whole kontoposter list. periode is left out.
        return "mvaObject{" +
                "innut=" + innut +
                ", firmakontoid=" + firmakontoid +
                ", konto=" + konto +
                ", prosent=" + prosent +
                ", mvakodeid=" + mvakodeid +
                ", grlsats=" + grlsats +
                ", belop=" + belop +
                ", mvaBelop=" + mvaBelop +
                ", fradrag=" + fradrag +
                ", fradragprosent=" + fradragprosent +
                ", fradragprosentavdeling=" + fradragprosentavdeling +
                ", mvagrunnlag=" + mvagrunnlag +
                ", nettobelop=" + nettobelop +
                ", mvabelop_uten_f_fradrag=" + mvabelop_uten_f_fradrag +
                ", direkteforing=" + direkteforing +
                ", direktemvaforing=" + direktemvaforing +
                ", nettoforing=" + nettoforing +
                ", kontoposter=" + kontoposter +
                ", aar=" + aar +
                '}';
    }
}
