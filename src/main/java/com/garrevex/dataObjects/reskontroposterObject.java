/*
 * Keeps one reskontroposter row in memory as bound properties for GarrevexModel. Each column
 * setter reads the current field, writes the argument, and passes the property name with the old
 * and new value to the inherited firePropertyChange, so listeners see every change made through a
 * setter. getTable and getKey hand the base class the table and key column names. Primitive fields
 * start at 0 or false, BigDecimal amounts start at BigDecimal.ZERO, and the Date and Integer
 * fields start as null. The dbkey value sits outside the columns and changes without any event.
 */
package com.garrevex.dataObjects;

import com.garrevex.dataObjects.utils.GarrevexModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One row of the table reskontroposter, keyed by reskontroposterid. Each column is a bound property named as the
 * lower-cased column.
 */
public class reskontroposterObject extends GarrevexModel {

    /**
     * Both names are public, so other code can read reskontroposterObject.table and
     * reskontroposterObject.key without an instance; getTable and getKey return the same strings.
     */
    public static final String table = "reskontroposter";
    public static final String key = "reskontroposterid";

    /**
     * Starts as null and is changed only through setDbkey, which fires no event.
     */
    private String dbkey = null;

    /**
     * The key is a primitive int, so a fresh object reads 0 until setReskontroposterid runs.
     */
    private int reskontroposterid;
    /**
     * Starts at BigDecimal.ZERO, so getBelop on a fresh row returns 0 and not null. setBelop still
     * stores a null argument as given.
     */
    private BigDecimal belop = BigDecimal.ZERO;
    private int reskontronr;
    private String referansenr;
    private int bilagsnr;
    private int foringsaar;
    private int oppdateringsnr;
    private String inkassoref;
    private boolean betalt;
    private boolean sperrepurre;
    private int purrenivaa;
    private int purreantnivaa;
    /**
     * The Date fields start as null and hold the reference passed in. java.util.Date is mutable,
     * so changing that object later alters this row without an event.
     */
    private Date purretdato;
    private int wf_document_id;
    /**
     * foringsperiode and foringsaar are plain ints starting at 0, and nothing in this class
     * relates them to the Date fields.
     */
    private int foringsperiode;
    private Date foringsdato;
    private Date forfallsdato;
    private String kid;
    private int art;
    private String leverandornavn;
    /**
     * Starts at ZERO like belop and is set independently of it; no setter here subtracts one from
     * the other.
     */
    private BigDecimal reklamasjon_belop = BigDecimal.ZERO;
    private String reklamasjon_notat;
    private boolean prereg;
    /**
     * Integer rather than int, so it can be null, which is also its starting value; the int fields
     * start at 0 instead.
     */
    private Integer reskontrotype;
    private String kundenavn;
    private String avdeling;
    private String motpostnr;
    private BigDecimal valutabelop = BigDecimal.ZERO;
    private int purreantgebyr;
    private int antallpurret;
    private boolean remittert;
    private boolean sperreremiter;
    private int bankkonto_leverandor_id;
    private String bban_iban;
    private int foring;
    private String tekst;
    private int kontoid;
    private String valutakode;
    /**
     * Starts at ZERO like the other BigDecimal fields. Nothing here derives it from valutabelop
     * and belop; each of the three is set on its own.
     */
    private BigDecimal valutakurs = BigDecimal.ZERO;
    private boolean valutaenhettype;
    private String prosjekt;
    private String dimensjon1;
    private String dimensjon2;
    /**
     * The debit and credit amounts are separate fields with no link to belop or saldo in this
     * class, so setting one changes only that field.
     */
    private BigDecimal kreditbelop = BigDecimal.ZERO;
    private BigDecimal debetbelop = BigDecimal.ZERO;
    private BigDecimal mengde = BigDecimal.ZERO;
    private Date rentedato;
    private BigDecimal kontantrabattpros = BigDecimal.ZERO;
    /**
     * Bound under the name kontanrabbatbelop, the same text as the field and the accessor suffix.
     */
    private BigDecimal kontanrabbatbelop = BigDecimal.ZERO;
    private Date kontantrabattdato;
    private int fakturajournalnr;
    /**
     * purrebelop is a BigDecimal starting at ZERO, while purreantgebyr is an int starting at 0.
     */
    private BigDecimal purrebelop = BigDecimal.ZERO;
    private boolean renteberegnet;
    private int rentehodeid;
    private int rentejournalnr;
    private int stathodeid;
    private boolean sperrerente;
    private String groupuuid;
    /**
     * Integer, starting as null, so it can tell an unset value apart from 0, which the int fields
     * cannot.
     */
    private Integer external_id;
    private BigDecimal kontantrabatt_grl = BigDecimal.ZERO;
    private String attestert_av;
    /**
     * Starts at ZERO and is set only through setSaldo; no other setter here recalculates it.
     */
    private BigDecimal saldo = BigDecimal.ZERO;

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

