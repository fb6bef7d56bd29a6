/*
 * Renders each list cell as a JLabel whose text comes from one or more bean properties of the cell
 * value, read through a WrapDynaBean and joined with separators. The default renderer first sets
 * colours and focus, then getLabelText replaces the text.
 */
package com.garrevex.gui.components.duallist;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

import org.apache.commons.beanutils.WrapDynaBean;

public class GarrevexDualListRenderer extends DefaultListCellRenderer {

    String[] fieldNames = null;
    /**
     * Either one separator per gap between fields, used by position, or a shorter array whose
     * first entry serves every gap.
     */
    String[] seperators = null;
    WrapDynaBean bean = null;

    public GarrevexDualListRenderer(String fieldName) {
        fieldNames = new String[]{fieldName};
        seperators = new String[]{};
    }

    public GarrevexDualListRenderer(String[] fieldNames, String[] seperators) {
        this.fieldNames = fieldNames;
        this.seperators = seperators;
    }

    public GarrevexDualListRenderer(String[] fieldNames, String seperator) {
        this.fieldNames = fieldNames;
        this.seperators = new String[]{seperator};
    }

    protected String getLabelText(Object value) {
        bean = new WrapDynaBean(value);
        String text = new String();

        // Example: fields {"a","b","c"} with separators {" - "} give 2 > 1, so " - " joins every
        // pair. With separators {"/", ":"}, each gap takes its own separator, giving values shaped
        // a/b:c.
        for (int i = 0; i < fieldNames.length; i++) {
            if (fieldNames.length == 1) {
                text = "" + bean.get(fieldNames[i]);
            } else if (fieldNames.length - 1 <= seperators.length) {
                if (i != 0) {
                    text += seperators[i - 1] + bean.get(fieldNames[i]);
                } else {
                    text = "" + bean.get(fieldNames[i]);
                }
            } else {
                if (i != 0) {
                    text += seperators[0] + bean.get(fieldNames[i]);
                } else {
                    text = "" + bean.get(fieldNames[i]);
                }
            }
        }

        return text;
    }

    @Override
    public Component getListCellRendererComponent(JList list,
            Object value, int index, boolean isSelected, boolean cellHasFocus) {

        JLabel label = (JLabel) super.getListCellRendererComponent(list,
                value, index, isSelected, cellHasFocus);

        label.setText(getLabelText(value));

        return label;
    }
}
