package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.beans.Model;

import java.util.List;
import java.util.Vector;

/**
 * Holds an ordered list of model beans and fires property changes when a line is added, removed or
 * marked as edited, so bound views can refresh.
 */
public class ModelList <T extends Model>extends Model {

	private List<T> linjer = new Vector<T>();

	public List getLinjer() {

		return linjer;
	}
	
	public ModelList(){
		
	}
	
	/**
	 * Keeps the given list itself, so outside changes to that list show up here until reverse
	 * replaces it.
	 */
	public ModelList (List<T> linjer){
		this.linjer = linjer;
	}
	public static final String PROPERTYNAME_Linje = "linje";
	public static final String PROPERTYNAME_Endret_Linje = "LinjeEndret";

	public void OrdreLinjerChange(){
		firePropertyChange(PROPERTYNAME_Endret_Linje, PROPERTYNAME_Linje, "endret");
	}

	public void setLinje(T ordrelinje) {
		linjer.add(ordrelinje);
		firePropertyChange(PROPERTYNAME_Linje, PROPERTYNAME_Linje, "ny");

	}
	public T getLinje(int nr) {
		return linjer.get(nr);
	}
	public void slettLine(int nr) {
		linjer.remove(nr);
		firePropertyChange(PROPERTYNAME_Linje, PROPERTYNAME_Linje, "slett");

	}

	public int getAntLinjer() {
		return linjer.size();
	}
	public void reverse() {
		// Builds a reversed copy and swaps it in without firing any event. For lines A, B, C the
		// list becomes C, B, A.
		List linjeReverse = new Vector();
		for (int i = linjer.size() - 1; i >= 0; i--) {
			T rect = linjer.get(i);
			linjeReverse.add(rect);
		}
		linjer = linjeReverse;
	}
}
