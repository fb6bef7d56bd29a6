/*
 * Builds the Lindorff debt-collection start page: a progress panel whose content, when
 * initialized, runs one progress task and then shows active and archived cases in two tabs inside
 * an overlay. The task loads active and closed cases from the database and processes incoming
 * Lindorff messages (receipts, payments and closures). It then links or reports untagged payments
 * and moves finished cases to the closed list. The two case lists are shared by that task, by both
 * case views and by a popup action on the active table that sends a cancel-claim message and moves
 * the case. The task steps depend on each other: cases must be loaded before messages are matched
 * against them, and closures must be applied before the final sweep moves closed cases.
 */
package com.garrevex.olfi.modules.purre.lindorff.ui;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCase;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffCasePayment;
import com.garrevex.olfi.modules.purre.lindorff.model.LindorffPaymentTypes;
import com.garrevex.olfi.modules.purre.lindorff.options.LindorffOptionsPage;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageBuilder;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageParser;
import com.garrevex.olfi.modules.purre.lindorff.protocol.LindorffMessageWrapper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.LindorffMessageHelper;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CaseClosed;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CasePaymentReceived;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.CaseReceipt;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.incoming.INBData;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing.LindorffCaseBuilder;
import com.garrevex.olfi.modules.purre.lindorff.protocol.messages.outgoing.LindorffCaseMessageBuilder;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffCaseService;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffInvoiceService;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffLogService;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffMessageService;
import com.garrevex.olfi.modules.purre.lindorff.services.LindorffPaymentService;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPopupMenu;
import javax.swing.JTable;

/**
 * Exposes the overlay and tabbed pane through getters; the overlay only gets the tabbed pane as
 * its content when the progress panel builds its content.
 */
public class LindorffStartPage extends ZPanel {

	/**
	 * Created together with the panel but empty until initializeContent sets the tabbed pane as
	 * its content pane; it is also the component initializeContent returns.
	 */
	private final OverlayPanel overlay = new OverlayPanel();
	/**
	 * The two tabs, active cases first and archived cases second, are added at the end of
	 * initializeContent.
	 */
	private final TabbedPane tabbedPane = new TabbedPane("LindorffStartPage");

