package com.garrevex.gui.components.view.interfaces;

/**
 * 
 * Interface to get control over list sorting.
 * 
 * 
 */
public interface Sortable {

    void sort();

    void sort(int sortOrder);

    void unSort();

    /**
     * The value passed to sort(int) and returned here share one encoding, so a stored order can be
     * restored.
     */
    int getSortOrder();

}
