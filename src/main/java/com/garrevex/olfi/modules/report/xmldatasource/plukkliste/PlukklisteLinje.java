/*
 * Mutable bean for one main row of the plukkliste XML. PlukklisteXmlFactory fills it and the XML
 * bean mapper writes it out through its getters. Numeric fields start at BigDecimal.ZERO, so a row
 * that never gets a value still counts as zero in the m3 sum. String fields start as null. Each
 * row owns its own list of PlukklisteSubLinje rows.
 */
package com.garrevex.olfi.modules.report.xmldatasource.plukkliste;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PlukklisteLinje
{
	private String varenummer = null;
	private String varenavn = null;
	private String basisEnhet = null;
	private String enhet = null;
	/**
	 * Package count from fixTrelastPak, divided to two decimals. The rounded field below holds the
	 * same division rounded down to whole packages, raised to 1 when the line has a pakkenr and
	 * the floor is 0.
	 */
	private java.math.BigDecimal antall_pakker = BigDecimal.ZERO;
	private java.math.BigDecimal antall_pakker_avrundet = BigDecimal.ZERO;
	private java.math.BigDecimal antallBasisEnhet = BigDecimal.ZERO;
	private java.math.BigDecimal antallEnhet = BigDecimal.ZERO;
	/**
	 * Filled from the source line's antalllevert.
	 */
	private java.math.BigDecimal antall_reservert_basisenhet = BigDecimal.ZERO;
	private String pakkenr = null;
	private java.math.BigDecimal m3 = BigDecimal.ZERO;
	/**
	 * True for rows without a vareid: pure text lines, fremmedref lines lacking a vareid, and the
	 * "Ant kolli" and SSCC rows.
	 */
	private boolean txtline = false;
	/**
	 * Copied from the source line; the rows made for kolli and SSCC use numbers counted from the
	 * row count plus 1000.
	 */
	private int linjenr = 0;
	/**
	 * Set only by fixTrelastPak, when the PAK factor is above 1.
	 */
	private boolean pakkelinje = false;
	/**
	 * Set for behandling 45 lines, or when fixSubTxt added the first sub-rows to a row that had
	 * none.
	 */
	private boolean precutlinje = false;

	/**
	 * The getter hands out this live list, so the factory appends sub-rows through it. The factory
	 * then pads the list with one blank row when it would otherwise be empty.
	 */
	private List<PlukklisteSubLinje> underlinjer = new ArrayList<>();

	/**
	 * Copied from the source line's enhetsfaktor.
	 */
	private java.math.BigDecimal faktor = BigDecimal.ZERO;

	private java.math.BigDecimal pefc = BigDecimal.ZERO;

	public java.math.BigDecimal getPefc()
	{
		return pefc;
	}

	public void setPefc(java.math.BigDecimal pefc)
	{
		this.pefc = pefc;
	}

	public java.math.BigDecimal getAntall_reservert_basisenhet()
	{
		return antall_reservert_basisenhet;
	}

	public void setAntall_reservert_basisenhet(java.math.BigDecimal antall_reservert_basisenhet)
	{
		this.antall_reservert_basisenhet = antall_reservert_basisenhet;
	}

	public java.math.BigDecimal getFaktor()
	{
		return faktor;
	}

	public void setFaktor(java.math.BigDecimal faktor)
	{
		this.faktor = faktor;
	}

	public boolean isPrecutlinje()
	{
		return precutlinje;
	}

	public void setPrecutlinje(boolean precutlinje)
	{
		this.precutlinje = precutlinje;
	}

	public List<PlukklisteSubLinje> getUnderlinjer()
	{
		return underlinjer;
	}

	public void setUnderlinjer(List<PlukklisteSubLinje> underlinjer)
	{
		this.underlinjer = underlinjer;
	}

	public java.math.BigDecimal getAntall_pakker()
	{
		return antall_pakker;
	}

	public void setAntall_pakker(java.math.BigDecimal antall_pakker)
	{
		this.antall_pakker = antall_pakker;
	}

	public java.math.BigDecimal getAntall_pakker_avrundet()
	{
		return antall_pakker_avrundet;
	}

	public void setAntall_pakker_avrundet(java.math.BigDecimal antall_pakker_avrundet)
	{
		this.antall_pakker_avrundet = antall_pakker_avrundet;
	}

	public boolean isPakkelinje()
	{
		return pakkelinje;
	}

	public void setPakkelinje(boolean pakkelinje)
	{
		this.pakkelinje = pakkelinje;
	}

	public java.math.BigDecimal getAntallBasisEnhet()
	{
		return antallBasisEnhet;
	}

	public void setAntallBasisEnhet(java.math.BigDecimal antallBasisEnhet)
	{
		this.antallBasisEnhet = antallBasisEnhet;
	}

	public java.math.BigDecimal getAntallEnhet()
	{
		return antallEnhet;
	}

	public void setAntallEnhet(java.math.BigDecimal antallEnhet)
	{
		this.antallEnhet = antallEnhet;
	}

	public String getBasisEnhet()
	{
		return basisEnhet;
	}

	public void setBasisEnhet(String basisEnhet)
	{
		this.basisEnhet = basisEnhet;
	}

	public String getEnhet()
	{
		return enhet;
	}

	public void setEnhet(String enhet)
	{
		this.enhet = enhet;
	}

	public int getLinjenr()
	{
		return linjenr;
	}

	public void setLinjenr(int linjenr)
	{
		this.linjenr = linjenr;
	}

	public java.math.BigDecimal getM3()
	{
		return m3;
	}

	public void setM3(java.math.BigDecimal m3)
	{
		this.m3 = m3;
	}

	public String getPakkenr()
	{
		return pakkenr;
	}

	public void setPakkenr(String pakkenr)
	{
		this.pakkenr = pakkenr;
	}

	public boolean isTxtline()
	{
		return txtline;
	}

	public void setTxtline(boolean txtline)
	{
		this.txtline = txtline;
	}

	public String getVarenavn()
	{
		return varenavn;
	}

	public void setVarenavn(String varenavn)
	{
		this.varenavn = varenavn;
	}

	public String getVarenummer()
	{
		return varenummer;
	}

	public void setVarenummer(String varenummer)
	{
		this.varenummer = varenummer;
	}

}