	public LindorffStartPage() {

		// The anonymous ProgressPanel builds its content in initializeContent, and everything
		// computed there, the case lists included, lives in that call and is captured by the inner
		// classes.
		add(new ProgressPanel() {

			@Override
			public Component initializeContent() {
				/**
				 * Finner brukernavn og passord her og nå
				 */
				final String lindorffUser = LindorffOptionsPage
						.getLindorffUsername();
				final String lindorffPassword = LindorffOptionsPage
						.getLindorffPassword();
				final String lindorffCustomerId = LindorffOptionsPage
						.getLindorffCustomerId();

				// These two lists are shared. The task fills them,
				// moveClosedCasesToClosedCasesList moves entries from one to the other, and the
				// case views and the cancel action work on these same list objects.
				final List<LindorffCase> activeCases = new ArrayList<LindorffCase>();
				final List<LindorffCase> closedCases = new ArrayList<LindorffCase>();

				ZProgressDialog createProgressBar = MessageBox
						.createProgressBar("Kommuniserer med Lindorff");
				// The single task runs its steps in a fixed order. findPayments looks only at
				// activeCases, so a case closed by a message in this same run still counts as
				// active for payment matching until the final move.
				createProgressBar.addTask(new ProgressRunnable(
						new ProgressWorker[] { createProgressBar }) {
					@Override
					public void run() {
						setProgressText("Henter data fra databasen");
						List<LindorffCase> active = LindorffCaseService
								.getActiveCases();
						List<LindorffCase> closed = LindorffCaseService
								.getClosedCases();

						// The results are copied into the captured final lists instead of being
						// assigned, because the anonymous class can change the lists' contents but
						// cannot rebind the variables.
						activeCases.addAll(active);
						closedCases.addAll(closed);

						/**
						 * Leser inn meldinger fra Lindorff
						 */
						setProgressText("Henter meldinger fra Lindorff");
						handleIncomingMessages(lindorffUser, lindorffPassword);

						/**
						 * Finner direkteinnbetalinger
						 */
						setProgressText("Leter etter nye direkteinnbetalinger");
						findPayments(lindorffUser, lindorffPassword,
								lindorffCustomerId);

						/**
						 * Flytter saker som er avsluttet
						 */
						moveClosedCasesToClosedCasesList();
					}

					/**
					 * Legger direkteinnbetalinger som ligger manuelt på fordringer til Lindorff
					 * 
					 * @param username
					 * @param password
					 * @param lindorffCustomerId
					 */
					private void findPayments(String username,
							String password, String lindorffCustomerId) {
						setProgressText("Leter etter innbetalinger");

						// Only active cases are searched for unlinked ledger posts; a null or
						// empty map means there is nothing to link or report.
						Map<LindorffCase, List<reskontroposterObject>> untaggedPaymentsForCases = LindorffPaymentService
								.getUntaggedPaymentsForCases(activeCases);

						if (untaggedPaymentsForCases != null
								&& !untaggedPaymentsForCases.isEmpty()) {
							for (LindorffCase lindorffCase : untaggedPaymentsForCases
									.keySet()) {
								setProgressText("Behandler innbetalinger mot "
										+ lindorffCase.getKundeid() + " - "
										+ lindorffCase.getCustomerName() + " ("
										+ lindorffCase.getInkasso_ref() + ")");
								List<reskontroposterObject> posts = untaggedPaymentsForCases
										.get(lindorffCase);
								for (reskontroposterObject reskontroposterObject : posts) {
									LindorffCasePayment paymentToLink = null;

									// Posts in the default currency use their amount, the others
									// their currency amount, and both are negated before
									// comparison. Example: a post of -1500.00 becomes 1500.00 and
									// can then match a Lindorff payment whose paid amount is
									// 1500.00.
									boolean defaultCurrency = LindorffInvoiceService
											.isPostDefaultCurrency(reskontroposterObject);
									BigDecimal amount = null;
									if (defaultCurrency) {
										amount = reskontroposterObject
												.getBelop().negate();
									} else {
										amount = reskontroposterObject
												.getValutabelop().negate();
									}

									// Takes the first payment that came from Lindorff, whose
									// ledger post id is still 0 and whose amount is the same.
									// compareTo ignores scale, so 1500.0 and 1500.00 count as
									// equal, which equals would not do.
									for (LindorffCasePayment p : lindorffCase
											.getPayments()) {
										/**
										 * Må være betaling fra Lindorff
										 */
										System.out.println("sjekker betaling: "
												+ p.getBelop_betalt());
										if (p.getType() != LindorffPaymentTypes.FROM_LINDORFF
												.getDbValue()) {
											continue;
										} else {
											System.out.println("er riktig type");
										}

										/**
										 * ReskontroPosterId må mangle
										 */
										if (p.getReskontroposterid() != 0) {
											continue;
										} else {
											System.out
													.println("haringen reksontropost");
										}

										/**
										 * Beløp er identisk
										 */
										if (p.getBelop_betalt().compareTo(
												amount) == 0) {
											/**
											 * Vi har en manuell linking her!
											 */
											System.out
													.println("beløp er identisk, linker");
											paymentToLink = p;
											break;
										}
									}

									/**
									 * Har vi en kandidat?
									 */
									if (paymentToLink != null) {
										setProgressText("Kobler betaling");
										paymentToLink
												.setReskontroposterid(reskontroposterObject
														.getReskontroposterid());
										LindorffPaymentService
												.savePayment(paymentToLink);
										LindorffPaymentService.tagReskoForCase(
												reskontroposterObject,
												lindorffCase);
									}
									/**
									 * Rapporter innbetaling til Lindorff
									 */
									else {
										// Without a matching Lindorff payment, the post is
										// reported to Lindorff as a direct payment.
										setProgressText("Generer betalingsmelding");
										StringBuilder messageBuffer = new StringBuilder();

										LindorffMessageBuilder
												.addPaymentMessage(
														messageBuffer,
														lindorffCase,
														reskontroposterObject,
														lindorffCustomerId);
										// The file name joins the customer id, the case's
										// collection id and the post's db key. Example: customer
										// 77, case 12 and key 345 give RD_77_12_345.txt, so
										// different posts of one case get different names.
										String messageId = "RD_"
												+ lindorffCustomerId
												+ "_"
												+ lindorffCase.getInkassoid()
												+ "_"
												+ reskontroposterObject
														.getDbkey() + ".txt";

										LindorffCaseBuilder
												.appendLineBreakIfNeeded(messageBuffer);
										LindorffMessageWrapper createMessageForDelivery = LindorffMessageBuilder
												.createMessageForDelivery(
														messageBuffer
																.toString(),
														messageId);

										setProgressText("Sender innbetaling til Lindorff");
										// After each failure the user decides whether to try
										// again; answering no ends the loop with sent still false.
										// If logging throws after a successful send, the flags are
										// already set, so the question is shown but the loop ends
										// either way and the payment is still recorded.
										boolean complete = false;
										boolean send = true;
										boolean sent = false;
										while (send) {
											try {
												LindorffMessageService
														.sendMessageToLindorff(
																username,
																password,
																createMessageForDelivery);
												complete = true;
												send = false;
												sent = true;
												LindorffLogService
														.logOutgoingMessage(
																createMessageForDelivery,
																lindorffCase
																		.getKundeid(),
																lindorffCase
																		.getInkassoid());
											} catch (Exception ex) {
												if (!QuestionDialogHelper.showQuestionMessageBox(
														"Feil under sending",
														"Det oppstod en feil under sending av innbetaling:\n\n"
																+ ex.toString()
																+ "\n\nØnsker du å prøve igjen?")) {
													send = false;
												}
											}
										}

										// complete and sent are always set together, so each
										// decides alone. The post is added to the case with the
										// internal type only after the send succeeded, and the
										// case totals are then recalculated.
										if (complete && sent) {
											LindorffPaymentService
													.addPaymentToLindorffCase(
															lindorffCase,
															reskontroposterObject,
															LindorffPaymentTypes.INTERAL_AFTER_CLAIM_SENT);
											LindorffCaseService
													.calculateAmountsForCase(lindorffCase);
										}

									}
								}

							}
						}
					}

					/**
					 * Looper igjennom alle saker og flytter de til avsluttede saker
					 */
					private void moveClosedCasesToClosedCasesList() {
						// The iterator's own remove lets cases leave activeCases while it is being
						// walked; calling remove on the list inside a for-each loop would throw
						// ConcurrentModificationException.
						Iterator<LindorffCase> activeIterator = activeCases
								.iterator();

						while (activeIterator.hasNext()) {
							LindorffCase lindorffCase = activeIterator.next();
							if (lindorffCase.getAvsluttet()) {
								activeIterator.remove();
								closedCases.add(lindorffCase);
							}
						}
					}

					/**
					 * Leser innkommende meldinger fra Lindorff Kvitterer for disse etter at de er
					 * lest inn
					 * 
					 * @param username
					 * @param password
					 */
					private void handleIncomingMessages(String username,
							String password) {
						// Starts as an empty list, so a failed pull shows the error box and then
						// meets the empty check below; the rest of the task still runs.
						List<LindorffMessageWrapper> pullMessagesFromLindorff = new ArrayList<LindorffMessageWrapper>();
						try {
							pullMessagesFromLindorff
									.addAll(LindorffMessageService
											.pullMessagesFromLindorff(username,
													password));
						} catch (Exception e) {
							MessageBox.createErrorMessageBox(
									"Kunne ikke hente meldinger",
									"Det oppstod en feil under henting av meldinger: "
											+ e.getMessage(), e).showDialog();
						}

						if (!pullMessagesFromLindorff.isEmpty()) {
							setProgressText(pullMessagesFromLindorff.size()
									+ " nye meldinger fra lindorff");

							// Error text from all messages is gathered and shown once at the end.
							// The set keeps each failing message id only once, even when several
							// records in one file fail.
							StringBuffer errors = new StringBuffer();
							Set<String> messageIdsWithError = new HashSet<String>();

							for (LindorffMessageWrapper msg : pullMessagesFromLindorff) {
								// handled stays true for every known prefix, even when some
								// records matched no case, so such a message is still acknowledged
								// and removed; only messages of an unknown type are not removed.
								boolean handled = true;
								/**
								 * Logger meldingen
								 */
								LindorffLogService.logIncomingMessage(msg);
								LindorffCase caseToHandleMessage = null;

								/**
								 * Finner meldingsId
								 */
								String messageId = msg.getMessageId();

								/**
								 * Håndterer kvitteringsmeldingen
								 */
								if (messageId.toUpperCase()
										.startsWith("RPT")
										|| messageId.toUpperCase().startsWith(
												"KVITT")) {
									System.out.println("fant kvitteringsmelding");
									setProgressText("Behandler kvitteringsmelding");
									String rawMessage = LindorffMessageHelper
											.getStringForMessage(msg
													.getRawMessage());
									List<CaseReceipt> parseCaseReceipt = LindorffMessageParser
											.parseCaseReceipt(rawMessage);
									for (CaseReceipt caseReceipt : parseCaseReceipt) {
										System.out.println("Fant kvittering for: "
												+ caseReceipt.getCaseId());
										// Each receipt is matched by our internal reference, first
										// among active and then among closed cases, so archived
										// cases are found too.
										caseToHandleMessage = findCaseByInternalRef(
												activeCases,
												caseReceipt.getCaseId());
										if (caseToHandleMessage == null) {
											caseToHandleMessage = findCaseByInternalRef(
													closedCases,
													caseReceipt.getCaseId());
										}

										if (caseToHandleMessage != null) {
											LindorffCaseService.handleRecipt(
													caseToHandleMessage,
													caseReceipt);
										} else {
											errors.append(
													"Fant ukjent kvitteringsmelding. Sak finnes ikke i Garrevex: MeldingsId: '")
													.append(messageId)
													.append("' Sak: Fremmedref: '")
													.append(caseReceipt
															.getForeginCaseId())
													.append("' Vår ref: '")
													.append(caseReceipt
															.getCaseId())
													.append("'\r\n");
											messageIdsWithError.add(messageId);

										}
									}

								}
								/**
								 * Innbetalinger
								 */
								else if (messageId.toUpperCase().startsWith(
										"INB")
										|| messageId.toUpperCase().startsWith(
												"AVSL")) {
									setProgressText("Behandler innbetalingsmeldinger og avsluttningsmeldinger");
									String rawMessage = LindorffMessageHelper
											.getStringForMessage(msg
													.getRawMessage());
									// One INB or AVSL file can hold both payment and closure
									// records. All payments in the file are applied before any
									// closure.
									INBData parseINBFile = LindorffMessageParser
											.parseINBFile(rawMessage);
									List<CasePaymentReceived> paymentMessages = parseINBFile
											.getPaymentMessages();
									List<CaseClosed> closeMessages = parseINBFile
											.getCloseMessages();

									/**
									 * Meldinger for betalingmottatt
									 */
									for (CasePaymentReceived paymentMessage : paymentMessages) {
										// The same two-step lookup as for receipts. Each matched
										// payment is added to its case, and that case is
										// recalculated right away.
										caseToHandleMessage = findCaseByInternalRef(
												activeCases,
												paymentMessage.getCaseId());
										if (caseToHandleMessage == null) {
											caseToHandleMessage = findCaseByInternalRef(
													closedCases,
													paymentMessage.getCaseId());
										}

										if (caseToHandleMessage != null) {
											LindorffPaymentService
													.addPaymentFromLindorffToLindorffCase(
															caseToHandleMessage,
															paymentMessage);
											LindorffCaseService
													.calculateAmountsForCase(caseToHandleMessage);
										} else {
											errors.append(
													"Fant ukjent innbetaling. Sak finnes ikke i Garrevex: MeldingsId: '")
													.append(messageId)
													.append("' Sak: Fremmedref: '")
													.append(paymentMessage
															.getForeginCaseId())
													.append("' Vår ref: '")
													.append(paymentMessage
															.getCaseId())
													.append("'\r\n");
											messageIdsWithError.add(messageId);
										}
									}

									/**
									 * Meldinger for avslutning av sak
									 */
									for (CaseClosed caseClosedMessage : closeMessages) {

										caseToHandleMessage = findCaseByInternalRef(
												activeCases,
												caseClosedMessage.getCaseId());
										if (caseToHandleMessage == null) {
											caseToHandleMessage = findCaseByInternalRef(
													closedCases,
													caseClosedMessage
															.getCaseId());
										}

										if (caseToHandleMessage != null) {
											/**
											 * Saker er slått sammen
											 */
											if (caseClosedMessage.isMerged()) {
												// For a merge, the surviving case is looked up by
												// Lindorff's reference (getInkasso_ref) instead of
												// our internal one. If it is not found, only a line
												// goes to stderr and nothing is added to the error
												// report.
												LindorffCase mergedCase = findCaseByExternalRef(
														activeCases,
														caseClosedMessage
																.getMergedIntoCaseId());
												if (mergedCase == null) {
													mergedCase = findCaseByExternalRef(
															closedCases,
															caseClosedMessage
																	.getMergedIntoCaseId());
												}
												if (mergedCase != null) {
													LindorffCaseService
															.mergeCases(
																	caseToHandleMessage,
																	mergedCase);
													LindorffCaseService
															.calculateAmountsForCase(mergedCase);
												} else {
													System.err
															.println("FANT IKKE SAMMENSLÅINGSSAK("
																	+ caseClosedMessage
																			.getMergedIntoCaseId()
																	+ "), dette skal ikke kunne skje");
												}
											}
											/**
											 * Betalt sak eller annullert sak
											 */
											else {
												// Every closure that is not a merge, paid or
												// cancelled alike, goes to closeCase.
												LindorffCaseService.closeCase(
														caseToHandleMessage,
														caseClosedMessage);
											}

											// The closed case is recalculated in both branches,
											// including after a merge whose target case was not
											// found.
											LindorffCaseService
													.calculateAmountsForCase(caseToHandleMessage);
										} else {
											errors.append(
													"Fant ukjent avsluttningsmelding. Sak finnes ikke i Garrevex: MeldingsId: '")
													.append(messageId)
													.append("' Sak: Fremmedref: '")
													.append(caseClosedMessage
															.getForeginCaseId())
													.append("' Vår ref: '")
													.append(caseClosedMessage
															.getCaseId())
													.append("'\r\n");
											messageIdsWithError.add(messageId);
										}
									}

								} else {
									/**
									 * Ukjent meldingstype her
									 */
									errors.append(
											"*Fant ukjent meldingstype - ref: '")
											.append(messageId).append("'")
											.append("\r\n");
									messageIdsWithError.add(messageId);
									handled = false;
								}

								/**
								 * Kvitterer melding
								 */
								setProgressText("Kvitterer for melding: "
										+ msg.getMessageId());
								// Acknowledgement is retried until it succeeds or the user
								// cancels. Cancelling returns from the whole method at once: later
								// messages are not processed, the gathered errors are neither
								// logged nor shown, and the task goes on to findPayments.
								if (handled) {
									boolean complete = removeMessage(username,
											password, msg, true);
									while (!complete) {
										if (QuestionDialogHelper.showQuestionMessageBox(
												"Ønsker du å avbryte?",
												"Avbryt behandling av meldinger.\n\nMeldingen "
														+ msg.getMessageId()
														+ " må manuelt slettes av lindorff for ikke å lese den inn 2 ganger")) {
											return;
										}
										complete = removeMessage(username,
												password, msg, true);
									}
								}
							}

							// The errors are logged and shown only if at least one was recorded,
							// and only after every message has been handled.
							if (!errors.toString().isEmpty()) {
								LindorffLogService.logError(errors.toString());

								MessageBox.createErrorMessageBox(
										"Lindorff feil",
										"Det ble oppdaget feil i følgende lindorff meldinger:\r\n"
												+ Arrays.toString(messageIdsWithError
														.toArray())
												+ "\r\n\r\n"
												+ "Feilmelding: " + errors)
										.showDialog();
							}
						}
					}

					// Returns false instead of throwing, so the caller can ask the user and retry.
					// The error box is shown before it returns. bekreftet is passed through
					// unchanged, and every call in this page passes true.
					private boolean removeMessage(String username,
							String password, LindorffMessageWrapper msg,
							boolean bekreftet) {
						try {
							LindorffMessageService
									.removeMessageFromLindorff(username,
											password, msg, bekreftet);
							return true;
						} catch (Exception e) {
							MessageBox.createErrorMessageBox(
									"Feil under kvittering",
									"Kunne ikke kvittere for melding grunnet "
											+ "feil: " + e.getMessage(), e)
									.showDialog();
							return false;
						}
					}
				});
				createProgressBar.showDialog();

				overlay.setContentPane(tabbedPane);

				// Each view gets the page as its owner and one of the two shared lists.
				final LindorffCaseView activeCasesView = new LindorffCaseView(
						LindorffStartPage.this, activeCases);
				final LindorffCaseView closedCasesView = new LindorffCaseView(
						LindorffStartPage.this, closedCases);
				final LindorffCaseTable activeTable = activeCasesView
						.getLindorffCaseTable();
				LindorffCaseTable closedTable = closedCasesView
						.getLindorffCaseTable();

				// The customizer runs each time the popup opens. It copies the current selection,
				// so the action works on the rows that were selected when the menu was opened.
				activeTable
						.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
							@Override
							public void customizePopupMenu(JTable table,
									JPopupMenu popup, int clickingRow,
									int clickingColumn) {

								final List<LindorffCase> selectedObjects = new ArrayList<LindorffCase>(
										activeTable.getSelectedObjects());

								popup.add(new AbstractSimpleProgressAction(
										"Avslutt sak", GarrevexIcons
												.getIcon("images/16/stop.png")) {

									@Override
									public boolean isEnabled() {
										// The action is enabled only when exactly one case is
										// selected, which is why run takes element 0 without
										// checking the list.
										return selectedObjects.size() == 1;
									}

									@Override
									public ProgressRunnable getProgressRunnable(
											final ZProgressDialog dialog) {
										return new ProgressRunnable(
												new ProgressWorker[] { dialog }) {
											@Override
											public void run() {
												setProgressText("Generer melding");
												LindorffCase lindorffCase = selectedObjects
														.get(0);
												StringBuilder messageBuffer = new StringBuilder();
												List<String> warnings = new ArrayList<String>();

												// The cancel-claim message is keyed by the case's
												// Lindorff collection reference and our customer id.
												LindorffCaseMessageBuilder
														.appendCancelClaim(
																warnings,
																messageBuffer,
																lindorffCase
																		.getInkasso_ref(),
																lindorffCustomerId);

												// Example file name: customer 77 and case 12 give
												// MK_77_12.txt.
												String messageId = "MK_"
														+ lindorffCustomerId
														+ "_"
														+ lindorffCase
																.getInkassoid()
														+ ".txt";

												LindorffCaseBuilder
														.appendLineBreakIfNeeded(messageBuffer);
												LindorffMessageWrapper createMessageForDelivery = LindorffMessageBuilder
														.createMessageForDelivery(
																messageBuffer
																		.toString(),
																messageId);

												setProgressText("Sender avsluttningsmelding til Lindorff");
												boolean complete = false;
												boolean send = true;
												boolean sent = false;
												// This is the same retry loop as for payments: the
												// user decides after each failure whether to try
												// again.
												while (send) {
													try {
														LindorffMessageService
																.sendMessageToLindorff(
																		lindorffUser,
																		lindorffPassword,
																		createMessageForDelivery);
														complete = true;
														send = false;
														sent = true;
														LindorffLogService
																.logOutgoingMessage(
																		createMessageForDelivery,
																		lindorffCase
																				.getKundeid(),
																		lindorffCase
																				.getInkassoid());
													} catch (Exception ex) {
														if (!QuestionDialogHelper
																.showQuestionMessageBox(
																		"Feil under sending",
																		"Det oppstod en feil under sending av innbetaling:\n\n"
																				+ ex.toString()
																				+ "\n\nØnsker du å prøve igjen?")) {
															send = false;
														}
													}
												}

												// Only after a successful send is the claim
												// cancelled locally, the case moved from the active
												// list to the closed list, and both tables given
												// their updated lists.
												if (complete && sent) {
													LindorffCaseService
															.cancelClaim(lindorffCase);
													activeCases
															.remove(lindorffCase);
													closedCases
															.add(lindorffCase);

													activeTable
															.setNewCaseList(activeCases);
													closedTable
															.setNewCaseList(closedCases);
												}
											}

										};

									}

								});
							}
						});

				tabbedPane.addTab("Aktive saker", activeCasesView);
				tabbedPane.addTab("Arkiverte saker", closedCasesView);

				return overlay;
			}
		});
	}

	/**
	 * Returnerer saker som er aktive eller avsluttet merket med den interne
	 * inkasso-referansen sin
	 * 
	 * @param caseList
	 * @param caseReference
	 * @return
	 */
	public static LindorffCase findCaseByInternalRef(
			List<LindorffCase> caseList, String caseReference) {
		// Returns the first case whose internal reference equals the given one after both are
		// trimmed, so ' 123 ' matches '123', or null when none matches. There are no null checks,
		// so caseReference and every case's internal reference must be non-null.
		for (LindorffCase lindorffCase : caseList) {
			if (lindorffCase.getInkasso_internal_ref().trim()
					.equals(caseReference.trim())) {
				return lindorffCase;
			}
		}
		return null;

	}

	/**
	 * Finner sak ved inkasso-referansen. Returnerer null om saken ikke finnes.
	 * 
	 * @param caseList
	 * @param caseReference
	 * @return
	 */
	public static LindorffCase findCaseByExternalRef(
			List<LindorffCase> caseList, String caseReference) {
		// A null reference gives null, as does a reference that no case in caseList has.
		if (caseReference == null) {
			return null;
		}

		// Each call prints the reference being searched for to stderr.
		System.err.println("Skal søke opp: " + caseReference);
		if (caseReference != null) {

			for (LindorffCase lindorffCase : caseList) {
				// Null entries and cases without a Lindorff reference are skipped instead of
				// failing. The first case whose trimmed reference matches is returned.
				if (lindorffCase != null && lindorffCase.getInkasso_ref() != null) {
					String caseListId = lindorffCase.getInkasso_ref().trim();

					if (caseReference.trim().equals(caseListId)) {
						return lindorffCase;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the overlay that wraps the tabbed pane once the content has been built.
	 */
	public OverlayPanel getOverlay() {
		return overlay;
	}

	/**
	 * Returns the tabbed pane holding the active and archived case tabs.
	 */
	public TabbedPane getTabbedPane() {
		return tabbedPane;
	}
}
