/*
 * A table cell editor for decimal amounts that parses a right-aligned formatted field into a
 * BigDecimal. It accepts a comma decimal separator and spaces as grouping. If parsing fails, it
 * falls back to the text the field held when it gained focus.
 */
package com.garrevex.olfi.modules.grid;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.DefaultCellEditor;
import javax.swing.JFormattedTextField;

public class BigDecimalEditor extends DefaultCellEditor implements FocusListener {

    private final JFormattedTextField textField;
    private DecimalFormat format = null;
    /**
     * This is the field's text at the last focus gain, and the fallback used when parsing fails.
     */
    private String startValue = null;

    public BigDecimalEditor() {
        super(new JFormattedTextField());
        textField = (JFormattedTextField) editorComponent;
        textField.addFocusListener(this);
        textField.setHorizontalAlignment(JFormattedTextField.RIGHT);
    }

    @Override
    public Object getCellEditorValue() {
        try {                         
            // A blank field yields zero, never null.
            if(textField.getText().trim().length() == 0) 
                return BigDecimal.ZERO;
            
            // Håndter at f.eks. 100 000,00 har mellomrom i seg som ikke er støttet av BigDecimal
            String untrimmed = textField.getText().trim();
            // Only commas become dots: "100 000,50" parses as 100000.50, but "1.000,50" becomes
            // "1.000.50", fails, and the fallback is used.
            untrimmed = untrimmed.replace(',', '.');
            untrimmed = untrimmed.replaceAll(" ","");
            
            return new BigDecimal(untrimmed);
            
            
        } catch (NumberFormatException e) {
            System.err.println("ikke BigDecimal: " +textField.getText());
            e.printStackTrace();
            // The field shows its start text again. If that text does not parse either, the field
            // and the value reset to 0.
            textField.setText(startValue);
            try {
            	return startValue == null ? BigDecimal.ZERO : new BigDecimal(startValue);
			} catch (NumberFormatException e2) {
				System.err.println("Startvalue er heller ikke BigDecimal, resetter til 0");
				e2.printStackTrace();
				textField.setText("0");
				return BigDecimal.ZERO;
			}
        }
    }

    @Override
    public void focusGained(FocusEvent e) {
        startValue = textField.getText();        
    }

    @Override
    public void focusLost(FocusEvent e) {
    }
}
