/*
 * Builds customer and supplier balance rows for the dashboard search tables, with one database
 * lookup per id. Each int-based create method runs one query by id and copies name and balance
 * into a new entity tied to a static result handler. It then closes the query in a finally block.
 * The String overloads parse the id and delegate to the int versions, and callers reach the single
 * instance through getInstance.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.supplier.SupplierBalance;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.CustomerBalanceResultHandler;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.SupplierBalanceResultHandler;

public class BalanceEntityFactory {

	/**
	 * Every CustomerBalance this factory creates gets this same handler instance, so all customer
	 * balance rows share one interaction object.
	 */
	private static CustomerBalanceResultHandler customerHandler = new CustomerBalanceResultHandler();
	private static SupplierBalanceResultHandler supplierHandler = new SupplierBalanceResultHandler();

	private BalanceEntityFactory() {
	}

	/**
	 * Holder idiom: INSTANCE is created only when getInstance first touches this nested class, and
	 * the JVM's class initialization makes that creation happen once.
	 */
	private static class SingletonHolder {
		private static final BalanceEntityFactory INSTANCE = new BalanceEntityFactory();
	}

	public static BalanceEntityFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public CustomerBalance createBalanceEntityCustomer(final String customerId) {
		// Integer.parseInt throws NumberFormatException for a non-numeric id such as "12a", so no
		// query runs and no entity is returned.
		return createBalanceEntityCustomer(Integer.parseInt(customerId));
	}

	public SupplierBalance createBalanceEntitySupplier(final String supplierId) {
		return createBalanceEntitySupplier(Integer.parseInt(supplierId));
	}

	public CustomerBalance createBalanceEntityCustomer(final int customerId) {
		final CustomerBalance customer = new CustomerBalance(customerHandler);
		final jData sql = new jData();
		try {
			sql.query("select navn, SALDO from kunde where KUNDEID=" + customerId);
			// When no row matches, the entity is returned with only its handler; row id, name and
			// balance are never set here.
			if (sql.gotoFirst()) {
				customer.setRowId(Integer.toString(customerId));
				customer.setName(sql.getPropertyString("navn"));
				customer.setBalance(sql.getPropertyBigDecimalNotNull("SALDO"));
			}
		} finally {
			// Closing in finally releases the query even if one of the property getters above
			// throws.
			sql.close();
		}


		return customer;

	}

	public SupplierBalance createBalanceEntitySupplier(final int supplierId) {
		final SupplierBalance supplier = new SupplierBalance(supplierHandler);
		final jData sql = new jData();
		try {
			sql.query("select navn,SALDO from leverandor where LEVERANDORID=" + supplierId);
			if (sql.gotoFirst()) {
				supplier.setRowId(Integer.toString(supplierId));
				supplier.setName(sql.getPropertyString("navn"));
				supplier.setBalance(sql.getPropertyBigDecimalNotNull("SALDO"));
			}
		} finally {
			sql.close();
		}

		return supplier;
	}

	private String getCustomerPhone(final jData sql) {
		final String tlf = sql.getPropertyString("TELEFON");
		if (tlf == null || tlf.isEmpty()) {
			return sql.getPropertyString("MOBIL");
		}
		return tlf;
	}

}
