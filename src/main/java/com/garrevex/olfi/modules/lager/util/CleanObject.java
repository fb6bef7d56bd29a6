/*
 * Bindable bean, based on the JGoodies Model, holding stock movement totals for one item: sold,
 * bought, stock status, today's stock, adjustments in and out, and incoming. Through ObjectDataKey
 * it names its table "fifoutil" and key column "vareid", and it carries a separate dbkey string
 * set from outside. getSum derives the displayed balance from the movement fields on each call.
 * Only setVareid and the fireChange bridge send property change events.
 */
package com.garrevex.olfi.modules.lager.util;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.io.Serializable;
import java.math.BigDecimal;

public class CleanObject extends Model implements ObjectDataKey, Cloneable, Serializable {
		
	public static final String PROPERTYNAME_vareid = "vareid";
	public static final String PROPERTYNAME_solgt = "solgt";
	public static final String PROPERTYNAME_kjopt = "kjopt";
	public static final String PROPERTYNAME_lagerstatus = "lagerstatus";
	
	public static final String PROPERTYNAME_varenavn = "varenavn";
	public static final String PROPERTYNAME_justertinn = "justertinn";
	public static final String PROPERTYNAME_justertut = "justertut";
	public static final String PROPERTYNAME_inngaaende = "inngaaende";
	
	
	public static final String table = "fifoutil";
	public static final String key = "vareid";
	
	public static final String PROPERTYNAME_dbkey = "dbkey";
	/**
	 * Public and mutable, so it can be changed directly as well as through setDbkey; it stays null
	 * until one of them sets it.
	 */
	public String dbkey = null;
	
	private BigDecimal justertinn = BigDecimal.ZERO;
	private BigDecimal justertut = BigDecimal.ZERO;
	private BigDecimal inngaaende = BigDecimal.ZERO;
	private String varenavn;
			
	private BigDecimal sum = BigDecimal.ZERO;
	private BigDecimal lagerstatusidag = BigDecimal.ZERO;
	
	private String vareid = null;
  	private BigDecimal solgt = BigDecimal.ZERO;
  	private BigDecimal kjopt = BigDecimal.ZERO;
  	private BigDecimal lagerstatus = BigDecimal.ZERO;

  	
  
	@Override
	public void  setDbkey(String dbkey) {
	  this.dbkey = dbkey;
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
	public String getTable() {
		return table;
	}
	@Override
	public void fireChange(String field, Object value1, Object value2) {
		firePropertyChange(field, value1, value2);
	}
  
  public String getVareid() {
	return vareid;
}
  
  public BigDecimal getSolgt() {
	return solgt;
}
  
  public BigDecimal getKjopt() {
	return kjopt;
}
  public BigDecimal getLagerstatus() {
	return lagerstatus;
}
  
  
  
  /**
   * Negert differanse mellom tilgang og avgang, avrundet (half up) til to desimaler.
   */
  public BigDecimal getSum() {
	  // Example: kjopt 10, lagerstatus 5, inngaaende 0, justertinn 1 give 16; minus solgt 12,
	  // lagerstatusidag 3, justertut 0 leaves 1, scaled to 1.00 and returned as -1.00. A null set
	  // into any of these seven fields makes this call throw NullPointerException.
	  return kjopt.add(lagerstatus.add(inngaaende.add(justertinn))).subtract(solgt).subtract(lagerstatusidag).subtract(justertut).setScale(2,BigDecimal.ROUND_HALF_UP).negate();
		
}
  
  	public BigDecimal getLagerstatusidag() {
  		return lagerstatusidag;
	}
    public String getVarenavn() {
		return varenavn;
	}
    public BigDecimal getJustertinn() {
		return justertinn;
	}
    public BigDecimal getJustertut() {
		return justertut;
	}
    public BigDecimal getInngaaende() {
		return inngaaende;
	}
  
  
  
	public  void setVareid(String vareid) {
		String OldValue = this.vareid;
		this.vareid = vareid;
	    // Model fires through PropertyChangeSupport, which sends no event when the old and new
	    // values are equal and non-null.
	    firePropertyChange(PROPERTYNAME_vareid, OldValue,vareid);
		this.vareid = vareid;
	}

  
  	/**
  	 * Unlike setVareid, these setters fire no property change, so bound listeners see new values
  	 * only when they read the bean again.
  	 */
  	public void setSolgt(BigDecimal solgt) {
		this.solgt = solgt;
	}
  	public void setKjopt(BigDecimal kjopt) {
		this.kjopt = kjopt;
	}
  	public void setLagerstatus(BigDecimal lagerstatus) {
		this.lagerstatus = lagerstatus;
	}
  	public void setSum(BigDecimal sum) {
		this.sum = sum;
	}
  	public void setLagerstatusidag(BigDecimal lagerstatusidag) {
  		this.lagerstatusidag = lagerstatusidag;
	}
  	
  	public void setVarenavn(String varenavn) {
		this.varenavn = varenavn;
	}
  	
	public void setJustertinn(BigDecimal justertinn) {
		this.justertinn = justertinn;
	}
	public void setJustertut(BigDecimal justertut) {
		this.justertut = justertut;
	}
	public void setInngaaende(BigDecimal inngaaende) {
		this.inngaaende = inngaaende;
	}
	
}
