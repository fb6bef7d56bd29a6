/*
 * Holds one parsed line: parseLine fills it column by column, importFolder validates it and
 * insertLine copies it into a diary record. Unset numeric fields stay 0 and unset object fields
 * stay null; insertLine skips a VAT code of 0 and an empty project.
 */
package com.torrinex.enterprise.imports.hrm;

import java.math.BigDecimal;
import java.util.Date;

public class HrmModel {

	/**
	 * Parsed from column 3 as ddMMyyyy; it is null when the column is blank, which fails
	 * validation.
	 */
	private Date dato;
	private String beskrivelse;
	private String TranType;
	/**
	 * Kept as text so validation can report a non-numeric voucher number instead of the parser
	 * failing.
	 */
	private String voucherNo;
	private int konto;
	private int mvakode;
	private String avdeling;
	private String prosjekt;
	private String dim1;
	private String dim2;
	private String fortegn;
	/**
	 * Signed amount whose sign chooses kredit or debet in insertLine; it is null when column 20 is
	 * blank.
	 */
	private BigDecimal belop;
	/**
	 * Null when column 21 is blank, "0" or "00000000".
	 */
	private Date dueDate;
	private String invoiceNr;
	private String kid;

	private int reskontroNr;

	public String getTranType() {
		return TranType;
	}

	public void setTranType(String TranType) {
		this.TranType = TranType;
	}

	public Date getDato() {
		return dato;
	}

	public void setDato(Date dato) {
		this.dato = dato;
	}

	
	public String getBeskrivelse() {
		return beskrivelse;
	}

	public void setBeskrivelse(String beskrivelse) {
		this.beskrivelse = beskrivelse;
	}

	public String getVoucherNo() {
		return voucherNo;
	}

	public void setVoucherNo(String voucherNo) {
		this.voucherNo = voucherNo;
	}

	

	public int getKonto() {
		return konto;
	}

	public void setKonto(int konto) {
		this.konto = konto;
	}

	public int getMvakode() {
		return mvakode;
	}

	public void setMvakode(int mvakode) {
		this.mvakode = mvakode;
	}



	public String getAvdeling() {
		return avdeling;
	}

	public void setAvdeling(String avdeling) {
		this.avdeling = avdeling;
	}

	public String getProsjekt() {
		return prosjekt;
	}

	public void setProsjekt(String prosjekt) {
		this.prosjekt = prosjekt;
	}


	public String getDim1() {
		return dim1;
	}

	public void setDim1(String dim1) {
		this.dim1 = dim1;
	}

	public String getDim2() {
		return dim2;
	}

	public void setDim2(String dim2) {
		this.dim2 = dim2;
	}

	public String getFortegn() {
		return fortegn;
	}

	public void setFortegn(String fortegn) {
		this.fortegn = fortegn;
	}

	public BigDecimal getBelop() {
		return belop;
	}

	public void setBelop(BigDecimal belop) {
		this.belop = belop;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public String getInvoiceNr() {
		return invoiceNr;
	}

	public void setInvoiceNr(String invoiceNr) {
		this.invoiceNr = invoiceNr;
	}

	
	public String getKid() {
		return kid;
	}

	public void setKid(String kid) {
		this.kid = kid;
	}

	public int getReskontroNr() {
		return reskontroNr;
	}

	public void setReskontroNr(int reskontroNr) {
		this.reskontroNr = reskontroNr;
	}

}
