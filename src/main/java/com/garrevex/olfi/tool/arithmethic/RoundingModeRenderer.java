/*
 * Shows RoundingMode values with user-facing labels in lists and combo boxes. RoundToIncrement
 * also uses the same label lookup for its readable rule text.
 */
package com.garrevex.olfi.tool.arithmethic;

import java.awt.Component;
import java.math.RoundingMode;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class RoundingModeRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        JLabel l = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        // Any other value keeps the default renderer's text.
        if(value instanceof RoundingMode) {
            l.setText(translateRoundingMode((RoundingMode) value));
        }

        return l;
    }

    public static String translateRoundingMode(final RoundingMode roundingType) {
        // All eight RoundingMode constants have a case, so the fallback after the switch is not
        // reached for them; a null argument throws NullPointerException at the switch.
        switch (roundingType) {
            case HALF_DOWN:
                return "Ned ved halv";

            case HALF_EVEN:
                return "Opp ved halv når partall, ned når oddetall";

            case HALF_UP:
                return "Opp ved halv";

            case DOWN:
                return "Alltid ned";

            case FLOOR:
                return "Ned ved positiv, opp ved negativ";

            case CEILING:
                return "Opp ved postiv, ned ved negativ";

            case UNNECESSARY:
                return "Unødvendig";

            case UP:
                return "Alltid opp";
        }
        return "Ukjent";
    }
}