    public int getReskontroposterid() {
        return reskontroposterid;
    }

    public void setReskontroposterid(int reskontroposterid) {
        // The old id is read before the write so the event carries both values; on a fresh row,
        // setReskontroposterid(42) reports 0 then 42. Every setter below follows the same three
        // steps.
        int OldValue = this.reskontroposterid;
        this.reskontroposterid = reskontroposterid;
        firePropertyChange("reskontroposterid", OldValue, reskontroposterid);
    }

    public BigDecimal getBelop() {
        return belop;
    }

    public void setBelop(BigDecimal belop) {
        // For example, setBelop(new BigDecimal("250.00")) on a fresh row reports ZERO as old and
        // 250.00 as new. The object passed in is stored as is, and since BigDecimal is immutable,
        // sharing it cannot change this field behind the setter's back.
        BigDecimal OldValue = this.belop;
        this.belop = belop;
        firePropertyChange("belop", OldValue, belop);
    }

    public int getReskontronr() {
        return reskontronr;
    }

    public void setReskontronr(int reskontronr) {
        int OldValue = this.reskontronr;
        this.reskontronr = reskontronr;
        firePropertyChange("reskontronr", OldValue, reskontronr);
    }

    public String getReferansenr() {
        return referansenr;
    }

    public void setReferansenr(String referansenr) {
        // Stored as a String, so values with letters or leading zeros are held exactly as given.
        String OldValue = this.referansenr;
        this.referansenr = referansenr;
        firePropertyChange("referansenr", OldValue, referansenr);
    }

    public int getBilagsnr() {
        return bilagsnr;
    }

    public void setBilagsnr(int bilagsnr) {
        // bilagsnr is an int, so it cannot hold null; 0 is what an unset row shows.
        int OldValue = this.bilagsnr;
        this.bilagsnr = bilagsnr;
        firePropertyChange("bilagsnr", OldValue, bilagsnr);
    }

    public int getForingsaar() {
        return foringsaar;
    }

    public void setForingsaar(int foringsaar) {
        // For example, setting a four-digit year on a fresh row reports 0 as the old value.
        int OldValue = this.foringsaar;
        this.foringsaar = foringsaar;
        firePropertyChange("foringsaar", OldValue, foringsaar);
    }

    public int getOppdateringsnr() {
        return oppdateringsnr;
    }

    public void setOppdateringsnr(int oppdateringsnr) {
        int OldValue = this.oppdateringsnr;
        this.oppdateringsnr = oppdateringsnr;
        firePropertyChange("oppdateringsnr", OldValue, oppdateringsnr);
    }

    public String getInkassoref() {
        return inkassoref;
    }

    public void setInkassoref(String inkassoref) {
        String OldValue = this.inkassoref;
        this.inkassoref = inkassoref;
        firePropertyChange("inkassoref", OldValue, inkassoref);
    }

    public boolean getBetalt() {
        return betalt;
    }

    public void setBetalt(boolean betalt) {
        // On the first set after construction, a boolean passes false as old and true as new.
        boolean OldValue = this.betalt;
        this.betalt = betalt;
        firePropertyChange("betalt", OldValue, betalt);
    }

    public boolean getSperrepurre() {
        return sperrepurre;
    }

    public void setSperrepurre(boolean sperrepurre) {
        boolean OldValue = this.sperrepurre;
        this.sperrepurre = sperrepurre;
        firePropertyChange("sperrepurre", OldValue, sperrepurre);
    }

    public int getPurrenivaa() {
        return purrenivaa;
    }

