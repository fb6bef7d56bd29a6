package com.garrevex.gui.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * En FlowLayout som bryter til nye rader når bredden til containeren er brukt opp, og som regner
 * foretrukket høyde ut fra radene, slik at containeren vokser i høyden i stedet for å kutte
 * komponenter.
 */
public class WrapLayout extends FlowLayout {

	static final long serialVersionUID = 1L;

	public WrapLayout() {
		super();
	}

	public WrapLayout(int align, int hgap, int vgap) {
		super(align, hgap, vgap);
	}

	@Override
	public Dimension preferredLayoutSize(Container target) {
		return layoutSize(target, true);
	}

	@Override
	public Dimension minimumLayoutSize(Container target) {
		Dimension minimum = layoutSize(target, false);
		// Shrinking the minimum below the widest row lets an enclosing layout give the container
		// less width, after which the rows wrap again for the new width.
		minimum.width -= getHgap() + 1;
		return minimum;
	}

	private Dimension layoutSize(Container target, boolean preferred) {
		// Holding the tree lock keeps the children and their sizes from changing while they are
		// measured.
		synchronized (target.getTreeLock()) {
			// Bredden til containeren bestemmer hvor radene brytes. Før den er lagt ut brukes
			// det største mulige, så alt havner på én rad.
			int targetWidth = target.getSize().width;
			if (targetWidth == 0) {
				targetWidth = Integer.MAX_VALUE;
			}
			Insets insets = target.getInsets();
			int hgap = getHgap();
			int vgap = getVgap();
			int maxWidth = targetWidth - (insets.left + insets.right + hgap * 2);

			Dimension dim = new Dimension(0, 0);
			int rowWidth = 0;
			int rowHeight = 0;

			for (int i = 0; i < target.getComponentCount(); i++) {
				Component m = target.getComponent(i);
				if (!m.isVisible()) {
					continue;
				}
				Dimension d = preferred ? m.getPreferredSize() : m.getMinimumSize();
				// Example: width 300, no insets and hgap 5 give maxWidth 290. Three 100-wide parts
				// run 100, then 205, and the third (305) starts a new row. A first part wider than
				// maxWidth flushes an empty row, which addRow leaves without effect.
				if (rowWidth + d.width > maxWidth) {
					addRow(dim, rowWidth, rowHeight);
					rowWidth = 0;
					rowHeight = 0;
				}
				if (rowWidth != 0) {
					rowWidth += hgap;
				}
				rowWidth += d.width;
				rowHeight = Math.max(rowHeight, d.height);
			}
			// This closes the last row. With no visible parts the size is only insets and gaps.
			addRow(dim, rowWidth, rowHeight);

			dim.width += insets.left + insets.right + hgap * 2;
			dim.height += insets.top + insets.bottom + vgap * 2;
			return dim;
		}
	}

	private void addRow(Dimension dim, int rowWidth, int rowHeight) {
		dim.width = Math.max(dim.width, rowWidth);
		// No gap goes above the first row. For example, rows 20 and 30 high with vgap 5 give 55.
		if (dim.height > 0) {
			dim.height += getVgap();
		}
		dim.height += rowHeight;
	}
}
