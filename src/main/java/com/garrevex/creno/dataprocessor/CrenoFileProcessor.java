/*
 * Applies a file received from Creno to the locally stored cases. processCrenoFile accepts exactly
 * one creditor, whose ID must match the stored user id. For each case in the file it resolves the
 * local CrenoCase through CaseCache.ACTIVE_CASE_CACHE, linking a cached case first when new-case
 * messages arrive. It then dispatches by file type: messages go to the merge, completion and
 * debt-recovery handlers, case files to notes, and remittance files to remittances. The handlers
 * mutate the case, add events and write report lines, and saveAndUpdateBuffer persists the result
 * and refreshes the cache entry.
 */
package com.garrevex.creno.dataprocessor;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.Pair;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.data.CaseStatus;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.data.CrenoCaseEvent;
import com.garrevex.creno.data.CrenoCaseInvoice;
import com.garrevex.creno.data.CrenoCaseNote;
import com.garrevex.creno.data.CrenoCasePayment;
import com.garrevex.creno.data.CrenoCaseRemittance;
import com.garrevex.creno.data.CrenoXMLFile;
import com.garrevex.creno.data.cache.CaseCache;
import com.garrevex.creno.data.report.CrenoCaseReport;
import com.garrevex.creno.exceptions.InvalidCreditorException;
import com.garrevex.creno.exceptions.MultipleCreditorException;
import com.garrevex.creno.options.CrenoOptionsController;
import com.garrevex.creno.storage.CrenoStorage;
import com.garrevex.creno.utils.CrenoAccountingUtil;
import com.garrevex.creno.xml.CrenoEntityFactory;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.MessageBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import no.creno.ns.File;
import no.creno.ns.File.Creditor.Cases.Case.Messages.Message;
import no.creno.ns.File.Creditor.Cases.Case.Notes.Note;
import no.creno.ns.File.Creditor.Cases.Case.Remittance;
import no.creno.ns.MessageCode;

public class CrenoFileProcessor {

	/**
	 * Private constructor; every other member is static, so the class is only used through its
	 * static methods.
	 */
	private CrenoFileProcessor() {

	}

	/**
	 * Persists the case and replaces its cache entry. The old entry is removed by case id, then a
	 * pair of the case and the value returned by saveCrenoCase is added. A null case is ignored,
	 * which lets the per-case finally block call this unconditionally.
	 */
	private static void saveAndUpdateBuffer(CrenoCase crenoCase) {
		if (crenoCase != null) {
			CaseCache.ACTIVE_CASE_CACHE.removeCase(crenoCase.getCaseId());
			CaseCache.ACTIVE_CASE_CACHE.addCase(new Pair<>(crenoCase,
					CrenoStorage.instance.saveCrenoCase(crenoCase)));
		}
	}

