/*
 * Links ledger postings (reskontroposterObject) with Svea collection cases through the Svea API.
 * It offers a manual payment dialog, a batch job that sends payments for open cases, a job that
 * copies case numbers onto postings, a document upload and a query of unpaid postings. Every
 * payment goes through sendPaymentToSvea, which makes up to three attempts and logs the response
 * through SveaLogService. Postings are matched to a case by motpostnr equal to the case's external
 * id. After a payment is sent, markPostAsSveaPost saves the case number and reminder level on the
 * posting.
 */
package com.garrevex.svea;

import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.svea.api.CasesApi;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.garrevex.svea.model.CaseByStatusModel;
import com.garrevex.svea.model.CaseDetailsResponse;
import com.garrevex.svea.model.CaseGeneralDetailsModel;
import com.garrevex.svea.model.CaseModel;
import com.garrevex.svea.model.InvoiceModel;
import com.garrevex.svea.model.PaymentModel;
import com.garrevex.svea.model.RegisterPaymentResponse;
import com.garrevex.svea.options.SveaOptionsController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class SveaMessageUtil {

	/**
	 * Shows a dialog prefilled with the invoice number and amount, plus a date picker and a
	 * comment field. A positive dialog result sends a payment using the case's number and
	 * kunderef1 as the customer number.
	 */
	public static void registrerBetaling(CaseGeneralDetailsModel c, String fakturanr, BigDecimal belop) {
		StringBuilder messageBuffer = new StringBuilder();
		messageBuffer.append(Workbench.getUser().getNavn() + ": Registrerer betaling");
		InputDialog createInputBox = InputBox.createInputBox("Legg inn beløp og kommentar");
		JTextField fakturanrField = new JTextField(fakturanr);
		JTextField belopField = new JTextField(belop.toPlainString());
		JTextField msg = new JTextField("");
		JDatePicker date = new JDatePicker();

		createInputBox.addInputField("Fakturanr", fakturanrField);
		createInputBox.addInputField("Beløp", belopField);
		createInputBox.addInputField("Betalt dato", date);
		createInputBox.addInputField("Kommentar", msg);

		createInputBox.showDialog();

		if (createInputBox.getResult() > 0) {
			String casenr = c.getCaseNumber();
			String kundenr = c.getKunderef1();
			// An amount that is not a valid number is reported to the user and nothing is sent.
			try {
				// Commas are replaced by dots, so "1250,50" parses as 1250.50. The sign does not
				// matter, because sendPaymentToSvea sends the absolute value.
				sendPaymentToSvea(casenr, fakturanrField.getText(), kundenr, new BigDecimal(belopField.getText().trim().replace(',', '.')), date.getSelectedDate());
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(null, "Ugyldig beløp: " + belopField.getText(), "Feil", JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	public static void registrerBetaling(CaseGeneralDetailsModel c, SveaClient client){
		// Opens the payment dialog with an empty invoice number and a zero amount.
		registrerBetaling(c,"",BigDecimal.ZERO);

	}

	/**
	 * Sets motpostnr to the cross reference, inkassoref and external_id to the case number,
	 * groupuuid to the batch id and purrenivaa to 9, then saves the posting at once.
	 */
	public static void markPostAsSveaPost(CaseModel cCase, reskontroposterObject reskontro, String crossReference, String sveaBatchid, int casenr) {
		reskontro.setMotpostnr(crossReference);
		reskontro.setInkassoref(casenr + "");
		reskontro.setGroupuuid(sveaBatchid);
		reskontro.setExternal_id(casenr);
		reskontro.setPurrenivaa(9);
		DBService db = new DBService(reskontroposterObject.class);
		db.lagre(reskontro);
	}

	/**
	 * Runs the two case updates from one menu choice: sendPayments sends the payments of open
	 * cases (updatePaymentOnSveaCases), readCaseNumbers reads the case numbers back onto the
	 * postings (updateCasenrFromSvea).
	 */
	public static void updatePaymentAndInkassorefOnSveaCases(boolean sendPayments, boolean readCaseNumbers) throws ApiException {
		if (sendPayments) {
			updatePaymentOnSveaCases();
		}
		if (readCaseNumbers) {
			updateCasenrFromSvea();
		}
	}

	/**
	 * Uploads a document (a PDF) to a case. Returns true when Svea accepted it; a failure is
	 * printed and gives false.
	 */
	public static boolean sendDocumentToSveaCase(String urlBase, String bearerToken, String caseNumber, String fileName, byte[] fileContent) {
		try {
			RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
					.addFormDataPart("file", fileName, RequestBody.create(MediaType.parse("application/pdf"), fileContent)).build();
			// POSTs a multipart form to /api/cases/<caseNumber>/documents with one "file" part of
			// type application/pdf. Only ApiException is caught; other exceptions reach the
			// caller.
			new ApiClient(urlBase).execute("POST", "/api/cases/" + caseNumber + "/documents", null, bearerToken, body, null);
			return true;
		} catch (ApiException ex) {
			ex.printStackTrace();
			System.err.println("Sending av dokument til Svea feilet: " + ex.getCode() + " " + ex.getResponseBody());
			return false;
		}
	}

	/**
	 * Fetches the open cases. For each case, every posting whose motpostnr equals the case's
	 * external id gets the case number written to inkassoref and external_id, overwriting earlier
	 * values.
	 */
	public static void updateCasenrFromSvea() throws ApiException {
		SveaOptionsController.client = null;
		SveaClient client = SveaOptionsController.getSveaClient();
		CasesApi cases = new CasesApi(client.getApiClient());
		List<CaseByStatusModel> open = cases.getAllByStatus(client.getToken(), 0, 1, 0, SveaClient.getSveaCustomerId()).getCases();
		for (CaseByStatusModel c : open) {
			Integer caseNumber = c.getCaseNumber();
			String externalId = c.getExternalId();
			DBService<reskontroposterObject> query = new DBService<reskontroposterObject>(reskontroposterObject.class);
			// String.valueOf turns a null external id into the text "null".
			query.addPersistentWhere("motpostnr", String.valueOf(externalId), "=");
			List<reskontroposterObject> all = query.getResult();
			// A null result means no postings to update, so the case is skipped.
			if (all == null) {
				continue;
			}
			for (reskontroposterObject reskontro : all) {
				System.out.println("Endrer inkassoref fra : " + reskontro.getInkassoref() + " til " + caseNumber + " refnr : " + reskontro.getReferansenr());
				reskontro.setInkassoref(caseNumber + "");
				reskontro.setExternal_id(caseNumber);
				DBService db = new DBService(reskontroposterObject.class);
				db.lagre(reskontro);
			}
		}
	}

	/**
	 * Builds the task and shows it in a progress dialog. The task fetches the open and closed
	 * cases and drops the closed ones from the open list. For each remaining case it reads the
	 * details and collects the invoice numbers. It then loads the customer's postings that carry
	 * the case's external id and have no inkassoref yet, and sends a payment for each posting
	 * whose reference number is among the case's invoices. API errors while listing or reading
	 * cases end the task with an error message.
	 */
	public static void updatePaymentOnSveaCases() throws ApiException {
		SveaOptionsController.client = null;
		final SveaClient client = SveaOptionsController.getSveaClient();
		final CasesApi cases = new CasesApi(client.getApiClient());
		final ZProgressDialog dialog = MessageBox.createProgressBar("Sender innbetalinger til SVEA");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/server.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/server.png"));
		dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
			@Override
			public void run() {
				try {
					StringBuilder stringBuilder = new StringBuilder();
					List<CaseByStatusModel> open = cases.getAllByStatus(client.getToken(), 0, 1, 0, SveaClient.getSveaCustomerId()).getCases();
					List<CaseByStatusModel> closed = cases.getAllByStatus(client.getToken(), 99, 0, 0, SveaClient.getSveaCustomerId()).getCases();
					// removeAll relies on CaseByStatusModel equality to recognise the same case in
					// both lists.
					open.removeAll(closed);
					System.out.println("Open svea cases : " + open.size());
					System.out.println("Closed svea cases : " + closed.size());
					for (CaseByStatusModel a : open) {
						CaseDetailsResponse c = cases.getByCaseNumber(a.getCaseNumber(),client.getToken(), Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE, Boolean.TRUE);
						String txt = "\n================================\nSøker etter svea kunde betalinger på faktura/motpostnr/beløp SVEA CASNR : " + a.getCaseNumber() + " motpostnr: " + a.getExternalId()
								+ " kundenummer: " + c.getGeneralDetails().getKunderef1();
						System.out.println(txt);
						setProgressText(txt);

						List<String> invoiceNumbersOnCase = new ArrayList<String>();
						List<InvoiceModel> invoices = c.getInvoices();
						for (InvoiceModel invoice : invoices) {
							if (invoice.getInvoiceNumber() != null) {
								// Stored trimmed because the check below uses exact string
								// equality against the posting's referansenr.
								invoiceNumbersOnCase.add(invoice.getInvoiceNumber().trim());
								System.out.println("Adder til fakturanummer : " + invoice.getInvoiceNumber());
								setProgressText(a.getCaseNumber() + " Legger til for sjekk fakturanr-->" + invoice.getInvoiceNumber());
							}
						}
						DBService<reskontroposterObject> db = new DBService<reskontroposterObject>(reskontroposterObject.class);
						db.addPersistentWhere("reskontronr", c.getGeneralDetails().getKunderef1(), "=");
						db.addPersistentWhere("motpostnr", a.getExternalId(), "=");
						// Only postings without inkassoref are picked up. markPostAsSveaPost sets
						// inkassoref after a successful send, so a posting is not sent again on
						// later runs once that save succeeds.
						db.addPersistentWhere("inkassoref is null");
						List<reskontroposterObject> result = db.getResult();
						if (result == null || result.isEmpty()) {
							setProgressText("\n***Finner ingen reskontroposter for casenr: " + a.getCaseNumber());
							continue;
						}
						for (reskontroposterObject reskontro : result) {
							int casenumber = a.getCaseNumber();
							String motpostnr = a.getExternalId();
							int reskontronr = Integer.parseInt(c.getGeneralDetails().getKunderef1());
							String fakturanr = reskontro.getReferansenr();
							Date foringsdato = reskontro.getForingsdato();
							// Payment postings are negated before sending: a belop of -500 becomes
							// 500. The log text also shows the negated value.
							BigDecimal belop = reskontro.getBelop();

							if (invoiceNumbersOnCase.contains(fakturanr)) {
								if (sendPaymentToSvea(casenumber + "", fakturanr, reskontronr + "", belop.negate(), foringsdato)) {

									setProgressText("Sender betaling til SVEA fakturanr/beløp/føringsdato" + fakturanr + " / " + belop + " / " + foringsdato);
									stringBuilder.append("\nCasenr : " + casenumber + ". Sendt betaling til SVEA." + "\nFakturanr: " + fakturanr + "\nKundenr: " + reskontronr + "\nBeløp: " + belop.negate()
											+ "\nFøringsdato: " + foringsdato);

									// Runs only when the send succeeded. The posting's own
									// groupuuid is passed back, so that field keeps its value.
									markPostAsSveaPost(null, reskontro, motpostnr, reskontro.getGroupuuid(), casenumber);
								}
							} else {
								setProgressText("\n**Fakturanr " + fakturanr + " finnes ikke på casenr : " + casenumber);
								System.out.println("Fakturanr " + fakturanr + " finnes ikke på casenr : " + casenumber);
							}
						}
					}
					// Lists every payment sent in this run; empty when nothing was sent.
					addCompletionMessage(stringBuilder.toString());
				} catch (ApiException e) {
					System.err.println("Feilet ved henting av saker hos svea");
					addErrorMessage("Feilet ved henting av saker hos svea", e);
				}
			}
		});
		dialog.showDialog();
	}

	/**
	 * Returns postings at reminder level 9 that are unpaid, have an external_id above zero and
	 * match the raw art condition. The result may be null.
	 */
	public static List<reskontroposterObject> listUnpaidSveaCases() {
		System.out.println("søker etter svea kunde betalinger");
		DBService<reskontroposterObject> db = new DBService<reskontroposterObject>(reskontroposterObject.class);
		db.addPersistentWhere("purreantnivaa", "9", "=");
		db.addPersistentWhere("betalt", "0", "=");
		db.addPersistentWhere("external_id", "0", ">");
		db.addPersistentWhere("art in (1,21)");
		return db.getResult();
	}

	/**
	 * Returns true once a createPayment call returns. The amount is sent as its absolute value in
	 * NOK with a zero fee.
	 */
	public static boolean sendPaymentToSvea(String casenumber, String fakturanr, String reskontronr, BigDecimal belop, Date date) {
		System.out.println("fakturanr : " + fakturanr + " beløp : " + belop + " dato : " + date);

		boolean sent = false;
		boolean send = true;
		int counter = 0;
		// at most three attempts; on the client the user may stop retrying
		while (send && counter < 3) {
			counter++;
			System.out.println("Sendbetaling forsøk : " + counter);

			try {
				int caseNumber = Integer.parseInt(casenumber);
				SveaClient client = SveaOptionsController.getSveaClient();
				RegisterPaymentResponse rpr = client.createPayment(caseNumber, "NOK", date, reskontronr, fakturanr, belop.abs(), BigDecimal.ZERO, PaymentModel.TypeEnum.PAYMENT);

				System.out.println("Betalingmelding er sendt med response : " + rpr.getInfoMessage());
				sent = true;
				send = false;

				// Logs the response under the Svea customer id and this case. A logging failure is
				// swallowed inside logOutgoingMessage, so the payment still counts as sent.
				SveaLogService.logOutgoingMessage(new SveaMessageWrapper(rpr, "RegisterPaymentResponse"), SveaClient.sveaCustomerId, caseNumber);
			} catch (Exception ex) {
				ex.printStackTrace();
				if (!Workbench.isServer()) {
					if (QuestionDialogHelper.showQuestionMessageBox("Feil under sending", "Det oppstod en feil under sending av innbetaling:\n\n" + ex.toString() + "\n\nØnsker du å prøve igjen?") == false) {
						send = false;
					}
				} else {
					System.err.println("Det oppstod en feil under sending av svea innbetaling:\n\n" + ex.toString());
				}
			}
		}
		return sent;
	}
}
