/*
 * Stand-in for com.jidesoft.pane.OutlookTabbedPane from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.pane;

public class OutlookTabbedPane extends FloorTabbedPane {
}
