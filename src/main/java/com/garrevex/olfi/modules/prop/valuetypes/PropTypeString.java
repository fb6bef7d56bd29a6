/*
 * String property type with two editors: a JTextField when no valid values are given, otherwise a
 * JComboBox limited to those values. Both editors push the current value to the listener.
 * getObjectFromEditor reads the value back by checking which kind of component it was given.
 * Stored text is normalized so null, empty and the text "null" all become "".
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Objects;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class PropTypeString extends DefaultPropType<String> {

    @Override
    public String toString(String s) {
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
    public JComponent createEditor(String t, TableCellEditor e, JTable table, List<String> validValues, final ActionListener listener) {

        // Only null selects the free text field; an empty list still builds a combo box with no
        // items.
        if (validValues == null) {
            JTextField field = new JTextField(t);
            field.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent fe) {
                    listener.actionPerformed(new ActionEvent(field.getText(), 0, "focus_lost"));
                }
            });
            return field;
        } //Hvis vi har validvalues, bruker vi en dropdown
        else {
            // Options pass through toObject, so a null or "null" entry appears as "". The combo
            // starts on the first option, since its model selects the first item of the array.
            JComboBox jComboBox = new JComboBox<>(convertToObject(validValues).toArray());
            jComboBox.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent ie) {
                    // A change fires a DESELECTED and a SELECTED event; only the latter is
                    // forwarded.
                    if (ie.getStateChange() == ItemEvent.SELECTED) {
                        listener.actionPerformed(new ActionEvent(jComboBox.getSelectedItem(), 0, "stateChanged"));
                    }
                }
            });
            jComboBox.addFocusListener(new FocusAdapter() {
                @Override
                public void focusLost(FocusEvent fe) {
                    // Focus loss sends the selection again, so the listener can get the same value
                    // twice.
                    listener.actionPerformed(new ActionEvent(jComboBox.getSelectedItem(), 0, "focus_lost"));
                }
            });
            return jComboBox;
        }
    }

    @Override
    public JComponent createRenderer(String s) {
        return new JLabel(s);
    }

    @Override
    public String getObjectFromEditor(JComponent c, TableCellEditor e) {
        if (c instanceof JComboBox) {
            // Null when the combo box has no items.
            return (String) ((JComboBox) c).getSelectedItem();
        } else {
            // Any editor other than a JComboBox is cast to JTextField, so another component type
            // throws ClassCastException.
            String s = ((JTextField) c).getText();
            if (s == null) {
                return "";
            }
            return s;
        }
    }

    @Override
    public String getName() {
        return "Tekst";
    }

    @Override
    public String getId() {
        return "string";
    }

    @Override
    public int hashCode() {
        int hash = 3;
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
        final PropTypeString other = (PropTypeString) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
