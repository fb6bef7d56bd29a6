package com.garrevex.olfi.modules.innkjop.reception.model;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds one received line as a bindable bean: goods id and name, count, storage and location ids
 * with their names, serial and batch numbers, a FIFO id, the reception date, an expiry date and a
 * package number, plus stored rest, total and levert values. Each setter that fires an event first
 * saves the old value, then assigns the new one, then calls firePropertyChange under the matching
 * PROPERTYNAME constant, so bound views refresh. setMotattdato, setExpirationDate and setPakkenr
 * only assign, so views bound to those values get no event. The read side is exposed through
 * ReceptionModel.
 */
public class ReceptionLinje extends Model implements ReceptionModel{

	
	
	
	//ID
	public static final String PROPERTYNAME_merchandiseId = "merchandiseId";
	public static final String PROPERTYNAME_merchandiseName = "merchandiseName";
	public static final String PROPERTYNAME_count = "count";
	public static final String PROPERTYNAME_storageId = "storageId";
	public static final String PROPERTYNAME_storageLocationId = "storageLocationId";
	public static final String PROPERTYNAME_abohistorikkid = "abohistorikkid";
	
	public static final String PROPERTYNAME_serialnumber = "serialnumber";
	
	public static final String PROPERTYNAME_batchnumber = "batchnumber";
	public static final String PROPERTYNAME_batchnumber2 = "batchnumber2";
	public static final String PROPERTYNAME_fifoid = "fifoid";
	
	
	//HUMAN
	public static final String PROPERTYNAME_storageLocationName = "storageLocationName";
	public static final String PROPERTYNAME_storageName = "storageName";
	
	//CALCULATED
	
	public static final String PROPERTYNAME_rest = "rest";
	
	public static final String PROPERTYNAME_total = "total";
	
	public static final String PROPERTYNAME_levert = "levert";
	
	public static final String PROPERTYNAME_linjeid = "linjeid";
	
	private String merchandiseId;
	private String merchandiseName;
	/**
	 * Starts at ZERO, so a new line adds nothing to the sums in PurchaseLinje instead of failing
	 * on null.
	 */
	private BigDecimal count = BigDecimal.ZERO;
	
	private BigDecimal rest = BigDecimal.ZERO;
	private BigDecimal total = BigDecimal.ZERO;
	private BigDecimal levert = BigDecimal.ZERO;
	
	/**
	 * Defaults to the moment the object is created.
	 */
	private Date motattdato = new Date();	
	
	private int linjeid = 0;
	

	/**
	 * Both ids default to 0 until they are set.
	 */
	private int storageId;
	private int storageLocationId;

	/**
	 * Null means the value has not been given.
	 */
	private String serialnumber = null;
	private String batchnumber = null;
	private String batchnumber2 = null;
	private int fifoid = 0;

	private String storageLocationName = null;
	private String storageName = null;
	
	private Date expirationDate;
	private String pakkenr = null;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public ReceptionLinje() {
		
	}
	
	
	public int getLinjeid() {
		return linjeid;
	}

	public void setLinjeid(int linjeid) {
		// For equal old and new int values, firePropertyChange sends no event; the other int
		// setters behave the same way.
		int OldValue = this.linjeid;
		this.linjeid = linjeid;
		firePropertyChange(PROPERTYNAME_linjeid, OldValue, linjeid);
	}

	public BigDecimal getLevert() {
		return levert;
	}
	
	public Date getMotattdato() {
		return motattdato;
	}

	/**
	 * No property change is fired, so bound views do not see a new date.
	 */
	public void setMotattdato(Date motattdato) {
		this.motattdato = motattdato;
	}


	public void setLevert(BigDecimal levert) {
		BigDecimal OldValue = this.levert;
		this.levert = levert;
		firePropertyChange(PROPERTYNAME_levert, OldValue, levert);
	}


	public BigDecimal getRest() {
		return rest;
	}

	public void setRest(BigDecimal rest) {
		BigDecimal OldValue = this.rest;
		this.rest = rest;
		firePropertyChange(PROPERTYNAME_rest, OldValue, rest);
	}

	public BigDecimal getTotal() {
		return total;
	}

