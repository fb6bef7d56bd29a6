/*
 * Holds one row of wf_invoice in memory for the shared GarrevexModel base, which gets the table
 * name, key column and dbkey through the four overrides. Columns come in three kinds: plain ints
 * and booleans, BigDecimal amounts that start at BigDecimal.ZERO, and Strings, Dates and
 * Timestamps that start null. Every column setter follows one pattern: keep the previous value,
 * assign the argument unchanged, then pass the property name with the old and new values to the
 * inherited firePropertyChange. No setter validates, rounds or recomputes anything, so sums and
 * derived amounts stay exactly as the caller last set them.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

/**
 * One row of the table wf_invoice, keyed by wf_invoice_id. Each column is a bound property named as the
 * lower-cased column.
 */
public class wf_invoiceObject extends GarrevexModel {

    /**
     * Static and returned unchanged by getTable.
     */
    private static final String table = "wf_invoice";
    /**
     * Reported by getKey; it equals the property name passed in setWf_invoice_id.
     */
    private static final String key = "wf_invoice_id";

    /**
     * Kept apart from the columns and null until setDbkey stores a value; that setter raises no
     * property change.
     */
    private String dbkey = null;

    /**
     * A plain int, so before setWf_invoice_id runs the id reads 0 and cannot be told apart from a
     * stored 0.
     */
    private int wf_invoice_id;
    /**
     * String columns start null; their setters store the given String, including an empty one,
     * without trimming.
     */
    private String fakturanr;
    private String format_type;
    private String orgnr;
    private String notat;
    /**
     * Each BigDecimal column starts at BigDecimal.ZERO, so a fresh object returns 0 rather than
     * null; a setter called with null still replaces it, after which the getter returns null.
     */
    private BigDecimal mva_1_grl = BigDecimal.ZERO;
    private BigDecimal mva_2_grl = BigDecimal.ZERO;
    private BigDecimal mva_3_grl = BigDecimal.ZERO;
    private BigDecimal mva_4_grl = BigDecimal.ZERO;
    /**
     * Stored as given: setting mva_1_belop to 25 and mva_2_belop to 10 leaves mva_sum at whatever
     * it held, 0 on a fresh object, not 35.
     */
    private BigDecimal mva_sum = BigDecimal.ZERO;
    /**
     * Also stored independently of the mva fields and oresavrunding; nothing here adds them up.
     */
    private BigDecimal fakturabelop = BigDecimal.ZERO;
    /**
     * Plain int columns such as art, ocr and paymenttype start at 0, and the class gives 0 no
     * special meaning.
     */
    private int art;
    /**
     * Same name as the key column of wf_documentObject; this class only stores the number and does
     * not check it.
     */
    private int wf_document_id;
    private int leverandorid;
    private String bankkontonr;
    private BigDecimal oresavrunding = BigDecimal.ZERO;
    private int ocr;
    private String workflowid;
    private String leverandornavn;
    /**
     * Not summed from mva_1_grl through mva_6_grl; it changes only through setMva_grl_sum.
     */
    private BigDecimal mva_grl_sum = BigDecimal.ZERO;
    private int foringsaar;
    /**
     * foringsaar and foringsperiode are separate ints with no range check here, so
     * setForingsperiode(13) or a negative value is stored as it is.
     */
    private int foringsperiode;
    /**
     * The three periodisering ints are independent of the foring fields and of each other.
     */
    private int periodisering_antall;
    private int periodisering_aar;
    private int periodisering_periode;
    /**
     * Timestamp and Date columns start null, so reading them on a fresh object gives null.
     */
    private Timestamp opprettetdato;
    private String opprettetav;
    /**
     * Rates 1, 2, 3 and 6 each have _prosent and _belop fields, while rates 4 and 5 have only _grl
     * fields.
     */
    private BigDecimal mva_1_prosent = BigDecimal.ZERO;
    private String valutaid;
    /**
     * Starts at BigDecimal.ZERO, not one, so 100 multiplied by getValutakurs() on a fresh object
     * gives 0.
     */
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private Date fakturadato;
    private int bankkonto_leverandor_id;
    private BigDecimal mva_3_prosent = BigDecimal.ZERO;
    private BigDecimal reklamasjon_belop = BigDecimal.ZERO;
    private BigDecimal mva_1_belop = BigDecimal.ZERO;
    private BigDecimal mva_2_belop = BigDecimal.ZERO;
    private BigDecimal mva_3_belop = BigDecimal.ZERO;
    private BigDecimal mva_6_belop = BigDecimal.ZERO;
    private BigDecimal mva_5_grl = BigDecimal.ZERO;
    private BigDecimal mva_6_grl = BigDecimal.ZERO;
    private BigDecimal mva_2_prosent = BigDecimal.ZERO;
    private BigDecimal mva_6_prosent = BigDecimal.ZERO;
    private Date forfallsdato;
    private String kid;
    private String reklamasjon_notat;
    private Date paid_date;
    /**
     * paymenttype is a plain int with no checked set of values here.
     */
    private int paymenttype;
    private int innkjop_hodeid;
    private String source;
    /**
     * paid and paid_date are independent: setPaid(true) leaves paid_date null unless setPaid_date
     * is also called.
     */
    private boolean paid;
    private String endretav;
    private Timestamp endretdato;
    private boolean prereg;
    /**
     * Like valutakurs, starts at zero rather than one until setVfaktor runs.
     */
    private BigDecimal vfaktor = BigDecimal.ZERO;
    private int innkjopsnr;
    private String prosjektid;

