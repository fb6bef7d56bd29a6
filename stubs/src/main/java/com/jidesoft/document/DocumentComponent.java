/*
 * Stand-in for JIDE's commercial document pane (com.jidesoft.document), which no registry serves.
 * A document of a document pane: its component, name, title and icon, and whether it may be
 * closed or moved.
 */
package com.jidesoft.document;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.EventListenerList;

public class DocumentComponent {

    private JComponent component;
    private final String name;
    private String title;
    private Icon icon;
    private boolean closable = true;
    private boolean allowClosing = true;
    private Color background;
    private final EventListenerList listeners = new EventListenerList();

    public DocumentComponent(JComponent component, String name, String title) {
        this(component, name, title, null);
    }

    public DocumentComponent(JComponent component, String name, String title, Icon icon) {
        this.component = component;
        this.name = name;
        this.title = title;
        this.icon = icon;
    }

    public JComponent getComponent() {
        return component;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isClosable() {
        return closable;
    }

    public void setClosable(boolean closable) {
        this.closable = closable;
    }

    /** Whether closing the document goes ahead; listeners of the closing event may look at it. */
    public boolean allowClosing() {
        return allowClosing;
    }

    public void setAllowClosing(boolean allow) {
        this.allowClosing = allow;
    }

    /** Documents are not moved between panes here. */
    public void setAllowMoving(boolean allow) {
    }

    /** The colour of the document's tab. */
    public Color getBackground() {
        return background;
    }

    public void setBackground(Color background) {
        this.background = background;
    }

    /** Lets go of the listeners, when the document is done with. */
    public void cleanup() {
        for (DocumentComponentListener l : listeners.getListeners(DocumentComponentListener.class)) {
            listeners.remove(DocumentComponentListener.class, l);
        }
    }

    public void addDocumentComponentListener(DocumentComponentListener l) {
        listeners.add(DocumentComponentListener.class, l);
    }

    void fire(int id) {
        DocumentComponentEvent e = new DocumentComponentEvent(this, id);
        for (DocumentComponentListener l : listeners.getListeners(DocumentComponentListener.class)) {
            switch (id) {
                case DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED:
                    l.documentComponentOpened(e);
                    break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING:
                    l.documentComponentClosing(e);
                    break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED:
                    l.documentComponentClosed(e);
                    break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED:
                    l.documentComponentActivated(e);
                    break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED:
                    l.documentComponentDeactivated(e);
                    break;
                case DocumentComponentEvent.DOCUMENT_COMPONENT_MOVING:
                    l.documentComponentMoving(e);
                    break;
                default:
                    l.documentComponentMoved(e);
                    break;
            }
        }
    }
}
