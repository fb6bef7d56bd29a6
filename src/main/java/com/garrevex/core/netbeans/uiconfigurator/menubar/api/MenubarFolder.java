/*
 * Sortable menubar folder description; a non-null parent makes it a submenu of that folder.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import javax.swing.Icon;

public interface MenubarFolder extends Sortable {

    MenubarFolder getParent();

    String getName();

    String getId();

    Icon getIcon();

    String getDescription();

    int getMnemonicShortcutKey();

    boolean isUseGrouping();
}
