/*
 * Shows a scaled preview of an image file next to a JFileChooser. The constructor registers as the
 * chooser's property listener. On each change of the selected file, propertyChange loads the file,
 * shrinks it so its longer side is at most SIZE pixels, and repaints. paintComponent then centres
 * the picture. The thumbnail field is the only state the two share, and it is null whenever there
 * is nothing to draw.
 */
package com.garrevex.olfi.tool;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * A file chooser accessory that shows a small picture of the image file chosen.
 */
public class ThumbNailFileView extends JComponent implements PropertyChangeListener {

	private static final int SIZE = 100;
	private ImageIcon thumbnail = null;

	public ThumbNailFileView(JFileChooser chooser) {
		// The extra 10 pixels leave a 5 pixel margin around a full-size 100 by 100 thumbnail.
		setPreferredSize(new Dimension(SIZE + 10, SIZE + 10));
		chooser.addPropertyChangeListener(this);
	}

	@Override
	public void propertyChange(PropertyChangeEvent e) {
		if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(e.getPropertyName())) {
			File file = (File) e.getNewValue();
			// Cleared first, so selecting a directory, a non-image or nothing leaves the area
			// blank instead of showing the previous picture.
			thumbnail = null;
			if (file != null && file.isFile()) {
				ImageIcon icon = new ImageIcon(file.getPath());
				// ImageIcon reports a width of -1 when the file could not be decoded as an image,
				// so non-images are skipped here.
				if (icon.getIconWidth() > 0) {
					// Scaled to fit the square, keeping the proportions.
					if (icon.getIconWidth() > icon.getIconHeight()) {
						// Passing -1 for the height keeps the proportions. For example, a 400 by
						// 200 image becomes 100 by 50, while an 80 by 60 image is shown unscaled.
						thumbnail = icon.getIconWidth() > SIZE ? new ImageIcon(icon.getImage().getScaledInstance(SIZE, -1, Image.SCALE_DEFAULT)) : icon;
					} else {
						thumbnail = icon.getIconHeight() > SIZE ? new ImageIcon(icon.getImage().getScaledInstance(-1, SIZE, Image.SCALE_DEFAULT)) : icon;
					}
				}
			}
			repaint();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (thumbnail != null) {
			// Math.max stops a thumbnail that is wider or taller than the component from starting
			// at a negative position off the edge.
			int x = Math.max(0, getWidth() / 2 - thumbnail.getIconWidth() / 2);
			int y = Math.max(0, getHeight() / 2 - thumbnail.getIconHeight() / 2);
			thumbnail.paintIcon(this, g, x, y);
		}
	}
}
