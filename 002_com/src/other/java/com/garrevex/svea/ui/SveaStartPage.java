/*
 * Swing start page for the Svea case service: it shows open and closed cases in two tabs, with a
 * side menu of routines and a welcome panel when the service is not configured or cannot be
 * reached. The constructor builds the layout and, when Svea is enabled, builds the menu and calls
 * initSvea. initSvea connects through SveaOptionsController (up to five attempts), stores the
 * client and CasesApi in static fields, fills the case lists through refreshCases and, on the
 * first run only, attaches the table actions. The static lookup methods and the table listeners
 * depend on those static fields, so initSvea must have connected before they are used. The
 * connected flag and connectingCounter gate every reconnect, and each menu action resets them
 * before calling initSvea again.
 */
package com.garrevex.svea.ui;

import com.jidesoft.grid.SortableTable;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.GarrevexTableToolbars;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.kunder.formKunde;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.svea.ApiException;
import com.garrevex.svea.SveaClient;
import com.garrevex.svea.SveaLogService;
import com.garrevex.svea.SveaMessageWrapper;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.model.CaseDetailsModel;
import com.garrevex.svea.model.CaseDetailsResponse;
import com.garrevex.svea.model.CreateMessageResponse;
import com.garrevex.svea.model.SveaCase;
import com.garrevex.svea.options.SveaOptionsController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.beanutils.BeanUtils;

public class SveaStartPage extends OverlayPanel{
	
	/**
	 * Holds the two case tabs, which initSvea empties and adds again on every run.
	 */
	private final TabbedPane tabbedPane = new TabbedPane("SveaStartPage");
	/**
	 * Static and shared with the static findCaseByCaseNumber, so they hold whatever the latest
	 * successful initSvea set up.
	 */
	private static CasesApi cases;
	private static SveaClient client;
	private ZBanner banner;

