/*
 * Stand-in for JIDE's commercial panes (com.jidesoft.pane), which no registry serves.
 * Floor tabs as in a mail program's side bar.
 */
package com.jidesoft.pane;

public class OutlookTabbedPane extends FloorTabbedPane {

    private boolean chevronVisible = true;
    private int buttonPanelHeight = -1;

    public void setChevronVisible(boolean visible) {
        this.chevronVisible = visible;
    }

    public void setButtonPanelHeight(int height) {
        this.buttonPanelHeight = height;
    }
}
