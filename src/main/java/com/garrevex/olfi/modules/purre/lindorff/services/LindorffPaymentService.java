/*
 * Records payments on cases and links them to accounting entries. Payments come either from an
 * incoming payment message or from an accounting entry. Each one is saved as a payment row,
 * appended to the case's in-memory payment list and logged as a case event with its NOK amount. An
 * accounting entry is tied to a case by writing refPrefix plus the case id into its reference;
 * getUntaggedPaymentsForCases uses that reference to skip linked entries, and
 * movePaymentsToNewCase rewrites it. populateLindorffCasesWithPayments loads stored payments for
 * many cases in one query.
 */
package com.garrevex.olfi.modules.purre.lindorff.services;

import com.garrevex.dataObjects.inkasso_betalingObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCasePayment;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffEvents;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffPaymentTypes;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CasePaymentReceived;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LindorffPaymentService {

	/**
	 * The full reference is this prefix followed by the case id, and movePaymentsToNewCase matches
	 * on that exact string.
	 */
	public static final String refPrefix = "LIN_PAY:";

	/**
	 * Grouping separators and exactly two decimals, so 1234.5 formats as 1,234.50 with English
	 * locale symbols.
	 */
	private static final String decimalFormat = "###,##0.00";


	/**
	 * Copies the paid, fee, judicial and interest amounts from the message, each next to a value
	 * from convertAmountToNOK, then saves the row before adding it to the case, so a save that
	 * throws leaves the list unchanged.
	 */
	public static void addPaymentFromLindorffToLindorffCase(LindorffCase lindorffCase, CasePaymentReceived paymentRecieved){
		LindorffCasePayment lindorffCasePayment = new LindorffCasePayment();
		lindorffCasePayment.setBelop_betalt(paymentRecieved.getPaidAmount());
		lindorffCasePayment.setBelop_betalt_nok(convertAmountToNOK(paymentRecieved.getPaidAmount(), paymentRecieved.getCurrency()));

		lindorffCasePayment.setBelop_gebyr(paymentRecieved.getCommisionAmount());
		lindorffCasePayment.setBelop_gebyr_nok(convertAmountToNOK(paymentRecieved.getCommisionAmount(), paymentRecieved.getCurrency()));

		lindorffCasePayment.setBelop_juridisk(paymentRecieved.getJudicialAmount());
		lindorffCasePayment.setBelop_juridisk_nok(convertAmountToNOK(paymentRecieved.getJudicialAmount(), paymentRecieved.getCurrency()));

		lindorffCasePayment.setBelop_rente(paymentRecieved.getInterestAmount());
		lindorffCasePayment.setBelop_rente_nok(convertAmountToNOK(paymentRecieved.getInterestAmount(), paymentRecieved.getCurrency()));

		lindorffCasePayment.setInkassoid(lindorffCase.getInkassoid());
		lindorffCasePayment.setValutaid(paymentRecieved.getCurrency());
		lindorffCasePayment.setAvdrag(paymentRecieved.isInstallment());
		lindorffCasePayment.setJuridisk_type(paymentRecieved.isJudicialCase());
		// The type is fixed here, whereas addPaymentToLindorffCase takes it from its caller.
		lindorffCasePayment.setType(LindorffPaymentTypes.FROM_LINDORFF.getDbValue());
		new DBService<inkasso_betalingObject>(inkasso_betalingObject.class).lagre(lindorffCasePayment);
		lindorffCase.getPayments().add(lindorffCasePayment);
		LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.PAYMENT_TO_LINDORFF, new DecimalFormat(decimalFormat).format(lindorffCasePayment.getBelop_betalt_nok()));
	}


	/**
	 * Stores refPrefix plus the case id, so case 42 gives "LIN_PAY:42", sets purrenivaa to 50 and
	 * saves; after this, getUntaggedPaymentsForCases no longer returns the entry.
	 */
	public static void tagReskoForCase(reskontroposterObject payment, LindorffCase lindorffCase){
		payment.setInkassoref(refPrefix + lindorffCase.getInkassoid());
		payment.setPurrenivaa(50);
		new DBService<reskontroposterObject>(reskontroposterObject.class).lagre(payment);
	}


	/**
	 * Amounts are negated, so an entry of -500 becomes a payment of 500; the fee, judicial and
	 * interest parts are zero. The entry is then tagged to the case so that a later search does
	 * not pick it up again.
	 */
	public static void addPaymentToLindorffCase(LindorffCase lindorffCase, reskontroposterObject accountingPost, LindorffPaymentTypes paymentType){
		LindorffCasePayment lindorffCasePayment = new LindorffCasePayment();

		BigDecimal finalPaymentAmount;
		String paymentCurrency;
		boolean postDefaultCurrency = LindorffInvoiceService.isPostDefaultCurrency(accountingPost);

		// Entries in the default currency use the NOK amount for both fields; for other entries
		// the code is upper-cased, with NOK as the fallback when it is null or blank.
		if(postDefaultCurrency){
			finalPaymentAmount = accountingPost.getBelop();
			paymentCurrency = "NOK";
		}else { // The we take the valutabelop
			// The currency amount is negated when stored, so belop_betalt gets the same sign as
			// belop_betalt_nok, which is always the negated NOK amount.
			finalPaymentAmount = accountingPost.getValutabelop();
			paymentCurrency = accountingPost.getValutakode() != null && !accountingPost.getValutakode().trim().isEmpty() ? accountingPost.getValutakode().toUpperCase() : "NOK";
			paymentCurrency = paymentCurrency.toUpperCase();
		}

		lindorffCasePayment.setBelop_betalt(finalPaymentAmount.negate());
		lindorffCasePayment.setBelop_betalt_nok(accountingPost.getBelop().negate());

		lindorffCasePayment.setBelop_gebyr(BigDecimal.ZERO);
		lindorffCasePayment.setBelop_gebyr_nok(BigDecimal.ZERO);

		lindorffCasePayment.setBelop_juridisk(BigDecimal.ZERO);
		lindorffCasePayment.setBelop_juridisk_nok(BigDecimal.ZERO);

		lindorffCasePayment.setBelop_rente(BigDecimal.ZERO);
		lindorffCasePayment.setBelop_rente_nok(BigDecimal.ZERO);

		lindorffCasePayment.setInkassoid(lindorffCase.getInkassoid());
		lindorffCasePayment.setType(paymentType.getDbValue());
		lindorffCasePayment.setJuridisk_type(false);
		lindorffCasePayment.setAvdrag(false);
		lindorffCasePayment.setValutaid(paymentCurrency);
		new DBService<inkasso_betalingObject>(inkasso_betalingObject.class).lagre(lindorffCasePayment);
		lindorffCase.getPayments().add(lindorffCasePayment);
		tagReskoForCase(accountingPost, lindorffCase);
		// Payments made before the claim was sent get their own event; every other type is logged
		// as a payment received directly.
		if(LindorffPaymentTypes.INTERAL_BEFORE_CLAIM_SENT == paymentType)
			LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.PAYMENT_PRIOR_TO_CREATE, new DecimalFormat(decimalFormat).format(lindorffCasePayment.getBelop_betalt_nok()));
		else
			LindorfEventService.addEventToCase(lindorffCase, LindorffEvents.PAYMENT_TO_US, new DecimalFormat(decimalFormat).format(lindorffCasePayment.getBelop_betalt_nok()));
	}


	/**
	 * Points each accounting entry tagged with the source case at the target case, then reassigns
	 * and resaves each stored payment. One transfer event per payment is added, so three payments
	 * give three events carrying the source id. The source case's in-memory list still holds the
	 * payments afterwards.
	 */
	public static void movePaymentsToNewCase(LindorffCase sourceCase, LindorffCase targetCase){
		jData sql = new jData();
		try{
			sql.queryUpdateInt("UPDATE reskontroposter SET INKASSOREF='" + refPrefix + targetCase.getInkassoid() + "' WHERE " +
					"(INKASSOREF='" + refPrefix + sourceCase.getInkassoid() + "')");
		}finally{
			// Closed in finally so the connection is released even when the update throws.
			sql.close();
		}

		DBService<inkasso_betalingObject> dbService = new DBService<inkasso_betalingObject>(inkasso_betalingObject.class);
		for(LindorffCasePayment i : sourceCase.getPayments()){
			i.setInkassoid(targetCase.getInkassoid());
			dbService.lagre(i);
			LindorfEventService.addEventToCase(targetCase, LindorffEvents.PAYMENT_TRANSFERRED, Integer.toString(sourceCase.getInkassoid()));
		}
	}


	/**
	 * Appends to each case's existing list. The IN list always starts with -1000, so an empty case
	 * list still gives the valid clause "(-1000)"; ids 7 and 9 give "(-1000,7,9)".
	 */
	public static void populateLindorffCasesWithPayments(List<LindorffCase> cases){
		StringBuilder where = new StringBuilder();
		where.append("(-1000");
		for(LindorffCase c : cases)
			where.append(",").append(c.getInkassoid());
		where.append(")");


		DBService<inkasso_betalingObject> dbService = new DBService<inkasso_betalingObject>(inkasso_betalingObject.class);
		dbService.addPersistentWhere("INKASSOID in " + where.toString());
		List<inkasso_betalingObject> result = dbService.getResult();

		for(LindorffCase c : cases){
			List<LindorffCasePayment> payments = c.getPayments();
			for(inkasso_betalingObject b : result)
				if(b.getInkassoid() == c.getInkassoid())
					payments.add(new LindorffCasePayment(b));

			// Sorts the whole list by payment date, ascending, including payments that were
			// present before this call.
			Collections.sort(payments, new Comparator<LindorffCasePayment>() {

				@Override
				public int compare(LindorffCasePayment o1, LindorffCasePayment o2) {
					return o1.getBetalingsdato().compareTo(o2.getBetalingsdato());
				}
			});
		}
	}

	private static BigDecimal convertAmountToNOK(BigDecimal paiedAmount, String currency) {
		new Exception("Her må vi konvertere!").printStackTrace();
		return paiedAmount;
	}

	/**
	 * The condition starts with the always-false "1=2" so that each case can be added with "or".
	 * Cases without an external reference add nothing, and if none qualify, no rows match. Every
	 * case still gets a map entry, which may be an empty list.
	 */
	public static Map<LindorffCase, List<reskontroposterObject>> getUntaggedPaymentsForCases(List<LindorffCase> cases){
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("1=2" );
		for(LindorffCase c : cases){
			if (c.getInkasso_ref()==null || c.getInkasso_ref().isEmpty())
				continue;

			stringBuilder.append(" or (");
			stringBuilder.append("reskontronr").append(" = ").append(c.getKundeid()).append(" and ");
			// Compared as text with single quotes doubled, so a'b becomes 'a''b'.
			stringBuilder.append("motpostnr").append(" = '").append(String.valueOf(c.getInkasso_internal_ref()).replace("'", "''")).append("' and ");
			stringBuilder.append("(").append("inkassoref").append(" is null or ").append("inkassoref").append("=''").append(")");
			stringBuilder.append(")");
		}
		System.out.println(stringBuilder);
		DBService<reskontroposterObject> db = new DBService<reskontroposterObject>(reskontroposterObject.class);
		db.addPersistentWhere(stringBuilder.toString());
		List<reskontroposterObject> result = db.getResult();

		Map<LindorffCase, List<reskontroposterObject>> mappedValues = new HashMap<LindorffCase, List<reskontroposterObject>>();
		for(LindorffCase c : cases){
			mappedValues.put(c, findPostsForCase(c, result));
		}
		return mappedValues;
	}

	/**
	 * Repeats the customer and motpostnr match in memory to pick this case's rows from the
	 * combined result; the query has already applied the untagged condition.
	 */
	private static List<reskontroposterObject> findPostsForCase(LindorffCase c, List<reskontroposterObject> allPosts) {
		List<reskontroposterObject> filteredPosts = new ArrayList<reskontroposterObject>();
		for(reskontroposterObject r : allPosts){
			if(	c.getInkasso_internal_ref().equals(r.getMotpostnr()) && c.getKundeid() == r.getReskontronr())
				filteredPosts.add(r);
		}

		return filteredPosts;
	}

	/**
	 * Saves the row as given, without changing any case list or adding an event.
	 */
	public static void savePayment(LindorffCasePayment paymentToLink) {
		new DBService<inkasso_betalingObject>(inkasso_betalingObject.class).lagre(paymentToLink);
	}
}
