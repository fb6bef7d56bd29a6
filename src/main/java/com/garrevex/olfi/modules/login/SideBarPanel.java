/*
 * Builds a titled side panel: a bold black title on a translucent gradient header at the top,
 * optional content in the centre, and a thin rounded bevel border around it all. The content
 * constructor first delegates to the two-argument one, so the header, border and background are in
 * place before addContent adds the component. The background and border colours come from
 * UIManager keys, so they follow the current look and feel.
 */
package com.garrevex.olfi.modules.login;

import com.jgoodies.swing.util.UIFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;
import javax.swing.border.EmptyBorder;

public class SideBarPanel extends JPanel {
	public SideBarPanel(String title) {
		this(title, false);
	}

	public SideBarPanel(String title, JComponent content) {
		this(title, true);
		addContent(content);
	}

	public SideBarPanel(String title, boolean isShowingContent) {
		super(new BorderLayout());
		setBorder(new SideBarPanel.RoundedThinBevelBorder());

		setBackground(UIManager.getColor("control"));
		add(buildHeader(title), BorderLayout.NORTH);
	}

	private void addContent(JComponent content) {
		// Content is made non-opaque so the panel's control background shows through, and it gets
		// a 10-pixel margin on every side.
		content.setOpaque(false);
		content.setBorder(new EmptyBorder(10, 10, 10, 10));
		add(content, BorderLayout.CENTER);
	}

	private JComponent buildHeader(String title) {
		JLabel titleLabel = UIFactory.createBoldLabel(title, 0, Color.black);

		titleLabel.setBorder(BorderFactory.createEmptyBorder(3, 12, 3, 10));
		JPanel header = new HeaderGradientPanel();
		header.add(titleLabel, BorderLayout.CENTER);

		// The label has 12 px on its left and the header adds 2 px more, so the title text starts
		// 14 px from the header's left edge.
		header.setBorder(BorderFactory.createEmptyBorder(0, 2, 0, 4));
		return header;
	}

	private static class HeaderGradientPanel extends JPanel {
		private static final Color BRIGHTEN_START = new Color(255, 255, 255, 0);

		private static final Color BRIGHTEN_MIDDLE = new Color(255, 255, 255, 32);

		private static final Color BRIGHTEN_STOP = new Color(255, 255, 255, 216);

		private HeaderGradientPanel() {
			super(new BorderLayout());
		}

		public void paintComponent(Graphics g) {
			Graphics2D g2 = (Graphics2D) g;

			int width = getWidth();
			int height = getHeight();

			int splitX = 0;
			// The first layer runs horizontally, from the mostly opaque white BRIGHTEN_STOP (alpha
			// 216) at the left edge to fully transparent at the right; with splitX at 0 it covers
			// the whole width.
			g2.setPaint(new GradientPaint(splitX, 0, BRIGHTEN_STOP, width, 0, BRIGHTEN_START));
			g2.fillRect(splitX, 0, width - splitX, height);

			int splitY = height;
			// The second layer is painted over the first and runs down the full height, from
			// transparent at the top to the faint BRIGHTEN_MIDDLE (alpha 32) at the bottom.
			g2.setPaint(new GradientPaint(0, 0, BRIGHTEN_START, 0, splitY, BRIGHTEN_MIDDLE));
			g2.fillRect(0, 0, width, splitY);
		}
	}

	private static class RoundedThinBevelBorder extends AbstractBorder {
		private static final Color BRIGHTEN = new Color(255, 255, 255, 64);
		private static final Color DARKEN = new Color(0, 0, 0, 32);

		public RoundedThinBevelBorder() {
		}

		public Insets getBorderInsets(Component c) {
			// The one-pixel inset on each side matches the single-pixel lines drawn in
			// paintBorder.
			return new Insets(1, 1, 1, 1);
		}

		private Color getUnifiedColor() {
			Color unifiedShadow = UIManager.getColor("unifiedControlShadow");
			// Falls back to controlShadow when the look and feel defines no unifiedControlShadow
			// key.
			return unifiedShadow != null ? unifiedShadow : UIManager.getColor("controlShadow");
		}

		public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
			Graphics2D g2 = (Graphics2D) g;
			int w = width;
			int h = height;
			// Drawing below uses coordinates relative to the border's origin, and the matching
			// translate at the end restores the origin for whatever paints next.
			g2.translate(x, y);
			Color down = getUnifiedColor();
			Color up = UIManager.getColor("controlLtHighlight");
			// A highlight on the left and top and a shadow on the right and bottom, each stopping
			// one pixel short of the corners, give the raised bevel.
			g2.setColor(up);
			g2.drawLine(0, 1, 0, h - 2);
			g2.drawLine(1, 0, w - 2, 0);
			g2.setColor(down);
			g2.drawLine(w - 1, 1, w - 1, h - 2);
			g2.drawLine(1, h - 1, w - 2, h - 1);
			// controlShadow pixels fill the corners left open above, and the translucent single
			// pixels after them soften the corners.
			g2.setColor(UIManager.getColor("controlShadow"));
			g2.drawLine(0, 0, 0, 1);
			g2.drawLine(0, 0, 1, 0);
			g2.drawLine(w - 2, 0, w - 1, 0);
			g2.drawLine(w - 1, 0, w - 1, 1);
			g2.drawLine(0, h - 1, 0, h - 1);
			g2.drawLine(w - 1, h - 1, w - 1, h - 1);
			g2.setColor(DARKEN);
			g2.fillRect(2, 0, 1, 1);
			g2.fillRect(0, 2, 1, 1);
			g2.fillRect(w - 3, 0, 1, 1);
			g2.setColor(BRIGHTEN);
			g2.fillRect(w - 1, 2, 1, 1);
			g2.translate(-x, -y);
		}
	}
}
