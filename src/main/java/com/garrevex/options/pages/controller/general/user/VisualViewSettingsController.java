/*
 * Puts a tip-of-the-day checkbox into a VisualView by replacing the view's component named
 * "showTipOfTheDay". Each click writes the setting at once through TipUtil rather than waiting for
 * a save step.
 */
package com.garrevex.options.pages.controller.general.user;

import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.options.pages.view.general.VisualView;
import com.garrevex.tips.TipUtil;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;

public class VisualViewSettingsController
{
   private JCheckBox showTipOfTheDay;
   
   private VisualView view;
   
   public VisualViewSettingsController(VisualView view)
   {
      this.view = view;
      showTipOfTheDay = new JCheckBox(new AbstractAction("Vis tips ved oppstart") 
      {
         {
            // The instance initializer seeds the selected state from the stored setting before the
            // checkbox is shown.
            this.putValue(SELECTED_KEY, TipUtil.showTipOfTheDayOnStart());
         }

         @Override
         public void actionPerformed(ActionEvent e)
         {
            JCheckBox checkBox = (JCheckBox)e.getSource();
            TipUtil.setShowTipOfTheDayOnStart(checkBox.isSelected());
         }
         
      });
      
      // Runs after the checkbox is created, so the view receives the ready component.
      replaceComponents();
   }
   
   private void replaceComponents()
   {
      GroupUtil.replaceComponent(view, "showTipOfTheDay", showTipOfTheDay);
   }

}
