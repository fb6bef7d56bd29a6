package com.garrevex.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Legger komponentene under hverandre i rekkefølgen de er lagt til, med vgap mellom dem.
 * <p>
 * alignment sier hvor komponenten står vannrett: CENTER, RIGHT, LEFT, eller BOTH som gir full
 * bredde. anchor sier hvor hele kolonnen står loddrett når det er plass til overs: TOP, CENTER
 * eller BOTTOM.
 */
public class VerticalLayout implements LayoutManager, Serializable {

	static final long serialVersionUID = 1L;

	public static final int CENTER = 0;
	public static final int RIGHT = 1;
	public static final int LEFT = 2;
	public static final int BOTH = 3;
	public static final int TOP = 1;
	public static final int BOTTOM = 2;

	private final int vgap;
	private final int alignment;
	private final int anchor;

	public VerticalLayout() {
		this(5, CENTER, TOP);
	}

	public VerticalLayout(int vgap, int alignment) {
		this(vgap, alignment, TOP);
	}

	public VerticalLayout(int vgap, int alignment, int anchor) {
		this.vgap = vgap;
		this.alignment = alignment;
		this.anchor = anchor;
	}

	private Dimension layoutSize(Container parent, boolean minimum) {
		Dimension dim = new Dimension(0, 0);
		synchronized (parent.getTreeLock()) {
			int visible = 0;
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
					dim.width = Math.max(dim.width, d.width);
					dim.height += d.height;
					visible++;
				}
			}
			if (visible > 1) {
				dim.height += (visible - 1) * vgap;
			}
		}
		Insets insets = parent.getInsets();
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom;
		return dim;
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			Dimension size = parent.getSize();
			int width = size.width - insets.left - insets.right;
			int height = size.height - insets.top - insets.bottom;
			Dimension pref = layoutSize(parent, false);
			int used = pref.height - insets.top - insets.bottom;

			int y = insets.top;
			if (anchor == CENTER) {
				y += Math.max(0, (height - used) / 2);
			} else if (anchor == BOTTOM) {
				y += Math.max(0, height - used);
			}

			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				Dimension d = c.getPreferredSize();
				int w = Math.min(d.width, width);
				int x = insets.left;
				if (alignment == BOTH) {
					w = width;
				} else if (alignment == CENTER) {
					x += (width - w) / 2;
				} else if (alignment == RIGHT) {
					x += width - w;
				}
				c.setBounds(x, y, w, d.height);
				y += d.height + vgap;
			}
		}
	}

	@Override
	public Dimension minimumLayoutSize(Container parent) {
		return layoutSize(parent, true);
	}

	@Override
	public Dimension preferredLayoutSize(Container parent) {
		return layoutSize(parent, false);
	}

	@Override
	public void addLayoutComponent(String name, Component comp) {
	}

	@Override
	public void removeLayoutComponent(Component comp) {
	}
}
