package com.garrevex.gui.components.view.listeners;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentComponentEvent;
import com.jidesoft.document.DocumentComponentListener;
import com.garrevex.gui.components.menu.interfaces.MenuManager;

/**
 * This listener should be added to the document desktop pane and fires the menu
 * manager's menu changed when the current document changes.
 */
public class DocumentComponentMenuRefreshListener implements DocumentComponentListener {

    /**
     * This is the menu manager which will be fired when the document changed.
     */
    private final MenuManager manager;

    /**
     * The constructor takes one argument:
     *
     * @param manager This is the menu manager to fire when the menu changes
     */
    public DocumentComponentMenuRefreshListener(MenuManager manager) {
        this.manager = manager;
    }

    /**
     * Fire the menu manager's menu changed event.
     *
     * @param comp The changed document component
     */
    private void fireMenuChanged(DocumentComponent comp) {
        // The component argument is ignored; every document event triggers the same full menu
        // refresh.
        manager.fireMenuChanged();
    }

    /**
     * All nine callbacks fire the same refresh, so one document move or close can refresh the menu
     * several times (closing then closed, moving then moved).
     */
    public void documentComponentOpened(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentClosing(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentClosed(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    /**
     * Moving and docking change no document content but still refresh, keeping menu state in step
     * with whichever document is now current.
     */
    public void documentComponentMoving(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentMoved(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentActivated(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentDeactivated(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentDocked(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }

    public void documentComponentFloated(DocumentComponentEvent e) {
        fireMenuChanged(e.getDocumentComponent());
    }
}