    public void setPurrenivaa(int purrenivaa) {
        int OldValue = this.purrenivaa;
        this.purrenivaa = purrenivaa;
        // Any int is accepted, since purrenivaa has no bounds here; the event reports 0 to 1 on a
        // first call with 1.
        firePropertyChange("purrenivaa", OldValue, purrenivaa);
    }

    public int getPurreantnivaa() {
        return purreantnivaa;
    }

    public void setPurreantnivaa(int purreantnivaa) {
        int OldValue = this.purreantnivaa;
        this.purreantnivaa = purreantnivaa;
        firePropertyChange("purreantnivaa", OldValue, purreantnivaa);
    }

    public Date getPurretdato() {
        return purretdato;
    }

    public void setPurretdato(Date purretdato) {
        // Passing null clears the date and reports the previous Date as the old value.
        Date OldValue = this.purretdato;
        this.purretdato = purretdato;
        firePropertyChange("purretdato", OldValue, purretdato);
    }

    public int getWf_document_id() {
        return wf_document_id;
    }

    public void setWf_document_id(int wf_document_id) {
        // wf_document_id is an int, so it cannot be null; 0 is its value until it is set.
        int OldValue = this.wf_document_id;
        this.wf_document_id = wf_document_id;
        firePropertyChange("wf_document_id", OldValue, wf_document_id);
    }

    public int getForingsperiode() {
        return foringsperiode;
    }

    public void setForingsperiode(int foringsperiode) {
        int OldValue = this.foringsperiode;
        this.foringsperiode = foringsperiode;
        firePropertyChange("foringsperiode", OldValue, foringsperiode);
    }

    public Date getForingsdato() {
        return foringsdato;
    }

    public void setForingsdato(Date foringsdato) {
        Date OldValue = this.foringsdato;
        this.foringsdato = foringsdato;
        firePropertyChange("foringsdato", OldValue, foringsdato);
    }

    public Date getForfallsdato() {
        return forfallsdato;
    }

    public void setForfallsdato(Date forfallsdato) {
        // forfallsdato is stored apart from foringsdato and rentedato, so setting one date moves
        // none of the others.
        Date OldValue = this.forfallsdato;
        this.forfallsdato = forfallsdato;
        firePropertyChange("forfallsdato", OldValue, forfallsdato);
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        // kid is kept as a String, so leading zeros in the value survive.
        String OldValue = this.kid;
        this.kid = kid;
        firePropertyChange("kid", OldValue, kid);
    }

    public int getArt() {
        return art;
    }

    public void setArt(int art) {
        int OldValue = this.art;
        this.art = art;
        firePropertyChange("art", OldValue, art);
    }

    public String getLeverandornavn() {
        return leverandornavn;
    }

    public void setLeverandornavn(String leverandornavn) {
        // leverandornavn and kundenavn are separate String fields. Both can be set on one row,
        // because nothing here clears one when the other is set.
        String OldValue = this.leverandornavn;
        this.leverandornavn = leverandornavn;
        firePropertyChange("leverandornavn", OldValue, leverandornavn);
    }

    public BigDecimal getReklamasjon_belop() {
        return reklamasjon_belop;
    }

    public void setReklamasjon_belop(BigDecimal reklamasjon_belop) {
        BigDecimal OldValue = this.reklamasjon_belop;
        this.reklamasjon_belop = reklamasjon_belop;
        firePropertyChange("reklamasjon_belop", OldValue, reklamasjon_belop);
    }

    public String getReklamasjon_notat() {
        return reklamasjon_notat;
    }

    public void setReklamasjon_notat(String reklamasjon_notat) {
        // A null argument is stored and reported as the new value.
        String OldValue = this.reklamasjon_notat;
        this.reklamasjon_notat = reklamasjon_notat;
        firePropertyChange("reklamasjon_notat", OldValue, reklamasjon_notat);
    }

    public boolean getPrereg() {
        return prereg;
    }

    public void setPrereg(boolean prereg) {
        boolean OldValue = this.prereg;
        this.prereg = prereg;
        firePropertyChange("prereg", OldValue, prereg);
    }

    public Integer getReskontrotype() {
        return reskontrotype;
    }

