/*
 * Collects the ExtendedPackageData lines of one import together with who imported them, from which
 * file and when. Those details stay null until set, and the list starts empty.
 */
package com.garrevex.olfi.modules.varer.trelast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImportReceipt 
{
	/**
	 * Built as a raw ArrayList, but it is used only through the typed List field. getImportedLines
	 * returns this live list, not a copy.
	 */
	private List<ExtendedPackageData> importedLines = new ArrayList();  
	private Date importedDate = null;
	private String importedFromFile = null;
	private String importedByUser = null;
	private String importedByUserName = null;
	
	
	public String getImportedByUserName() {
		return importedByUserName;
	}
	public void setImportedByUserName(String importedByUserName) {
		this.importedByUserName = importedByUserName;
	}
	public String getImportedByUser() {
		return importedByUser;
	}
	public void setImportedByUser(String importedByUser) {
		this.importedByUser = importedByUser;
	}
	public Date getImportedDate() {
		return importedDate;
	}
	public void setImportedDate(Date importedDate) {
		this.importedDate = importedDate;
	}
	public String getImportedFromFile() {
		return importedFromFile;
	}
	public void setImportedFromFile(String importedFromFile) {
		this.importedFromFile = importedFromFile;
	}
	public List<ExtendedPackageData> getImportedLines() 
	{
		return importedLines;
	}
	public void setImportedLines(List<ExtendedPackageData> importedLines) {
		this.importedLines = importedLines;
	}
	
	/**
	 * Appends to the current list and returns the result of List.add, which is true for an
	 * ArrayList. It throws a NullPointerException if setImportedLines was given null.
	 */
	public boolean addImportedLines(ExtendedPackageData e)
	{
		return importedLines.add(e);
	}
	
}
