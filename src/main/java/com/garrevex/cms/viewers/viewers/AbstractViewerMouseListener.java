package com.garrevex.cms.viewers.viewers;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

/**
 * Mouse handling shared by the viewers: dragging the shown component scrolls it inside the
 * scroll pane, and the wheel with Ctrl held zooms through the viewer's ZoomSupport. The listener
 * registers itself on the component when made.
 */
public class AbstractViewerMouseListener extends MouseAdapter {

    /**
     * Zoom steps asked for by the mouse wheel.
     */
    public interface ZoomSupport {

        void zoomIn();

        void zoomOut();
    }

    private final JScrollPane pane;
    private final JComponent componentToScroll;
    private final ZoomSupport zoomSupport;
    private Point dragStart;

    public AbstractViewerMouseListener(JScrollPane pane, JComponent componentToScroll, ZoomSupport zoomSupport) {
        this.pane = pane;
        this.componentToScroll = componentToScroll;
        this.zoomSupport = zoomSupport;
        // Press, drag and wheel events each arrive only through their own listener type, so all
        // three are registered.
        componentToScroll.addMouseListener(this);
        componentToScroll.addMouseMotionListener(this);
        componentToScroll.addMouseWheelListener(this);
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Screen coordinates, because the component moves under the mouse while it scrolls.
        dragStart = e.getLocationOnScreen();
        componentToScroll.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        dragStart = null;
        componentToScroll.setCursor(Cursor.getDefaultCursor());
    }

    @Override
    public void mouseDragged(MouseEvent e) {
        if (dragStart == null) {
            return;
        }
        Point now = e.getLocationOnScreen();
        Rectangle visible = componentToScroll.getVisibleRect();
        // The visible rectangle moves against the mouse, so the content follows the drag, e.g.
        // dragging 10 px right scrolls 10 px left.
        visible.translate(dragStart.x - now.x, dragStart.y - now.y);
        componentToScroll.scrollRectToVisible(visible);
        // Reset on each event, so every step scrolls only by the movement since the last one.
        dragStart = now;
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        if (zoomSupport != null && e.isControlDown()) {
            // Wheel up (negative rotation) zooms in and wheel down zooms out; zero does nothing.
            if (e.getWheelRotation() < 0) {
                zoomSupport.zoomIn();
            } else if (e.getWheelRotation() > 0) {
                zoomSupport.zoomOut();
            }
        } else {
            // Without Ctrl the wheel scrolls the pane as usual.
            pane.dispatchEvent(javax.swing.SwingUtilities.convertMouseEvent(componentToScroll, e, pane));
        }
    }
}
