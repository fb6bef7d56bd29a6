/*
 * Renders numbers through JIDE's NumberCellRenderer but blanks the cell when the value is null or
 * zero. Any other non-number value keeps the parent's text and, in developer mode, raises an error
 * alert.
 */
package com.garrevex.core.startup.cellrenders;

import com.jidesoft.grid.EditorContext;
import com.jidesoft.grid.NumberCellRenderer;
import com.garrevex.core.Workbench;
import com.garrevex.core.alerter.AlertHandler;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.JLabel;
import javax.swing.JTable;

public class HideZeroValueRenderer extends NumberCellRenderer {

	public static final EditorContext CONTEXT = new EditorContext("HideZeroValueRenderer");
	
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		JLabel label = (JLabel)super.getTableCellRendererComponent(table,
				value, isSelected, hasFocus, row, column);

		if(value == null){ 
			label.setText("");
		}
		
		if(value instanceof Number){
			Number number = (Number)value;
			
			if(number instanceof BigDecimal){
				BigDecimal bd = (BigDecimal)number;
				// compareTo ignores scale, so 0 and 0.00 both count as zero, where equals would
				// treat them as different.
				int intValue = bd.compareTo(BigDecimal.ZERO);
				if(intValue == 0){
					label.setText("");
				}
			}else if(number.intValue() == 0){
				label.setText("");
			}
		}else if(value != null){
			if(Workbench.isDeveloperMode()){
				AlertHandler.showError("Feil renderer", "DateRenderer brukes et sted der det ikke er en number instance", new Exception());
			}
		}
		
		return label;
	}

}
