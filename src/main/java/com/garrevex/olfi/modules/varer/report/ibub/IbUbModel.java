/*
 * Holds one report row as plain mutable state: identifying fields as strings, apart from the int
 * lagerid, and quantity and value figures as BigDecimal. Every getter and setter returns or stores
 * its field unchanged, with no validation or arithmetic between the figures, so whoever fills a
 * row decides every value. getMerchandiseGroupIdAndName gives the only derived value, a display
 * string built from varegruppeid and varegruppenavn.
 */
package com.garrevex.olfi.modules.varer.report.ibub;

import java.math.BigDecimal;

/**
 * One row of the opening/closing balance report (IB/UB): an item with its quantities for the period
 * and what is in stock now. The property names are the column names of the report table.
 */
public class IbUbModel {

	/**
	 * String fields stay null until their setter is called.
	 */
	private String vareid;
	private String varenavn;
	private String varegruppeid;
	private String varegruppenavn;
	/**
	 * An int, so an unset storage id reads as 0 rather than null.
	 */
	private int lagerid;
	private String lagernavn;
	private String kontokode;
	private String avgiftkode;
	private String dimensjon1id;
	private String dimensjon2id;
	private String sokegruppe1id;
	private String sokegruppe2id;
	private String leverandorid;
	private String leverandornavn;
	/**
	 * Each BigDecimal starts as null, so a reader must handle null for any figure that was never
	 * set. BigDecimal is immutable, so returning the stored reference cannot let a caller change
	 * this row.
	 */
	private BigDecimal vol_kalk;
	private BigDecimal ib;
	private BigDecimal qty_kjop;
	private BigDecimal qty_uttak;
	private BigDecimal qty_salg;
	private BigDecimal ub;
	private BigDecimal ubVerdi;
	private BigDecimal qty_diff;
	private BigDecimal qty_svinn;
	private BigDecimal qty_ordresalg;
	private BigDecimal inStock;
	private BigDecimal inStockVerdi;

	/**
	 * The row grouping of the report: group id and name.
	 */
	public String getMerchandiseGroupIdAndName() {
		// Plain concatenation renders null as the text null: id A1 with name Beverages gives A1 -
		// Beverages, and id A1 with no name set gives A1 - null.
		return varegruppeid + " - " + varegruppenavn;
	}

	public String getVareid() {
		return vareid;
	}

	public void setVareid(String vareid) {
		this.vareid = vareid;
	}

	public String getVarenavn() {
		return varenavn;
	}

	public void setVarenavn(String varenavn) {
		this.varenavn = varenavn;
	}

	public String getVaregruppeid() {
		return varegruppeid;
	}

	public void setVaregruppeid(String varegruppeid) {
		this.varegruppeid = varegruppeid;
	}

	public String getVaregruppenavn() {
		return varegruppenavn;
	}

	public void setVaregruppenavn(String varegruppenavn) {
		this.varegruppenavn = varegruppenavn;
	}

	public int getLagerid() {
		return lagerid;
	}

	/**
	 * Takes a primitive int, so passing a null Integer here throws NullPointerException on
	 * unboxing.
	 */
	public void setLagerid(int lagerid) {
		this.lagerid = lagerid;
	}

	public String getLagernavn() {
		return lagernavn;
	}

	public void setLagernavn(String lagernavn) {
		this.lagernavn = lagernavn;
	}

	public String getKontokode() {
		return kontokode;
	}

	public void setKontokode(String kontokode) {
		this.kontokode = kontokode;
	}

	public String getAvgiftkode() {
		return avgiftkode;
	}

	public void setAvgiftkode(String avgiftkode) {
		this.avgiftkode = avgiftkode;
	}

	public String getDimensjon1id() {
		return dimensjon1id;
	}

	public void setDimensjon1id(String dimensjon1id) {
		this.dimensjon1id = dimensjon1id;
	}

	public String getDimensjon2id() {
		return dimensjon2id;
	}

	public void setDimensjon2id(String dimensjon2id) {
		this.dimensjon2id = dimensjon2id;
	}

	public String getSokegruppe1id() {
		return sokegruppe1id;
	}

	public void setSokegruppe1id(String sokegruppe1id) {
		this.sokegruppe1id = sokegruppe1id;
	}

	public String getSokegruppe2id() {
		return sokegruppe2id;
	}

	public void setSokegruppe2id(String sokegruppe2id) {
		this.sokegruppe2id = sokegruppe2id;
	}

	public String getLeverandorid() {
		return leverandorid;
	}

	public void setLeverandorid(String leverandorid) {
		this.leverandorid = leverandorid;
	}

	public String getLeverandornavn() {
		return leverandornavn;
	}

	public void setLeverandornavn(String leverandornavn) {
		this.leverandornavn = leverandornavn;
	}

	/**
	 * By JavaBeans naming, getVol_kalk and setVol_kalk define a property named vol_kalk, so
	 * renaming either method changes the property name that the class comment ties to a report
	 * column.
	 */
	public BigDecimal getVol_kalk() {
		return vol_kalk;
	}

	public void setVol_kalk(BigDecimal vol_kalk) {
		this.vol_kalk = vol_kalk;
	}

	public BigDecimal getIb() {
		return ib;
	}

	public void setIb(BigDecimal ib) {
		this.ib = ib;
	}

	public BigDecimal getQty_kjop() {
		return qty_kjop;
	}

	public void setQty_kjop(BigDecimal qty_kjop) {
		this.qty_kjop = qty_kjop;
	}

	public BigDecimal getQty_uttak() {
		return qty_uttak;
	}

	public void setQty_uttak(BigDecimal qty_uttak) {
		this.qty_uttak = qty_uttak;
	}

	public BigDecimal getQty_salg() {
		return qty_salg;
	}

	public void setQty_salg(BigDecimal qty_salg) {
		this.qty_salg = qty_salg;
	}

	public BigDecimal getUb() {
		return ub;
	}

	/**
	 * Stored as given; nothing here checks ub against ib and the movement quantities.
	 */
	public void setUb(BigDecimal ub) {
		this.ub = ub;
	}

	public BigDecimal getUbVerdi() {
		return ubVerdi;
	}

	public void setUbVerdi(BigDecimal ubVerdi) {
		this.ubVerdi = ubVerdi;
	}

	public BigDecimal getQty_diff() {
		return qty_diff;
	}

	public void setQty_diff(BigDecimal qty_diff) {
		this.qty_diff = qty_diff;
	}

	public BigDecimal getQty_svinn() {
		return qty_svinn;
	}

	public void setQty_svinn(BigDecimal qty_svinn) {
		this.qty_svinn = qty_svinn;
	}

	public BigDecimal getQty_ordresalg() {
		return qty_ordresalg;
	}

	public void setQty_ordresalg(BigDecimal qty_ordresalg) {
		this.qty_ordresalg = qty_ordresalg;
	}

	public BigDecimal getInStock() {
		return inStock;
	}

	/**
	 * inStock and inStockVerdi are independent of ub and ubVerdi in this class; setting one pair
	 * leaves the other untouched.
	 */
	public void setInStock(BigDecimal inStock) {
		this.inStock = inStock;
	}

	public BigDecimal getInStockVerdi() {
		return inStockVerdi;
	}

	public void setInStockVerdi(BigDecimal inStockVerdi) {
		this.inStockVerdi = inStockVerdi;
	}
}
