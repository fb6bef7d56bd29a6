/*
 * A non-editable combo box over a SalesPersonComboModel, drawn by PairIdNameListCellRenderer and
 * searchable by typing through JIDE's ComboBoxSearchable.
 */
package com.garrevex.gui.components.salespersoncombo;

import com.jidesoft.swing.ComboBoxSearchable;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.PairIdNameListCellRenderer;

import javax.swing.JComboBox;

public class SalesPersonCombo extends JComboBox {
	
	public SalesPersonCombo() {
		super(new SalesPersonComboModel());
		setEditable(false);
		setRenderer(new PairIdNameListCellRenderer());
		ComboBoxSearchable searchable = new ComboBoxSearchable(this) {
			@Override
			protected String convertElementToString(Object object) {
				// For a Pair item, typed search text is matched against the string of its second
				// element. Any other item uses the default conversion.
				if (object != null && object instanceof Pair) {
					return ((Pair)object).getSecond().toString();
				}
				return super.convertElementToString(object);
			}
		};
		// Searching works only once these listeners are installed.
		searchable.installListeners();
	}
	
}
