/*
 * Carries the values gathered from a selection form: from and to tables keyed by field, a free
 * text, a single field and value pair, a list object of any type, and a general map. It only
 * stores these values and returns them.
 */
package com.garrevex.olfi.modules.utvalg;

import java.util.HashMap;
import java.util.Hashtable;

public class parameters {
	private HashMap map = new HashMap();
	private Hashtable fra = null;
	private Hashtable til = null;
	private String fritext = null;
	private Object list = null;
	private String field = null;
	private String field_value = null;
	public HashMap getMap() {
		return map;
	}
	public void setMap(HashMap map) {
		this.map = map;
	}
	
	/**
	 * @return the field
	 */
	public String getField() {
		return field;
	}
	/**
	 * @param field the field to set
	 */
	public void setField(String field) {
		this.field = field;
	}
	/**
	 * @return the field_value
	 */
	public String getField_value() {
		return field_value;
	}
	/**
	 * @param field_value the field_value to set
	 */
	public void setField_value(String field_value) {
		this.field_value = field_value;
	}
	public void setFra(Hashtable fra) {
		// Prints the table to standard output before storing it; setTil does the same.
		System.out.println(fra);
		this.fra = fra;	
	}
	public void setTil(Hashtable til) {
		System.out.println(til);
		this.til = til;
	}
	public void setFritext(String fritext) {
		this.fritext = fritext;
	}
	public Hashtable getFra() {
		return fra;
	}
	public Hashtable getTil() {
		return til;
	}
	public String getFritext() {
		return fritext;
	}
	public void setList(Object l){
		list = l;
	}
	public Object getList(){	
		return list;
	}
	public String toString() {
		// Shows only the from and to tables, separated by a newline.
		return fra + " \n " + til;
	}
	
}