	public void setTotal(BigDecimal total) {
		BigDecimal OldValue = this.total;
		this.total = total;
		firePropertyChange(PROPERTYNAME_total, OldValue, total);
	}

	public String getStorageLocationName() {
		return storageLocationName;
	}


	public void setStorageLocationName(String storageLocationName) {
		String OldValue = this.storageLocationName;
		this.storageLocationName = storageLocationName;
		firePropertyChange(PROPERTYNAME_storageLocationName, OldValue, storageLocationName);
	}


	public String getStorageName() {
		return storageName;
	}


	public void setStorageName(String storageName) {
		String OldValue = this.storageName;
		this.storageName = storageName;
		firePropertyChange(PROPERTYNAME_storageName, OldValue, storageName);
	}


	public int getFifoid() {
		return fifoid;
	}


	public void setFifoid(int fifoid) {
		int OldValue = this.fifoid;
		this.fifoid = fifoid;
		firePropertyChange(PROPERTYNAME_fifoid, OldValue, fifoid);
	}


	public String getBatchnumber() {
		return batchnumber;
	}


	public String getBatchnumber2() {
		return batchnumber2;
	}


	/**
	 * batchnumber and batchnumber2 are set independently and each fires under its own property
	 * name.
	 */
	public void setBatchnumber(String batchnumber) {
		String OldValue = this.batchnumber;
		this.batchnumber = batchnumber;
		firePropertyChange(PROPERTYNAME_batchnumber, OldValue, batchnumber);
	}


	public void setBatchnumber2(String batchnumber2) {
		String OldValue = this.batchnumber2;
		this.batchnumber2 = batchnumber2;
		firePropertyChange(PROPERTYNAME_batchnumber2, OldValue, batchnumber2);
	}


	public String getSerialnumber() {
		return serialnumber;
	}


	public void setSerialnumber(String serialnumber) {
		String OldValue = this.serialnumber;
		this.serialnumber = serialnumber;
		firePropertyChange(PROPERTYNAME_serialnumber, OldValue, serialnumber);
	}

	public BigDecimal getCount() {
		return count;
	}

	public void setCount(BigDecimal count) {
		// BigDecimal equality compares scale as well as value, so changing 1.0 to 1.00 still fires
		// an event, while setting an equal value with the same scale does not.
		BigDecimal OldValue = this.count;
		this.count = count;
		firePropertyChange(PROPERTYNAME_count, OldValue, count);
	}

	public String getMerchandiseId() {
		return merchandiseId;
	}

	public void setMerchandiseId(String merchandiseId) {
		String OldValue = this.merchandiseId;
		this.merchandiseId = merchandiseId;
		firePropertyChange(PROPERTYNAME_merchandiseId, OldValue, merchandiseId);
	}

	public String getMerchandiseName() {
		return merchandiseName;
	}

	public void setMerchandiseName(String merchandiseName) {
		String OldValue = this.merchandiseName;
		this.merchandiseName = merchandiseName;
		firePropertyChange(PROPERTYNAME_merchandiseName, OldValue, merchandiseName);
	}

	public int getStorageId() {
		return storageId;
	}


	public void setStorageId(int storageId) {
		int OldValue = this.storageId;
		this.storageId = storageId;
		firePropertyChange(PROPERTYNAME_storageId, OldValue, storageId);
	}


	public int getStorageLocationId() {
		return storageLocationId;
	}


	public void setStorageLocationId(int storageLocationId) {
		int OldValue = this.storageLocationId;
		this.storageLocationId = storageLocationId;
		firePropertyChange(PROPERTYNAME_storageLocationId, OldValue, storageLocationId);
	}


	public Date getExpirationDate() {
		return expirationDate;
	}


	/**
	 * The expiry date is assigned without an event.
	 */
	public void setExpirationDate(Date expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * The package number of a received wood package; null for other goods.
	 */
	public String getPakkenr() {
		return pakkenr;
	}

	/**
	 * Assigned without an event, like motattdato and expirationDate.
	 */
	public void setPakkenr(String pakkenr) {
		this.pakkenr = pakkenr;
	}
}
