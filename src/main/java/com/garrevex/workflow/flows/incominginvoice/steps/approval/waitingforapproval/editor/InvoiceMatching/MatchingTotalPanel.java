package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Sums for matching an invoice line against purchase lines: the invoice quantity and what is left
 * of it, the purchased quantity and the quantity chosen, with a button that suggests a matching.
 */
public class MatchingTotalPanel extends JPanel {

	public final JButton setSuggetionMatchingBtn = new JButton("Foreslå kobling");

	/**
	 * Uses the symbols of the default locale and rounds half-even: with English symbols 1234.5
	 * shows as 1,234.50 and 2.345 as 2.34.
	 */
	private final DecimalFormat numberFormatter = new DecimalFormat("#,##0.00");
	private final JLabel vareLb = new JLabel();
	private final JLabel invoiceQuantityLb = new JLabel();
	private final JLabel invoiceRestLb = new JLabel();
	private final JLabel purchaseTotalLb = new JLabel();
	private final JLabel selectedLb = new JLabel();

	public MatchingTotalPanel() {
		super(new GridBagLayout());
		addRow(0, "Vare", vareLb);
		addRow(1, "Antall på faktura", invoiceQuantityLb);
		addRow(2, "Rest å koble", invoiceRestLb);
		addRow(3, "Antall innkjøpt", purchaseTotalLb);
		addRow(4, "Valgt / splittet", selectedLb);
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 5;
		// The button spans both columns and sits at the line end, under the values.
		c.gridwidth = 2;
		c.insets = new Insets(5, 5, 5, 15);
		c.anchor = GridBagConstraints.LINE_END;
		add(setSuggetionMatchingBtn, c);
	}

	private void addRow(int row, String caption, JLabel value) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = row;
		c.insets = new Insets(2, 5, 2, 5);
		c.anchor = GridBagConstraints.LINE_START;
		add(new JLabel(caption), c);
		c.gridx = 1;
		// The wider right inset keeps the right-aligned values off the panel edge.
		c.insets = new Insets(2, 5, 2, 15);
		c.anchor = GridBagConstraints.LINE_END;
		add(value, c);
	}

	/**
	 * Shows the sums and returns a message that stops the matching, or blank text when the chosen
	 * quantity may be matched. An ordinary line cannot be matched with more than its rest; extra
	 * cost lines have no quantity to match.
	 */
	public String updateSelectionInfoWithInfo(String vareid, BigDecimal invoiceQuantity, BigDecimal invoiceRest, BigDecimal purchaseTotal, BigDecimal purchaseSelectedTotalOrSplit, boolean ekstrakostnadsvare) {
		// A null value shows as empty text rather than "null".
		vareLb.setText(vareid != null ? vareid : "");
		invoiceQuantityLb.setText(format(invoiceQuantity));
		invoiceRestLb.setText(format(invoiceRest));
		purchaseTotalLb.setText(format(purchaseTotal));
		selectedLb.setText(format(purchaseSelectedTotalOrSplit));

		// Only more than the rest is refused; an equal quantity passes. compareTo ignores scale,
		// so 5.0 and 5.00 count as equal. A null rest or selection skips the check.
		if (!ekstrakostnadsvare && invoiceRest != null && purchaseSelectedTotalOrSplit != null && purchaseSelectedTotalOrSplit.compareTo(invoiceRest) > 0) {
			return "<HTML><B><span style=\"color:red\">Valgt antall (" + format(purchaseSelectedTotalOrSplit) + ") er større enn rest på fakturalinjen (" + format(invoiceRest) + ")</span></B></HTML>";
		}
		// A single space, so a caller must test for blank text, not empty text, to see that there
		// is no message.
		return " ";
	}

	private String format(BigDecimal value) {
		return value != null ? numberFormatter.format(value) : "";
	}
}
