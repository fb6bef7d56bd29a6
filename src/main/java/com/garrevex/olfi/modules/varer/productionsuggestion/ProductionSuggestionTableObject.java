/*
 * Plain mutable bean holding the values of one suggestion table row, with product and storage
 * fields alongside a group of raw material fields. Every field has a public getter and a setter
 * that stores the argument as given, with no checks, derived values or change events. BigDecimal
 * fields start at zero and two raw material strings start empty, so their getters return non-null
 * values until a setter is given null.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Two of its field names, rawMaterial_antall_Behov_PAK and rawMaterial_antall_Disponibelt_PAK,
 * match ignoring case the column names that GarrevexTreeTableMainImplementation.setSummaryColumns
 * looks for.
 */
public class ProductionSuggestionTableObject {

	/**
	 * Starts null like the other String fields without an initializer; no getter here substitutes
	 * a default.
	 */
	private String vareid;
	private String vareNavn;
	/**
	 * Set on its own; nothing here derives it from vareid and vareNavn or updates it when they
	 * change.
	 */
	private String vareIdAndName;
	private String enhetId;
	private String prod_sted_vare;
	/**
	 * Zero rather than null, so callers may call BigDecimal methods on the getter result of a new
	 * object.
	 */
	private BigDecimal antall_lastYearSold = BigDecimal.ZERO;

	
	/**
	 * A primitive int, so an unset value reads as 0, not null, unlike the String ids.
	 */
	private int lagerid;
	private String lagerNavn;
	/**
	 * Like vareIdAndName, kept separately from lagerid and lagerNavn; the two can drift apart if
	 * only one is set.
	 */
	private String lagerIdAndName;
	private BigDecimal antall_LagerResNotAcceptedOrder = BigDecimal.ZERO;
	private BigDecimal antall_Lager = BigDecimal.ZERO;
	private BigDecimal antall_LagerReservertOrder = BigDecimal.ZERO;
	private BigDecimal antall_LagerLedig = BigDecimal.ZERO;
	private BigDecimal antall_LagerDisponibelt = BigDecimal.ZERO;
	private BigDecimal antall_Ordre_reservert_tildato = BigDecimal.ZERO;
	private BigDecimal antall_Ordre_ikke_reservert_tildato_PAK = BigDecimal.ZERO;
	private BigDecimal antall_Ordre_til_produksjon = BigDecimal.ZERO;
	/**
	 * The only Date field; it has no initializer and stays null until set.
	 */
	private Date order_produksjonsdato;
	/**
	 * min_Bestilling and max_Bestilling are separate values; no setter checks that one is not
	 * above the other.
	 */
	private BigDecimal min_Bestilling = BigDecimal.ZERO;
	private BigDecimal max_Bestilling = BigDecimal.ZERO;
	private BigDecimal bestill_antall = BigDecimal.ZERO;
	/**
	 * Nothing here computes this from the order or stock fields above; it changes only through its
	 * setter.
	 */
	private BigDecimal antall_Til_produksjon = BigDecimal.ZERO;

	
	//Row for Raw Materal
	private String rawMaterial_Vareid;
	private String rawMaterial_Varenavn;
	/**
	 * Initialized to an empty string, unlike rawMaterial_Vareid and rawMaterial_Varenavn, which
	 * start null.
	 */
	private String rawMaterial_begrenseEnhet = "";
	private String rawMaterial_prod_sted = "";
	
	/**
	 * The LM and PAK variants of each quantity are independent fields; setting one does not change
	 * the other.
	 */
	private BigDecimal rawMaterial_antall_Behov_LM = BigDecimal.ZERO;
	private BigDecimal rawMaterial_antall_Behov_PAK = BigDecimal.ZERO;
	private BigDecimal rawMaterial_antall_Disponibelt_LM = BigDecimal.ZERO;
	private BigDecimal rawMaterial_antall_Disponibelt_PAK = BigDecimal.ZERO;					
	/**
	 * Zero by default like every BigDecimal field here; no code in this class ties it to the raw
	 * material quantities.
	 */
	private BigDecimal antall_Mulig_Produksjon = BigDecimal.ZERO;
	private BigDecimal antall_Rest_Produksjon = BigDecimal.ZERO;
	
	
	public String getVareid() {
		return vareid;
	}
	public void setVareid(String vareid) {
		this.vareid = vareid;
	}
	public String getVareNavn() {
		return vareNavn;
	}
	public void setVareNavn(String vareNavn) {
		this.vareNavn = vareNavn;
	}
	
