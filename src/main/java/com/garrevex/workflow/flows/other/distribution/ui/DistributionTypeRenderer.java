/*
 * List cell renderer that shows each DistributionType by a short Norwegian label, with toString as
 * the fallback for any constant the switch does not name.
 */
package com.garrevex.workflow.flows.other.distribution.ui;

import com.garrevex.workflow.flows.other.distribution.DistributionType;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class DistributionTypeRenderer extends DefaultListCellRenderer
{

  @Override
  public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus)
  {
    // The super call still sets colors, selection and focus state; only the text is changed
    // afterwards.
    super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
    if(value instanceof DistributionType)
    {
      DistributionType type = (DistributionType)value;
      setText(getShortName(type));
    }
    return this;
  }
  
  public static String getShortName(DistributionType value)
  {
    switch (value)
    {
      case ACCOUNT:
        return "Konto";
      case ASSET:
        return "Anleggsmiddel";
      case DEPARTMENT:
        return "Avdeling";
      case DIMENSION1:
        return "Dimensjon 1";
      case DIMENSION2:
        return "Dimensjon 2";
      case EMPLOYEE:
        return "Ansatt";
      case PROJECT:
        return "Prosjekt";

    }
    // Reached for any constant without a case in the switch above.
    return value.toString();
  }

}
