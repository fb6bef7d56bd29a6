/*
 * Holds the state of one production run as plain fields with getters and setters, with no logic or
 * database access of its own. Each getter hands back the very object it holds, and each setter
 * keeps the caller's reference, so later changes to a list made through either side are shared.
 * Every field starts empty, zero or null until a setter replaces it.
 */
package com.garrevex.olfi.modules.varer.production;

import com.garrevex.dataObjects.hovedbokjournalObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProductionDao {
	
	/**
	 * Null until set, as are prodoppskrift, restLinje and utloopsdato.
	 */
	private linjeObject prodlinje = null;
	/**
	 * Starts as an empty list, like the other typed lists below, so these getters return a list
	 * unless a setter has stored null.
	 */
	private List<linjeObject> components = new ArrayList<linjeObject>();
	private produksjonObject prodoppskrift = null;
	private List<produksjonlinjeObject> linesForProduction = new ArrayList<produksjonlinjeObject>();
	private List<produksjontimerObject> hoursForProduction = new ArrayList<produksjontimerObject>();
	private List<produksjonanleggObject> assetsForProduction = new ArrayList<produksjonanleggObject>();
	private List<hovedbokjournalObject> beholdingsendringer = new ArrayList<hovedbokjournalObject>();
	/**
	 * kostpris and rest both start at BigDecimal.ZERO rather than null, so callers can add to them
	 * without a null check.
	 */
	private BigDecimal kostpris = BigDecimal.ZERO;
	private BigDecimal rest = BigDecimal.ZERO;
	private linjeObject restLinje = null;
	/**
	 * Raw and not initialised, so getSerienumre returns null until setSerienumre is called.
	 */
	private List serienumre;
	private Date utloopsdato = null;
	
	public BigDecimal getRest() {
		return rest;
	}
	
	public void setRest(BigDecimal rest) {
		this.rest = rest;
	}

	public linjeObject getRestLinje() {
		return restLinje;
	}

	public void setRestLinje(linjeObject restLinje) {
		this.restLinje = restLinje;
	}

	public List<hovedbokjournalObject> getBeholdingsendringer() {
		return beholdingsendringer;
	}

	public void setBeholdingsendringer(List<hovedbokjournalObject> beholdingsendringer) {
		this.beholdingsendringer = beholdingsendringer;
	}

	public BigDecimal getKostpris() {
		return kostpris;
	}


	public void setKostpris(BigDecimal kostpris) {
		this.kostpris = kostpris;
	}

	public linjeObject getProdlinje() {
		return prodlinje;
	}

	public void setProdlinje(linjeObject prodlinje) {
		this.prodlinje = prodlinje;
	}

	public List<linjeObject> getComponents() {
		return components;
	}

	public void setComponents(List<linjeObject> components) {
		this.components = components;
	}

	public produksjonObject getProdoppskrift() {
		return prodoppskrift;
	}

	public void setProdoppskrift(produksjonObject prodoppskrift) {
		this.prodoppskrift = prodoppskrift;
	}

	public List<produksjonlinjeObject> getLinesForProduction() {
		return linesForProduction;
	}

	public void setLinesForProduction(
			List<produksjonlinjeObject> linesForProduction) {
		this.linesForProduction = linesForProduction;
	}

	public List<produksjontimerObject> getHoursForProduction() {
		return hoursForProduction;
	}

	public void setHoursForProduction(List<produksjontimerObject> hoursForProduction) {
		this.hoursForProduction = hoursForProduction;
	}
	
	
	public List<produksjonanleggObject> getAssetsForProduction() {
		return assetsForProduction;
	}

	public void setAssetsForProduction(List<produksjonanleggObject> assetsForProduction) {
		this.assetsForProduction = assetsForProduction;
	}

	public List getSerienumre() {
		return serienumre;
	}

	public void setSerienumre(List serienumre) {
		this.serienumre = serienumre;
	}

	public Date getUtloopsdato() {
		return utloopsdato;
	}

	public void setUtloopsdato(Date utloopsdato) {
		this.utloopsdato = utloopsdato;
	}
	
	
	
	

}
