/*
 * Plain data holder for one journal line of a Multicase import, with no logic beyond getters and
 * setters. The archive view builds lists of it by deserializing XML stored in the CMS, and
 * MulticaseImporter's readFile returns them as an array.
 */
package com.garrevex.olfi.modules.imports.multicase;

import java.math.BigDecimal;
import java.util.Date;

public class MulticaseFakturaJournalLineWrapper{

	/**
	 * Both dates start as the moment the wrapper is created rather than null, so a line whose
	 * source gives no date still carries the creation time.
	 */
	private Date fakturaDato = new Date();
	private Date forfallsDato = new Date();
	/**
	 * Numeric fields default to 0; fraktid has no initializer and gets Java's default of 0 too.
	 */
	private int konto = 0;
    private int periode=0;
    private int momskode = 0;
    private int fraktid;
    
	/**
	 * Every text field and belop start as null and stay null until set, so readers must handle
	 * null.
	 */
	private String refNr = null;
	private String betalingsbet = null;
	private String fraktidnavn = null;
    private String motPost=null;
    private String kid=null;
    private String tekst=null;
    private String navn=null;
    private String addresse=null;
    private String addresse2=null;
    private String postnr=null;
    private String poststed=null;
    private String art=null;
    private BigDecimal belop=null;
	
    
	public String getFraktidnavn() {
		return fraktidnavn;
	}
	public void setFraktidnavn(String fraktidnavn) {
		this.fraktidnavn = fraktidnavn;
	}
	public String getBetalingsbet() {
		return betalingsbet;
	}
	public void setBetalingsbet(String betalingsbet) {
		this.betalingsbet = betalingsbet;
	}
	public int getFraktid() {
		return fraktid;
	}
	public void setFraktid(int fraktid) {
		this.fraktid = fraktid;
	}
	public String getAddresse() {
		return addresse;
	}
	public String getAddresse2() {
		return addresse2;
	}
	public void setAddresse2(String addresse2) {
		this.addresse2 = addresse2;
	}
	public void setAddresse(String addresse) {
		this.addresse = addresse;
	}
	public String getArt() {
		return art;
	}
	public void setArt(String art) {
		this.art = art;
	}
	/**
	 * belop keeps the exact scale and decimal value it was given; null means it was never set.
	 */
	public BigDecimal getBelop() {
		return belop;
	}
	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}
	/**
	 * Returns the stored Date itself, so calling setTime on the result also changes this line.
	 */
	public Date getFakturaDato() {
		return fakturaDato;
	}
	/**
	 * Stores the given reference as is; null is accepted and replaces the default date.
	 */
	public void setFakturaDato(Date fakturaDato) {
		this.fakturaDato = fakturaDato;
	}
	public Date getForfallsDato() {
		return forfallsDato;
	}
	public void setForfallsDato(Date forfallsDato) {
		this.forfallsDato = forfallsDato;
	}
	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
	}
	public int getKonto() {
		return konto;
	}
	public void setKonto(int konto) {
		this.konto = konto;
	}
	public int getMomskode() {
		return momskode;
	}
	public void setMomskode(int momskode) {
		this.momskode = momskode;
	}
	public String getMotPost() {
		return motPost;
	}
	public void setMotPost(String motPost) {
		this.motPost = motPost;
	}
	public String getNavn() {
		return navn;
	}
	public void setNavn(String navn) {
		this.navn = navn;
	}
	public int getPeriode() {
		return periode;
	}
	public void setPeriode(int periode) {
		this.periode = periode;
	}
	public String getPostnr() {
		return postnr;
	}
	public void setPostnr(String postnr) {
		this.postnr = postnr;
	}
	public String getPoststed() {
		return poststed;
	}
	public void setPoststed(String poststed) {
		this.poststed = poststed;
	}
	public String getRefNr() {
		return refNr;
	}
	public void setRefNr(String refNr) {
		this.refNr = refNr;
	}
	public String getTekst() {
		return tekst;
	}
	public void setTekst(String tekst) {
		this.tekst = tekst;
	}
	
	
}
