/*
 * A mutable data holder for one price segment, with no validation and no logic of its own.
 */
package com.garrevex.olfi.modules.varer.pris.priceadjustment.pricemanipulation.segment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * One segment of a price rule: prices from startPrice (inclusive) up to endPrice (exclusive) are
 * run through the stored operations in list order.
 */
public class PriceManipulationSegment {
	/**
	 * With these defaults, a segment built by the no-argument constructor covers 0 to 1 and has no
	 * operations.
	 */
	private BigDecimal startPrice = BigDecimal.ZERO;
	private BigDecimal endPrice = BigDecimal.ONE;
	/**
	 * The getter returns this live list and the setter stores the list it is given, so changes
	 * made through either reference show up in the segment.
	 */
	private List<StoredArithmeticOperation> aritmethicOperations = new ArrayList<StoredArithmeticOperation>();

	public PriceManipulationSegment() {
		super();
	}

	/**
	 * Both arguments are stored as given. Nothing checks that startPrice is below endPrice or that
	 * either value is non-null.
	 */
	public PriceManipulationSegment(BigDecimal startPrice, BigDecimal endPrice) {
		super();
		this.startPrice = startPrice;
		this.endPrice = endPrice;
	}

	public BigDecimal getStartPrice() {
		return startPrice;
	}

	public void setStartPrice(BigDecimal startPrice) {
		this.startPrice = startPrice;
	}

	public BigDecimal getEndPrice() {
		return endPrice;
	}

	public void setEndPrice(BigDecimal endPrice) {
		this.endPrice = endPrice;
	}

	public List<StoredArithmeticOperation> getAritmethicOperations() {
		return aritmethicOperations;
	}

	public void setAritmethicOperations(List<StoredArithmeticOperation> aritmethicOperations) {
		this.aritmethicOperations = aritmethicOperations;
	}
}
