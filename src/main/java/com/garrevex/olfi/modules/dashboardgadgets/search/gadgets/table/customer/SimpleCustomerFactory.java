/*
 * Builds SimpleCustomer rows from one kunde query per customer id. It fills in name, organization
 * number, address, postal area and a phone number that falls back from TELEFON to MOBIL. The
 * overloads without an interaction use a static default handler, and the String overloads parse
 * the id and delegate to the int versions. The query is always closed in a finally block.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer;

import com.garrevex.db.jData;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.olfi.modules.dashboardgadgets.search.searchresultinteractions.DefaultCustomerResultHandler;

public class SimpleCustomerFactory {

	/**
	 * Attached to customers created through the overloads that take no interaction, so those
	 * customers share this one handler.
	 */
	private static DefaultCustomerResultHandler handler = new DefaultCustomerResultHandler();

	private SimpleCustomerFactory() {
	}

	private static class SingletonHolder {
		private static final SimpleCustomerFactory INSTANCE = new SimpleCustomerFactory();
	}

	public static SimpleCustomerFactory getInstance() {
		return SingletonHolder.INSTANCE;
	}

	public SimpleCustomer createSimpleCustomer(final String customerId) {
		return createSimpleCustomer(Integer.parseInt(customerId));
	}

	/**
	 * Lets the caller choose which interaction the resulting row uses instead of the default
	 * handler.
	 */
	public SimpleCustomer createSimpleCustomer(final String customerId, final SearchResultInteraction interaction) {
		return createSimpleCustomer(Integer.parseInt(customerId), interaction);
	}

	public SimpleCustomer createSimpleCustomer(final int customerId) {
		return createSimpleCustomer(customerId, handler);
	}
	
	/**
	 * All other overloads end here; the interaction is stored even when no row is found.
	 */
	public SimpleCustomer createSimpleCustomer(final int customerId, final SearchResultInteraction interaction) {
		final SimpleCustomer customer = new SimpleCustomer(interaction);
		final jData sql = new jData();
		try {
			sql.query("select navn,orgnr,adresse1,poststed,TELEFON, MOBIL from kunde where kundeid ="
					+ customerId);
			// With no matching row, the customer keeps only its interaction; customerId and the
			// other fields are not set.
			if (sql.gotoFirst()) {
				customer.setCustomerId(customerId);
				customer.setName(sql.getPropertyString("navn"));
				customer.setOrganizationNumber(sql.getPropertyString("orgnr"));
				customer.setPostalArea(sql.getPropertyString("poststed"));
				customer.setAddressOne(sql.getPropertyString("adresse1"));
				customer.setPhoneNumber(getCustomerPhone(sql));
			}
		} finally {
			sql.close();
		}
		return customer;
	}

	/**
	 * If TELEFON is null or empty, MOBIL is returned as is; for example, an empty TELEFON with
	 * MOBIL set yields the MOBIL value, and when both are empty the result is whatever MOBIL
	 * holds.
	 */
	private String getCustomerPhone(final jData sql) {
		final String tlf = sql.getPropertyString("TELEFON");
		if (tlf == null || tlf.isEmpty()) {
			return sql.getPropertyString("MOBIL");
		}
		return tlf;
	}

}
