/*
 * Builds a Swing page for working with Svea cases: a banner over an overlay panel whose content
 * shows either a welcome panel that leads to the options, or two tabs of open and archived cases.
 * On construction, and again from the welcome, menu and options actions, initSvea gets a client
 * from SveaOptionsController, retrying up to five times. refreshCases then loads both case lists
 * through the static CasesApi into the lists and their SveaCaseView tables. Selecting a row
 * fetches full case details inside a progress dialog, and the open-case table's popup menu sends a
 * message or a closing message to Svea. The static cases and client fields are shared with
 * findCaseByCaseNumber, so a connection pass in initSvea must have assigned them before that
 * method is used.
 */
package com.garrevex.svea.ui;

import com.jidesoft.grid.SortableTable;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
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
import com.garrevex.svea.SveaMessageUtil;
import com.garrevex.svea.SveaMessageWrapper;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.model.CaseDetailsModel;
import com.garrevex.svea.model.CaseDetailsResponse;
import com.garrevex.svea.model.CreateMessageResponse;
import com.garrevex.svea.model.GetAllCasesResponse;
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

/**
 * The page's own content pane is a ZPanel holding the banner at the top and the inner overlay
 * panel in the center, so forms opened from the table are shown below the banner.
 */
public class SveaStartPage extends OverlayPanel {

