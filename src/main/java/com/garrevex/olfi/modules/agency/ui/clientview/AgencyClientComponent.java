/*
 * Shows one agency client as a dashboard of gadgets framed by collapsible right-side menus for
 * routines, reports and setup, all built from a shared worklist display model. The whole UI is
 * torn down and rebuilt whenever that model fires a "customer" or "model" property change, and
 * each rebuild re-reads the client model first. The static startClient methods open a progress
 * dialog whose task stops the remote worklist populators and then logs into the agency client,
 * showing SQL failures in the dialog. Call dispose to detach the component from the display model.
 */
package com.garrevex.olfi.modules.agency.ui.clientview;

import com.jidesoft.dashboard.Gadget;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.dashboard2.DashboardController;
import com.garrevex.gui.components.dashboard2.gadgets.lazy.LazyRefreshableGadget;
import com.garrevex.gui.components.dashboard2.gadgets.notegadget.NoteGadgetComponent;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.agency.core.AgencyLoginUtil;
import com.garrevex.olfi.modules.agency.models.AgencyClientModel;
import com.garrevex.olfi.modules.agency.models.AgencyListSimpleDisplayModel;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.ui.clienteditor.ClientLinkerDialog;
import com.garrevex.olfi.modules.agency.ui.clientview.gadgets.accountants.AccountantsGadget;
import com.garrevex.olfi.modules.agency.ui.clientview.gadgets.clientsettings.ClientSettingsGadget;
import com.garrevex.olfi.modules.agency.ui.clientview.gadgets.company.CompanyViewGadget;
import com.garrevex.olfi.modules.agency.ui.clientview.gadgets.document.AgencyDocumentGadget;
import com.garrevex.olfi.modules.agency.ui.clientview.gadgets.events.AgencyClientEventLog;
import com.garrevex.olfi.modules.agency.ui.hours.report.AgencyAdminHoursComponent;
import com.garrevex.olfi.modules.agency.ui.hours.report.AgencyMyHoursComponent;
import com.garrevex.olfi.modules.agency.ui.worklist.WorklistRemoteDataPopulatorService;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.ui.CRMTargetComponent;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

