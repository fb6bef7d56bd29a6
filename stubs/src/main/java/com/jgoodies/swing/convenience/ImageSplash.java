/*
 * Stand-in for com.jgoodies.swing.convenience.ImageSplash from the JGoodies Swing Suite, which no
 * registry serves. A splash window showing an image, a line of subtext, the current note and,
 * when asked for, a progress bar.
 */
package com.jgoodies.swing.convenience;

import com.garrevex.gui.components.SplashProvider;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JComponent;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class ImageSplash extends JWindow implements SplashProvider {

    private final Image image;
    private final boolean progressBar;
    private String subtext;
    private String note = "";
    private int progress;
    private int progressBarBounds = 20;

    public ImageSplash(Image image, boolean progressBar) {
        this.image = image;
        this.progressBar = progressBar;
        setContentPane(new JComponent() {
            @Override
            protected void paintComponent(Graphics g) {
                paintSplash(g, getWidth(), getHeight());
            }
        });
        setSize(image.getWidth(null), image.getHeight(null));
    }

    private void paintSplash(Graphics g, int w, int h) {
        g.drawImage(image, 0, 0, null);
        g.setColor(getForeground());
        if (subtext != null) {
            g.drawString(subtext, 10, h - progressBarBounds - 24);
        }
        g.drawString(note, 10, h - progressBarBounds - 8);
        if (progressBar) {
            int y = h - progressBarBounds;
            g.setColor(getBackground());
            g.fillRect(10, y, w - 20, 6);
            g.setColor(getForeground());
            g.drawRect(10, y, w - 20, 6);
            g.fillRect(10, y, (w - 20) * Math.max(0, Math.min(progress, 100)) / 100, 6);
        }
    }

    public void setSubtext(String subtext) {
        this.subtext = subtext;
        repaint();
    }

    /** How far above the bottom edge the progress bar lies, in pixels. */
    public void setProgressBarBounds(int fromBottom) {
        this.progressBarBounds = fromBottom;
        repaint();
    }

    @Override
    public void openSplash() {
        setLocationRelativeTo(null);
        setVisible(true);
    }

    @Override
    public void closeSplash() {
        SwingUtilities.invokeLater(this::dispose);
    }

    @Override
    public void setNote(String note) {
        this.note = note == null ? "" : note;
        repaint();
    }

    @Override
    public void setProgress(int progress) {
        this.progress = progress;
        repaint();
    }

    @Override
    public void setForeground(Color c) {
        super.setForeground(c);
        repaint();
    }
}
