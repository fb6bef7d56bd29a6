/*
 * Holds one storage status entry for a merchandise: warehouse and location, supplier, order and
 * purchase numbers, quantities, unit and project, plus four status flags. It is a plain mutable
 * bean with no logic beyond accessors, a debug dump and a copy method. Nothing here keeps the
 * values consistent with each other, so callers fill it field by field and read it back as they
 * need.
 */
package com.garrevex.olfi.modules.lager.status;

import com.garrevex.olfi.modules.lager.status.utils.StorageStatusType;

import java.math.BigDecimal;

public class StorageStatus implements Cloneable {
	
	/**
	 * Int codes 0 and 1; the type field below holds a StorageStatusType, not one of these ints.
	 */
	public final static int TYPE_VAREFIFO = 0;
	public final static int TYPE_ORDRE = 1;
	
	private int lagerid;
	private String lagernavn;
	private int lokasjonid;
	private String lokasjonnavn;
	
	private int leverandorId;
	private int ordretypeid;
	private String ordretypenavn;
	private BigDecimal antall;
	private int innkjoplinjeid;
	private int hodeid;
	private int linjeid;
	/**
	 * The four flags are independent booleans that all start false; nothing in this class makes
	 * them mutually exclusive, so any combination can be set.
	 */
	private boolean paalager;
	private boolean ledig;
	private boolean reservert;
	private boolean solgtMenIkkeMottatt;
	
	/**
	 * Null until setType is called; toString then prints "null" for it.
	 */
	private StorageStatusType type;
	private int innkjopordretypeid;
	private int innkjopsnr;
	private int ordrenr;
	private String prosjektid;
	private String enhet;
	/**
	 * Quantity in the unit named by enhet, kept apart from antall; both start null, and int ids
	 * left unset read as 0.
	 */
	private BigDecimal enhetAntall;
	
	public BigDecimal getEnhetAntall() {
		return enhetAntall;
	}
	
	public void setEnhetAntall(BigDecimal enhetAntall) {
		this.enhetAntall = enhetAntall;
	}
	
	public String getProsjektid() {
		return prosjektid;
	}

	public void setProsjektid(String prosjektid) {
		this.prosjektid = prosjektid;
	}
	
	public String getEnhet() {
		return enhet;
	}
	
	public void setEnhet(String enhet) {
		this.enhet = enhet;
	}

	public int getLeverandorId() {
		return leverandorId;
	}

	public void setLeverandorId(int leverandorId) {
		this.leverandorId = leverandorId;
	}

	public BigDecimal getAntall() {
		return antall;
	}

	public void setAntall(BigDecimal antall) {
		this.antall = antall;
	}

	public int getHodeid() {
		return hodeid;
	}

	public void setHodeid(int hodeid) {
		this.hodeid = hodeid;
	}

	public int getInnkjoplinjeid() {
		return innkjoplinjeid;
	}

	public void setInnkjoplinjeid(int innkjoplinjeid) {
		this.innkjoplinjeid = innkjoplinjeid;
	}

	public int getLagerid() {
		return lagerid;
	}


	public void setLagerid(int lagerid) {
		this.lagerid = lagerid;
	}


	public String getLagernavn() {
		return lagernavn;
	}


	public void setLagernavn(String lagernavn) {
		this.lagernavn = lagernavn;
	}


	public int getLinjeid() {
		return linjeid;
	}


	public void setLinjeid(int linjeid) {
		this.linjeid = linjeid;
	}


	public int getLokasjonid() {
		return lokasjonid;
	}


	public void setLokasjonid(int lokasjonid) {
		this.lokasjonid = lokasjonid;
	}


	public String getLokasjonnavn() {
		return lokasjonnavn;
	}


	public void setLokasjonnavn(String lokasjonnavn) {
		this.lokasjonnavn = lokasjonnavn;
	}



	public boolean isPaalager() {
		return paalager;
	}


	public void setPaalager(boolean paalager) {
		this.paalager = paalager;
	}


	public boolean isReservert() {
		return reservert;
	}


	public void setReservert(boolean reservert) {
		this.reservert = reservert;
	}


	public StorageStatusType getType() {
		return type;
	}


