/*
 * Controls three pairs of components, each a name field and a count component, through a combo
 * whose item indexes 0, 1 and 2 mean one, two or three dimensions. A selection event stores that
 * index and shows only the matching pairs. getANTALL_TYPE and the name getters read the current
 * state back, and setValues copies that state into a v_enhetObject.
 */
package com.garrevex.enhet.ui;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.v_enhetObject;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.text.JTextComponent;

public class UnitTypeDimension {
	
	private final Component dimension1, text1, dimension2, text2, dimension3, text3;
	private zCombo dimensionCounter = null;
	/**
	 * Holds the value given to the constructor until a combo selection event, then the selected
	 * index 0–2.
	 */
	private int dimensions=1;
	
	public UnitTypeDimension(Component dimension1, Component dimension2, Component dimension3,Component text1, Component text2, Component text3, 
							int dimensions, ValueModel comboValueModel){
		this.dimension1 = dimension1;
		this.text1 = text1;
		this.dimension2 = dimension2;
		this.text2 = text2;
		this.dimension3 = dimension3;
		this.text3 = text3;
		
		// The combo reads and writes the given model, and items are added in key order, so each
		// index equals its item's key.
		dimensionCounter = new zCombo(comboValueModel);
		dimensionCounter.addUnit(new comboUnit(new Integer(0),"Antall"));
		dimensionCounter.addUnit(new comboUnit(new Integer(1),"Antall x Antall"));
		dimensionCounter.addUnit(new comboUnit(new Integer(2),"Antall x Antall x Antall"));
		
		// Registers the listener before the model's value is applied to the combo.
		init(dimensions);
		System.out.println(comboValueModel.getValue());
		dimensionCounter.setVerdi(comboValueModel.getValue());
	}
	
	public JComboBox getDimensionCounter(){
		return dimensionCounter;
	}
	
	public void setValues(v_enhetObject model){
		if(model!=null){
			model.setAntall_1_navn(getDimension1Name());
			model.setAntall_2_navn(getDimension2Name());
			model.setAntall_3_navn(getDimension3Name());
			model.setAntall_type(getANTALL_TYPE());
		}
	}
	
	private void init(int dimensions){
		this.dimensions = dimensions;
		dimensionCounter.addItemListener( new IDimensionListener());
	}
	
	private void setDimensions(int dimensions){
		this.dimensions = dimensions;
		// Shows all six components first, then hides the extra pairs. For example, 0 leaves only
		// pair 1, 1 leaves pairs 1 and 2, and 2 leaves all three.
		dimension1.setVisible(true);
		text1.setVisible(true);
		dimension2.setVisible(true);
		text2.setVisible(true);
		dimension3.setVisible(true);
		text3.setVisible(true);
		if(dimensions==0){
			dimension3.setVisible(false);
			text3.setVisible(false);
			dimension2.setVisible(false);
			text2.setVisible(false);
		} else if(dimensions==1){
			dimension3.setVisible(false);
			text3.setVisible(false);
		}
	}
	
	public int getANTALL_TYPE(){
		return dimensions;
	}
	
	public String getDimension1Name(){
		// Only isEnabled is checked, so a hidden but enabled field still returns its text. The
		// component must be a JTextComponent or the cast fails.
		if(dimension1.isEnabled())
			return ((JTextComponent)dimension1).getText();
		return null;
	}
	
	public String getDimension2Name(){
		if(dimension2.isEnabled())
			return ((JTextComponent)dimension2).getText();
		return null;
	}
	
	public String getDimension3Name(){
		if(dimension3.isEnabled())
			return ((JTextComponent)dimension3).getText();
		return null;
	}
	
	class IDimensionListener implements ItemListener{

		public void itemStateChanged(ItemEvent e) {
			if(e.getStateChange() == ItemEvent.SELECTED){
				// The selected index doubles as the stored type, because the items were added with
				// keys 0, 1 and 2 in that order.
				dimensions = dimensionCounter.getSelectedIndex();
				setDimensions(dimensions);}
		}
		
	}
}