    @Override
    public String getTable() {
        return table;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDbkey() {
        return dbkey;
    }

    @Override
    public void setDbkey(String dbkey) {
        this.dbkey = dbkey;
    }

    public int getWf_invoice_id() {
        return wf_invoice_id;
    }

    public void setWf_invoice_id(int wf_invoice_id) {
        int OldValue = this.wf_invoice_id;
        this.wf_invoice_id = wf_invoice_id;
        firePropertyChange("wf_invoice_id", OldValue, wf_invoice_id);
    }

    public String getFakturanr() {
        return fakturanr;
    }

    public void setFakturanr(String fakturanr) {
        String OldValue = this.fakturanr;
        this.fakturanr = fakturanr;
        firePropertyChange("fakturanr", OldValue, fakturanr);
    }

    public String getFormat_type() {
        return format_type;
    }

    public void setFormat_type(String format_type) {
        String OldValue = this.format_type;
        this.format_type = format_type;
        firePropertyChange("format_type", OldValue, format_type);
    }

    public String getOrgnr() {
        return orgnr;
    }

    public void setOrgnr(String orgnr) {
        String OldValue = this.orgnr;
        this.orgnr = orgnr;
        firePropertyChange("orgnr", OldValue, orgnr);
    }

    public String getNotat() {
        return notat;
    }

    public void setNotat(String notat) {
        String OldValue = this.notat;
        this.notat = notat;
        firePropertyChange("notat", OldValue, notat);
    }

    public BigDecimal getMva_1_grl() {
        return mva_1_grl;
    }

    public void setMva_1_grl(BigDecimal mva_1_grl) {
        // Captured before the assignment so firePropertyChange gets the earlier amount; for
        // example, on a fresh object setMva_1_grl(new BigDecimal("80")) passes 0 and 80.
        BigDecimal OldValue = this.mva_1_grl;
        this.mva_1_grl = mva_1_grl;
        firePropertyChange("mva_1_grl", OldValue, mva_1_grl);
    }

    public BigDecimal getMva_2_grl() {
        return mva_2_grl;
    }

    public void setMva_2_grl(BigDecimal mva_2_grl) {
        BigDecimal OldValue = this.mva_2_grl;
        this.mva_2_grl = mva_2_grl;
        firePropertyChange("mva_2_grl", OldValue, mva_2_grl);
    }

    public BigDecimal getMva_3_grl() {
        return mva_3_grl;
    }

    public void setMva_3_grl(BigDecimal mva_3_grl) {
        BigDecimal OldValue = this.mva_3_grl;
        this.mva_3_grl = mva_3_grl;
        firePropertyChange("mva_3_grl", OldValue, mva_3_grl);
    }

    public BigDecimal getMva_4_grl() {
        return mva_4_grl;
    }

    public void setMva_4_grl(BigDecimal mva_4_grl) {
        BigDecimal OldValue = this.mva_4_grl;
        this.mva_4_grl = mva_4_grl;
        firePropertyChange("mva_4_grl", OldValue, mva_4_grl);
    }

    public BigDecimal getMva_sum() {
        return mva_sum;
    }

    /**
     * Only stores the given total; later changes to the individual mva amounts do not update it.
     */
    public void setMva_sum(BigDecimal mva_sum) {
        BigDecimal OldValue = this.mva_sum;
        this.mva_sum = mva_sum;
        firePropertyChange("mva_sum", OldValue, mva_sum);
    }

    public BigDecimal getFakturabelop() {
        return fakturabelop;
    }

    public void setFakturabelop(BigDecimal fakturabelop) {
        // Null is accepted and replaces the zero start value, after which getFakturabelop returns
        // null.
        BigDecimal OldValue = this.fakturabelop;
        this.fakturabelop = fakturabelop;
        firePropertyChange("fakturabelop", OldValue, fakturabelop);
    }

    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        int OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public int getWf_document_id() {
        return wf_document_id;
    }

    public void setWf_document_id(int wf_document_id) {
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public int getLeverandorid() {
        return leverandorid;
    }

    public void setLeverandorid(int leverandorid) {
        int OldValue = this.leverandorid;
        this.leverandorid = leverandorid;
        firePropertyChange("leverandorid", OldValue, leverandorid);
    }

    public String getBankkontonr() {
        return bankkontonr;
    }

    public void setBankkontonr(String bankkontonr) {
        String OldValue = this.bankkontonr;
        this.bankkontonr = bankkontonr;
        firePropertyChange("bankkontonr", OldValue, bankkontonr);
    }

    public BigDecimal getOresavrunding() {
        return oresavrunding;
    }

    /**
     * Stored with whatever scale the caller used; BigDecimal values are immutable, so the one
     * handed in cannot be altered later through the caller's reference.
     */
    public void setOresavrunding(BigDecimal oresavrunding) {
        BigDecimal OldValue = this.oresavrunding;
        this.oresavrunding = oresavrunding;
        firePropertyChange("oresavrunding", OldValue, oresavrunding);
    }

    public int getOcr() {
        return ocr;
    }

    /**
     * For example, setOcr(1) on a fresh object passes "ocr", 0 and 1 to firePropertyChange.
     */
    public void setOcr(int ocr) {
        int OldValue = this.ocr;
        this.ocr = ocr;
        firePropertyChange("ocr", OldValue, ocr);
    }

    public String getWorkflowid() {
        return workflowid;
    }

    /**
     * workflowid is a String, unlike the int ids in this class, so it may also be null.
     */
    public void setWorkflowid(String workflowid) {
        String OldValue = this.workflowid;
        this.workflowid = workflowid;
        firePropertyChange("workflowid", OldValue, workflowid);
    }

    public String getLeverandornavn() {
        return leverandornavn;
    }

    public void setLeverandornavn(String leverandornavn) {
        String OldValue = this.leverandornavn;
        this.leverandornavn = leverandornavn;
        firePropertyChange("leverandornavn", OldValue, leverandornavn);
    }

    public BigDecimal getMva_grl_sum() {
        return mva_grl_sum;
    }

    public void setMva_grl_sum(BigDecimal mva_grl_sum) {
        BigDecimal OldValue = this.mva_grl_sum;
        this.mva_grl_sum = mva_grl_sum;
        firePropertyChange("mva_grl_sum", OldValue, mva_grl_sum);
    }

    public int getForingsaar() {
        return foringsaar;
    }

    public void setForingsaar(int foringsaar) {
        int OldValue = this.foringsaar;
        this.foringsaar = foringsaar;
        firePropertyChange("foringsaar", OldValue, foringsaar);
    }

    public int getForingsperiode() {
        return foringsperiode;
    }

    public void setForingsperiode(int foringsperiode) {
        int OldValue = this.foringsperiode;
        this.foringsperiode = foringsperiode;
        firePropertyChange("foringsperiode", OldValue, foringsperiode);
    }

    public int getPeriodisering_antall() {
        return periodisering_antall;
    }

    /**
     * For example, setPeriodisering_antall(12) after a stored 3 passes "periodisering_antall", 3
     * and 12.
     */
    public void setPeriodisering_antall(int periodisering_antall) {
        int OldValue = this.periodisering_antall;
        this.periodisering_antall = periodisering_antall;
        firePropertyChange("periodisering_antall", OldValue, periodisering_antall);
    }

    public int getPeriodisering_aar() {
        return periodisering_aar;
    }

    public void setPeriodisering_aar(int periodisering_aar) {
        int OldValue = this.periodisering_aar;
        this.periodisering_aar = periodisering_aar;
        firePropertyChange("periodisering_aar", OldValue, periodisering_aar);
    }

    public int getPeriodisering_periode() {
        return periodisering_periode;
    }

    public void setPeriodisering_periode(int periodisering_periode) {
        int OldValue = this.periodisering_periode;
        this.periodisering_periode = periodisering_periode;
        firePropertyChange("periodisering_periode", OldValue, periodisering_periode);
    }

    public Timestamp getOpprettetdato() {
        return opprettetdato;
    }

    public void setOpprettetdato(Timestamp opprettetdato) {
        Timestamp OldValue = this.opprettetdato;
        this.opprettetdato = opprettetdato;
        firePropertyChange("opprettetdato", OldValue, opprettetdato);
    }

    public String getOpprettetav() {
        return opprettetav;
    }

    public void setOpprettetav(String opprettetav) {
        String OldValue = this.opprettetav;
        this.opprettetav = opprettetav;
        firePropertyChange("opprettetav", OldValue, opprettetav);
    }

    public BigDecimal getMva_1_prosent() {
        return mva_1_prosent;
    }

    public void setMva_1_prosent(BigDecimal mva_1_prosent) {
        BigDecimal OldValue = this.mva_1_prosent;
        this.mva_1_prosent = mva_1_prosent;
        firePropertyChange("mva_1_prosent", OldValue, mva_1_prosent);
    }

    public String getValutaid() {
        return valutaid;
    }

    public void setValutaid(String valutaid) {
        String OldValue = this.valutaid;
        this.valutaid = valutaid;
        firePropertyChange("valutaid", OldValue, valutaid);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    /**
     * Accepts any BigDecimal, including zero or negative rates, without a check.
     */
    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    /**
     * Returns the stored Date itself; since Date is mutable, changing it in place alters
     * fakturadato without passing through setFakturadato.
     */
    public Date getFakturadato() {
        return fakturadato;
    }

    public void setFakturadato(Date fakturadato) {
        Date OldValue = this.fakturadato;
        this.fakturadato = fakturadato;
        firePropertyChange("fakturadato", OldValue, fakturadato);
    }

    public int getBankkonto_leverandor_id() {
        return bankkonto_leverandor_id;
    }

    /**
     * bankkonto_leverandor_id and bankkontonr are set separately; changing one leaves the other as
     * it was.
     */
    public void setBankkonto_leverandor_id(int bankkonto_leverandor_id) {
        int OldValue = this.bankkonto_leverandor_id;
        this.bankkonto_leverandor_id = bankkonto_leverandor_id;
        firePropertyChange("bankkonto_leverandor_id", OldValue, bankkonto_leverandor_id);
    }

    public BigDecimal getMva_3_prosent() {
        return mva_3_prosent;
    }

    public void setMva_3_prosent(BigDecimal mva_3_prosent) {
        BigDecimal OldValue = this.mva_3_prosent;
        this.mva_3_prosent = mva_3_prosent;
        firePropertyChange("mva_3_prosent", OldValue, mva_3_prosent);
    }

    public BigDecimal getReklamasjon_belop() {
        return reklamasjon_belop;
    }

    /**
     * Not subtracted from fakturabelop or any other amount here; it is one more stored value.
     */
    public void setReklamasjon_belop(BigDecimal reklamasjon_belop) {
        BigDecimal OldValue = this.reklamasjon_belop;
        this.reklamasjon_belop = reklamasjon_belop;
        firePropertyChange("reklamasjon_belop", OldValue, reklamasjon_belop);
    }

    public BigDecimal getMva_1_belop() {
        return mva_1_belop;
    }

    public void setMva_1_belop(BigDecimal mva_1_belop) {
        BigDecimal OldValue = this.mva_1_belop;
        this.mva_1_belop = mva_1_belop;
        firePropertyChange("mva_1_belop", OldValue, mva_1_belop);
    }

    public BigDecimal getMva_2_belop() {
        return mva_2_belop;
    }

    public void setMva_2_belop(BigDecimal mva_2_belop) {
        BigDecimal OldValue = this.mva_2_belop;
        this.mva_2_belop = mva_2_belop;
        firePropertyChange("mva_2_belop", OldValue, mva_2_belop);
    }

    public BigDecimal getMva_3_belop() {
        return mva_3_belop;
    }

    public void setMva_3_belop(BigDecimal mva_3_belop) {
        BigDecimal OldValue = this.mva_3_belop;
        this.mva_3_belop = mva_3_belop;
        firePropertyChange("mva_3_belop", OldValue, mva_3_belop);
    }

    public BigDecimal getMva_6_belop() {
        return mva_6_belop;
    }

    /**
     * Pairs with mva_6_grl and mva_6_prosent; setting one of the three leaves the other two
     * unchanged.
     */
    public void setMva_6_belop(BigDecimal mva_6_belop) {
        BigDecimal OldValue = this.mva_6_belop;
        this.mva_6_belop = mva_6_belop;
        firePropertyChange("mva_6_belop", OldValue, mva_6_belop);
    }

    public BigDecimal getMva_5_grl() {
        return mva_5_grl;
    }

    public void setMva_5_grl(BigDecimal mva_5_grl) {
        BigDecimal OldValue = this.mva_5_grl;
        this.mva_5_grl = mva_5_grl;
        firePropertyChange("mva_5_grl", OldValue, mva_5_grl);
    }

    public BigDecimal getMva_6_grl() {
        return mva_6_grl;
    }

    public void setMva_6_grl(BigDecimal mva_6_grl) {
        BigDecimal OldValue = this.mva_6_grl;
        this.mva_6_grl = mva_6_grl;
        firePropertyChange("mva_6_grl", OldValue, mva_6_grl);
    }

    public BigDecimal getMva_2_prosent() {
        return mva_2_prosent;
    }

    public void setMva_2_prosent(BigDecimal mva_2_prosent) {
        BigDecimal OldValue = this.mva_2_prosent;
        this.mva_2_prosent = mva_2_prosent;
        firePropertyChange("mva_2_prosent", OldValue, mva_2_prosent);
    }

    public BigDecimal getMva_6_prosent() {
        return mva_6_prosent;
    }

    public void setMva_6_prosent(BigDecimal mva_6_prosent) {
        BigDecimal OldValue = this.mva_6_prosent;
        this.mva_6_prosent = mva_6_prosent;
        firePropertyChange("mva_6_prosent", OldValue, mva_6_prosent);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    /**
     * forfallsdato is not compared with fakturadato; either may be set first or left null.
     */
    public void setForfallsdato(Date forfallsdato) {
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public String getReklamasjon_notat() {
        return reklamasjon_notat;
    }

    public void setReklamasjon_notat(String reklamasjon_notat) {
        String OldValue = this.reklamasjon_notat;
        this.reklamasjon_notat = reklamasjon_notat;
        firePropertyChange("reklamasjon_notat", OldValue, reklamasjon_notat);
    }

    public Date getPaid_date() {
        return paid_date;
    }

    /**
     * Setting paid_date does not change the paid flag.
     */
    public void setPaid_date(Date paid_date) {
        Date OldValue = this.paid_date;
        this.paid_date = paid_date;
        firePropertyChange("paid_date", OldValue, paid_date);
    }

    public int getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(int paymenttype) {
        int OldValue = this.paymenttype;
        this.paymenttype = paymenttype;
        firePropertyChange("paymenttype", OldValue, paymenttype);
    }

    public int getInnkjop_hodeid() {
        return innkjop_hodeid;
    }

    /**
     * innkjop_hodeid and innkjopsnr are two separate int columns; setting one leaves the other
     * unchanged.
     */
    public void setInnkjop_hodeid(int innkjop_hodeid) {
        int OldValue = this.innkjop_hodeid;
        this.innkjop_hodeid = innkjop_hodeid;
        firePropertyChange("innkjop_hodeid", OldValue, innkjop_hodeid);
    }

    public String getSource() {
        return source;
    }

    /**
     * Same property name "source" as in wf_documentObject, but this class holds its own value,
     * unrelated to any wf_documentObject.
     */
    public void setSource(String source) {
        String OldValue = this.source;
        this.source = source;
        firePropertyChange("source", OldValue, source);
    }

    public boolean getPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        boolean OldValue = this.paid;
        this.paid = paid;
        firePropertyChange("paid", OldValue, paid);
    }

    public String getEndretav() {
        return endretav;
    }

    public void setEndretav(String endretav) {
        String OldValue = this.endretav;
        this.endretav = endretav;
        firePropertyChange("endretav", OldValue, endretav);
    }

    /**
     * Returns the stored Timestamp object, which is mutable like any Date; edits made through it
     * skip setEndretdato.
     */
    public Timestamp getEndretdato() {
        return endretdato;
    }

    /**
     * No other setter touches endretav or endretdato, so they reflect an edit only when set
     * explicitly.
     */
    public void setEndretdato(Timestamp endretdato) {
        Timestamp OldValue = this.endretdato;
        this.endretdato = endretdato;
        firePropertyChange("endretdato", OldValue, endretdato);
    }

    public boolean getPrereg() {
        return prereg;
    }

    /**
     * prereg starts false and changes only through this setter.
     */
    public void setPrereg(boolean prereg) {
        boolean OldValue = this.prereg;
        this.prereg = prereg;
        firePropertyChange("prereg", OldValue, prereg);
    }

    public BigDecimal getVfaktor() {
        return vfaktor;
    }

    public void setVfaktor(BigDecimal vfaktor) {
        BigDecimal OldValue = this.vfaktor;
        this.vfaktor = vfaktor;
        firePropertyChange("vfaktor", OldValue, vfaktor);
    }

    public int getInnkjopsnr() {
        return innkjopsnr;
    }

    public void setInnkjopsnr(int innkjopsnr) {
        int OldValue = this.innkjopsnr;
        this.innkjopsnr = innkjopsnr;
        firePropertyChange("innkjopsnr", OldValue, innkjopsnr);
    }

    public String getProsjektid() {
        return prosjektid;
    }

    /**
     * Like the other String setters it accepts null and passes "prosjektid" with the old and new
     * values.
     */
    public void setProsjektid(String prosjektid) {
        String OldValue = this.prosjektid;
        this.prosjektid = prosjektid;
        firePropertyChange("prosjektid", OldValue, prosjektid);
    }
}