	public void setType(StorageStatusType type) {
		this.type = type;
	}


	public int getOrdretypeid() {
		return ordretypeid;
	}


	public void setOrdretypeid(int ordretypeid) {
		this.ordretypeid = ordretypeid;
	}


	public String getOrdretypenavn() {
		return ordretypenavn;
	}


	public void setOrdretypenavn(String ordretypenavn) {
		this.ordretypenavn = ordretypenavn;
	}


	public int getInnkjopordretypeid() {
		return innkjopordretypeid;
	}


	public void setInnkjopordretypeid(int innkjopordretypeid) {
		this.innkjopordretypeid = innkjopordretypeid;
	}


	public int getInnkjopsnr() {
		return innkjopsnr;
	}


	public void setInnkjopsnr(int innkjopsnr) {
		this.innkjopsnr = innkjopsnr;
	}


	public int getOrdrenr() {
		return ordrenr;
	}


	public void setOrdrenr(int ordrenr) {
		this.ordrenr = ordrenr;
	}

	public boolean isLedig() {
		return ledig;
	}

	public void setLedig(boolean ledig) {
		this.ledig = ledig;
	}

	public boolean isSolgtMenIkkeMottatt() {
		return solgtMenIkkeMottatt;
	}

	public void setSolgtMenIkkeMottatt(boolean solgtMenIkkeMottatt) {
		this.solgtMenIkkeMottatt = solgtMenIkkeMottatt;
	}

	/**
	 * Not for display or parsing: it is a multi-line debug dump, one "name: value" line per field.
	 */
	@Override
	public String toString() {
		StringBuilder toStringBuilder = new StringBuilder();
		// Object's default string (class name and identity hash) comes first, followed by a blank
		// line before the fields.
		toStringBuilder.append(super.toString());
		toStringBuilder.append("\n");
		toStringBuilder.append("\nlagerid: ");
		toStringBuilder.append(lagerid);
		toStringBuilder.append("\nlagernavn: ");
		toStringBuilder.append(lagernavn);
		toStringBuilder.append("\nlokasjonid: ");
		toStringBuilder.append(lokasjonid);
		toStringBuilder.append("\nlokasjonnavn: ");
		toStringBuilder.append(lokasjonnavn);
		toStringBuilder.append("\nleverandorId: ");
		toStringBuilder.append(leverandorId);
		toStringBuilder.append("\nordretypeid: ");
		toStringBuilder.append(ordretypeid);
		toStringBuilder.append("\nordretypenavn: ");
		toStringBuilder.append(ordretypenavn);
		toStringBuilder.append("\nantall: ");
		toStringBuilder.append(antall);
		toStringBuilder.append("\ninnkjoplinjeid: ");
		toStringBuilder.append(innkjoplinjeid);
		toStringBuilder.append("\nhodeid: ");
		toStringBuilder.append(hodeid);
		toStringBuilder.append("\nlinjeid: ");
		toStringBuilder.append(linjeid);
		toStringBuilder.append("\npaalager: ");
		toStringBuilder.append(paalager);
		toStringBuilder.append("\nledig: ");
		toStringBuilder.append(ledig);
		toStringBuilder.append("\nreservert: ");
		toStringBuilder.append(reservert);
		toStringBuilder.append("\nsolgtMenIkkeMottatt: ");
		toStringBuilder.append(solgtMenIkkeMottatt);
		toStringBuilder.append("\ntype: ");
		toStringBuilder.append(type);
		toStringBuilder.append("\ninnkjopordretypeid: ");
		toStringBuilder.append(innkjopordretypeid);
		toStringBuilder.append("\ninnkjopsnr: ");
		toStringBuilder.append(innkjopsnr);
		// prosjektid, enhet and enhetAntall are left out of the dump.
		toStringBuilder.append("\nordrenr: ");
		toStringBuilder.append(ordrenr);
		return toStringBuilder.toString();
	}

	/**
	 * Returns StorageStatus instead of Object so callers need no cast.
	 */
	@Override
	public StorageStatus clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy; because the class implements Cloneable it succeeds,
		// and the String and BigDecimal fields are immutable, so sharing them with the copy is
		// harmless.
		return (StorageStatus) super.clone();
	}

}
