/*
 * Sums VAT and other amounts over an order's lines. The constructor collects the order lines, plus
 * the freight lines when asked, into calcBasis and runs calc, which clears every total and map and
 * rebuilds them in one pass. For each VAT code id it keeps the VAT amount, the base amount and the
 * first percentage seen. Across all lines it totals discounts, markups, amounts excluding discount
 * and tax, while lines with an empty avgiftkode feed only the special toll total. The getters read
 * the results of the last calc.
 */
package com.garrevex.core.client.converter;

import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This class contains some helper methods for calculating vat and other
 * amounts of an order.
 *
 */

public class OrderCalculator {

	/**
	 * The constructor fills this once, so calc never sees lines added to the order later, though
	 * changes to the line objects held here do show up.
	 */
	private ArrayList<EanLineObject> calcBasis = new ArrayList<EanLineObject>();
	private EdiOrder od = null;
	private BigDecimal totalLineSumTax = BigDecimal.ZERO;
	private BigDecimal totalLineSum = BigDecimal.ZERO;
	private BigDecimal totalLineDiscountSum = BigDecimal.ZERO;
	private BigDecimal totalLineChargesSum = BigDecimal.ZERO;
	private BigDecimal invoiceDiscountSum = BigDecimal.ZERO;
	private BigDecimal totalsSpecialToll = BigDecimal.ZERO;

	/**
	 * Constructs an instance of OrderCalculator linked to an EanLineObject
	 * container and runs calc() for it. <br>
	 *
	 *
	 * @param source
	 * @param useFreight also include the freight lines
	 */
	public OrderCalculator(EdiOrder source, boolean useFreight) {

		for (EanLineObject e : source.getOrderLines()) {
			calcBasis.add(e);
		}
		if (useFreight) {
			for (EanLineObject e : source.getFreightLines()) {
				calcBasis.add(e);
			}
		}
		od = source;
		calc();

	}

	public OrderCalculator(EdiOrder oDAO) {
		// Freight lines are left out by default.
		this(oDAO, false);
	}

	/**
	 * Resets any calculated values.<br>
	 * NB. METHOD IS INVOKED BY calc METHOD.
	 *
	 */

	public void resetCalcs() {

		totalLineSumTax = BigDecimal.ZERO;
		totalLineSum = BigDecimal.ZERO;
		totalLineDiscountSum = BigDecimal.ZERO;
		totalLineChargesSum = BigDecimal.ZERO;
		invoiceDiscountSum = BigDecimal.ZERO;
		totalsSpecialToll = BigDecimal.ZERO;
		// New maps are created here, so any map a caller got from a getter earlier keeps its old
		// values.
		vatBase = new HashMap<Integer, BigDecimal>();
		vatAmount = new HashMap<Integer, BigDecimal>();
		vatPercentage = new HashMap<Integer, BigDecimal>();
	}

	/**
	 * Calculates / recalculation vat and other sums of invoice sheet. <br>
	 * Invoked by the constructor.
	 *
	 */

