/*
 * Group display type with id "list" whose values are plain strings. Null, empty or the literal
 * text "null" is stored and read as "". A JTextField edits the value and a JLabel renders it. When
 * the field loses focus, its text goes to the supplied listener, and getObjectFromEditor reads the
 * same field back. Two instances are equal, and hash alike, whenever they have the same class and
 * id.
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

public class PropGroupTypeList extends DefaultPropType<String> {

    @Override
    public String toString(String s) {
        // The text "null" is handled the same as null or empty.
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
                // The source of the event is the text string, not the field, and the command is
                // "focus_lost".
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
        return "Listevisning";
    }

    @Override
    public String getId() {
        return "list";
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Every instance yields 97 × 3 plus the hash of "list", consistent with equals.
        hash = 97 * hash + Objects.hashCode(this.getId());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires the exact same class, so subclasses compare unequal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final PropGroupTypeList other = (PropGroupTypeList) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
