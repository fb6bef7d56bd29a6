/*
 * Combo box listing the rows of anleggsregister with PASSIV = 0 and PRODUKSJON = 1, loaded once at
 * construction. getValue and setValue translate between the selected entry and its
 * ANLEGGSREGISTERID as a string.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.combo.comboUnit;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class Anleggsmiddel extends JComboBox implements CustomParameterObject {
	public Anleggsmiddel() {
		super();
		setModel(new DefaultComboBoxModel(getUnits()));
		// Starts with nothing selected, so getValue returns null until the user picks an entry or
		// setValue matches an id.
		setSelectedItem(null);
	}

	public String getValue() {
		comboUnit u = (comboUnit)this.getSelectedItem();
		if(u!=null) {
			return (String)u.getId();
		}
		return null;
	}

	public void setValue(String value) {
		int ant = getModel().getSize();
		
		// Scans every entry without stopping. If several ids equal value, the last one stays
		// selected; no match leaves the current selection unchanged.
		for(int i=0;i<ant;i++) {
			String id = (String)((comboUnit)getModel().getElementAt(i)).getId();
			if(id.equals(value)) {
				this.setSelectedIndex(i);
			}
		}
	}
		

	private Object[] getUnits() {
		List l = new ArrayList();
		jData jdata = new jData();
		
		try {
			jdata.query("select ANLEGGSREGISTERID, NAVN from anleggsregister where PASSIV = 0 and PRODUKSJON = 1");
			if( jdata.gotoFirst() )
			do {
				comboUnit c = new comboUnit();
				c.setName(jdata.getPropertyString("ANLEGGSREGISTERID")+ " - " + jdata.getPropertyNotNull("NAVN"));
				c.setId(jdata.getPropertyString("ANLEGGSREGISTERID"));
				l.add(c);
			} while( jdata.gotoNext() );
			
		} finally {
			jdata.close();
		}
		return l.toArray();
	}
}
