/*
 * Pre-registers a workflow invoice in the ledger, or reverses that pre-registration, by posting
 * journal rows between two configured accounts. preregInvoice loads the invoice row, puts the
 * whole amount into VAT base 4 and asks AccountingUtil for journal rows. It then rewrites those
 * rows as type 99 under one new voucher number and saves them. DagbokOppdatering posts them, and
 * the resulting account and ledger postings are flagged prereg. For a reversal, the amount comes
 * from the open ledger posting still flagged prereg, and unPreregInvoice afterwards clears the
 * prereg column on wf_invoice.
 */
package com.garrevex.workflow.flows.other.prereg;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.other.steps.bookkeeping.accounting.AccountingObject;
import com.garrevex.workflow.flows.other.steps.bookkeeping.accounting.AccountingUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Util class for keeping the logic for prereg different places to maintain
 * simplicity
 *
 */
public class PreRegUtil {

	/**
	 * Will preregister an invoice with the accounts preconfigured
	 *
	 * @param preregisterVoucherAccount
	 * @param preregisterVoucherAccount2
	 * @param document
	 * @param workflow
	 */
	public static void preregInvoice(int preregisterVoucherAccount, int preregisterVoucherAccount2, wf_documentObject document, Workflow workflow) {
		// Delegates with unprereg set to false.
		preregInvoice(preregisterVoucherAccount, preregisterVoucherAccount2, document, false, workflow);
	}

	/**
	 * Will remove prereg from an invoice with the accounts preconfigured
	 *
	 * @param preregisterVoucherAccount
	 * @param preregisterVoucherAccount2
	 * @param document
	 * @param workflow
	 */
	public static void unPreregInvoice(int preregisterVoucherAccount, int preregisterVoucherAccount2, wf_documentObject document, Workflow workflow) {
		// Runs the reversal, then sets prereg to 0 in wf_invoice; this update also runs when the
		// reversal returned early, for example when either account is 0.
		preregInvoice(preregisterVoucherAccount, preregisterVoucherAccount2, document, true, workflow);
		jData sql = new jData();
		try {
			sql.queryUpdateInt("update wf_invoice set prereg = 0 where wf_document_id = " + document.getWf_document_id());
		} finally {
			sql.close();
		}

	}

	/**
	 * Finds the ledger posting for the document that is still flagged prereg; if several match,
	 * the first in result order is used, and null means there is nothing to reverse.
	 */
	private static reskontroposterObject getUnPreRegAmount(wf_documentObject document) {
		DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
		dbService.addPersistentWhere("prereg", 1, "=");
		dbService.addPersistentWhere("wf_document_id", document.getWf_document_id(), "=");
		List<reskontroposterObject> resList = dbService.getResult();
		if (!resList.isEmpty()) {
			return resList.get(0);
		}

		return null;
	}

