/*
 * Holds one pivot definition: its SQL, menu id, layout and main selection, plus three lists for
 * fields, saved selections and calculated columns. The lists start out empty rather than null, so
 * callers such as getUtvalgObjectList().addUtvalgObject can use them right away. The setters
 * replace the whole list object rather than merging into it.
 */
package com.garrevex.pivot;

import com.garrevex.olfi.modules.utvalg.Objects.FieldObjectList;
import com.garrevex.olfi.modules.utvalg.Objects.UtvalgObjectList;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;

public class PivotObject {

	/**
	 * Set from the edit panel's SQL text area on save-and-close; it may be null until then.
	 */
	private String sql;
	private String layout;
	/**
	 * Set from the edit panel's menu combo on save-and-close.
	 */
	private String menyid;
	
	private UtvalgObject mainUtvalg;
	
	//...Og ett sett med felter
	private FieldObjectList fieldObjectList = new FieldObjectList();
	
	//...Utvalg m/kalkuleringer
	private UtvalgObjectList utvalgObjectList = new UtvalgObjectList();
	
	//...Felter
	private CalculatedColumnList calculatedColumnList = new CalculatedColumnList();
	
	
	/**
	 * @return the calculatedColumnList
	 */
	public CalculatedColumnList getCalculatedColumnList() {
		return calculatedColumnList;
	}

	/**
	 * @param calculatedColumnList the calculatedColumnList to set
	 */
	public void setCalculatedColumnList(CalculatedColumnList calculatedColumnList) {
		this.calculatedColumnList = calculatedColumnList;
	}

	/**
	 * @return the utvalgObjectList
	 */
	public UtvalgObjectList getUtvalgObjectList() {
		return utvalgObjectList;
	}

	/**
	 * @param utvalgObjectList the utvalgObjectList to set
	 */
	public void setUtvalgObjectList(UtvalgObjectList utvalgObjectList) {
		this.utvalgObjectList = utvalgObjectList;
	}

	/**
	 * @return the fieldObjectList
	 */
	public FieldObjectList getFieldObjectList() {
		return fieldObjectList;
	}

	/**
	 * @param fieldObjectList the fieldObjectList to set
	 */
	public void setFieldObjectList(FieldObjectList fieldObjectList) {
		this.fieldObjectList = fieldObjectList;
	}

	public UtvalgObject getMainUtvalg() {
		return mainUtvalg;
	}

	public void setMainUtvalg(UtvalgObject mainUtvalg) {
		this.mainUtvalg = mainUtvalg;
	}

	public String getLayout() {
		return layout;
	}

	public String getMenyid() {
		return menyid;
	}

	public void setMenyid(String menyid) {
		this.menyid = menyid;
	}

	public void setLayout(String layout) {
		this.layout = layout;
	}

	
	
	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}
}
