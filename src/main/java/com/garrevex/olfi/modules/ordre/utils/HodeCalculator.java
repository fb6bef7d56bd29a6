/*
 * Totals an order's lines for its header. The constructor takes the header model and the line list
 * holder from the DAO and runs calc at once; each later calc rebuilds the totals from the current
 * lines. A line with a non-empty fee code only adds its amount to the special-fee total. Every
 * other line adds its VAT, base and discount into running sums and into maps keyed by VAT code id.
 * The invoice discount is then derived from the line sum and the header's discount percent.
 * Getters return the fields and maps themselves, so what they hold changes on the next calc.
 */
package com.garrevex.olfi.modules.ordre.utils;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.math.BigDecimal;
import java.util.HashMap;

public class HodeCalculator {
	private hodeObject ho;
	private OrdreDAO od;

	private BigDecimal totalLineSumTax;
	private BigDecimal totalLineSum;
	private BigDecimal totalLineDiscountSum;
	private BigDecimal invoiceDiscountSum;
	private BigDecimal totalsSpecialToll;
	/**
	 * Per VAT code id, the summed line amounts at two decimals; vatAmount below holds the summed
	 * VAT the same way.
	 */
	private HashMap<Integer, BigDecimal> vatBase;
	private HashMap<Integer, BigDecimal> vatAmount;
	/**
	 * Holds the percentage of the first line seen for each code. resetCalcs does not clear it, so
	 * a code keeps that first value across later calc calls.
	 */
	private HashMap<Integer, BigDecimal> vatPercentage;
	private BigDecimal hundred;
	
	public HodeCalculator(OrdreDAO oDAO) {
		hundred = new BigDecimal("100");
		totalLineSumTax = BigDecimal.ZERO;
		totalLineSum = BigDecimal.ZERO;
		totalLineDiscountSum = BigDecimal.ZERO;
		invoiceDiscountSum = BigDecimal.ZERO;
		totalsSpecialToll = BigDecimal.ZERO;
		vatBase = new HashMap<>();
		vatAmount = new HashMap<>();
		vatPercentage = new HashMap<>();
	    od = oDAO;
		ho = od.getHodeModel();
		calc();
	}

	/**
	 * Replaces the base and VAT maps with new ones rather than clearing them, so maps handed out
	 * earlier keep their old contents.
	 */
	public void resetCalcs(){
		totalLineSumTax = BigDecimal.ZERO;
		totalLineSum = BigDecimal.ZERO;
		totalLineDiscountSum = BigDecimal.ZERO;
		invoiceDiscountSum = BigDecimal.ZERO;
		totalsSpecialToll = BigDecimal.ZERO;
		vatBase = new HashMap<>();
		vatAmount = new HashMap<>();
	}
	
	public void calc(){
		resetCalcs();
		// The list is read through the DAO on each pass, so lines added after construction are
		// counted. Null entries are skipped.
		for (int i=0; i<od.getOrdreLinjer().getLinjer().size(); i++){
			linjeObject l = od.getOrdreLinjer().getLinjer().get(i);
			if (l!=null){
				// Holder totalt beløp for spesielle avgifter (sum - mva), f.eks. pant
				if (l.getAvgiftkode()!=null && l.getAvgiftkode().length()>0){
					totalsSpecialToll = totalsSpecialToll.add(l.getBelop());
				} else {	// vanlig linje, regner med mva
					// Each line's VAT is rounded to two decimals before it is added, so the
					// per-code total is a sum of rounded values.
					BigDecimal b = this.vatAmount.get(l.getMvakodeid());
					if (b == null){
						b = l.getBelopmva().setScale(2, BigDecimal.ROUND_HALF_UP);
					} else {
						b = b.add(l.getBelopmva().setScale(2, BigDecimal.ROUND_HALF_UP));
					}
					this.vatAmount.put(l.getMvakodeid(), b.setScale(2, BigDecimal.ROUND_HALF_UP));

					b = vatPercentage.get(l.getMvakodeid());
					if (b == null){
						this.vatPercentage.put(l.getMvakodeid(), l.getMvaprosent());
					}
					b = this.vatBase.get(l.getMvakodeid());
					if (b == null){
						b = l.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP);
					} else {
						b = b.add(l.getBelop().setScale(2, BigDecimal.ROUND_HALF_UP));
					}
					this.vatBase.put(l.getMvakodeid(), b.setScale(2, BigDecimal.ROUND_HALF_UP));
					// Discount uses delivered quantity; the percent/100 division is exact.
					// Example: 50.00 x 3 x (10.00/100 = 0.1000) = 15.00.
					BigDecimal temp = l.getEnhetspris().multiply(l.getAntalllevert()).multiply(l.getRabattprosent().movePointLeft(2)).setScale(2, BigDecimal.ROUND_HALF_UP);
					this.totalLineDiscountSum = this.totalLineDiscountSum.add(temp);
					// Sums getBelopeksrabatt, not getBelop as the VAT base does, so totalLineSum
					// and the summed base amounts can differ.
					this.totalLineSum = this.totalLineSum.add(l.getBelopeksrabatt().setScale(2, BigDecimal.ROUND_HALF_UP)).setScale(2, BigDecimal.ROUND_HALF_UP);
					this.totalLineSumTax = this.totalLineSumTax.add(l.getBelopmva().setScale(2, BigDecimal.ROUND_HALF_UP));
				}
			}
		}
		// The header percent is divided by 100 at scale two, so 12.5 becomes 0.13 before
		// multiplying. A line sum of 200.00 then gives 26.0000, since the product keeps the scale
		// of both factors.
		invoiceDiscountSum = this.totalLineSum.multiply(ho.getRabattprosent().setScale(2, BigDecimal.ROUND_HALF_UP).divide(hundred, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_HALF_UP));
	}

	public BigDecimal getInvoiceDiscountSum(){
		return invoiceDiscountSum;
	}

	public BigDecimal getTotalLineDiscountSum(){
		return totalLineDiscountSum;
	}

	public BigDecimal getTotalLineSum(){
		return totalLineSum;
	}

	public BigDecimal getTotalLineSumTax(){
		return totalLineSumTax;
	}
	
	public BigDecimal getTotalsSpecialToll() {
		return totalsSpecialToll;
	}

	public HashMap<Integer, BigDecimal> getVatAmount() {
		return vatAmount;
	}
	
	public HashMap<Integer, BigDecimal> getVatBase() {
		return vatBase;
	}
	
	public BigDecimal getVatBase(int vatCode){
		return vatBase.get(vatCode);
	}
	
	public BigDecimal getVatAmount(int vatCode){
		return vatAmount.get(vatCode);
	}
	
	/**
	 * Codes come from the base map's keys, so each code appears once however many lines use it.
	 * HashMap gives them in no fixed order.
	 */
	public Integer[] getVatCodes(){
		Integer[] codes = new Integer[vatBase.keySet().size()];
		vatBase.keySet().toArray(codes);
		return	codes;
	}

	public HashMap<Integer, BigDecimal> getVatPercentage() {
		return vatPercentage;
	}

	public BigDecimal getVatPercentage(int vatCode){
		return vatPercentage.get(vatCode);
	}
	
}
