/*
 * Holds one consumption row: item number and name, unit, quantity, store id, seller, department,
 * project, two dimension ids and a date. The string constructor fills the fields by passing itself
 * to VareforbrukUtil.convertStringToVareforbruk. A row rejected there keeps varenr null, which
 * ReadFile uses to drop it. Defaults are quantity zero, store 0 and the creation time as date, and
 * they remain wherever the parsed line leaves a field empty.
 */
package com.garrevex.olfi.modules.imports.vareforbruk;

import java.math.BigDecimal;
import java.util.Date;

public class VareforbrukImport {
	private String varenr;
	private String varenavn;
	private String enhet;
	private BigDecimal antall = BigDecimal.ZERO;
	
	private int lagerid = 0;
	private String selgerid;
	private String avdelingid;
	private String prosjektid;
	private String dimensjon1id;
	private String dimensjon2id;
	
	private String aktivitetid;
	private String avsnittid;
	
	/**
	 * Set at construction, so an empty or unparsable date field leaves the time the row was
	 * created.
	 */
	private Date dato = new Date();
	
	
	
	public String getAktivitetid() {
		return aktivitetid;
	}

	public void setAktivitetid(String aktivitetid) {
		this.aktivitetid = aktivitetid;
	}

	public String getAvsnittid() {
		return avsnittid;
	}

	public void setAvsnittid(String avsnittid) {
		this.avsnittid = avsnittid;
	}

	public VareforbrukImport(){
		
	}
	/**
	 * The one-argument converter reads the default store and seller from Workbench, so the company
	 * and user must be available when parsing.
	 */
	public VareforbrukImport(String importString){
		VareforbrukUtil.convertStringToVareforbruk(importString, this);
	}
	public void setVarenr(String varenr){
		this.varenr = varenr;
	}
	public void setEnhet(String enhet){
		this.enhet = enhet;
	}
	public void setAntall(BigDecimal antall){
		this.antall = antall;
	}
	public void setLagerid(int lagerid){
		this.lagerid = lagerid;
	}
	public void setSelgerid(String selgerid){
		this.selgerid = selgerid;
	}
	public void setAvdelingid(String avdelingid){
		this.avdelingid = avdelingid;
	}
	public void setProsjektid(String prosjektid){
		this.prosjektid = prosjektid;
	}
	public void setDimensjon1id(String dimensjon1id){
		this.dimensjon1id = dimensjon1id;
	}
	public void setDimensjon2id(String dimensjon2id){
		this.dimensjon2id = dimensjon2id;
	}
	public void setDato(Date dato){
		this.dato = dato;
	}
	public void setVarenavn(String varenavn){
		this.varenavn = varenavn;
	}
	
	public String getVarenr(){
		return varenr;
	}
	public String getEnhet(){
		return enhet;
	}
	public BigDecimal getAntall(){
		return antall;
	}
	public int getLagerid(){
		return lagerid;
	}
	public String getSelgerid(){
		return selgerid;
	}
	public String getAvdelingid(){
		return avdelingid;
	}
	public String getProsjektid(){
		return prosjektid;
	}
	public String getDimensjon1id(){
		return dimensjon1id;
	}
	public String getDimensjon2id(){
		return dimensjon2id;
	}
	public Date getDato(){
		return dato;
	}
	public String getVarenavn(){
		return varenavn;
	}
}
