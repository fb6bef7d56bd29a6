/*
 * Maps database column type names to editor kinds and builds the Swing widget used to enter a
 * filter value for each kind. createFieldComponent turns a stored string into a pre-filled editor,
 * and convertInputToString reads an editor back into the same string form, so the two must agree
 * on encodings. Booleans are stored as "true" or "false". Dates and date-times are stored as a
 * "from:to" range in compact digit formats, kept in two ValueHolders attached as client properties
 * to the panel. getType picks the kind from a column type string.
 */
package com.garrevex.olfi.services.selection;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JTextField;

public enum FieldType {

    STRING, INTEGER, DECIMAL, BOOLEAN, DATE, DATETIME;

    /**
     * A null value works in every branch shown: STRING gives an empty field, BOOLEAN an unchecked
     * box because Boolean.parseBoolean(null) is false, DECIMAL uses "0", and DATE and DATETIME use
     * the current time for both ends. A non-numeric DECIMAL value makes the BigDecimal constructor
     * throw NumberFormatException.
     */
    public static JComponent createFieldComponent(FieldType type, String value) {
        switch (type) {
            case STRING:
                JTextField stringEditor = new JTextField(value);
                stringEditor.setPreferredSize(new Dimension(242, 22));
                UiUtils.enterNextFocus(stringEditor);
                return stringEditor;
            case INTEGER:
                ValueHolder valueHolder = new ValueHolder(StringUtils.extractInt(value, 0));
                JFormattedTextField integerEditor = CustomComponentFactory.createIntegerField(valueHolder);
                integerEditor.setPreferredSize(new Dimension(242, 22));
                UiUtils.enterNextFocus(integerEditor);
                return integerEditor;
            case DECIMAL:
                ValueHolder valueHolder1 = new ValueHolder(new BigDecimal((value != null && !value.isEmpty()) ? value : "0"));
                JFormattedTextField decimalEditor = CustomComponentFactory.createBigDecimalField(valueHolder1);
                decimalEditor.setPreferredSize(new Dimension(242, 22));
                return decimalEditor;
            case BOOLEAN:
                JCheckBox booleanEditor = new JCheckBox("", Boolean.parseBoolean(value));
                booleanEditor.setPreferredSize(new Dimension(242, 22));
                UiUtils.enterNextFocus(booleanEditor);
                return booleanEditor;
            case DATE:
                // verdien er "fra:til" i formatet yyyyMMdd
                String[] split = (value != null) ? value.split(":") : new String[0];
                ValueHolder from = (split.length > 0) ? createDateValueHolder(split[0]) : new ValueHolder(new Date());
                ValueHolder to = (split.length > 1) ? createDateValueHolder(split[1]) : new ValueHolder(new Date());

                JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
                jPanel.add(CustomComponentFactory.createDateComboBox(from, "from"));
                jPanel.add(CustomComponentFactory.createDateComboBox(to, "to"));
                jPanel.setPreferredSize(new Dimension(500, 22));
                // formatRange reads the holders back through these keys, so the key names must
                // match there.
                jPanel.putClientProperty("fromValue", from);
                jPanel.putClientProperty("toValue", to);
                return jPanel;
            case DATETIME:
                // verdien er "fra:til" i formatet yyyyMMddHHmmss
                String[] split1 = (value != null) ? value.split(":") : new String[0];
                ValueHolder from2 = (split1.length > 0) ? createDateTimeValueHolder(split1[0]) : new ValueHolder(new Date());
                ValueHolder to2 = (split1.length > 1) ? createDateTimeValueHolder(split1[1]) : new ValueHolder(new Date());

                JPanel jPanel1 = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
                jPanel1.add(CustomComponentFactory.createDateComboBox(from2, "from"));
                jPanel1.add(CustomComponentFactory.createDateComboBox(to2, "to"));
                jPanel1.setPreferredSize(new Dimension(500, 22));
                jPanel1.putClientProperty("fromValue", from2);
                jPanel1.putClientProperty("toValue", to2);
                return jPanel1;                
            default:
                JTextField jTextField = new JTextField();
                jTextField.setMinimumSize(new Dimension(50, 22));
                jTextField.setPreferredSize(new Dimension(100, 22));
                return jTextField;
        }
    }

    /**
     * A part that is null or does not parse is logged as a warning and replaced by the current
     * time, so the editor is still built.
     */
    private static ValueHolder createDateValueHolder(String source) {
        try {
            return new ValueHolder(new SimpleDateFormat("yyyyMMdd").parse(source));
        } catch (Exception ex) {
            Logger.getLogger(FieldType.class.getName()).log(Level.WARNING, "input = " + source, ex);
            return new ValueHolder(new Date());
        }
    }

    /**
     * Same fallback as createDateValueHolder, with seconds precision.
     */
    private static ValueHolder createDateTimeValueHolder(String source) {
        try {
            return new ValueHolder(new SimpleDateFormat("yyyyMMddHHmmss").parse(source));
        } catch (Exception ex) {
            Logger.getLogger(FieldType.class.getName()).log(Level.WARNING, "input = " + source, ex);
            return new ValueHolder(new Date());
        }
    }    

    public String buildWhere(FieldType type, String table, String field, JComponent component) {
        return table + "." + field + "=" + 0;
    }

    /**
     * Matches by prefix, so a type such as "varchar(45)" is accepted. Order matters because
     * "datetime" also starts with "date", so DATETIME is tested first. Unrecognized types return
     * null, and buildModelForTable leaves such columns out.
     */
    public static FieldType getType(String typeString) {
        if (typeString.startsWith("varchar") || typeString.startsWith("char") || typeString.startsWith("text")) {
            return STRING;
        }
        if (typeString.startsWith("int")) {
            return INTEGER;
        }
        if (typeString.startsWith("decimal")) {
            return DECIMAL;
        }
        if (typeString.startsWith("tinyint")) {
            return BOOLEAN;
        }
        if (typeString.startsWith("datetime")) {
            return DATETIME;
        }
        if (typeString.startsWith("date")) {
            return DATE;
        }        
        return null;
    }

    /**
     * Reads the checkbox and the date panels by type; every other widget is read as a text field.
     */
    public static String convertInputToString(FieldType type, JComponent ui) {
        // Each cast assumes the widget is the kind createFieldComponent built for the same type.
        // INTEGER and DECIMAL editors are JFormattedTextField, a subclass of JTextField, so they
        // are read through getText.
        if (type == BOOLEAN) {
            return String.valueOf(((JCheckBox) ui).isSelected());
        }
        if (type == DATE) {
            return formatRange(ui, "yyyyMMdd");
        }
        if (type == DATETIME) {
            return formatRange(ui, "yyyyMMddHHmmss");
        }
        return ((JTextField) ui).getText();
    }

    /**
     * Formats both ends with the pattern and joins them with a colon, the form that
     * createFieldComponent splits and parses.
     */
    private static String formatRange(JComponent ui, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Object from = ((ValueHolder) ui.getClientProperty("fromValue")).getValue();
        Object to = ((ValueHolder) ui.getClientProperty("toValue")).getValue();
        return format.format(from) + ":" + format.format(to);
    }
}
