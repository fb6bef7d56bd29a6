/*
 * Row holding a source object with its id, name and icon. Recently used rows sort first, and the
 * rest sort by id. Whether ids compare as integers or as strings is fixed at construction.
 */
package com.garrevex.gui.components.idnamecombotable;

import javax.swing.Icon;

public class DefaultIdNameRow<T> implements IdNameRow<T> {

    private T source;
    private String id;
    private String name;
    private Icon icon;
    private boolean recentlyUsed;
    private final boolean sortAsInteger;

    public DefaultIdNameRow(T source, String id, String name, Icon icon, boolean recentlyUsed, boolean sortAsInteger) {
        this.source = source;
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.recentlyUsed = recentlyUsed;
        this.sortAsInteger = sortAsInteger;
    }

    /**
     * Defaults to not recently used, with ids compared as strings.
     */
    public DefaultIdNameRow(T source, String id, String name, Icon icon) {
        this(source, id, name, icon, false, false);
    }

    public DefaultIdNameRow(T source, String id, String name) {
        this(source, id, name, null);
    }

    @Override
    public T getSource() {
        return source;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Icon getIcon() {
        return icon;
    }

    /**
     * Setter icon instansen
     *
     * @param icon Icon instans
     */
    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Setter kilde instansen
     *
     * @param source Objekt instance
     */
    public void setSource(T source) {
        this.source = source;
    }

    public void setRecentlyUsed(boolean recentlyUsed) {
        this.recentlyUsed = recentlyUsed;
    }

    @Override
    public boolean isRecentlyUsed() {
        return recentlyUsed;
    }

    /**
     * When both rows or neither row is recently used, the id comparison decides the order.
     */
    @Override
    public int compareTo(IdNameRow o) {
        if (isRecentlyUsed()) {
            if (!o.isRecentlyUsed()) {
                return -1;
            }
        } else if (o.isRecentlyUsed()) {
            return 1;
        }

        return sortAsInteger ? sortAsInteger(o) : sortAsString(o);
    }

    /**
     * Example: ids "9" and "10" give 9 - 10 = -1, so 9 sorts first, whereas sortAsString puts "10"
     * first because '1' precedes '9'. If either id is not an integer, the stack trace is printed
     * and 0 is returned, so the two rows compare as equal.
     */
    private int sortAsInteger(IdNameRow o) {
        int ret = 0;
        try {
            int myId = Integer.parseInt(id);
            int withId = Integer.parseInt(o.getId());
            ret = myId - withId;
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    private int sortAsString(IdNameRow o) {
        return id.compareTo(o.getId());
    }

}
