/*
 * Builds a new case from a reminder object (Purre) and fills it from that object's level-3 ledger
 * posts. createCrenoCase sets up the case and a creation event, turns each level-3 post into an
 * invoice (positive amount) or a payment (zero or negative), saves the case, and then marks every
 * post it used through CrenoAccountingUtil so the posts carry the case's references.
 * isValidCrenoCase walks the same level-3 groups and reports whether any post exists, so it tells
 * ahead of time whether the case would get any transactions.
 */
package com.garrevex.creno.utils;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.DateUtil;
import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseEvent;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.olfi.modules.purre.obj.PosterGroup;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * This util is used to transfer data Creates a new case for a customer
 */
public class CrenoTransferUtil
{

	public CrenoTransferUtil()
	{
	}

	public static CrenoCase createCrenoCase(Purre purre)
	{
		CrenoCase crenoCase = new CrenoCase();

		// The cross reference is random and checked unique for this customer against existing
		// ledger posts; it later ties the posts to this case through motpostnr.
		int crenoCaseCrossReferenceNumber = CrenoUtil.generateCrossReferenceForCustomer(purre.getKundeid());

		crenoCase.setCustomerId(purre.getKundeid());
		crenoCase.setDescription("Opprettet " + DateUtil.formatDateTime(new Date()));
		crenoCase.setSent(false);
		crenoCase.setStatus(CaseStatus.NOT_SENT);
		crenoCase.setTimestamp(new Date());

		crenoCase.setGarrevexCrossReference(crenoCaseCrossReferenceNumber);

		CrenoCaseEvent initalEvent = new CrenoCaseEvent();
		initalEvent.setDescription("Opprettet av bruker " + Workbench.getUser().getNavn() + " (" + Workbench.getUser()
				.getSelgerid() + ")");
		initalEvent.setTimestamp(new Date());
		initalEvent.setSent(true);
		initalEvent.setExternalEvent(false);
		initalEvent.setShortDescription("Sak opprettet");

		// The creation event is flagged as sent and not external, unlike the invoices and payments
		// added below, which start unsent.
		crenoCase.getCaseEvent().add(initalEvent);

		crenoCase.setLastUpdate(new Date());

		List<reskontroposterObject> reskontroPostsUsed = addReskontro(crenoCase, purre);

		// Saving comes before marking; the marking step copies this case's references into each
		// post and saves it.
		CrenoStorage.instance.saveCrenoCase(crenoCase, null);

		for (reskontroposterObject pair : reskontroPostsUsed)
		{
			CrenoAccountingUtil.markPostAsCrenoPost(crenoCase, pair);
		}

		GoogleLogger.logGeneralEvent("inkasso", "creno", "created");

		return crenoCase;
	}

	public static CrenoCasePayment addPayment(CrenoCase crenoCase, reskontroposterObject reskontro)
	{
		CrenoCasePayment payment = new CrenoCasePayment();

		payment.setPaymentId(reskontro.getDbkey());
		// Payments come in as zero or negative ledger amounts; abs stores them positive, e.g.
		// -250.00 becomes 250.00, so calcPrincipalPaymentSum adds them.
		payment.setAmount(reskontro.getBelop().abs());
		payment.setInvoiceId(reskontro.getReferansenr());
		payment.setKid(reskontro.getKid());
		payment.setTimestamp(new Date());
		payment.setAccountingDate(reskontro.getForingsdato());

		payment.setSent(false);

		crenoCase.getPayment().add(payment);

		return payment;
	}

	private static List<reskontroposterObject> addReskontro(CrenoCase crenoCase, Purre purre)
	{
		List<reskontroposterObject> transactions = new ArrayList<>();

		for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup())
		{
			// Only groups at level 3 are used; posts in other groups are neither added to the case
			// nor returned for marking.
			if (posterGroup.getLevel() == 3)
			{
				for (reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList())
				{
					// Only strictly positive amounts become invoices; a zero amount takes the
					// payment branch and is stored as a 0 payment.
					if (reskontro.getBelop().compareTo(BigDecimal.ZERO) > 0)
					{
						addInvoiceTransaction(crenoCase, reskontro);
					}
					else
					{
						addPayment(crenoCase, reskontro);
					}
					// Every post taken is returned, invoices and payments alike, so each of them
					// is marked after the save.
					transactions.add(reskontro);
				}
			}
		}

		return transactions;
	}

	public static boolean isValidCrenoCase(Purre purre)
	{
		List<reskontroposterObject> transactions = new ArrayList<>();

		for (PosterGroup posterGroup : purre.getPostergroupList().getPostergroup())
		{
			if (posterGroup.getLevel() == 3)
			{
				for (reskontroposterObject reskontro : posterGroup.getPoster().getResontroposterobjectList())
				{
					transactions.add(reskontro);
				}
			}
		}

		// Uses the same level-3 filter as addReskontro and returns true as soon as one post is
		// found, whatever its amount.
		return !transactions.isEmpty();
	}

	private static CrenoCaseInvoice addInvoiceTransaction(CrenoCase cCase, reskontroposterObject reskontro)
	{
		CrenoCaseInvoice trans = new CrenoCaseInvoice();
		trans.setAmount(reskontro.getBelop());
		trans.setInvoiceId(reskontro.getReferansenr());
		trans.setTimestamp(new Date());
		trans.setDueDate(reskontro.getForfallsdato());
		trans.setKid(reskontro.getKid());
		trans.setSent(false);

		// Added through cCase.addInvoice, whereas payments are appended to getPayment() directly.
		cCase.addInvoice(trans);

		return trans;
	}

}
