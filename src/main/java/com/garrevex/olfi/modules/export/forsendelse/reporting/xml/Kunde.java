/*
 * One customer in the report, with its id, org number, name and its own Jobber list of shipment
 * jobs.
 */
package com.garrevex.olfi.modules.export.forsendelse.reporting.xml;

public class Kunde {

	private int kundeid = 0;
	private String orgnr = null;
	private String navn = null;
	private Jobber jobber = new Jobber();
	
	
	public int getKundeid() {
		return kundeid;
	}
	public void setKundeid(int kundeid) {
		this.kundeid = kundeid;
	}
	public String getNavn() {
		return navn;
	}
	public void setNavn(String navn) {
		this.navn = navn;
	}
	public String getOrgnr() {
		return orgnr;
	}
	public void setOrgnr(String orgnr) {
		this.orgnr = orgnr;
	}
	public Jobber getJobber() {
		return jobber;
	}
	public void setJobber(Jobber jobber) {
		this.jobber = jobber;
	}
	
	/**
	 * Counts as equal to another Kunde or to an Integer with the same id, so ReportUtil can find
	 * an existing entry through contains and indexOf with a probe that holds only the id.
	 */
	@Override
	public boolean equals(Object obj) {
		
		if (obj instanceof Integer) {
			return this.getKundeid() == ((Integer) obj).intValue();
		}else if(obj instanceof Kunde){
			return this.getKundeid() == ((Kunde) obj).getKundeid();
		}

		return false;
		
	}
	
}
