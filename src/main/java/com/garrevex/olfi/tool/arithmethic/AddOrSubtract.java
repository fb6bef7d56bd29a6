/*
 * Adds a signed decimal, stored as settings text, to an amount, and supplies a one-field editor
 * for that number. The editor panel is created once per instance and reused, and later getEditor
 * calls reload it from new settings. Changes to the panel's value holder become operationEdited
 * events carrying the settings text read back through getSettings.
 */
package com.garrevex.olfi.tool.arithmethic;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.SpringUtilities;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class AddOrSubtract implements ArithmeticOperation {

    /**
     * Both fields are set together on the first initEditor call and stay non-null afterwards.
     */
    private ArithmeticOperationEditor arithmeticOperationEditor;
    private AddOrSubtractEditor editor;

    @Override
    public BigDecimal transform(BigDecimal amount, String settings) {
        // settings must be decimal text, so amount 100 with "-12.5" gives 87.5. Null throws
        // NullPointerException, and the text "null" throws NumberFormatException.
        return amount.add(new BigDecimal(settings));
    }

    @Override
    public ArithmeticOperationEditor getEditor(String settings) {
        initEditor(settings);
        return arithmeticOperationEditor;
    }

    private static class AddOrSubtractEditor extends JPanel {

        private ValueHolder value = new ValueHolder(BigDecimal.ZERO);
        final JFormattedTextField field = CustomComponentFactory.createBigDecimalField(value);

        private AddOrSubtractEditor(String settings) {
            super(new SpringLayout());
            init(settings);

            add(new JLabel("Tall                        "));
            add(field);
            SpringUtilities.makeCompactGrid(this, 2, 1, 2, 2, 2, 2);

        }

        public void init(String settings) {
            // The literal text "null" is treated the same as a missing setting, giving zero.
            if ("null".equals(settings)) {
                settings = null;
            }

            if (settings != null) {
                System.out.println("settings er her: " + settings);
                value.setValue(new BigDecimal(settings));
            } else {
                value.setValue(BigDecimal.ZERO);
            }
        }
    }

    @Override
    public String getSettings(ArithmeticOperationEditor editor) {
        // The cast only works for an editor built by this class. The method returns the held
        // value's text, or null when the holder is empty.
        AddOrSubtractEditor e = (AddOrSubtractEditor) editor.getEditor();
        Object value = e.value.getValue();
        if (value != null) {
            return value.toString();
        }
        return null;

    }

    @Override
    public String toHumanReadable(String settings) {
        if ("null".equals(settings)) {
            settings = null;
        }

        // Missing settings read as 0, and a non-negative number gets an explicit plus: "-5" gives
        // "-5", "2.50" gives "+2.50", and null gives "+0".
        BigDecimal bigDecimal = new BigDecimal(settings != null ? settings : "0");


        if (bigDecimal.signum() < 0) {
            return bigDecimal.toPlainString();
        } else {
            return "+"+bigDecimal.toPlainString();
        }
    }

    /**
     * Synchronized so concurrent callers cannot both build an editor. The first call builds the
     * panel and makes its value holder fire events. Later calls reload the existing panel and fire
     * explicitly, so listeners get the settings even when the reload raises no change event.
     */
    private synchronized void initEditor(final String settings) {
        if (editor == null) {
            editor = new AddOrSubtractEditor(settings);

            arithmeticOperationEditor = new ArithmeticOperationEditor() {

                @Override
                public JComponent getEditor() {
                    return editor;
                }
            };
            editor.value.addPropertyChangeListener(new PropertyChangeListener() {

                @Override
                public void propertyChange(PropertyChangeEvent evt) {
                    arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), evt.getSource());
                }
            });

        } else {
            editor.init(settings);
            arithmeticOperationEditor.fireoperationEdited(getSettings(arithmeticOperationEditor), editor.field);
        }

       
    }

    @Override
    public String getName() {
        return "+ / -";
    }
}
