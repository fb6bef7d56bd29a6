/*
 * Pairs a certification with list flags and a line PEFC value. isPEFC and getId read through to
 * the wrapped object, so certObj must be set before either is called.
 */
package com.garrevex.sertifisering;

import com.garrevex.dataObjects.sertifiseringObject;

import java.math.BigDecimal;

class sertifiseringObjectInfo {

	private sertifiseringObject certObj ;
	private boolean selected = false;
	private boolean include = true;
	boolean showPEFCvalue = false;
	/**
	 * The zero default is overwritten by the constructor with whatever value it is given,
	 * including null.
	 */
	private BigDecimal linjePefc = BigDecimal.ZERO;

	public sertifiseringObjectInfo(sertifiseringObject certObj, boolean include, boolean showPEFCvalue, BigDecimal linjePefc) {
		this.certObj  = certObj;
		this.include = include;
		this.showPEFCvalue = showPEFCvalue;
		this.linjePefc = linjePefc;
	}


	/**
	 * selected is not a constructor parameter, so every instance starts unselected.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isPEFC() {
		return certObj.getPefc();
	}

	public boolean isInclude() {
		return include;
	}

	public void setInclude(boolean include) {
		this.include = include;
	}

	public boolean isShowPEFCvalue() {
		return showPEFCvalue;
	}

	public void setShowPEFCvalue(boolean showPEFCvalue) {
		this.showPEFCvalue = showPEFCvalue;
	}

	public BigDecimal getLinjePefc() {
		return linjePefc;
	}

	public void setLinjePefc(BigDecimal linjePefc) {
		this.linjePefc = linjePefc;
	}


	/**
	 * @return the certObj
	 */
	public sertifiseringObject getCertObj() {
		return certObj;
	}

	/**
	 * @param certObj the certObj to set
	 */
	public void setCertObj(sertifiseringObject certObj) {
		this.certObj = certObj;
	}

	public String getId() {
		return certObj.getNavn();
	}
}