    private final TabbedPane tabbedPane = new TabbedPane("SveaStartPage");
    private ZBanner banner = new ZBanner();
    private final JPanel contentPane = new JPanel(new BorderLayout());
    /**
     * Wraps contentPane with side menus; initMenu adds its Rutiner menu to this wrapper's right
     * menu.
     */
    private final VerticalMenusWrapper verticalMenusWrapper = new VerticalMenusWrapper(contentPane);
    /**
     * Inner overlay returned by getOverlay; the customer form opened from the open-case table is
     * shown on it.
     */
    private final OverlayPanel panel = new OverlayPanel(verticalMenusWrapper);
    /**
     * Static so the static findCaseByCaseNumber can reach them. Both are assigned in initSvea and
     * stay null until an attempt gets past getSveaClient.
     */
    private static CasesApi cases;
    private static SveaClient client;
    /**
     * Raw models from the last refreshCases call. The table rows are SveaCase copies of them, and
     * findCaseByCaseNumber searches these lists, not the tables.
     */
    final List<CaseDetailsModel> openCases = new ArrayList<>();
    final List<CaseDetailsModel> closedCases = new ArrayList<>();
    /**
     * Created lazily by refreshCases, or by initSvea if that fetch fails; null here means the
     * one-time listener setup in initSvea has not run yet.
     */
    SveaCaseView openCasesView = null;
    SveaCaseView closedCasesView = null;
    /**
     * Retry state for initSvea: connected turns true once getSveaClient returns, and
     * connectingCounter counts attempts up to five. The welcome, menu and options actions reset
     * the counter to allow a new round.
     */
    boolean connected = false;
    /**
     * Holds the welcome panel at construction; a Swing component has only one parent, so adding
     * welcomePanel to contentPane later moves it out of this wrapper.
     */
    JPanel errorWrapper = new JPanel(new BorderLayout());
    int connectingCounter = 0;
    /**
     * Shown when Svea is not enabled or when every connection attempt failed; its single action
     * opens the Svea accounting options and then rebuilds the page.
     */
    WelcomePanel welcomePanel = new WelcomePanel("Svea", "Sva Finans tjenester igjennom Garrevex",
            "For å benytte dette må du fylle inn Svea kundeopplysningene.",
            GarrevexIcons.getIcon("images/logos/svea-finans-logo_32x32.png"), new Action[]{new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Svea", false) {

        @Override
        public void actionPerformed(ActionEvent evt) {
            System.out.println("Åpner option panel...");
            super.actionPerformed(evt);
            // Only the attempt counter is reset, so initSvea makes a fresh round of up to five
            // attempts as long as connected is still false. The client cached in
            // SveaOptionsController is left as it is.
            SveaStartPage.this.connectingCounter = 0;
            // initSvea clears the pane again itself. The revalidate and repaint calls afterwards
            // make Swing lay out and draw whatever initSvea added.
            SveaStartPage.this.contentPane.removeAll();
            initSvea();

            SveaStartPage.this.contentPane.revalidate();
            SveaStartPage.this.contentPane.repaint();

        }

    }});

    public SveaStartPage() {

        // The ZPanel passed up becomes getContentPane(), which is cast below to add the banner and
        // the inner overlay.
        super(new ZPanel());

        this.banner.setSubtitle("Her er en subtitle tekst ifbm. Svea");

        ZPanel wrapper = (ZPanel) getContentPane();

        wrapper.add(this.banner, BorderLayout.NORTH);
        wrapper.add(this.panel);
        errorWrapper.add(welcomePanel);

        // When Svea is enabled, the cached client is cleared before the first connection round,
        // and the Rutiner menu is built only in this case.
        if (SveaOptionsController.isSvea()) {
            SveaOptionsController.client = null;
            System.out.println("Nullstiller Svea klient ved oppstart");
            initMenu();
            initSvea();
        } else {
            contentPane.add(this.welcomePanel);
        }

        // Reapplies the current look and feel after the children are added.
        updateUI();

        try {
            // Runs after the page is built whether Svea is enabled or connected, with both flags
            // set as in the Oppdater menu action; any exception is logged.
            SveaMessageUtil.updatePaymentAndInkassorefOnSveaCases(true, true);
        } catch (Exception ex) {
            Logger.getLogger(SveaStartPage.class
                    .getName()).
                    log(Level.SEVERE, null, ex);
            MessageBox.createErrorMessageBox("Noe gikke feil", ex.getMessage());
        }

    }

    private void initSvea() {

        // Collects failure texts from the progress task and from failed attempts; they are logged
        // and shown once, after the loop.
        StringBuffer errors = new StringBuffer();

        this.contentPane.removeAll();
        // Removing all tabs first keeps the two addTab calls at the end of each successful pass
        // from stacking duplicate tabs when initSvea runs again.
        this.tabbedPane.removeAllTabs();

        System.out.println("1  connected " + connected + " connectingCounter " + connectingCounter);

        // Tries to connect up to five times before falling back to the welcome panel
        while (!connected && connectingCounter < 5) {
            try {

                // Counted before the client call, so an attempt that throws still uses up one of
                // the five.
                connectingCounter++;
                System.out.println("init svea connectingCounter :" + connectingCounter);

                client = SveaOptionsController.getSveaClient();

                // Set before CasesApi is built. An ApiException from getSveaClient leaves it false
                // and the loop tries again; for example, three failures and then a success end the
                // loop with connectingCounter at 4.
                connected = true;

                cases = new CasesApi(client.getApiClient());

                // Exceptions inside this task are appended to errors and reported after the loop
                // instead of stopping the pass.
                ZProgressDialog createProgressBar = MessageBox.createProgressBar("Kommuniserer med Svea");

                createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {

                    @Override
                    public void run() {

                        try {
                            setProgressText("Henter åpne saker fra Svea");

                            setProgressText("Henter lukkede saker fra Svea");

                            setProgressText("Leter etter nye direkteinnbetalinger");

                        } catch (Exception ex) {
                            String txt = "Noe gikk feil ved henting av saker : " + ex;
                            setProgressText(txt);
                            errors.append(txt);
                            ex.printStackTrace();
                            Logger.getLogger(SveaStartPage.class
                                    .getName()).
                                    log(Level.SEVERE, null, ex);
                        }

                    }
                });

                createProgressBar.showDialog();

                // refreshCases must run before the lines below. On the first run it creates
                // openCasesView and closedCasesView; if its fetch fails they are created empty
                // here, as both are dereferenced right after. The listeners are added only once.
                contentPane.add(tabbedPane);

                // firstInit must be read before refreshCases, because refreshCases may create
                // openCasesView and would make this check false.
                final boolean firstInit = this.openCasesView == null;
                refreshCases(true, true);
                if (this.openCasesView == null) this.openCasesView = new SveaCaseView(this, this.openCases);
                if (this.closedCasesView == null) this.closedCasesView = new SveaCaseView(this, this.closedCases);

                // Default open action of the open-case table. The focused row's clientRef1 is
                // parsed as the customer id, so "317" opens customer 317 in a formKunde on the
                // inner overlay; a non-numeric ref makes parseInt throw NumberFormatException.
                AbstractAction openCustomerAction =
                        new AbstractAction("Åpne kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        SveaCase focusedRow = SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow();

                        if (focusedRow != null) {

                            int kundeid = Integer.parseInt(focusedRow.getClientRef1());

                            System.out.println("Åpne kundeid : " + kundeid);

                            formKunde kundeForm = new formKunde();
                            ((kundeObject) kundeForm.data.getModel()).setKundeid(kundeid);
                            getOverlay().showOverlay(kundeForm, "Kundevisning");

                        }

                    }
                };

                // The views outlive later initSvea calls, so this block runs only in the pass that
                // created them.
                if (firstInit) {
                this.openCasesView.getSveaCaseTable().getFunctionManager().setDefaultOpenAction(openCustomerAction);

                // The toolbar button reloads only the open cases with the current client; it does
                // not reconnect or touch the archived list.
                this.openCasesView.getSveaCaseTable().getToolbar(GarrevexTableToolbars.TopRight).add(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {

                    {
                        putValue(Action.SHORT_DESCRIPTION, "Oppdater");
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        refreshCases(true, false);

                    }
                });

                SortableTable tableClosed = this.closedCasesView.getSveaCaseTable().getMainTable();
                // Single selection means each selection change concerns at most one archived case.
                tableClosed.getSelectionModel().setSelectionMode(
                        ListSelectionModel.SINGLE_SELECTION);

                tableClosed.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(final ListSelectionEvent e) {
                        // A progress dialog opens for every selection event that has a focused
                        // row, but the task fetches only once the selection has settled
                        // (getValueIsAdjusting false). Dragging across rows therefore gives
                        // adjusting events whose dialogs do no fetch.
                        if (SveaStartPage.this.closedCasesView.getSveaCaseTable().getRowManager().getFocusedRow() != null) {

                            ZProgressDialog dialog = MessageBox.createProgressBar("Laster arkivert saksdetaljer for saksnr:  " + SveaStartPage.this.closedCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());

                            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

                            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                                @Override
                                public void run() {

                                    CaseDetailsResponse get;

                                    try {
                                        if (!e.getValueIsAdjusting()) {
                                            System.out.println("Velger arkivert casenr : " + SveaStartPage.this.closedCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());
                                            // Looks the case up in closedCases and fetches its
                                            // full details from Svea. A null result, from no match
                                            // or a failed fetch, is passed on to the payment view
                                            // as is.
                                            get = findCaseByCaseNumber(SveaStartPage.this.closedCases, SveaStartPage.this.closedCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());
                                            SveaStartPage.this.closedCasesView.getPaymentView().setSveaCase(get);
                                        }
                                    } catch (Exception eee) {
                                        // Any exception, such as a NullPointerException when no
                                        // row is focused by the time the task runs, clears the
                                        // payment view so it does not keep the previous case.
                                        SveaStartPage.this.closedCasesView.getPaymentView().setSveaCase(null);
                                    }

                                }
                            });
                            dialog.showDialog();
                        }
                    }
                });

                // Same wiring as the archived table, but against openCases and openCasesView.
                SortableTable table = this.openCasesView.getSveaCaseTable().getMainTable();
                table.getSelectionModel().setSelectionMode(
                        ListSelectionModel.SINGLE_SELECTION);

                table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                    @Override
                    public void valueChanged(final ListSelectionEvent e) {

                        if (SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow() != null) {

                            ZProgressDialog dialog = MessageBox.createProgressBar("Laster saksdetaljer for saksnr:  " + SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());

                            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

                            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

                                @Override
                                public void run() {

                                    CaseDetailsResponse get;

                                    try {
                                        if (!e.getValueIsAdjusting()) {
                                            System.out.println("Selecter   casenr : " + SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());

                                            get = findCaseByCaseNumber(SveaStartPage.this.openCases, SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow().getCaseNumber());

                                            SveaStartPage.this.openCasesView.getPaymentView().setSveaCase(get);
                                        }

                                    } catch (Exception eee) {
                                        SveaStartPage.this.openCasesView.getPaymentView().setSveaCase(null);
                                    }
                                }
                            });
                            dialog.showDialog();
                        }

                    }

                });

                // selectedObjects is read once each time the popup is populated, so both actions'
                // isEnabled checks see the selection as it was when the menu opened.
                this.openCasesView.getSveaCaseTable().getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<SveaCase>() {

                    public void populatePopupMenu(JPopupMenu popup, final GarrevexTableFunctionManagerSelectionData<SveaCase> selectionData) {

                        final List<SveaCase> selectedObjects = SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getSelectedRows();

                        popup.add(new AbstractSimpleProgressAction("Send melding sak", GarrevexIcons.getIcon("images/logos/svea-finans-logo_16x16.png")) {

                            @Override
                            public boolean isEnabled() {
                                // Enabled only when exactly one row is selected; the task itself
                                // then acts on the focused row.
                                return selectedObjects.size() == 1;
                            }

                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {

                                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                                    @Override
                                    public void run() {

                                        setProgressText("Generer ny melding til Svea");

                                        SveaCase c = SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow();

                                        setProgressText("Sender melding til Svea");

                                        boolean sent = false;
                                        // send keeps the retry loop running until a send succeeds
                                        // or the user declines another try; sent records the
                                        // success.
                                        boolean send = true;

                                        // The text is sent as "selgerid-navn: comment", for
                                        // example seller 12 named Navn writing "OK" gives
                                        // "12-Navn: OK". A cancelled input box sends nothing.
                                        String msg = InputBox.showTextInputBox("Sakskommentar", "Skriv inn en kommentar til Svea", "");
                                        if (msg == null) return;
                                        while (send) {
                                            try {

                                                // The case number is parsed inside the try, so a
                                                // non-numeric value is caught and goes through the
                                                // same retry question as a failed API call.
                                                CreateMessageResponse createMessage = client.createMessage(
                                                        Integer.parseInt(c.getCaseNumber()), new StringBuilder().append(Workbench.getUser().getSelgerid()).append("-").append(Workbench.getUser().getNavn()).append(": ").append(msg).toString(), true, false);
                                                System.err.println("Melding er sendt med response : " + createMessage.getInfoMessage());

                                                // The success flags are set before logging. If
                                                // parsing clientRef1 for the log entry fails, the
                                                // retry question still appears, but the loop ends
                                                // because send is already false.
                                                sent = true;
                                                send = false;

                                                SveaLogService.logOutgoingMessage(new SveaMessageWrapper(createMessage, "CreateMessageResponse"), Integer.parseInt(c.getClientRef1()), Integer.parseInt(c.getCaseNumber()));
                                            } catch (Exception ex) {

                                                // Answering no ends the loop; answering yes repeats
                                                // the same createMessage call with the same text.
                                                // Each failure is written to the Svea error log
                                                // either way.
                                                if (!QuestionDialogHelper.showQuestionMessageBox("Feil under sending", "Det oppstod en feil under sending av melding:\n\n" + ex.toString() + "\n\nØnsker du å prøve igjen?")) {
                                                    send = false;
                                                }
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
                                return selectedObjects.size() == 1;
                            }

                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                return new ProgressRunnable(new ProgressWorker[]{dialog}) {

                                    @Override
                                    public void run() {

                                        setProgressText("Generer avslutt melding til Svea");

                                        SveaCase c = SveaStartPage.this.openCasesView.getSveaCaseTable().getRowManager().getFocusedRow();

                                        StringBuilder messageBuffer = new StringBuilder();
                                        messageBuffer.append(Workbench.getUser().getNavn() + ": Avslutter sak");

                                        setProgressText("Sender avsluttningsmelding til Svea");

                                        boolean sent = false;
                                        boolean send = true;

                                        // Same text format and retry pattern as the send action;
                                        // only the last flag passed to createMessage differs.
                                        String msg = InputBox.showTextInputBox("Avslutt Sak", "Skriv inn en melding", "");

                                        // A cancelled input box returns null and skips the whole
                                        // send.
                                        if (msg != null) {

                                            while (send) {
                                                try {
                                                    CreateMessageResponse createMessage = client.createMessage(
                                                            Integer.parseInt(c.getCaseNumber()), new StringBuilder().append(Workbench.getUser().getSelgerid()).append("-").append(Workbench.getUser().getNavn()).append(": ").append(msg).toString(), true,
                                                            true);
                                                    System.out.println("Melding er sendt med response : " + createMessage.getInfoMessage());
                                                    sent = true;

                                                    send = false;

                                                } catch (Exception ex) {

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

                // Tabs are added on every successful pass. The views are reused, so their rows
                // come from the refreshCases call above.
                this.tabbedPane.addTab("Åpne saker", GarrevexIcons.getIcon("images/16/check_e.png"), this.openCasesView);
                this.tabbedPane.addTab("Arkiverte saker", GarrevexIcons.getIcon("images/16/flag_red.png"), this.closedCasesView);

            } catch (ApiException ex) {
                // Each failed attempt adds its message to errors, so up to five texts can reach
                // the final error box.
                ex.printStackTrace();
                System.out.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX");
                String txt = "Feil ved tilkobling til Svea " + ex.getMessage();
                errors.append(txt);
                contentPane.add(welcomePanel);
            }

        }

        // Reached after five failed attempts, counted across this call and earlier ones until an
        // action resets the counter.
        if (!connected && connectingCounter >= 5) {

            System.out.println("YYYYYYYYY : " + connectingCounter);

            contentPane.add(welcomePanel);

        }

        contentPane.revalidate();
        contentPane.repaint();

        // Errors are reported once per initSvea call, with the texts joined without separators.
        if (!errors.toString().isEmpty()) {
            SveaLogService.logError(errors.toString());
            MessageBox.createErrorMessageBox("Svea feil", "Det skjedde noe feil ved henting av Svea saker:\r\n\r\nFeilmelding: " + errors).showDialog();
        }

    }

    /**
     * Linear search by kunderef1 against the trimmed reference; returns the first match or null.
     * Only the argument is trimmed, so a stored value with surrounding spaces never matches, and
     * caseReference must not be null.
     */
    public static CaseDetailsResponse findCaseByInternalRef(
            List<CaseDetailsResponse> caseList, String caseReference) {
        for (CaseDetailsResponse c : caseList) {
            if (c.getGeneralDetails().getKunderef1().equals(caseReference.trim())) {
                return c;
            }
        }

        return null;

    }

    /**
     * Finds the model whose case number equals the trimmed argument, then fetches full details
     * through the static cases API with the client's token. For example, " 1042 " matches "1042"
     * and calls getByCaseNumber(1042, ...). Returns null when nothing matches or the fetch throws
     * ApiException, which is logged.
     */
    public static CaseDetailsResponse findCaseByCaseNumber(
            List<CaseDetailsModel> caseList, String caseNumber) {
        for (CaseDetailsModel c : caseList) {
            if (c.getCaseNumber().equals(caseNumber.trim())) {

                try {
                    return cases.getByCaseNumber(Integer.parseInt(c.getCaseNumber()), client.getToken(), true, true, true, true, true, true);
                } catch (ApiException ex) {
                    Logger.getLogger(SveaStartPage.class
                            .getName()).
                            log(Level.SEVERE, null, ex);

                }
            }

        }

        return null;

    }

    /**
     * Matches the trimmed reference against each entry's trimmed kunderef2 and skips null entries
     * or null kunderef2 values. A null reference returns null at once.
     */
    public static CaseDetailsResponse findCaseByExternalRef(
            List<CaseDetailsResponse> caseList, String caseReference) {

        if (caseReference == null) {
            return null;
        }

        System.err.println("Skal søke opp: " + caseReference);

        if (caseReference != null) {
            for (CaseDetailsResponse c : caseList) {

                if (c != null && c.getGeneralDetails().getKunderef2() != null) {

                    String caseListId = c.getGeneralDetails().getKunderef2().trim();

                    if (caseReference.trim().equals(caseListId)) {
                        return c;
                    }

                }

            }
        }

        // Unlike the other finders, a missing match throws a RuntimeException naming the reference
        // instead of returning null.
        throw new RuntimeException("Sak: " + caseReference + " finnes ikke i Garrevex!");

    }

    /**
     * Used by the open-case table's default action to show the customer form.
     */
    public OverlayPanel getOverlay() {
        return this.panel;
    }

    public TabbedPane getTabbedPane() {
        return this.tabbedPane;
    }

    private void initMenu() {

        // Adds a collapsible Rutiner menu to the right side menu, with refresh, payment,
        // case-number and options actions.
        CollapsibleMenu optionsMenu = this.verticalMenusWrapper.getRightMenu().createCollapsibleMenu("svea", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
        optionsMenu.addMenuAction(new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                // Clears the cached client and the retry state, then initSvea reconnects and
                // reloads the cases.
                SveaOptionsController.client = null;
                System.out.println("prøver på nytt");
                SveaStartPage.this.connectingCounter = 0;
                SveaStartPage.this.connected = false;
                System.out.println("init....");
                initSvea();

                System.out.println("FERDIG med oppdater");

                // After reconnecting, runs the same update as the constructor, with both flags
                // set.
                try {
                    SveaMessageUtil.updatePaymentAndInkassorefOnSveaCases(true, true);
                } catch (Exception ex) {
                    Logger.getLogger(SveaStartPage.class
                            .getName()).
                            log(Level.SEVERE, null, ex);
                    MessageBox.createErrorMessageBox("Noe gikke feil", ex.getMessage()).showDialog();
                }

            }

        });

        optionsMenu.addMenuAction(new AbstractAction("Send innbetalinger til SVEA", GarrevexIcons.getIcon("images/16/money_envelope.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    // Runs the update with only the first flag set; an ApiException shows the
                    // response body returned by Svea.
                    SveaMessageUtil.updatePaymentAndInkassorefOnSveaCases(true, false);
                } catch (ApiException ex) {
                    Logger.getLogger(SveaStartPage.class
                            .getName()).
                            log(Level.SEVERE, null, ex);
                    MessageBox.createErrorMessageBox("Noe gikke feil", ex.getResponseBody()).showDialog();
                }

            }
        });

        optionsMenu.addMenuAction(new AbstractAction("Les inn saksnr fra SVEA", GarrevexIcons.getIcon("images/16/gears.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    // Runs the update with only the second flag set.
                    SveaMessageUtil.updatePaymentAndInkassorefOnSveaCases(false, true);
                } catch (ApiException ex) {
                    Logger.getLogger(SveaStartPage.class
                            .getName()).
                            log(Level.SEVERE, null, ex);
                    MessageBox.createErrorMessageBox("Noe gikke feil", ex.getResponseBody());
                }
            }
        });

        // Opens the Svea accounting options, then rebuilds the page with both retry fields reset.
        // Unlike Oppdater, it leaves SveaOptionsController.client as it is.
        ShowOptionsAction showOptionsAction = new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Svea", false) {

            {
                putValue(Action.NAME, "Innstillinger");
            }

            @Override
            public void actionPerformed(ActionEvent evt) {
                super.actionPerformed(evt);
                System.out.println("super");
                SveaStartPage.this.connectingCounter = 0;
                SveaStartPage.this.connected = false;
                SveaStartPage.this.contentPane.removeAll();

                initSvea();

                SveaStartPage.this.contentPane.revalidate();
                SveaStartPage.this.contentPane.repaint();

                System.out.println("satt client = null");
            }

        };
        optionsMenu.addMenuAction(showOptionsAction);

        optionsMenu.setEmphasized(true);
    }

    /**
     * Reloads the requested groups from Svea into openCases and closedCases. Existing views get
     * their table rows replaced with SveaCase copies; missing views are created from the lists.
     */
    private void refreshCases(boolean active, boolean closed) {

        try {

            System.out.println("START Her skal det refreshes...");

            if (active) {

                // Cleared before the fetch, so an ApiException leaves openCases empty while the
                // table still shows its old rows.
                this.openCases.clear();

                // Fetches all cases for the configured customer with status "Active"; the closed
                // fetch below differs only in the status string.
                GetAllCasesResponse allOpenCases = cases.getAll(client.getToken(), SveaClient.getSveaCustomerId(), null, null, null, null, null, false, false,
                        "Active");
                this.openCases.addAll(allOpenCases.getCases());
                if (this.openCasesView != null) {

                    List<SveaCase> casesOpen = new ArrayList<SveaCase>();

                    for (CaseDetailsModel caseDetailsModel : openCases) {
                        SveaCase sveaCase = new SveaCase();
                        // BeanUtils.copyProperties(dest, orig) copies each readable model property
                        // into the same-named writable property of SveaCase. Reflection failures
                        // surface as IllegalAccessException or InvocationTargetException.
                        BeanUtils.copyProperties(sveaCase, caseDetailsModel);
                        casesOpen.add(sveaCase);
                    }

                    // Rows are replaced rather than merged, so cases no longer returned by Svea
                    // disappear from the table.
                    if (!this.openCasesView.getSveaCaseTable().getRowManager().getAllRows().isEmpty()) {
                        this.openCasesView.getSveaCaseTable().getRowManager().removeAllRows();
                    }
                    this.openCasesView.getSveaCaseTable().getRowManager().addRows(casesOpen);
                } else {
                    // On the first call, the view is built from the list itself instead of from
                    // SveaCase copies.
                    this.openCasesView = new SveaCaseView(this, this.openCases);

                }
                this.openCasesView.revalidate();
                this.openCasesView.repaint();

            }

            // Runs in the same try as the open fetch, so a failure there skips this block as well.
            if (closed) {
                this.closedCases.clear();

                this.closedCases.addAll(cases.getAll(client.getToken(), SveaClient.getSveaCustomerId(), null, null, null, null, null, false,
                        false,
                        "Closed").getCases());

                if (this.closedCasesView != null) {

                    List<SveaCase> casesClosed = new ArrayList<SveaCase>();

                    for (CaseDetailsModel caseDetailsModel : closedCases) {
                        SveaCase sveaCase = new SveaCase();
                        BeanUtils.copyProperties(sveaCase, caseDetailsModel);
                        casesClosed.add(sveaCase);
                    }

                    if (!this.closedCasesView.getSveaCaseTable().getRowManager().getAllRows().isEmpty()) {
                        this.closedCasesView.getSveaCaseTable().getRowManager().removeAllRows();
                    }

                    this.closedCasesView.getSveaCaseTable().getRowManager().addRows(casesClosed);
                } else {
                    this.closedCasesView = new SveaCaseView(this, this.closedCases);

                }
                this.closedCasesView.revalidate();
                this.closedCasesView.repaint();

            }

            System.out.println("SLUTT refresh...");
        } catch (ApiException | IllegalAccessException | InvocationTargetException ex) {
            ex.printStackTrace();
            MessageBox.createErrorMessageBox("Svea feil", "Det skjedde noe feil ved henting av Svea saker:\r\n\r\nFeilmelding: " + ex).showDialog();
        }

    }

}
