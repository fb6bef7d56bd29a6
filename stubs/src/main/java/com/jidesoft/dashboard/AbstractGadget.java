/*
 * Stand-in for JIDE's commercial dashboard (com.jidesoft.dashboard), which no registry serves.
 * The base of gadgets: the key, icon and name. The description is not shown here.
 */
package com.jidesoft.dashboard;

import javax.swing.Icon;

public abstract class AbstractGadget implements Gadget {

    private final String key;
    private Icon icon;
    private String name;

    protected AbstractGadget(String key, Icon icon) {
        this.key = key;
        this.icon = icon;
        this.name = key;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * This stub drops the description, which JIDE's AbstractGadget keeps.
     */
    public void setDescription(String description) {
    }

    @Override
    public String toString() {
        return name;
    }
}
