/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * A gadget component shown as a collapsible pane titled with the gadget's name; a button in the
 * title closes it.
 */
package com.jidesoft.dashboard;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.CollapsiblePaneTitleButton;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class CollapsiblePaneGadget extends CollapsiblePane implements GadgetComponent {

    private final Gadget gadget;

    public CollapsiblePaneGadget(Gadget gadget) {
        super(gadget.getName(), gadget.getIcon());
        this.gadget = gadget;
        CollapsiblePaneTitleButton close = new CollapsiblePaneTitleButton(this, UIManager.getIcon("InternalFrame.closeIcon"));
        close.setToolTipText("Lukk");
        close.addActionListener(e -> {
            DashboardHolder holder = (DashboardHolder) SwingUtilities.getAncestorOfClass(DashboardHolder.class, this);
            if (holder != null) {
                holder.getGadgetManager().hideGadgetComponent(holder.componentOf(this));
            }
        });
        getTitlePane().addButton(close, Integer.MAX_VALUE);
    }

    @Override
    public Gadget getGadget() {
        return gadget;
    }
}
