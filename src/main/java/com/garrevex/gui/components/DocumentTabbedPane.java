/*
 * Document pane whose tab-area setup comes from a list of customizers run in order. The
 * constructor first adds a default customizer that puts close buttons on each tab, then installs
 * one composite customizer on the pane. The composite loops over the list field as it stands when
 * it is called, so later additions, removals or a replaced list take part in later customizations.
 * The remaining methods expose the active document and remove tabs by component, by index or all
 * at once.
 */
package com.garrevex.gui.components;

import com.jidesoft.document.DocumentComponent;
import com.jidesoft.document.DocumentPane;
import com.jidesoft.swing.JideTabbedPane;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JComponent;

public class DocumentTabbedPane extends DocumentPane {

    /**
     * Public and replaceable; the composite customizer reads this field at each call rather than a
     * captured copy.
     */
    public List<TabbedPaneCustomizer> tabbedPaneCustomizers = new ArrayList<TabbedPaneCustomizer>();

    public DocumentTabbedPane() {
        super();
        addDefaultTabbedPaneCustomizer();
        intializeTabbedPaneCustomizer();
    }

    private void addDefaultTabbedPaneCustomizer() {
        // Added first, so customizers later in the list can override its close-button settings.
        this.addTabbedPaneCustomizers(new TabbedPaneCustomizer() {
            @Override
            public void customize(JideTabbedPane tabbedPane) {
                tabbedPane.setShowCloseButton(true);
                tabbedPane.setUseDefaultShowCloseButtonOnTab(false);
                tabbedPane.setShowCloseButtonOnTab(true);
            }
        });
    }

    private void intializeTabbedPaneCustomizer() {
        this.setTabbedPaneCustomizer(new TabbedPaneCustomizer() {
            @Override
            public void customize(JideTabbedPane tabbedPane) {
                for (TabbedPaneCustomizer tabbedPaneCustomizer : tabbedPaneCustomizers) {
                    tabbedPaneCustomizer.customize(tabbedPane);
                }
            }
        });

    }

    /**
     * @param tabbedPaneCustomizers
     *            the tabbedPaneCustomizers to set
     */
    public void setTabbedPaneCustomizers(List<TabbedPaneCustomizer> tabbedPaneCustomizers) {
        // Replacing the list also drops the default close-button customizer unless the new list
        // contains one.
        this.tabbedPaneCustomizers = tabbedPaneCustomizers;
    }

    /**
     * @see java.util.List#remove(java.lang.Object)
     */
    public boolean removeTabbedPaneCustomizers(TabbedPaneCustomizer tabbedPaneCustomizer) {
        return tabbedPaneCustomizers.remove(tabbedPaneCustomizer);
    }

    /**
     * @see java.util.List#clear()
     */
    public void clearTabbedPaneCustomizers() {
        tabbedPaneCustomizers.clear();
    }

    /**
     * @see java.util.List#addAll(java.util.Collection)
     */
    public boolean addAllTabbedPaneCustomizers(Collection<TabbedPaneCustomizer> tabbedPaneCustomizers) {
        return this.tabbedPaneCustomizers.addAll(tabbedPaneCustomizers);
    }

    /**
     * @see java.util.List#add(java.lang.Object)
     */
    public boolean addTabbedPaneCustomizers(TabbedPaneCustomizer tabbedPaneCustomizer) {
        return tabbedPaneCustomizers.add(tabbedPaneCustomizer);
    }

    public DocumentComponent getSelectedDocumentComponent() {
        // Null when no document is active, which getSelectedComponent checks for.
        return this.getActiveDocument();
    }
    public JComponent getSelectedComponent() {
        DocumentComponent docComp = this.getSelectedDocumentComponent();
        if (docComp != null) {
            return docComp.getComponent();
        }
        return null;
    }
    public void removeDocumentTab(JComponent component) {
        this.removePane(component);
    }
    public void removeDocumentTab(int index) {
        this.removePane(index);
    }
    public void removeAllDocumentTabs() {
        this.removeAll();
    }

    private void println(String string) {
    }
}
