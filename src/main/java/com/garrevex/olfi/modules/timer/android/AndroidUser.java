package com.garrevex.olfi.modules.timer.android;

import com.garrevex.hourtracking.shared.User;

/**
 * A Garrevex user as a user of the hour registration app, with the check mark of the sync tables.
 */
public class AndroidUser extends User {

    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
