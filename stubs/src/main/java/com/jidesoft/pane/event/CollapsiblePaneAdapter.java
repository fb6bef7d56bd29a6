/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * A collapsible pane listener that does nothing, for subclasses to pick what they need.
 */
package com.jidesoft.pane.event;

public abstract class CollapsiblePaneAdapter implements CollapsiblePaneListener {

    @Override
    public void paneExpanding(CollapsiblePaneEvent event) {
    }

    @Override
    public void paneExpanded(CollapsiblePaneEvent event) {
    }

    @Override
    public void paneCollapsing(CollapsiblePaneEvent event) {
    }

    @Override
    public void paneCollapsed(CollapsiblePaneEvent event) {
    }
}
