/*
 * Builds Creno XML files for a collection case, its payments and its notes, uploads them and
 * fetches updates from the Creno server. transferCaseData queues one ProgressRunnable per file in
 * a progress dialog, then saves the case through CrenoStorage. Each runnable calls sendCrenoFile,
 * which wraps the file and the licence in a ClientMessage, sends it gzipped with the firm's Creno
 * password, stores the sent XML and checks both reply codes before returning. The runnables set
 * the sent flags and file links on the shared CrenoCase objects, which is why the save comes after
 * the dialog step.
 */
package com.garrevex.creno.communication;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.exceptions.CustomerNotFoundException;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.io.ServletCommunicator;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCaseNote;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.exceptions.CrenoException;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.creno.utils.CrenoUtil;
import com.garrevex.creno.xml.XMLTranslator;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.utilities.MessageBox;

import java.io.IOException;
import java.io.StringWriter;

import javax.xml.bind.JAXBException;

import no.creno.ns.File;

public class CrenoCommunicator {
	public static final String PASSWORD_PARAM_KEY = "password";

	/**
	 * Always passes onlyNotSent as true, so only unsent parts are queued. It returns the same case
	 * object that was passed in, changed in place.
	 */
	public static CrenoCase transferCaseData(CrenoCase crenoCase, CrenoCaseReport report)
			throws Exception {
		transferCrenoCase(crenoCase, true, report);
		return crenoCase;
	}

	/**
	 * Because && binds tighter than ||, the first branch runs when the case is unsent with status
	 * NOT_SENT, or whenever onlyNotSent is false. Otherwise the case is treated as already
	 * created, and only separate payment and note files are queued.
	 */
	private static void transferCrenoCase(CrenoCase crenoCase,
			boolean onlyNotSent, CrenoCaseReport report) throws Exception {
		// Om alle skal sendes eller kun de som er usendte
		ZProgressDialog progressDialog = MessageBox
				.createProgressBar("Oppdatering fra creno");

		// Hvis sak ikke er sendt fra før ellers sendes fakturaene som samlet
		// betaling
		if (!crenoCase.isSent()
				&& crenoCase.getStatus() == CaseStatus.NOT_SENT
				&& onlyNotSent || !onlyNotSent) {
			ProgressRunnable pr = getCaseFile(progressDialog, crenoCase, report);
			progressDialog.addTask(pr);
		} else {
			// Bytter for sikkerhets skyld ut file tre for alle fakturas
			// betalingsfiler
			for (CrenoCasePayment trans : crenoCase.getPayment()) {
				// With onlyNotSent true a payment is queued only if it is unsent; with false every
				// payment is queued again.
				if ((!trans.isSent() && onlyNotSent) || !onlyNotSent) {
					progressDialog.addTask(getCasePaymentFile(progressDialog,
							crenoCase, trans, report));
				}
			}

			// Bytter for sikkerhets skyld ut filene for alle notene som er
			// endret
			for (CrenoCaseNote note : crenoCase.getNotes()) {
				// Only notes whose type equals 11 are ever sent, and the same sent-flag filter as
				// for payments applies on top of that.
				if (note.getType() == 11 && (!note.isSent() && onlyNotSent || !onlyNotSent)) {
					progressDialog.addTask(getCaseNoteFile(progressDialog,
							crenoCase, note, report));
				}
			}

		}

		// The dialog is shown only when at least one task was queued, so an already fully sent
		// case opens no dialog.
		if(progressDialog.getTasks().size() > 0){
		    progressDialog.showDialog();
		}
		// Saved after the dialog step whether or not any task ran or succeeded, so sent flags and
		// file links set by the tasks are persisted.
		CrenoStorage.instance.saveCrenoCase(crenoCase);

	}

