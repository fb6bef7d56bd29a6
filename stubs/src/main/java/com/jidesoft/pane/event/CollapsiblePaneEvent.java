/*
 * Stand-in for com.jidesoft.pane.event.CollapsiblePaneEvent from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane.event;

public class CollapsiblePaneEvent extends java.util.EventObject {
}
