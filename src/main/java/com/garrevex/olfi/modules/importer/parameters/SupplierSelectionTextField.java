/*
 * Supplier variant: the constructor calls init with the supplier type, selecting the supplier
 * search.
 */
package com.garrevex.olfi.modules.importer.parameters;

import com.garrevex.server.accounting.AccountingStatics;

public class SupplierSelectionTextField extends CustomerSupplierSelectionTextField {
	public SupplierSelectionTextField() {
		super();
		init(AccountingStatics.type_supplier);
	}

}
