/*
 * Holds one stock entry taken from a FIFO table: purchase and line ids, item, warehouse, unit
 * cost, quantities, serial or batch, and purchase, invoice and base currency values, kept on a
 * jgoodies Model bean so it can be matched to an invoice line. Most members are plain accessors,
 * but three setters derive state. setAntall_basis recomputes kostpris_total,
 * setLine_amount_enhet_mva_eks_local recomputes line_amount_local from the current antall_basis,
 * and setAntall_split normalises the split quantity and sets linjeStatus. So kostpris_fifo must be
 * set before antall_basis, and antall_basis before the local unit amount, or the derived totals go
 * stale.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.jgoodies.binding.beans.Model;

import java.math.BigDecimal;

/**
 * Cloneable is implemented so the clone override at the end can use Object.clone, which otherwise
 * throws CloneNotSupportedException.
 */
public class PurchaseItemListFromFifoObject extends Model implements Cloneable {
	private int matchListLineId;
	private String innkjopsInfo;
	private boolean selected = false;

	/**
	 * Invoice ids start at 0, which means no invoice has been assigned until the setters are
	 * called.
	 */
	private int wf_invoiceid = 0;
	private int wf_invoicelineid = 0;
	private String wf_invoicenr;

	private int hodeid; // innkjøpsid fra fifotable
	private int innkjopsnr; // innkjøpsnr fra fifotable
	private int linjeid; // ifra fifotable
	private String vareid;
	private String vareNavn;
	private int lagerid;
	private String lagerNavn;
	/**
	 * Changing this unit cost later does not recompute kostpris_total. Call setAntall_basis again
	 * after it to refresh the total.
	 */
	private BigDecimal kostpris_fifo = BigDecimal.ZERO; // enhetspris for fifoobjektet
	private BigDecimal kostpris_total = BigDecimal.ZERO; // kostpris_fifo * antall_basis
	/**
	 * The quantity fields start at ZERO rather than null, so the compareTo in setAntall_split and
	 * the multiply in setLine_amount_enhet_mva_eks_local work before any quantity is set.
	 */
	private BigDecimal antall_basis_origin = BigDecimal.ZERO;
	private BigDecimal antall_basis = BigDecimal.ZERO;
	private String enhet_basis;
	private BigDecimal antall_package = BigDecimal.ZERO;
	private String enhet_package;
	private String serienrid;
	private String batchid;
	private BigDecimal antall_split; // det antall som skal splittes ut av dette fifoobjektet. Kan endre på linjeStatus
	/**
	 * Only setAntall_split and setLinjeStatus change this status, and it starts at the NONE
	 * constant of the list class.
	 */
	private int linjeStatus = PurchaseItemListFromFifoList.linjeStatus_NONE;

	/**
	 * These fields are public as well as having accessors, so a direct write skips any setter
	 * logic. That matters for line_amount_enhet_mva_eks_local, whose setter also fills
	 * line_amount_local.
	 */
	public BigDecimal innkj_kostpris_enhet = BigDecimal.ZERO; // NB copy fra objList når en lager ny obj til
															// fakturamatch
	public BigDecimal innkj_rabatt_percent = BigDecimal.ZERO; // NB copy fra objList når en lager ny obj til
															// fakturamatch
	public String innkj_valuta_code = ""; // NB copy fra objList når en lager ny obj til fakturamatch
	public BigDecimal innkj_valuta_kurs_factor = BigDecimal.ZERO; // NB copy fra objList når en lager ny obj til
																// fakturamatch

	public BigDecimal line_amount_enhet_mva_eks = BigDecimal.ZERO; // kolonne i fakturalinjefila
	public BigDecimal line_amount_enhet_mva_eks_local = BigDecimal.ZERO; // kolonne i fakturalinjefila
	public BigDecimal line_amount_local = BigDecimal.ZERO; // kolonne nederst i bildet. line_amount_enhet_mva_eks_local
															// * antall_basis

