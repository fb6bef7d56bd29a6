/*
 * Group display type with id "grid" whose values are plain strings. Stored text passes through
 * unchanged, except that null, empty or the literal "null" becomes "". A JTextField edits the
 * value, and a JLabel shows it. The editor reports its text to the given listener when it loses
 * focus, and the value is read back from that same field. Equality and hash go by class and id
 * only, so all instances count as equal.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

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
import javax.swing.table.TableCellEditor;

public class PropGroupTypeGrid extends DefaultPropType<String> {

    @Override
    public String toString(String s) {
        // The four-letter text "null" is treated like a missing value.
        if (s == null || s.isEmpty() || s.equals("null")) {
            s = "";
        }
        return s;
    }

    @Override
    public String toObject(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) {
            s = "";
        }
        return s;
    }

    @Override
    public JComponent createEditor(String t, final TableCellEditor e, final JTable table, List<String> validValues, final ActionListener listener) {
        JTextField field = new JTextField(t);
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent fe) {
                // The event carries the typed text as its source rather than the field, under the
                // command "focus_lost".
                listener.actionPerformed(new ActionEvent(field.getText(), 0, "focus_lost"));
            }
        });
        return field;
    }

    @Override
    public JComponent createRenderer(String s) {
        return new JLabel(s);
    }

    @Override
    public String getObjectFromEditor(JComponent c, TableCellEditor e) {
        String s = ((JTextField) c).getText();
        if (s == null) {
            return "";
        }
        return s;
    }

    @Override
    public String getName() {
        return "Gridvisning";
    }

    @Override
    public String getId() {
        return "grid";
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Every instance gives 97 × 3 plus the hash of "grid", matching equals.
        hash = 97 * hash + Objects.hashCode(this.getId());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // An exact class match is required, so a subclass instance is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PropGroupTypeGrid other = (PropGroupTypeGrid) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
