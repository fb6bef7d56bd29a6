/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Told when the sorting of a sortable table model changes.
 */
package com.jidesoft.grid;

import java.util.EventListener;

public interface SortListener extends EventListener {

    void sortChanging(SortEvent event);

    void sortChanged(SortEvent event);
}
