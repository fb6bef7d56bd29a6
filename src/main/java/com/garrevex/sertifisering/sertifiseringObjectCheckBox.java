/*
 * Wraps one certification with a selected flag and an include flag for a pick list, and getId
 * returns the certification's navn.
 */
package com.garrevex.sertifisering;

import com.garrevex.dataObjects.sertifiseringObject;

class sertifiseringObjectCheckBox {

	private sertifiseringObject certObj ;
	private boolean selected = false;
	private boolean include = true;

	public sertifiseringObjectCheckBox(sertifiseringObject certObj, boolean selected, boolean include) {
		this.certObj   = certObj;
		this.selected  = selected;
		this.include   = include;

		// An excluded entry is never created selected, though setSelected can still change it
		// later.
		if(include == false)
			this.selected = include;
	}


	public sertifiseringObject getCertObj() {
		return certObj;
	}

	public void setCertObj(sertifiseringObject certObj) {
		this.certObj = certObj;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isInclude() {
		return include;
	}

	public void setInclude(boolean include) {
		this.include = include;
	}


	public String getId() {
		return certObj.getNavn();
	}
}
