/*
 * Describes one field in a journal profile: its layout, its focus jumps, its type and a list of
 * Condition objects. It extends the JGoodies binding Model, so most setters fire property changes
 * under the PROPERTYNAME_ constants and bound views follow edits. setProfil and setDbkey fire
 * nothing.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("serial")
public class DagbokFelt extends Model implements ObjectDataKey, Cloneable,Serializable {
	/**
	 * These are the names used when firing changes, and each one matches the accessor-based
	 * property name, for example felt for getFelt and setFelt.
	 */
	public static final String PROPERTYNAME_felt = "felt";
	public static final String PROPERTYNAME_header = "header";
	public static final String PROPERTYNAME_bredde = "bredde";
	public static final String PROPERTYNAME_labelbredde = "labelbredde";
	public static final String PROPERTYNAME_labelposisjon = "labelposisjon";
	public static final String PROPERTYNAME_index = "index";
	public static final String PROPERTYNAME_focus = "focus";
	public static final String PROPERTYNAME_dbkey = "dbkey";
	public static final String PROPERTYNAME_felttype = "felttype";
	public static final String PROPERTYNAME_focusbefore = "focusbefore";
	public static final String PROPERTYNAME_focusafter = "focusafter";
	public static final String PROPERTYNAME_readonly = "readonly";
	public static final String PROPERTYNAME_linjeskift = "linjeskift";
	
	/**
	 * Both the table and the key reported through ObjectDataKey are this single profile name, the
	 * same for every field.
	 */
	public static final String table = "dagbokprofil";
	public static final String key = "dagbokprofil";
	
	private boolean linjeskift = false;
	private boolean readonly = false;

	/**
	 * Refers back to the owning profile; setProfil replaces it without firing an event.
	 */
	private DagbokProfil profil = null;

	private int felttype = 0;
	private String focusafter; //Hopper til ett spesielt felt etter
	private String focusbefore; //Hopper til ett spesielt felt før
	private String felt;
	private String header;
	private int bredde;
	private int labelposisjon = 0;
	private int index;
	private boolean focus;
	/**
	 * This field is public and has a setter that fires no event, so changes to it are never
	 * announced to listeners.
	 */
	public String dbkey = null;

	private int labelbredde = 0;
	
	/**
	 * Raw list filled by addCondition. getConditions returns this live list, so changes made by
	 * callers affect this field.
	 */
	private Collection conditionList = new ArrayList();

	public void setDbkey(String dbkey) {
		this.dbkey = dbkey;
	}
	public String getKey() {
		return key;
	}

	public String getDbkey() {
		return dbkey;
	}

	@Override
	public String getTable() {
		return table;
	}


	/**
	 * A public pass-through, so code outside the class can announce a change of any named property
	 * with the given old and new values.
	 */
	public void fireChange(String field, Object o1, Object o2) {
		this.firePropertyChange(field, o1, o2);
	}


	public int getBredde() {
		return bredde;
	}

	/**
	 * The old value is captured before assignment so listeners receive both old and new; the other
	 * firing setters follow the same pattern.
	 */
	public void setBredde(int bredde) {
		int OldValue = this.bredde;
		this.bredde = bredde;
		firePropertyChange(PROPERTYNAME_bredde, OldValue, bredde);
	}

	public boolean isFocus() {
		return focus;
	}

	public void setFocus(boolean focus) {
		boolean OldValue = this.focus;
		this.focus = focus;
		firePropertyChange(PROPERTYNAME_focus, OldValue, focus);
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		String OldValue = this.header;
		this.header = header;
		firePropertyChange(PROPERTYNAME_header, OldValue, header);
	}

	public String getFelt() {
		return felt;
	}

	public void setFelt(String felt) {
		String OldValue = this.felt;
		this.felt = felt;
		firePropertyChange(PROPERTYNAME_felt, OldValue, felt);
	}

	public int getIndex() {
		return index;
	}

	public boolean isLinjeskift() {
		return linjeskift;
	}

	public boolean isReadonly() {
		return readonly;
	}

	public int getLabelbredde() {
		return labelbredde;
	}


	public int getLabelposisjon() {
		return labelposisjon;
	}


	public String getFocusbefore() {
		return focusbefore;
	}


	public String getFocusafter() {
		return focusafter;
	}


	public DagbokProfil getProfil() {
		return profil;
	}


	public int getFelttype() {
		return felttype;
	}


	public void setIndex(int index) {
		int OldValue = this.index;
		this.index = index;
		firePropertyChange(PROPERTYNAME_index, OldValue, index);
	}


	public void setLinjeskift(boolean linjeskift) {
		boolean OldValue = this.linjeskift;
		this.linjeskift = linjeskift;
		firePropertyChange(PROPERTYNAME_linjeskift, OldValue, linjeskift);
	}


	public void setReadonly(boolean readonly) {
		boolean OldValue = this.readonly;
		this.readonly = readonly;
		firePropertyChange(PROPERTYNAME_readonly, OldValue, readonly);
	}


	public void setLabelbredde(int labelbredde) {
		int OldValue = this.labelbredde;
		this.labelbredde = labelbredde;
		firePropertyChange(PROPERTYNAME_labelbredde, OldValue, labelbredde);
	}


	public void setLabelposisjon(int labelposisjon) {
		int OldValue = this.labelposisjon;
		this.labelposisjon = labelposisjon;
		firePropertyChange(PROPERTYNAME_labelposisjon, OldValue, labelposisjon);
	}


	public void setFocusbefore(String focusbefore) {
		String OldValue = this.focusbefore;
		this.focusbefore = focusbefore;
		firePropertyChange(PROPERTYNAME_focusbefore, OldValue, focusbefore);
	}


	public void setFocusafter(String focusafter) {
		String OldValue = this.focusafter;
		this.focusafter = focusafter;
		firePropertyChange(PROPERTYNAME_focusafter, OldValue, focusafter);
	}


	public void setProfil(DagbokProfil profil) {
		this.profil = profil;
	}


	public void setFelttype(int felttype) {
		int OldValue = this.felttype;
		this.felttype = felttype;
		firePropertyChange(PROPERTYNAME_felttype, OldValue, felttype);
	}
	/**
	 * Duplicates are kept; removeCondition drops only the first element that equals the given
	 * condition.
	 */
	public void addCondition(Condition condition) {
		conditionList.add(condition);
	}

	public void removeCondition(Condition condition) {
		conditionList.remove(condition);
	}

	public Collection getConditions() {
		return conditionList;
	}

	/**
	 * Equality compares only this header, ignoring case, with the other object's toString. A field
	 * whose header is "Beløp" therefore equals the String "beløp", and it also equals a field with
	 * an empty header whose felt is "beløp". A field with a null header equals nothing, including
	 * itself.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;
		if (this.getHeader()!=null && this.getHeader().equalsIgnoreCase(o.toString())) {
			return true;
		}
		return false;
	}

	/**
	 * Falls back to felt when the header is null or empty; equals depends on this text for the
	 * other object.
	 */
	public String toString() {
		if (this.getHeader()!=null && this.getHeader().length()!=0) {
			return this.getHeader();
		}
		return this.getFelt();
	}

}
