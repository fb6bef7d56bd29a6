/*
 * Contract for a tab that hosts a document viewer component handed in from outside and can drop it
 * again.
 */
package com.garrevex.workflow.flows.utlegg.ui.dialog.tabs;

import java.awt.Component;

public interface BookkeepingTab {
    
    public void setDocumentViewer(Component component);
    
    public void removeDocumentViewer();
    
}
