/*
 * Decides whether a customer or an order head is held back by the credit check, with every public
 * static method going through one shared instance backed by database lookups. blocksCustomer is
 * the base test: a positive customer id, no chain invoicing, the feature switched on, and a true
 * credit check. blocksOrder, blocksSelection and blocksSave each add order-type, chain-customer or
 * saved-row conditions on top of that test. Lookup keeps the data access apart, so the
 * package-private constructor can take another source. allowNewOrder turns a block into an error
 * dialog.
 */
package com.garrevex.olfi.modules.kunder.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.options.pages.controller.orders.OrderVisualController;

public final class CustomerOrderBlockPolicy {

	public static final String MESSAGE = "Kunde er sperret for kreditt.";

	static final class InvoiceParty {

		final int customerId;
		final int orderedBy;

		InvoiceParty(int customerId, int orderedBy) {
			this.customerId = customerId;
			this.orderedBy = orderedBy;
		}

	}

	interface Lookup {

		boolean enabled();

		boolean creditCheck(int customerId);

		int chainCustomer(int customerId);

		InvoiceParty savedParty(int headId);

	}

	/**
	 * Reads the feature flag and the credit check through helpers, and reads KJEDENR and the saved
	 * order's KUNDEID and BESTILTAVID straight from the kunde and hode tables.
	 */
	private static final CustomerOrderBlockPolicy DATABASE = new CustomerOrderBlockPolicy(new Lookup() {

		@Override
		public boolean enabled() {
			return OrderVisualController.isCustomerOrderBlockEnabled();
		}

		@Override
		public boolean creditCheck(int customerId) {
			return KundeUtils.getCreditCheck(customerId);
		}

		@Override
		public int chainCustomer(int customerId) {
			try (jData sql = new jData()) {
				sql.query("select KJEDENR from kunde where KUNDEID=" + customerId);
				// A missing kunde row gives 0, which blocksSelection treats the same as having no
				// chain customer.
				return sql.gotoFirst() ? sql.getPropertyint("KJEDENR") : 0;
			}
		}

		@Override
		public InvoiceParty savedParty(int headId) {
			try (jData sql = new jData()) {
				sql.query("select KUNDEID, BESTILTAVID from hode where HODEID=" + headId);
				// Returns null when no hode row exists, and blocksSave then blocks.
				return sql.gotoFirst() ? new InvoiceParty(sql.getPropertyint("KUNDEID"), sql.getPropertyint("BESTILTAVID")) : null;
			}
		}

	});

	private final Lookup lookup;

	CustomerOrderBlockPolicy(Lookup lookup) {
		this.lookup = lookup;
	}

	boolean blocksCustomer(int customerId, boolean chainInvoice) {
		// The conditions short-circuit, so the lookups run only for a positive id with no chain
		// invoice. For example, customerId 0 returns false without reading the flag or the
		// database.
		return customerId > 0 && !chainInvoice && lookup.enabled() && lookup.creditCheck(customerId);
	}

	boolean blocksOrder(hodeObject head) {
		// Only order types below 10000 are checked. A positive BESTILTAVID counts as chain
		// invoicing and lifts the block.
		return head != null && head.getOrdretypeid() < 10000
				&& blocksCustomer(head.getKundeid(), head.getBestiltavid() > 0);
	}

	boolean blocksSelection(int customerId, boolean useChain) {
		// With useChain set, a customer whose KJEDENR is nonzero is not blocked.
		return blocksCustomer(customerId, false)
				&& (!useChain || lookup.chainCustomer(customerId) == 0);
	}

	boolean blocksSave(hodeObject head) {
		if (!blocksOrder(head)) {
			return false;
		}
		// An order head that was never stored (no dbkey, or hodeid 0) is blocked outright.
		if (head.getDbkey() == null || head.getHodeid() == 0) {
			return true;
		}
		var saved = lookup.savedParty(head.getHodeid());
		// A stored head passes only if its row still exists, keeps the same customer and had no
		// orderer. For example, a saved row with customer 5 and orderedBy 0 lets a head with
		// customer 5 through.
		return saved == null || saved.customerId != head.getKundeid() || saved.orderedBy > 0;
	}

	public static boolean isBlocked(int customerId, boolean chainInvoice) {
		return DATABASE.blocksCustomer(customerId, chainInvoice);
	}

	public static boolean isBlocked(hodeObject head) {
		return DATABASE.blocksOrder(head);
	}

	public static boolean isCustomerSelectionBlocked(int customerId, boolean useChain) {
		return DATABASE.blocksSelection(customerId, useChain);
	}

	public static boolean isSaveBlocked(hodeObject head) {
		return DATABASE.blocksSave(head);
	}

	public static boolean isResolvedChain(hodeObject head) {
		// Holds when the orderer's chain customer equals the head's customer. For example, orderer
		// 42 with KJEDENR 7 matches head customer 7.
		return head.getBestiltavid() > 0
				&& DATABASE.lookup.chainCustomer(head.getBestiltavid()) == head.getKundeid();
	}

	/**
	 * Returns true if the order is not credit blocked; otherwise shows the block message.
	 */
	public static boolean allowNewOrder(hodeObject head) {
		if (!isBlocked(head)) {
			return true;
		}
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ordresperre", MESSAGE).showDialog();
		return false;
	}

}
