/*
 * Stand-in for JIDE's commercial alerts (com.jidesoft.alert), which no registry serves.
 * A popup that can show in the lower right corner of the screen, above the other alerts of its
 * group.
 */
package com.jidesoft.alert;

import com.jidesoft.animation.CustomAnimation;
import com.jidesoft.popup.JidePopup;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class Alert extends JidePopup {

    private boolean alwaysOnTop;
    AlertGroup group;

    public Alert() {
        super();
    }

    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    /** The alert shows and hides at once here. */
    public void setShowAnimation(CustomAnimation animation) {
    }

    /** The alert shows and hides at once here. */
    public void setHideAnimation(CustomAnimation animation) {
    }

    /**
     * Shows the alert at the place given; in the lower right corner it goes above the alerts of
     * its group that show already.
     */
    @Override
    public void showPopup(int location) {
        if (location != SwingConstants.SOUTH_EAST || group == null) {
            super.showPopup(location);
        } else {
            Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
            Dimension size = getPreferredSize();
            showPopup(screen.x + screen.width - size.width, screen.y + screen.height - size.height - group.heightBelow(this));
        }
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w != null && alwaysOnTop) {
            w.setAlwaysOnTop(true);
        }
    }
}
