/*
 * Pairs one PackageData, fixed at construction, with the warnings and errors collected for it as
 * TdNetImportException objects. It also holds a new-package flag and the details of an old id and
 * changed meters.
 */
package com.garrevex.olfi.modules.varer.trelast;

import com.garrevex.olfi.modules.varer.trelast.importer.TdNetImportException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PackageDataWrapper
{
	/**
	 * Both lists are final and only ever appended to. Their getters expose the live lists, so
	 * callers can also change them directly.
	 */
	private final List<TdNetImportException> warnings = new ArrayList();
	private final List<TdNetImportException> errors = new ArrayList();
	private final PackageData packageData;
	/**
	 * Starts as true, so a package counts as new until setNewPackage(false) is called.
	 * oldMerchandiseId and changedMeters stay null until they are set.
	 */
	private boolean newPackage =true;
	private String oldMerchandiseId = null;  
	private BigDecimal changedMeters = null;
	
	/**
	 * The reference is stored without a null check, so getPackageData simply returns whatever was
	 * passed in here.
	 */
	public PackageDataWrapper(PackageData packageData)
	{
		this.packageData = packageData;
	}
	
	public List<TdNetImportException> getErrors() {
		return errors;
	}

	public PackageData getPackageData() {
		return packageData;
	}

	public List<TdNetImportException> getWarnings() {
		return warnings;
	}

	public boolean addErrors(TdNetImportException e)
	{
		return errors.add(e);
	}
	
	public boolean addWarnings(TdNetImportException e)
	{
		return warnings.add(e);
	}
	
	public BigDecimal getChangedMeters() {
		return changedMeters;
	}
	public void setChangedMeters(BigDecimal changedMeters) {
		this.changedMeters = changedMeters;
	}
	public boolean isNewPackage() {
		return newPackage;
	}
	public void setNewPackage(boolean newPackage) {
		this.newPackage = newPackage;
	}
	public String getOldMerchandiseId() {
		return oldMerchandiseId;
	}
	public void setOldMerchandiseId(String oldMerchandiseId) {
		this.oldMerchandiseId = oldMerchandiseId;
	}
}
