/*
 * Converts Integer property values to and from text and builds the right-aligned Swing editor and
 * renderer for table cells. Stored text is read leniently, with null, empty, invalid or
 * out-of-range text giving 0. The editor sends its raw text to the listener when focus leaves;
 * getObjectFromEditor then parses it strictly, showing an alert and rethrowing if it is not a
 * whole number. Equality and hash rest only on the constant id.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;
import java.util.Objects;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellEditor;

public class PropTypeInteger extends DefaultPropType<Integer> {

    @Override
    public String toString(Integer i) {
        System.out.println("toString : " + i);
        try {
            // Null is shown as "0".
            if (i == null) {
                i = 0;
            }
            return Integer.toString(i);
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public Integer toObject(String s) {
        try {
            // Null or empty become "0"; the text "null" is not caught here and fails parsing,
            // which also gives 0.
            if (s == null || s.isEmpty()) {
                s = "0";
            }
            // Only leading and trailing whitespace is trimmed; any other invalid text or overflow
            // gives 0.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public JComponent createEditor(Integer t, TableCellEditor e, JTable table, List<Integer> validValues, final ActionListener listener) {
        // A null value shows as the text "null" in the editor.
        final JTextField field = new JTextField(t+"");
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        UiUtils.selectAllText(field);

        field.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                // The raw text is sent, so a value such as "12a" reaches the listener and only
                // fails later in getObjectFromEditor.
                listener.actionPerformed(new ActionEvent(field.getText(), 0, "focus_lost"));
            }
        }
        );
        return field;
    }

    @Override
    public JComponent createRenderer(Integer t) {
        JLabel jLabel = null;
        try {
            // A null value throws here and falls back to "0".
            jLabel = new JLabel(t.toString());
        } catch (Exception e) {
            jLabel = new JLabel("0");
        }
        // Right alignment matches the editor, so numbers line up the same whether viewed or
        // edited.
        jLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        return jLabel;
    }

    @Override
    public Integer getObjectFromEditor(JComponent c, TableCellEditor ed) {
        JTextField field = (JTextField) c;
        String text = field.getText();
        // Commas become dots, so "1,5" fails to parse and the user gets the whole-number alert.
        text = text.replace(",", ".");
        // Spaces are removed so "1 234" parses as 1234; an empty field becomes "" and fails with
        // the alert, and an editor opened on null shows "null", which also fails.
        text = text.replaceAll(" ", "");
        try {
            // Values beyond the int range also fail here with the same alert.
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            // Selecting the text before the alert lets the user overwrite it directly; the
            // rethrown exception leaves handling to the caller.
            field.selectAll();
            SimpleAlert.showAlert("M\u00e5 bruke heltall", field);
            throw ex;
        }
    }

    @Override
    public String getName() {
        return "Heltall";
    }

    @Override
    public String getId() {
        return "integer";
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Built only from "integer", keeping it consistent with equals.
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
        final PropTypeInteger other = (PropTypeInteger) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
