/*
 * Builds a converter line that extends a linjeObject order line with EAN id, NOBB number, GTIN,
 * SSCC, VAT, net unit cost, price type and a freight flag. The copy constructor first copies the
 * given line's bean properties. It then looks up item codes by the copied item id and unit. Next
 * it reads the SSCC joined through varefifo to the line id, and marks the line as freight from the
 * varer table. The other fields are filled through setters.
 */
package com.garrevex.core.client.converter;

import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.math.BigDecimal;

import org.apache.commons.beanutils.PropertyUtils;

public class EanLineObject extends linjeObject{

	private String eanID = null;
	private BigDecimal netUnitCost = null;
	public BigDecimal getNetUnitCost() {
		return netUnitCost;
	}
	public void setNetUnitCost(BigDecimal netUnitCost) {
		this.netUnitCost = netUnitCost;
	}
	/**
	 * Defaults to zero rather than null, so callers always get a number even when no VAT is set.
	 */
	private BigDecimal vatPercentage = BigDecimal.ZERO;
	private boolean freightLine = false;
	private String varegruppeid = null;
	private String nobbNr = null;
	private String GTIN = null;
	private String SSCC = null;
	/**
	 * Zero means no frakt_sscc row has been linked to this line.
	 */
	private int frakt_sscc_id = 0;
	
	private String priceType = null;

	public EanLineObject() {
		
	}

	public EanLineObject(linjeObject linje) {
		try {
			// This must run first, because the lookups below read the vareid and enhet it copies
			// from the line.
			PropertyUtils.copyProperties(this, linje);
			setEanID(vareUtil.getEanID(getVareid()));
			setNobbNr(vareUtil.getNobbNr(getVareid()));
			setGTIN(vareUtil.getGTIN(getVareid(), getEnhet()));
		
			try (jData ssccData = new jData()) {
				ssccData.query("select frakt_sscc.SSCC, frakt_sscc.frakt_sscc_id from frakt_sscc inner join varefifo on(varefifo.linjeid=" + linje.getLinjeid() + " and frakt_sscc.frakt_sscc_id=varefifo.frakt_sscc_id)");
				// Only the first joined row is used; with no match, SSCC and frakt_sscc_id keep
				// their earlier values.
				if(ssccData.gotoFirst()) {
					setSSCC(ssccData.getPropertyString("SSCC"));
					setFrakt_sscc_id(ssccData.getPropertyint("frakt_sscc_id"));
				}
			}
			
			// the line is a freight line when its item is marked as a freight item
			jData jdata = new jData();
			try {
				// Single quotes in the item id are doubled so it stays one SQL string literal.
				String query = "SELECT varer.VAREID FROM varer WHERE varer.VAREID = '" + String.valueOf(getVareid()).replace("'", "''") + "' AND varer.FRAKTVARE = 1";
				jdata.query(query);

				if (jdata.gotoFirst()) {
					freightLine = true;
				} else {
					freightLine = false;
				}
			} finally {
				jdata.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
	}

	public String getVaregruppeid() {
		return varegruppeid;
	}
	public void setVaregruppeid(String varegruppeid) {
		this.varegruppeid = varegruppeid;
	}
	public String getEanID() {
		return eanID;
	}
	public void setEanID(String eanID) {
		this.eanID = eanID;
	}
	public BigDecimal getVatPercentage() {
		return vatPercentage;
	}
	public void setVatPercentage(BigDecimal vatPercentage) {
		this.vatPercentage = vatPercentage;
	}
	public boolean isFreightLine() {
		return freightLine;
	}
	public String getGTIN() {
		return GTIN;
	}
	public void setGTIN(String gTIN) {
		GTIN = gTIN;
	}
	public void setFreightLine(boolean freightLine) {
		this.freightLine = freightLine;
	}
	public String getNobbNr() {
		return nobbNr;
	}
	public void setNobbNr(String nobbNr) {
		this.nobbNr = nobbNr;
	}
	public String getPriceType() {
		return priceType;
	}
	public void setPriceType(String priceType) {
		this.priceType = priceType;
	}

	public String getSSCC() {
		return SSCC;
	}

	public void setSSCC(String sSCC) {
		SSCC = sSCC;
	}

	public int getFrakt_sscc_id() {
		return frakt_sscc_id;
	}

	public void setFrakt_sscc_id(int frakt_sscc_id) {
		this.frakt_sscc_id = frakt_sscc_id;
	}
}