	/**
	 * Synchronized on the class, so two files cannot be applied through this method at the same
	 * time. Throws MultipleCreditorException for more than one creditor and
	 * InvalidCreditorException for a foreign creditor. Returns silently when the file has no
	 * creditor.
	 */
	public static synchronized void processCrenoFile(
			Pair<File, CrenoXMLFile> crenoReceivedFile, CrenoCaseReport report)
			throws MultipleCreditorException, InvalidCreditorException {

		/**
		 * Now we need to find the correct CrenoCase the parse object should be
		 * linked to. either we find it in the case or in the message, or we
		 * need to make a new
		 */
		CrenoCase garrevexCase = null;
		File crenoFile = crenoReceivedFile.getFirst();

		// Written before any validation, so even a rejected file leaves a trace in the report.
		report.addMessage((Integer) null, "Mottok fil fra creno");

		/*
		 * This should never happen..
		 */
		CrenoXMLFile crenoXMLFile = crenoReceivedFile.getSecond();

		if (crenoFile.getCreditor().size() > 1) {
			throw new MultipleCreditorException(crenoFile.getCreditor().size(),
					crenoXMLFile);
		}
		/*
		 * No creditor for this message
		 */
		if (crenoFile.getCreditor().size() != 1) {
			// Reached only with zero creditors, since more than one was already rejected above.
			return;
		}

		File.Creditor creditor = crenoFile.getCreditor().get(0);

		if (creditor.getID() != CrenoStorage.instance.getUserId()) {
			// The report line is added before throwing, so the report explains the rejection even
			// though no case is touched.
			report.addMessage(
					(Integer) null,
					"Creno oppdateringen inneholder data for et annet selskap. "
							+ "Dette kan skyldes feil i Creno sitt oppsett mot din bruker");
			throw new InvalidCreditorException(creditor.getID(), crenoXMLFile);
		}
		// garrevexCase is declared outside this loop, and each path below either assigns it or
		// leaves the iteration with continue.
		for (File.Creditor.Cases.Case crenoCase : creditor.getCases()
				.getCase()) {
			// The finally block below saves and re-caches the case both on continue and when a
			// handler throws.
			try {
				int caseId = crenoCase.getID();

				try {
					// A NotFoundException here means no local case carries this Creno case id yet.
					Pair<CrenoCase, rep_nodeObject> caseReference = CaseCache.ACTIVE_CASE_CACHE
							.getCase(caseId);

					garrevexCase = caseReference.getFirst();

					/*
					 * This should only happen if we have not saved the case for
					 * some reason
					 */
				} catch (NotFoundException ex) {
					/*
					 * Mottat melding om at en sak er opprettet. kan være flere
					 * samtidig
					 */
					if (crenoFile.getType().equals(CrenoConstants.MESSAGE)
							&& crenoCase.getMessages() != null
							&& crenoCase.getMessages().getMessage() != null) {
						/*
						 * This case is probally created. Find the message
						 */
						List<Message> newCaseMessages = new ArrayList<>();

						// Only NEW_CASE messages are collected; handleNewCaseMessage uses them to
						// link a cached case to this Creno case id.
						for (Message event : crenoCase.getMessages()
								.getMessage()) {
							if (event.getCode().equals(
									CrenoConstants.NEW_CASE)) {
								newCaseMessages.add(event);
							}
						}

						if (newCaseMessages.size() > 0) {
							Pair<CrenoCase, rep_nodeObject> caseReference = handleNewCaseMessage(
									newCaseMessages, caseId, report);

							// Null means the invoice or a receipt reference could not be matched,
							// so this case is reported and skipped.
							if (caseReference == null) {
								report.addMessage(
										caseId,
										"Noe gikk alvorlig galt med oppdatering til saken '"
												+ caseId
												+ "'. Håndter denne manuelt i "
												+ "www.c-port.no"
												+ "");
								continue;
							}
							garrevexCase = caseReference.getFirst();

							// Saved right away so the cache lookup below finds the case under its
							// newly assigned Creno id.
							saveAndUpdateBuffer(garrevexCase);
						}

					}

					/*
					 * There still was no creno case, and no case was created this
					 * update
					 */
					try {
						// Second lookup covers both outcomes: a case linked just above, or still
						// none, in which case the update is reported and skipped.
						Pair<CrenoCase, rep_nodeObject> caseReference = CaseCache.ACTIVE_CASE_CACHE
								.getCase(caseId);
						garrevexCase = caseReference.getFirst();
					} catch (NotFoundException ex2) {
						report.addMessage(
								caseId,
								"Mottok oppdatering mot sak som ikke er registrert i systemet. Håndter saken '"
										+ caseId
										+ "' manuelt i "
										+ "www.c-port.no"
										+ "");
						continue;
					}
				}

				// Messages are handled in file order. Codes other than the four listed fall
				// through without effect.
				if (crenoFile.getType().equals(CrenoConstants.MESSAGE)) {
					if (crenoCase.getMessages() == null
							|| crenoCase.getMessages().getMessage() == null) {
						continue;
					}
					for (Message event : crenoCase.getMessages().getMessage()) {
						if (event.getCode().equals(CrenoConstants.MERGED)) {
							handleMerge(event.getReference(), garrevexCase,
									crenoReceivedFile, report);
						} else if (event.getCode().equals(
								CrenoConstants.PAYED_COMPLETED)) {
							handleCompletion(crenoReceivedFile,
									event.getReference(), true, garrevexCase,
									report);
						} else if (event.getCode().equals(
								CrenoConstants.NOT_PAYED_COMPLETED)) {
							handleCompletion(crenoReceivedFile,
									event.getReference(), false, garrevexCase,
									report);
						} else if (event.getCode().equals(
								CrenoConstants.DEBT_RECOVERY)) {
							handleJuducialDebtRecovery(crenoReceivedFile,
									garrevexCase, report);
						}
					}
				} else if (crenoFile.getType().equals(CrenoConstants.CASE)) {
					// A case-type file carries notes; each note becomes a CrenoCaseNote on the
					// resolved case.
					if (garrevexCase == null) {
						report.addMessage(
								caseId,
								"Mottok oppdatering mot sak som ikke er registrert i systemet. Håndter saken '"
										+ caseId
										+ "' manuelt i "
										+ "www.c-port.no"
										+ "");
						continue;
					}
					if (crenoCase.getNotes() == null
							|| crenoCase.getNotes().getNote() == null) {
						continue;
					}
					for (Note note : crenoCase.getNotes().getNote()) {
						handleNewNote(note, crenoXMLFile, garrevexCase, report);
					}

				} else if (crenoFile.getType().equals(
						CrenoConstants.REMITTANCE)) {
					// Each remit entry is converted and attached to the case by
					// handleNewRemittance.
					if (garrevexCase != null) {
						for (Remittance.Remit remit : crenoCase
								.getRemittance().getRemit()) {

							handleNewRemittance(remit, crenoReceivedFile,
									garrevexCase, report);
						}
					} else {
						report.addMessage(
								caseId,
								"Mottok oppdatering mot sak som ikke er registrert i systemet. Håndter saken '"
										+ caseId
										+ "' manuelt i "
										+ "www.c-port.no"
										+ "");

						continue;
					}
				}
			} finally {
				/*
				 * We update the buffer and save even on errors
				 */
				saveAndUpdateBuffer(garrevexCase);
			}
		}
	}

