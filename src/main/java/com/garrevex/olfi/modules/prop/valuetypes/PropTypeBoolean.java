/*
 * Boolean property type stored as "true" or "false" and shown and edited as a check box; each
 * click in the editor reports the new state to the listener at once.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Objects;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PropTypeBoolean extends DefaultPropType<Boolean> {

    @Override
    public String toString(Boolean b) {
        // A null Boolean is unboxed here and throws NullPointerException.
        return Boolean.toString(b);
    }

    @Override
    public Boolean toObject(String b) {
        // Only "true", in any letter case, gives true; null, "" or "yes" give false.
        return Boolean.parseBoolean(b);
    }

    @Override
    public JComponent createEditor(Boolean t, TableCellEditor e, JTable table, List<Boolean> validValues, final ActionListener listener) {
        final JCheckBox field = new JCheckBox("", t);
        // Not opaque, so the table cell's background shows through.
        field.setOpaque(false);

        ActionListener listener2 = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The state goes out as the text "true" or "false" under the same "focus_lost"
                // command the text types send.
                listener.actionPerformed(new ActionEvent(field.isSelected() + "", 0, "focus_lost"));
            }
        };
        field.addActionListener(listener2);
        return field;
    }

    @Override
    public JComponent createRenderer(Boolean b) {
        JCheckBox jCheckBox = new JCheckBox("", b);
        // A null background makes the box take its parent's background.
        jCheckBox.setBackground(null);
        return jCheckBox;
    }

    @Override
    public Boolean getObjectFromEditor(JComponent c, TableCellEditor e) {
        // Read straight from the box, so this never fails for a JCheckBox.
        return ((JCheckBox) c).isSelected();
    }

    @Override
    public String getName() {
        return "Boolean";
    }

    @Override
    public String getId() {
        return "boolean";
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
        final PropTypeBoolean other = (PropTypeBoolean) obj;
        if (!Objects.equals(this.getId(), other.getId())) {
            return false;
        }
        return true;
    }

}
