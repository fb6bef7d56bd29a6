/*
 * Stand-in for com.jidesoft.tooltip.shapes.RoundedRectangularBalloonShape from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.tooltip.shapes;

public class RoundedRectangularBalloonShape {
}