	/**
	 * Handles a merge message. invoiceIdMerged is the message reference and mergedInto is the case
	 * the message was filed under. The source case is found by invoice. Its matching invoice is
	 * moved into mergedInto, its ledger post is tagged, and both cases get the same event and
	 * MERGED status. The source case is saved here; mergedInto is saved by the caller's finally
	 * block.
	 */
	private static void handleMerge(String invoiceIdMerged,
			CrenoCase mergedInto,
			Pair<File, CrenoXMLFile> crenoFile, CrenoCaseReport report) {

		// Logged before the lookup, so a failed merge still shows on the target case.
		report.addMessage(mergedInto, "Saken ble slått sammen med faktura '"
				+ invoiceIdMerged + "'");

		CrenoCase mergedFrom;

		try {
			mergedFrom = CaseCache.ACTIVE_CASE_CACHE.getCaseFromInvoice(
					invoiceIdMerged, false).getFirst();

		} catch (NotFoundException ex) {
			// On lookup failure the user sees an error dialog and the method returns; mergedInto
			// is left unchanged apart from the report lines.
			MessageBox
					.createErrorMessageBox(
							Workbench.getMainFrame(),
							"Alvorlig feil!",
							"Fant ikke Sak for sammenslåing. Benytt crenos web (www.c-port.no) for å "
									+ "håndtere saken").showDialog();
			report.addMessage(
					mergedInto,
					"Sak forsøkt slått sammen med en ukjent faktura. Håndter sak og faktura manuelt i www.c-port.no");

			ex.printStackTrace();
			return;
		}

		// Console trace of the source case id.
		System.out.println("adder til " + mergedFrom.getCaseId());
		report.addMessage(
				mergedFrom,
				"Faktura '" + invoiceIdMerged
						+ "' ble slått sammen med sak '"
						+ mergedInto.getCaseId() + "'");

		/*
		 * Event på den gamle saken
		 */
		CrenoCaseEvent event = new CrenoCaseEvent();

		// This single event instance is later added to both the source and the target case.
		event.setShortDescription("Sakssammenslåing");
		event.setExternalEvent(true);
		event.setSent(true);
		// The event uses the file's creation time rather than the processing time.
		event.setTimestamp(crenoFile.getFirst().getCreated()
				.toGregorianCalendar().getTime());
		event.setDescription("Faktura '" + invoiceIdMerged + "' fra sak '"
				+ mergedFrom.getCaseId() + " ble slått sammen med sak '"
				+ mergedInto.getCaseId() + "'");

		/*
		 * Old case ID
		 */
		mergedInto.setOldCaseId(mergedFrom.getCaseId());

		/*
		 * Flytt den sammenslåtte fakturaen fra gammel sak inn i ny sak
		 */
		for (CrenoCaseInvoice invoice : mergedFrom.getInvoice()) {
			// Only the merged invoice is moved; other invoices stay on the source case.
			if (!invoice.getInvoiceId().equals(invoiceIdMerged)) {
				continue;
			}
			mergedInto.addInvoice(invoice);

			/*
			 * Tagg reskontroposten for fakturaen som creno-reskontro post
			 */
			jData sql = new jData();

			try {
				// Looks up the ledger post by matching invoice id, cross reference and CMS
				// reference. For example, invoice 1001 with cross reference K7 and CMS reference
				// U9 matches REFERANSENR '1001', motpostnr 'K7' and inkassoref 'U9'.
				StringBuffer query = new StringBuffer(150);

				query.append("SELECT RESKONTROPOSTERID FROM reskontroposter WHERE REFERANSENR = '");
				query.append(invoice.getInvoiceId());
				query.append("' and motpostnr = '");
				query.append(mergedFrom.getGarrevexCrossReference());
				query.append("' and inkassoref = '");
				query.append(mergedFrom.getGarrevexCMSReference());
				query.append("'");
				sql.query(query.toString());

				// Only the first matching row is used.
				if (sql.gotoFirst()) {
					DBService<reskontroposterObject> db = new DBService<reskontroposterObject>(
							reskontroposterObject.class);
					// Loads the full reskontroposter model by id before tagging it as a Creno post
					// belonging to mergedInto.
					db.hente(ModelObject.DATA_EQUAL,
							sql.getPropertyString("RESKONTROPOSTERID"));
					CrenoAccountingUtil.markPostAsCrenoPost(mergedInto,
							db.getModel());
				} else {
					report.addMessage(
							mergedInto,
							"Kunne ikke finne reskontro poster for faktura '"
									+ invoiceIdMerged
									+ "'. Innbetalinger vil muligens ikke bli detektert. Håndter sak fra "
									+ "www.c-port.no");
				}
			} finally {
				// Closed in finally so the query handle is released even if the query throws.
				sql.close();
			}
			/*
			 * Vi sletter fakturaen fra gammel sak
			 */
			mergedFrom.getInvoice().remove(invoice);
			// The loop exits right after removing, so iteration does not continue over the
			// modified invoice collection.
			break;
		}

		/*
		 * Legg til en event på gamle sak som sier at den ble slått sammen
		 */
		mergedFrom.addCaseEvent(event);
		// The source case keeps its history but is marked MERGED.
		mergedFrom.setStatus(CaseStatus.MERGED);

		/*
		 * Save old case
		 */
		if (mergedFrom != null) {
			// The source case is re-cached with the CMS node looked up by its CMS reference,
			// rather than with the save result as in saveAndUpdateBuffer.
			CrenoStorage.instance.saveCrenoCase(mergedFrom);
			CaseCache.ACTIVE_CASE_CACHE.removeCase(mergedFrom.getCaseId());
			CaseCache.ACTIVE_CASE_CACHE.addCase(new Pair<CrenoCase, rep_nodeObject>(
					mergedFrom, CmsDbTools.getCmsNodeByUUID(mergedFrom
							.getGarrevexCMSReference())));
		}

		/*
		 * Vi legger til en event på nye sak som sier at den er slått sammen med
		 * gammel sak
		 */
		mergedInto.addCaseEvent(event);

		/*
		 * Vi setter tidspunktet for siste oppdatering på saken
		 */
		mergedInto.setLastUpdate(new Date());
		// The target case is also marked MERGED.
		mergedInto.setStatus(CaseStatus.MERGED);
	}

