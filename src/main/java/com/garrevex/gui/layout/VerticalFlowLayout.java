package com.garrevex.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

/**
 * Som FlowLayout, men loddrett: komponentene legges under hverandre i sin foretrukne størrelse,
 * med hgap til kantene og vgap mellom dem. align (TOP, CENTER, BOTTOM) sier hvor kolonnen står når
 * det er høyde til overs. Med maximizeOtherDimension får komponentene hele bredden.
 */
public class VerticalFlowLayout implements LayoutManager, Serializable {

	static final long serialVersionUID = 1L;

	public static final int TOP = 0;
	public static final int CENTER = 1;
	public static final int BOTTOM = 2;

	private int align;
	private int hgap;
	private int vgap;
	private boolean maximizeOtherDimension = false;

	public VerticalFlowLayout() {
		this(TOP, 5, 5);
	}

	public VerticalFlowLayout(int align) {
		this(align, 5, 5);
	}

	public VerticalFlowLayout(int align, int hgap, int vgap) {
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void setMaximizeOtherDimension(boolean maximizeOtherDimension) {
		this.maximizeOtherDimension = maximizeOtherDimension;
	}

	private Dimension layoutSize(Container parent, boolean minimum) {
		Dimension dim = new Dimension(0, 0);
		synchronized (parent.getTreeLock()) {
			for (Component c : parent.getComponents()) {
				if (c.isVisible()) {
					Dimension d = minimum ? c.getMinimumSize() : c.getPreferredSize();
					dim.width = Math.max(dim.width, d.width);
					dim.height += d.height + vgap;
				}
			}
		}
		Insets insets = parent.getInsets();
		dim.width += insets.left + insets.right + hgap * 2;
		dim.height += insets.top + insets.bottom + vgap;
		return dim;
	}

	@Override
	public void layoutContainer(Container parent) {
		synchronized (parent.getTreeLock()) {
			Insets insets = parent.getInsets();
			int width = parent.getWidth() - insets.left - insets.right - hgap * 2;
			int height = parent.getHeight() - insets.top - insets.bottom;
			int used = layoutSize(parent, false).height - insets.top - insets.bottom;

			int y = insets.top + vgap;
			if (align == CENTER) {
				y += Math.max(0, (height - used) / 2);
			} else if (align == BOTTOM) {
				y += Math.max(0, height - used);
			}
			for (Component c : parent.getComponents()) {
				if (!c.isVisible()) {
					continue;
				}
				Dimension d = c.getPreferredSize();
				int w = maximizeOtherDimension ? width : Math.min(d.width, width);
				c.setBounds(insets.left + hgap, y, w, d.height);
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
