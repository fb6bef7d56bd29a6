/*
 * Base for Swing actions that also carry a fixed intent id. The name and optional icon go to
 * AbstractAction, and subclasses supply actionPerformed.
 */
package com.garrevex.core.shortcut.intent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public abstract class ActionIntent extends AbstractAction implements Intent {

    private String id;

    public ActionIntent(String id, String name) {
        super(name);
        this.id = id;
    }

    public ActionIntent(String id, String name, Icon icon) {
        super(name, icon);
        this.id = id;
    }

    @Override
    public String getIntentId() {
        return id;
    }

}
