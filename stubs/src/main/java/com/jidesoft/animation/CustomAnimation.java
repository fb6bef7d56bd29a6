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

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getSmoothness() {
        return smoothness;
    }

    public void setSmoothness(int smoothness) {
        this.smoothness = smoothness;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEffect() {
        return effect;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    /** The screen area the popup moves within. */
    public Rectangle getVisibleBounds() {
        return visibleBounds;
    }

    public void setVisibleBounds(Rectangle visibleBounds) {
        this.visibleBounds = visibleBounds;
    }

    public Point getEndLocation() {
        return endLocation;
    }

    public void setEndLocation(Point endLocation) {
        this.endLocation = endLocation;
    }
}
