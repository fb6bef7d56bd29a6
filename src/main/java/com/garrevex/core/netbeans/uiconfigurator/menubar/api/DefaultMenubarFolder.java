/*
 * Immutable MenubarFolder value: a folder with an id, a display name, a mnemonic key, an optional
 * icon and description, a grouping flag and a sorting value. A non-null parent makes it a submenu
 * of that folder. The shorter constructors chain down to the full one, filling in the missing
 * values.
 */
package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

import javax.swing.Icon;

public class DefaultMenubarFolder implements MenubarFolder {

    private final MenubarFolder parent;
    private final String id;
    private final String name;
    private final Icon icon;
    private final String description;
    private final int mnemonicShortcutKey;
    private final boolean useGrouping;
    private final int sortingValue;

    /**
     * Top-level folder with no parent whose id is the same as its name, as in new
     * DefaultMenubarFolder("Edit", KeyEvent.VK_E, 1000).
     */
    public DefaultMenubarFolder(String name,
            int mnemonicShortcutKey,
            int sortingValue) {
        this(null, name, name, mnemonicShortcutKey, sortingValue);
    }

    public DefaultMenubarFolder(MenubarFolder parent,
            String name,
            int mnemonicShortcutKey,
            int sortingValue) {
        this(parent, name, name, mnemonicShortcutKey, sortingValue);
    }

    /**
     * Icon and description default to null and grouping is switched on.
     */
    public DefaultMenubarFolder(MenubarFolder parent,
            String id,
            String name,
            int mnemonicShortcutKey,
            int sortingValue) {
        this(parent, id, name, null, null, mnemonicShortcutKey, true, sortingValue);
    }

    /**
     * Every value is stored as given, with no checks, so null ids, names or parents pass through.
     */
    public DefaultMenubarFolder(MenubarFolder parent,
            String id,
            String name,
            Icon icon,
            String description,
            int mnemonicShortcutKey,
            boolean useGrouping,
            int sortingValue) {
        this.parent = parent;
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.description = description;
        this.mnemonicShortcutKey = mnemonicShortcutKey;
        this.useGrouping = useGrouping;
        this.sortingValue = sortingValue;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public boolean isUseGrouping() {
        return useGrouping;
    }

    @Override
    public int getMnemonicShortcutKey() {
        return mnemonicShortcutKey;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public MenubarFolder getParent() {
        return parent;
    }

    @Override
    public int getSortingValue() {
        return sortingValue;
    }

    @Override
    public String getId() {
        return id;
    }
}
