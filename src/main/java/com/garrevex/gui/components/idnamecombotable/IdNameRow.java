/*
 * Defines the row contract shown by IdNameComboTable: a source object with an id, a name, an icon
 * and a recently-used flag, comparable to other rows.
 */
package com.garrevex.gui.components.idnamecombotable;

import javax.swing.Icon;

public interface IdNameRow<T> extends Comparable<IdNameRow> {
    T getSource();

    String getId();

    String getName();

    Icon getIcon();

    boolean isRecentlyUsed();
}