    public void setReskontrotype(Integer reskontrotype) {
        // Null is allowed here; the first set on a fresh row reports null as the old value.
        Integer OldValue = this.reskontrotype;
        this.reskontrotype = reskontrotype;
        firePropertyChange("reskontrotype", OldValue, reskontrotype);
    }

    public String getKundenavn() {
        return kundenavn;
    }

    public void setKundenavn(String kundenavn) {
        String OldValue = this.kundenavn;
        this.kundenavn = kundenavn;
        firePropertyChange("kundenavn", OldValue, kundenavn);
    }

    public String getAvdeling() {
        return avdeling;
    }

    public void setAvdeling(String avdeling) {
        // avdeling, prosjekt, dimensjon1 and dimensjon2 are free Strings with no check against any
        // other table in this class.
        String OldValue = this.avdeling;
        this.avdeling = avdeling;
        firePropertyChange("avdeling", OldValue, avdeling);
    }

    public String getMotpostnr() {
        return motpostnr;
    }

    public void setMotpostnr(String motpostnr) {
        String OldValue = this.motpostnr;
        this.motpostnr = motpostnr;
        firePropertyChange("motpostnr", OldValue, motpostnr);
    }

    public BigDecimal getValutabelop() {
        return valutabelop;
    }

    public void setValutabelop(BigDecimal valutabelop) {
        // valutabelop and belop are kept side by side, and changing one leaves the other
        // unchanged.
        BigDecimal OldValue = this.valutabelop;
        this.valutabelop = valutabelop;
        firePropertyChange("valutabelop", OldValue, valutabelop);
    }

    public int getPurreantgebyr() {
        return purreantgebyr;
    }

    public void setPurreantgebyr(int purreantgebyr) {
        int OldValue = this.purreantgebyr;
        this.purreantgebyr = purreantgebyr;
        firePropertyChange("purreantgebyr", OldValue, purreantgebyr);
    }

    public int getAntallpurret() {
        return antallpurret;
    }

    public void setAntallpurret(int antallpurret) {
        // antallpurret is an int counter set from outside; no setter here increments it.
        int OldValue = this.antallpurret;
        this.antallpurret = antallpurret;
        firePropertyChange("antallpurret", OldValue, antallpurret);
    }

    public boolean getRemittert() {
        return remittert;
    }

    public void setRemittert(boolean remittert) {
        // remittert and sperreremiter are separate booleans, and setting one never changes the
        // other.
        boolean OldValue = this.remittert;
        this.remittert = remittert;
        firePropertyChange("remittert", OldValue, remittert);
    }

    public boolean getSperreremiter() {
        return sperreremiter;
    }

    public void setSperreremiter(boolean sperreremiter) {
        boolean OldValue = this.sperreremiter;
        this.sperreremiter = sperreremiter;
        firePropertyChange("sperreremiter", OldValue, sperreremiter);
    }

    public int getBankkonto_leverandor_id() {
        return bankkonto_leverandor_id;
    }

    public void setBankkonto_leverandor_id(int bankkonto_leverandor_id) {
        int OldValue = this.bankkonto_leverandor_id;
        this.bankkonto_leverandor_id = bankkonto_leverandor_id;
        firePropertyChange("bankkonto_leverandor_id", OldValue, bankkonto_leverandor_id);
    }

    public String getBban_iban() {
        return bban_iban;
    }

    public void setBban_iban(String bban_iban) {
        // bban_iban is stored as given, with no format check.
        String OldValue = this.bban_iban;
        this.bban_iban = bban_iban;
        firePropertyChange("bban_iban", OldValue, bban_iban);
    }

    public int getForing() {
        return foring;
    }

    public void setForing(int foring) {
        int OldValue = this.foring;
        this.foring = foring;
        firePropertyChange("foring", OldValue, foring);
    }

    public String getTekst() {
        return tekst;
    }

    public void setTekst(String tekst) {
        String OldValue = this.tekst;
        this.tekst = tekst;
        firePropertyChange("tekst", OldValue, tekst);
    }

    public int getKontoid() {
        return kontoid;
    }

    public void setKontoid(int kontoid) {
        // kontoid is an int starting at 0, so a fresh row reports 0 until it is set.
        int OldValue = this.kontoid;
        this.kontoid = kontoid;
        firePropertyChange("kontoid", OldValue, kontoid);
    }

