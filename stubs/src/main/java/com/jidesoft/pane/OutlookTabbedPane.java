/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * Floor tabs as in a mail program's side bar.
 */
package com.jidesoft.pane;

public class OutlookTabbedPane extends FloorTabbedPane {

    /** There is no chevron menu here. */
    public void setChevronVisible(boolean visible) {
    }

    /** The tab buttons take their own height here. */
    public void setButtonPanelHeight(int height) {
    }
}
