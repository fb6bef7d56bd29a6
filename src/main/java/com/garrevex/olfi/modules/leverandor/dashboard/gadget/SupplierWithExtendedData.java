/*
 * Supplier record extended with one text of bank accounts, for use as a table row. The
 * two-argument constructor copies the bean properties of a supplier object and adds the accounts
 * text; the no-argument constructor leaves that text null.
 */
package com.garrevex.olfi.modules.leverandor.dashboard.gadget;

import com.garrevex.dataObjects.leverandorObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class SupplierWithExtendedData extends leverandorObject {

	private final String bankAccounts;

	public SupplierWithExtendedData() {
		this.bankAccounts = null;
	}
	
	public SupplierWithExtendedData(leverandorObject x, String bankAccounts) {
		try {
			// If copying fails, the error is logged and construction goes on, so bankAccounts is
			// still set.
			PropertyUtils.copyProperties(this, x);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
			Logger.getLogger(SuppliersWithExtendedDataFactory.class.getName()).log(Level.SEVERE, null, ex);
		}
		this.bankAccounts = bankAccounts;
	}

	public String getBankAccounts() {
		return bankAccounts;
	}

}