	/**
	 * getEnhetId and setEnhetId sit apart in the class but read and write the same field.
	 */
	public String getEnhetId() {
		return enhetId;
	}
	
	public String getVareIdAndName() {
		return vareIdAndName;
	}
	public void setVareIdAndName(String vareIdAndName) {
		this.vareIdAndName = vareIdAndName;
	}
	public String getProd_sted_vare() {
		return prod_sted_vare;
	}
	public void setProd_sted_vare(String prod_sted_vare) {
		this.prod_sted_vare = prod_sted_vare;
	}
	public BigDecimal getAntall_lastYearSold() {
		return antall_lastYearSold;
	}
	/**
	 * Accepts null; after that the getter returns null instead of the zero default.
	 */
	public void setAntall_lastYearSold(BigDecimal antall_lastYearSold) {
		this.antall_lastYearSold = antall_lastYearSold;
	}
	public int getLagerid() {
		return lagerid;
	}
	/**
	 * Any int is accepted, including zero and negatives.
	 */
	public void setLagerid(int lagerid) {
		this.lagerid = lagerid;
	}
	public String getLagerNavn() {
		return lagerNavn;
	}
	public void setLagerNavn(String lagerNavn) {
		this.lagerNavn = lagerNavn;
	}
	public String getLagerIdAndName() {
		return lagerIdAndName;
	}
	public void setLagerIdAndName(String lagerIdAndName) {
		this.lagerIdAndName = lagerIdAndName;
	}
	public BigDecimal getAntall_Ordre_reservert_tildato() {
		return antall_Ordre_reservert_tildato;
	}
	public void setAntall_Ordre_reservert_tildato(
			BigDecimal antall_Ordre_reservert_tildato) {
		this.antall_Ordre_reservert_tildato = antall_Ordre_reservert_tildato;
	}
	public BigDecimal getAntall_Ordre_ikke_reservert_tildato_PAK() {
		return antall_Ordre_ikke_reservert_tildato_PAK;
	}
	public void setAntall_Ordre_ikke_reservert_tildato_PAK(
			BigDecimal antall_Ordre_ikke_reservert_tildato_PAK) {
		this.antall_Ordre_ikke_reservert_tildato_PAK = antall_Ordre_ikke_reservert_tildato_PAK;
	}
	public BigDecimal getAntall_Ordre_til_produksjon() {
		return antall_Ordre_til_produksjon;
	}
	public void setAntall_Ordre_til_produksjon(
			BigDecimal antall_Ordre_til_produksjon) {
		this.antall_Ordre_til_produksjon = antall_Ordre_til_produksjon;
	}
	public void setEnhetId(String enhetId) {
		this.enhetId = enhetId;
	}	
	public BigDecimal getAntall_Lager() {
		return antall_Lager;
	}
	public void setAntall_Lager(BigDecimal antall_Lager) {
		this.antall_Lager = antall_Lager;
	}
	public BigDecimal getAntall_LagerResNotAcceptedOrder() {
		return antall_LagerResNotAcceptedOrder;
	}
	public void setAntall_LagerResNotAcceptedOrder(
			BigDecimal antall_LagerResNotAcceptedOrder) {
		this.antall_LagerResNotAcceptedOrder = antall_LagerResNotAcceptedOrder;
	}
	public BigDecimal getAntall_LagerReservertOrder() {
		return antall_LagerReservertOrder;
	}
	public void setAntall_LagerReservertOrder(BigDecimal antall_LagerReservertOrder) {
		this.antall_LagerReservertOrder = antall_LagerReservertOrder;
	}
	public BigDecimal getAntall_LagerLedig() {
		return antall_LagerLedig;
	}
	public void setAntall_LagerLedig(BigDecimal antall_LagerLedig) {
		this.antall_LagerLedig = antall_LagerLedig;
	}
	public BigDecimal getAntall_LagerDisponibelt() {
		return antall_LagerDisponibelt;
	}
	public void setAntall_LagerDisponibelt(BigDecimal antall_LagerDisponibelt) {
		this.antall_LagerDisponibelt = antall_LagerDisponibelt;
	}
	/**
	 * Returns the stored Date reference itself, so a caller changing it changes this object's
	 * value.
	 */
	public Date getOrder_produksjonsdato() {
		return order_produksjonsdato;
	}
	public void setOrder_produksjonsdato(Date order_produksjonsdato) {
		// Stores the caller's Date reference without copying.
		this.order_produksjonsdato = order_produksjonsdato;
	}	
	public BigDecimal getAntall_Til_produksjon() {
		return antall_Til_produksjon;
	}
	public void setAntall_Til_produksjon(BigDecimal antall_Til_produksjon) {
		this.antall_Til_produksjon = antall_Til_produksjon;
	}
	public BigDecimal getMin_Bestilling() {
		return min_Bestilling;
	}
	public void setMin_Bestilling(BigDecimal min_Bestilling) {
		this.min_Bestilling = min_Bestilling;
	}
	public BigDecimal getMax_Bestilling() {
		return max_Bestilling;
	}
	public void setMax_Bestilling(BigDecimal max_Bestilling) {
		this.max_Bestilling = max_Bestilling;
	}
	public BigDecimal getBestill_antall() {
		return bestill_antall;
	}
	public void setBestill_antall(BigDecimal bestill_antall) {
		this.bestill_antall = bestill_antall;
	}
	public String getRawMaterial_Vareid() {
		return rawMaterial_Vareid;
	}
	public void setRawMaterial_Vareid(String rawMaterial_Vareid) {
		this.rawMaterial_Vareid = rawMaterial_Vareid;
	}
	public String getRawMaterial_Varenavn() {
		return rawMaterial_Varenavn;
	}
	public void setRawMaterial_Varenavn(String rawMaterial_Varenavn) {
		this.rawMaterial_Varenavn = rawMaterial_Varenavn;
	}
	public String getRawMaterial_begrenseEnhet() {
		return rawMaterial_begrenseEnhet;
	}
	public void setRawMaterial_begrenseEnhet(String rawMaterial_begrenseEnhet) {
		this.rawMaterial_begrenseEnhet = rawMaterial_begrenseEnhet;
	}
	public String getRawMaterial_prod_sted() {
		return rawMaterial_prod_sted;
	}
	public void setRawMaterial_prod_sted(String rawMaterial_prod_sted) {
		this.rawMaterial_prod_sted = rawMaterial_prod_sted;
	}
	public BigDecimal getRawMaterial_antall_Behov_LM() {
		return rawMaterial_antall_Behov_LM;
	}
	public void setRawMaterial_antall_Behov_LM(BigDecimal rawMaterial_antall_Behov_LM) {
		this.rawMaterial_antall_Behov_LM = rawMaterial_antall_Behov_LM;
	}
	public BigDecimal getRawMaterial_antall_Behov_PAK() {
		return rawMaterial_antall_Behov_PAK;
	}
	public void setRawMaterial_antall_Behov_PAK(BigDecimal rawMaterial_antall_Behov_PAK) {
		this.rawMaterial_antall_Behov_PAK = rawMaterial_antall_Behov_PAK;
	}
	public BigDecimal getRawMaterial_antall_Disponibelt_LM() {
		return rawMaterial_antall_Disponibelt_LM;
	}
	public void setRawMaterial_antall_Disponibelt_LM(
			BigDecimal rawMaterial_antall_Disponibelt_LM) {
		this.rawMaterial_antall_Disponibelt_LM = rawMaterial_antall_Disponibelt_LM;
	}
	public BigDecimal getRawMaterial_antall_Disponibelt_PAK() {
		// BigDecimal is immutable, so returning the stored reference exposes no state to change.
		return rawMaterial_antall_Disponibelt_PAK;
	}
	public void setRawMaterial_antall_Disponibelt_PAK(
			BigDecimal rawMaterial_antall_Disponibelt_PAK) {
		this.rawMaterial_antall_Disponibelt_PAK = rawMaterial_antall_Disponibelt_PAK;
	}
	public BigDecimal getAntall_Mulig_Produksjon() {
		return antall_Mulig_Produksjon;
	}
	public void setAntall_Mulig_Produksjon(BigDecimal antall_Mulig_Produksjon) {
		this.antall_Mulig_Produksjon = antall_Mulig_Produksjon;
	}
	public BigDecimal getAntall_Rest_Produksjon() {
		return antall_Rest_Produksjon;
	}
	public void setAntall_Rest_Produksjon(BigDecimal antall_Rest_Produksjon) {
		// Like every setter here it only assigns the field; unlike ProductionMaterialRow, this
		// class has no listener support.
		this.antall_Rest_Produksjon = antall_Rest_Produksjon;
	}
}
