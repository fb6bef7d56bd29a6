/*
 * Extends PackageData with three String fields that start as null. It is the element type that
 * ImportReceipt collects.
 */
package com.garrevex.olfi.modules.varer.trelast;

public class ExtendedPackageData extends PackageData
{
	private String vareNavn = null;
	private String lager = null;
	private String lagerid = null;
	
	public String getLager() {
		return lager;
	}
	public void setLager(String lager) {
		this.lager = lager;
	}
	public String getLagerid() {
		return lagerid;
	}
	public void setLagerid(String lagerid) {
		this.lagerid = lagerid;
	}
	public String getVareNavn() {
		return vareNavn;
	}
	public void setVareNavn(String vareNavn) {
		this.vareNavn = vareNavn;
	}
}
