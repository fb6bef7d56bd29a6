/*
 * Immutable MenubarCustomElement that holds one Swing component, the menubar position it goes to
 * and its sorting value.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import javax.swing.JComponent;

public class DefaultMenubarCustomComponent implements MenubarCustomElement {

    private final JComponent component;
    private final MenubarCustomElement.MenubarPosition position;
    private final int sortingValue;

    public DefaultMenubarCustomComponent(JComponent component,
            MenubarCustomElement.MenubarPosition position,
            int sortingValue) {
        this.component = component;
        this.position = position;
        this.sortingValue = sortingValue;
    }

    /**
     * Without a sorting value, 0 is used.
     */
    public DefaultMenubarCustomComponent(JComponent component,
            MenubarCustomElement.MenubarPosition position) {
        this(component, position, 0);
    }

    @Override
    public int getSortingValue() {
        return sortingValue;
    }

    @Override
    public JComponent createComponentInstance() {
        return this.component;
    }

    @Override
    public MenubarCustomElement.MenubarPosition getComponentPosition() {
        return this.position;
    }

}
