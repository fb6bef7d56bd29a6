/*
 * Stand-in for JIDE's commercial animation (com.jidesoft.animation), which no registry serves.
 * The animation with which a popup shows or hides. The animation is not played here (the popup
 * shows and hides at once), so its settings are not kept.
 */
package com.jidesoft.animation;

import java.awt.Point;
import java.awt.Rectangle;

public class CustomAnimation {

    public void setSpeed(int speed) {
    }

    public void setSmoothness(int smoothness) {
    }

    public void setType(int type) {
    }

    public void setEffect(int effect) {
    }

    public void setDirection(int direction) {
    }

    public void setVisibleBounds(Rectangle visibleBounds) {
    }

    public void setEndLocation(Point endLocation) {
    }
}
