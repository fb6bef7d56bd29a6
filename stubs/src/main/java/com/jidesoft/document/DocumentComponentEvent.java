/*
 * Stand-in for JIDE's commercial document pane (com.jidesoft.document), which no registry serves.
 * The event of a document that is opened, activated, closed or moved in a document pane.
 */
package com.jidesoft.document;

import java.awt.AWTEvent;

public class DocumentComponentEvent extends AWTEvent {

    public static final int DOCUMENT_COMPONENT_OPENED = 5099;
    public static final int DOCUMENT_COMPONENT_CLOSING = 5100;
    public static final int DOCUMENT_COMPONENT_CLOSED = 5101;
    public static final int DOCUMENT_COMPONENT_ACTIVATED = 5102;
    public static final int DOCUMENT_COMPONENT_DEACTIVATED = 5103;
    public static final int DOCUMENT_COMPONENT_MOVING = 5104;

    private final DocumentComponent documentComponent;

    public DocumentComponentEvent(DocumentComponent documentComponent, int id) {
        super(documentComponent, id);
        this.documentComponent = documentComponent;
    }

    public DocumentComponent getDocumentComponent() {
        return documentComponent;
    }
}