	/**
	 * Handles a completion message. The report line is written only when the case is not already
	 * in a finished state, so repeated completions do not repeat in the report. The event and
	 * status are always applied. For example, PAYED_COMPLETED passes payed=true, which yields
	 * FINISHED_PAYMENT_RECEIVED.
	 */
	private static void handleCompletion(
			Pair<File, CrenoXMLFile> crenoFile, String invoiceId,
			boolean payed, CrenoCase crenoCase, CrenoCaseReport report) {

		if (crenoCase.getStatus() != CaseStatus.FINISHED_PAYMENT_RECEIVED
				&& crenoCase.getStatus() != CaseStatus.FINISHED_PAYMENT_NOT_RECEIVED) {
			report.addMessage(crenoCase, "Faktura '"
					+ invoiceId
					+ "' er fullført, betaling er "
					+ (payed ? "mottatt"
							: "ikke mottatt"));
		}

		CrenoCaseEvent event = new CrenoCaseEvent();

		event.setExternalEvent(true);
		event.setSent(true);
		event.setTimestamp(crenoFile.getFirst().getCreated()
				.toGregorianCalendar().getTime());
		event.setShortDescription("Faktura Avsluttet");
		event.setDescription(
		"Faktura '"
				+ invoiceId
				+ "' er fullført av Creno, betaling er "
				+ (payed ? "mottatt"
						: "ikke mottatt"));

		crenoCase.addCaseEvent(event);
		if (payed) {
			crenoCase.setStatus(CaseStatus.FINISHED_PAYMENT_RECEIVED);
		} else {
			crenoCase.setStatus(CaseStatus.FINISHED_PAYMENT_NOT_RECEIVED);
		}
		crenoCase.setLastUpdate(new Date());
	}

