/*
 * Rounds an amount to a multiple of a chosen increment using a chosen RoundingMode, with settings
 * kept as "increment;MODE" text such as "0.05;HALF_UP". One panel, holding a number field and a
 * mode combo box, is built per instance and reused. Each getEditor call reloads the panel from
 * settings and then fires the current settings to listeners. Edits to either control also fire
 * events, and getSettings rebuilds the text from both controls.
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

public class RoundToIncrement implements ArithmeticOperation {

    private RoundToIncrementEditor editor;
    private ArithmeticOperationEditor arithmeticOperationEditor;

    @Override
    public BigDecimal transform(BigDecimal amount, String settings) {
        // Settings must hold both parts around a semicolon, and the second must be a valid
        // RoundingMode name; a missing part throws ArrayIndexOutOfBoundsException.
        String[] split = settings.split(";");
        BigDecimal increment = new BigDecimal(split[0]);
        RoundingMode roundingType = RoundingMode.valueOf(split[1]);
        // A zero increment would divide by zero, so the amount is returned unchanged.
        if (increment.signum() == 0) {
            return amount;
        }
        // Rounds the quotient to a whole number, then scales back. For 12.345 with "0.05;HALF_UP",
        // 246.9 rounds to 247, and 247 times 0.05 is 12.35. The result takes the increment's
        // scale.
        BigDecimal divided = amount.divide(increment, 0, roundingType);
        return divided.multiply(increment);
    }

    @Override
    public ArithmeticOperationEditor getEditor(String s) {
        initEditor(s);
        return arithmeticOperationEditor;
    }

    @Override
    public String getSettings(ArithmeticOperationEditor editor) {
        RoundToIncrementEditor e = (RoundToIncrementEditor) editor.getEditor();
        BigDecimal increment = (BigDecimal) e.incrementHolder.getValue();
        Object roundingMode = e.roundingMode.getSelectedItem();
        // Joins both controls into the "increment;MODE" form that transform parses, for example
        // "0.01;HALF_UP".
        return increment + ";" + roundingMode;

    }

    /**
     * Synchronized so only one panel is built. The first call wires the field's value holder and
     * the combo box to fire events, and later calls reload the panel from settings. Either way,
     * one event per control is then fired with the current settings.
     */
    private synchronized void initEditor(final String settings) {
        System.out.println("settings3: "+settings);
        if (editor == null) {

            editor = new RoundToIncrementEditor(settings);

            arithmeticOperationEditor = new ArithmeticOperationEditor() {

                @Override
                public JComponent getEditor() {
                    return editor;
                }
            };
            editor.incrementHolder.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), editor.increment);

                }
            });
            editor.roundingMode.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), editor.roundingMode);

                }
            });

        }else{
            editor.setValues(settings);
        }
         arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), editor.roundingMode);
         arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), editor.increment);
    }

    @Override
    public String toHumanReadable(String settings) {

        // Missing settings make no usable rule, so a warning text is returned instead of a
        // description.
        if (settings == null || settings.equals("null")) {
            return "Korrupt regel!";
        }
        String[] split = settings.split(";");
        BigDecimal increment = new BigDecimal(split[0]);
        RoundingMode roundingType = RoundingMode.valueOf(split[1]);
        return "Avrund til nærmeste " + increment.toPlainString() + " " + RoundingModeRenderer.translateRoundingMode(roundingType);
    }

	private static class RoundToIncrementEditor extends JPanel {
        
        /**
         * Lists every RoundingMode constant, shown through RoundingModeRenderer's labels.
         */
        final JComboBox roundingMode = new JComboBox(RoundingMode.values());
        private ValueHolder incrementHolder = new ValueHolder(new BigDecimal("0.01"));
        final JFormattedTextField increment = CustomComponentFactory.createBigDecimalField(incrementHolder);
        
        private RoundToIncrementEditor(String settings) {
            super(new SpringLayout());
            roundingMode.setRenderer(new RoundingModeRenderer());
            
            add(new JLabel("Avrunde til"));
            add(new JLabel("Avrunding"));
            add(increment);
            add(roundingMode);
            
            SpringUtilities.makeCompactGrid(this, 2, 2, 2, 2, 2, 2);
            // Values are loaded after the controls are laid out; null or "null" settings fall back
            // to 0.01 with HALF_UP.
            setValues(settings);
        }

        /**
         * Sets the values from the settings, or the defaults when there are none.
         */
        public void setValues(String settings) {
            if (settings == null || settings.equals("null")) {
                settings = getDefaultSettings();
            }
            if (settings != null) {
                
                String[] split = settings.split(";");
                
                
                incrementHolder.setValue(new BigDecimal(split[0]));
                roundingMode.setSelectedItem(RoundingMode.valueOf(split[1]));
            } else {
                incrementHolder.setValue(new BigDecimal("0.01"));
                roundingMode.setSelectedItem(RoundingMode.HALF_UP);
            }
        }
    }

    /**
     * Default increment 0.01 rounded HALF_UP, in the same text form that transform parses.
     */
    private static String getDefaultSettings() {
        return "0.01" + ";" + RoundingMode.HALF_UP;
    }

    @Override
    public String getName() {
        return "Avrund";
    }

}
