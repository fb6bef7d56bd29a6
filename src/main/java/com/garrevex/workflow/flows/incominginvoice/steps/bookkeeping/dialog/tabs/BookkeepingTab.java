/*
 * Contract for bookkeeping tabs that can host an external document viewer and later drop it.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.tabs;

import java.awt.Component;

public interface BookkeepingTab {
    
    public void setDocumentViewer(Component viewer);
    
    public void removeDocumentViewer();
    
}
