/*
 * Shows one image at a variable scale inside a scroll pane. setScale sets a fixed scale and clears
 * the fit mode. fitWidth and fitHeight set the mode and compute the scale from the viewport
 * through applyFit, which also runs on every viewport resize and on setImage. Each scale change
 * goes through changeScale: it ignores values that are not positive, stores the scale, relays out
 * the panel and reports through the zoom delegate. The preferred size, the image size times the
 * scale, drives the scroll bars and the drawing size.
 */
package com.garrevex.cms.viewers.image.defaultimplementation;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.Scrollable;

/**
 * Shows one image at a scale inside a scroll pane. Fit to width or height is kept as a mode, so the
 * scale follows the scroll pane when it is resized (and is applied once the pane has a size).
 */
public class ScrollableImagePanel extends JPanel implements Scrollable {

    private enum Fit {
        NONE, WIDTH, HEIGHT
    }

    private final JScrollPane scrollPane;
    private BufferedImage image;
    private double scale = 1;
    private Fit fit = Fit.NONE;
    private AsynchronousZoomUpdater zoomUpdaterDelegate;

    public ScrollableImagePanel(JScrollPane scrollPane) {
        // No layout manager: the panel has no children and only paints the image.
        super(null);
        this.scrollPane = scrollPane;
        // Transparent, so the viewport background shows around an image that is centred.
        setOpaque(false);
        // Lets a fit mode follow window resizing, and applies a fit that was requested before the
        // viewport had a size.
        scrollPane.getViewport().addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                applyFit();
            }
        });
    }

    public void setZoomUpdaterDelegate(AsynchronousZoomUpdater zoomUpdaterDelegate) {
        this.zoomUpdaterDelegate = zoomUpdaterDelegate;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        // When a fit applies, changeScale has already relaid out the panel; otherwise the new
        // image is laid out at the old scale.
        if (!applyFit()) {
            updateSize();
        }
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        fit = Fit.NONE;
        changeScale(scale);
    }

    public void fitWidth() {
        fit = Fit.WIDTH;
        applyFit();
    }

    public void fitHeight() {
        fit = Fit.HEIGHT;
        applyFit();
    }

    /**
     * Sets the scale of the fit mode; false when there is no fit mode, no image or the viewport
     * has no size yet.
     */
    private boolean applyFit() {
        if (fit == Fit.NONE || image == null) {
            return false;
        }
        Dimension extent = scrollPane.getViewport().getExtentSize();
        // Before the first layout the extent is 0, so the scale is left unchanged until the resize
        // listener calls again.
        if (extent.width <= 0 || extent.height <= 0) {
            return false;
        }
        if (fit == Fit.WIDTH) {
            // For example, a viewport 800 wide and an image 1600 wide give a scale of 0.5.
            changeScale(extent.width / (double) image.getWidth());
        } else {
            changeScale(extent.height / (double) image.getHeight());
        }
        return true;
    }

    private void changeScale(double newScale) {
        // A zero or negative scale is dropped, which also guards the fit division against a zero
        // result.
        if (newScale <= 0) {
            return;
        }
        scale = newScale;
        updateSize();
        if (zoomUpdaterDelegate != null) {
            // The flags report the current mode, so after setScale both are false.
            zoomUpdaterDelegate.updateZoom(scale, fit == Fit.WIDTH, fit == Fit.HEIGHT);
        }
    }

    private void updateSize() {
        revalidate();
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        if (image == null) {
            return new Dimension(0, 0);
        }
        // Rounded: an image 1001 pixels wide at scale 0.5 gives 500.5, which becomes 501.
        return new Dimension((int) Math.round(image.getWidth() * scale), (int) Math.round(image.getHeight() * scale));
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image == null) {
            return;
        }
        // Drawn at the scaled size rather than at the component's size, which can be larger when
        // the panel tracks the viewport.
        Dimension size = getPreferredSize();
        // Centred when the image is smaller than the visible area.
        int x = Math.max(0, (getWidth() - size.width) / 2);
        int y = Math.max(0, (getHeight() - size.height) / 2);
        // A copy of the Graphics, so the interpolation hint does not carry over to later painting;
        // it is disposed after use.
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g2.drawImage(image, x, y, size.width, size.height, null);
        g2.dispose();
    }

    @Override
    public Dimension getPreferredScrollableViewportSize() {
        return getPreferredSize();
    }

    @Override
    public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) {
        // Each arrow or wheel step scrolls a fixed 20 pixels.
        return 20;
    }

    @Override
    public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) {
        // A block scroll moves one visible page in that direction.
        return orientation == javax.swing.SwingConstants.VERTICAL ? visibleRect.height : visibleRect.width;
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // Tracks the viewport width only while the viewport is wider than the scaled image. The
        // panel is then stretched to fill it and the image is centred; otherwise it keeps its
        // preferred width and scrolls.
        return getParent() != null && getParent().getWidth() > getPreferredSize().width;
    }

    @Override
    public boolean getScrollableTracksViewportHeight() {
        return getParent() != null && getParent().getHeight() > getPreferredSize().height;
    }
}
