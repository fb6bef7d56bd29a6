package com.garrevex.olfi.modules.user.userimage.image.resizing;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Scales images with good quality.
 */
public class ImageScaler {

	/**
	 * The image scaled to the size. With higherQuality a large reduction is done in halving steps,
	 * which keeps detail that one bilinear step would lose.
	 */
	public static BufferedImage getScaledInstance(BufferedImage image, int targetWidth, int targetHeight, boolean higherQuality) {
		// Opaque sources go to RGB; any other transparency keeps its alpha in ARGB.
		int type = image.getTransparency() == BufferedImage.OPAQUE ? BufferedImage.TYPE_INT_RGB : BufferedImage.TYPE_INT_ARGB;
		BufferedImage result = image;
		// Without higherQuality, and for any enlargement, one pass lands on the target size.
		int width = higherQuality ? image.getWidth() : targetWidth;
		int height = higherQuality ? image.getHeight() : targetHeight;
		// This always runs at least once, so the result is never the input image. Example:
		// 1000x800 to 200x300 passes through 500x400, 250x300, then 200x300; a dimension that has
		// reached its target stays put.
		do {
			if (higherQuality && width > targetWidth) {
				width = Math.max(width / 2, targetWidth);
			} else {
				width = targetWidth;
			}
			if (higherQuality && height > targetHeight) {
				height = Math.max(height / 2, targetHeight);
			} else {
				height = targetHeight;
			}
			BufferedImage step = new BufferedImage(width, height, type);
			Graphics2D g = step.createGraphics();
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
			g.drawImage(result, 0, 0, width, height, null);
			g.dispose();
			result = step;
		} while (width != targetWidth || height != targetHeight);
		return result;
	}

	/**
	 * Any image as a BufferedImage; the image is loaded fully first.
	 */
	public static BufferedImage imageIconToBufferedImage(Image image) {
		ImageIcon icon = new ImageIcon(image);
		// This is always ARGB, so transparency is kept.
		BufferedImage result = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
		return result;
	}
}
