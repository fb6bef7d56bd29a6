/*
 * Extends JIDE's CollapsiblePane so that, given a non-empty id, it saves its collapsed state to
 * the ConfigManager property store whenever the user collapses or expands it, and reads that state
 * back when a new pane with the same id is built. Every constructor funnels into the five-argument
 * one, which sets the title and icon, picks the start state, and then installs a vertical JPanel
 * as the content. Callers add children through addComponent, which puts them in that panel rather
 * than in the pane itself.
 */
package com.garrevex.gui;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.pane.event.CollapsiblePaneAdapter;
import com.jidesoft.pane.event.CollapsiblePaneEvent;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.layout.VerticalLayout;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JPanel;

public class RememberingCollapsiblePane extends CollapsiblePane {

    private final String id;

    /**
     * Holds every component passed to addComponent; the constructor installs it as the content
     * pane, and clearMenu empties it.
     */
    private final JPanel panel = new JPanel(new VerticalLayout(0, VerticalLayout.BOTH, VerticalLayout.TOP));

    public RememberingCollapsiblePane(String id, String title) {
        this(id, title, null);
    }

    public RememberingCollapsiblePane(String id, String title, Icon icon) {
        // Restoring is on exactly when an id is given; an empty id still passes here but is
        // rejected in the full constructor.
        this(id, title, icon, id != null);
    }

    public RememberingCollapsiblePane(String id, String title, Icon icon, boolean restoreLastCollapsedState) {
        this(id, title, icon, restoreLastCollapsedState, false);
    }

    public RememberingCollapsiblePane(String id, String title, Icon icon, boolean restoreLastCollapsedState, boolean defaultCollapsed) {
        setTitle(title);
        setTitleIcon(icon);
        this.id = id;
        // Persistence needs all three conditions: the id is non-null, the id is non-empty and
        // restoreLastCollapsedState is true. Otherwise the pane starts in defaultCollapsed, no
        // listener is added and nothing is stored.
        if (id != null && (restoreLastCollapsedState && !id.isEmpty())) {
            System.out.println("jau ID: " + id);
            addCollapsiblePaneListener(new CollapsiblePaneAdapter() {
                @Override
                public void paneExpanded(CollapsiblePaneEvent cpe) {
                    // Expanding stores "false" and collapsing stores "true" under the id, the same
                    // key that is read below.
                    ConfigManager.getPropertyStore().putValue(true, false, id, "false", "RememberingCollapsiblePane");
                }

                @Override
                public void paneCollapsed(CollapsiblePaneEvent cpe) {
                    ConfigManager.getPropertyStore().putValue(true, false, id, "true", "RememberingCollapsiblePane");
                }

            });
            String value = ConfigManager.getPropertyStore().getValue(true, false, id, "RememberingCollapsiblePane");
            System.out.println("collapse: " + value);
            // A missing or empty stored value falls back to defaultCollapsed. Boolean.parseBoolean
            // gives true only for "true" in any letter case, so any other stored text leaves the
            // pane expanded.
            if (value != null && !value.isEmpty()) {
                collapse(Boolean.parseBoolean(value));
            } else {
                collapse(defaultCollapsed);
            }
        } else {
            collapse(defaultCollapsed);
        }
        setContentPane(panel);
        setStyle(0);
    }

    public String getId() {
        return id;
    }

    /**
     * Returns its argument so a caller can add a component and keep the reference in one
     * expression.
     */
    public Component addComponent(Component comp) {
        panel.add(comp);
        return comp;
    }

    public void clearMenu() {
        panel.removeAll();
    }
}
