/*
 * Stand-in for JIDE's commercial balloon tips (com.jidesoft.tooltip), which no registry serves.
 * The shape of a balloon tip: a rounded rectangle with an arrow on one side pointing at a spot.
 */
package com.jidesoft.tooltip.shapes;

import javax.swing.SwingConstants;

public class RoundedRectangularBalloonShape {

    private double arrowLeftRatio = 0.5;
    private double arrowRightRatio = 0.5;
    private double balloonSizeRatio = 0.75;
    private int cornerSize = 6;
    private int position = SwingConstants.BOTTOM;
    private double vertexPosition;

    public void setArrowLeftRatio(double ratio) {
        this.arrowLeftRatio = ratio;
    }

    public void setArrowRightRatio(double ratio) {
        this.arrowRightRatio = ratio;
    }

    public void setBalloonSizeRatio(double ratio) {
        this.balloonSizeRatio = ratio;
    }

    public int getCornerSize() {
        return cornerSize;
    }

    public void setCornerSize(int size) {
        this.cornerSize = size;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setVertexPosition(double position) {
        this.vertexPosition = position;
    }
}
