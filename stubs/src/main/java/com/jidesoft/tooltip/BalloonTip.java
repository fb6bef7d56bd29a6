/*
 * Stand-in for JIDE's commercial balloon tips (com.jidesoft.tooltip), which no registry serves.
 * A popup holding a component, shown at a spot of another component; it shows with a rounded
 * line border rather than a drawn balloon.
 */
package com.jidesoft.tooltip;

import com.jidesoft.popup.JidePopup;
import com.jidesoft.tooltip.shapes.RoundedRectangularBalloonShape;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class BalloonTip {

    private final JidePopup popup = new JidePopup();
    private Component content;
    private RoundedRectangularBalloonShape balloonShape = new RoundedRectangularBalloonShape();

    public BalloonTip(Component content) {
        popup.getContentPane().setLayout(new BorderLayout());
        setContent(content);
    }

    public void setContent(Component content) {
        if (this.content != null) {
            popup.getContentPane().remove(this.content);
        }
        this.content = content;
        if (content != null) {
            popup.getContentPane().add(content);
        }
    }

    public void setBalloonShape(RoundedRectangularBalloonShape shape) {
        this.balloonShape = shape;
    }

    /** The shadow under the balloon; none is drawn here. */
    public void setShadowStyle(Object style) {
    }

    /** Shows the balloon at the point of the owner. */
    public void show(JComponent owner, int x, int y) {
        popup.setPopupBorder(BorderFactory.createLineBorder(Color.GRAY, Math.max(1, balloonShape.getCornerSize() / 4), true));
        popup.setOwner(owner);
        Point p = new Point(x, y);
        SwingUtilities.convertPointToScreen(p, owner);
        popup.showPopup(p.x, p.y, owner);
    }

    public void hide() {
        popup.hidePopup();
    }
}