	/**
	 * Records the move to debt collection. It adds an event stamped with the file's creation time,
	 * sets PAYMENT_DEMAND and writes a report line.
	 */
	private static void handleJuducialDebtRecovery(
			Pair<File, CrenoXMLFile> crenoFile,
			CrenoCase crenoCase, CrenoCaseReport report) {
		CrenoCaseEvent event = new CrenoCaseEvent();

		event.setShortDescription("Til inkasso");
		event.setDescription("Saken er sendt til til inkasso");
		event.setExternalEvent(true);
		event.setSent(true);
		event.setTimestamp(crenoFile.getFirst().getCreated()
				.toGregorianCalendar().getTime());
		crenoCase.addCaseEvent(event);
		crenoCase
				.setStatus(CaseStatus.PAYMENT_DEMAND);
		crenoCase.setLastUpdate(new Date());

		report.addMessage(crenoCase, "Saken er flyttet til inkasso");
	}

	/**
	 * Scans the messages for code M. Each M reference is looked up as an invoice in the cache. The
	 * first hit whose case id is 0, meaning not yet linked, gets the Creno caseId and ACCEPTED
	 * status, and the loop stops. Hits on already linked cases are skipped; if every hit is
	 * already linked, the last looked-up pair is used. An unknown invoice returns null at once.
	 * Receipts for all messages are then applied to the chosen case.
	 */
	private static Pair<CrenoCase, rep_nodeObject> handleNewCaseMessage(
			List<Message> messages, int caseId, CrenoCaseReport report) {
		/*
		 * Mottatt melding om opprettet sak. (Invoices received)
		 */
		Pair<CrenoCase, rep_nodeObject> crenoCase = null;

		for (Message message : messages) {
			if (!message.getCode().equals(MessageCode.M)) {
				continue;
			}
			try {
				System.out.println("faktura nummer: " + message.getReference());
				crenoCase = CaseCache.ACTIVE_CASE_CACHE
						.getCaseFromInvoice(message.getReference(), false);

				// Case id 0 marks a case that Creno has not acknowledged yet.
				if (crenoCase.getFirst().getCaseId() == 0) {
					crenoCase.getFirst().setCaseId(caseId);
					crenoCase.getFirst().setStatus(
							CaseStatus.ACCEPTED);
					crenoCase.getFirst().setLastUpdate(new Date());
					report.addMessage(caseId, "Sak er opprettet og godkjent i Creno");
					CrenoCaseEvent event = new CrenoCaseEvent();
					event.setShortDescription("Sakskvittering mottat");
					event.setExternalEvent(true);
					event.setSent(true);
					event.setTimestamp(new Date());
					event.setDescription("Sak er registrert i Crenos systemer");
				} else {
					/*
					 * Saken er allerede registrerte
					 */
					continue;
				}
			} catch (NotFoundException ex) {
				report.addMessage(
						caseId,
						"Du har mottatt kvittering for en faktura eller "
								+ "innbetaling som ikke eksisterer i garrevex. Håndter denne "
								+ "saken i crenos web system: \"www.c-port.no\"");
				return null;
			}
			// Only one case is linked per call; the remaining messages are used just for receipts.
			break;
		}
		// A NotFoundException from receipt matching makes the whole call return null, though the
		// case fields set above stay changed in memory.
		try {
			addReceiptForInvoice(crenoCase.getFirst(),
					messages, report);
		} catch (NotFoundException ex) {
			report.addMessage(
					caseId,
					"Du har mottatt opprettelsesmelding for en sak elleker faktura som ikke eksisterer i Garrevex."
							+ " Håndter denne saken i crenos web system: \"www.c-port.no\"");
			return null;
		}
		return crenoCase;
	}