public class AgencyClientComponent extends OverlayPanel implements
        PropertyChangeListener {

    /**
     * The only source of data; model is re-read from it on every rebuild, so the two can differ
     * only between a property change and the rebuild it triggers.
     */
    private final AgencyWorkListDisplayModel displayModel;
    private AgencyClientModel model;
    /**
     * These UI fields are replaced, not cleared, by every buildUI call; they are null only before
     * the constructor's first build.
     */
    private JPanel center = null;
    private VerticalMenusWrapper menusWrapper = null;
    private List<Gadget> gadgets = null;
    /**
     * Subset of gadgets laid out by the dashboard's default setup; the private note and the event
     * log are registered but left out of this list.
     */
    private List<Gadget> defaultGadgets = null;
    private DashboardController dashboard = null;
    /**
     * Decides whether the "Alles tidsbruk" report is added to the menu.
     */
    private final boolean admin;

    /**
     * Property names that cause a full rebuild; any other change from the display model is
     * ignored.
     */
    private static final String[] rebuildUiEvents = new String[]{"customer",
        "model"};

    public AgencyClientComponent(final AgencyWorkListDisplayModel model,
            boolean admin) {
        super();
        this.displayModel = model;
        this.model = model.getModel();
        this.admin = admin;

        buildUI();
        // The listener is added after the first build and removed only by dispose.
        this.displayModel.addPropertyChangeListener(this);
    }

    public AgencyWorkListDisplayModel getDisplayModel() {
        return displayModel;
    }

    /**
     * Relies on buildUI having just created empty gadget lists and a new dashboard, because it
     * only appends to them.
     */
    private void setupDashboard() {
        final CompanyViewGadget companyViewGadget = new CompanyViewGadget(
                displayModel);
        final ClientSettingsGadget clientSettingsGadget = new ClientSettingsGadget(
                displayModel);
        final AccountantsGadget accountantsGadget = new AccountantsGadget(
                displayModel);
        // Note keys join a prefix with the client's id, so id 42 gives "agencyClientPrivNote42",
        // and each client keeps its own three note stores.
        final LazyRefreshableGadget privateNoteGadget = NoteGadgetComponent
                .createGadget("agencyClientPrivNote"
                + model.getClientModel().getClient().getByraa_klient_id(),
                true);
        final LazyRefreshableGadget publicNoteGadget = NoteGadgetComponent
                .createGadget("agencyClientPubNote"
                + model.getClientModel().getClient().getByraa_klient_id(),
                false);

        final LazyRefreshableGadget agreementNote = NoteGadgetComponent
                .createGadget("agencyClientReminders"
                + model.getClientModel().getClient().getByraa_klient_id(),
                "Avtalenotat", "Notater knyttet til avtale med kunden",
                GarrevexIcons.getIcon("images/32/paragraph.png"),
                GarrevexIcons.getIcon("images/16/paragraph.png"), false);

        final AgencyDocumentGadget agencyDocumentGadget = new AgencyDocumentGadget(
                model, this);
        final AgencyClientEventLog eventLog = new AgencyClientEventLog(model,
                this);

        gadgets.add(companyViewGadget);
        gadgets.add(clientSettingsGadget);
        gadgets.add(accountantsGadget);
        gadgets.add(privateNoteGadget);
        gadgets.add(publicNoteGadget);
        gadgets.add(agreementNote);
        gadgets.add(agencyDocumentGadget);
        gadgets.add(eventLog);

        // The order here sets the default layout traced in defaultSetup.
        defaultGadgets.add(companyViewGadget);
        defaultGadgets.add(clientSettingsGadget);
        defaultGadgets.add(accountantsGadget);
        defaultGadgets.add(publicNoteGadget);
        defaultGadgets.add(agreementNote);
        defaultGadgets.add(agencyDocumentGadget);

        // Add gagets / components to the dashboard
        for (final Gadget g : gadgets) {
            dashboard.getGadgetManager().addGadget(g);
        }
    }

    private void setupMenu() {
        // All three menus go on the wrapper's right menu under fixed ids.
        final CollapsibleMenu routines = menusWrapper.getRightMenu()
                .createCollapsibleMenu("agencyClientRoutines", "Rutiner",
                GarrevexIcons.getIcon("images/32/gears.png"));
        final CollapsibleMenu reports = menusWrapper.getRightMenu()
                .createCollapsibleMenu("agencyClientReports", "Rapporter",
                GarrevexIcons.getIcon("images/32/column-chart.png"));
        final CollapsibleMenu settings = menusWrapper.getRightMenu()
                .createCollapsibleMenu("agencyClientPrefs", "Oppsett",
                GarrevexIcons.getIcon("images/32/preferences.png"));

        settings.addMenuAction(new AbstractAction("Kundedetaljer",
                GarrevexIcons.getIcon("images/16/businessmen.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // center is passed as the parent for the customer editor.
                CompanyViewGadget.editCustomer(displayModel, center);
            }
        });
        settings
                .addMenuAction(new AbstractAction(
                "Klientoppsett",
                GarrevexIcons.getIcon("images/16/businessmen.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                new ClientLinkerDialog(center, displayModel)
                        .showDialogInCenter();
            }
        });

        routines.setEmphasized(true);

        routines.addMenuAction(new AbstractAction("Start klient",
                GarrevexIcons.getIcon("images/16/media_play_green.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                startClient(displayModel);
            }
        });

        routines.addMenuAction(new AbstractAction("Ny Faktura",
                GarrevexIcons.getIcon("images/16/edit.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        routines.addMenuAction(new AbstractAction("Send epost",
                GarrevexIcons.getIcon("images/16/mail.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                final EmailComposerController emailComposerController = new EmailComposerController(
                        "agency", true);

                final CRMTargetComponent crmTargetComponent = emailComposerController
                        .getCRMTargetComponent();
                final CRMEventTarget logTargetForPrimaryKey = CRMTargetType.CUSTOMER
                        .getTargetProvider().getLogTargetForPrimaryKey(
                        Integer.toString(model.getOrder().getKundeid()));

                // A CRM target is attached only when the provider finds one; otherwise the
                // composer opens with no target.
                if (logTargetForPrimaryKey != null) {
                    crmTargetComponent.addCRMEventTarget(
                            logTargetForPrimaryKey, true);
                }

                emailComposerController.showComposer();
            }
        });

        reports.addMenuAction(new AbstractAction("Min tidsbruk",
                GarrevexIcons.getIcon("images/16/clock.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Hours are filtered by the logged-in user's seller id and this client's project
                // id.
                showOverlay(new AgencyMyHoursComponent(Workbench.getUser().getSelgerid(),
                        model.getProject().getProsjektid()), "Min tidsbruk på "
                        + displayModel.getNavn());

            }
        });
        // Only admins get the report covering every user.
        if (admin == true) {
            reports.addMenuAction(new AbstractAction("Alles tidsbruk",
                    GarrevexIcons.getIcon("images/16/clock.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A one-element list limits the admin report to this client's project.
                    showOverlay(new AgencyAdminHoursComponent(Arrays.asList(displayModel.getProsjektid())),
                            "Alles tidsbruk på "
                            + displayModel.getNavn());

                }
            });
        }
    }

    private void refreshDashBoard() {
        dashboard.refreshAllShowingGadgets();
    }

    public static void startClient(final AgencyWorkListDisplayModel model) {
        if (model.getOfficeDTO() != null) {
        }
        // This call resolves to the three-argument overload, so AgencyWorkListDisplayModel must be
        // assignable to AgencyListSimpleDisplayModel; the credentials come from Constants.
        startClient(model, Constants.bruker, Constants.passord);
    }

    public static void startClient(final AgencyListSimpleDisplayModel model) {
        startClient(model, Constants.bruker, Constants.passord);
    }

    /**
     * Forsøker å koble til gitt kunde.
     */
    public static void startClient(final AgencyListSimpleDisplayModel model,
            final String user, final String password) {

        final ZProgressDialog dialog = MessageBox.createProgressBar("Bytter klient");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

        // The dialog is passed as the task's progress worker, and the populators are stopped
        // before the login call is made.
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
            @Override
            public void run() {
                try {
                    setProgressText("Logger inn på " + model.getProsjektid() + " (" + model.getKundenavn() + ")");
                    WorklistRemoteDataPopulatorService.getWorklistRemoteDataPopulatorService().stopAll();

                    AgencyLoginUtil.loginFromMainClientToAgencyClient(model.getModel());

                } catch (final SQLException ex) {
                    addErrorMessage("Kunne ikke koble til ekstern database grunnet feil: "
                            + ex.getMessage(), ex);
                }
                return;
            }
        });

        dialog.showDialog();
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The first matching name triggers one rebuild and returns, so one event never rebuilds
        // twice.
        for (String s : rebuildUiEvents) {
            if (s.equals(evt.getPropertyName())) {
                buildUI();
                return;
            }
        }
    }

    /**
     * Frigjør for ressurser.
     */
    public void dispose() {
        // Only the property listener is detached; the gadgets and dashboard are not released here.
        this.displayModel.removePropertyChangeListener(this);
    }

    private void buildUI() {
        // Clears the previous content so that repeated rebuilds do not stack UIs.
        removeAll();
        // Re-read so the new gadgets and menu actions use the display model's current client
        // model.
        model = displayModel.getModel();

        center = new JPanel(new BorderLayout());
        menusWrapper = new VerticalMenusWrapper(center);

        gadgets = new ArrayList<>();
        defaultGadgets = new ArrayList<>();

        // Define the dashboard
        dashboard = new DashboardController("AgencyClientView") {
            @Override
            protected void defaultSetup() {
                setColumnCount(2);
                // defaultGadgets is read when this runs, after setupDashboard has filled it; index
                // i goes to i % 2 and i / 2, so the six defaults land at (0,0), (1,0), (0,1),
                // (1,1), (0,2), (1,2).
                int i = 0;
                // Show the default gadgets in two columns
                for (final Gadget g : defaultGadgets) {

                    getGadgetManager().showGadget(g, getActiveDashboard(),
                            i % 2, i / 2);
                    i++;
                }
            }
        };

        // Nesting is dashboard inside a scroll pane inside center, and center inside the menus
        // wrapper that becomes the content pane.
        center.add(new ScrollPane(dashboard));
        setupDashboard();
        setupMenu();
        setContentPane(menusWrapper);

        // Needed because the component tree is replaced after the panel may already be on screen.
        revalidate();
        repaint();

    }
}
