package com.garrevex.olfi.modules.varer.unit.ui;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.varer_venhetObject;
import com.garrevex.dataObjects.venhetObject;
import com.garrevex.olfi.modules.varer.unit.actions.SaveMerchandiseRelations;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.JPanel;

/**
 * This is the UI used to set up relations between merchandise and the units connected to this merchandise.
 */
public class MerchandiseRelationView extends JPanel {
	final MerchandiseRelationList mrl = null;
	
	/**
	 * Construct the view for Merchandise Relations
	 * @param vareId The Id of the merchandise
	 */
	public MerchandiseRelationView(String vareId) {
		super(new BorderLayout());
	}
	
	public MerchandiseRelationView(varerObject v) {
		super(new BorderLayout());
	}

	public void save() {
		// Relations are built from the current selection. sortvalue is the position in that
		// selection, so the chosen order is what gets stored.
		new SaveMerchandiseRelations() {
			@Override
			public void actionPerformed(ActionEvent e) { // does nothing but
															// scaffold data
				Object[] selectedValues = mrl.getSelectedValues();
				varer_venhetObject[] relations = new varer_venhetObject[selectedValues.length];
				for (int i = 0; i < selectedValues.length; i++) {
					venhetObject o = (venhetObject) selectedValues[i];
					relations[i] = new varer_venhetObject();
					relations[i].setVareid(mrl.getVareid());
					relations[i].setVenhetid(o.getVenhetid());
					// The first selected unit gets sortvalue 0, the next 1, and so on.
					relations[i].setSortvalue(i);
				}
				this.setMerchandiseUnitRelations(relations);
				// Runs with a null event, so the parent must not read the event.
				super.actionPerformed(e);
			}
		}.actionPerformed(null);
	}

}
