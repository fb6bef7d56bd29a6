/*
 * Stand-in for JIDE's commercial document pane (com.jidesoft.document), which no registry serves.
 * Told what happens to a document in a document pane.
 */
package com.jidesoft.document;

import java.util.EventListener;

public interface DocumentComponentListener extends EventListener {

    void documentComponentOpened(DocumentComponentEvent e);

    void documentComponentClosing(DocumentComponentEvent e);

    void documentComponentClosed(DocumentComponentEvent e);

    void documentComponentMoving(DocumentComponentEvent e);

    void documentComponentMoved(DocumentComponentEvent e);

    void documentComponentActivated(DocumentComponentEvent e);

    void documentComponentDeactivated(DocumentComponentEvent e);

    void documentComponentDocked(DocumentComponentEvent e);

    void documentComponentFloated(DocumentComponentEvent e);
}
