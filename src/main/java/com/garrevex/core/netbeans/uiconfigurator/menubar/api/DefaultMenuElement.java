/*
 * Immutable menu entry holding a Swing Action or Component, the folder it goes into and its
 * sorting value. The constructor overload chosen fixes the ElementType, so a reader of getElement
 * knows whether to treat the object as an Action or a Component.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import java.awt.Component;

import javax.swing.Action;

public class DefaultMenuElement extends MenuElement {

    private final Object element;
    private final MenubarFolder folder;
    private final ElementType type;
    private final int sortingValue;

    /**
     * The two-argument forms give a default sorting value of 100.
     */
    public DefaultMenuElement(Action element,
            MenubarFolder folder) {
        this(element, folder, 100);
    }

    public DefaultMenuElement(Component element,
            MenubarFolder folder) {
        this(element, folder, 100);
    }

    /**
     * The type is fixed to ACTION here and to CUSTOM_COMPONENT in the Component overload.
     */
    public DefaultMenuElement(Action action,
            MenubarFolder folder,
            int sortingValue) {
        this.folder = folder;
        this.element = action;
        this.sortingValue = sortingValue;
        this.type = ElementType.ACTION;
    }

    public DefaultMenuElement(Component component,
            MenubarFolder folder,
            int sortingValue) {
        this.folder = folder;
        this.element = component;
        this.sortingValue = sortingValue;
        this.type = ElementType.CUSTOM_COMPONENT;
    }

    @Override
    public int getSortingValue() {
        return sortingValue;
    }

    @Override
    public Object getElement() {
        return this.element;
    }

    @Override
    public MenubarFolder getElementFolder() {
        return this.folder;
    }

    @Override
    public ElementType getElementType() {
        return this.type;
    }

}
