/*
 * Bindable bean for one dagbok profile: navn, height, labelbredde, labelposisjon, datofelttype,
 * datoformat, maindbtable, formClass and an ordered collection of DagbokFelt entries. It extends
 * the JGoodies Model, so each setter fires a property change that bound views and presentation
 * models receive. As an ObjectDataKey it reports the fixed table and key "dagbokprofil" and
 * carries a dbkey set from outside. DagbokXmlUtil reads and writes instances of this class as XML.
 */
package com.garrevex.olfi.modules.regnskap.dagbok;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.olfi.modules.dataForms.dataForm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class DagbokProfil extends Model implements ObjectDataKey, Cloneable, Serializable {
	/**
	 * These names must match the bean property names (getter/setter suffixes), because JGoodies
	 * binding looks properties up by these strings and the setters fire events under them.
	 */
	public static final String PROPERTYNAME_navn = "navn";
	public static final String PROPERTYNAME_height = "height";
	public static final String PROPERTYNAME_labelbredde = "labelbredde";
	public static final String PROPERTYNAME_labelposisjon = "labelposisjon";
	public static final String PROPERTYNAME_datofelttype = "datofelttype";	
	public static final String PROPERTYNAME_datoformat = "datoformat";
	public static final String PROPERTYNAME_maindbtable = "maindbtable";
	public static final String PROPERTYNAME_formClass = "formClass";
	
	/**
	 * setDbkey fires no event under this name; a caller that wants listeners told must raise it
	 * through fireChange.
	 */
	public static final String PROPERTYNAME_dbkey = "dbkey";
	/**
	 * Defaults hold until a setter overrides them: labelbredde 20, datoformat "dd-MM-yyyy",
	 * labelposisjon 1, maindbtable null.
	 */
	private int labelbredde = 20;
	private String datoformat = "dd-MM-yyyy";
	private int labelposisjon = 1;
	private String maindbtable = null;
	
	
	/**
	 * Static, so every profile reports the same table and key through getTable and getKey.
	 */
	public static final String table = "dagbokprofil";
	public static final String key = "dagbokprofil";
	
	@Override
	public void setDbkey(String dbkey){
		this.dbkey = dbkey;
	}
	@Override
	public String getKey() {
		return key;
	}
	/**
	 * Public and null until setDbkey or a direct write assigns it.
	 */
	public String dbkey = null;
	public String getDbkey(){
		return dbkey;
	}
	@Override
	public String getTable() {
		return table;
	}
	@Override
	public void fireChange(String field,Object value1,Object value2){
		firePropertyChange(field, value1,value2);
	}
	
	private String navn;
	private int datofelttype=0;	
	/**
	 * Created as an ArrayList in the constructor, so it keeps insertion order and accepts
	 * duplicates.
	 */
	private Collection dagbokFeltList;
	private int height = 18;
	/**
	 * Defaults to the generic dataForm class until setFormClass replaces it.
	 */
	private Class formClass = dataForm.class;
		
	
	public DagbokProfil(){
		dagbokFeltList = new ArrayList();
	}
	
	/**
	 * Changes to the field list fire no property change, so bound listeners are not told.
	 */
	public void addDagbokFelt(DagbokFelt dagbokFelt){
		dagbokFeltList.add(dagbokFelt);
	}

	/**
	 * Returns false when the entry is not present; otherwise the first equal entry is removed.
	 */
	public boolean removeDagbokFelt(DagbokFelt dagbokFelt){
		return dagbokFeltList.remove(dagbokFelt);
	}

	
	/**
	 * Returns the internal collection itself, so caller changes alter this profile without firing
	 * events.
	 */
	public Collection getDagbokFeltList() {
		return dagbokFeltList;
	}
	public String getNavn() {
		return navn;
	}
	public int getHeight(){
		return height	;
	}
	public int getLabelbredde(){
		return labelbredde	;
	}
	
	public int getLabelposisjon(){
		return labelposisjon	;
	}
	
	
	public int getDatofelttype(){
		return datofelttype	;
	}
	
	public String getDatoformat(){
		return datoformat	;
	}
	
	public String getMaindbtable(){
		return maindbtable;
	}
	
	public Class getFormClass(){
		return formClass;
	}
	
	/**
	 * Each setter reads the old value before assigning, so the event carries the real before and
	 * after values.
	 */
	public void setNavn(String navn){
		String OldValue = this.navn;
		this.navn = navn;
		firePropertyChange(PROPERTYNAME_navn, OldValue, navn);
	}
	public void setHeight(int height){
		int OldValue = this.height ;
		this.height = height;
		firePropertyChange(PROPERTYNAME_height, OldValue, height);
	}

	
	public void setLabelbredde(int labelbredde) {
		int OldValue = this.labelbredde;
		this.labelbredde = labelbredde;
		firePropertyChange(PROPERTYNAME_labelbredde, OldValue, labelbredde);
	}
	public void setDatofelttype(int datofelttype) {
		int OldValue = this.datofelttype;
		this.datofelttype = datofelttype;
		firePropertyChange(PROPERTYNAME_datofelttype, OldValue, datofelttype);
	}
	public void setLabelposisjon(int labelposisjon) {
		int OldValue = this.labelposisjon;
		this.labelposisjon = labelposisjon;
		firePropertyChange(PROPERTYNAME_labelposisjon, OldValue, labelposisjon);
	}
	public void setDatoformat(String datoformat) {
		String OldValue = this.datoformat;
		this.datoformat = datoformat;
		firePropertyChange(PROPERTYNAME_datoformat, OldValue, datoformat);
	}

	public void setMaindbtable(String maindbtable){
		String OldValue = this.maindbtable;
		this.maindbtable = maindbtable;
		firePropertyChange(PROPERTYNAME_maindbtable, OldValue, maindbtable);
	}

	public void setFormClass(Class formClass){
		Class OldValue = this.formClass;
		this.formClass = formClass;
		firePropertyChange(PROPERTYNAME_formClass, OldValue, formClass);
	}
	
}
