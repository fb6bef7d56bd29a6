/*
 * Component listener that passes every resize of a gadget component to a ResizeSaver. The saver's
 * save method stores the whole dashboard state through DashboardController.saveState.
 * AbstractMultipleEventStorer decides when save runs after saveEventReceived.
 */
package com.garrevex.gui.components.dashboard2;

import com.garrevex.core.patterns.AbstractMultipleEventStorer;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class ResizeGadgetComponentListener extends ComponentAdapter {
    
    private final ResizeSaver saver;
    
    public ResizeGadgetComponentListener(DashboardController dashboard) {
        saver = new ResizeSaver(dashboard);
    }
    
    @Override
    public void componentResized(ComponentEvent e) {
        saver.saveEventReceived();
    }
    
    class ResizeSaver extends AbstractMultipleEventStorer {
        
        private final DashboardController dashboard;
        
        ResizeSaver(DashboardController dashboard) {
            this.dashboard = dashboard;
        }
        
        /**
         * Saves the entire dashboard layout, not just this gadget, and does nothing if the
         * dashboard's id is null.
         */
        public void save() {
            dashboard.saveState();
        }
    }
}