	public String faktura_valuta_code = ""; // kolonne i fakturalinjefila

	/**
	 * Read once per instance when it is constructed, so later changes to the shared firmaValuta do
	 * not reach objects that already exist.
	 */
	public String basic_valuta_code = PurchaseMatchingSystemUtil.firmaValuta; // fra BI_basic.FIRMAVALUTA
	public BigDecimal basic_valuta_kurs = BigDecimal.ZERO; // vekslingskursen basis til faktura
	public BigDecimal basic_valuta_kurs_factor = BigDecimal.ZERO; // diverja på 1 for å finne variabelen over

	public int getMatchListLineId() {
		return matchListLineId;
	}

	public void setMatchListLineId(int matchListLineId) {
		this.matchListLineId = matchListLineId;
	}

	public String getInnkjopsInfo() {
		return innkjopsInfo;
	}

	public void setInnkjopsInfo(String innkjopsInfo) {
		this.innkjopsInfo = innkjopsInfo;
	}

	public boolean isSelected() {
		return selected;
	}

	public int getWf_invoiceid() {
		return wf_invoiceid;
	}

	public void setWf_invoiceid(int wf_invoiceid) {
		this.wf_invoiceid = wf_invoiceid;
	}

	public int getWf_invoicelineid() {
		return wf_invoicelineid;
	}

	public void setWf_invoicelineid(int wf_invoicelineid) {
		this.wf_invoicelineid = wf_invoicelineid;
	}

	public String getWf_invoicenr() {
		return wf_invoicenr;
	}

