/*
 * Holds one invoice record as twenty-three mutable fields, each with its own getter and setter.
 * Dates use java.util.Date and money amounts use BigDecimal. No field is derived from another:
 * each sum, VAT value and remainder holds only what was passed to its setter, and nothing checks
 * that the amounts agree.
 */
package com.garrevex.olfi.modules.imports.kk;

import java.math.BigDecimal;
import java.util.Date;

public class InvoiceObject {

	/**
	 * fakturaNr and kundenr are ints, so each reads 0 until it is set. ordreNr and kid are
	 * Strings, so any leading zeros in them are kept.
	 */
	private int fakturaNr;
	private String ordreNr;
	private String vaarRef;
	/**
	 * The Date setters store the reference they receive, and the getters hand back that same
	 * object. A caller that changes a returned Date also changes this invoice's value.
	 */
	private Date fakturadato;
	private Date betfrist;
	private int kundenr;
	private String kundeAvd;
	private String kunderef;
	private Date ordredato;
	private String bestillingstype;
	private BigDecimal fastpris;
	private BigDecimal veriTimeLst;
	private BigDecimal veriKappListe;
	private BigDecimal veriExtOrdre;
	private BigDecimal tidligereFakturert;
	private BigDecimal sumEksMva;
	/**
	 * The field name starts with a capital letter, unlike the others, and its getter and setter
	 * use the same spelling.
	 */
	private BigDecimal FMva;
	private BigDecimal moms;
	/**
	 * BigDecimal.equals also compares scale, so 100.0 and 100.00 are not equal under equals. Use
	 * compareTo, which returns 0 for these two, when matching amounts.
	 */
	private BigDecimal sum;
	private BigDecimal totalOrdreVerdi;
	private BigDecimal restveriForBet;
	private BigDecimal restveriEtterBet;
	private String kid;
	
	public BigDecimal getFMva() {
		return FMva;
	}
	/**
	 * The parameter fMva differs from the field FMva only by case. The bare assignment therefore
	 * reaches the field without needing "this.".
	 */
	public void setFMva(BigDecimal fMva) {
		FMva = fMva;
	}
	public String getBestillingstype() {
		return bestillingstype;
	}
	public void setBestillingstype(String bestillingstype) {
		this.bestillingstype = bestillingstype;
	}
	public Date getBetfrist() {
		return betfrist;
	}
	public void setBetfrist(Date betfrist) {
		this.betfrist = betfrist;
	}
	public int getFakturaNr() {
		return fakturaNr;
	}
	public void setFakturaNr(int fakturaNr) {
		this.fakturaNr = fakturaNr;
	}
	public Date getFakturadato() {
		return fakturadato;
	}
	public void setFakturadato(Date fakturadato) {
		this.fakturadato = fakturadato;
	}
	public BigDecimal getFastpris() {
		return fastpris;
	}
	public void setFastpris(BigDecimal fastpris) {
		this.fastpris = fastpris;
	}
	public String getKid() {
		return kid;
	}
	public void setKid(String kid) {
		this.kid = kid;
	}
	public String getKundeAvd() {
		return kundeAvd;
	}
	public void setKundeAvd(String kundeAvd) {
		this.kundeAvd = kundeAvd;
	}
	public int getKundenr() {
		return kundenr;
	}
	public void setKundenr(int kundenr) {
		this.kundenr = kundenr;
	}
	public String getKunderef() {
		return kunderef;
	}
	public void setKunderef(String kunderef) {
		this.kunderef = kunderef;
	}
	public BigDecimal getMoms() {
		return moms;
	}
	public void setMoms(BigDecimal moms) {
		this.moms = moms;
	}
	public String getOrdreNr() {
		return ordreNr;
	}
	public void setOrdreNr(String ordreNr) {
		this.ordreNr = ordreNr;
	}
	public Date getOrdredato() {
		return ordredato;
	}
	public void setOrdredato(Date ordredato) {
		this.ordredato = ordredato;
	}
	public BigDecimal getRestveriEtterBet() {
		return restveriEtterBet;
	}
	public void setRestveriEtterBet(BigDecimal restveriEtterBet) {
		this.restveriEtterBet = restveriEtterBet;
	}
	public BigDecimal getRestveriForBet() {
		return restveriForBet;
	}
	public void setRestveriForBet(BigDecimal restveriForBet) {
		this.restveriForBet = restveriForBet;
	}
	public BigDecimal getSum() {
		return sum;
	}
	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
	public BigDecimal getSumEksMva() {
		return sumEksMva;
	}
	public void setSumEksMva(BigDecimal sumEksMva) {
		this.sumEksMva = sumEksMva;
	}
	public BigDecimal getTidligereFakturert() {
		return tidligereFakturert;
	}
	public void setTidligereFakturert(BigDecimal tidligereFakturert) {
		this.tidligereFakturert = tidligereFakturert;
	}
	public BigDecimal getTotalOrdreVerdi() {
		return totalOrdreVerdi;
	}
	public void setTotalOrdreVerdi(BigDecimal totalOrdreVerdi) {
		this.totalOrdreVerdi = totalOrdreVerdi;
	}
	public String getVaarRef() {
		return vaarRef;
	}
	public void setVaarRef(String vaarRef) {
		this.vaarRef = vaarRef;
	}
	public BigDecimal getVeriExtOrdre() {
		return veriExtOrdre;
	}
	public void setVeriExtOrdre(BigDecimal veriExtOrdre) {
		this.veriExtOrdre = veriExtOrdre;
	}
	public BigDecimal getVeriKappListe() {
		return veriKappListe;
	}
	public void setVeriKappListe(BigDecimal veriKappListe) {
		this.veriKappListe = veriKappListe;
	}
	public BigDecimal getVeriTimeLst() {
		return veriTimeLst;
	}
	public void setVeriTimeLst(BigDecimal veriTimeLst) {
		this.veriTimeLst = veriTimeLst;
	}
	
	
}
