/*
 * Customer variant: the constructor calls init with the customer type, selecting the customer
 * search.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.server.accounting.AccountingStatics;

public class CustomerSelectionTextField extends CustomerSupplierSelectionTextField {
	public CustomerSelectionTextField() {
		super();
		init(AccountingStatics.type_customer);
	}

}
