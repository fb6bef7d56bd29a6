/*
 * Lays out components in a grid of equal fixed-size cells whose column count follows the available
 * width, filling each row from left to right before starting the next. Components are kept in a
 * list in the order they were added, and that order decides each one's cell. preferredLayoutSize
 * and minimumLayoutSize take the column count from the parent's current width, while
 * layoutContainer takes it from the parent's preferred width. With fillViewportHeight set, the
 * preferred height is stretched to at least the height of the parent's own parent.
 */
package com.garrevex.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

/**
 * Komponent som tar utgangspunkt i komponenters statiske bredde for å bygge et grid. <p>
 * <p/>
 * Komponentbredden settes gjennom konstruktøren og er felles for alle komponenter. <p>
 * Antall kolonner er dynamisk og utregnes ut fra den totale bredden til <code>JComponent</code></br>
 * som legges som parent i LayoutManageren.</p>
 */
public class DynamicColumnCountLayout implements LayoutManager2, Serializable {

	static final long serialVersionUID = 1L;
	private final ArrayList<Component> components = new ArrayList<Component>();
	private int columnWidth;
	private int rowHeight;
	private int hgap = 5;
	private int vgap = 5;
	/**
	 * Field initializers run before the constructor body, while the sizes are still 0, so both
	 * constructors recompute these two sums. Any later change to a size or a gap must update them
	 * as well.
	 */
	private int columnWidthWithGap = columnWidth + hgap;
	private int rowHeightWithGap = rowHeight + vgap;
	/**
	 * When true, preferredLayoutSize reports at least the height of the parent's parent.
	 */
	private boolean fillViewportHeight = true;


	public DynamicColumnCountLayout(int columnWidth, int rowHeight, int hgap, int vgap) {
		this.columnWidth = columnWidth;
		this.rowHeight = rowHeight;
		this.hgap = hgap;
		this.vgap = vgap;
		this.columnWidthWithGap = columnWidth + hgap;
		this.rowHeightWithGap = rowHeight + vgap;
	}

	/**
	 * Keeps the default gaps of 5 pixels.
	 */
	public DynamicColumnCountLayout(int columnWidth, int rowHeight) {
		this.columnWidth = columnWidth;
		this.rowHeight = rowHeight;
		this.columnWidthWithGap = columnWidth + hgap;
		this.rowHeightWithGap = rowHeight + vgap;
	}

	/**
	 * The name is ignored. A component added twice is listed twice and takes two cells.
	 */
	public void addLayoutComponent(String name, Component comp) {
		components.add(comp);
	}

	public void removeLayoutComponent(Component comp) {
		// ArrayList.remove drops only the first matching entry.
		components.remove(comp);
	}

	public boolean isFillViewportHeight() {
		return fillViewportHeight;
	}

	public void setFillViewportHeight(boolean fillViewportHeight) {
		this.fillViewportHeight = fillViewportHeight;
	}

	public Dimension preferredLayoutSize(Container parent) {
		int width = parent.getWidth();
		int colCount = calcNumberOfColumns(width);
		int rowCount = calculateNumberOfRows(colCount);
		// Example: width 400, columnWidth 64 and hgap 5 give 400/69 = 5 columns. Twelve components
		// then give 12/5+1 = 3 rows and a height of 3*(64+5) = 207.
		int calcedHeight = rowCount * rowHeight + rowCount * vgap;
		// The grandparent's height is read only when filling is on and a grandparent exists.
		// Otherwise it is 0 and the max falls back to the computed height.
		int parentsHeight = fillViewportHeight && parent.getParent() != null ? getParentsHeight(parent.getParent()) : 0;

		return new Dimension(colCount * columnWidth + colCount * hgap,
				fillViewportHeight ? Math.max(calcedHeight, parentsHeight) : calcedHeight);
	}

	public Dimension minimumLayoutSize(Container parent) {
		int width = parent.getWidth();
		int colCount = calcNumberOfColumns(width);
		int rowCount = calculateNumberOfRows(colCount);

		return new Dimension(colCount * columnWidth + colCount * hgap,
				rowCount * rowHeight + rowCount * vgap);
	}

	public void layoutContainer(Container parent) {
		// Uses the preferred width, which preferredLayoutSize derives from the current width, so
		// the grid reflows when the parent is resized.
		int width = ((int) parent.getPreferredSize().getWidth());
		int noOfColumns = calcNumberOfColumns(width);
		int currentColumn = 0;
		int currentRow = 0;
		for (Component c : components) {
			c.setSize(columnWidth, rowHeight);

			// Each cell is offset by one extra gap from the left and top: column 2 with 64-pixel
			// cells and 5-pixel gaps sits at x = 2*69+5 = 143.
			int x = currentColumn * (columnWidthWithGap);
			x += hgap;
			int y = currentRow * (rowHeightWithGap);
			y += vgap;
			c.setBounds(x, y, columnWidth, rowHeight);
			c.setLocation(x, y);
			// Wraps to the next row once the column index reaches the column count.
			if (++currentColumn == noOfColumns) {
				currentColumn = 0;
				currentRow++;
			}
		}
	}

	/**
	 * Deler bredden på bredden per komponent inkludert mellomrom.
	 * Resultatet er antall kolonner, minst 1.
	 */
	private int calcNumberOfColumns(int width) {
		// A width no larger than one cell, including 0 before the parent has been sized, gives one
		// column.
		if (width <= columnWidth) {
			return 1;
		}
		int columns = width / (columnWidthWithGap);
		// Catches widths between columnWidth and columnWidthWithGap, such as 66 with 64+5, where
		// the integer division gives 0.
		if (columns < 1) {
			return 1;
		}
		return columns;
	}

	private int calculateNumberOfRows(int colCount) {
		int numbersOfComponents = this.components.size();
		// Always adds one row, so an exact multiple gets an extra row: 10 components in 5 columns
		// give 3 rows, and an empty layout gives 1.
		return numbersOfComponents / colCount + 1;
	}

	public void addLayoutComponent(Component comp, Object constraints) {
		components.add(comp);
	}

	public Dimension maximumLayoutSize(Container target) {
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	public float getLayoutAlignmentX(Container target) {
		return 0.5f;
	}

	public float getLayoutAlignmentY(Container target) {
		return 0.5f;
	}

	/**
	 * Nothing is cached here, since every size is recomputed on each call.
	 */
	public void invalidateLayout(Container target) {
	}

	/**
	 * Demo that puts 500 large, red-bordered labels into a VerticalOnlyScrollPanel inside a
	 * JScrollPane, shown in a dialog at least 650 by 480 pixels.
	 */
	public static void main(String[] args) {
		JPanel panel = new VerticalOnlyScrollPanel(new DynamicColumnCountLayout(64, 64, 5, 5));
		for (int i = 0; i < 500; i++) {
			JLabel label = new JLabel("Label " + i);
			label.setFont(label.getFont().deriveFont(40f));
			label.setBorder(new LineBorder(Color.red));
			panel.add(label);
		}
		panel.updateUI();
		Component testComponent = new JScrollPane(panel);

		JDialog dialog = new JDialog();
		dialog.getContentPane().add(testComponent);
		dialog.setMinimumSize(new Dimension(650, 480));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}

	private int getParentsHeight(Container parent) {
		return parent.getHeight();
	}
}
