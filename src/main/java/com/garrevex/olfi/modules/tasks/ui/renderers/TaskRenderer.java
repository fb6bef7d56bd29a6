/*
 * Draws Task entries in a JList as a label with the task name, its description as tooltip, and an
 * icon. The default renderer first applies colours, selection and focus. Only Task values then get
 * their text, tooltip and icon replaced, so any other value keeps the default rendering.
 */
package com.garrevex.olfi.modules.tasks.ui.renderers;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.tasks.data.Task;
import com.garrevex.olfi.modules.voucherapproval.VoucherTaskModule;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

public class TaskRenderer extends DefaultListCellRenderer {
    
    public TaskRenderer() {
        
    }
    
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        // Reusing the superclass label keeps the look-and-feel's selection colours and border; the
        // cast holds because DefaultListCellRenderer returns itself, a JLabel.
        JLabel visualComponent = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        
        if(value instanceof Task) {
            Task task = (Task) value;
            visualComponent.setText(task.getName());
            visualComponent.setToolTipText(task.getDescription());
            // Tasks with a module get the voucher module's small task icon; tasks without one get
            // a fixed user icon.
            visualComponent.setIcon(task.getModule() != null ? VoucherTaskModule.instance.getSmallTaskIcon(task) : GarrevexIcons.getIcon("images/16/user1_into.png"));
            
        }
        
        return visualComponent;
    }
    
}
