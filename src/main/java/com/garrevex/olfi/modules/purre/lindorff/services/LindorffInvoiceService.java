package com.garrevex.olfi.modules.purre.lindorff.services;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCaseInvoice;

import java.util.List;

/**
 * Invoices claimed in a case are linked to it through INKASSOREF = refPrefix + case id, the same
 * way LindorffPaymentService links payments. A tagged post is no longer picked up by the reminder
 * run.
 */
public class LindorffInvoiceService {

	public static final String refPrefix = "LIN_INV:";

	/**
	 * A post without a currency code, or in NOK, is in the default currency.
	 */
	public static boolean isPostDefaultCurrency(reskontroposterObject post) {
		String valutakode = post.getValutakode();
		return valutakode == null || valutakode.trim().isEmpty() || valutakode.trim().equalsIgnoreCase("NOK");
	}

	public static void tagInvoiceForCase(reskontroposterObject invoice, LindorffCase lindorffCase) {
		invoice.setInkassoref(refPrefix + lindorffCase.getInkassoid());
		invoice.setPurrenivaa(50);
		new DBService<reskontroposterObject>(reskontroposterObject.class).lagre(invoice);
	}

	public static void addInvoiceToLindorffCase(LindorffCase lindorffCase, reskontroposterObject invoice) {
		tagInvoiceForCase(invoice, lindorffCase);
		lindorffCase.getClaimedInvoices().add(new LindorffCaseInvoice(invoice));
	}

	/**
	 * Moves the invoices of the source case to the target case, in the database and in memory.
	 */
	public static void moveInvoicesToNewCase(LindorffCase sourceCase, LindorffCase targetCase) {
		for (LindorffCaseInvoice invoice : sourceCase.getClaimedInvoices()) {
			tagInvoiceForCase(invoice, targetCase);
			targetCase.getClaimedInvoices().add(invoice);
		}
		sourceCase.getClaimedInvoices().clear();
	}

	public static void populateLindorffCasesWithInvoices(List<LindorffCase> cases) {
		StringBuilder where = new StringBuilder();
		where.append("INKASSOREF in ('-1000'");
		for (LindorffCase c : cases)
			where.append(",'").append(refPrefix).append(c.getInkassoid()).append("'");
		where.append(")");

		DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
		dbService.addPersistentWhere(where.toString());
		List<reskontroposterObject> result = dbService.getResult();

		for (LindorffCase c : cases) {
			String ref = refPrefix + c.getInkassoid();
			for (reskontroposterObject r : result)
				if (ref.equals(r.getInkassoref()))
					c.getClaimedInvoices().add(new LindorffCaseInvoice(r));
		}
	}
}
