/*
 * Builds an overlay tab whose content pane is picked once, at construction, by the customer
 * interest option: IntrestViewerPanel2, which is given this tab, or else IntrestViewerPanel.
 */
package com.garrevex.olfi.modules.purre.intrest.gui;

import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.olfi.modules.purre.intrest.ui.IntrestViewerPanel2;
import com.garrevex.olfi.modules.purre.options.CustomerOptions;

public class InterestViewTab extends OverlayPanel {
   public InterestViewTab() {
      super();
      if (CustomerOptions.isUseNewInterest()){
         setContentPane(new IntrestViewerPanel2(this));
      } else {
         setContentPane(new IntrestViewerPanel());
      }
   }
}
