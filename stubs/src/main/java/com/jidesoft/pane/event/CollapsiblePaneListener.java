/*
 * Stand-in for com.jidesoft.pane.event.CollapsiblePaneListener from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane.event;

public interface CollapsiblePaneListener extends java.util.EventListener {
}