	/**
	 * Converts a Creno note into a CrenoCaseNote. The timestamp is the processing time, not a time
	 * taken from the note, and the note records the uid of the XML file it came from.
	 */
	private static void handleNewNote(Note note,
			CrenoXMLFile crenoXMLFile, CrenoCase crenoCase,
			CrenoCaseReport report) {
		CrenoCaseNote msg = new CrenoCaseNote();

		msg.setNote(note.getText());
		msg.setAuthor(note.getAuthor());
		msg.setTimestamp(new Date());
		msg.setType(12);
		msg.addCrenoFileUid(crenoXMLFile);
		crenoCase.addNotes(msg);

		report.addMessage(crenoCase, "Ny melding: " + note.getText());

		crenoCase.setLastUpdate(new Date());
	}

	/**
	 * Builds the remittance entity through CrenoEntityFactory from the remit and the XML file. The
	 * report label follows the type: CAPITAL_REMITTANCE gives hovedstol, INTEREST_REMITTANCE gives
	 * renter, and any other type gives rettslige gebyrer.
	 */
	private static void handleNewRemittance(Remittance.Remit remit,
			Pair<File, CrenoXMLFile> crenoReceivedFile,
			CrenoCase crenoCase, CrenoCaseReport report) {
		CrenoCaseRemittance crenoRemit = CrenoEntityFactory.instance.getCrenoCaseRemittance(remit, crenoReceivedFile.getSecond());

		report.addMessage(crenoCase, "Mottok remitterings fil på "
				+ crenoRemit.getAmount()
				+ " mot "
				+ (crenoRemit.getType().equals(
						CrenoConstants.CAPITAL_REMITTANCE) ? "hovedstol"
						: crenoRemit
								.getType()
								.equals(CrenoConstants.INTEREST_REMITTANCE) ? "renter"
								: "rettslige gebyrer"));

		crenoCase.setLastUpdate(new Date());

		/*
		 * Automatic posting of the remittance; so far it is only logged
		 */
		if (CrenoOptionsController.isUseAutoPost()) {
			// Each type has its own configured account; an empty account setting suppresses the
			// output for that type.
			if (crenoRemit.getType().equals(
					CrenoConstants.CAPITAL_REMITTANCE)) {
				String capitalRemittanceAccount = CrenoOptionsController
						.getCapitalRemittanceAccount();
				if (!capitalRemittanceAccount.isEmpty()) {
					System.out
							.println("her skal vi føre betaling til hovedstol mot (kredit)kundeid fra konto(debet)(settes opp)");
				}
			} else if (crenoRemit.getType().equals(
					CrenoConstants.INTEREST_REMITTANCE)) {
				String interestRemittanceAccount = CrenoOptionsController
						.getInterestRemittanceAccount();
				if (!interestRemittanceAccount.isEmpty()) {
					System.out
							.println("her skal vi føre betaling til renter mot kundeid egen rentekonto(settes opp)");
				}
			} else {
				String judicialRemittanceAccount = CrenoOptionsController
						.getJudicialRemittanceAccount();
				if (!judicialRemittanceAccount.isEmpty()) {
					System.out
							.println("her skal vi føre betaling til rettslige gebyrer mot kunde og egen rettslig konto(setets opp) ");
				}
			}
		}

		// The remittance is attached whether or not auto-posting is enabled.
		crenoCase.addRemittance(crenoRemit);
	}

