/*
 * Stand-in for JIDE's commercial document pane (com.jidesoft.document), which no registry serves.
 * Documents shown as the tabs of a tabbed pane: opening, activating and closing them, with the
 * listeners of each document told. A tab's close button closes its document when it may close.
 */
package com.jidesoft.document;

import com.jidesoft.swing.JideTabbedPane;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPanel;

public class DocumentPane extends JPanel {

    /** Adjusts the tabbed pane of the document pane. */
    public interface TabbedPaneCustomizer {
        void customize(JideTabbedPane tabbedPane);
    }

    private final JideTabbedPane tabbedPane = new JideTabbedPane();
    private final List<DocumentComponent> documents = new ArrayList<>();
    private DocumentComponent active;

    public DocumentPane() {
        super(new BorderLayout());
        add(tabbedPane);
        tabbedPane.setCloseAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Object source = e.getSource();
                int index = source instanceof Component ? tabbedPane.indexOfComponent((Component) source) : -1;
                if (index < 0) {
                    index = tabbedPane.getSelectedIndex();
                }
                if (index >= 0) {
                    DocumentComponent d = documents.get(index);
                    if (d.isClosable()) {
                        closeDocument(d.getName());
                    }
                }
            }
        });
        tabbedPane.addChangeListener(e -> activate(tabbedPane.getSelectedIndex()));
    }

    private void activate(int index) {
        DocumentComponent now = index >= 0 && index < documents.size() ? documents.get(index) : null;
        if (now == active) {
            return;
        }
        DocumentComponent before = active;
        active = now;
        if (before != null && documents.contains(before)) {
            before.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_DEACTIVATED);
        }
        if (now != null) {
            now.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_ACTIVATED);
        }
    }

    public void setTabbedPaneCustomizer(TabbedPaneCustomizer customizer) {
        if (customizer != null) {
            customizer.customize(tabbedPane);
        }
    }

    public void openDocument(DocumentComponent document) {
        if (getDocument(document.getName()) != null) {
            setActiveDocument(document.getName());
            return;
        }
        documents.add(document);
        tabbedPane.addTab(document.getTitle(), document.getIcon(), document.getComponent());
        int index = documents.size() - 1;
        if (document.getBackground() != null) {
            tabbedPane.setBackgroundAt(index, document.getBackground());
        }
        document.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_OPENED);
        if (documents.size() == 1) {
            activate(0);
        }
    }

    /** Closes the document with the name, unless it does not allow closing. */
    public void closeDocument(String name) {
        DocumentComponent d = getDocument(name);
        if (d == null) {
            return;
        }
        d.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSING);
        if (!d.allowClosing()) {
            return;
        }
        int index = documents.indexOf(d);
        documents.remove(index);
        tabbedPane.removeTabAt(index);
        if (active == d) {
            active = null;
            activate(tabbedPane.getSelectedIndex());
        }
        d.fire(DocumentComponentEvent.DOCUMENT_COMPONENT_CLOSED);
    }

    /** Closes just the document with the name (as closeDocument). */
    public void closeSingleDocument(String name) {
        closeDocument(name);
    }

    public boolean isDocumentOpened(String name) {
        return getDocument(name) != null;
    }

    public DocumentComponent getDocument(String name) {
        for (DocumentComponent d : documents) {
            if (d.getName().equals(name)) {
                return d;
            }
        }
        return null;
    }

    public DocumentComponent getDocumentAt(int index) {
        return documents.get(index);
    }

    public int getDocumentCount() {
        return documents.size();
    }

    public String getDocumentNameAt(int index) {
        return documents.get(index).getName();
    }

    public DocumentComponent getActiveDocument() {
        return active;
    }

    public void setActiveDocument(String name) {
        setActiveDocument(name, true);
    }

    /** Makes the document with the name the active one; with focus, its component is focused. */
    public void setActiveDocument(String name, boolean focus) {
        DocumentComponent d = getDocument(name);
        if (d != null) {
            tabbedPane.setSelectedIndex(documents.indexOf(d));
            activate(documents.indexOf(d));
            if (focus) {
                d.getComponent().requestFocusInWindow();
            }
        }
    }

    /** What closing a floating document window does; documents do not float here. */
    public void setFloatingContainerCloseAction(int action) {
    }

    /** Closes the document whose component is the one given. */
    public void removePane(JComponent component) {
        for (DocumentComponent d : new ArrayList<>(documents)) {
            if (d.getComponent() == component) {
                closeDocument(d.getName());
            }
        }
    }

    public void removePane(int index) {
        if (index >= 0 && index < documents.size()) {
            closeDocument(documents.get(index).getName());
        }
    }
}
