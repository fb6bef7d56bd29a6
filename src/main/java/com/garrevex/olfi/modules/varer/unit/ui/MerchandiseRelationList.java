package com.garrevex.olfi.modules.varer.unit.ui;

import com.jidesoft.list.DualList;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.dataObjects.varer_venhetObject;
import com.garrevex.dataObjects.venhetObject;
import com.garrevex.gui.components.duallist.GarrevexModel;
import com.garrevex.olfi.modules.varer.unit.UnitRenderer;

import java.util.Comparator;

/**
 * List of units. Purposed by Jide.
 * 
 */
class MerchandiseRelationList extends DualList {

	private GarrevexModel model;
	/**
	 * Final, so a list stays tied to one merchandise for its lifetime.
	 */
	public final String vareid;

	/**
	 * Create JIDE list
	 * 
	 * @param possibleUnits
	 *            v_enhetObject[] with possible units for this merchandise. 
	 * @param vareid
	 *            The ID of the merchandise this list is tied to
	 */
	public MerchandiseRelationList(v_enhetObject[] possibleUnits, String vareid) {
		super();
		this.vareid = vareid;
		this.setCellRenderer(new UnitRenderer());
	}

	private void setupRelations(venhetObject[] possibleUnits) {
		// Orders relations by sortvalue. The values are unboxed, so a relation with a null
		// sortvalue throws NullPointerException.
		Comparator c = new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {

				Integer x = ((varer_venhetObject) o1).getSortvalue();
				Integer y = ((varer_venhetObject) o2).getSortvalue();
				return x.compareTo(y);

			}
		};
		this.setModel(model);
	}

	/**
	 * Returns the field itself, which is null until it has been assigned.
	 */
	@Override
	public GarrevexModel getModel() {
		return model;
	}

	public String getVareid() {
		return vareid;
	}

	public void save() {
		
	}

	
}
