/*
 * Sortable source of a Swing component placed directly on the menubar at one position.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import javax.swing.JComponent;

public interface MenubarCustomElement extends Sortable {

    JComponent createComponentInstance();
    
    MenubarCustomElement.MenubarPosition getComponentPosition();

    public static enum MenubarPosition {
        FAR_LEFT, RIGHT_OF_MENUS, FAR_RIGHT;
    }
}
