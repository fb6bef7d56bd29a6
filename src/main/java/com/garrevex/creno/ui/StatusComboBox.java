/*
 * A combo box of label and tooltip entries, each carrying one or more integer status codes. Its
 * renderer shows an entry's value as the cell text and its tooltip on hover. The model is built
 * from the contents of caseCodes at construction time.
 */
package com.garrevex.creno.ui;

import com.garrevex.gui.components.ValueTooltipSet;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;

public class StatusComboBox extends JComboBox {

    /**
     * Source list for the model's initial items; it is read once, in the constructor.
     */
    private final List<StatusCodeValueTooltipSet> caseCodes = new ArrayList<StatusCodeValueTooltipSet>();
    
    public StatusComboBox(){
    	
    	setModel(new DefaultComboBoxModel(caseCodes.toArray(new StatusCodeValueTooltipSet[caseCodes.size()])));
    	setRenderer(new StatusCodeValueTooltipSetRenderer());
    	
    }
    
    public class StatusCodeValueTooltipSet extends ValueTooltipSet{
    	
    	private final int[] statusCode;
    	
    	/**
    	 * Varargs let one entry stand for several status codes; passing none gives an empty array.
    	 */
    	public StatusCodeValueTooltipSet(String value, String tooltip, int... statusCode){
    		super(value, tooltip);
    		this.statusCode = statusCode;
    	}
    	
    	/**
    	 * Returns the stored array itself, so a caller that changes it changes this entry.
    	 */
    	public int[] getStatusCode(){
    		return this.statusCode;
    	}
    }
    
	class StatusCodeValueTooltipSetRenderer extends DefaultListCellRenderer { 
		public Component getListCellRendererComponent(
			    JList list,
			    Object value,
			    int index,
			    boolean isSelected,
			    boolean cellHasFocus)
			{
				JLabel label = (JLabel)super.getListCellRendererComponent(list,
			                                                              value,
			                                                              index,
			                                                              isSelected,
			                                                              cellHasFocus);
				if (value instanceof StatusCodeValueTooltipSet) {
					label.setText(((StatusCodeValueTooltipSet)value).getValue());
					label.setToolTipText(((StatusCodeValueTooltipSet)value).getTooltip());
				} else {
					// Values of any other type show their class name, and null shows an empty
					// cell.
					label.setText(value == null ? "" : value.getClass().toString());
				}
				return label;
			}
	}
	
}