	/**
	 * Pre-registers the invoice of the document, or reverses an earlier
	 * pre-registration when unprereg is set.
	 *
	 * @param preregisterVoucherAccount
	 * @param preregisterVoucherAccount2
	 * @param document
	 * @param unprereg
	 * @param workflow
	 */
	private static void preregInvoice(int preregisterVoucherAccount, int preregisterVoucherAccount2, wf_documentObject document, boolean unprereg, Workflow workflow) {
		// A zero account means pre-registration is not configured, so nothing is done.
		if (preregisterVoucherAccount == 0 || preregisterVoucherAccount2 == 0)
			return;
		wf_invoiceObject invoiceDataForDocument = InvoiceFlowDbUtil.getInvoiceDataForDocument(document, workflow);
		// Keeps the operation idempotent: a row already pre-registered is not posted twice, and
		// one never pre-registered is not reversed.
		if (invoiceDataForDocument.getPrereg() && !unprereg) {
			return;
		}
		if (unprereg && !invoiceDataForDocument.getPrereg()) {
			return;
		}

		reskontroposterObject motPost = null;

		BigDecimal fakturaBelop = invoiceDataForDocument.getFakturabelop();

		// Clears VAT bases 1, 2, 3 and 5 so the whole amount falls under base 4 for the accounting
		// rows.
		invoiceDataForDocument.setMva_1_grl(BigDecimal.ZERO);
		invoiceDataForDocument.setMva_2_grl(BigDecimal.ZERO);
		invoiceDataForDocument.setMva_3_grl(BigDecimal.ZERO);
		invoiceDataForDocument.setMva_5_grl(BigDecimal.ZERO);

		if (unprereg) {
			motPost = getUnPreRegAmount(document);
			if (motPost == null)
				return;// TODO do something about this situation. Should not
						// happen
			fakturaBelop = motPost.getBelop().negate();
			invoiceDataForDocument.setMva_4_grl(fakturaBelop.negate());
			invoiceDataForDocument.setOresavrunding(BigDecimal.ZERO);
			// The supplier is taken from the posting being reversed so the reversal hits the same
			// ledger account as the original entry.
			if (invoiceDataForDocument.getLeverandorid() != motPost.getReskontronr()) {
				invoiceDataForDocument.setLeverandorid(motPost.getReskontronr());
			}

		} else {
			invoiceDataForDocument.setMva_4_grl(fakturaBelop);
			invoiceDataForDocument.setOresavrunding(BigDecimal.ZERO);
		}
		List<wf_att_user_dataObject> userValues = new ArrayList<wf_att_user_dataObject>();
		wf_att_user_dataObject attrValue = EntityService.newObject(wf_att_user_dataObject.class);

		attrValue.setKontoid(preregisterVoucherAccount);
		// The amount posted to the first account excludes any complaint amount: an invoice of 1000
		// with 200 under complaint posts 800.
		attrValue.setBelop(fakturaBelop.subtract(invoiceDataForDocument.getReklamasjon_belop()));
		userValues.add(attrValue);

		InvoiceRow invoiceRow = new InvoiceRow(invoiceDataForDocument, document, false);

		AccountingObject aObj = null;
		try {
			aObj = AccountingUtil.getAccountingObject(invoiceRow, userValues);
		} catch (Exception e1) {
			e1.printStackTrace();
			MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", e1, false).showDialog();
			return;
		}

		// TODO we should do validation that nothing fails
		List<dagbokObject> dagboker = aObj.getDagboeker();
		DBService<dagbokObject> dagbokService = new DBService<dagbokObject>(dagbokObject.class);

		int bilagsnr = -1;
		if (!dagboker.isEmpty()) {
			// The voucher number is drawn using the art and year of the first row, read before the
			// loop changes art to 99.
			bilagsnr = regnskapUtil.getBilagsNr(dagboker.get(0).getArt(), dagboker.get(0).getAar());
			for (dagbokObject dagbok : dagboker) {
				String tekst = dagbok.getTekst();
				dagbok.setArt(99);
				dagbok.setTekst(tekst);
				dagbok.setBilagsnr(bilagsnr);
				if (motPost != null) {
					// The counter-posting number is the reversed posting's voucher number plus
					// 99000, so voucher 1234 gives "100234", and it is set on both sides.
					dagbok.setMotpostnr("" + (motPost.getBilagsnr() + 99000));
					motPost.setMotpostnr("" + (motPost.getBilagsnr() + 99000));
				}

				// Rows with a ledger on the debit side get the first account as debit and the
				// second as credit; other rows get them the other way round, with the
				// second-account side typed as a plain account.
				if (dagbok.getDebetreskontronr() != 0) {
					dagbok.setDebetkontonr(preregisterVoucherAccount);
					dagbok.setKreditkontonr(preregisterVoucherAccount2);
					dagbok.setKredittype(regnskapUtil.KONTO);
				} else {
					dagbok.setKreditkontonr(preregisterVoucherAccount);
					dagbok.setDebetkontonr(preregisterVoucherAccount2);
					dagbok.setDebettype(regnskapUtil.KONTO);
				}

				dagbokService.lagre(dagbok);
			}
			if (motPost != null) {
				DBService<reskontroposterObject> dbService = new DBService<reskontroposterObject>(reskontroposterObject.class);
				dbService.lagre(motPost);
			}

			DagbokOppdatering dagboker_skrivControl = new DagbokOppdatering();

			try {
				// Posts the rows under source code "WF_PRE" with the current user's seller id and
				// the voucher number drawn above; by now the journal rows and the counter posting
				// are already saved.
				dagboker_skrivControl.runSilent(dagboker, Workbench.getUser().getSelgerid(), true, "WF_PRE", 0, bilagsnr);
				List<kontoposterObject> kontoReskontroPosterList = dagboker_skrivControl.getKontoReskontroPoster();

				DBService<kontoposterObject> kontoPostDBService = new DBService<kontoposterObject>(kontoposterObject.class);
				for (kontoposterObject kontoPost : kontoReskontroPosterList) {
					kontoPost.setPrereg(true);
					kontoPostDBService.lagre(kontoPost);
				}

				List<reskontroposterObject> resPosterList = dagboker_skrivControl.getReskontroPoster();
				DBService<reskontroposterObject> resPostDBService = new DBService<reskontroposterObject>(reskontroposterObject.class);
				for (reskontroposterObject resPost : resPosterList) {
					// Each ledger posting is loaded again by id before the prereg flag and the
					// "PreReg " text prefix are written to the stored row.
					resPost = resPostDBService.getObjectbyId(resPost.getReskontroposterid());
					resPost.setPrereg(true);
					resPost.setTekst("PreReg " + resPost.getTekst());
					resPostDBService.lagre(resPost);
				}
				if (unprereg) {
					// Only the in-memory invoice row changes here; unPreregInvoice separately
					// clears the prereg column in the table.
					invoiceDataForDocument.setPrereg(false);
				}
			} catch (Exception e) {
				MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", e, false).showDialog();
				return;
			}
		}

	}

	public void motPosterPreReg() {
	}

	/**
	 * Removes the prereg status of an invoice using the configured accounts.
	 *
	 * @param document
	 * @param workflow
	 */
	public static void removePreregInvoice(wf_documentObject document, Workflow workflow) {
		// The two accounts are read from GeneralWorkflowOptionsPage on every call, so any change
		// to those settings applies at once.
		unPreregInvoice(GeneralWorkflowOptionsPage.getPreregisterVoucherAccount(), GeneralWorkflowOptionsPage.getPreregisterVoucherAccount2(), document, workflow);
	}

}
