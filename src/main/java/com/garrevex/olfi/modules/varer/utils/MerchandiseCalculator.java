package com.garrevex.olfi.modules.varer.utils;

import java.math.BigDecimal;

/**
 * Class for calculating areas from measurements on the merchandise.
 * 
 */
public class MerchandiseCalculator {

	/**
	 * Calculates the area of a rectangle.
	 * 
	 * @param sideOne
	 *            One of the sides in the rectangle.
	 * @param sideTwo
	 *            The other of the sides in the rectangle.
	 * @return Area of the rectangle as BigDecimal.
	 */
	public static BigDecimal calculateArealRectangle(BigDecimal sideOne,
			BigDecimal sideTwo) {
		// Exact BigDecimal product, and the scales add up: 2.5 × 4.00 gives 10.000. Either side
		// being null throws NullPointerException.
		sideOne = sideOne.multiply(sideTwo);
		return sideOne;
	}

	/**
	 * Calculates the circumference of a rectangle
	 * 
	 * @param sideOne
	 *            One of the sides in the rectangle.
	 * @param sideTwo
	 *            The other of the sides in the rectangle.
	 * @return Circumference of the rectangle as BigDecimal.
	 */
	public static BigDecimal calculateCircumferenceRectangle(BigDecimal sideOne,
			BigDecimal sideTwo) {
		// 2a + 2b without rounding, for example 2 and 3 give 10.
		sideOne = (sideOne.add(sideOne)).add(sideTwo).add(sideTwo);
		return sideOne;
	}
}