	private static boolean handleCustomerNotFoundException(
			CustomerNotFoundException exception) {
		// Returns true so the caller in getCaseFile can pass it straight to setStop and end the
		// retry loop.
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
				"Mangler kunde",
				"Kunde " + exception.getCustomerNumber()
						+ " som er knyttet til saken eksisterer ikke")
				.showDialog();
		return true;
	}

	private static boolean handleParameterNotFoundException(
			NotFoundException exception) {
		MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
				"Mangler Navn", exception.getMessage()).showDialog();
		return true;
	}

	/**
	 * On success the whole case is marked as sent: every invoice and payment is flagged and the
	 * status becomes NOT_ACCEPTED. Unlike the note and payment tasks, a CrenoException is also
	 * retried here.
	 */
	private static ProgressRunnable getCaseFile(ZProgressDialog dialog,
			final CrenoCase crenoCase, final CrenoCaseReport report) {
		return new ProgressRunnable(dialog) {

			@Override
			public void run() {

				setProgressText("Sender saksfil for kunde "
						+ crenoCase.getCustomerId() + "...");
				try {
					File caseFile = XMLTranslator.instance
							.getCreationCaseFile(crenoCase);
					// A failed upload is retried for as long as isStop() reports false; only a
					// successful upload reaches the break.
					while (!isStop()) {

						try {
							UploadReply reply = sendCrenoFile(caseFile);
							crenoCase.addCrenoFileUid(reply.getFileLink());
							crenoCase.setSent(true);
							for (CrenoCaseInvoice transaction : crenoCase
									.getInvoice()) {
								transaction.setSent(true);
							}
							for (CrenoCasePayment payments : crenoCase
									.getPayment()) {
								payments.setSent(true);
							}
							crenoCase.setStatus(CaseStatus.NOT_ACCEPTED);
							if(report != null){
								report.addMessage(crenoCase,"Sak sendt til creno");
							}

						} catch (IOException ex) {
							addErrorMessage(
									"Kunne ikke koble til creno server for å sende saksdata\r\n\r\nVil du prøve igjen?",
									ex);
							continue;
						} catch (CrenoException ex) {
							addErrorMessage(
									"Garrevex mottok et uventet svar fra Creno"
											+ "\r\n\r\nØnsker du og fortsette med resten av innsendngene?",
									ex);
							continue;
						}
						break;
					}
				} catch (CustomerNotFoundException ex) {
					// Building the case file fails when the customer is missing, so the task shows
					// the error and stops without entering the upload loop.
					setStop(handleCustomerNotFoundException(ex));
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}
		};
	}

	/**
	 * Only an IOException is retried; a CrenoException or any other exception is reported through
	 * addErrorMessage and ends the loop, leaving the note unsent.
	 */
	private static ProgressRunnable getCaseNoteFile(final ZProgressDialog dialog,
			final CrenoCase crenoCase, final CrenoCaseNote note,
			final CrenoCaseReport report) {
		return new ProgressRunnable(dialog) {

			@Override
			public void run() {
				setProgressText("Sender melding til sak "
						+ crenoCase.getCaseId() + "...");
				// Built outside the try, so an exception from the translator escapes run() rather
				// than being shown as an error message.
				File noteFile = XMLTranslator.instance.getNewNoteCaseFile(
						crenoCase, note);
				while (!isStop()) {
					try {
						UploadReply reply = sendCrenoFile(noteFile);
						note.addCrenoFileUid(reply.getFileLink());
						note.setSent(true);
						if(report != null){
							report.addMessage(crenoCase,"Notat sent til creno");
						}

					} catch (IOException ex) {
						addErrorMessage(
								"Kunne ikke koble til creno server for å sende saksdata\r\n"
										+ "Vil du prøve igjen?", ex);
						continue;
					} catch (CrenoException ex) {
						addErrorMessage(
								"Garrevex mottok et uventet svar fra Creno"
										+ "\r\n\r\nØnsker du og fortsette med resten av innsendngene?",
								ex);
					} catch (Exception ex) {
						addErrorMessage(
								"Garrevex mottok et uventet svar fra Creno"
										+ "\r\n\r\nØnsker du og fortsette med resten av innsendngene?",
								ex);
					}
					break;
				}
			}
		};
	}

	/**
	 * Follows the same retry rules as getCaseNoteFile: only connection failures loop, and other
	 * failures leave the payment unsent.
	 */
	private static ProgressRunnable getCasePaymentFile(final ZProgressDialog dialog,
			final CrenoCase crenoCase, final CrenoCasePayment transaction,
			final CrenoCaseReport report) {
		return new ProgressRunnable(dialog) {

			@Override
			public void run() {
				setProgressText("Sender betalingsfil mot faktura "
						+ transaction.getInvoiceId() + "...");
				File transFile = XMLTranslator.instance.getNewPaymentCaseFile(
						crenoCase, transaction);
				while (!isStop()) {
					try {
						UploadReply reply = sendCrenoFile(transFile);
						transaction.addCrenoFileUid(reply.getFileLink());
						transaction.setSent(true);
						if(report != null){
							report.addMessage(crenoCase, "Betalingsfil sent til creno");
						}
					} catch (IOException ex) {
						addErrorMessage(
								"Kunne ikke koble til creno server for å sende saksdata\r\n"
										+ "Vil du prøve igjen?", ex);
						continue;
					} catch (CrenoException ex) {
						addErrorMessage(
								"Garrevex mottok et uventet svar fra Creno"
										+ "\r\n\r\nØnsker du og fortsette resten av innsendngene?",
								ex);
					} catch (Exception ex) {
						addErrorMessage(
								"Garrevex mottok et uventet svar fra Creno"
										+ "\r\n\r\nØnsker du og fortsette resten av innsendngene?",
								ex);
					}
					break;
				}
			}
		};
	}

	private static String getFileDropUrl() {
		String url = ResourceManager.getString("creno.filedelivery.mainurl");
		return url;
	}

	private static String getUpdateUrl() {
		String url = ResourceManager.getString("creno.update.mainurl");
		// Prints the update server address to stderr each time it is looked up.
		System.err.println("bruker crenoserver: " + url);
		return url;
	}

	/**
	 * In developer mode the user must confirm first; declining throws a CrenoException with no
	 * file, which the callers report as an unexpected reply.
	 */
	public static UploadReply sendCrenoFile(File crenoFile) throws Exception,
			CrenoException {
		if (Workbench.isDeveloperMode()) {
			if (!MessageBox
					.showQuestionMessageBox(
							"Developer mode",
							"OBS du er i developer mode, ønsker du og oppdatere data fra creno? (dette kan ødlegge grunnlaget dersom det er en reell klient")) {
				throw new CrenoException("Du er i devmode, stopper oppdatering", null);
			}
		}

		try {
			ClientMessage message = new ClientMessage();
			StringWriter stringWriter = new StringWriter();
			message.setLicense(SystemProperties.getLicenseDescriptor());
			stringWriter.write(CrenoUtil.marshalFile(crenoFile, true));
			message.setCrenoFile(stringWriter.getBuffer().toString());
			// The request body is the ClientMessage as XML, and the firm's Creno password is sent
			// under PASSWORD_PARAM_KEY.
			String replySource = ServletCommunicator
					.sendGZIPSerializable(getFileDropUrl(),
							clientMessageToXML(message), new Pair<String, Object>(
									PASSWORD_PARAM_KEY, Workbench.getFirma()
											.getCrenopassord())).toString();

			if (replySource == null) {
				throw new CrenoException(
						"Noe gikk galt under innsending! Har du fylt ut brukernavn og passord?",
						null);
			}
			UploadReply reply = (UploadReply) new CleanXMLBeanMapper()
					.createObject(replySource, UploadReply.class);
			// The sent XML, not the reply, is stored before the codes are checked, so the
			// CrenoExceptions below can carry the stored file.
			CrenoXMLFile xmlSource = CrenoStorage.instance
					.saveCrenoFileXML(stringWriter.getBuffer().toString());
			reply.setFileLink(xmlSource);
			// A completion code other than 1 means the exchange itself failed; the server text is
			// appended to the message.
			if (reply.getCompletionCode() != 1) {
				throw new CrenoException(
						"En feil oppstod i Kommunikasjonen.\r\n\r\n Dersom problemet vedvarer kontakt forhandler.: "	+ reply.getServerReply(), xmlSource);
			} else {
				// All non-digits are stripped before parsing: "OK 100" gives 100 and is accepted,
				// while "E205 feil" gives 205 and is rejected. Separate digit groups are joined,
				// so "100 av 12" gives 10012. A reply with no digits makes parseInt throw a
				// NumberFormatException.
				int acceptanceCode = Integer.parseInt(reply.getServerReply()
						.replaceAll("[^0-9]", ""));
				if (acceptanceCode != 100) {
					throw new CrenoException(
							"Mottok feilmelding fra Creno server under innsending av fil: "
									+ reply.getServerReply(), xmlSource);
				}
			}
			return reply;
		} catch (JAXBException jaxb) {
			System.err.println("DETTE SKAL ALDRI SKJE!");
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					"Kritisk FEIL!", "Kritisk feil!", jaxb).showDialog();
		} catch (ClassNotFoundException cnfe) {
			System.err.println("DETTE SKAL ALDRI SKJE!");
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(),
					"Kritisk FEIL!", "Kritisk feil!", cnfe).showDialog();
		}
		return null;
	}

	private static String clientMessageToXML(ClientMessage message) {
		return new CleanXMLBeanMapper().writeXML(message);
	}

	/**
	 * Posts an empty body with the password to the update URL and parses the reply as a
	 * DownloadReply. An error text in the reply is turned into an IOException, and a
	 * ClassNotFoundException gives null.
	 */
	public static DownloadReply getCrenoFile() throws IOException {
		try {
			ClientMessage message = new ClientMessage();
			StringWriter stringWriter = new StringWriter();
			message.setLicense(SystemProperties.getLicenseDescriptor());
			message.setCrenoFile(stringWriter.getBuffer().toString());
			String replySource = ServletCommunicator
					.sendGZIPSerializable(getUpdateUrl(), "",
							new Pair<String, Object>(PASSWORD_PARAM_KEY,
									Workbench.getFirma().getCrenopassord()))
					.toString();
			DownloadReply reply = (DownloadReply) new CleanXMLBeanMapper()
					.createObject(replySource, DownloadReply.class);
			if (reply.getError() != null) {
				throw new IOException(reply.getError());
			}
			return reply;
		} catch (ClassNotFoundException cnfe) {
			System.err.println("DETTE SKAL ALDRI SKJE!");
			cnfe.printStackTrace();
		}
		return null;
	}

}
