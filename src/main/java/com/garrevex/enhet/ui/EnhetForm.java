/*
 * Edits base units, which are the records with basisenhetid 0, and lists in a grid the derived
 * units whose basisenhetid is the id of the unit shown. When the form's venhetid model changes,
 * the grid service's filter is rebuilt and the grid reloads. The ADD button builds a derived unit
 * from the kode, navn and faktor holders and the lower dimension panel, saves it through the grid
 * service, and clears the inputs. Two UnitTypeDimension helpers are created by init and rebuilt
 * after ny: one for the edited unit, which lagre copies into the model before saving, and one for
 * new derived units.
 */
package com.garrevex.enhet.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.venhetObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;

public class EnhetForm extends dataForm{
	
	private dataGrid m;
	private ValueModel enhetid;
	/**
	 * Backs the grid only and stays separate from the form's own service, so the grid's filter and
	 * saves do not touch the edited record.
	 */
	private DBService gridservice = new DBService(venhetObject.class);
	
	private ValueModel kode = new ValueHolder("");
	private ValueModel navn = new ValueHolder("");
	private ValueModel faktor = new ValueHolder( new BigDecimal("0"));
	
	private UnitTypeDimension superUnitDimensions = null;
	private UnitTypeDimension unitDimensions = null;
	
	public EnhetForm(){
		super("forms/ENHET.jfrm",new DBService(venhetObject.class), "Enhet", "Enhet");
		// Restricts the form's own records to base units (basisenhetid = 0).
		data.addPersistentWhere("basisenhetid", "0", "=");
		enhetid = data.getPresentation().getModel("venhetid");
		
		m = new dataGrid(gridservice,false);
		m.t.setDesimalFormat("###, ##0.0000");
		this.replaceComponent("GRID", m);
		// Puts the Slett action into the grid's popup menu, so deletes apply to the grid's
		// selected rows.
		m.t.getMouseMenu().addMouseMenu(slett);		
		
		this.replaceComponent("AKODE",CustomComponentFactory.createTextField(kode, true, 5, true));
		this.replaceComponent("ANAVN",CustomComponentFactory.createTextField(navn, true, 20, true));
		this.replaceComponent("AFAKTOR",CustomComponentFactory.createBigDecimalField(faktor, true, 0, "#####0.00##"));
		
		JButton nb = getJButton("ADD");
		nb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The add is skipped, with no message, unless a saved base unit is loaded (id not
				// 0) and both code and name are non-empty.
				if((Integer)enhetid.getValue()!= 0 && ((String)kode.getValue()).length() != 0 && ((String)navn.getValue()).length() != 0){
					venhetObject c = new venhetObject();
					// Copies the lower panel's dimension names and count type into the new unit.
					if(unitDimensions!=null)
						setDimensions(c, unitDimensions);
					c.setBasisenhetid((Integer)enhetid.getValue());
					c.setFaktor((BigDecimal)faktor.getValue());
					c.setKode((String)kode.getValue());
					c.setNavn((String)navn.getValue());
					gridservice.lagre(c);
					m.refresh();
					// Resets the inputs only after the save and refresh, so the next entry starts
					// blank with factor 0.
					faktor.setValue( new BigDecimal("0"));
					kode.setValue("");
					navn.setValue("");
				}
			}});
		
		
		
		enhetid.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				// Clears the old condition first, so conditions do not pile up; for example, id 12
				// gives the single filter basisenhetid = "12".
				gridservice.clearPersistentWhere();
				gridservice.addPersistentWhere("basisenhetid", enhetid.getValue()+"", "=");
				m.UpdateGrid();
			}});
		
		init();
	}
	
	public void init(){
		// Arguments are the three name components, then the three count components, then the pair
		// count 3. This helper is bound to the edited record's antall_type model.
		superUnitDimensions = new UnitTypeDimension(this.getComponent("superName1"),this.getComponent("superName2"),this.getComponent("superName3"),this.getComponent("sAnt1"),this.getComponent("sAnt2"),this.getComponent("sAnt3"),3,data.getPresentation().getModel("antall_type"));
		// Uses a detached holder starting at ONE, so the combo for new derived units writes
		// nothing into the edited record.
		unitDimensions = new UnitTypeDimension(this.getComponent("name1"),this.getComponent("name2"),this.getComponent("name3"),this.getComponent("ant1"),this.getComponent("ant2"),this.getComponent("ant3"),3,new ValueHolder(BigDecimal.ONE));
		
		// Swaps the freshly built combos into the layout's placeholders. This must follow the two
		// constructors above.
		this.replaceComponent("dropDown", unitDimensions.getDimensionCounter());
		this.replaceComponent("superDropDown", superUnitDimensions.getDimensionCounter());
	}
	
	public void lagre(){
		if(superUnitDimensions!=null)
			setDimensions((venhetObject)data.getModel(), superUnitDimensions);
		super.lagre();
	}
	
	// As UnitTypeDimension.setValues does for a v_enhetObject, for the units this form edits.
	private static void setDimensions(venhetObject model, UnitTypeDimension dimensions){
		model.setAntall_1_navn(dimensions.getDimension1Name());
		model.setAntall_2_navn(dimensions.getDimension2Name());
		model.setAntall_3_navn(dimensions.getDimension3Name());
		model.setAntall_type(dimensions.getANTALL_TYPE());
	}
	
	public void ny(){
		super.ny();
		// Rebuilds both dimension helpers and their combos after the base reset, so the new
		// record's panels start fresh.
		init();
	}
	
	public Action slett = new AbstractAction("Slett") {
        { putValue(SHORT_DESCRIPTION, "Slett");
          putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png")); }
        public void actionPerformed(ActionEvent evt) {
        	// Deletes each selected grid row through the grid service, then refreshes. With
        	// nothing selected, it only refreshes.
        	Object[] ob = m.t.getSelectedObjects();
        	if(ob.length != 0){
            	for(int i=0; i< ob.length; i++){
            		venhetObject g = (venhetObject)ob[i];
            		gridservice.delete(g);
            	}}
        	m.refresh();}
    };
}
