/*
 * Sums the money lists held on a CrenoCase and links ledger posts to a case. Each calc method
 * folds one list (payments, invoices, or remittances of one RemitType) into a BigDecimal that
 * starts at zero, so an empty list gives zero, and calcTotalRemittanceSum and
 * calcRemainingPrincipal combine those sums. markPostAsCrenoPost stamps a ledger post with the
 * case's references and saves it. listNewPayments looks for posts that carry the case's cross
 * reference but have no collection reference, so posts already stamped by markPostAsCrenoPost do
 * not come back.
 */
package com.garrevex.creno.utils;

import com.jgoodies.binding.beans.Model;
import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.CrenoCaseRemittance;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import no.creno.ns.RemitType;

public class CrenoAccountingUtil
{

	/**
	 * Adds the amounts as stored; payments built by CrenoTransferUtil.addPayment hold the absolute
	 * ledger amount, so for those this sum counts money received as positive.
	 */
	public static BigDecimal calcPrincipalPaymentSum(CrenoCase crenoCase)
	{
		BigDecimal amount = BigDecimal.ZERO;

		for (final CrenoCasePayment trans : crenoCase.getPayment())
		{
			amount = amount.add(trans.getAmount());
		}

		return amount;
	}

	public static BigDecimal calcPrincipalSum(CrenoCase crenoCase)
	{
		BigDecimal amount = BigDecimal.ZERO;

		for (final CrenoCaseInvoice trans : crenoCase.getInvoice())
		{
			amount = amount.add(trans.getAmount());
		}

		return amount;
	}

	public static BigDecimal calcPrincipalRemittanceSum(CrenoCase crenoCase)
	{
		BigDecimal amount = BigDecimal.ZERO;

		for (final CrenoCaseRemittance trans : crenoCase.getRemittance())
		{
			// Only CAPITAL remittances count here; the interest and judicial sums below use the
			// same loop with another type.
			if (trans.getType().equals(RemitType.CAPITAL))
			{
				amount = amount.add(trans.getAmount());
			}
		}

		return amount;
	}

	public static BigDecimal calcTotalRemittanceSum(CrenoCase crenoCase)
	{
		// Example: capital 100.005 plus interest 10 plus judicial 0 gives 110.005, rounded half up
		// to 110.01; only the total is rounded, not the three parts.
		return calcPrincipalRemittanceSum(crenoCase).add(calcInterestRemittanceSum(crenoCase))
				.add(calcJudicialRemittanceSum(crenoCase))
				.setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	public static void markPostAsCrenoPost(CrenoCase cCase, reskontroposterObject reskontro)
	{
		// The cross reference is written as a string into motpostnr, the same column
		// listNewPayments and CrenoUtil.crossReferenceInUse match on.
		reskontro.setMotpostnr(Integer.toString(cCase.getGarrevexCrossReference()));
		reskontro.setInkassoref(cCase.getGarrevexCMSReference());
		reskontro.setPurrenivaa(9);

		// The post is saved at once, each call through its own DBService.
		DBService db = new DBService<>(reskontroposterObject.class);
		db.lagre(reskontro);
	}

	public static List<reskontroposterObject> listNewPayments(CrenoCase cCase)
	{
		System.out.println("søker etter betalinger: " + cCase.getGarrevexCrossReference() + " - " + cCase.getCustomerId());
		List<reskontroposterObject> postList = new ArrayList<>();
		// Finished cases return an empty list without querying the database.
		if (cCase.getStatus() == CaseStatus.FINISHED_PAYMENT_NOT_RECEIVED
				|| cCase.getStatus() == CaseStatus.FINISHED_PAYMENT_RECEIVED)
		{
			return postList;
		}
		DBService db = new DBService<>(reskontroposterObject.class);
		db.addPersistentWhere("reskontronr", Integer.toString(cCase.getCustomerId()), "=");
		db.addPersistentWhere("motpostnr", Integer.toString(cCase.getGarrevexCrossReference()), "=");
		// Posts already given a collection reference by markPostAsCrenoPost are left out, so only
		// unlinked posts for this customer and cross reference are returned.
		db.addPersistentWhere("inkassoref is null");

		for (Model m : db.getListFromModel())
		{
			postList.add((reskontroposterObject) m);
		}
		return postList;
	}

	public static BigDecimal calcRemainingPrincipal(CrenoCase crenoCase)
	{
		// Example: invoices totalling 1500 and payments totalling 400 give 1100; remittances are
		// not counted, and payments above the invoiced sum give a negative result.
		return calcPrincipalSum(crenoCase).subtract(calcPrincipalPaymentSum(crenoCase));
	}

	/**
	 * Get the total from the interest remittances
	 * 
	 * @param crenoCase
	 * @return
	 */
	public static BigDecimal calcInterestRemittanceSum(CrenoCase crenoCase)
	{
		BigDecimal amount = BigDecimal.ZERO;

		for (final CrenoCaseRemittance trans : crenoCase.getRemittance())
		{
			if (trans.getType().equals(RemitType.INTEREST))
			{
				amount = amount.add(trans.getAmount());
			}
		}

		return amount;
	}

	/**
	 * Get the total from the judical remittances
	 * 
	 * @param crenoCase
	 * @return
	 */
	public static BigDecimal calcJudicialRemittanceSum(CrenoCase crenoCase)
	{
		BigDecimal amount = BigDecimal.ZERO;

		for (final CrenoCaseRemittance trans : crenoCase.getRemittance())
		{
			if (trans.getType().equals(RemitType.JUDICIAL))
			{
				amount = amount.add(trans.getAmount());
			}
		}

		return amount;
	}

}