	/**
	 * Marks receipts for each message reference. Invoices are checked before payments, and the
	 * labelled continue moves to the next message after the first match. The event's description
	 * collects one line per match and is trimmed of its final newline. For example, references A
	 * (an invoice) and B (a payment) give two lines, Faktura A and Innbetaling B.
	 */
	private static void addReceiptForInvoice(CrenoCase crenoCase, List<Message> transactions, CrenoCaseReport report) throws NotFoundException {
		CrenoCaseEvent event = new CrenoCaseEvent();

		event.setShortDescription("Kvittering på faktura/betaling mottatt");
		event.setExternalEvent(true);
		event.setSent(true);
		event.setTimestamp(new Date());

		StringBuffer messageBuffer = new StringBuffer();

		nextTransaction:
		for (Message transaction : transactions) {

			for(CrenoCaseInvoice invoice: crenoCase.getInvoice()){
				
				if(invoice.getInvoiceId().equals(transaction.getReference())){
					invoice.setReceiptReceived(true);
					report.addMessage(crenoCase, "Mottok kvittering på faktura: '"
							+ transaction.getReference()
							+ "'");
					
					messageBuffer.append("Faktura " + transaction.getReference() + " er registrert i creno\n");
					continue nextTransaction;
				}
			}
			
			for(CrenoCasePayment payment: crenoCase.getPayment()){
				if(payment.getPaymentId().equals(transaction.getReference())){
					payment.setReceiptReceived(true);
					report.addMessage(crenoCase, "Mottok kvittering på innbetaling: '"
							+ transaction.getReference()
							+ "'");
					
					messageBuffer.append("Innbetaling " + transaction.getReference() + " er registrert i creno\n");
					continue nextTransaction;
				}
			}
			/*
			 * Faktura/Betaling er ukjent
			 */
			event.setDescription(messageBuffer.toString().trim());
			// On an unknown reference, the event with the lines gathered so far is still added
			// before throwing, so receipts already marked stay recorded.
			crenoCase.addCaseEvent(event);
			crenoCase.setLastUpdate(new Date());
			
			throw new NotFoundException("invoice/paymentId", "CrenoCaseInvoice");
		}

		// Reached only when every reference matched an invoice or a payment.
		event.setDescription(messageBuffer.toString().trim());
		crenoCase.addCaseEvent(event);
		crenoCase.setLastUpdate(new Date());
	}
}
