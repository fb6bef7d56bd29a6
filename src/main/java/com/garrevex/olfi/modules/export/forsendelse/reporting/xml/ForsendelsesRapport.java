/*
 * The top-level report: company and user fields plus three groups, namely global jobs, unused jobs
 * with no customer link, and the customer list. The three groups are created along with the
 * object, so ReportUtil adds to them directly without null checks. Each setter replaces a whole
 * group.
 */
package com.garrevex.olfi.modules.export.forsendelse.reporting.xml;

public class ForsendelsesRapport {

	/**
	 * ReportUtil.getReport leaves firmaNavn, firmaOrgNr and bruker null.
	 */
	private String firmaNavn = null;
	private String firmaOrgNr = null;
	private String bruker = null;
	private Jobber globalJobbListe = new Jobber();
	private Jobber ubruktJobbListe = new Jobber();
	private Kunder kundeListe = new Kunder();
	
	
	public String getBruker() {
		return bruker;
	}
	public void setBruker(String bruker) {
		this.bruker = bruker;
	}
	public String getFirmaNavn() {
		return firmaNavn;
	}
	public void setFirmaNavn(String firmaNavn) {
		this.firmaNavn = firmaNavn;
	}
	public String getFirmaOrgNr() {
		return firmaOrgNr;
	}
	public void setFirmaOrgNr(String firmaOrgNr) {
		this.firmaOrgNr = firmaOrgNr;
	}
	public Jobber getGlobalJobbListe() {
		return globalJobbListe;
	}
	public void setGlobalJobbListe(Jobber globalJobbListe) {
		this.globalJobbListe = globalJobbListe;
	}
	public Kunder getKundeListe() {
		return kundeListe;
	}
	public void setKundeListe(Kunder kundeListe) {
		this.kundeListe = kundeListe;
	}
	public Jobber getUbruktJobbListe() {
		return ubruktJobbListe;
	}
	public void setUbruktJobbListe(Jobber ubruktJobbListe) {
		this.ubruktJobbListe = ubruktJobbListe;
	}
	
	
}
