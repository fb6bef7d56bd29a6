/*
 * Holds the report fields for one shipment job: name, description, format name, shipment type and
 * address text. ReportUtil.parseExportJob sets every field; each starts as null, and the accessors
 * only read and write them.
 */
package com.garrevex.olfi.modules.export.forsendelse.reporting.xml;

public class Forsendelse {

	private String navn = null;
	private String beskrivelse = null;
	private String formatNavn = null;
	private String forsendelsesType = null;
	/**
	 * Built per publish type in parseExportJob, e.g. path plus file name for file jobs.
	 */
	private String forsendelsesAddresse = null;
	
	
	public String getBeskrivelse() {
		return beskrivelse;
	}
	public void setBeskrivelse(String beskrivelse) {
		this.beskrivelse = beskrivelse;
	}
	public String getNavn() {
		return navn;
	}
	public void setNavn(String navn) {
		this.navn = navn;
	}
	public String getFormatNavn() {
		return formatNavn;
	}
	public void setFormatNavn(String formatNavn) {
		this.formatNavn = formatNavn;
	}
	public String getForsendelsesAddresse() {
		return forsendelsesAddresse;
	}
	public void setForsendelsesAddresse(String forsendelsesAddresse) {
		this.forsendelsesAddresse = forsendelsesAddresse;
	}
	public String getForsendelsesType() {
		return forsendelsesType;
	}
	public void setForsendelsesType(String forsendelsesType) {
		this.forsendelsesType = forsendelsesType;
	}
	
	
	
}