	public void calc() {
		resetCalcs();
		BigDecimal internalVatAmount = null;

		for (int i = 0; i < calcBasis.size(); i++) {

			EanLineObject l = calcBasis.get(i);
			if (l != null) {
				// A null avgiftkode counts as a normal line; only an empty string sends the line
				// to the special toll sum.
				if (l.getAvgiftkode() == null || l.getAvgiftkode().length() > 0) {

					internalVatAmount = vatAmount.get(l.getMvakodeid());
					if (internalVatAmount == null) {
						internalVatAmount = l.getBelopmva();
					} else {
						internalVatAmount = internalVatAmount.add(l.getBelopmva());
					}
					// Each code's running total is rounded to 2 decimals HALF_UP after every
					// addition: 12.345 then 10.00 gives 12.35, then 22.35, while the unrounded
					// totalLineSumTax ends at 22.345.
					vatAmount.put(l.getMvakodeid(), internalVatAmount.setScale(2, BigDecimal.ROUND_HALF_UP));

					internalVatAmount = vatPercentage.get(l.getMvakodeid());
					if (internalVatAmount == null) {
						// Only the first percentage for each code is kept, and later lines with
						// another percentage for that code do not change it.
						vatPercentage.put(l.getMvakodeid(), l.getMvaprosent());
					}

					internalVatAmount = vatBase.get(l.getMvakodeid());
					if (internalVatAmount == null) {
						internalVatAmount = l.getBelop();
					} else {
						internalVatAmount = internalVatAmount.add(l.getBelop());
					}
					vatBase.put(l.getMvakodeid(), internalVatAmount.setScale(2, BigDecimal.ROUND_HALF_UP));

					BigDecimal lineSum = OrdreUtils.calcLineBaseAmount(l.getAntalllevert(), l.getEnhetspris());

					BigDecimal paaslag = OrdreUtils.calcPaaslagAmount(lineSum, l.getPaaslagprosent());

					// The discount is taken from the amount that includes the markup; with a base
					// of 100 and a 10 percent markup, the discount percentage applies to 110.
					lineSum = lineSum.add(OrdreUtils.calcPaaslagAmount(lineSum, l.getPaaslagprosent()));

					BigDecimal xPaaslag = l.getRabattkr();
					BigDecimal discount = OrdreUtils.calcDiscountAmount(lineSum, l.getRabattprosent())
							.setScale(2, BigDecimal.ROUND_HALF_UP);
					totalLineDiscountSum = totalLineDiscountSum.add(discount);

					totalLineChargesSum = totalLineChargesSum.add(paaslag);
					// The line total comes from the line's own belopeksrabatt and not from the
					// lineSum computed above, which only drives the discount.
					totalLineSum = totalLineSum.add(l.getBelopeksrabatt());

					totalLineSumTax = totalLineSumTax.add(l.getBelopmva());

				} else {
					// Store special toll for inkjop
					totalsSpecialToll = totalsSpecialToll.add(l.getBelop());
				}
			}

		}

		// The order-level rabattprosent is applied once to the summed line amounts after every
		// line has been processed.
		invoiceDiscountSum = OrdreUtils.calcDiscountAmount(totalLineSum, od.getRabattprosent());

	}

	public BigDecimal getInvoiceDiscountSum() {
		return invoiceDiscountSum;
	}

	public BigDecimal getTotalLineDiscountSum() {
		return totalLineDiscountSum;
	}

	public BigDecimal getTotalLineSum() {
		return totalLineSum;
	}

	public BigDecimal getTotalLineSumTax() {
		return totalLineSumTax;
	}

	public BigDecimal getTotalsSpecialToll() {
		return totalsSpecialToll;
	}

	private HashMap<Integer, BigDecimal> vatBase = new HashMap<Integer, BigDecimal>();

	/**
	 * The getters return the live maps, so changes a caller makes alter this calculator's results
	 * until the next calc.
	 */
	public HashMap<Integer, BigDecimal> getVatAmount() {
		return vatAmount;
	}

	public HashMap<Integer, BigDecimal> getVatBase() {
		return vatBase;
	}

	/**
	 * The int is boxed for the lookup, and a code that was never seen returns null.
	 */
	public BigDecimal getVatBase(int vatCode) {

		return vatBase.get(vatCode);
	}

	public BigDecimal getVatAmount(int vatCode) {
		return vatAmount.get(vatCode);
	}

	/**
	 * The codes come from the vatBase keys in HashMap order, which is not sorted.
	 */
	public Integer[] getVatCodes() {
		Integer i[] = new Integer[vatBase.keySet().size()];
		vatBase.keySet().toArray(i);
		return i;
	}

	// EVENTUELT FLYTT DETTE TIL EdiOrder system
	// da det er på linjenivå...
	private HashMap<Integer, BigDecimal> vatPercentage = new HashMap<Integer, BigDecimal>();

	public HashMap<Integer, BigDecimal> getVatPercentage() {
		return vatPercentage;
	}

	public BigDecimal getVatPercentage(int vatCode) {

		return vatPercentage.get(vatCode);
	}

	private HashMap<Integer, BigDecimal> vatAmount = new HashMap<Integer, BigDecimal>();

	public BigDecimal getTotalLineChargesSum() {
		return totalLineChargesSum;
	}

}
