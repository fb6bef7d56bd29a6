/*
 * Lists six toolbar placements for a table, each fixed at declaration with an orientation code, a
 * location key, a tiny-icon flag and a separate vertical flag that are only read back through
 * getters.
 */
package com.garrevex.gui.table.api;

public enum GarrevexTableToolbars {

    TopLeft(0, "TopLeft", false, false),
    TopRight(0, "TopRight", false, false),
    /**
     * The vertical flag does not follow the orientation code: BottomVerticalScrollBar has
     * orientation 1 but vertical false, while RightHorizontalScrollBar has orientation 0 but
     * vertical true.
     */
    TopVerticalScrollBar(1, "VERTICAL_TOP", true, true),
    BottomVerticalScrollBar(1, "VERTICAL_BOTTOM", true, false),
    LeftHorizontalScrollBar(0, "HORIZONTAL_LEFT", true, false),
    RightHorizontalScrollBar(0, "HORIZONTAL_RIGHT", true, true);

    private final int orientation;
    private final String location;
    private final boolean usingTinyIcons;
    private final boolean vertical;

    GarrevexTableToolbars(int orientation, String location, boolean usingTinyIcons, boolean vertical) {
        this.orientation = orientation;
        this.location = location;
        this.usingTinyIcons = usingTinyIcons;
        this.vertical = vertical;
    }

    public boolean isVertical() {
        return vertical;
    }

    public String getLocation() {
        return location;
    }

    public int getOrientation() {
        return orientation;
    }

    public boolean isUsingTinyIcons() {
        return usingTinyIcons;
    }

}
