package com.garrevex.olfi.modules.purre.lindorff.services;

import com.garrevex.dataObjects.inkassoObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCaseInvoice;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCasePayment;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffEvents;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CaseClosed;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CaseReceipt;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The collection cases sent to Lindorff, stored in the inkasso table. Our own reference is
 * inkasso_internal_ref; Lindorff's case number arrives with the receipt and is kept in
 * inkasso_ref.
 */
public class LindorffCaseService {

	public static final String INKASSO_SELSKAP = "Lindorff";

	public static final int STATUS_SENT = 0;
	public static final int STATUS_RECEIVED = 1;
	public static final int STATUS_CLOSED = 2;

	private static final String decimalFormat = "###,##0.00";

	public static List<LindorffCase> getActiveCases() {
		return getCases(false);
	}

	public static List<LindorffCase> getClosedCases() {
		return getCases(true);
	}

	private static List<LindorffCase> getCases(boolean avsluttet) {
		DBService<inkassoObject> dbService = new DBService<inkassoObject>(inkassoObject.class);
		dbService.addPersistentWhere("INKASSO_SELSKAP", INKASSO_SELSKAP);
		dbService.addPersistentWhere("AVSLUTTET", avsluttet ? "1" : "0");
		List<LindorffCase> cases = new ArrayList<LindorffCase>();
		for (inkassoObject i : dbService.getResult()) {
			LindorffCase lindorffCase = new LindorffCase(i);
			kundeObject customer = new DBService<kundeObject>(kundeObject.class).getObjectbyId(i.getKundeid());
			if (customer != null) {
				lindorffCase.setCustomerName(customer.getNavn());
			}
			cases.add(lindorffCase);
		}
		LindorffInvoiceService.populateLindorffCasesWithInvoices(cases);
		LindorffPaymentService.populateLindorffCasesWithPayments(cases);
		LindorfEventService.populateLindorffCasesWithEvents(cases);
		for (LindorffCase c : cases) {
			calculateAmountsForCase(c);
		}
		return cases;
	}

	/**
	 * Saves a new case for the customer with the given invoices, tags the invoices for it and
	 * records the sending, the comment and each invoice as events.
	 */
	public static LindorffCase createLindorffCase(kundeObject customer, String currency, List<reskontroposterObject> invoices, String comment, String caseReference) {
		inkassoObject source = new inkassoObject();
		source.setKundeid(customer.getKundeid());
		source.setStatus(STATUS_SENT);
		source.setOpprettet_dato(new Date());
		source.setInkasso_selskap(INKASSO_SELSKAP);
		source.setInkasso_internal_ref(caseReference);
		source.setAvsluttet(false);
		new DBService<inkassoObject>(inkassoObject.class).lagre(source);

		LindorffCase lindorffCase = new LindorffCase(source);
		lindorffCase.setCustomerName(customer.getNavn());
		LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.CASE_SENT, currency);
		if (comment != null && !comment.isEmpty()) {
			LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.COMMENT_ADDED, comment);
		}
		for (reskontroposterObject invoice : invoices) {
			LindorffInvoiceService.addInvoiceToLindorffCase(lindorffCase, invoice);
			LindorffEvents event = invoice.getBelop().signum() < 0 ? LindorffEvents.CREDIT_NOTE_ADDED : LindorffEvents.INVOICE_ADDED;
			LindorfEventService.addEventToCase(lindorffCase, event, invoice.getReferansenr());
		}
		calculateAmountsForCase(lindorffCase);
		return lindorffCase;
	}

	/**
	 * Lindorff has received the case: its case number is stored as the case's inkasso_ref.
	 */
	public static void handleRecipt(LindorffCase lindorffCase, CaseReceipt caseReceipt) {
		inkassoObject source = lindorffCase.getSource();
		source.setInkasso_ref(caseReceipt.getForeginCaseId());
		source.setStatus(STATUS_RECEIVED);
		saveCase(lindorffCase);
		LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.RECEIPT_RECEIVED, caseReceipt.getForeginCaseId());
	}

	/**
	 * Lindorff has closed the case, paid or annulled, with the remaining amount in the message.
	 */
	public static void closeCase(LindorffCase lindorffCase, CaseClosed caseClosed) {
		lindorffCase.getSource().setStatus(STATUS_CLOSED);
		lindorffCase.setAvsluttet(true);
		saveCase(lindorffCase);
		BigDecimal remaining = caseClosed.getAmountRemaining() == null ? BigDecimal.ZERO : caseClosed.getAmountRemaining();
		LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.FINISHED, new DecimalFormat(decimalFormat).format(remaining));
	}

	/**
	 * We have withdrawn the claim from Lindorff.
	 */
	public static void cancelClaim(LindorffCase lindorffCase) {
		lindorffCase.getSource().setStatus(STATUS_CLOSED);
		lindorffCase.setAvsluttet(true);
		saveCase(lindorffCase);
		LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.CANCEL_CLAIM, "");
	}

	/**
	 * Lindorff has merged the source case into the target case: invoices and payments move to
	 * the target and the source is closed.
	 */
	public static void mergeCases(LindorffCase sourceCase, LindorffCase targetCase) {
		LindorffInvoiceService.moveInvoicesToNewCase(sourceCase, targetCase);
		LindorffPaymentService.movePaymentsToNewCase(sourceCase, targetCase);
		targetCase.getPayments().addAll(sourceCase.getPayments());
		sourceCase.getPayments().clear();

		sourceCase.getSource().setStatus(STATUS_CLOSED);
		sourceCase.setAvsluttet(true);
		saveCase(sourceCase);
		LindorfEventService.addEventToCase(sourceCase, LindorffEvents.MERGED_INTO, targetCase.getInkasso_ref());
		LindorfEventService.addEventToCase(targetCase, LindorffEvents.MERGED_FROM, sourceCase.getInkasso_ref());
	}

	/**
	 * Total is the sum of the claimed invoices in NOK; the remainder is what the payments in NOK
	 * leave of it.
	 */
	public static void calculateAmountsForCase(LindorffCase lindorffCase) {
		BigDecimal total = BigDecimal.ZERO;
		for (LindorffCaseInvoice invoice : lindorffCase.getClaimedInvoices()) {
			if (invoice.getBelop() != null)
				total = total.add(invoice.getBelop());
		}
		BigDecimal paid = BigDecimal.ZERO;
		for (LindorffCasePayment payment : lindorffCase.getPayments()) {
			if (payment.getBelop_betalt_nok() != null)
				paid = paid.add(payment.getBelop_betalt_nok());
		}
		lindorffCase.setTotalOutstandingNOK(total);
		lindorffCase.setRemainingOutstandingNOK(total.subtract(paid));
	}

	private static void saveCase(LindorffCase lindorffCase) {
		new DBService<inkassoObject>(inkassoObject.class).lagre(lindorffCase.getSource());
	}
}