	/**
	 * Swapped between the case tabs and the welcome panel. It sits inside the vertical menu
	 * wrapper, which in turn sits inside the overlay panel used to show forms on top.
	 */
	private final JPanel contentPane = new JPanel(new BorderLayout());
	private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);

	private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);
	/**
	 * Filled by refreshCases with the API models. The same list objects are passed to the case
	 * views and searched by findCaseByCaseNumber, so they are cleared and refilled in place and
	 * never replaced.
	 */
	final List<CaseDetailsModel> openCases = new ArrayList<CaseDetailsModel>();
	final List<CaseDetailsModel> closedCases = new ArrayList<CaseDetailsModel>();
	SveaCaseView openCasesView = null;
	SveaCaseView closedCasesView = null;
	/**
	 * Together with connectingCounter, this gates the connection loop in initSvea. The loop only
	 * runs while this is false and the counter is below 5.
	 */
	boolean connected = false;
	JPanel errorWrapper = new JPanel(new BorderLayout());
	
	int connectingCounter = 0;
	
	WelcomePanel welcomePanel = new WelcomePanel("Svea", 
			"Sva Finans tjenester igjennom Garrevex", 
			"For å benytte dette må du fylle inn Svea kundeopplysningene.", 		
			GarrevexIcons.getIcon("images/logos/svea-finans-logo_32x32.png"),
			new Action[] { new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Svea", false) {
			// Runs the settings action first, then resets the attempt counter and rebuilds the
			// content through initSvea.
			@Override
			public void actionPerformed(ActionEvent evt) {
				System.out.println("Åpner option panel...");
				super.actionPerformed(evt);
				connectingCounter  = 0;
				contentPane.removeAll();
				initSvea();
				contentPane.revalidate();
				contentPane.repaint();
			}}}
			);

	public SveaStartPage() {
		// The ZPanel passed to the superclass is the wrapper fetched back below, which holds the
		// banner at the top and the overlay panel in the centre.
		super(new ZPanel());
		this.banner = new ZBanner();
		banner.setSubtitle("Her er en subtitle tekst ifbm. Svea");
		ZPanel wrapper = (ZPanel) getContentPane();
		wrapper.add(banner,BorderLayout.NORTH);
		wrapper.add(panel);

		errorWrapper.add(welcomePanel);
		
		// The cached controller client is cleared so the first getSveaClient call in initSvea
		// builds a new one. The menu is only built when Svea is enabled, so the disabled page
		// shows just the welcome panel.
		if (SveaOptionsController.isSvea()) {
			SveaOptionsController.client = null;
			System.out.println("Nullstiller Svea klient ved oppstart");
			initMenu();
			initSvea();
		} else {
			contentPane.add(welcomePanel);
		}


		updateUI();
	}

	private void initSvea() {
		// Declared final so the anonymous progress task can append to it. Its text is logged and
		// shown once, at the end of the method.
		final StringBuffer errors = new StringBuffer();
		// Both containers are emptied first because the tabs are added again further down on every
		// call.
		contentPane.removeAll();
		tabbedPane.removeAllTabs();
		System.out.println("1  connected " + connected + " connectingCounter " + connectingCounter);

		// An ApiException caught below leaves connected false if it is thrown before the flag is
		// set, so the loop tries again. With a counter of 0, that allows five attempts, after
		// which the welcome panel is shown.
		while (!connected && connectingCounter < 5)  {
			try {
				connectingCounter++;
				System.out.println("init svea connectingCounter :" + connectingCounter);
				client = SveaOptionsController.getSveaClient();
				connected = true;
				cases = new CasesApi(client.getApiClient());
				ZProgressDialog createProgressBar = MessageBox.createProgressBar("Kommuniserer med Svea");
				// The task only sets three progress texts in turn. Any exception text goes into
				// errors.
				createProgressBar.addTask(new ProgressRunnable(createProgressBar) {

					@Override
					public void run() {
						try {
							this.setProgressText("Henter åpne saker fra Svea");
							this.setProgressText("Henter lukkede saker fra Svea");
							this.setProgressText("Leter etter nye direkteinnbetalinger");

						} catch (Exception ex) {
							final String txt = "Noe gikk feil ved henting av saker : " + ex;
							this.setProgressText(txt);
							errors.append(txt);
							ex.printStackTrace();
							Logger.getLogger(SveaStartPage.class.getName()).log(Level.SEVERE, null, ex);
						}

					}

				});
				createProgressBar.showDialog();

				contentPane.add(tabbedPane);

				//Hent åpne og lukkede saker
				final boolean firstInit = openCasesView == null;
				refreshCases(true, true);
				if (openCasesView == null) openCasesView = new SveaCaseView(this, openCases);
				if (closedCasesView == null) closedCasesView = new SveaCaseView(this, closedCases);

				final AbstractAction openCustomerAction = new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {

					@Override
					public void actionPerformed(ActionEvent e) {
						// Uses the focused row in the open-cases table. Its clientRef1 is parsed
						// as the customer id, so a non-numeric value throws NumberFormatException.
						final SveaCase focusedRow = openCasesView.getSveaCaseTable().getRowManager().getFocusedRow();
						if (focusedRow != null) {
							final int kundeid = Integer.parseInt(focusedRow.getClientRef1());
							System.out.println("Åpne kundeid : " + kundeid);
							final formKunde kundeForm = new formKunde();
							((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
							// The customer form is shown on the inner overlay panel, over the
							// menus and tabs.
							getOverlay().showOverlay(kundeForm, "Kundevisning");
						}
					}
				};
				// Listeners and actions are attached only on the first init, so later calls to
				// initSvea reuse the same views without adding duplicate handlers.
				if (firstInit) {
				openCasesView.getSveaCaseTable().getFunctionManager().setDefaultOpenAction(openCustomerAction);
				openCasesView.getSveaCaseTable().getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {
					{
						putValue(SHORT_DESCRIPTION, "Oppdater");
					}

					@Override
					public void actionPerformed(ActionEvent e) {
						// Reloads only the active cases.
						refreshCases(true, false);

					}
				});

				final SortableTable table = openCasesView.getSveaCaseTable().getMainTable();
				// Single selection keeps exactly one focused row, and that row is the case whose
				// details are loaded.
				table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
				table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

					@Override
					public void valueChanged(final ListSelectionEvent e) {
						if (openCasesView.getSveaCaseTable().getRowManager().getFocusedRow() != null){		
							final ZProgressDialog dialog = MessageBox.createProgressBar("Laster saksdetaljer for saksnr:  " + openCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());
							dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
							dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
							// Details are fetched only once the selection has stopped adjusting.
							// Any exception, including a null result path, clears the payment view
							// by passing null.
							dialog.addTask(new ProgressRunnable(dialog) {
					

								@Override
								public void run() {
									try {
										if (!e.getValueIsAdjusting()) {
											System.out.println("Selecter   casenr : " + openCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());

											final CaseDetailsResponse get = findCaseByCaseNumber(openCases, openCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());
											openCasesView.getPaymentView().setSveaCase(get);
										}
									} catch (final Exception eee) {
										openCasesView.getPaymentView().setSveaCase(null);
									}

								}});
								dialog.showDialog();

						}
					}
				});
				openCasesView.getSveaCaseTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<SveaCase>() {


					@Override
					public void populatePopupMenu(JPopupMenu popup, GarrevexTableFunctionManagerSelectionData<SveaCase> selectionData) {

						// Captured when the popup is built, so both actions are enabled only if
						// exactly one row was selected at that time.
						final List<SveaCase> selectedObjects = openCasesView.getSveaCaseTable().getRowManager().getSelectedRows();

						popup.add(new AbstractSimpleProgressAction("Send melding sak", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png")) {

							@Override
							public boolean isEnabled() {
								return selectedObjects.size() == 1;
							}


							@Override
							public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {

								return new ProgressRunnable(dialog) {
									@Override
									public void run() {


										this.setProgressText("Generer ny melding til Svea");

										final SveaCase c = openCasesView.getSveaCaseTable().getRowManager().getFocusedRow();
										this.setProgressText("Sender melding til Svea");
										boolean sent = false;
										boolean send = true;
										// A cancelled input box returns null and ends the task
										// before anything is sent.
										final String msg = InputBox.showTextInputBox("Sakskommentar", "Skriv inn en kommentar til Svea",  "");
										if (msg == null) return;
										
										//tving minst en forsøk!
										while (send) {
											try {
												// The text is prefixed with the user's seller id and
												// name, for example "12-Name: text". The loop
												// repeats until a send succeeds or the user declines
												// to retry.
												final CreateMessageResponse createMessage = client.createMessage(Integer.parseInt(c.getCaseNumber()), Workbench.getUser().getSelgerid() + "-" + Workbench.getUser().getNavn() + ": " + msg, false, false);												
												sent = true;
												send = false;
												System.err.println("Melding er sendt med response : " + createMessage.getInfoMessage());							
												// Only a successful send is logged as an outgoing
												// message, keyed by clientRef1 and the case number,
												// both parsed as integers.
												com.garrevex.svea.SveaLogService.logOutgoingMessage(new SveaMessageWrapper(createMessage,"CreateMessageResponse"), Integer.parseInt(c.getClientRef1()), Integer.parseInt(c.getCaseNumber()));
											} catch (final Exception ex) {
												if (!QuestionDialogHelper.showQuestionMessageBox("Feil under sending", "Det oppstod en feil under sending av melding:\n\n" + ex.toString() + "\n\nØnsker du å prøve igjen?")) {
													send = false;
												}
											
												// Every failed attempt is logged as an error,
												// whether or not the user chooses to retry.
												SveaLogService.logError("Feil ved sending av saks melding ex: " + ex.getMessage());
												

											}
										}

									}

								};

							}
						});

						popup.add(new AbstractSimpleProgressAction("Avslutt sak", GarrevexIcons.getIcon("images/16/stop.png")) {

							@Override
							public boolean isEnabled() {
								return selectedObjects.size() == 1 ;
							}


							@Override
							public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {

								return new ProgressRunnable(dialog) {
									@Override
									public void run() {


										this.setProgressText("Generer avslutt melding til Svea");

										// Sends through the same client call as the message
										// action, except that the last argument is true.
										final SveaCase c = openCasesView.getSveaCaseTable().getRowManager().getFocusedRow();
										final StringBuilder messageBuffer = new StringBuilder();
										messageBuffer.append(Workbench.getUser().getNavn() + ": Avslutter sak");

										this.setProgressText("Sender avsluttningsmelding til Svea");
										boolean sent = false;
										boolean send = true;
										final String msg = InputBox.showTextInputBox("Avslutt Sak", "Skriv inn en melding", "");
										// Nothing is sent if the input box is cancelled.
										if (msg != null) {
											while (send) {
												try {
													final CreateMessageResponse createMessage = client.createMessage(Integer.parseInt(c.getCaseNumber()), Workbench.getUser().getSelgerid() + "-" + Workbench.getUser().getNavn() + ": " + msg, false, true);

													System.out.println("Melding er sendt med response : " + createMessage.getInfoMessage());
													sent = true;
													send = false;
												} catch (final Exception ex) {
													ex.printStackTrace();
													if (!QuestionDialogHelper.showQuestionMessageBox("Feil under sending", "Det oppstod en feil under sending av avsluttningsmelding:\n\n" + ex.toString() + "\n\nØnsker du å prøve igjen?")) {
														send = false;
													}
												}
											}
											if (sent) {
												System.out.println("Message sent");
											}
										}

									}

								};

							}
						});
					}
				});



				}
				// Both tabs are added on every successful pass, which is why the tabbed pane is
				// emptied at the start of the method.
				tabbedPane.addTab("Åpne saker", GarrevexIcons.getIcon("images/16/check_e.png"),openCasesView);


				tabbedPane.addTab("Arkiverte saker", GarrevexIcons.getIcon("images/16/flag_red.png"),closedCasesView);

			} catch (final ApiException ex) {
				ex.printStackTrace();
				System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
				final String txt = "Feil ved tilkobling til Svea " + ex.getMessage();
				errors.append(txt);
				contentPane.add(welcomePanel);
			}	 
		}

		// Reached after five attempts without a connection. It leaves the welcome panel in place
		// so the user can fill in the settings.
		if (!connected && connectingCounter >= 5) {
			System.out.println("YYYYYYYYY : " + connectingCounter);
			contentPane.add(welcomePanel);
		}


		contentPane.revalidate();
		contentPane.repaint();

		// Collected errors, from the progress task or from connection failures, are logged and
		// shown in one dialog.
		if (!errors.toString().isEmpty()) {
			SveaLogService.logError(errors.toString());
			MessageBox.createErrorMessageBox("Svea feil", "Det skjedde noe feil ved henting av Svea saker:\r\n\r\nFeilmelding: " + errors).showDialog();
		}				
	}



	/**
	 * Returns the first case whose kunderef1 equals the trimmed reference, or null. The stored
	 * value is not trimmed, so "A1" matches " A1 " but a stored "A1 " does not.
	 */
	public static CaseDetailsResponse findCaseByInternalRef(List<CaseDetailsResponse> caseList, String caseReference) {
		for (CaseDetailsResponse c: caseList) {
			if (c.getGeneralDetails().getKunderef1().equals(caseReference.trim())) return c;
		}
		return null;
	}

	/**
	 * Matches the trimmed case number against the local models. For the first match, it fetches
	 * full details from the API using the static cases and client, so initSvea must have connected
	 * first. An ApiException is logged and the search continues, and null is returned when nothing
	 * is found or fetched.
	 */
	public static CaseDetailsResponse findCaseByCaseNumber(List<CaseDetailsModel> caseList, String caseNumber) {
		for (CaseDetailsModel c: caseList) {
			if (c.getCaseNumber().equals(caseNumber.trim())) {
				try {
					return cases.getByCaseNumber(Integer.parseInt(c.getCaseNumber()), client.getToken(), true, true, true, true, true, true);
				} catch (ApiException ex) {
					Logger.getLogger(SveaStartPage.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		return null;
	}	

	/**
	 * Unlike the other lookups, this one throws when nothing matches. A null reference returns
	 * null, and null entries or null kunderef2 values are skipped.
	 */
	public static CaseDetailsResponse findCaseByExternalRef(List<CaseDetailsResponse> caseList, String caseReference) {

		if (caseReference == null) return null;

		System.err.println("Skal søke opp: " + caseReference);

		if (caseReference != null) {
			for (CaseDetailsResponse c: caseList) {
				if (c != null) {
					if (c.getGeneralDetails().getKunderef2() != null) {
						final String casesListId = c.getGeneralDetails().getKunderef2().trim();							
						// Both sides are trimmed, so " 77 " matches a stored "77 ".
						if (caseReference.trim().equals(casesListId)) {
							return c;
						}
					}
				}
			}
		}

		throw new RuntimeException("Sak: " + caseReference + " finnes ikke i Garrevex!");

	}	
	/**
	 * Inner overlay that the open-customer action uses to show the customer form.
	 */
	public OverlayPanel getOverlay() {
		return panel;
	}

	public TabbedPane getTabbedPane() {
		return tabbedPane;
	}


	private void initMenu() {
		// The menu is added to the right-hand side of the wrapper around contentPane.
		final CollapsibleMenu optionsMenu = verticalMenusWrapper.getRightMenu().createCollapsibleMenu("svea", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
		optionsMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Dropping the cached client makes the next getSveaClient call build a new one;
				// this action then reruns initSvea to reconnect and reload the cases.
				SveaOptionsController.client = null;
				System.out.println("prøver på nytt");
				// Both values are reset because initSvea only tries to connect while connected is
				// false and the counter is below 5.
				connectingCounter = 0;
				connected = false;
				System.out.println("init....");
				initSvea();
				System.out.println("FERDIG med oppdater");
			}
		});

		// Delegates to SveaMessageUtil. An ApiException shows the response body from the service.
		optionsMenu.addMenuAction(new AbstractAction("Send innbetalinger til SVEA", GarrevexIcons.getIcon("images/16/money_envelope.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					com.garrevex.svea.SveaMessageUtil.updatePaymentOnSveaCases();
				} catch (com.garrevex.svea.ApiException ex) {
					Logger.getLogger(SveaStartPage.class.getName()).log(Level.SEVERE, null, ex);
					MessageBox.createErrorMessageBox("Noe gikke feil", ex.getResponseBody()).showDialog();		
				}
			}
		}
				);

		// Same error handling as the payment action, applied to reading case numbers.
		optionsMenu.addMenuAction(new AbstractAction ("Les inn saksnr fra SVEA", GarrevexIcons.getIcon("images/16/gears.png")) {

			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					com.garrevex.svea.SveaMessageUtil.updateCasenrFromSvea();
				} catch (com.garrevex.svea.ApiException ex) {
					Logger.getLogger(SveaStartPage.class.getName()).log(Level.SEVERE, null, ex);
					MessageBox.createErrorMessageBox("Noe gikke feil", ex.getResponseBody()).showDialog();
				}
			}
		});

		// Renamed to "Innstillinges" in the menu. After the options action runs, the connection
		// state is reset and initSvea rebuilds the content.
		final ShowOptionsAction showOptionsAction = new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Svea", false) {
			{
				putValue(NAME, "Innstillinger");
			}

			@Override
			public void actionPerformed(ActionEvent evt) {
				super.actionPerformed(evt);
				System.out.println("super");
				connectingCounter  = 0;
				connected = false;
				contentPane.removeAll();

				initSvea();
				contentPane.revalidate();
				contentPane.repaint();

				System.out.println("satt client = null");
			}

		};
		optionsMenu.addMenuAction(showOptionsAction);
		optionsMenu.setEmphasized(true);

	}


	/**
	 * Reloads active and/or closed cases from the API. On the first call a view is created from
	 * the model list, and on later calls the table rows are replaced with SveaCase copies. Errors
	 * are printed and shown, so the lists may be left cleared.
	 */
	private void refreshCases(boolean active, boolean closed) {
		try {

			System.out.println("START Her skal det refreshes...");
			// Each flag reloads one list independently, so the refresh button can reload active
			// cases alone.
			if (active) {
				openCases.clear();
				// Cases are requested with the status "Active" for the customer id from
				// SveaClient. A non-numeric id throws NumberFormatException, which the catch below
				// does not handle.
				openCases.addAll(cases.getAll(client.getToken(),Integer.valueOf(SveaClient.getSveaCustomerId()), null, null, null, null, null, false, false, "Active").getCases());

				if (openCasesView != null) {
					final List<SveaCase> casesOpen = new ArrayList<SveaCase>(); 

					for (CaseDetailsModel caseDetailsModel : openCases) {
						SveaCase sveaCase = new SveaCase();							
						// BeanUtils copies matching readable properties from the model onto a new
						// SveaCase. The table rows are these copies, while openCases keeps the
						// models that findCaseByCaseNumber searches.
						BeanUtils.copyProperties(sveaCase, caseDetailsModel);
						casesOpen.add(sveaCase);
					}

					// The table's rows are replaced wholesale with the new copies.
					if (!openCasesView.getSveaCaseTable().getRowManager().getAllRows().isEmpty()) openCasesView.getSveaCaseTable().getRowManager().removeAllRows();
					openCasesView.getSveaCaseTable().getRowManager().addRows(casesOpen);
				} else {
					openCasesView = new SveaCaseView(this, openCases);
				}
				openCasesView.revalidate();
				openCasesView.repaint();
			}

			if (closed) {
				closedCases.clear();
				// Same steps as the active branch, with the status "Closed" and the closed-cases
				// list and view.
				closedCases.addAll(cases.getAll(client.getToken(),Integer.valueOf(SveaClient.getSveaCustomerId()), null, null, null, null, null, false, false, "Closed").getCases());
				if (closedCasesView != null) {
					final List<SveaCase> casesClosed = new ArrayList<SveaCase>();
					for (CaseDetailsModel caseDetailsModel : closedCases) {
						SveaCase sveaCase = new SveaCase();
						BeanUtils.copyProperties(sveaCase, caseDetailsModel);						
						casesClosed.add(sveaCase);
					}
					if (!closedCasesView.getSveaCaseTable().getRowManager().getAllRows().isEmpty()) closedCasesView.getSveaCaseTable().getRowManager().removeAllRows();
					closedCasesView.getSveaCaseTable().getRowManager().addRows(casesClosed);
				} else {
					closedCasesView = new SveaCaseView(this, closedCases);
				}
				closedCasesView.revalidate();
				closedCasesView.repaint();
			}
			System.out.println("SLUTT refresh...");
		}
		catch (ApiException | IllegalAccessException | InvocationTargetException ex) {
			// The error is printed and shown. Because the list is cleared before the fetch, a
			// failed fetch leaves it empty.
			ex.printStackTrace();
			MessageBox.createErrorMessageBox("Svea feil", "Det skjedde noe feil ved henting av Svea saker:\r\n\r\nFeilmelding: " + ex).showDialog();
		}
	}
}
