package com.garrevex.cms.actions;

/**
 * Size and position of a free-floating document window, stored per window id. A window not seen
 * before opens at 800 x 600.
 */
public class WindowSettings {

    /**
     * A new window starts at 800 x 600 with its corner at 100,100. The setters accept any value,
     * including zero and negative values.
     */
    private int width = 800;
    private int height = 600;
    private int x = 100;
    private int y = 100;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
