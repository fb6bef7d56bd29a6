/*
 * Lists every module in the supplied list that has not yet been activated here, each as a
 * collapsible pane with an activate button, an optional "read more" link and a cost label loaded
 * in the background. Clicking the button runs ActivateModuleAction. It checks that the module can
 * be activated and, when no portal company is connected yet, runs the connect-company wizard. It
 * then syncs the company record from the server and activates the module inside a progress dialog.
 * On success the overridden hook records the module in modulesActivated, notifies the registered
 * listeners and rebuilds the list, so the activated module drops out of view.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.activator;

import com.jidesoft.pane.CollapsiblePane;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.StyledLabel;
import com.jidesoft.swing.StyledLabelBuilder;
import com.garrevex.client.UsersClient;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModule;
import com.garrevex.olfi.modules.fakturaweb.modules.FakturawebModuleManager;
import com.garrevex.olfi.modules.fakturaweb.modules.ModuleActivationException;
import com.garrevex.olfi.modules.fakturaweb.ui.SyncModuleAction;
import com.garrevex.olfi.modules.fakturaweb.ui.basissync.AccountOfficeDialog;
import com.garrevex.olfi.modules.fakturaweb.ui.connectcompany.ConnectCompanyWizardFactory;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.SyncUtils;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncVersionCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.handlers.FirmaSync;
import com.garrevex.olfi.services.fakturaweb.sync.synchandlerproviders.SyncHandlerProvider;
import com.garrevex.options.pages.security.action.SecurityAction;
import com.garrevex.web.client.users.CompanyDTO;
import com.garrevex.web.client.users.CompanyListDTO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;

public class FakturawebModuleActivatorComponent extends JPanel {

    /**
     * A copy-on-write list, so fireBusEvent can keep iterating safely even if a listener adds or
     * removes listeners while an event is being delivered.
     */
    public List<ModuleActivatorListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(ModuleActivatorListener listener) {
        listeners.add(listener);
    }

    public boolean removeListener(Object listener) {
        return listeners.remove(listener);
    }

    /**
     * Listeners are called in the order they were registered, all on the calling thread; an
     * exception from one listener stops delivery to the ones after it.
     */
    public void fireBusEvent(ModuleActivatedEvent event) {
        for (ModuleActivatorListener l : listeners) {
            l.eventOccured(event);
        }
    }

    /**
     * Carries the module that was just activated; in createListElement the source is the anonymous
     * ActivateModuleAction that performed the activation.
     */
    public static class ModuleActivatedEvent extends EventObject {

        private final FakturawebModule module;

        public ModuleActivatedEvent(Object source, FakturawebModule module) {
            super(source);
            this.source = source;
            this.module = module;
        }

        public FakturawebModule getModule() {
            return module;
        }

    }

    public interface ModuleActivatorListener {

        void eventOccured(ModuleActivatedEvent event);
    }
    /**
     * The list is kept as passed in, not copied; its order is the display order, and refresh walks
     * it on every rebuild.
     */
    private final List<FakturawebModule> typesToDisplay;
    private final JPanel typeContainer = new JPanel(new VerticalLayout(15, VerticalLayout.BOTH, VerticalLayout.TOP));
    /**
     * Grows by one entry per successful activation and is never cleared, so refresh hides those
     * modules for the life of this component; matching uses the modules' equals.
     */
    private final List<FakturawebModule> modulesActivated = new ArrayList<>();

    public FakturawebModuleActivatorComponent(List<FakturawebModule> typesToDisplay) {
        super(new BorderLayout());

        this.typesToDisplay = typesToDisplay;

        typeContainer.setBorder(new EmptyBorder(15, 30, 2, 30));

        JScrollPane jScrollPane = new JScrollPane(typeContainer);
        jScrollPane.getVerticalScrollBar().setUnitIncrement(16);
        add(jScrollPane);

        // Builds the initial panes; later rebuilds happen only after an activation.
        refresh();
    }

    /**
     * Builds the pane for one module: the module's inactive view in the centre, a bottom bar with
     * the optional link and the price, and the activate button placed in the title bar.
     */
    private CollapsiblePane createListElement(FakturawebModule w) {
        JPanel root = new JPanel(new BorderLayout());

        root.add(w.getInactiveModuleComponent());

        JPanel bottomWrapper = new JPanel(new BorderLayout());
        bottomWrapper.setBorder(new MatteBorder(1, 0, 0, 0, Color.LIGHT_GRAY));
        bottomWrapper.setBackground(new Color(244, 244, 244));

        JPanel buttonWrapper = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
        buttonWrapper.setBorder(new EmptyBorder(4, 4, 4, 4));
        buttonWrapper.setOpaque(false);
        // The button's action is the activation action wrapped in a SecurityAction. The overridden
        // hook runs only after FakturawebModuleManager.activateModule has succeeded. The rebuild
        // is queued with invokeLater so the component tree is changed on the event dispatch
        // thread, after the current work has returned.
        JButton button = new JButton(new SecurityAction(new ActivateModuleAction(w, root) {
            @Override
            protected void moduleActivated(FakturawebModule w) {
                modulesActivated.add(w);
                fireBusEvent(new ModuleActivatedEvent(this, w));
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }, false));
        buttonWrapper.add(button);
        button.setFocusable(false);
        UiUtils.deriveAndModifyFontSize(2f, new Component[]{button});
        button.setBackground(new Color(90, 182, 90));
        // The link is added only when the module supplies a URL; if the desktop browser cannot be
        // opened or the URL is not a valid URI, the exception is only logged.
        URL readMoreURL = w.getReadMoreURL();
        if (readMoreURL != null) {
            JideButton jideButton = new JideButton(new AbstractAction("Les mer") {
                public void actionPerformed(ActionEvent e) {
                    try {
                        Desktop.getDesktop().browse(readMoreURL.toURI());
                    } catch (Exception ex) {
                        Logger.getLogger(FakturawebModuleActivatorComponent.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            jideButton.setForeground(Color.BLUE);
            bottomWrapper.add(jideButton, BorderLayout.WEST);
        }
        JPanel priceWrapper = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 2));
        priceWrapper.setOpaque(false);
        // A 20x20 progress placeholder stands in for the price while getCostText, which may throw
        // IOException, is called from initializeContent.
        priceWrapper.add(new ProgressPanel() {
            {
                setPreferredSize(new Dimension(20, 20));
            }

            @Override
            public Component initializeContent() {
                try {
                    // On success the placeholder removes itself from the wrapper. The queued
                    // runnable then clears the wrapper again and leaves only the cost label,
                    // revalidating so the new size is laid out.
                    priceWrapper.remove(this);
                    priceWrapper.add(new JLabel(w.getCostText()));
                    final ProgressPanel p = this;

                    final String costText = w.getCostText();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            priceWrapper.removeAll();
                            priceWrapper.add(new JLabel(costText));
                            priceWrapper.revalidate();
                            priceWrapper.repaint();
                        }
                    });
                } catch (IOException ex) {
                    ex.printStackTrace();
                    JideButton jideButton = new JideButton(new AbstractAction("Nettverksfeil!", GarrevexIcons.getIcon("images/16/warning.png")) {
                        @Override
                        public void actionPerformed(ActionEvent ae) {
                            setProgressStarted(false);
                            revalidate();
                            repaint();
                        }

                    });
                    jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
                    return jideButton;
                }
                // This empty label becomes the content of a panel that has already been removed
                // from the wrapper, so it is never seen.
                return new JLabel("");
            }
        });
        bottomWrapper.add(priceWrapper, BorderLayout.EAST);

        root.add(bottomWrapper, BorderLayout.SOUTH);

        CollapsiblePane collapsiblePane = new CollapsiblePane();
        collapsiblePane.setTitleIcon(w.getIcon());
        collapsiblePane.setEmphasized(true);
        collapsiblePane.setStyle(0);
        // Clicking the title does not collapse the pane; the title area holds the activate button
        // through setTitleComponent.
        collapsiblePane.setCollapseOnTitleClick(false);
        collapsiblePane.setContentPane(root);
        collapsiblePane.setFocusable(false);
        collapsiblePane.setTitleComponent(buttonWrapper);
        String slogan = w.getSlogan();
        StyledLabel titleLabel = new StyledLabel();
        // Builds the title in styled-label markup, with the name bold and the slogan italic: for
        // name "Lønn" and slogan "Enkelt" the text is "{Lønn:b} - {Enkelt:i}". A null or empty
        // slogan gives just "{Lønn:b}".
        if (slogan != null && !slogan.isEmpty()) {
            StyledLabelBuilder.setStyledText(titleLabel, "{" + w.getName() + ":b} - {" + slogan + ":i}");
        } else {
            StyledLabelBuilder.setStyledText(titleLabel, "{" + w.getName() + ":b}");
        }
        collapsiblePane.setTitleLabelComponent(titleLabel);
        return collapsiblePane;
    }

    /**
     * Returns true when FirmaSync reports no errors for the current company. Otherwise it shows
     * all rendered errors, one per CRLF-terminated line, in a single message box and returns
     * false.
     */
    public static boolean validateCompany() {
        List<FirmaSync.FWFirmaErrors> validateCompany = FirmaSync.validateCompany(Workbench.getFirma());
        if (validateCompany.isEmpty()) {
            return true;
        }
        StringBuilder b = new StringBuilder();
        for (FirmaSync.FWFirmaErrors f : validateCompany) {
            b.append(FirmaSync.renderError(f)).append("\r\n");
        }
        MessageBox.createMessageBox("Grunndata feil!", "Før du kan ta i bruk Garrevex Portal må følgende problemer løses:\n\n" + b.toString())
                .showDialog();
        return false;
    }

    /**
     * Discards all panes and creates new ones, so the buttons and price placeholders are recreated
     * on every call; modules already in modulesActivated are skipped.
     */
    private void refresh() {
        typeContainer.removeAll();
        for (FakturawebModule w : typesToDisplay) {
            if (modulesActivated.contains(w)) {
                continue;
            }
            CollapsiblePane createListElement = createListElement(w);
            typeContainer.add(createListElement);
        }
        typeContainer.revalidate();
        typeContainer.repaint();
    }

    /**
     * Performs the full activation flow for one module; subclasses override moduleActivated to
     * react to success.
     */
    public static class ActivateModuleAction extends AbstractAction {

        private final FakturawebModule w;
        private final JComponent root;
        private byte[] license = null;

        public ActivateModuleAction(FakturawebModule w, JComponent parent) {
            super("Aktiver");
            this.w = w;
            this.root = parent;
        }

        /**
         * Called from inside the progress task right after a successful activateModule, before any
         * module sync is queued; the default does nothing.
         */
        protected void moduleActivated(FakturawebModule w) {

        }

        public void actionPerformed(ActionEvent e) {
            FakturawebModule.ActivationInformation activateable = w.isActivateable();
            // A module that reports it cannot be activated stops here, and its rejection reason is
            // shown.
            if (!activateable.isCanActivate()) {
                MessageBox.createMessageBox(root, "Ikke aktivert", activateable.getRejectionReason())
                        .showDialog();
                return;
            }
            // A company id of 0 means no portal company is connected yet. The wizard must end with
            // "complete", otherwise activation is abandoned without changes.
            if (FakturaWebOptions.getGarrevexWsCompanyId() == 0) {
                WizardDialog createConnectCompanyWizard = ConnectCompanyWizardFactory.createConnectCompanyWizard(root, w);
                StepPage.WizardButton showDialogInCenter = createConnectCompanyWizard.showDialogInCenter();
                if (StepPage.WizardButton.complete != showDialogInCenter) {
                    return;
                }
                // Of the companies chosen in the wizard, only accounting offices are kept, and the
                // first one becomes the accounting office. When there are none, no office is set
                // and nothing is written.
                List<CompanyListDTO> filterOnlyAccountingOffices = AccountOfficeDialog.filterOnlyAccountingOffices((List<CompanyListDTO>) createConnectCompanyWizard.getValues().get("companies"));
                if (filterOnlyAccountingOffices.size() > 0) {
                    FakturaWebOptions.setAccountingOffice(filterOnlyAccountingOffices.get(0).getCompanyId());
                    try ( jData sql = new jData()) {
                        // The statement has no WHERE clause, so it sets the change timestamp on
                        // every firma row; try-with-resources closes the connection even if the
                        // update throws.
                        sql.queryUpdateIntNoWarning("UPDATE `firma` SET `ENDRETDATO`=now()");
                    }
                }

            }

            final ZProgressDialog dialog = MessageBox.createProgressBar(root, "Aktiverer modul");
            dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));

            // The task runs in two stages. First it pulls the remote company into the local firma,
            // saves it, and records the remote version and last-sync time under "firma". Any
            // exception there shows an error and returns before the module is activated, so the
            // module stays listed.
            dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                @Override
                public void run() {
                    setProgressText("Synkroniserer firma");
                    try {
                        UsersClient client = new UsersClient(SyncConUtils.getConnection());
                        CompanyDTO company = client.getCompany();
                        FirmaSync.populateWithRemoteData(Workbench.getFirma(), company);
                        EntityService.save(Workbench.getFirma());
                        FakturawebSyncVersionCacher.getInstance().setSyncVersion(
                                "firma",
                                Workbench.getFirma().getFirmaid(),
                                company.getVersion());
                        SyncUtils.setLastSync("firma");
                    } catch (Exception ex) {
                        MessageBox.createErrorMessageBox(dialog.getFrame(), "Feil", "Kunne ikke synkronisere firma: " + ex.getMessage(), ex)
                                .showDialog();
                        return;
                    }
                    try {
                        FakturawebModuleManager.activateModule(w, false);
                        moduleActivated(w);
                        // Only modules with sync handlers trigger an immediate sync. It is queued
                        // onto the event dispatch thread with callbacks that do nothing and a null
                        // event.
                        List<SyncHandlerProvider> syncHandlers = w.getSyncHandlers();
                        if (!syncHandlers.isEmpty()) {
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    new SyncModuleAction(w, new SyncModuleAction.SyncCompletedCallback() {
                                        @Override
                                        public void syncCompleted(SyncReceipt receipt) {

                                        }

                                        @Override
                                        public void beforeReport(SyncReceipt receipt, ZProgressDialog dialog) {

                                        }
                                    }).actionPerformed(null);
                                }
                            });
                        }
                    } catch (ModuleActivationException ex) {
                        MessageBox.createErrorMessageBox(root, "Ikke aktivert", ex.getMessage(), ex)
                                .showDialog();
                    }
                }

            });
            dialog.showDialog();
        }

    }

}
