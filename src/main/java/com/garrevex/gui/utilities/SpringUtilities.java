package com.garrevex.gui.utilities;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Hjelpemetoder for paneler med SpringLayout.
 */
public class SpringUtilities {

	/**
	 * Legger komponentene i parent ut i et rutenett med rows rader og cols kolonner, fylt rad for
	 * rad. Hver kolonne blir like bred som sin bredeste komponent og hver rad like høy som sin
	 * høyeste. Parent må bruke SpringLayout og ha minst rows * cols komponenter.
	 *
	 * @param initialX avstand fra venstre kant til første kolonne
	 * @param initialY avstand fra toppen til første rad
	 * @param xPad     avstand mellom kolonnene
	 * @param yPad     avstand mellom radene
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY,
			int xPad, int yPad) {
		SpringLayout layout;
		try {
			// With any other layout the method prints a message and returns, and the components
			// keep whatever bounds they had.
			layout = (SpringLayout) parent.getLayout();
		} catch (ClassCastException e) {
			System.err.println("makeCompactGrid krever SpringLayout");
			return;
		}

		Spring x = Spring.constant(initialX);
		for (int c = 0; c < cols; c++) {
			// Widths are Springs, not fixed numbers, so a column keeps following the widest of its
			// cells when their sizes change later.
			Spring width = Spring.constant(0);
			for (int r = 0; r < rows; r++) {
				width = Spring.max(width, getConstraints(parent, layout, r, c, cols).getWidth());
			}
			for (int r = 0; r < rows; r++) {
				SpringLayout.Constraints constraints = getConstraints(parent, layout, r, c, cols);
				constraints.setX(x);
				constraints.setWidth(width);
			}
			// Example with initialX 5, xPad 10 and column widths 40 and 60: x goes from 5 to 55,
			// then to 125.
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int r = 0; r < rows; r++) {
			Spring height = Spring.constant(0);
			for (int c = 0; c < cols; c++) {
				height = Spring.max(height, getConstraints(parent, layout, r, c, cols).getHeight());
			}
			for (int c = 0; c < cols; c++) {
				SpringLayout.Constraints constraints = getConstraints(parent, layout, r, c, cols);
				constraints.setY(y);
				constraints.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		// Parent blir så stor at siste kolonne og rad får plass, uten ekstra avstand etter dem.
		SpringLayout.Constraints parentConstraints = layout.getConstraints(parent);
		// Continuing the example: y and x end one pad past the last row and column, so the pad is
		// taken off and the initial offset added back. The east edge becomes 125 - 10 + 5 = 120,
		// which leaves 5 to the right as on the left.
		parentConstraints.setConstraint(SpringLayout.SOUTH, Spring.sum(y, Spring.constant(-yPad + initialY)));
		parentConstraints.setConstraint(SpringLayout.EAST, Spring.sum(x, Spring.constant(-xPad + initialX)));
	}

	private static SpringLayout.Constraints getConstraints(Container parent, SpringLayout layout, int row, int col,
			int cols) {
		// Cells are read row by row. In a 3-column grid, cell (1, 2) is component 5, and fewer
		// than rows * cols components makes getComponent throw.
		Component c = parent.getComponent(row * cols + col);
		return layout.getConstraints(c);
	}
}
