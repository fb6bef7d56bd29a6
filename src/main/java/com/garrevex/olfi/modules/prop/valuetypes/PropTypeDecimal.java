/*
 * Converts BigDecimal property values to and from text and builds the right-aligned Swing editor
 * and renderer for table cells. toString and toObject are forgiving: null becomes zero, and
 * unparseable stored text also becomes zero. The editor instead reports its raw text to the
 * listener when focus leaves, and getObjectFromEditor parses that text strictly, alerting and
 * throwing on bad input. Equality and hash depend only on the constant id, so any two instances
 * are interchangeable.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import com.garrevex.core.util.FormatHelper;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.List;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class PropTypeDecimal extends DefaultPropType<BigDecimal> {

    @Override
    public String toString(BigDecimal i) {
        System.out.println("toString : " + i);
        try {
            // Null is replaced by zero before formatting, so a missing value is stored as "0"
            // rather than failing.
            if (i == null) {
                i = BigDecimal.ZERO;
            }
            // BigDecimal.toString may use exponent form, for example "1E+3"; toObject accepts that
            // form, so stored text reads back to the same value.
            return i.toString();
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public BigDecimal toObject(String text) {
        try {
            // Null or empty text reads as zero; the literal text "null" is not special here and
            // falls to the catch, also giving zero.
            if (text == null || text.isEmpty()) {
                text = "0";
            }
            // Accepts a comma as the decimal mark and ignores spaces, so "1 234,5" becomes 1234.5.
            text = text.replace(",", ".");
            text = text.replaceAll(" ", "");
            // Spaces are already gone, so trim only drops other leading or trailing whitespace
            // such as tabs.
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            // Unparseable text becomes zero instead of raising an error.
            return BigDecimal.ZERO;
        }
    }

    @Override
    public JComponent createEditor(BigDecimal t, TableCellEditor e, JTable table, List<BigDecimal> validValues, final ActionListener listener) {
        // getObjectFromEditor must be able to parse the text shown here, or opening and closing
        // the editor unchanged would raise an alert.
        final JTextField field = new JTextField(FormatHelper.formatDecimal(t));
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        UiUtils.selectAllText(field);

        field.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                // The listener receives the unparsed text, not a BigDecimal; parsing happens in
                // getObjectFromEditor.
                listener.actionPerformed(new ActionEvent(field.getText(), 0, "focus_lost"));
            }
        }
        );
        return field;
    }

    @Override
    public JComponent createRenderer(BigDecimal t) {
        JLabel jLabel = null;
        try {
            jLabel = new JLabel(FormatHelper.formatDecimal(t));
        } catch (Exception e) {
            // Fallback label shown if formatting fails, for example for a null value.
            jLabel = new JLabel("0.00");
        }
        jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        return jLabel;
    }

    @Override
    public BigDecimal getObjectFromEditor(JComponent c, TableCellEditor e) {
        System.out.println("getObjectFromEditor : ");
        JTextField field = (JTextField) c;
        // Unlike toObject there is no empty-text default, so a cleared field reaches the
        // BigDecimal constructor as "" and triggers the alert.
        String text = field.getText();
        // The same normalization as toObject, but invalid input here alerts and throws instead of
        // becoming zero.
        text = text.replace(",", ".");
        text = text.replaceAll(" ", "");
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException ex) {
            // The text is selected and the alert shown before rethrowing, so the user can retype
            // at once and the caller must handle the NumberFormatException.
            field.selectAll();
            SimpleAlert.showAlert("Ugyldig tegn", field);
            throw ex;
        }
    }

    @Override
    public String getName() {
        return "Decimaltall";
    }

    @Override
    public String getId() {
        return "decimal";
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Depends only on "decimal", so it matches the id-based equals below.
        hash = 97 * hash + Objects.hashCode(this.getId());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PropTypeDecimal other = (PropTypeDecimal) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
