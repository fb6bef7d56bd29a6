/*
 * Holds one document to attach, as collected by importDocuments: year, period, voucher number and
 * the file path from the journal row.
 */
package com.garrevex.olfi.modules.imports.paperless;

public class PaperlessEb {

	private int aar = 0;
	private int periode = 0;

	/**
	 * Kept as text; importDocuments parses it to an int when saving.
	 */
	private String bilagsnr = null;
	private String fil = null;

	public int getAar() {
		return aar;
	}

	public void setAar(int aar) {
		this.aar = aar;
	}

	public String getBilagsnr() {
		return bilagsnr;
	}

	public void setBilagsnr(String bilagsnr) {
		this.bilagsnr = bilagsnr;
	}

	public String getFil() {
		return fil;
	}

	public void setFil(String fil) {
		this.fil = fil;
	}

	public int getPeriode() {
		return periode;
	}

	public void setPeriode(int periode) {
		this.periode = periode;
	}

}