    public String getValutakode() {
        return valutakode;
    }

    public void setValutakode(String valutakode) {
        String OldValue = this.valutakode;
        this.valutakode = valutakode;
        firePropertyChange("valutakode", OldValue, valutakode);
    }

    public BigDecimal getValutakurs() {
        return valutakurs;
    }

    public void setValutakurs(BigDecimal valutakurs) {
        BigDecimal OldValue = this.valutakurs;
        this.valutakurs = valutakurs;
        firePropertyChange("valutakurs", OldValue, valutakurs);
    }

    public boolean getValutaenhettype() {
        return valutaenhettype;
    }

    public void setValutaenhettype(boolean valutaenhettype) {
        // This boolean is independent of valutakode and valutakurs; each is set and reported on
        // its own.
        boolean OldValue = this.valutaenhettype;
        this.valutaenhettype = valutaenhettype;
        firePropertyChange("valutaenhettype", OldValue, valutaenhettype);
    }

    public String getProsjekt() {
        return prosjekt;
    }

    public void setProsjekt(String prosjekt) {
        String OldValue = this.prosjekt;
        this.prosjekt = prosjekt;
        firePropertyChange("prosjekt", OldValue, prosjekt);
    }

    public String getDimensjon1() {
        return dimensjon1;
    }

    public void setDimensjon1(String dimensjon1) {
        String OldValue = this.dimensjon1;
        this.dimensjon1 = dimensjon1;
        firePropertyChange("dimensjon1", OldValue, dimensjon1);
    }

    public String getDimensjon2() {
        return dimensjon2;
    }

    public void setDimensjon2(String dimensjon2) {
        String OldValue = this.dimensjon2;
        this.dimensjon2 = dimensjon2;
        firePropertyChange("dimensjon2", OldValue, dimensjon2);
    }

    public BigDecimal getKreditbelop() {
        return kreditbelop;
    }

    public void setKreditbelop(BigDecimal kreditbelop) {
        BigDecimal OldValue = this.kreditbelop;
        this.kreditbelop = kreditbelop;
        firePropertyChange("kreditbelop", OldValue, kreditbelop);
    }

    public BigDecimal getDebetbelop() {
        return debetbelop;
    }

    public void setDebetbelop(BigDecimal debetbelop) {
        BigDecimal OldValue = this.debetbelop;
        this.debetbelop = debetbelop;
        firePropertyChange("debetbelop", OldValue, debetbelop);
    }

    public BigDecimal getMengde() {
        return mengde;
    }

    public void setMengde(BigDecimal mengde) {
        // mengde starts at ZERO, and a null argument replaces it and is reported as the new value.
        BigDecimal OldValue = this.mengde;
        this.mengde = mengde;
        firePropertyChange("mengde", OldValue, mengde);
    }

    public Date getRentedato() {
        return rentedato;
    }

    public void setRentedato(Date rentedato) {
        Date OldValue = this.rentedato;
        this.rentedato = rentedato;
        firePropertyChange("rentedato", OldValue, rentedato);
    }

    public BigDecimal getKontantrabattpros() {
        return kontantrabattpros;
    }

    public void setKontantrabattpros(BigDecimal kontantrabattpros) {
        // The percent and the amount are separate fields; setting kontantrabattpros does not
        // update kontanrabbatbelop or kontantrabatt_grl.
        BigDecimal OldValue = this.kontantrabattpros;
        this.kontantrabattpros = kontantrabattpros;
        firePropertyChange("kontantrabattpros", OldValue, kontantrabattpros);
    }

    public BigDecimal getKontanrabbatbelop() {
        return kontanrabbatbelop;
    }

    public void setKontanrabbatbelop(BigDecimal kontanrabbatbelop) {
        BigDecimal OldValue = this.kontanrabbatbelop;
        this.kontanrabbatbelop = kontanrabbatbelop;
        firePropertyChange("kontanrabbatbelop", OldValue, kontanrabbatbelop);
    }

    public Date getKontantrabattdato() {
        return kontantrabattdato;
    }

    public void setKontantrabattdato(Date kontantrabattdato) {
        // kontantrabattdato starts as null, so the event reports null as the old value on the
        // first set.
        Date OldValue = this.kontantrabattdato;
        this.kontantrabattdato = kontantrabattdato;
        firePropertyChange("kontantrabattdato", OldValue, kontantrabattdato);
    }

