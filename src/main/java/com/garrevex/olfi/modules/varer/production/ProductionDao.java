/*
 * A plain mutable holder for one production run, passed between production steps. It carries the
 * produced line and its component lines, the recipe with its lines, hours and assets, the stock
 * changes, the cost price, a remainder amount with its line, serial numbers, expiry date and
 * batch. It has no behaviour. Getters return the stored lists themselves, so callers can add to
 * them in place. Setters replace references without copying.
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
	 * The line for the produced item. The test reloads the run by this line's linjeid.
	 */
	private linjeObject prodlinje = null;
	/**
	 * The list fields start as empty lists, so their getters return non-null until a setter is
	 * given null.
	 */
	private List<linjeObject> components = new ArrayList<linjeObject>();
	private produksjonObject prodoppskrift = null;
	private List<produksjonlinjeObject> linesForProduction = new ArrayList<produksjonlinjeObject>();
	private List<produksjontimerObject> hoursForProduction = new ArrayList<produksjontimerObject>();
	private List<produksjonanleggObject> assetsForProduction = new ArrayList<produksjonanleggObject>();
	/**
	 * Stock changes held as hovedbokjournalObject rows.
	 */
	private List<hovedbokjournalObject> beholdingsendringer = new ArrayList<hovedbokjournalObject>();
	/**
	 * The cost price and remainder start at zero rather than null.
	 */
	private BigDecimal kostpris = BigDecimal.ZERO;
	private BigDecimal rest = BigDecimal.ZERO;
	private linjeObject restLinje = null;
	
	
	/**
	 * A raw list that starts as null, unlike the other lists.
	 */
	private List serienumre;
	
	/**
	 * The expiry date and batch stay null until set.
	 */
	private Date utloopsdato = null;
	private String  batch2 = null;
	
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
	public void setBeholdingsendringer(
			List<hovedbokjournalObject> beholdingsendringer) {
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
	public void setLinesForProduction(List<produksjonlinjeObject> linesForProduction) {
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
	public void setAssetsForProduction(
			List<produksjonanleggObject> assetsForProduction) {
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
	public String getBatch2() {
		return batch2;
	}
	public void setBatch2(String batch2) {
		this.batch2 = batch2;
	}

	
}
