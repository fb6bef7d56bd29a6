/*
 * Guards customer saves: when security is on and the user is not an administrator, a save that
 * changes the credit check flag is undone on the object and vetoed. Every other save goes through
 * to the base DBService.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.changeListeners.SaveVetoException;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.user.SecurityUtils;

/**
 * DBService that prevents non-administrators from changing credit check status.
 */
public final class CustomerFormData extends DBService<kundeObject> {

	public CustomerFormData() {
		super(kundeObject.class);
	}

	@Override
	public boolean lagre(kundeObject customer) {
		if (isCreditCheckProtected()) {
			// A customer with no dbkey has not been stored yet, so it is compared against false. A
			// non-administrator can therefore create a customer only with credit check off.
			boolean storedCreditCheck = customer.getDbkey() == null ? false : KundeUtils.getCreditCheck(customer.getKundeid());
			if (customer.getKredittsjekk() != storedCreditCheck) {
				// The object is reset to the stored value before the veto is thrown, so the caller
				// keeps a customer that matches the database.
				customer.setKredittsjekk(storedCreditCheck);
				throw new SaveVetoException("Bare administrator kan endre kredittsjekk.");
			}
		}
		return super.lagre(customer);
	}

	private boolean isCreditCheckProtected() {
		return Workbench.IsSecurityEnabled() && !SecurityUtils.isUserAdmin();
	}
}
