/*
 * Divides a BigDecimal amount using a semicolon-separated settings string, and provides a Swing
 * editor that reads and writes the same string. transform and toHumanReadable parse the string
 * directly. getEditor builds one DivideEditor panel and its wrapper on first use and reloads that
 * same panel on later calls. Every edit to the divisor, scale or rounding mode fires
 * fireoperationEdited with the full string rebuilt by getSettings.
 */
package com.garrevex.olfi.tool.arithmethic;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.SpringUtilities;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

/**
 * Divides the amount; settings are "divisor;scale;roundingMode", e.g. "4;2;HALF_UP" turns 10 into
 * 2.50.
 */
public class Divide implements ArithmeticOperation {
    
    /**
     * Shared by every getEditor call on this instance; it stays null until the first call.
     */
    private DivideEditor editor;
    private ArithmeticOperationEditor arithmeticOperationEditor;
    
    @Override
    public BigDecimal transform(BigDecimal amount, String settings) {
        // A null settings string throws NullPointerException here, whereas toHumanReadable falls
        // back to defaults for null.
        String[] split = settings.split(";");
        
        // A zero divisor throws ArithmeticException; a missing field throws
        // ArrayIndexOutOfBoundsException.
        return amount.divide(new BigDecimal(split[0]), Integer.parseInt(split[1]), RoundingMode.valueOf(split[2]));
    }
    
    @Override
    public ArithmeticOperationEditor getEditor(String s) {
        initEditor(s);
        // The same wrapper object is returned on every call, so listeners registered on it persist
        // across reloads.
        return arithmeticOperationEditor;
    }
    
    @Override
    public String getSettings(ArithmeticOperationEditor editor) {
        // Throws ClassCastException for a wrapper whose component is not a DivideEditor.
        DivideEditor e = (DivideEditor) editor.getEditor();
        BigDecimal divisor = (BigDecimal) e.divisorHolder.getValue();
        Integer decimalSpaces = (Integer) e.decimalSpacesHolder.getValue();
        // The selected item is a RoundingMode, so concatenation writes its enum name, e.g. divisor
        // 4, scale 2 and HALF_UP give "4;2;HALF_UP", which RoundingMode.valueOf reads back.
        Object roundingMode = e.roundingMode.getSelectedItem();
        // Order must match the split indexes used in transform and init: divisor, scale, then
        // rounding mode name.
        return divisor.toString() + ";" + decimalSpaces + ";" + roundingMode;
        
    }
    
    @Override
    public String toHumanReadable(String settings) {
        // Null settings display as the defaults the editor uses: divide by 1.00 to 2 decimals,
        // half up.
        String[] split = settings != null ? settings.split(";") : new String[]{"1.00", "2", RoundingMode.HALF_UP.toString()};
        // For example, "4;2;HALF_UP" becomes "/4 avrund med " plus the translated mode name plus "
        // til 2 desimaler".
        return "/"+split[0] + " avrund med " + RoundingModeRenderer.translateRoundingMode(RoundingMode.valueOf(split[2])) + " til " + split[1] + " desimaler";

    }
    
    /**
     * A repeated call reloads the settings into the existing
     * editor.
     */
    private synchronized void initEditor(String settings) {
        // On reuse, init changes the holders and the combo box, which can trigger the listeners
        // below and fire edits. On the first call, the constructor loads the settings before any
        // listener exists, so nothing fires.
        if (editor != null) {
            editor.init(settings);
        }
        if (editor == null) {
            editor = new DivideEditor(settings);
            
            arithmeticOperationEditor = new ArithmeticOperationEditor() {
                
                @Override
                public JComponent getEditor() {
                    return editor;
                }
            };
            // Each listener rebuilds the whole string through getSettings, so a change to one
            // field reports all three.
            editor.divisorHolder.addPropertyChangeListener(new PropertyChangeListener() {
                
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), evt.getSource());
                }
            });
            editor.roundingMode.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The combo box itself is passed as the event source, instead of
                    // evt.getSource() as in the holder listeners.
                    arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), editor.roundingMode);

                }
            });
            editor.decimalSpacesHolder.addPropertyChangeListener(new PropertyChangeListener() {
                
                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), evt.getSource());

                }
            });
            
        }
        
        
        
    }
    
    private class DivideEditor extends JPanel {
        
        private ValueHolder divisorHolder = new ValueHolder(BigDecimal.ONE);
        final JFormattedTextField divisor = CustomComponentFactory.createBigDecimalField(divisorHolder);
        
        final JComboBox roundingMode = new JComboBox(RoundingMode.values());
        /**
         * The default scale of 2 matches the defaults toHumanReadable uses for null settings.
         */
        private ValueHolder decimalSpacesHolder = new ValueHolder(2);
        final JFormattedTextField decimalSpaces = CustomComponentFactory.createIntegerField(decimalSpacesHolder);
        
        private DivideEditor(String settings) {
            super(new SpringLayout());
            roundingMode.setRenderer(new RoundingModeRenderer());
            init(settings);
            add(new JLabel("Dividend"));
            add(new JLabel("Desimaler"));
            add(new JLabel("Avrunding"));
            add(divisor);
            add(decimalSpaces);
            add(roundingMode);
            // The grid has 2 rows and 3 columns, so the labels form the top row and each sits
            // above the field added in the same position below.
            SpringUtilities.makeCompactGrid(this, 2, 3, 2, 2, 2, 2);
        }

        /**
         * Sets the values from the settings, or the defaults when there are none.
         */
        public void init(String settings) {
            if (settings != null) {
                
                String[] split = settings.split(";");
                

                    // With listeners attached, each set can notify them at once, so intermediate
                    // notifications may carry a mix of new and old fields.
                    divisorHolder.setValue(new BigDecimal(split[0]));
                    // The string stores scale before rounding mode, so index 2 is the mode and
                    // index 1 the scale.
                    roundingMode.setSelectedItem(RoundingMode.valueOf(split[2]));
                    decimalSpacesHolder.setValue(Integer.parseInt(split[1]));
            } else {
                // These match the defaults used in toHumanReadable: divisor 1, scale 2, HALF_UP.
                divisorHolder.setValue(BigDecimal.ONE);
                decimalSpacesHolder.setValue(2);
                roundingMode.setSelectedItem(RoundingMode.HALF_UP);
            }
        }
    }
    
    @Override
    public String getName() {
        // The same "/" is the prefix toHumanReadable puts before the divisor.
        return "/";
    }
    
}
