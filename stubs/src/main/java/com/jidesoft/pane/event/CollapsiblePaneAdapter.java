/*
 * Stand-in for com.jidesoft.pane.event.CollapsiblePaneAdapter from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane.event;

public abstract class CollapsiblePaneAdapter implements CollapsiblePaneListener {
}
