/*
 * Builds a Swing panel with a year-based export of ledger and budget figures and buttons that open
 * cloud dashboards in embedded browser tabs. The constructor fetches the dashboard list once,
 * using the FakturaWeb company id. The fixed open action reads that list, and each remaining
 * dashboard gets its own function group. The export action asks for a year, then calls
 * Bt360Service.getAccountingData and sendAccountingData in that order, so every row is built
 * before any upload starts. Each open action asks the API for a dashboard URL using the SSO
 * company id, opens a BrowserPanel tab and attaches a load handler that reloads once with report
 * parameters in the URL fragment.
 */
package com.garrevex.olfi.modules.report.xlrapporten.cloud;

import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.cloud.Sso;
import com.garrevex.gui.components.FeaturePanel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingYearSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.browser.BrowserPanel;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.restclient.quicksight.api.DefaultApi;
import com.garrevex.restclient.quicksight.invoker.ApiClient;
import com.garrevex.restclient.quicksight.model.DashboardSummary;

import java.awt.BorderLayout;
import java.io.File;
import java.time.LocalDate;
import java.time.Year;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefLoadHandlerAdapter;

/**
 * Panel with an export action, a button that opens the first cloud dashboard, and one open button
 * per other dashboard the user may see.
 */
public class CloudBIReporting extends JPanel {

    /**
     * Static, so every panel instance shares the same random path.
     */
    private static final File file = new File(FileUtil.getTempDir(), UUID.randomUUID().toString());

