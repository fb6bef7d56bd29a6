/*
 * Stand-in for JIDE's commercial animation (com.jidesoft.animation), which no registry serves.
 * The settings of the animation with which a popup shows or hides. The animation itself is not
 * played: the popup shows and hides at once.
 */
package com.jidesoft.animation;

import java.awt.Point;
import java.awt.Rectangle;

public class CustomAnimation {

    private int speed;
    private int smoothness;
    private int type;
    private int effect;
    private int direction;
    private Rectangle visibleBounds;
    private Point endLocation;

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    public void setVisibleBounds(Rectangle visibleBounds) {
        this.visibleBounds = visibleBounds;
    }

    public void setEndLocation(Point endLocation) {
        this.endLocation = endLocation;
    }
}
