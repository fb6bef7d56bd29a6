/*
 * Shows distribution types in a list or combo box by a short Norwegian label instead of the enum
 * constant's own text.
 */
package com.garrevex.workflow.flows.incominginvoice.distribution.ui;

import com.garrevex.workflow.flows.incominginvoice.distribution.DistributionType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class DistributionTypeRenderer extends DefaultListCellRenderer
{
    @Override
    public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // Lets the default renderer apply selection colors and a default text first; only the text
        // is replaced afterwards.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

        if(value instanceof DistributionType)
        {
            setText(getShortName((DistributionType) value));
        }

        return this;
    }

    public static String getShortName(DistributionType value)
    {
        // Switching on a null value throws NullPointerException; the renderer never passes null
        // because of its instanceof check.
        switch(value)
        {
            case ACCOUNT:       return "Konto";
            case ASSET:         return "Anleggsmiddel";
            case DEPARTMENT:    return "Avdeling";
            case DIMENSION1:    return "Dimensjon 1";
            case DIMENSION2:    return "Dimensjon 2";
            case EMPLOYEE:      return "Ansatt";
            case PROJECT:       return "Prosjekt";
        }

        // Constants not listed above fall back to their toString.
        return value.toString();
    }

}
