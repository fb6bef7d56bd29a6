/*
 * Read-only 6×4 table summarising a journal entry. Columns 0 and 1 hold the debit label and value,
 * and columns 2 and 3 the credit label and value. Row 0 holds the sums, row 1 the balance
 * difference, and rows 2–5 the type/ledger, bank account, account and VAT for each side. Each of
 * these is written by the setter for its side.
 */
package com.garrevex.olfi.modules.regnskap;

import java.math.BigDecimal;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class bokforingInfo extends JTable{
	DefaultTableModel model = new DefaultTableModel();
	public bokforingInfo(){
		// TABLE MODEL
		setOpaque(false);
		setModel(model);
		setRowHeight(15);
		setEnabled(false);
		setFocusable(false);

		model.addColumn("1");
		model.addColumn("2");
		model.addColumn("3");
		model.addColumn("4");
		model.insertRow(0, new Object[] {" Debet:", "", "Kredit:", ""});
		model.insertRow(1, new Object[] {" Saldodiff:", "", "", ""});
		model.insertRow(2, new Object[] {" ", "", "", ""});
		model.insertRow(3, new Object[] {" ", "", "", ""});
		model.insertRow(4, new Object[] {" ", "", "", ""});
		model.insertRow(5, new Object[] {" ", "", "", ""});
		// The label columns 0 and 2 are given a narrow width, while the value columns prefer 100
		// pixels.
		int with = 4;
		getColumnModel().getColumn(0).setWidth(with);
		getColumnModel().getColumn(0).setPreferredWidth(with);
		getColumnModel().getColumn(1).setPreferredWidth(100);
		getColumnModel().getColumn(2).setWidth(with);
		getColumnModel().getColumn(2).setPreferredWidth(with);
		getColumnModel().getColumn(3).setPreferredWidth(100);
	}
	/**
	 * Blanks the per-side details in rows 2–5, including the labels written by the type and
	 * bank-account setters. The sums in row 0 and the difference in row 1 are kept.
	 */
	public void clear(){
		setValueAt("", 2, 1);
		setValueAt("", 3, 1);
		setValueAt("", 2, 0);
		setValueAt("", 3, 0);
		setValueAt("", 5, 1);
		
		setValueAt("", 5, 3);
		setValueAt("", 2, 3);
		setValueAt("", 3, 3);
		setValueAt("", 4, 3);
		
		setValueAt("", 4, 1);
		setValueAt("", 2, 2);
		setValueAt("", 3, 2);
	}
	public void setSum(BigDecimal debetsum, BigDecimal kreditSum){
		setValueAt(debetsum+"", 0, 1);
		setValueAt(kreditSum+"", 0, 3);
	}
	/**
	 * Negates the input and then shows its size on one side with "0" on the other. Example: 25
	 * becomes -25, so debit shows "0" and credit shows "25". Example: -10 becomes 10, so debit
	 * shows "10" and credit shows "0". Zero appears on both sides.
	 */
	public void setSaldoDiff(BigDecimal x){
		BigDecimal b = new BigDecimal(0);
		x = x.negate();
		if(x.compareTo(b)==0){
			setValueAt(x+"", 1, 1);
			setValueAt(x+"", 1, 3);
		}
		if(x.compareTo(b)==-1){
			setValueAt("0" + "", 1, 1);
			setValueAt(x.negate()+"", 1, 3);
		}
		if(x.compareTo(b)==1){
			setValueAt(x+"", 1, 1);
			setValueAt("0" + "", 1, 3);
		}

		
	}
	public void setDebetResko(String x){
		setValueAt(x, 2, 1);
	}
	/**
	 * Also writes the "B.k.nr." label into the debit label column of row 3.
	 */
	public void setDebetBkonto(String x){
		setValueAt(x, 3, 1);
		setValueAt( "B.k.nr.", 3, 0);
	}
	public void setDebetType(String x){
		setValueAt(x, 2, 0);
	}
	public void setDebetKonto(String x){
		setValueAt(x, 4, 1);
	}
	public void setDebetMva(String x){
		setValueAt(x, 5, 1);
	}
	
	
	public void setKreditType(String x){
		setValueAt(x, 2, 2);
	}
	public void setKreditResko(String x){
		setValueAt(x, 2, 3);
	}
	/**
	 * Also writes the "B.k.nr." label into the credit label column of row 3.
	 */
	public void setKreditBkonto(String x){
		setValueAt(x, 3, 3);
		setValueAt( "B.k.nr.", 3, 2);
	}
	public void setkreditKonto(String x){
		setValueAt(x, 4, 3);
	}
	public void setKreditMva(String x){
		setValueAt(x, 5, 3);
	}
}
