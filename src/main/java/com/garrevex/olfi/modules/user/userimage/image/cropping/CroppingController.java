package com.garrevex.olfi.modules.user.userimage.image.cropping;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Cuts images to a shape: by the user's choice of a frame, or by padding to a square or a
 * rectangle.
 */
public class CroppingController {

	private static final int MAX_VIEW_WIDTH = 800;
	private static final int MAX_VIEW_HEIGHT = 600;

	/**
	 * Shows the image with a frame of the width to height proportion, which the user moves by
	 * dragging and sizes with the mouse wheel. Returns the part of the image inside the frame, or
	 * null when the user cancels.
	 */
	public static BufferedImage cropImageByUserInput(BufferedImage image, int width, int height) {
		if (image == null) {
			return null;
		}
		final CropPanel panel = new CropPanel(image, (double) width / (double) height);
		final JDialog dialog = new JDialog((java.awt.Frame) null, "Beskjær bilde", true);
		final BufferedImage[] result = new BufferedImage[1];
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(new JButton(new AbstractAction("OK") {
			@Override
			public void actionPerformed(ActionEvent e) {
				Rectangle r = panel.getCropInImage();
				result[0] = image.getSubimage(r.x, r.y, r.width, r.height);
				dialog.dispose();
			}
		}));
		buttons.add(new JButton(new AbstractAction("Avbryt") {
			@Override
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		}));
		JLabel help = new JLabel("Dra rammen for å flytte den, og bruk musehjulet for å endre størrelsen.");
		help.setBorder(new EmptyBorder(6, 6, 6, 6));
		dialog.getContentPane().setLayout(new BorderLayout());
		dialog.getContentPane().add(help, BorderLayout.NORTH);
		dialog.getContentPane().add(panel, BorderLayout.CENTER);
		dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
		dialog.pack();
		dialog.setLocationRelativeTo(null);
		dialog.setVisible(true);
		return result[0];
	}

	/**
	 * The image centred on a square of its longer side, the rest transparent.
	 */
	public static BufferedImage makeImageSquare(BufferedImage image) {
		int side = Math.max(image.getWidth(), image.getHeight());
		return pad(image, side, side, null);
	}

	/**
	 * The image centred on the smallest rectangle of the width to height proportion that holds it,
	 * the rest filled with the colour.
	 */
	public static BufferedImage makeImageFitRectangle(BufferedImage image, double proportion, Color background) {
		int width = image.getWidth();
		int height = image.getHeight();
		if ((double) width / height < proportion) {
			width = (int) Math.round(height * proportion);
		} else {
			height = (int) Math.round(width / proportion);
		}
		return pad(image, width, height, background);
	}

	private static BufferedImage pad(BufferedImage image, int width, int height, Color background) {
		BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		if (background != null) {
			g.setColor(background);
			g.fillRect(0, 0, width, height);
		}
		g.drawImage(image, (width - image.getWidth()) / 2, (height - image.getHeight()) / 2, null);
		g.dispose();
		return result;
	}

	/**
	 * The image, shrunk to fit the screen, with the movable frame over it.
	 */
	private static class CropPanel extends JPanel {

		private final BufferedImage image;
		private final double proportion;
		private final double scale;
		/**
		 * The frame in view coordinates.
		 */
		private final Rectangle frame = new Rectangle();

		CropPanel(BufferedImage image, double proportion) {
			this.image = image;
			this.proportion = proportion;
			this.scale = Math.min(1.0, Math.min((double) MAX_VIEW_WIDTH / image.getWidth(), (double) MAX_VIEW_HEIGHT / image.getHeight()));
			setPreferredSize(new Dimension(viewWidth(), viewHeight()));
			// The largest frame that fits, in the middle.
			int w = viewWidth();
			int h = (int) Math.round(w / proportion);
			if (h > viewHeight()) {
				h = viewHeight();
				w = (int) Math.round(h * proportion);
			}
			frame.setBounds((viewWidth() - w) / 2, (viewHeight() - h) / 2, w, h);
			MouseAdapter mouse = new MouseAdapter() {
				private int lastX;
				private int lastY;

				@Override
				public void mousePressed(MouseEvent e) {
					lastX = e.getX();
					lastY = e.getY();
				}

				@Override
				public void mouseDragged(MouseEvent e) {
					moveFrame(e.getX() - lastX, e.getY() - lastY);
					lastX = e.getX();
					lastY = e.getY();
				}

				@Override
				public void mouseWheelMoved(MouseWheelEvent e) {
					resizeFrame(-e.getWheelRotation() * 10);
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
			addMouseWheelListener(mouse);
		}

		private int viewWidth() {
			return Math.max(1, (int) Math.round(image.getWidth() * scale));
		}

		private int viewHeight() {
			return Math.max(1, (int) Math.round(image.getHeight() * scale));
		}

		private void moveFrame(int dx, int dy) {
			frame.x = Math.max(0, Math.min(viewWidth() - frame.width, frame.x + dx));
			frame.y = Math.max(0, Math.min(viewHeight() - frame.height, frame.y + dy));
			repaint();
		}

		private void resizeFrame(int dw) {
			int w = Math.max(10, frame.width + dw);
			int h = (int) Math.round(w / proportion);
			if (w > viewWidth() || h > viewHeight()) {
				return;
			}
			int cx = frame.x + frame.width / 2;
			int cy = frame.y + frame.height / 2;
			frame.setBounds(cx - w / 2, cy - h / 2, w, h);
			moveFrame(0, 0);
		}

		/**
		 * The frame in image coordinates, kept inside the image.
		 */
		Rectangle getCropInImage() {
			int x = (int) Math.round(frame.x / scale);
			int y = (int) Math.round(frame.y / scale);
			int w = Math.min(image.getWidth() - x, Math.max(1, (int) Math.round(frame.width / scale)));
			int h = Math.min(image.getHeight() - y, Math.max(1, (int) Math.round(frame.height / scale)));
			return new Rectangle(x, y, w, h);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D) g.create();
			g2.drawImage(image, 0, 0, viewWidth(), viewHeight(), null);
			// Darkens what falls outside the frame.
			g2.setColor(new Color(0, 0, 0, 120));
			g2.fillRect(0, 0, viewWidth(), frame.y);
			g2.fillRect(0, frame.y + frame.height, viewWidth(), viewHeight() - frame.y - frame.height);
			g2.fillRect(0, frame.y, frame.x, frame.height);
			g2.fillRect(frame.x + frame.width, frame.y, viewWidth() - frame.x - frame.width, frame.height);
			g2.setColor(Color.WHITE);
			g2.setStroke(new BasicStroke(2f));
			g2.draw(frame);
			g2.dispose();
		}
	}
}