    public int getFakturajournalnr() {
        return fakturajournalnr;
    }

    public void setFakturajournalnr(int fakturajournalnr) {
        int OldValue = this.fakturajournalnr;
        this.fakturajournalnr = fakturajournalnr;
        firePropertyChange("fakturajournalnr", OldValue, fakturajournalnr);
    }

    public BigDecimal getPurrebelop() {
        return purrebelop;
    }

    public void setPurrebelop(BigDecimal purrebelop) {
        BigDecimal OldValue = this.purrebelop;
        this.purrebelop = purrebelop;
        firePropertyChange("purrebelop", OldValue, purrebelop);
    }

    public boolean getRenteberegnet() {
        return renteberegnet;
    }

    public void setRenteberegnet(boolean renteberegnet) {
        // renteberegnet, sperrerente, rentehodeid and rentejournalnr are separate fields, and
        // setting one leaves the others as they were.
        boolean OldValue = this.renteberegnet;
        this.renteberegnet = renteberegnet;
        firePropertyChange("renteberegnet", OldValue, renteberegnet);
    }

    public int getRentehodeid() {
        return rentehodeid;
    }

    public void setRentehodeid(int rentehodeid) {
        int OldValue = this.rentehodeid;
        this.rentehodeid = rentehodeid;
        firePropertyChange("rentehodeid", OldValue, rentehodeid);
    }

    public int getRentejournalnr() {
        return rentejournalnr;
    }

    public void setRentejournalnr(int rentejournalnr) {
        int OldValue = this.rentejournalnr;
        this.rentejournalnr = rentejournalnr;
        firePropertyChange("rentejournalnr", OldValue, rentejournalnr);
    }

    public int getStathodeid() {
        return stathodeid;
    }

    public void setStathodeid(int stathodeid) {
        int OldValue = this.stathodeid;
        this.stathodeid = stathodeid;
        firePropertyChange("stathodeid", OldValue, stathodeid);
    }

    public boolean getSperrerente() {
        return sperrerente;
    }

    public void setSperrerente(boolean sperrerente) {
        boolean OldValue = this.sperrerente;
        this.sperrerente = sperrerente;
        firePropertyChange("sperrerente", OldValue, sperrerente);
    }

    public String getGroupuuid() {
        return groupuuid;
    }

    public void setGroupuuid(String groupuuid) {
        // groupuuid is a plain String, and no format is checked before it is stored.
        String OldValue = this.groupuuid;
        this.groupuuid = groupuuid;
        firePropertyChange("groupuuid", OldValue, groupuuid);
    }

    public Integer getExternal_id() {
        return external_id;
    }

    public void setExternal_id(Integer external_id) {
        // Accepts null, which returns the field to its starting state; the event then reports the
        // old Integer and null.
        Integer OldValue = this.external_id;
        this.external_id = external_id;
        firePropertyChange("external_id", OldValue, external_id);
    }

    public BigDecimal getKontantrabatt_grl() {
        return kontantrabatt_grl;
    }

    public void setKontantrabatt_grl(BigDecimal kontantrabatt_grl) {
        BigDecimal OldValue = this.kontantrabatt_grl;
        this.kontantrabatt_grl = kontantrabatt_grl;
        firePropertyChange("kontantrabatt_grl", OldValue, kontantrabatt_grl);
    }

    public String getAttestert_av() {
        return attestert_av;
    }

    public void setAttestert_av(String attestert_av) {
        // attestert_av is a String that starts as null, and setting it fires like any other
        // column.
        String OldValue = this.attestert_av;
        this.attestert_av = attestert_av;
        firePropertyChange("attestert_av", OldValue, attestert_av);
    }

    public BigDecimal getSaldo() {
        return saldo;
    }

    public void setSaldo(BigDecimal saldo) {
        // The stored saldo is whatever was last passed here; for example,
        // setSaldo(BigDecimal.ZERO) on a fresh row hands ZERO to firePropertyChange as both the
        // old and the new value.
        BigDecimal OldValue = this.saldo;
        this.saldo = saldo;
        firePropertyChange("saldo", OldValue, saldo);
    }
}
