/*
 * Wraps a menu entry as a Swing action. Text, icon and tooltip are copied from the entry at
 * construction. Running the action hands the entry to ShortcutUtil.executeShortcut, and the intent
 * id is the entry's id. Equality and hashing use only that id, so two wrappers of entries with the
 * same id count as the same intent in sets and maps.
 */
package com.garrevex.core.shortcut.intent;

import com.garrevex.core.menu.MenuObject;
import com.garrevex.core.shortcut.ShortcutUtil;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.Objects;

import javax.swing.AbstractAction;

public class MenuObjectIntent extends AbstractAction implements Intent {

    private final MenuObject menuObject;

    public MenuObjectIntent(MenuObject object) {
        // An empty icon name counts as no icon, so GarrevexIcons is only asked for named icons.
        super(object.getText(), (object.getIcon() != null && !object.getIcon().isEmpty()) ? GarrevexIcons.getIcon(object.getIcon()) : null);
        // The tooltip is copied once here. Later changes to the menu entry's tooltip are not
        // reflected in the action.
        this.putValue(AbstractAction.SHORT_DESCRIPTION, object.getTooltip());
        this.menuObject = object;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        ShortcutUtil.executeShortcut(menuObject);
    }

    @Override
    public String getIntentId() {
        return menuObject.getId();
    }

    /**
     * Uses only the id, matching equals. Example: a null id gives 41 * 3 + 0 = 123.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 41 * hash + Objects.hashCode(this.getIntentId());
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Requires an exact class match, so a subclass instance with the same id is never equal to
        // this one.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final MenuObjectIntent other = (MenuObjectIntent) obj;
        if (!Objects.equals(this.getIntentId(), other.getIntentId())) {
            return false;
        }

        return true;
    }

}