    /**
     * All setup runs here, including a synchronous network call to list dashboards, so creating
     * the panel blocks the calling thread until that call returns, fails or reaches its read
     * timeout.
     */
    public CloudBIReporting() {
        // BorderLayout puts the banner in NORTH, and the scroll pane added without a constraint
        // goes to CENTER.
        super(new BorderLayout());

        // Dashboards are listed, and URL parameters filled in, with the FakturaWeb company id. URL
        // lookups, by contrast, use the SSO company id.
        String companyid = String.valueOf(FakturaWebOptions.getGarrevexWsCompanyId());

        add(new ZBanner("Cloud BI Report", "", GarrevexIcons.getIcon("images/32/column-chart.png")), BorderLayout.NORTH);

        final FeaturePanel featurePanel = new FeaturePanel();
        featurePanel.setBorder(new EmptyBorder(5, 5, 2, 2));
        add(new JScrollPane(featurePanel));

        // The dashboard list stays empty if the fetch fails, so the panel still builds with only
        // the fixed actions.
        List<DashboardSummary> userDashboardGet = new ArrayList<>();
        // Any exception in this block leaves the list empty, including one from reading the cloud
        // token or building the API client.
        try {
            DefaultApi api = new DefaultApi();
            ApiClient client = api.getApiClient();
            System.err.println(api.getApiClient().getBasePath());
            // No "Bearer " prefix here, unlike the upload request in Bt360Service.
            client.addDefaultHeader("Authorization", Workbench.getCloudToken().getId_token());
            // 30 minutes for the one-off listing call, while each per-dashboard call uses 3
            // minutes.
            client.setReadTimeout(30 * 60 * 1000);

            System.err.println("garrevexWsCompanyId : " + companyid);
            // The company id is passed as a string, so the listing is scoped to the FakturaWeb
            // company rather than the SSO one.
            List<DashboardSummary> userDashboardGet1 = api.userDashboardGet(companyid);
            for (DashboardSummary ds : userDashboardGet1) {
                System.out.println(ds.getName());
            }

            // Copying into the existing list, rather than reassigning the variable, keeps it
            // effectively final so the anonymous actions below can capture it.
            userDashboardGet.addAll(userDashboardGet1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Two fixed actions share one function group: the export, and opening the first dashboard
        // in the list.
        featurePanel.addFunction("XLrapporten", "",
                new Action[]{
                    new AbstractSimpleProgressAction("Eksporter regnskapsdata", GarrevexIcons.getIcon("images/16/export.png")) {

                        // Each time an action is triggered, a new runnable is created and bound to
                        // that action's progress dialog, so no state carries over between runs.
                        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                            return new ProgressRunnable(dialog) {
                                @Override
                                public void run() {
                                    setProgressText("Eksporterer data");

                                    try {

                                        // Date.getYear returns the year minus 1900, so in 2024 it
                                        // gives 124, and adding 1900 makes 2024 the selector's
                                        // default.
                                        int showYearSelector = 0;
                                        // defaults to the current year
                                        showYearSelector = RememberingYearSelector.showYearSelector(featurePanel, null, new Date().getYear() + 1900);

                                        // Zero or less means the selector was cancelled, so
                                        // nothing is exported.
                                        if (showYearSelector > 0) {
                                            // This is diagnostic output only; it prints the chosen
                                            // year, the company id and the SSO user id.
                                            System.err.println("Skal eksportere for år :" + showYearSelector + "\n"
                                                    + "companyid: " + companyid + "    \n"
                                                    + " email: " + com.garrevex.db.cloud.Sso.getUserId());

                                            // All rows are collected here before any network call.
                                            // If the year has no standard budget, only the
                                            // "Accounting" rows are present.
                                            Z360Data zaccountingData = Bt360Service.getAccountingData(showYearSelector);

                                            // Upload failures reach the catch below with only the
                                            // generic send-failure message, so the user never sees
                                            // an HTTP status.
                                            Bt360Service.sendAccountingData(zaccountingData);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // getMessage can return null, and the message then ends in
                                        // the text "null".
                                        addCompletionMessage("Eksport av regnskapsdata feilet: " + e.getMessage());
                                    }

                                }
                            };
                        }
                    },
                    new AbstractSimpleProgressAction("Åpne rapport", GarrevexIcons.getIcon("images/16/export.png")) {

                        // Uses the list captured when the constructor ran. Dashboards added on the
                        // server afterwards stay hidden until a new panel is built.
                        public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                            return new ProgressRunnable(dialog) {
                                @Override
                                public void run() {
                                    setProgressText("Åpner rapport ");

                                    try {

                                        // With no dashboards, only the message is shown; the loop
                                        // below then does nothing.
                                        if (userDashboardGet.isEmpty()) {
                                            // Only the completion message is shown here; the catch
                                            // below prints a stack trace but adds no message.
                                            addCompletionMessage("Ingen rapporter er tilgjengelig for din bruker/firma");
                                        }
                                        // The break at the end of the body means at most one
                                        // dashboard is opened, the first one the listing returned.
                                        for (DashboardSummary dashboardSummary : userDashboardGet) {
                                            System.err.println(dashboardSummary.getDashboardId() + " " + dashboardSummary.getName());

                                            // A new client is built on every click, so the token
                                            // is read when the user clicks and not when the panel
                                            // is built.
                                            DefaultApi api = new DefaultApi();
                                            ApiClient client = api.getApiClient();
                                            client.addDefaultHeader("Authorization", Workbench.getCloudToken().getId_token());
                                            client.setReadTimeout(3 * 60 * 1000);

                                            // The URL is requested with the SSO company id, while
                                            // the fragment added later uses the FakturaWeb id
                                            // captured in the constructor.
                                            String dashboardUrlGet = api.dashboardUrlGet(com.garrevex.db.cloud.Sso.getCompanyid(), dashboardSummary.getDashboardId());
                                            System.err.println("Url from API : " + dashboardUrlGet);

                                            final BrowserPanel b = new BrowserPanel(dashboardSummary.getName(), dashboardUrlGet);
                                            // The tab is added before the load handler is attached
                                            // below.
                                            b.addToTab();

                                            System.err.println("aaaaaaaaaaa  Browser url : " + b.getBrowser_().getURL());

                                            // The handler is registered on the browser's client,
                                            // so it sees onLoadEnd for every frame load that
                                            // client reports.
                                            CefClient client2 = b.getBrowser_().getClient();
                                            // after the first load, reload once with the report parameters appended
                                            client2.addLoadHandler(new CefLoadHandlerAdapter() {

                                                // This per-handler flag keeps the reload to one.
                                                // Without it, loading the new URL would fire
                                                // onLoadEnd again and reload forever.
                                                boolean loaded = false;

                                                @Override
                                                public void onLoadEnd(CefBrowser cefb, CefFrame cf, int i) {
                                                    // Prints the current URL, the status code and
                                                    // whether the frame is the main one on each load
                                                    // event, which helps trace the reload.
                                                    System.err.println("onLoadEnd url : " + b.getBrowser_().getURL() + "  "
                                                            + "httpStatusCode : " + i + " frame.isMain : " + cf.isMain());
                                                    if (!loaded) {
                                                        try {
                                                            // Progress text is updated from the browser
                                                            // callback, not from the runnable's own thread.
                                                            setProgressText("Loading Report ");
                                                            // Blocks the browser callback thread for 3 seconds
                                                            // before reloading. The parameters use today's year
                                                            // and month, not the year that was exported.
                                                            Thread.sleep(3000);
                                                        } catch (InterruptedException s) {
                                                            // Restoring the interrupt flag keeps the
                                                            // interruption visible to later code; the reload
                                                            // still goes ahead.
                                                            Thread.currentThread().interrupt();
                                                        }
                                                        // getURL may already contain a fragment, in which
                                                        // case a second "#" part is appended.
                                                        String newUrl = b.getBrowser_().getURL()
                                                                + "#p.companyId=" + companyid
                                                                + "&p.language=EN"
                                                                + "&p.year=" + Year.now().getValue()
                                                                + "&p.month=" + LocalDate.now().getMonthValue();

                                                        System.err.println("newUrl : " + newUrl);
                                                        // For company id 42 on a day in March 2024, the
                                                        // appended part is
                                                        // "#p.companyId=42&p.language=EN&p.year=2024&p.month=3";
                                                        // getMonthValue returns an int, so the month has no
                                                        // leading zero.
                                                        b.getBrowser_().loadURL(newUrl);
                                                        // Set only after the reload is requested, so the
                                                        // load event from the new URL skips this block.
                                                        loaded = true;
                                                    }

                                                    // The parent adapter runs for every load, including
                                                    // the reload triggered above.
                                                    super.onLoadEnd(cefb, cf, i);
                                                }
                                            }
                                             );
                                            // only the first dashboard is opened
                                            break;
                                        }
                                    } catch (Exception e) {
                                        // Errors such as a failed URL lookup are printed only, and
                                        // the progress dialog shows no failure text.
                                        e.printStackTrace();
                                    }

                                }
                            };
                        }
                    }

                }
        );

        // Dashboards with "360" or "XLrapporten" in the name are left out, since the fixed "Åpne
        // rapport" action covers them. A null name would throw here and abort the constructor.
        for (DashboardSummary ds : userDashboardGet) {

            // contains is case-sensitive, so a name such as "xlrapporten" in lower case is not
            // skipped and gets its own function group.
            if (ds.getName().contains("360") || ds.getName().contains("XLrapporten")) {
                continue;
            }

            // Spacing goes before each added group, separating it from the fixed group and from
            // the previous dashboard.
            featurePanel.addSpacing();

            // Each remaining dashboard gets a group named after it with a single open action.
            featurePanel.addFunction(ds.getName(), "",
                    new Action[]{
                        new AbstractSimpleProgressAction("Åpne rapport " + ds.getName(), GarrevexIcons.getIcon("images/16/export.png")) {

                            // The enhanced-for variable ds is effectively final for each pass, so
                            // each action captures its own dashboard.
                            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                                return new ProgressRunnable(dialog) {
                                    @Override
                                    public void run() {
                                        setProgressText("Åpner rapport " + ds.getName());

                                        try {

                                            // The client setup matches the fixed action: the token
                                            // is read at click time and the read timeout is 3
                                            // minutes.
                                            DefaultApi api = new DefaultApi();
                                            ApiClient client = api.getApiClient();
                                            client.addDefaultHeader("Authorization", Workbench.getCloudToken().getId_token());
                                            client.setReadTimeout(3 * 60 * 1000);
                                            // Fetches the list again only to print the ids; the
                                            // local variables shadow the outer list and the loop
                                            // variable. The dashboard opened is still the outer ds
                                            // captured from the constructor.
                                            List<DashboardSummary> userDashboardGet = api.userDashboardGet(com.garrevex.db.cloud.Sso.getCompanyid());
                                            for (DashboardSummary ds : userDashboardGet) {
                                                System.out.println("ID: " + ds.getDashboardId());
                                            }

                                            // Here ds is the dashboard captured from the
                                            // constructor loop again, because the inner loop
                                            // variable's scope ended.
                                            String dashboardUrlGet = api.dashboardUrlGet(com.garrevex.db.cloud.Sso.getCompanyid(), ds.getDashboardId());
                                            System.out.println("xxxxxxxxxxxxxx Url: " + dashboardUrlGet);

                                            final BrowserPanel b = new BrowserPanel(ds.getName(), dashboardUrlGet);
                                            // Unlike the fixed action, nothing here checks whether
                                            // the list is empty, because a group exists only for a
                                            // listed dashboard.
                                            b.addToTab();

                                            CefClient client2 = b.getBrowser_().getClient();
                                            // after the first load, reload once with the report parameters appended
                                            client2.addLoadHandler(new CefLoadHandlerAdapter() {

                                                // Without this per-handler flag, loading the
                                                // rewritten URL would fire onLoadEnd again and the
                                                // page would reload endlessly.
                                                boolean loaded = false;

                                                @Override
                                                public void onLoadEnd(CefBrowser cefb, CefFrame cf, int i) {
                                                    System.err.println("onLoadEnd url : " + b.getBrowser_().getURL() + "  "
                                                            + "httpStatusCode : " + i + " frame.isMain : " + cf.isMain());
                                                    if (!loaded) {
                                                        try {

                                                            setProgressText("Loading Report ");
                                                            // Waits 3 seconds on the browser callback thread
                                                            // before reading the current URL for the rewrite.
                                                            Thread.sleep(3000);

                                                        } catch (InterruptedException s) {
                                                            // The interrupt flag is restored, and the reload is
                                                            // still built and issued.
                                                            Thread.currentThread().interrupt();
                                                        }
                                                        // The year and month come from today's date, so the
                                                        // report opens on the current month whatever year
                                                        // was last exported.
                                                        String newUrl = b.getBrowser_().getURL()
                                                                + "#p.companyId=" + companyid
                                                                + "&p.language=EN"
                                                                + "&p.year=" + Year.now().getValue()
                                                                + "&p.month=" + LocalDate.now().getMonthValue();

                                                        System.err.println("newUrl : " + newUrl);
                                                        b.getBrowser_().loadURL(newUrl);
                                                        // Marks the one reload as done, so later load events
                                                        // only log and call the parent handler.
                                                        loaded = true;
                                                    }

                                                    // The parent adapter runs for every load event,
                                                    // including the reload.
                                                    super.onLoadEnd(cefb, cf, i);
                                                }
                                            }
                                            );

                                        } catch (Exception e) {
                                            // Failures, including a failed token read or URL
                                            // lookup, are printed only and the user gets no
                                            // completion message.
                                            e.printStackTrace();
                                        }

                                    }
                                };
                            }
                        }
                    });

        }

    }
}