	public void setWf_invoicenr(String wf_invoicenr) {
		this.wf_invoicenr = wf_invoicenr;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getHodeid() {
		return hodeid;
	}

	public void setHodeid(int hodeid) {
		this.hodeid = hodeid;
	}

	public int getInnkjopsnr() {
		return innkjopsnr;
	}

	public void setInnkjopsnr(int innkjopsnr) {
		this.innkjopsnr = innkjopsnr;
	}

	public int getLinjeid() {
		return linjeid;
	}

	public void setLinjeid(int linjeid) {
		this.linjeid = linjeid;
	}

	public String getVareid() {
		return vareid;
	}

	public void setVareid(String vareid) {
		this.vareid = vareid;
	}

	public String getVareNavn() {
		return vareNavn;
	}

	public void setVareNavn(String vareNavn) {
		this.vareNavn = vareNavn;
	}

	public int getLagerid() {
		return lagerid;
	}

	public void setLagerid(int lagerid) {
		this.lagerid = lagerid;
	}

	public String getLagerNavn() {
		return lagerNavn;
	}

	public void setLagerNavn(String lagerNavn) {
		this.lagerNavn = lagerNavn;
	}

	public BigDecimal getKostpris_fifo() {
		return kostpris_fifo;
	}

	public void setKostpris_fifo(BigDecimal kostpris_fifo) {
		this.kostpris_fifo = kostpris_fifo;
	}

	public BigDecimal getKostpris_total() {
		return kostpris_total;
	}

	public void setKostpris_total(BigDecimal kostpris_total) {
		this.kostpris_total = kostpris_total;
	}

	public BigDecimal getAntall_basis_origin() {
		return antall_basis_origin;
	}

	public void setAntall_basis_origin(BigDecimal antall_basis_origin) {
		this.antall_basis_origin = antall_basis_origin;
	}

	public BigDecimal getAntall_basis() {
		return antall_basis;
	}

	public void setAntall_basis(BigDecimal antall_basis) {
		// A null quantity is stored as ZERO, so this getter never returns null after this setter
		// has run, and setAntall_split can compare against it.
		antall_basis = antall_basis == null ? BigDecimal.ZERO : antall_basis;
		this.antall_basis = antall_basis;
		try {// setter samtidig kostpris_total
			BigDecimal kostPrisTotal = getKostpris_fifo() == null ? BigDecimal.ZERO : getKostpris_fifo();
			// Unit cost times quantity, rounded half-up to two decimals. For example 12.345 * 3 =
			// 37.035 becomes 37.04. A null unit cost counts as zero, giving 0.00.
			kostPrisTotal = kostPrisTotal.multiply(antall_basis).setScale(2, BigDecimal.ROUND_HALF_UP);
			setKostpris_total(kostPrisTotal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Used where an empty string is wanted in place of null. The three other find_..._NotNull
	 * methods below work the same way.
	 */
	public String find_Enhet_basis_NotNull() {
		try {
			return getEnhet_basis() == null ? "" : getEnhet_basis();
		} catch (Exception ex) {
			return "";
		}
	}

	public String getEnhet_basis() {
		return enhet_basis;
	}

	public void setEnhet_basis(String enhet_basis) {
		this.enhet_basis = enhet_basis;
	}

	public BigDecimal getAntall_package() {
		return antall_package;
	}

	public void setAntall_package(BigDecimal antall_package) {
		this.antall_package = antall_package;
	}

	public String find_Enhet_package_NotNull() {
		try {
			return getEnhet_package() == null ? "" : getEnhet_package();
		} catch (Exception ex) {
			return "";
		}
	}

	public String getEnhet_package() {
		return enhet_package;
	}

	public void setEnhet_package(String enhet_package) {
		this.enhet_package = enhet_package;
	}

	public String getSerienrid() {
		return serienrid;
	}

	public String find_Serienrid_NotNull() {
		try {
			return getSerienrid() == null ? "" : getSerienrid();
		} catch (Exception ex) {
			return "";
		}
	}

	public void setSerienrid(String serienrid) {
		this.serienrid = serienrid;
	}

	public String getBatchid() {
		return batchid;
	}

	public String find_Batchid_NotNull() {
		try {
			return getBatchid() == null ? "" : getBatchid();
		} catch (Exception ex) {
			return "";
		}
	}

	public void setBatchid(String batchid) {
		this.batchid = batchid;
	}

	/**
	 * Returns ZERO when no split quantity has been set or it was cleared with null.
	 */
	public BigDecimal find_Antall_split_NotNull() {
		try {
			return getAntall_split() == null ? BigDecimal.ZERO : getAntall_split();
		} catch (Exception ex) {
			return BigDecimal.ZERO;
		}
	}

	public BigDecimal getAntall_split() {
		return antall_split;
	}

	public void setAntall_split(BigDecimal antall_split) {
		// Null clears the split: the status goes back to NONE and the field is stored as null.
		if (antall_split == null) {
			setLinjeStatus(PurchaseItemListFromFifoList.linjeStatus_NONE);
		} else {
			// The sign is dropped, so -3 is treated as 3.
			if (antall_split.compareTo(BigDecimal.ZERO) < 0)
				antall_split = antall_split.negate();
			// A split must be strictly less than antall_basis to be kept. With antall_basis 10, a
			// split of 3 stays 3, while a split of 10 or 12 is reset to 0.
			if (antall_split.compareTo(BigDecimal.ZERO) > 0)// har sjekket at satt verdi ikke er 0, nå sjekkes at antall
															// < antall_basis
				if (antall_split.compareTo(getAntall_basis()) >= 0) {
					antall_split = BigDecimal.ZERO;
				}
			// The status follows the normalised value. With antall_basis 10, a split of 3 gives
			// SPLIT, and a split of 12 (reset to 0) or 0 gives NONE.
			setLinjeStatus(antall_split.compareTo(BigDecimal.ZERO) == 0 ? PurchaseItemListFromFifoList.linjeStatus_NONE
					: PurchaseItemListFromFifoList.linjeStatus_SPLIT);
		}
		// The stored value is the adjusted one, so getAntall_split may return something different
		// from what the caller passed in.
		this.antall_split = antall_split;
	}

	public int getLinjeStatus() {
		return this.linjeStatus;
	}

	public void setLinjeStatus(int linjeStatus) {
		this.linjeStatus = linjeStatus;
	}

	public BigDecimal getInnkj_kostpris_enhet() {
		return innkj_kostpris_enhet;
	}

	public void setInnkj_kostpris_enhet(BigDecimal innkj_kostpris_enhet) {
		this.innkj_kostpris_enhet = innkj_kostpris_enhet;
	}

	public BigDecimal getInnkj_rabatt_percent() {
		return innkj_rabatt_percent;
	}

	public void setInnkj_rabatt_percent(BigDecimal innkj_rabatt_percent) {
		this.innkj_rabatt_percent = innkj_rabatt_percent;
	}

	public String getInnkj_valuta_code() {
		return innkj_valuta_code;
	}

	public void setInnkj_valuta_code(String innkj_valuta_code) {
		this.innkj_valuta_code = innkj_valuta_code;
	}

	public BigDecimal getInnkj_valuta_kurs_factor() {
		return innkj_valuta_kurs_factor;
	}

	public void setInnkj_valuta_kurs_factor(BigDecimal innkj_valuta_kurs_factor) {
		this.innkj_valuta_kurs_factor = innkj_valuta_kurs_factor;
	}

	public BigDecimal getLine_amount_enhet_mva_eks() {
		return line_amount_enhet_mva_eks;
	}

	public void setLine_amount_enhet_mva_eks(BigDecimal line_amount_enhet_mva_eks) {
		this.line_amount_enhet_mva_eks = line_amount_enhet_mva_eks;
	}

	public BigDecimal getLine_amount_enhet_mva_eks_local() {
		return line_amount_enhet_mva_eks_local;
	}

	public void setLine_amount_enhet_mva_eks_local(BigDecimal line_amount_enhet_mva_eks_local) {
		this.line_amount_enhet_mva_eks_local = line_amount_enhet_mva_eks_local;
		try {// setter samtidig line_amount_local
			// A null unit amount is kept in the field as null, but it counts as zero here, so
			// line_amount_local becomes 0.00.
			BigDecimal lineAmountLocal = line_amount_enhet_mva_eks_local == null ? BigDecimal.ZERO
					: line_amount_enhet_mva_eks_local;
			// Uses antall_basis as it stands now. For example 10.125 * 4 = 40.500 gives 40.50. A
			// later setAntall_basis call does not update this total.
			lineAmountLocal = lineAmountLocal.multiply(antall_basis).setScale(2, BigDecimal.ROUND_HALF_UP);
			setLine_amount_local(lineAmountLocal);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public BigDecimal getLine_amount_local() {
		return line_amount_local;
	}

	public void setLine_amount_local(BigDecimal line_amount_local) {
		this.line_amount_local = line_amount_local;
	}

	public String getFaktura_valuta_code() {
		return faktura_valuta_code;
	}

	public void setFaktura_valuta_code(String faktura_valuta_code) {
		this.faktura_valuta_code = faktura_valuta_code;
	}

	public String getBasic_valuta_code() {
		return basic_valuta_code;
	}

	public void setBasic_valuta_code(String basic_valuta_code) {
		this.basic_valuta_code = basic_valuta_code;
	}

	public BigDecimal getBasic_valuta_kurs() {
		return basic_valuta_kurs;
	}

	public void setBasic_valuta_kurs(BigDecimal basic_valuta_kurs) {
		this.basic_valuta_kurs = basic_valuta_kurs;
	}

	public BigDecimal getBasic_valuta_kurs_factor() {
		return basic_valuta_kurs_factor;
	}

	public void setBasic_valuta_kurs_factor(BigDecimal basic_valuta_kurs_factor) {
		this.basic_valuta_kurs_factor = basic_valuta_kurs_factor;
	}

	/**
	 * A shallow field copy. The copy shares the same BigDecimal and String objects, which are
	 * immutable, so changing a field on one object does not affect the other.
	 */
	@Override
	public PurchaseItemListFromFifoObject clone() throws CloneNotSupportedException {
		return (PurchaseItemListFromFifoObject) super.clone();
	}

}
