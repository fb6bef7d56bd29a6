/*
 * Base type for menu entries: their target folder, payload object and payload kind.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

public abstract class MenuElement implements Sortable {

    public abstract MenubarFolder getElementFolder();

    public abstract Object getElement();

    public abstract ElementType getElementType();

    public enum ElementType {
        CUSTOM_COMPONENT, ACTION;
    }
}
