package com.garrevex.core.netbeans.uiconfigurator.menubar.api;

/**
 * Lower sorting values are placed first, and equal values carry no defined order here.
 */
public interface Sortable {

    /**
     *
     * @return The sorting value for the sorting algorithm used when adding
     * these elements to swing graphical components. The less the number the
     * nearer this Sortable will get placed to the top
     */
    int getSortingValue();
}
