/*
 * Lists the toolbar areas that a MenuRefreshEvent can target.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

public enum ViewerToolbarArea {
    ALL,
    NAVIGATION,
    FIT,
    ZOOM,
    PRINTER,
    ROTATE,
    SEARCH;
}
