/*
 * Stand-in for JIDE's commercial balloon tips (com.jidesoft.tooltip), which no registry serves.
 * The shape of a balloon tip. The tip shows with a rounded line border here, so of the shape only
 * the corner size is used; the arrow is not drawn.
 */
package com.jidesoft.tooltip.shapes;

public class RoundedRectangularBalloonShape {

    private int cornerSize = 6;

    public void setArrowLeftRatio(double ratio) {
    }

    public void setArrowRightRatio(double ratio) {
    }

    public void setBalloonSizeRatio(double ratio) {
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(int size) {
        this.cornerSize = size;
    }

    public void setPosition(int position) {
    }

    public void setVertexPosition(double position) {
    }
}
