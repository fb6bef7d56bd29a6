/*
 * Registers locally booked payments on unpaid remote invoices. For each unpaid, non-credit
 * invoice, the remote customer is mapped to a local ledger number, and the local invoice entry is
 * found as the one whose voucher number equals its reference. Every other entry with the same
 * counter-entry number is taken as a payment; those not yet marked under "payments" are sent
 * through regPayment and then marked with version 1 so later runs skip them. Nothing happens when
 * there are no unpaid invoices or no bank accounts.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.ConfigClient;
import com.garrevex.client.InvoiceClient;
import com.garrevex.client.util.XmlUtils;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.web.client.config.BankAccountDTO;
import com.garrevex.web.client.invoice.InvoiceDTO;
import com.garrevex.web.client.invoice.InvoicePaymentDTO;
import com.garrevex.web.client.invoice.InvoiceSearchCriteriaDTO;
import com.garrevex.web.client.invoice.InvoiceSearchResultDTO;
import com.garrevex.web.client.invoice.RegisterPaymentResponse;

import java.math.BigDecimal;
import java.util.List;

public class SyncPayments {

	public static void syncPayments() throws Exception {

		getAllUnpaidInvoices();

	}

	private static void getAllUnpaidInvoices() throws Exception {

		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());
		InvoiceSearchCriteriaDTO c = new InvoiceSearchCriteriaDTO();
		c.setIncludeCreditNote(false);
		c.setIncludePaid(false);
		c.setIncludeUnpaid(true);
		List<InvoiceSearchResultDTO> searchInvoice = inv.searchInvoice(c);
		if (searchInvoice.isEmpty()) {
			return;
		}

		System.err.println("Info: Her skal vi få bankaccountid from InvoiceDTO.");

		ConfigClient conf = new ConfigClient(SyncConUtils.getConnection());
		List<BankAccountDTO> allBankAccounts = conf.getAllBankAccounts();
		if (allBankAccounts.isEmpty()) {
			return;
		}
		// allBankAccounts.get(0) til regPayment(..)

		for (InvoiceSearchResultDTO invoiceSearchResultDTO : searchInvoice) {
			// Details are fetched for every invoice, even when its customer turns out to have no
			// local link.
			InvoiceDTO invoiceDetails = inv.getInvoiceDetails(invoiceSearchResultDTO.getInvoiceId());
			String intId = SyncUtils.getIntId(invoiceSearchResultDTO
					.getCustomerId(), "kunde");
			// Invoices whose customer has no local link are skipped.
			if (intId != null) {

				reskontroposterObject faktura = null;

				DBService<reskontroposterObject> db = new DBService<>(
						reskontroposterObject.class);
				db.addPersistentWhere("reskontronr", intId + "", "=");
				db.addPersistentWhere("referansenr",
						invoiceSearchResultDTO.getInvoiceNo().intValue(), "=");
				List<reskontroposterObject> result = db.getResult();
				// fakturaposten er den der bilagsnr er lik referansenr
				for (reskontroposterObject object : result) {

					int bilagsnr = object.getBilagsnr();
					String ref = object.getReferansenr();
					// Voucher 1234 with reference "1234" marks the invoice entry; if several
					// qualify, the last one is kept.
					if ((Integer.toString(bilagsnr)).equals(ref)) {
						faktura = object;
					}

				}

				if (faktura != null) {
					// The earlier filters are cleared so the referansenr condition does not narrow
					// the counter-entry query.
					db.clearPersistentWhere();
					db.addPersistentWhere("reskontronr", intId + "", "=");
					db.addPersistentWhere("motpostnr", faktura.getMotpostnr(),
							"=");
					List<reskontroposterObject> result1 = db.getResult();
					for (reskontroposterObject v : result1) {
						try {

							long syncVersion;
							// Mangler å sjekke om det er en FAKTURA.
							if (!(v.getReskontroposterid() == faktura
									.getReskontroposterid())) {
								// The invoice entry itself is excluded; the others are checked
								// against their stored "payments" version.
								syncVersion = SyncUtils.getSyncVersion(
										v.getReskontroposterid(), "payments");
								if (syncVersion == 0) {
									// Alright, nå har vi en som den ikke har
									// syncet
									System.out
											.println("Her har jeg en post!!"
													+ v.getBelop());
									// Marking happens only after regPayment returns, so a thrown
									// error leaves the entry unmarked and it is retried next run.
									regPayment(invoiceDetails, v, allBankAccounts, invoiceSearchResultDTO);
									// 1 som syncversjon markerer posten som registrert
									SyncUtils.setSyncVersion(
											Integer.toString(v
													.getReskontroposterid()), 1,
											"payments");
								} else {
									System.out
											.println("Denne har vi syncet før.."
													+ v.getBelop());

								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

	}

	private static RegisterPaymentResponse regPayment(
			InvoiceDTO invoiceDetails, reskontroposterObject bet,
			List<BankAccountDTO> allBankAccounts, InvoiceSearchResultDTO dt)
			throws Exception {

		InvoiceClient inv = new InvoiceClient(SyncConUtils.getConnection());

		InvoicePaymentDTO d = new InvoicePaymentDTO();
		// The payment always goes to the first bank account in the list.
		d.setBankAccountId(allBankAccounts.get(0).getBankAccountId());
		d.setCurrencyCode(invoiceDetails.getCurrencyCode());
		d.setInvoiceId(invoiceDetails.getInvoiceId());
		BigDecimal belop = bet.getBelop();
		// The sign of the ledger amount is dropped, so debit and credit entries are sent as
		// positive amounts.
		belop = belop.abs();

		Double paid = dt.getPaidAmount();
		if (paid == null) {
			paid = 0.;
		}
		// Example: total 1000, already paid 800, entry 300 gives diff -100, so 300 - 100 = 200 is
		// registered. With total 1000 and paid 1000, the amount becomes 0.
		double diff = invoiceDetails.getTotalAmount() - paid
				- belop.doubleValue();

		// begrenser beløpet til det som gjenstår på fakturaen
		if(diff<0){
			belop= belop.add(new BigDecimal(diff));
		}
		d.setPaidAmount(belop.doubleValue());
		d.setPaymentDate(XmlUtils.getXMLGregorianCalendarFromDate(bet
				.getForingsdato()));

		System.out.println("total invoice amount: "
				+ invoiceDetails.getTotalAmount() + ", Paid amount: "
				+ dt.getPaidAmount() + " PaymentRegAmount: "
				+ belop.doubleValue());
		RegisterPaymentResponse r = null;
		// A zero amount is not sent and null is returned. Otherwise the paid amount on the shared
		// search result is raised, so the next entry for the same invoice in this run sees the
		// smaller remainder.
		if (belop.compareTo(BigDecimal.ZERO) != 0){
			r = inv.registerPayment(d);
			dt.setPaidAmount(paid + belop.doubleValue());
		return r;

		}
		return r;
	}

}
