/*
 * Holds the best price found for a product while candidate prices from price agreements are
 * compared. addPris works out each candidate, compares its discounted value with the discounted
 * price held so far and replaces price, prisid, discount and group when the candidate is cheaper
 * or equal, or when firm settings require it. The currency fields and kundepris are carried along
 * for callers such as prisavtaleOppslag.setPris.
 */
package com.garrevex.olfi.modules.varer.pris;

import com.garrevex.core.Workbench;

import java.math.BigDecimal;

public class prisObject {
	private BigDecimal pris;
	private int prisGruppeId = 0;
	private BigDecimal kostpris;
	private BigDecimal linjerabatt = BigDecimal.ZERO;
	private BigDecimal fastpris = BigDecimal.ZERO;
	private BigDecimal kalkulertpris = BigDecimal.ZERO;
	/**
	 * 0 means no price chosen yet; -2 makes the next addPris replace the held price.
	 */
	private int prisid = 0;

	private String valutaid;

	private BigDecimal valutapris = BigDecimal.ZERO;

	private boolean valutapris_status = false;

	private boolean kundepris = false;

	public String getVareid() {
		return this.vareid;
	}

	public void setVareid(String vareid) {
		this.vareid = vareid;
	}

	private String vareid = null;

	public boolean isKundepris() {
		return this.kundepris;
	}

	public void setKundepris(boolean kundepris) {
		this.kundepris = kundepris;
	}

	/**
	 * A non-zero fastpris wins over faktor, and a non-zero faktor multiplies pris; otherwise pris
	 * is taken as is. The undiscounted candidate is returned whether or not it replaced the held
	 * price.
	 */
	public BigDecimal addPris(int prisavtale, int prisidx, int gruppeid,
			BigDecimal pris, BigDecimal faktor, BigDecimal fastpris,
			BigDecimal rabatt) {
		BigDecimal nypris = pris;
		if (fastpris.compareTo(BigDecimal.ZERO) != 0) {
			nypris = fastpris;
		} else if (faktor.compareTo(BigDecimal.ZERO) != 0) {
			nypris = pris.multiply(faktor);
		}

		BigDecimal nypriser = nypris;
		// Example: nypris 250 with rabatt 20 gives 250/100 = 2.5000, times 80 = 200.0000.
		if (rabatt.compareTo(BigDecimal.ZERO) != 0) {
			nypriser = (nypris.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP))
					.multiply(new BigDecimal("100").subtract(rabatt));
		}

		BigDecimal gmlPris = getPris();

		if (getLinjerabatt().compareTo(BigDecimal.ZERO) != 0) {
			gmlPris = (gmlPris.divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP)).multiply(
					new BigDecimal("100").subtract(getLinjerabatt()));
		}

		int i = 0;
		// With no price held yet, i is 1, so the candidate is taken only through one of the firm
		// rules below.
		if (gmlPris != null) {
			i = nypriser.compareTo(gmlPris);
		} else {
			i = 1;
		}
		if (getPrisid() == -2) {
			i = -1;
		}

		// With this firm setting any candidate from a non-zero agreement replaces the held price,
		// even a dearer one, so the last such call wins.
		if (Workbench.getFirma().getAllwaysusepriceagreement()
				&& prisavtale != 0) {
			setPrisid(prisidx);
			setPris(nypris);
			setLinjerabatt(rabatt);
			this.prisGruppeId = gruppeid;
		} else if ((i == -1) || (i == 0)) {
			setPrisid(prisidx);
			setPris(nypris);
			setLinjerabatt(rabatt);
			this.prisGruppeId = gruppeid;
		} else if ((Workbench.getFirma().getStdprisavtale() == prisavtale)
				&& (getPrisid() == 0)) {
			setPrisid(prisidx);
			setPris(nypris);
			setLinjerabatt(rabatt);
			this.prisGruppeId = gruppeid;
		}
		return nypris;
	}

	/**
	 * Example: pris 99.99 with linjerabatt 10 gives 0.9999 times 90 = 89.9910.
	 */
	public BigDecimal getCalculatedPrice() {
		return (getPris().divide(new BigDecimal("100"), 4, BigDecimal.ROUND_HALF_UP))
				.multiply(new BigDecimal("100").subtract(getLinjerabatt()));
	}

	public void setPris(BigDecimal pris) {
		this.pris = pris;
	}

	public void setPrisGruppeId(int prisGruppeId) {
		this.prisGruppeId = prisGruppeId;
	}

	public void setKostpris(BigDecimal kostpris) {
		this.kostpris = kostpris;
	}

	public void setLinjerabatt(BigDecimal linjerabatt) {
		this.linjerabatt = linjerabatt;
	}

	public void setFastpris(BigDecimal fastpris) {
		this.fastpris = fastpris;
	}

	public void setKalkulertpris(BigDecimal kalkulertpris) {
		this.kalkulertpris = kalkulertpris;
	}

	public void setPrisid(int prisid) {
		this.prisid = prisid;
	}

	public BigDecimal getPris() {
		return this.pris;
	}

	public int getPrisGruppeId() {
		return this.prisGruppeId;
	}

	public BigDecimal getKostpris() {
		return this.kostpris;
	}

	public BigDecimal getLinjerabatt() {
		return this.linjerabatt;
	}

	public BigDecimal getFastpris() {
		return this.fastpris;
	}

	public BigDecimal getKalkulertpris() {
		return this.kalkulertpris;
	}

	public int getPrisid() {
		return this.prisid;
	}

	public String getValutaid() {
		return this.valutaid;
	}

	public void setValutaid(String valutaid) {
		this.valutaid = valutaid;
	}

	public BigDecimal getValutapris() {
		return this.valutapris;
	}

	public void setValutapris(BigDecimal valutapris) {
		this.valutapris = valutapris;
	}

	public boolean isValutapris_status() {
		return this.valutapris_status;
	}

	public void setValutapris_status(boolean valutapris_status) {
		this.valutapris_status = valutapris_status;
	}
}
