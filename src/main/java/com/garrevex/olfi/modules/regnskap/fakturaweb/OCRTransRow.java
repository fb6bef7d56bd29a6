/*
 * Wraps an OCR transaction record as a self-styling table row. The constructor copies the source's
 * bean properties, derives display strings and a payment difference, and registers a listener that
 * recomputes them when the underlying properties change. The static helpers take the row as an
 * argument so that the constructor and the listener can share them. The listener also keeps
 * customer and supplier mutually exclusive, and rows with no customer, supplier or ledger account
 * are tinted in the table.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb;

import com.jidesoft.grid.CellStyle;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.dataObjects.ocr_transObject;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.style.SelfStylingRow;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JTable;

import org.apache.commons.beanutils.BeanUtils;

public class OCRTransRow extends ocr_transObject implements SelfStylingRow<OCRTransRow> {

	/**
	 * Passing null leaves every derived field null and registers no listener, so later property
	 * changes on such a row never refresh the derived values.
	 */
	public OCRTransRow() {
		this(null);
	}
	private String customerIdAndName;

	private String supplierIdAndName;
	
	private String targetIdAndName;

	private BigDecimal paymentDiff;
	private String header;

	/**
	 * Builds the group header from the formatted remittance date and post_id; for example, post_id
	 * 42 gives "<date> (Bunt: 42)".
	 */
	public static void setHeader(OCRTransRow row) {
		row.setHeader(FormatHelper.formatDateAsDefault(row.getRemittance_date()) + " (Bunt: " + row.getPost_id() + ")");
	}

	/**
	 * A kundeid of zero means no customer, and the string is then empty rather than null, unlike
	 * the final fallback in setTargetIdAndName.
	 */
	public static void setCustomerIdAndName(OCRTransRow row) {
		if (row.getKundeid() != 0) {
			row.setCustomerIdAndName(row.getKundeid() + " - " + row.getKundenavn());
		}
		else {
			row.setCustomerIdAndName("");
		}

	}

	public static void setSupplierIdAndName(OCRTransRow row) {
		if (row.getLeverandorid() != 0) {
			row.setSupplierIdAndName(row.getLeverandorid() + " - " + RecordNameUtil.getLeverandorNavn(row.getLeverandorid()));
		}
		else {
			row.setSupplierIdAndName("");
		}

	}

	/**
	 * Customer wins over supplier, and a non-zero ledger account is either appended in brackets or
	 * shown alone. For example, kundeid 12 with hovedbokskonto 1500 gives "12 - <kundenavn> [1500
	 * - <account name>]". With all three at zero the value is null.
	 */
	public static void setTargetIdAndName(OCRTransRow row) {
		if (row.getKundeid() != 0 && row.getHovedbokskonto() != 0) {
			row.setTargetIdAndName(row.getKundeid() + " - " + row.getKundenavn() + " [" + row.getHovedbokskonto() + " - " + RecordNameUtil.getKontoNavn(row.getHovedbokskonto()) + "]");
		}
		else if (row.getKundeid() != 0) {
			row.setTargetIdAndName(row.getKundeid() + " - " + row.getKundenavn());
		} else if (row.getLeverandorid() != 0 && row.getHovedbokskonto() != 0) {
			row.setTargetIdAndName(row.getLeverandorid() + " - " + RecordNameUtil.getLeverandorNavn(row.getLeverandorid()) + " [" + row.getHovedbokskonto() + " - " + RecordNameUtil.getKontoNavn(row.getHovedbokskonto()) + "]");
		}
		else if (row.getLeverandorid() != 0) {
			row.setTargetIdAndName(row.getLeverandorid() + " - " + RecordNameUtil.getLeverandorNavn(row.getLeverandorid()));
		}
		else if (row.getHovedbokskonto() != 0) {
			row.setTargetIdAndName(row.getHovedbokskonto() + " - " + RecordNameUtil.getKontoNavn(row.getHovedbokskonto()));
		}
		else {
			row.setTargetIdAndName((String) null);
		}

	}

	/**
	 * Computes invoice_amount - amount + avrunding + gebyr, because the two negations turn
	 * subtraction into addition, and treats null as zero. For example, 100 - 95 + 0.50 + 4 = 9.50.
	 * It goes through setPaymentDiff, so a change event is fired.
	 */
	public static void calcPaymentDiff(OCRTransRow row) {		
		row.setPaymentDiff(nonNull(row.getInvoice_amount()).subtract(nonNull(row.getAmount())).subtract(nonNull(row.getAvrunding()).negate()).subtract(nonNull(row.getGebyr()).negate()));
	}

	public OCRTransRow(ocr_transObject source)  {
		if (source == null) {
			this.customerIdAndName = null;
			this.targetIdAndName = null;
			this.paymentDiff = null;
			this.header = null;
		}
		else {
			try {
				// A copy failure is only logged, and the derived values are still computed from
				// whatever was copied.
				BeanUtils.copyProperties(this, source);
			} catch (IllegalAccessException | InvocationTargetException ex) {
				Logger.getLogger(OCRTransRow.class.getName()).log(Level.SEVERE, null, ex);
			}
			setCustomerIdAndName(this);
			setTargetIdAndName(this);
			calcPaymentDiff(this);
			setHeader(this);
			// This listener alone keeps the derived fields in step with later edits, so any new
			// input to a derived value needs its property name handled here.
			this.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("kundeid".equals(evt.getPropertyName())) {
						// The new value is unboxed, so kundeid events must carry a non-null
						// Integer. The name is refreshed first because the customer string reads
						// getKundenavn.
						setKundenavn(RecordNameUtil.getKundenavn((Integer) evt.getNewValue()));
						setCustomerIdAndName(OCRTransRow.this);
						if ((Integer) evt.getNewValue() != 0) {
							// Choosing a customer clears the supplier, and the supplier branch
							// clears the customer, so after a non-zero assignment at most one of
							// them is non-zero.
							setLeverandorid(0);
						}
						setTargetIdAndName(OCRTransRow.this);
					}
					else if ("leverandorid".equals(evt.getPropertyName())) {
						setSupplierIdAndName(OCRTransRow.this);
						if ((Integer) evt.getNewValue() != 0) {
							setKundeid(0);
						}
						setTargetIdAndName(OCRTransRow.this);
					}
					else if ("hovedbokskonto".equals(evt.getPropertyName())) {
						setTargetIdAndName(OCRTransRow.this);
					}					
					else if ("invoice_amount".equals(evt.getPropertyName()) || "amount".equals(evt.getPropertyName()) || "avrunding".equals(evt.getPropertyName()) || "gebyr".equals(evt.getPropertyName())) {
						calcPaymentDiff((OCRTransRow) evt.getSource());
					}
				}
			});
		}
	}

	private static BigDecimal nonNull(BigDecimal bigDecimal) {
		if (bigDecimal == null) {
			return BigDecimal.ZERO;
		}
		else {
			return bigDecimal;
		}
	}

	public String getCustomerIdAndName() {
		return customerIdAndName;
	}

	public BigDecimal getPaymentDiff() {
		return paymentDiff;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setCustomerIdAndName(String customerIdAndName) {
		this.customerIdAndName = customerIdAndName;
	}

	/**
	 * Unlike the other setters, this one fires a change event, so listeners see each recomputed
	 * difference.
	 */
	public void setPaymentDiff(BigDecimal paymentDiff) {
		BigDecimal old = this.paymentDiff;
		this.paymentDiff = paymentDiff;
		this.firePropertyChange("paymentDiff", old, paymentDiff);
	}

	public String getTargetIdAndName() {
		return targetIdAndName;
	}

	public void setTargetIdAndName(String targetIdAndName) {
		this.targetIdAndName = targetIdAndName;
	}

	public String getSupplierIdAndName() {
		return supplierIdAndName;
	}

	public void setSupplierIdAndName(String supplierIdAndName) {
		this.supplierIdAndName = supplierIdAndName;
	}

	@Override
	public CellStyle modifyCellStyle(CellStyle cs, JTable table, int row, int col, String property, boolean stripeColor, OCRTransRow dataObject, GarrevexTableLook recipe, int dataIndex) {
		// Reads this row's own fields rather than the dataObject argument, and marks each cell
		// until a customer, supplier or account is chosen.
		if (getKundeid() == 0 && getHovedbokskonto() == 0 && getLeverandorid() == 0) {
			cs.setBackground(new Color(255, 240, 240));
			cs.setToolTipText("Du må velge en kunde og/eller en hovedbokskonto");
		}
		return cs;
	}

	public boolean applyDefaultStyleFrist() {
		return true;
	}

	@Override
	public String toString() {
		return "OCRTransRow{" + "customerIdAndName=" + customerIdAndName + ", paymentDiff=" + paymentDiff + '}';
	}
}
