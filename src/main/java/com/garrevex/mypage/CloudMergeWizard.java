/*
 * Runs a four-step Swing wizard that moves one ERP client, read from a local database or a cloud
 * source, into a company in the cloud service's Delta or production environment. A single
 * MergeWizardState is shared by the source, target, review and run pages. The pages read it to
 * draw themselves, write the user's choices into it, and ask it for validation before navigation.
 * Initialisation must come first, because ensureInitialized opens the database pool and reads the
 * source ids that the target lookup, target creation and the checks all depend on. The run page
 * hands two tasks to a background worker: export and upload, then the import trigger, both using
 * one uuid. After a successful run, a Swing timer polls the target's migration status every minute
 * until it reports 2.
 */
package com.garrevex.mypage;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.cloud.jDataServer;
import com.garrevex.db.cloud.migrate.BackupAndUploadToS3;
import com.garrevex.db.cloud.migrate.ImportInCloud;
import com.garrevex.db.cloud.migrate.ValidateCompanyAndUser;
import com.garrevex.db.cloud.migrate.model.Company;
import com.garrevex.db.jData;
import com.garrevex.gui.components.wizard.AllowNavigation;
import com.garrevex.gui.components.wizard.StepPage;
import com.garrevex.gui.components.wizard.WizardController;
import com.garrevex.gui.components.wizard.WizardDialog;
import com.garrevex.gui.components.wizard.WizardModel;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.mypage.merge.Task;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.login.LoginForm;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;
import java.io.File;
import java.net.URI;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

/**
 * Holds the four pages and their shared state; the only way in is showWizard. The static helpers
 * further down build the cards, rows, chips and dialogs that every page uses, so a style change
 * there affects all four steps.
 */
public class CloudMergeWizard {

    /**
     * Dialog size in pixels: it opens at 1180 by 820 and cannot be shrunk below 1080 by 740, which
     * leaves room for the side-by-side cards on each page.
     */
    private static final int DIALOG_WIDTH = 1180;
    private static final int DIALOG_HEIGHT = 820;
    private static final int DIALOG_MIN_WIDTH = 1080;
    private static final int DIALOG_MIN_HEIGHT = 740;
    /**
     * These widths are the fallback wrapping widths handed to WrappingTextArea; they only apply
     * until layout has given the text area or its parent a real width.
     */
    private static final int HERO_TEXT_WIDTH = 660;
    private static final int HELP_TEXT_WIDTH = 300;
    private static final int HELP_CARD_WIDTH = 320;
    private static final int VALUE_TEXT_WIDTH = 320;
    private static final int MUTED_TEXT_WIDTH = 320;
    private static final int TASK_DESCRIPTION_WIDTH = 520;
    /**
     * Opened in the system browser from the source page's help button, or shown as plain text when
     * browsing is not supported.
     */
    private static final String MIGRATION_GUIDE_URL = "https://docs.example/migreringsrutine";
    /**
     * Resolved once, in the state constructor, from the selected server. CLOUD changes several
     * steps: the unsupported-source check and the database version check are skipped, the global
     * cloud context is prepared, and the export leaves out the CMS repository and binary data.
     */
    private static enum SourceMode {
        LOCAL_DB,
        CLOUD
    }
    /**
     * Each call builds a new wizard with a new state, so initialisation, the chosen target and the
     * export uuid never carry over from an earlier run.
     */
    public static void showWizard(Component parent, Server server) {
        CloudMergeWizard wizard = new CloudMergeWizard(parent, server);
        wizard.show();
    }

    private final Component parent;
    /**
     * The one state object that all four inner pages read and write; as inner classes, they reach
     * it directly through this field.
     */
    private final MergeWizardState state;
    private final SourcePage sourcePage;
    private final TargetPage targetPage;
    private final ReviewPage reviewPage;
    private final RunPage runPage;

    /**
     * Building the pages only creates Swing components; no database or cloud call happens until a
     * page's getView runs ensureInitialized.
     */
    private CloudMergeWizard(Component parent, Server server) {
        this.parent = parent;
        this.state = new MergeWizardState(server);
        this.sourcePage = new SourcePage();
        this.targetPage = new TargetPage();
        this.reviewPage = new ReviewPage();
        this.runPage = new RunPage();
    }

    /**
     * Every page gets the dialog as its controller before the first refresh, so the pages can call
     * updateButtons from their listeners.
     */
    private void show() {
        // The order of addPage calls is the step order the wizard moves through: source, target,
        // review, run.
        WizardModel wizardModel = new WizardModel();
        wizardModel.addPage(sourcePage);
        wizardModel.addPage(targetPage);
        wizardModel.addPage(reviewPage);
        wizardModel.addPage(runPage);

        WizardDialog wizardDialog = new WizardDialog(parent, "Flytt til Garrevex+", LoginForm.icon_migrate, true, wizardModel);
        for (StepPage page : wizardModel.getPagesInOrder()) {
            page.setWizardController(wizardDialog);
        }
        // Preferred, minimum and current size are all set, so the dialog opens at the full size
        // even if packing would pick something smaller.
        wizardDialog.setPreferredSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        wizardDialog.setMinimumSize(new Dimension(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT));
        wizardDialog.setSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        wizardDialog.getViewWrapper().setBorder(new EmptyBorder(10, 10, 10, 10));
        UiUtils.removeFocusableButAllowFocusFromMouse(wizardDialog.getPreviousButton());
        wizardDialog.refreshCurrentPage();
        wizardDialog.showDialogInCenter();
    }

    /**
     * First step: shows what was read from the source client and the result of the automatic
     * pre-checks, and refuses Next while any check fails.
     */
    private final class SourcePage extends JPanel implements StepPage {

        private WizardController controller;
        /**
         * Every value field starts as "-", which is also what displayText shows for any blank
         * value, so an unloaded field and an empty field look the same.
         */
        private final WrappingTextArea sourceName = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea sourceType = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea sourceDb = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea sourceServer = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea erpId = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea orgNr = CloudMergeWizard.createValueLabel("-");
        private final JLabel migrationStatus = CloudMergeWizard.createStatusChip("-");
        private final WrappingTextArea statusMessage = CloudMergeWizard.createMutedLabel("Laster kildeklient...");
        private final JButton migrationGuideButton = new JButton("Hjelp", GarrevexIcons.getIcon("images/16/help.png"));
        /**
         * Status chip for the pre-check; updatePrevalidationStatus recolours it green or amber and
         * swaps its text depending on whether the error list is empty.
         */
        private final JLabel prevalidationStatus = CloudMergeWizard.createStatusChip("Forhåndskontroll: venter");
        private final WrappingTextArea prevalidationMessage = CloudMergeWizard.createMutedLabel(
                "Kontrollerer kildeklient og migreringsstatus."
        );

        private SourcePage() {
            super(new BorderLayout(0, 16));
            setOpaque(false);
            CloudMergeWizard.styleSecondaryButton(migrationGuideButton);
            // The help button opens the migration guide; opening it does not touch the wizard
            // state.
            migrationGuideButton.addActionListener(e -> openMigrationGuide());
            add(CloudMergeWizard.createHeroCard(
                    "1. Kildeklient",
                    "Vi starter med å lese valgt ERP-klient, kildeinformasjon og migreringsstatus."
            ), BorderLayout.NORTH);

            // Summary card in the centre, help card on the right, pre-check card below; the
            // 16-pixel gaps match the spacing used on the other pages.
            JPanel content = new JPanel(new BorderLayout(16, 16));
            content.setOpaque(false);
            content.add(createSummaryCard(), BorderLayout.CENTER);
            JPanel guideCard = CloudMergeWizard.createHelpCard(
                    "Dette skjer i steget",
                    "Veiviseren leser valgt ERP-klient, companyId og migreringsstatus. Allerede migrerte klienter stoppes her. Når kontrollene er godkjent, går du videre til valg eller opprettelse av riktig Garrevex+-klient."
            );
            // The help button sits at the bottom of the help card, below the explanatory text that
            // createHelpCard puts in the centre.
            guideCard.add(migrationGuideButton, BorderLayout.SOUTH);
            content.add(guideCard, BorderLayout.EAST);
            content.add(createPrevalidationCard(), BorderLayout.SOUTH);
            add(content, BorderLayout.CENTER);
        }

        /**
         * Tries the system browser first; when the platform cannot browse, the address is shown in
         * an info dialog instead. Any exception from building the URI or from browse is caught and
         * shown with its message, so a failure never leaves the page.
         */
        private void openMigrationGuide() {
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    Desktop.getDesktop().browse(new URI(MIGRATION_GUIDE_URL));
                } else {
                    showWrappedInfoDialog(this, "Migreringsrutine", "Åpne denne lenken i nettleseren:\n" + MIGRATION_GUIDE_URL);
                }
            } catch (Exception ex) {
                showWrappedWarningDialog(
                        this,
                        "Kunne ikke åpne migreringsrutinen",
                        MIGRATION_GUIDE_URL + "\n\nTeknisk detalj: " + ex.getMessage()
                );
            }
        }

        @Override
        public Component getView() {
            // Calls ensureInitialized before drawing so the first view already shows either the
            // loaded source or the connection error.
            state.ensureInitialized();
            refreshView();
            return this;
        }

        /**
         * Rows go in top to bottom in call order, because addFormRow keeps its own row counter on
         * the form panel.
         */
        private JPanel createSummaryCard() {
            JPanel card = CloudMergeWizard.createCardPanel("Kildeklient");
            JPanel form = CloudMergeWizard.createFormPanel();
            CloudMergeWizard.addFormRow(form, "Klientnavn", sourceName);
            CloudMergeWizard.addFormRow(form, "Kildetype", sourceType);
            CloudMergeWizard.addFormRow(form, "Database", sourceDb);
            CloudMergeWizard.addFormRow(form, "Server", sourceServer);
            CloudMergeWizard.addFormRow(form, "CompanyId", erpId);
            CloudMergeWizard.addFormRow(form, "OrgNr", orgNr);
            CloudMergeWizard.addFormRow(form, "Migreringsstatus", migrationStatus);
            card.add(form, BorderLayout.CENTER);
            card.add(statusMessage, BorderLayout.SOUTH);
            return card;
        }

        /**
         * The chip and the message are stacked vertically and left-aligned, so the message wraps
         * under the chip instead of centring.
         */
        private JPanel createPrevalidationCard() {
            JPanel card = CloudMergeWizard.createCardPanel("Forhåndskontroll før migrering");
            JPanel body = new JPanel();
            body.setOpaque(false);
            body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
            prevalidationStatus.setAlignmentX(LEFT_ALIGNMENT);
            prevalidationMessage.setAlignmentX(LEFT_ALIGNMENT);
            body.add(prevalidationStatus);
            body.add(Box.createVerticalStrut(8));
            body.add(prevalidationMessage);
            card.add(body, BorderLayout.CENTER);
            return card;
        }

        /**
         * Three cases: initialisation failed, the source loaded with an ERP company, or neither.
         * Each case sets every field, so stale values from an earlier refresh never remain on
         * screen.
         */
        private void refreshView() {
            if (state.initError != null) {
                statusMessage.setText(state.initError);
                // The amber colour 146,77,0 is the wizard's warning colour for text; the grey
                // 92,102,115 is used for neutral text.
                statusMessage.setForeground(new Color(146, 77, 0));
                sourceName.setText("-");
                sourceType.setText(state.getSourceModeText());
                // The server may be null in this branch, so both lookups are guarded; displayText
                // then turns the null into "-".
                sourceDb.setText(CloudMergeWizard.displayText(state.server == null ? null : state.server.getDatabaseName()));
                sourceServer.setText(CloudMergeWizard.displayText(state.server == null ? null : state.server.getServerAddress()));
                erpId.setText("-");
                orgNr.setText("-");
                migrationStatus.setText("Ikke tilgjengelig");
                updatePrevalidationStatus(state.getSourceValidationErrors());
                return;
            }

            // A successful initialisation with a null ERP company falls through to the generic
            // "could not load" text below.
            if (state.initialized && state.companyErp != null) {
                sourceName.setText(CloudMergeWizard.displayText(state.companyErp.getName()));
                sourceType.setText(state.getSourceModeText());
                sourceDb.setText(CloudMergeWizard.displayText(state.server.getDatabaseName()));
                sourceServer.setText(CloudMergeWizard.displayText(state.server.getServerAddress()));
                // The id is printed as a raw int, so a company id of 0 shows as "0", not "-".
                erpId.setText(Integer.toString(state.companyIdZerp));
                orgNr.setText(CloudMergeWizard.displayText(state.companyErp.getOrganizationNumber()));
                migrationStatus.setText(CloudMergeWizard.formatMigrationStatus(state.companyErp.getMigrationStatus(), true));
                // Each call runs the database checks again, so the view reflects the source as it
                // is now, not as it was on the first visit.
                List<String> sourceValidationErrors = state.getSourceValidationErrors();
                updatePrevalidationStatus(sourceValidationErrors);
                if (sourceValidationErrors.isEmpty()) {
                    statusMessage.setText(state.getSourceLoadedMessage());
                    statusMessage.setForeground(new Color(92, 102, 115));
                } else {
                    statusMessage.setText("Migreringen kan ikke fortsette:\n" + CloudMergeWizard.joinLines(sourceValidationErrors));
                    statusMessage.setForeground(new Color(146, 77, 0));
                }
            } else {
                statusMessage.setText("Kunne ikke laste inn kildeklienten.");
                statusMessage.setForeground(new Color(146, 77, 0));
                updatePrevalidationStatus(state.getSourceValidationErrors());
            }
        }

        /**
         * An empty list turns the chip green with a fixed checklist text; otherwise the chip turns
         * amber and the message lists each error on its own line.
         */
        private void updatePrevalidationStatus(List<String> validationErrors) {
            if (validationErrors.isEmpty()) {
                prevalidationStatus.setText("Forhåndskontroll: Klar");
                prevalidationStatus.setBackground(new Color(225, 244, 231));
                prevalidationStatus.setForeground(new Color(28, 110, 54));
                prevalidationMessage.setText(
                        "Automatisk kontroll er godkjent:\n"
                                + "- Tilkobling til kildeklienten fungerer\n"
                                + "- Kildeklient og companyId er lest\n"
                                + "- Migreringsstatus tillater ny migrering"
                );
                prevalidationMessage.setForeground(new Color(92, 102, 115));
            } else {
                prevalidationStatus.setText("Forhåndskontroll: Må fullføres");
                prevalidationStatus.setBackground(new Color(252, 231, 224));
                prevalidationStatus.setForeground(new Color(146, 77, 0));
                prevalidationMessage.setText(CloudMergeWizard.joinLines(validationErrors));
                prevalidationMessage.setForeground(new Color(146, 77, 0));
            }
        }

        /**
         * Next re-checks initialisation and source validation even if the page showed them
         * already, because the checks run against the database at click time. Only cancel is
         * otherwise allowed; there is no back from the first page.
         */
        @Override
        public AllowNavigation allow(WizardButton button) {
            if (button == WizardButton.next) {
                // Returns at once after the first attempt, so on later clicks this only re-reads
                // the stored result.
                state.ensureInitialized();
                if (state.initError != null) {
                    showWrappedWarningDialog(this, "Kan ikke starte migrering ennå", state.initError);
                    return new AllowNavigation(false);
                }

                // These checks query the source database again at click time, so something fixed
                // in the client while the page was open now lets the user pass.
                List<String> sourceValidationErrors = state.getSourceValidationErrors();
                if (!sourceValidationErrors.isEmpty()) {
                    showWrappedWarningDialog(
                            this,
                            "Kan ikke starte migrering",
                            CloudMergeWizard.joinLines(sourceValidationErrors)
                    );
                    return new AllowNavigation(false);
                }
                return new AllowNavigation(true);
            }
            // Previous is refused because this is the first page; only cancel remains allowed.
            return new AllowNavigation(button == WizardButton.cancel);
        }

        @Override
        public boolean hasButton(WizardButton button) {
            // Only cancel and next are shown on this page; there is no back button.
            return button == WizardButton.cancel || button == WizardButton.next;
        }

        @Override
        public String getTitle() {
            return "Kildeklient";
        }

        @Override
        public void setWizardController(WizardController wizardController) {
            this.controller = wizardController;
        }

        @Override
        public Component getDefaultFocusedComponent() {
            // Returning null leaves the wizard to pick the focus on this page.
            return null;
        }
    }

    /**
     * Second step: the user picks the environment, fetches or creates the target company, and
     * ticks the confirmation. Next is allowed only when a company with a positive id is loaded and
     * confirmed.
     */
    private final class TargetPage extends JPanel implements StepPage {

        private WizardController controller;
        /**
         * The delta checkbox mirrors state.delta, which starts true only in developer mode;
         * refreshView writes it back from state on every redraw.
         */
        private final JCheckBox deltaCheckbox = new JCheckBox("Bruk Delta-miljø");
        private final JCheckBox confirmCheckbox = new JCheckBox("Bekreft at dette er riktig Garrevex+-klient");
        private final JButton fetchButton = new JButton("Hent klient", GarrevexIcons.getIcon("images/16/refresh.png"));
        private final JButton createButton = new JButton("Opprett ny klient", GarrevexIcons.getIcon("images/16/clouddb.png"));
        private final WrappingTextArea targetId = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea targetName = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea targetOrgNr = CloudMergeWizard.createValueLabel("-");
        private final JLabel targetStatus = CloudMergeWizard.createStatusChip("-");
        private final WrappingTextArea statusMessage = CloudMergeWizard.createMutedLabel("Hent eller opprett riktig Garrevex+-klient.");

        private TargetPage() {
            super(new BorderLayout(0, 16));
            setOpaque(false);

            // The checkboxes are made transparent so the white card background shows through them.
            deltaCheckbox.setOpaque(false);
            confirmCheckbox.setOpaque(false);
            CloudMergeWizard.styleSecondaryButton(fetchButton);
            CloudMergeWizard.styleSecondaryButton(createButton);

            // Switching environment stores the choice and fetches the target again, which also
            // clears any earlier confirmation.
            deltaCheckbox.addActionListener(e -> {
                state.delta = deltaCheckbox.isSelected();
                loadSuggestedTarget(true);
            });
            // Stores the tick in state, redraws the status text, and asks the wizard to
            // re-evaluate its buttons, because isTargetConfirmed depends on this flag.
            confirmCheckbox.addActionListener(e -> {
                state.confirmedTarget = confirmCheckbox.isSelected();
                refreshView();
                if (controller != null) {
                    controller.updateButtons();
                }
            });
            // A manual fetch always passes true, so a lookup error appears as a dialog as well as
            // in the status text.
            fetchButton.addActionListener(e -> loadSuggestedTarget(true));
            // Creating a company runs on the event thread and waits for the create call before the
            // page redraws.
            createButton.addActionListener(e -> createTargetCompany());

            add(CloudMergeWizard.createHeroCard(
                    "2. Garrevex+-klient",
                    "Velg miljø, hent eksisterende klient eller opprett en ny, og bekreft deretter målet."
            ), BorderLayout.NORTH);

            JPanel content = new JPanel(new BorderLayout(16, 0));
            content.setOpaque(false);
            // The control card sits on the left at a fixed preferred width; the target details
            // take the remaining space.
            content.add(createControlCard(), BorderLayout.WEST);
            content.add(createTargetCard(), BorderLayout.CENTER);
            add(content, BorderLayout.CENTER);
        }

        @Override
        public Component getView() {
            // Initialisation must have been tried before the target lookup, because the lookup
            // needs the pool and the ERP company id that it reads.
            state.ensureInitialized();
            // The target is fetched automatically only on the first visit and only if
            // initialisation succeeded; later visits just redraw, so going back and forth keeps
            // the fetched target.
            if (!state.targetLoaded && state.initError == null) {
                loadSuggestedTarget(false);
            } else {
                refreshView();
            }
            return this;
        }

        /**
         * Holds the environment checkbox and the two action buttons in a vertical stack, 12 and 8
         * pixels apart.
         */
        private JPanel createControlCard() {
            JPanel card = CloudMergeWizard.createCardPanel("Miljø og handling");
            JPanel body = new JPanel();
            body.setOpaque(false);
            body.setLayout(new BoxLayout(body, BoxLayout.Y_AXIS));
            body.add(deltaCheckbox);
            body.add(Box.createVerticalStrut(12));
            body.add(fetchButton);
            body.add(Box.createVerticalStrut(8));
            body.add(createButton);
            card.add(body, BorderLayout.CENTER);
            // Width 380 fixes the card's width in the WEST slot; the height of 0 is ignored there,
            // because BorderLayout stretches side slots to the full height.
            card.setPreferredSize(new Dimension(380, 0));
            return card;
        }

        /**
         * Shows the selected target's id, name, org number and status, with the confirmation
         * checkbox and status text below a thin top rule.
         */
        private JPanel createTargetCard() {
            JPanel card = CloudMergeWizard.createCardPanel("Valgt Garrevex+-klient");
            JPanel form = CloudMergeWizard.createFormPanel();
            CloudMergeWizard.addFormRow(form, "CompanyId", targetId);
            CloudMergeWizard.addFormRow(form, "Navn", targetName);
            CloudMergeWizard.addFormRow(form, "OrgNr", targetOrgNr);
            CloudMergeWizard.addFormRow(form, "Migreringsstatus", targetStatus);
            card.add(form, BorderLayout.CENTER);

            JPanel confirmationPanel = new JPanel();
            confirmationPanel.setOpaque(false);
            confirmationPanel.setLayout(new BoxLayout(confirmationPanel, BoxLayout.Y_AXIS));
            // A one-pixel line on top only, plus 12 pixels of padding, separates the confirmation
            // from the detail rows.
            confirmationPanel.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(218, 224, 232)),
                    new EmptyBorder(12, 0, 0, 0)
            ));
            confirmationPanel.add(confirmCheckbox);
            confirmationPanel.add(Box.createVerticalStrut(8));
            confirmationPanel.add(statusMessage);
            card.add(confirmationPanel, BorderLayout.SOUTH);
            return card;
        }

        /**
         * On the automatic first load the flag is false, so a lookup error shows only in the
         * status text, not as a popup when the page opens.
         */
        private void loadSuggestedTarget(boolean showDialogOnError) {
            state.ensureInitialized();
            // The refresh clears the confirmation before looking up, so the user always has to
            // confirm again whatever was fetched.
            state.refreshTargetFromSelection();
            if (showDialogOnError && state.lastTargetError != null && !state.lastTargetError.isEmpty()) {
                showWrappedWarningDialog(this, "Fant ikke Garrevex+-klienten", state.lastTargetError);
            }
            refreshView();
            // Next depends on the refreshed state, so the wizard buttons are updated after every
            // load.
            if (controller != null) {
                controller.updateButtons();
            }
        }

        /**
         * Any exception from the developer prompt, initialisation or the create call is logged,
         * turned into a user message in lastTargetError and shown as a warning; the page redraws
         * and the buttons update in every case.
         */
        private void createTargetCompany() {
            try {
            	// In developer mode the ERP company id can be forced to 0 before creating; this
            	// changes state.companyIdZerp for the rest of the wizard, not just for this call.
            	if(Workbench.isDeveloperMode()) {
            		boolean somedebug = QuestionDialogHelper.showQuestionMessageBox("Prøve å opprette med companyid : 0", 
            				"Trykker du nei, så opprettes eksisterende companyid : "+state.companyIdZerp);
            		if(somedebug) {
            		state.companyIdZerp=0;
            		}
            	}
            	// Initialisation happens after the developer prompt, but ensureInitialized returns
            	// at once when already initialised, so it does not overwrite the override.
            	state.ensureInitialized();
                state.createTargetCompany();
            } catch (Exception ex) {
                Logger.getLogger(CloudMergeWizard.class.getName()).log(Level.SEVERE, null, ex);
                // Storing the message in lastTargetError makes the next refreshView show it in the
                // status text as well as in the dialog.
                state.lastTargetError = CloudMergeWizard.buildCreateTargetMessage(ex);
                showWrappedWarningDialog(this, "Kunne ikke opprette Garrevex+-klient", state.lastTargetError);
            }
            refreshView();
            if (controller != null) {
                controller.updateButtons();
            }
        }

        /**
         * Redraws every field from state, so the page never relies on values left over from
         * earlier actions.
         */
        private void refreshView() {
            // The checkboxes are redrawn from state, so clearing confirmedTarget in the state also
            // unticks the confirmation box.
            deltaCheckbox.setSelected(state.delta);
            confirmCheckbox.setSelected(state.confirmedTarget);

            // A target only counts as found with a positive company id; otherwise the stored
            // companyIdGarrevexPluss is shown if positive, and "-" if not.
            if (state.companyPluss != null && state.companyPluss.getCompanyId() != null && state.companyPluss.getCompanyId() > 0) {
                targetId.setText(state.companyPluss.getCompanyId().toString());
                targetName.setText(CloudMergeWizard.displayText(state.companyPluss.getName()));
                targetOrgNr.setText(CloudMergeWizard.displayText(state.companyPluss.getOrganizationNumber()));
                targetStatus.setText(CloudMergeWizard.formatTargetMigrationStatus(state.companyPluss.getMigrationStatus()));
                // The message follows the confirmation flag, so it turns green as soon as the box
                // is ticked.
                if (state.confirmedTarget) {
                    statusMessage.setText("Målklienten er bekreftet. Gå videre til kontroll av migreringen.");
                    statusMessage.setForeground(new Color(28, 110, 54));
                } else {
                    statusMessage.setText("Klienten er funnet. Bekreft at dette er riktig Garrevex+-klient for å gå videre.");
                    statusMessage.setForeground(new Color(92, 102, 115));
                }
            } else {
                // Example: with no company loaded but companyIdGarrevexPluss 57, the id row shows
                // "57"; with 0 or a negative value it shows "-".
                targetId.setText(CloudMergeWizard.displayText(state.companyIdGarrevexPluss > 0 ? Integer.toString(state.companyIdGarrevexPluss) : "-"));
                targetName.setText("-");
                targetOrgNr.setText("-");
                targetStatus.setText("Ikke funnet");
                // An earlier lookup or create error stays visible until the next fetch or create
                // clears lastTargetError.
                if (state.lastTargetError != null && !state.lastTargetError.isEmpty()) {
                    statusMessage.setText(state.lastTargetError);
                    statusMessage.setForeground(new Color(146, 77, 0));
                } else {
                    statusMessage.setText("Ingen Garrevex+-klient er valgt ennå. Hent eksisterende eller opprett en ny klient.");
                    statusMessage.setForeground(new Color(146, 77, 0));
                }
            }
        }

        @Override
        public AllowNavigation allow(WizardButton button) {
            if (button == WizardButton.next) {
                // Uses the same rule as the review checks: a loaded company with a positive id,
                // plus the confirmation.
                if (!state.isTargetConfirmed()) {
                    showWrappedInfoDialog(this, "Velg Garrevex+-klient", "Hent eller opprett en Garrevex+-klient, og bekreft at den er riktig før du går videre.");
                    return new AllowNavigation(false);
                }
                return new AllowNavigation(true);
            }
            // Back and cancel are always allowed; any other button than next is refused.
            return new AllowNavigation(button == WizardButton.cancel || button == WizardButton.previous);
        }

        @Override
        public boolean hasButton(WizardButton button) {
            // Cancel, previous and next are all shown; only next has a condition.
            return button == WizardButton.cancel || button == WizardButton.previous || button == WizardButton.next;
        }

        @Override
        public String getTitle() {
            return "Garrevex+-klient";
        }

        @Override
        public void setWizardController(WizardController wizardController) {
            this.controller = wizardController;
        }

        @Override
        public Component getDefaultFocusedComponent() {
            // Focus starts on the environment checkbox, the first choice on this page.
            return deltaCheckbox;
        }
    }

    /**
     * Third step: shows a read-only summary of source, target, version and checks, and refuses
     * Next while getValidationErrors returns anything. In developer mode it also offers a local
     * export of rep_binary files.
     */
    private final class ReviewPage extends JPanel implements StepPage {

        private WizardController controller;
        /**
         * A plain text area rather than a WrappingTextArea, so blank text is not replaced by "-";
         * it is made read-only, transparent and word-wrapped in the constructor.
         */
        private final JTextArea summaryArea = new JTextArea();
        private final JButton exportRepBinaryButton = new JButton("Eksporter rep_binary", GarrevexIcons.getIcon("images/16/disk_blue.png"));
        /**
         * The status text under the developer export button; refreshView overwrites it with a
         * reason whenever the export is not possible.
         */
        private final WrappingTextArea exportRepBinaryStatus = CloudMergeWizard.createMutedLabel(
                "Lagrer kun cms_rep_binary_page*.sql lokalt uten opplasting."
        );

        private ReviewPage() {
            super(new BorderLayout(0, 16));
            setOpaque(false);

            add(CloudMergeWizard.createHeroCard(
                    "3. Kontroller migrering",
                    "Se over kilde, målklient og forhåndskontroller før eksport og import starter."
            ), BorderLayout.NORTH);

            summaryArea.setEditable(false);
            summaryArea.setLineWrap(true);
            summaryArea.setWrapStyleWord(true);
            summaryArea.setOpaque(false);
            summaryArea.setBorder(new EmptyBorder(0, 0, 0, 0));
            // Keeps the current font family but sets it to plain 13 point for the summary.
            summaryArea.setFont(summaryArea.getFont().deriveFont(Font.PLAIN, 13f));

            JPanel reviewCard = CloudMergeWizard.createCardPanel("Oppsummering");
            reviewCard.add(summaryArea, BorderLayout.CENTER);
            // Developer mode is checked once, when the page is built; the developer card is added
            // at construction or not at all.
            if(Workbench.isDeveloperMode()) {
            	  CloudMergeWizard.styleSecondaryButton(exportRepBinaryButton);
            	  exportRepBinaryButton.addActionListener(e -> exportRepBinaryToDisk());
            	  JPanel devCard = CloudMergeWizard.createCardPanel("Utvikler");
            	  JPanel devBody = new JPanel();
            	  devBody.setOpaque(false);
            	  devBody.setLayout(new BoxLayout(devBody, BoxLayout.Y_AXIS));
            	  devBody.add(CloudMergeWizard.createMutedLabel(
            			  "Eksporter bare rep_binary repository-filen til valgt mappe. Filene skrives ukomprimert til disk og lastes ikke opp til skyen."
            			  ));
            	  devBody.add(Box.createVerticalStrut(12));
            	  exportRepBinaryButton.setAlignmentX(LEFT_ALIGNMENT);
            	  exportRepBinaryStatus.setAlignmentX(LEFT_ALIGNMENT);
            	  devBody.add(exportRepBinaryButton);
            	  devBody.add(Box.createVerticalStrut(8));
            	  devBody.add(exportRepBinaryStatus);
            	  devCard.add(devBody, BorderLayout.CENTER);
            	  add(devCard, BorderLayout.SOUTH);
            };
            add(reviewCard, BorderLayout.CENTER);
        }

        @Override
        public Component getView() {
            // The summary is rebuilt on every visit, so changes made on the target page after an
            // earlier visit show up.
            refreshView();
            return this;
        }

        /**
         * The summary is rebuilt on each view; getValidationErrors runs the login and database
         * version checks again every time.
         */
        private void refreshView() {
            List<String> validationErrors = state.getValidationErrors();
            StringBuilder sb = new StringBuilder();

            // Each source field is guarded against a null company or server; displayText turns the
            // null into "-".
            sb.append("Kildeklient: ").append(CloudMergeWizard.displayText(state.companyErp == null ? null : state.companyErp.getName())).append("\n");
            sb.append("Kildetype: ").append(state.getSourceModeText()).append("\n");
            sb.append("Database: ").append(CloudMergeWizard.displayText(state.server == null ? null : state.server.getDatabaseName())).append("\n");
            sb.append("OrgNr: ").append(CloudMergeWizard.displayText(state.companyErp == null ? null : state.companyErp.getOrganizationNumber())).append("\n\n");

            // The environment comes straight from state.delta, the same flag the tasks and the
            // login address use.
            sb.append("Målmiljø: ").append(state.delta ? "Delta" : "Produksjon").append("\n");
            sb.append("Garrevex+-klient: ").append(CloudMergeWizard.displayText(state.companyPluss == null || state.companyPluss.getCompanyId() == null ? null : state.companyPluss.getCompanyId().toString())).append("\n");
            sb.append("Garrevex+-navn: ").append(CloudMergeWizard.displayText(state.companyPluss == null ? null : state.companyPluss.getName())).append("\n");
            sb.append("Garrevex+ migreringsstatus: ").append(CloudMergeWizard.formatTargetMigrationStatus(state.companyPluss == null ? null : state.companyPluss.getMigrationStatus())).append("\n");
            // dbVersion is filled in as a side effect of getValidationErrors above; 0 or less
            // shows as not checked, which is what a cloud source always gives.
            sb.append("DB-versjon: ").append(state.dbVersion > 0 ? Integer.toString(state.dbVersion) : "ikke kontrollert").append("\n");
            // This is the same uuid the run page's export and import tasks send, so a user can
            // match the summary to the upload.
            sb.append("Eksport UUID: ").append(state.uuid).append("\n\n");
            // The three cloud-source lines match createTasks, which turns off the CMS repository
            // and binary data for cloud sources.
            if(state.isCloudSource()) {
            sb.append("Innhold som migreres: ERP-data\n");
            sb.append("CMS-data: hoppes over for cloud-kilder\n");
            sb.append("Binarydata/dokumenter: hoppes over for cloud-kilder\n\n");
            };
            // An empty error list ends the summary with the ready message; otherwise each error is
            // listed on its own line with a dash.
            if (validationErrors.isEmpty()) {
                sb.append("Klar til migrering.\n\n");
                sb.append("Neste steg starter eksport til skyen og trigging av import i Garrevex+.");
            } else {
                sb.append("Før du kan starte migreringen, må dette være på plass:\n\n");
                for (String error : validationErrors) {
                    sb.append("- ").append(error).append("\n");
                }
            }

            // The manual checklist is appended in both cases; its points are not checked by the
            // code.
            sb.append("\nKontrollpunkter fra migreringsrutinen:\n");
            sb.append("- Fakturering, regnskapsbilag, dokumentflyt og arkiv må være ferdigstilt.\n");
            sb.append("- Hent EHF fra portal må være slått av før migrering.\n");
            sb.append("- Lagerstyring, egendefinerte skjemaer og enkelte ordre-/pristilpasninger flyttes ikke fullt ut.");

            summaryArea.setText(sb.toString());
            // The export button exists only in developer mode; it is enabled only for local
            // sources with a target id above zero.
            if(Workbench.isDeveloperMode()) {
            	// The same id rule as exportRepBinaryRepositoryFiles, so a click on an enabled
            	// button reaches the exporter rather than being refused there.
            	boolean enableExport = !state.isCloudSource()
                        && state.companyPluss != null
                        && state.companyPluss.getCompanyId() != null
                        && state.companyPluss.getCompanyId() > 0;
            	exportRepBinaryButton.setEnabled(enableExport);
            	exportRepBinaryStatus.setText(enableExport
                        ? "Lagrer kun cms_rep_binary_page*.sql lokalt uten opplasting."
                        : "Velg en gyldig Garrevex+-klient først. Cloud-kilder støtter ikke denne eksporten.");
            }
            // Resets the caret so the text area shows the top of the summary instead of scrolling
            // to the end.
            summaryArea.setCaretPosition(0);
        }

        /**
         * Lets the user pick one existing folder, then writes the files from a background worker
         * so the dialog stays responsive.
         */
        private void exportRepBinaryToDisk() {
            JFileChooser chooser = new JFileChooser();
            chooser.setDialogTitle("Velg mappe for rep_binary-eksport");
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            chooser.setAcceptAllFileFilterUsed(false);
            chooser.setMultiSelectionEnabled(false);

            // Cancelling or closing the chooser returns with the button and status text unchanged.
            if (chooser.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) {
                return;
            }

            final java.io.File selectedDirectory = chooser.getSelectedFile();
            // The button is disabled while the export runs; done() calls refreshView, which
            // re-enables it according to the current state.
            exportRepBinaryButton.setEnabled(false);
            exportRepBinaryStatus.setText("Eksporterer rep_binary til " + selectedDirectory.getAbsolutePath());

            // The result and any exception are kept in worker fields, which done reads on the
            // event thread once the background work has finished.
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                private List<java.io.File> files;
                private Exception error;

                // Runs off the event thread; exceptions are kept in a field so done() can report
                // them on the event thread.
                @Override
                protected Void doInBackground() {
                    try {
                        files = state.exportRepBinaryRepositoryFiles(selectedDirectory);
                    } catch (Exception ex) {
                        error = ex;
                    }
                    return null;
                }

                @Override
                protected void done() {
                    // refreshView runs first so the button state is recomputed before the result
                    // text replaces the status line.
                    refreshView();
                    if (error != null) {
                        Logger.getLogger(CloudMergeWizard.class.getName()).log(Level.SEVERE, null, error);
                        showWrappedWarningDialog(ReviewPage.this, "Kunne ikke eksportere rep_binary", error.getMessage());
                        return;
                    }

                    // Example: two written files give "Skrev 2 fil(er) til:" plus the path; a null
                    // or empty list gives the "nothing found" text instead.
                    String message = files == null || files.isEmpty()
                            ? "Fant ingen rep_binary-data å skrive til disk."
                            : "Skrev " + files.size() + " fil(er) til:\n" + selectedDirectory.getAbsolutePath();
                    // The status label is a single line of text, so the newline is replaced with a
                    // space; the dialog keeps the line break.
                    exportRepBinaryStatus.setText(message.replace("\n", " "));
                    showWrappedInfoDialog(ReviewPage.this, "rep_binary eksportert", message);
                }
            };
            worker.execute();
        }

        @Override
        public AllowNavigation allow(WizardButton button) {
            if (button == WizardButton.next) {
                // Validation runs again at click time, including the login and version checks,
                // rather than trusting the summary drawn earlier.
                List<String> validationErrors = state.getValidationErrors();
                if (!validationErrors.isEmpty()) {
                    showWrappedWarningDialog(this, "Migreringen kan ikke starte ennå", CloudMergeWizard.joinLines(validationErrors));
                    return new AllowNavigation(false);
                }
                return new AllowNavigation(true);
            }
            // Back and cancel stay available; any other button is refused.
            return new AllowNavigation(button == WizardButton.cancel || button == WizardButton.previous);
        }

        @Override
        public boolean hasButton(WizardButton button) {
            return button == WizardButton.cancel || button == WizardButton.previous || button == WizardButton.next;
        }

        @Override
        public String getTitle() {
            return "Kontroll";
        }

        @Override
        public void setWizardController(WizardController wizardController) {
            this.controller = wizardController;
        }

        @Override
        public Component getDefaultFocusedComponent() {
            return null;
        }
    }

    /**
     * Last step: starts the migration on its first view, shows per-task progress and a log, then
     * switches to a server-status card that polls the target until its status is 2.
     */
    private final class RunPage extends JPanel implements StepPage {

        private WizardController controller;
        /**
         * The first status line, shown until startMigration replaces it.
         */
        private final WrappingTextArea runStatus = CloudMergeWizard.createMutedLabel("Migreringen forberedes...");
        private final JPanel tasksPanel = new JPanel();
        /**
         * The log starts with a marker line; startMigration resets it to the same marker for each
         * run.
         */
        private final JTextArea outputArea = new JTextArea("####START#####\n");
        /**
         * Holds two cards, the local progress view and the server-status card; only one is visible
         * at a time.
         */
        private final JPanel workCards = new JPanel(new java.awt.CardLayout());
        private final JPanel localWorkPanel = new JPanel(new BorderLayout(0, 16));
        private final JPanel completionCard = CloudMergeWizard.createCardPanel("Status fra Garrevex+");
        private final JLabel completionIllustration = new JLabel();
        private final JLabel completionTitle = new JLabel("Venter på serverprosessering");
        private final WrappingTextArea completionMessage = CloudMergeWizard.createMutedLabel(
                "Når importen er trigget, sjekker vi status automatisk."
        );
        private final WrappingTextArea completionEnvironment = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea completionCompanyId = CloudMergeWizard.createValueLabel("-");
        private final WrappingTextArea completionCompanyName = CloudMergeWizard.createValueLabel("-");
        private final JLabel completionStatus = CloudMergeWizard.createStatusChip("Venter på status");
        private final WrappingTextArea completionLoginUrl = CloudMergeWizard.createValueLabel("-");
        private final JButton refreshStatusButton = new JButton("Sjekk status manuelt", GarrevexIcons.getIcon("images/16/refresh.png"));
        private final JButton openLoginButton = new JButton("Logg inn i Garrevex+", GarrevexIcons.getIcon("images/16/clouddb.png"));
        /**
         * Both are Swing timers, so their actions run on the event thread and may touch components
         * directly.
         */
        private Timer statusPollTimer;
        private Timer waitingIconTimer;
        /**
         * Set while a status refresh is running, so the timer and the manual button cannot start a
         * second one.
         */
        private boolean statusRefreshInProgress;
        /**
         * Makes sure the ready message is written to the log only once per run.
         */
        private boolean readyStatusAnnounced;
        /**
         * Current angle of the waiting icon in degrees; it steps by 12 and wraps at 360, so it
         * stays between 0 and 348.
         */
        private int waitingIconRotation;

        private RunPage() {
            super(new BorderLayout(0, 16));
            setOpaque(false);

            add(CloudMergeWizard.createHeroCard(
                    "4. Kjør migrering",
                    "Hvert steg viser fremdrift mens dataene kopieres. Når den lokale delen er ferdig, viser vi én tydelig serverstatus."
            ), BorderLayout.NORTH);

            tasksPanel.setOpaque(false);
            // Task cards are stacked vertically and are added by renderTasks when a run starts.
            tasksPanel.setLayout(new BoxLayout(tasksPanel, BoxLayout.Y_AXIS));

            outputArea.setEditable(false);
            outputArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
            // Light green text on a dark background, in a monospaced font, sets the log apart from
            // the rest of the page.
            outputArea.setForeground(new Color(216, 242, 216));
            outputArea.setBackground(new Color(28, 32, 38));
            outputArea.setMargin(new java.awt.Insets(10, 10, 10, 10));

            completionTitle.setFont(completionTitle.getFont().deriveFont(Font.BOLD, 24f));
            completionTitle.setForeground(new Color(31, 45, 61));
            CloudMergeWizard.styleSecondaryButton(refreshStatusButton);
            CloudMergeWizard.styleSecondaryButton(openLoginButton);
            refreshStatusButton.addActionListener(e -> refreshCompletionStatus(true));
            openLoginButton.addActionListener(e -> openLoginPage());
            buildCompletionCard();

            JPanel content = new JPanel(new BorderLayout(0, 16));
            content.setOpaque(false);

            JPanel progressCard = CloudMergeWizard.createCardPanel("Lokal migrering");
            progressCard.add(runStatus, BorderLayout.CENTER);
            localWorkPanel.setOpaque(false);
            localWorkPanel.add(progressCard, BorderLayout.NORTH);

            JPanel center = new JPanel(new BorderLayout(16, 0));
            center.setOpaque(false);

            JPanel taskCard = CloudMergeWizard.createCardPanel("Migreringssteg");
            JScrollPane taskScroll = new JScrollPane(tasksPanel);
            taskScroll.setBorder(BorderFactory.createEmptyBorder());
            taskScroll.getViewport().setOpaque(false);
            taskScroll.setOpaque(false);
            // A unit increment of 16 makes mouse-wheel scrolling through the task cards move at a
            // usable speed.
            taskScroll.getVerticalScrollBar().setUnitIncrement(16);
            taskCard.add(taskScroll, BorderLayout.CENTER);
            center.add(taskCard, BorderLayout.NORTH);

            JPanel logCard = CloudMergeWizard.createCardPanel("Migreringslogg");
            JScrollPane logScroll = new JScrollPane(outputArea);
            logScroll.setBorder(BorderFactory.createEmptyBorder());
            logScroll.getViewport().setBackground(new Color(21, 26, 34));
            // A preferred height of 320 gives the log a fixed share of the page; the width of 0 is
            // replaced by the layout.
            logScroll.setPreferredSize(new Dimension(0, 320));
            logCard.add(logScroll, BorderLayout.CENTER);
            center.add(logCard, BorderLayout.CENTER);

            localWorkPanel.add(center, BorderLayout.CENTER);
            workCards.setOpaque(false);
            // The names "localWork" and "serverStatus" are the keys every CardLayout.show call in
            // this class uses.
            workCards.add(localWorkPanel, "localWork");
            workCards.add(completionCard, "serverStatus");
            ((java.awt.CardLayout) workCards.getLayout()).show(workCards, "localWork");
            content.add(workCards, BorderLayout.CENTER);

            add(content, BorderLayout.CENTER);
        }

        private void buildCompletionCard() {
            completionIllustration.setHorizontalAlignment(SwingConstants.CENTER);
            completionIllustration.setVerticalAlignment(SwingConstants.CENTER);
            completionIllustration.setPreferredSize(new Dimension(160, 160));
            completionIllustration.setBorder(new EmptyBorder(12, 12, 12, 20));
            // Starts with the waiting icon at angle 0 until updateCompletionPanel chooses the
            // icon.
            completionIllustration.setIcon(new MigrationPhaseIcon(false, 0));
            completionCard.add(completionIllustration, BorderLayout.WEST);

            JPanel content = new JPanel(new BorderLayout(0, 12));
            content.setOpaque(false);

            JPanel header = new JPanel();
            header.setOpaque(false);
            header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));
            header.add(completionTitle);
            header.add(Box.createVerticalStrut(6));
            header.add(completionMessage);
            content.add(header, BorderLayout.NORTH);

            JPanel form = CloudMergeWizard.createFormPanel();
            CloudMergeWizard.addFormRow(form, "Miljø", completionEnvironment);
            CloudMergeWizard.addFormRow(form, "CompanyId", completionCompanyId);
            CloudMergeWizard.addFormRow(form, "Navn", completionCompanyName);
            CloudMergeWizard.addFormRow(form, "Migreringsstatus", completionStatus);
            CloudMergeWizard.addFormRow(form, "Innlogging", completionLoginUrl);
            content.add(form, BorderLayout.CENTER);

            JPanel buttons = new JPanel();
            buttons.setOpaque(false);
            // Buttons are laid out left to right with a trailing glue that pushes them to the left
            // edge.
            buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
            buttons.add(refreshStatusButton);
            buttons.add(Box.createHorizontalStrut(8));
            buttons.add(openLoginButton);
            buttons.add(Box.createHorizontalGlue());
            content.add(buttons, BorderLayout.SOUTH);
            completionCard.add(content, BorderLayout.CENTER);
        }

        /**
         * Every visit goes through here, including a return after a run has finished.
         */
        @Override
        public Component getView() {
            // The run starts on the first view only; revisiting after it has started or finished
            // does not start a second migration.
            if (!state.running && !state.finished) {
                startMigration();
            }
            return this;
        }

        /**
         * Resets timers, flags and the shared error flag before every run so results from an
         * earlier attempt do not leak in.
         */
        private void startMigration() {
            stopStatusPolling();
            stopWaitingIconAnimation();
            waitingIconRotation = 0;
            statusRefreshInProgress = false;
            readyStatusAnnounced = false;
            state.running = true;
            state.finished = false;
            state.successful = false;
            state.hadErrors.set(false);
            runStatus.setText("Migreringen kjører. Ikke lukk veiviseren før alle stegene er fullført.");
            runStatus.setForeground(new Color(92, 102, 115));
            // The log is cleared so only messages from this run remain.
            outputArea.setText("####START#####\n");
            // With finished set to false, this call switches back to the local progress card and
            // stops any spinner left from an earlier run.
            updateCompletionPanel();
            ((java.awt.CardLayout) workCards.getLayout()).show(workCards, "localWork");

            // Tasks are created and rendered before marking the client, so the progress cards are
            // visible even if the marking fails. A failed mark is logged as an error and sets
            // hadErrors, so the run then ends as unsuccessful, yet the tasks still run.
            final List<Task> tasks = state.createTasks(this);
            renderTasks(tasks);
            try {
            	MergeUtil.tagClientAsCloudMergeStarted(state.dbpool);
            }catch(Exception e) {
            	appendError("Kunne ikke merke klienten som startet for cloud merge: " + e.getMessage());
            }
           
            // The tasks run strictly in the list order on one background thread; each task catches
            // its own exceptions and reports them through appendError instead of throwing.
            SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
                @Override
                protected Void doInBackground() {
                    for (Task task : tasks) {
                        task.execute();
                    }
                    return null;
                }

                @Override
                protected void done() {
                    // done runs on the event thread, so the flags and components can be updated
                    // here without invokeLater.
                    state.running = false;
                    state.finished = true;
                    // Success means no task and no marking step called appendError during this
                    // run.
                    state.successful = !state.hadErrors.get();
                    if (state.successful) {
                        runStatus.setText("Migreringen er ferdig. Vi følger nå med på når dataene er prosessert på serveren.");
                        runStatus.setForeground(new Color(28, 110, 54));
                        updateCompletionPanel();
                        startStatusPolling();
                    } else {
                        // After a failure no polling is started, and any earlier timer is stopped.
                        stopStatusPolling();
                        runStatus.setText("Migreringen avsluttet med feil. Se loggen før du avslutter veiviseren.");
                        runStatus.setForeground(new Color(146, 77, 0));
                        updateCompletionPanel();
                    }
                    // RunPage.allow depends on finished and successful, so the wizard re-evaluates
                    // its buttons once the run ends.
                    if (controller != null) {
                        controller.updateButtons();
                    }
                }
            };
            worker.execute();
        }

        /**
         * Polls only after a successful run; the first check is after one minute and then every
         * minute. The timer stops itself when the page is hidden or the run state no longer
         * qualifies.
         */
        private void startStatusPolling() {
            // Any earlier timer is stopped first, so two timers never poll at once.
            stopStatusPolling();
            if (!state.successful) {
                return;
            }
            // 60,000 ms is one minute; a tick that finds the page hidden or the run no longer
            // successful stops the timer instead of polling.
            statusPollTimer = new Timer(60_000, e -> {
                if (!isShowing() || !state.finished || !state.successful) {
                    stopStatusPolling();
                    return;
                }
                refreshCompletionStatus(false);
            });
            statusPollTimer.setInitialDelay(60_000);
            statusPollTimer.start();
        }

        /**
         * Clearing the field as well as stopping the timer lets startStatusPolling and the tick
         * check know that no timer is active.
         */
        private void stopStatusPolling() {
            if (statusPollTimer != null) {
                statusPollTimer.stop();
                statusPollTimer = null;
            }
        }

        /**
         * Does nothing if the animation is already running. Each 90 ms tick turns the icon 12
         * degrees, one full turn every 30 ticks, about 2.7 seconds. It stops once the page is no
         * longer showing.
         */
        private void startWaitingIconAnimation() {
            if (waitingIconTimer != null && waitingIconTimer.isRunning()) {
                return;
            }
            // Each tick builds a new icon at the next angle; the label repaints with it.
            waitingIconTimer = new Timer(90, e -> {
                if (!isShowing()) {
                    stopWaitingIconAnimation();
                    return;
                }
                // Example: from 348 the next step is 360, which the modulo turns back to 0.
                waitingIconRotation = (waitingIconRotation + 12) % 360;
                completionIllustration.setIcon(new MigrationPhaseIcon(false, waitingIconRotation));
            });
            waitingIconTimer.start();
        }

        private void stopWaitingIconAnimation() {
            if (waitingIconTimer != null) {
                waitingIconTimer.stop();
                waitingIconTimer = null;
            }
        }

        /**
         * Only one refresh at a time: the flag and the disabled button stop the timer and the
         * button from overlapping; both are reset in done() whatever the outcome.
         */
        private void refreshCompletionStatus(boolean manual) {
            // A refresh only makes sense after a successful run and only when none is already
            // running; otherwise the call does nothing.
            if (!state.finished || !state.successful || statusRefreshInProgress) {
                return;
            }

            statusRefreshInProgress = true;
            // The button is disabled here and re-enabled in done, so a manual click cannot overlap
            // the running request.
            refreshStatusButton.setEnabled(false);
            // Only manual checks log that a check has started; timer checks stay quiet unless the
            // status changes.
            if (manual) {
                appendText("Sjekker migreringsstatus i Garrevex+...");
            }

            // The status is captured before the worker starts, because the worker replaces
            // state.companyPluss with the fresh result.
            final Integer previousStatus = state.companyPluss == null ? null : state.companyPluss.getMigrationStatus();
            SwingWorker<Company, Void> worker = new SwingWorker<Company, Void>() {
                private Exception error;

                @Override
                protected Company doInBackground() {
                    try {
                        // This updates state.companyPluss from the background thread; done then
                        // reads the new value on the event thread.
                        return state.refreshTargetCompanyStatus();
                    } catch (Exception ex) {
                        error = ex;
                        return null;
                    }
                }

                @Override
                protected void done() {
                    statusRefreshInProgress = false;
                    refreshStatusButton.setEnabled(true);

                    // On error the completion fields keep their last values and polling is not
                    // stopped, so the next timer tick tries again.
                    if (error != null) {
                        completionTitle.setText("Kunne ikke hente oppdatert status");
                        completionMessage.setText("Vi fikk ikke lest migreringsstatus akkurat nå. Du kan prøve igjen manuelt eller la automatisk polling fortsette.");
                        completionMessage.setForeground(new Color(146, 77, 0));
                        if (manual) {
                            // A popup appears only for a manual check; a failed timer check shows
                            // only in the card text.
                            showWrappedWarningDialog(RunPage.this, "Kunne ikke hente status", error.getMessage());
                        }
                        return;
                    }

                    // Read from state rather than the worker's return value, because
                    // refreshTargetCompanyStatus has already stored the company there.
                    Integer newStatus = state.companyPluss == null ? null : state.companyPluss.getMigrationStatus();
                    // A status change is logged once; an unchanged status is logged only for
                    // manual checks. A previous null status always logs.
                    if (previousStatus == null || !previousStatus.equals(newStatus)) {
                        appendText("Oppdatert migreringsstatus: " + CloudMergeWizard.formatMigrationStatus(newStatus, false));
                    } else if (manual) {
                        appendText("Migreringsstatus er fortsatt: " + CloudMergeWizard.formatMigrationStatus(newStatus, false));
                    }

                    // Status 2 means ready for activation: polling stops and the ready message is
                    // added to the log only once, even on later manual checks.
                    if (newStatus != null && newStatus == 2) {
                        stopStatusPolling();
                        if (!readyStatusAnnounced) {
                            readyStatusAnnounced = true;
                            appendText("Dataene er prosessert på serveren. Du kan nå logge på Garrevex+ og aktivere selskapet.");
                        }
                    }
                    // Redraws the card with the new status; status 2 switches it to the ready
                    // view.
                    updateCompletionPanel();
                }
            };
            worker.execute();
        }

        /**
         * The server-status card is shown only after a successful run; failures and runs in
         * progress keep the local progress view and stop the spinner.
         */
        private void updateCompletionPanel() {
            // Anything other than a finished, successful run keeps the local progress card,
            // including a run that is still going.
            boolean showCompletion = state.finished && state.successful;
            if (!showCompletion) {
                stopWaitingIconAnimation();
                ((java.awt.CardLayout) workCards.getLayout()).show(workCards, "localWork");
                revalidate();
                repaint();
                return;
            }

            Long companyId = state.companyPluss == null ? null : state.companyPluss.getCompanyId();
            Integer migrationStatus = state.companyPluss == null ? null : state.companyPluss.getMigrationStatus();
            // Status 2 is the same ready value that the poller and isServerProcessingComplete test
            // for.
            boolean readyForLogin = migrationStatus != null && migrationStatus == 2;

            completionEnvironment.setText(state.delta ? "Delta" : "Produksjon");
            completionCompanyId.setText(CloudMergeWizard.displayText(companyId == null ? null : companyId.toString()));
            completionCompanyName.setText(CloudMergeWizard.displayText(state.companyPluss == null ? null : state.companyPluss.getName()));
            completionStatus.setText(CloudMergeWizard.formatMigrationStatus(migrationStatus, false));
            // The login address follows the current environment flag, as does the button label
            // below.
            completionLoginUrl.setText(state.getLoginUrl());
            openLoginButton.setText(state.delta ? "Logg inn i delta.example" : "Logg inn i pilot.example");

            if (readyForLogin) {
                stopWaitingIconAnimation();
                completionIllustration.setIcon(new MigrationPhaseIcon(true, 0));
                completionTitle.setText("Migreringen er klar for aktivering");
                completionMessage.setText("Garrevex+ har ferdigbehandlet dataene. Logg inn og velg Aktiver firma for å ta selskapet i bruk.");
                completionMessage.setForeground(new Color(28, 110, 54));
            } else {
                // The waiting icon is drawn at the current angle, so a redraw does not make the
                // animation jump back to 0.
                completionIllustration.setIcon(new MigrationPhaseIcon(false, waitingIconRotation));
                completionTitle.setText("Garrevex+ behandler migreringen");
                completionMessage.setText("Dataene er lastet opp, og serveren fullfører nå migreringen. Dette kan ta litt tid. Vi sjekker automatisk hvert minutt og viser når selskapet er klart for aktivering.");
                completionMessage.setForeground(new Color(92, 102, 115));
            }
            // Keeps the manual button disabled if a refresh is still in flight when the panel is
            // redrawn.
            refreshStatusButton.setEnabled(!statusRefreshInProgress);

            ((java.awt.CardLayout) workCards.getLayout()).show(workCards, "serverStatus");
            // The spinner runs only while waiting; the ready view keeps the still check-mark icon.
            if (!readyForLogin) {
                startWaitingIconAnimation();
            }
            revalidate();
            repaint();
        }

        /**
         * Opens the environment's login address in the browser or, when browsing is unsupported,
         * shows it in an info dialog; exceptions are shown as a warning with the address and
         * message.
         */
        private void openLoginPage() {
            String loginUrl = state.getLoginUrl();
            try {
                if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                    Desktop.getDesktop().browse(new URI(loginUrl));
                } else {
                    showWrappedInfoDialog(this, "Logg inn i Garrevex+", "Aapne denne lenken i nettleseren: " + loginUrl);
                }
            } catch (Exception ex) {
                showWrappedWarningDialog(this, "Kunne ikke aapne lenken", loginUrl + "\n\nTeknisk detalj: " + ex.getMessage());
            }
        }

        /**
         * Replaces all earlier cards, so a new run never shows the tasks of a previous one; the
         * card numbers start at 1.
         */
        private void renderTasks(List<Task> tasks) {
            tasksPanel.removeAll();
            for (int i = 0; i < tasks.size(); i++) {
                tasksPanel.add(CloudMergeWizard.createTaskCard(tasks.get(i), i + 1));
                tasksPanel.add(Box.createVerticalStrut(10));
            }
            tasksPanel.revalidate();
            tasksPanel.repaint();
        }

        /**
         * Can be called from the worker thread, so the text area is updated on the event thread
         * and scrolled to the end.
         */
        private void appendText(String text) {
            // invokeLater keeps the append and the scroll in order with other event-thread work,
            // and moving the caret to the document end keeps the newest line visible.
            SwingUtilities.invokeLater(() -> {
                outputArea.append(text);
                outputArea.append("\n");
                outputArea.setCaretPosition(outputArea.getDocument().getLength());
            });
        }

        /**
         * Setting the shared flag before logging lets the run's done() mark the migration as
         * failed.
         */
        private void appendError(String text) {
            state.hadErrors.set(true);
            appendText("\n######ERROR#######\n" + text);
        }

        /**
         * Only the complete button exists; it is refused while running. After a successful upload
         * that the server has not yet finished, the user must confirm closing; after a failed run
         * it is allowed at once.
         */
        @Override
        public AllowNavigation allow(WizardButton button) {
            if (button == WizardButton.complete) {
                if (!state.finished) {
                    showWrappedInfoDialog(this, "Migrering pågår", "Vent til migreringen er ferdig før du avslutter veiviseren.");
                    return new AllowNavigation(false);
                }
                // A successful run whose target has not reached status 2 asks for confirmation; a
                // failed run, or one already at 2, closes at once.
                if (state.successful && !isServerProcessingComplete()) {
                    int choice = JOptionPane.showConfirmDialog(
                            UiUtils.findWindow(this),
                            "Dataene er lastet opp og behandles fortsatt på serveren.\n\n"
                                    + "Du kan lukke veiviseren nå. Behandlingen fortsetter på serveren, og selskapet blir klart for aktivering når migreringsstatus endres.\n\n"
                                    + "Ikke start en ny migrering for samme selskap.\n\n"
                                    + "Vil du lukke veiviseren?",
                            "Serverbehandling pågår",
                            JOptionPane.YES_NO_OPTION,
                            JOptionPane.WARNING_MESSAGE
                    );
                    return new AllowNavigation(choice == JOptionPane.YES_OPTION);
                }
                return new AllowNavigation(true);
            }
            return new AllowNavigation(false);
        }

        /**
         * True only when a target is loaded and its migration status is exactly 2.
         */
        private boolean isServerProcessingComplete() {
            return state.companyPluss != null
                    && state.companyPluss.getMigrationStatus() != null
                    && state.companyPluss.getMigrationStatus() == 2;
        }

        @Override
        public boolean hasButton(WizardButton button) {
            // The run page has no back, next or cancel button; complete is the only way out.
            return button == WizardButton.complete;
        }

        @Override
        public String getTitle() {
            return "Migrering";
        }

        @Override
        public void setWizardController(WizardController wizardController) {
            this.controller = wizardController;
        }

        @Override
        public Component getDefaultFocusedComponent() {
            return null;
        }
    }

    /**
     * Holds everything the pages share: the source connection, the ids read from it, the loaded
     * ERP and target companies, the user's choices and the run flags. All of it lives for one
     * wizard instance.
     */
    private final class MergeWizardState {

        private final Server server;
        private final SourceMode sourceMode;
        /**
         * Created in ensureInitialized and null until then, or when initialisation stops before
         * the pool is created.
         */
        private BasicDbPool dbpool;
        /**
         * initialized and initError together record the single initialisation attempt; at most one
         * of them ends up set.
         */
        private boolean initialized;
        private String initError;
        /**
         * The company id read from the source database; in developer mode the target page can set
         * it to 0 before a create.
         */
        private int companyIdZerp;
        /**
         * Target company id. It is read from the source at initialisation, set to companyIdZerp in
         * production on each refresh, and overwritten with whatever id the service returns.
         */
        private int companyIdGarrevexPluss;
        private Company companyErp;
        /**
         * The target company as last returned by the service; null when nothing is selected or the
         * last lookup failed.
         */
        private Company companyPluss;
        /**
         * Developer mode starts in Delta, otherwise production; the user can change it on the
         * target page.
         */
        private boolean delta = Workbench.isDeveloperMode();
        /**
         * Set only by the confirmation checkbox and cleared by every fetch and create, so a
         * changed target always needs a new confirmation.
         */
        private boolean confirmedTarget;
        /**
         * Filled by getValidationErrors for local sources; stays 0 for cloud sources.
         */
        private int dbVersion;
        /**
         * One export uuid per wizard instance; export and import use the same value to refer to
         * the same upload.
         */
        private final String uuid = UUID.randomUUID().toString();
        /**
         * These three flags are only read and written on the event thread, in startMigration and
         * the run worker's done.
         */
        private boolean running;
        private boolean finished;
        private boolean successful;
        /**
         * The last lookup or create problem as user text; null or empty means there is nothing to
         * show.
         */
        private String lastTargetError;
        /**
         * Set by every fetch or create, so the target page's getView stops fetching automatically
         * after the first attempt.
         */
        private boolean targetLoaded;
        /**
         * Atomic because it is set from the task worker thread and read in done() on the event
         * thread.
         */
        private final AtomicBoolean hadErrors = new AtomicBoolean(false);

        private MergeWizardState(Server server) {
            this.server = server;
            // The source mode is fixed here for the whole wizard; changing the server later would
            // not change it.
            this.sourceMode = resolveSourceMode(server);
        }

        /**
         * Initialisation runs at most once: it returns early once a connection has succeeded or
         * once an error has been recorded, so a failed attempt is never retried in this wizard
         * instance and every page keeps showing the same initError.
         */
        private void ensureInitialized() {
            if (initialized || initError != null) {
                return;
            }

            // The cloud or local context is set up before anything else, because later steps read
            // the global cloud and beta flags it sets.
            try {
                if(isCloudSource()) {
                	prepareCloudSourceContext();
                }else {
                	prepareLocalSourceContext();
                }
                // The unsupported-source check only applies to local databases, and in developer
                // mode the reason is ignored so initialisation continues against a source that
                // would otherwise be refused.
                final String unsupportedReason = isCloudSource() ? null : CloudMerge.getUnsupportedSourceReason(server);
                if (unsupportedReason != null && !Workbench.isDeveloperMode()) {
                    initError = unsupportedReason;
                    return;
                }

                // These static Constants are shared with the rest of the program; setting them
                // here points later database code at the selected source rather than whatever was
                // active before the wizard opened.
                if (server != null) {
                    // Address, server object and database name are copied into Constants together,
                    // before the pool is created.
                    Constants.server = server.getServerAddress();
                    Constants.currentserver = server;
                    Constants.klient = server.getDatabaseName();
                }

                // Created once, since this block runs at most once per wizard.
                dbpool = new BasicDbPool();
                // For a cloud source the pool's cloud cache is switched off before the pool is
                // initialised, and the pool is handed to UpdateManager before initPool so both use
                // the same instance.
                if(isCloudSource()) {
                	dbpool.setUseCloudCache(false);
                };
                UpdateManager.INSTANCE.setDbpool(dbpool);
               
                // The pool is initialised only after the cache setting and the UpdateManager
                // hand-off above.
                dbpool.initPool();
                // The ERP company id must be read before the target id and the ERP company,
                // because getCompanyErp is looked up by that id.
                companyIdZerp = MergeUtil.getCompanyIdFromServer(dbpool);
                // Read here for both environments; refreshTargetFromSelection later replaces it
                // with companyIdZerp when production is selected.
                companyIdGarrevexPluss = MergeUtil.getCompanyIdGarrevexPlussFromServer(dbpool);
                // The result of isClientMerged is passed on with the id, so the ERP company read
                // can depend on whether the client was already merged.
                companyErp = ValidateCompanyAndUser.getCompanyErp(companyIdZerp, dbpool, MergeUtil.isClientMerged(dbpool));
                initialized = true;
            } catch (ClassNotFoundException | SQLException ex) {
                Logger.getLogger(CloudMergeWizard.class.getName()).log(Level.SEVERE, null, ex);
                initError = "Klarer ikke å koble til klient: " + server.getServerAddress() + " " + server.getDatabaseName();
            } catch (Exception ex) {
                Logger.getLogger(CloudMergeWizard.class.getName()).log(Level.SEVERE, null, ex);
                initError = ex.getMessage();
            }
        }
        
        

        /**
         * Every refresh clears the confirmation, so the user must confirm again after switching
         * environment or fetching again, and marks the target as loaded so getView does not
         * trigger another automatic fetch.
         */
        private void refreshTargetFromSelection() {
            confirmedTarget = false;
            lastTargetError = null;
            targetLoaded = true;

            // A missing login clears the target and records the message instead of throwing, so
            // the page shows it as normal status text.
            try {
                ensureCloudLogin();
            } catch (IllegalStateException ex) {
                companyPluss = null;
                lastTargetError = ex.getMessage();
                return;
            }

            // Without a pool the target lookup is skipped silently, leaving companyPluss and
            // lastTargetError untouched, so the page shows "not selected" without an error text.
            if (dbpool == null) {
                return;
            }

            // In production the target id is assumed to equal the ERP company id; only in Delta is
            // the stored Garrevex+ id read from the source database.
            if(!delta) {
           	 companyIdGarrevexPluss = companyIdZerp;
            }else {
                companyIdGarrevexPluss = MergeUtil.getCompanyIdGarrevexPlussFromServer(dbpool);
            }
            // This reads the token without a null check; it relies on ensureCloudLogin above
            // having thrown if the token or id_token is missing.
            final String id_token = Workbench.getCloudToken().getId_token();
            // Only a positive id is looked up; 0 or a negative value means no target has been
            // linked yet.
            if (companyIdGarrevexPluss > 0) {
                try {
                    companyPluss = ValidateCompanyAndUser.getCompany(companyIdGarrevexPluss, delta, id_token);
                    // The id returned by the service replaces the requested one, so
                    // companyIdGarrevexPluss always follows what the service reports.
                    if (companyPluss != null && companyPluss.getCompanyId() != null) {
                        companyIdGarrevexPluss = companyPluss.getCompanyId().intValue();
                    } else {
                        companyPluss = null;
                        lastTargetError = CloudMergeWizard.buildTargetLookupMessage(companyIdGarrevexPluss, delta, null);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    companyPluss = null;
                    lastTargetError = CloudMergeWizard.buildTargetLookupMessage(companyIdGarrevexPluss, delta, ex);
                }
            } else {
                companyPluss = null;
                lastTargetError = "Fant ingen koblet Garrevex+-klient for denne ERP-klienten ennå. Opprett en ny klient, eller kontroller at koblingen er satt opp i riktig miljø.";
            }
        }

        /**
         * Throws on missing login or on exceptions from the create call; the caller turns those
         * into a dialog. A result without a positive id is not thrown but recorded as
         * lastTargetError.
         */
        private void createTargetCompany() throws Exception {
            confirmedTarget = false;
            lastTargetError = null;
            targetLoaded = true;
            // The login is checked before the remote call, so a missing token fails with the
            // confirmation already cleared and no company created.
            ensureCloudLogin();
            // This reads companyIdZerp through the outer state field, which is this same object,
            // so a developer-mode override to 0 in the page is what gets sent here.
            companyPluss = ValidateCompanyAndUser.createCompanyInGarrevexPluss(state.companyIdZerp, delta, dbpool);
            // Only a positive id counts as created; anything else clears the target without
            // throwing.
            if (companyPluss != null && companyPluss.getCompanyId() != null && companyPluss.getCompanyId() > 0) {
                // The new Garrevex+ id is written back to the source database before the local field
                // is updated, so a later Delta lookup through getCompanyIdGarrevexPlussFromServer
                // finds it.
                MergeUtil.updateCompanyIdFromServer(dbpool, companyPluss.getCompanyId().intValue());
                companyIdGarrevexPluss = companyPluss.getCompanyId().intValue();
            } else {
                companyPluss = null;
                // A create without a usable id gets a short message with no technical detail, as
                // no exception was thrown.
                lastTargetError = "Kunne ikke opprette Garrevex+-klient.";
            }
        }

        /**
         * Called from a background worker. Prefers the id of the already loaded company and falls
         * back to companyIdGarrevexPluss; a non-positive id is an error because no lookup is
         * possible.
         */
        private Company refreshTargetCompanyStatus() throws Exception {
            // A missing login throws here; the caller's done shows it as a failed status check.
            ensureCloudLogin();
            // Example: a loaded company with id 57 gives 57; with no loaded company the stored
            // companyIdGarrevexPluss is used.
            int currentCompanyId = companyPluss != null && companyPluss.getCompanyId() != null
                    ? companyPluss.getCompanyId().intValue()
                    : companyIdGarrevexPluss;
            if (currentCompanyId <= 0) {
                throw new IllegalStateException("Fant ikke gyldig Garrevex+-companyId for statuskontroll.");
            }

            // The token is read again on each check, so a login renewed after the run started is
            // picked up.
            companyPluss = ValidateCompanyAndUser.getCompany(currentCompanyId, delta, Workbench.getCloudToken().getId_token());
            // Only a reply with a positive id counts; it also clears any earlier lookup error.
            if (companyPluss != null && companyPluss.getCompanyId() != null && companyPluss.getCompanyId() > 0) {
                companyIdGarrevexPluss = companyPluss.getCompanyId().intValue();
                lastTargetError = null;
                return companyPluss;
            }

            // A lookup that returns nothing clears the target and throws, so the poller reports a
            // failed refresh instead of silently showing no company.
            companyPluss = null;
            lastTargetError = CloudMergeWizard.buildTargetLookupMessage(currentCompanyId, delta, null);
            throw new IllegalStateException(lastTargetError);
        }

        /**
         * Two fixed addresses chosen by the environment flag; the run page shows the chosen one
         * and opens it from the login button.
         */
        private String getLoginUrl() {
            return delta ? "https://delta.example" : "https://pilot.example";
        }

        /**
         * Navigation past the target page requires both a loaded company with a positive id and an
         * explicit confirmation.
         */
        private boolean isTargetConfirmed() {
            return companyPluss != null && companyPluss.getCompanyId() != null && companyPluss.getCompanyId() > 0 && confirmedTarget;
        }

        /**
         * Returns initError alone when initialisation failed, so the user sees the connection
         * problem instead of checks that could not run.
         */
        private List<String> getSourceValidationErrors() {
            // Runs initialisation if no page has done so yet, so this is safe as the first call
            // into the state.
            ensureInitialized();
            List<String> errors = new ArrayList<>();
            if (initError != null) {
                errors.add(initError);
                return errors;
            }

            // Migration status 3 on the source marks it as already migrated; this blocks a second
            // migration with the same companyId.
            if (companyErp != null && companyErp.getMigrationStatus() != null && companyErp.getMigrationStatus() == 3) {
                errors.add("Denne klienten er allerede migrert til Garrevex+ og kan ikke migreres på nytt med samme companyId.");
            }
            // Messages appear in this order: already migrated, open orders, document flow and
            // archive, then the EHF setting.
            addValidationError(errors, validateOpenOrders());
            addValidationError(errors, validateDocumentFlowAndArchive());
            addValidationError(errors, validateEhfFromPortal());
            return errors;
        }

        /**
         * Null, empty and whitespace-only results count as "no problem"; each check returns text
         * only when it finds something to report.
         */
        private void addValidationError(List<String> errors, String validationError) {
            // Trimming only decides whether the text counts; the message itself is added
            // unchanged.
            if (validationError != null && !validationError.trim().isEmpty()) {
                errors.add(validationError);
            }
        }

        /**
         * Counts rows in hode with ordretypeid between 500 and 901 inclusive; any count above zero
         * blocks migration. A failing query is also reported as a blocking error, not ignored.
         */
        private String validateOpenOrders() {
            String sql = "SELECT count(*) AS ANTALL\n"
                    + "FROM hode h\n"
                    + "WHERE  h.ordretypeid >=500 and h.ordretypeid<= 901";
            if (sql == null) {
                return null;
            }

            // The jData is closed in finally on every path, including the early returns for an
            // empty result.
            jData jdata = new jData(dbpool);
            try {
                jdata.query(sql);
                // A query that returns no row is treated as no problem.
                if (!jdata.gotoFirst()) {
                    return null;
                }
                // The count is read through the ANTALL alias that the SQL gives it.
                int count = jdata.getPropertyint("ANTALL");
                if (count <= 0) {
                    return null;
                }
                // Example: a count of 4 gives "Det finnes 4 ordre som må flyttes til ordrekladd
                // før migrering."
                return "Det finnes " + count + " ordre som må flyttes til ordrekladd før migrering.";
            } catch (Exception ex) {
                return "Kunne ikke kontrollere åpne ordre: " + ex.getMessage();
            } finally {
                jdata.close();
            }
        }

        /**
         * Any wf_document row with arkivert = 0 blocks migration; for example 3 such rows give
         * "Det finnes 3 uferdige dokumenter ...".
         */
        private String validateDocumentFlowAndArchive() {
            String sql = "SELECT  COUNT(*) AS ANTALL\n"
                    + "FROM wf_document\n"
                    + "where arkivert =0";
            if (sql == null) {
                return null;
            }

            // The jData is opened per check, and the finally block closes it on every path.
            jData jdata = new jData(dbpool);
            try {
                jdata.query(sql);
                // No row at all counts as nothing unfinished.
                if (!jdata.gotoFirst()) {
                    return null;
                }
                int count = jdata.getPropertyint("ANTALL");
                if (count <= 0) {
                    return null;
                }
                return "Det finnes " + count + " uferdige dokumenter i dokumentflyt eller arkiv.";
            } catch (Exception ex) {
                // A failing query blocks migration with its own message rather than passing
                // silently.
                return "Kunne ikke kontrollere dokumentflyt og arkiv: " + ex.getMessage();
            } finally {
                jdata.close();
            }
        }

        private String validatePendingBankTransactions() {
            String sql = null;
            if (sql == null) {
                return null;
            }

            jData jdata = new jData(dbpool);
            try {
                jdata.query(sql);
                if (!jdata.gotoFirst()) {
                    return null;
                }
                int count = jdata.getPropertyint("ANTALL");
                if (count <= 0) {
                    return null;
                }
                return "Det finnes " + count + " ventende bankbetalinger eller innbetalinger.";
            } catch (Exception ex) {
                return "Kunne ikke kontrollere ventende bankoppgaver: " + ex.getMessage();
            } finally {
                jdata.close();
            }
        }

        private String validateCollectiveInvoices() {
            String sql = null;
            if (sql == null) {
                return null;
            }

            jData jdata = new jData(dbpool);
            try {
                jdata.query(sql);
                if (!jdata.gotoFirst()) {
                    return null;
                }
                int count = jdata.getPropertyint("ANTALL");
                if (count <= 0) {
                    return null;
                }
                return "Samlefaktura er aktiv eller har " + count + " uferdige oppgaver.";
            } catch (Exception ex) {
                return "Kunne ikke kontrollere samlefaktura: " + ex.getMessage();
            } finally {
                jdata.close();
            }
        }

        private String validateOpenSveaCases() {
            String sql = null;
            if (sql == null) {
                return null;
            }

            jData jdata = new jData(dbpool);
            try {
                jdata.query(sql);
                if (!jdata.gotoFirst()) {
                    return null;
                }
                int count = jdata.getPropertyint("ANTALL");
                if (count <= 0) {
                    return null;
                }
                return "Det finnes " + count + " åpne SVEA-saker som må avsluttes før migrering.";
            } catch (Exception ex) {
                return "Kunne ikke kontrollere SVEA-saker: " + ex.getMessage();
            } finally {
                jdata.close();
            }
        }

        /**
         * Counts usePortalEhfReceive rows whose prop_desc, trimmed and lower-cased, is "true" or
         * "1"; NULL is treated as an empty string and so does not match. Any match blocks
         * migration.
         */
        private String validateEhfFromPortal() {
            String sql = "SELECT COUNT(*) AS ANTALL\n"
                    + "FROM conf_props\n"
                    + "WHERE node_id = 'usePortalEhfReceive'\n"
                    + "  AND LOWER(TRIM(IFNULL(prop_desc, ''))) IN ('true', '1')";
            if (sql == null) {
                return null;
            }

            // Same pattern as the other checks: query, read ANTALL, close in finally.
            jData jdata = new jData(dbpool);
            try {
                jdata.query(sql);
                if (!jdata.gotoFirst()) {
                    return null;
                }
                int count = jdata.getPropertyint("ANTALL");
                if (count <= 0) {
                    return null;
                }
                // Any positive count gives the same message; the count itself is not shown.
                return "Hent EHF fra portal er aktiv. Slå av innstillingen før migrering.";
            } catch (Exception ex) {
                // A query error, for example a missing table, is reported as a blocking message.
                return "Kunne ikke kontrollere Hent EHF fra portal: " + ex.getMessage();
            } finally {
                jdata.close();
            }
        }

        /**
         * Full check before the run page. It also refreshes dbVersion as a side effect for local
         * sources, which the review summary then displays.
         */
        private List<String> getValidationErrors() {
            ensureInitialized();
            List<String> errors = new ArrayList<>();
            // A failed initialisation returns that single error, as the other checks would need
            // the pool and the ERP company.
            if (initError != null) {
                errors.add(initError);
                return errors;
            }

            // Errors accumulate, so no target and no confirmation give two separate messages.
            if (companyPluss == null || companyPluss.getCompanyId() == null || companyPluss.getCompanyId() <= 0) {
                errors.add("Ingen gyldig Garrevex+-klient er valgt.");
            }
            if (!confirmedTarget) {
                errors.add("Garrevex+-klienten er ikke bekreftet.");
            }
            // The login check is repeated here because the token can expire or change between
            // choosing the target and starting the run.
            if (Workbench.getCloudToken() == null || Workbench.getCloudToken().getId_token() == null
                    || Workbench.getCloudToken().getId_token().trim().isEmpty()) {
                errors.add("Du må være logget inn i skyen for å hente målklient og starte migreringen.");
            }
            // The database version is only checked for local sources; a cloud source keeps
            // dbVersion at 0 and the summary shows it as not checked.
            if(!isCloudSource()) {
            if (dbpool != null) {
                // The return value of isClient40 is used as the database version. Example: 8477
                // adds the update error; 8478 or higher passes.
                dbVersion = MergeUtil.isClient40(dbpool);
                if (dbVersion < 8478) {
                    errors.add("Klienten må være oppdatert til databaseversjon 8478 eller nyere.");
                }
            }
            };
            // A target is accepted with status -1, 1 or 2; 0 and anything above 2 are rejected. A
            // null status is accepted.
            if (companyPluss != null && companyPluss.getMigrationStatus() != null) {
                // Example: status 3 adds an error naming the status text lower-cased; -1, 1 and 2
                // pass.
                int migrationStatus = companyPluss.getMigrationStatus();
                if (migrationStatus == 0 || migrationStatus > 2) {
                    errors.add("Valgt Garrevex+-klient har " + CloudMergeWizard.formatTargetMigrationStatus(companyPluss.getMigrationStatus()).toLowerCase() + " og kan ikke brukes som mål.");
                }
            }
            return errors;
        }

        /**
         * Builds the two tasks that the run worker executes in order on a background thread.
         * Export and upload come first and the import is triggered second, using the same uuid.
         * Export failures do not stop the import task; they only set hadErrors.
         */
        private List<Task> createTasks(RunPage runPage) {
            List<Task> tasks = new ArrayList<>();
            // Cloud sources export ERP data only; the CMS repository and binary data are left out.
            final boolean includeCmsRepository = !isCloudSource();
            final boolean includeBinary = !isCloudSource();
            final String exportDescription = isCloudSource()
                    ? "Eksporterer ERP-data til skyen. CMS og binarydata hoppes over for cloud-kilder."
                    : "Eksporterer data, pakker migreringsfiler og laster dem opp til skyen.";
            // The task's own progress bar is the one createTaskCard puts on the card, so the
            // progress callbacks below move the bar the user sees.
            tasks.add(new Task(null, "1. Kopiere data til skyen", exportDescription) {
                @Override
                public void execute() {
                    BackupAndUploadToS3 exporter = new BackupAndUploadToS3() {
                        @Override
                        public boolean errorTryAgainContinue(String message, Exception e) {
                            // Shows a blocking error dialog and returns true only when its result
                            // equals ZDialog.OK; the exporter uses the return value to decide
                            // between retrying and giving up.
                            ZDialog dialog = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(), "Kritisk feil", e.getMessage(), e.getCause(), false);
                            dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/data_warning.png"));
                            dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/data_warning.png"));
                            Dialog d = (Dialog) dialog;
                            // The default buttons are removed so only the retry and cancel buttons
                            // with the results 3 and 0 remain.
                            d.getButtonPanel().removeAll();
                            dialog.addDefaultAffirmativeButton("Prøv på nytt", 3, GarrevexIcons.getIcon("images/16/check_e.png"));
                            dialog.addCancelButton("Avbryt", 0);
                            DialogHelper.showDialog(dialog);
                            // Any other result, including closing the dialog or pressing cancel,
                            // returns false.
                            return dialog.getResult() == ZDialog.OK;
                        }

                        @Override
                        public void addToProgress(int i) {
                            // Progress values go straight to this task's bar; setMaxProgress sets
                            // the scale they are measured against.
                            getProgressBar().setValue(i);
                        }

                        @Override
                        public void setMaxProgress(int i) {
                            getProgressBar().setMaximum(i);
                        }

                        @Override
                        public void setProgressText(String text) {
                            // Each progress text goes both to the shared log and onto the task's
                            // progress bar.
                            runPage.appendText(text);
                            getProgressBar().setString(text);
                        }
                    };
                    try {
                        // The id is checked again at run time; without a valid one the export is
                        // skipped and recorded as an error rather than thrown.
                        if (state.companyPluss != null && state.companyPluss.getCompanyId() != null && state.companyPluss.getCompanyId() > 0) {
                            // The export gets the target id, the run's uuid, the environment and
                            // the two content flags, so the import task can find the upload by the
                            // same uuid.
                            exporter.startExport(state.companyPluss.getCompanyId().intValue(), state.uuid, state.delta, includeCmsRepository, includeBinary, isCloudSource());
                        } else {
                            runPage.appendError("Fant ikke gyldig Garrevex+-companyId for eksport.");
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(CloudMergeWizard.class.getName()).log(Level.SEVERE, null, ex);
                        runPage.appendError("Eksport feilet: " + ex.getMessage());
                    }
                }
            });

            tasks.add(new Task(null, "2. Starte import i Garrevex+", "Starter importjobben i Garrevex+ og venter på respons.") {
                @Override
                public void execute() {
                    // The import callbacks mirror the export's, writing to this task's bar and the
                    // shared log.
                    ImportInCloud importer = new ImportInCloud() {
                        @Override
                        public void addToProgress(int i) {
                            getProgressBar().setValue(i);
                        }

                        @Override
                        public void setMaxProgress(int i) {
                            getProgressBar().setMaximum(i);
                        }

                        @Override
                        public void setProgressText(String text) {
                            runPage.appendText(text);
                            getProgressBar().setString(text);
                        }
                    };
                    try {
                        if (state.companyPluss != null && state.companyPluss.getCompanyId() != null && state.companyPluss.getCompanyId() > 0) {
                            // The import is keyed on the same target id, uuid and environment as
                            // the export.
                            importer.addTask(state.companyPluss.getCompanyId().intValue(), state.uuid, state.delta);
                        } else {
                            runPage.appendError("Fant ikke gyldig Garrevex+-companyId for import.");
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(CloudMergeWizard.class.getName()).log(Level.SEVERE, null, ex);
                        // A failed import is logged and sets hadErrors through appendError, so the
                        // run ends as unsuccessful.
                        runPage.appendError("Import feilet: " + ex.getMessage());
                    }
                }
            });

            return tasks;
        }

        /**
         * Developer-only export of rep_binary files to a local folder; it is refused for cloud
         * sources and requires a target with a positive id, because the exporter is keyed on that
         * id.
         */
        private List<File> exportRepBinaryRepositoryFiles(File directory) throws Exception {
            // Makes sure the pool exists before exporting, since the review page can be reached
            // without this call.
            ensureInitialized();
            if(isCloudSource()) {
            	throw  new IllegalStateException("rep_binary kan bare eksporteres fra lokal database.");
            }
            if (companyPluss != null && companyPluss.getCompanyId() != null && companyPluss.getCompanyId() > 0) {
            	// A plain exporter with no overrides, as this path has no progress bar or retry
            	// dialog to drive.
            	BackupAndUploadToS3 exporter = new BackupAndUploadToS3();
                return exporter.exportRepBinaryRepositoryFiles(companyPluss.getCompanyId().intValue(), directory);
            }
            throw new IllegalStateException("Velg en gyldig Garrevex+-klient før du eksporterer rep_binary.");
        }
        
        private CloudMergeWizard.SourceMode resolveSourceMode(Server sourceServer) {
        	// The server's uuid "cloud", in any letter case, marks a cloud source; anything else,
        	// including a null server, is treated as a local database.
        	if(sourceServer !=null && sourceServer.getUuid()!=null && sourceServer.getUuid().equalsIgnoreCase("cloud")) {
        		return CloudMergeWizard.SourceMode.CLOUD;
        	}
        	
        	return CloudMergeWizard.SourceMode.LOCAL_DB;
        }

        private boolean isCloudSource() {
        	// Every cloud-specific branch in the state goes through this check.
        	return sourceMode == CloudMergeWizard.SourceMode.CLOUD;
        }

        private String getSourceModeText() {
        	// The label shown as the source type on the source and review pages.
        	return isCloudSource() ? "Cloud ERP" : "Lokal database";
        }

        /**
         * Chooses the loaded message by source mode; the cloud text also notes that CMS and binary
         * data are skipped.
         */
        private String getSourceLoadedMessage() {
        	if(isCloudSource()) {
        		return "Cloud-kilden er lest inn. CMS og binarydata blir hoppet over i denne flyten. Gå videre for å hente eller opprette riktig Garrevex+-klient.";
        	}
        	return "Kildeklienten er lest inn. Gå videre for å hente eller opprette riktig Garrevex+-klient.";
        }

        /**
         * Order matters: login is checked first, then the global beta and cloud flags and the Sso
         * company id are set from the server entry before the ping, so the ping reaches the chosen
         * cloud company.
         */
        private void prepareCloudSourceContext() throws Exception{
        	ensureCloudLogin();
        	if(server == null) {
        		throw new IllegalStateException("Fant ikke valgt cloud-kilde.");
        	}
        	// A server password of "beta", in any case, switches the workbench to beta; every
        	// other value, including null, switches it off.
        	if(server.getPassword()!=null && server.getPassword().equalsIgnoreCase("beta")) {
        		Workbench.setBeta(true);
        	}else {
        		Workbench.setBeta(false);
        	}
        	Workbench.setCloud(true);
        	// The server's address field is passed as the Sso company id for a cloud source.
        	Sso.setCompanyid(server.getServerAddress());
        	// The ping runs after the flags and the company id above are in place.
        	int ping = jDataServer.ping();
        	// Any ping result other than 1 is treated as no contact and aborts initialisation.
        	if(ping != 1) {
        	throw new IllegalStateException("Har ikke kontakt med cloud-serveren for valgt kilde.");
        	}
        }

        /**
         * Resets the global cloud, beta and Sso company id state so a previous cloud session does
         * not affect the local source.
         */
        private void prepareLocalSourceContext() {
        	// Clearing these global flags is what separates a local run from an earlier cloud run
        	// in the same program session.
        	Workbench.setCloud(false);
        	Workbench.setBeta(false);
        	Sso.setCompanyid(null);
        }

        /**
         * The same message is used by getValidationErrors; a token that is only whitespace counts
         * as missing.
         */
        private void ensureCloudLogin() {
            // Null token, null id_token, and an id_token that is blank after trimming all fail
            // with the same message.
            if (Workbench.getCloudToken() == null
                    || Workbench.getCloudToken().getId_token() == null
                    || Workbench.getCloudToken().getId_token().trim().isEmpty()) {
                throw new IllegalStateException("Du må være logget inn i skyen for å hente målklient og starte migreringen.");
            }
        }
    }

    /**
     * Dark banner used at the top of every page: the migration icon on the left, a white bold
     * 24-point title and a light description wrapped at HERO_TEXT_WIDTH.
     */
    private static JPanel createHeroCard(String title, String description) {
        JPanel panel = new JPanel(new BorderLayout(18, 0));
        panel.setBackground(new Color(25, 43, 69));
        panel.setBorder(new EmptyBorder(22, 24, 22, 24));

        JLabel iconLabel = new JLabel(LoginForm.icon_migrate);
        iconLabel.setBorder(new EmptyBorder(0, 0, 0, 6));
        panel.add(iconLabel, BorderLayout.WEST);

        JPanel textPanel = new JPanel();
        textPanel.setOpaque(false);
        textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));

        JLabel titleLabel = new JLabel(title);
        titleLabel.setForeground(Color.WHITE);
        titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 24f));
        textPanel.add(titleLabel);
        textPanel.add(Box.createVerticalStrut(6));

        WrappingTextArea descriptionLabel = new WrappingTextArea(description, HERO_TEXT_WIDTH, new Color(220, 228, 240));
        textPanel.add(descriptionLabel);

        panel.add(textPanel, BorderLayout.CENTER);
        return panel;
    }

    /**
     * A card with muted text in the centre and a preferred width of 320; in an EAST slot the
     * height of 0 is replaced by the layout.
     */
    private static JPanel createHelpCard(String title, String text) {
        JPanel card = createCardPanel(title);
        card.add(createMutedLabel(text), BorderLayout.CENTER);
        card.setPreferredSize(new Dimension(HELP_CARD_WIDTH, 0));
        return card;
    }

    /**
     * White card with a titled grey line border plus 14 pixels of inner padding; the content goes
     * into its BorderLayout slots.
     */
    private static JPanel createCardPanel(String title) {
        JPanel panel = new JPanel(new BorderLayout(10, 10));
        panel.setOpaque(true);
        panel.setBackground(Color.WHITE);
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(214, 220, 228)), title),
                new EmptyBorder(14, 14, 14, 14)
        ));
        return panel;
    }

    /**
     * Transparent two-column grid; rows are added only through addFormRow.
     */
    private static JPanel createFormPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setOpaque(false);
        return panel;
    }

    /**
     * The next row index is kept as a client property on the panel, so each call appends a row
     * below the previous one without the caller counting rows.
     */
    private static void addFormRow(JPanel panel, String label, Component value) {
        // The first call finds no property and starts at row 0; after six rows the property holds
        // 6.
        Integer row = (Integer) panel.getClientProperty("row");
        if (row == null) {
            row = 0;
        }

        GridBagConstraints labelConstraints = new GridBagConstraints();
        labelConstraints.gridx = 0;
        labelConstraints.gridy = row;
        labelConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        // Ten pixels below each row and 14 to the right of the label separate the label column
        // from the values.
        labelConstraints.insets = new java.awt.Insets(0, 0, 10, 14);
        panel.add(new JLabel(label), labelConstraints);

        GridBagConstraints valueConstraints = new GridBagConstraints();
        valueConstraints.gridx = 1;
        valueConstraints.gridy = row;
        // Only the value column has weight, so it takes all extra width and the labels stay at
        // their natural width.
        valueConstraints.weightx = 1;
        valueConstraints.fill = GridBagConstraints.HORIZONTAL;
        valueConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
        valueConstraints.insets = new java.awt.Insets(0, 0, 10, 0);
        panel.add(value, valueConstraints);

        panel.putClientProperty("row", row + 1);
    }

    /**
     * Builds one card per task: a numbered badge, the title and description, and the task's own
     * progress bar at the bottom.
     */
    private static JPanel createTaskCard(Task task, int index) {
        JPanel card = new JPanel(new BorderLayout(0, 12));
        card.setOpaque(true);
        card.setBackground(Color.WHITE);
        card.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(224, 229, 235)),
                new EmptyBorder(14, 16, 14, 16)
        ));

        JPanel header = new JPanel(new BorderLayout(12, 0));
        header.setOpaque(false);

        // Two-digit badge: 1 gives "01", 12 gives "12".
        JLabel indexLabel = new JLabel(String.format("%02d", index));
        indexLabel.setOpaque(true);
        indexLabel.setBackground(new Color(232, 238, 247));
        indexLabel.setForeground(new Color(35, 64, 97));
        indexLabel.setBorder(new EmptyBorder(6, 10, 6, 10));
        header.add(indexLabel, BorderLayout.WEST);

        JPanel text = new JPanel();
        text.setOpaque(false);
        text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));
        JLabel title = new JLabel(task.getJobName());
        title.setFont(title.getFont().deriveFont(Font.BOLD, 14f));
        text.add(title);
        text.add(Box.createVerticalStrut(4));
        WrappingTextArea description = new WrappingTextArea(task.getDescription(), TASK_DESCRIPTION_WIDTH, new Color(92, 102, 115));
        text.add(description);
        header.add(text, BorderLayout.CENTER);
        card.add(header, BorderLayout.CENTER);

        styleProgressBar(task.getProgressBar());
        // String painting makes the progress texts set by the task callbacks visible on the bar.
        task.getProgressBar().setStringPainted(true);
        card.add(task.getProgressBar(), BorderLayout.SOUTH);
        return card;
    }

    /**
     * Value text in the default colour, wrapped at VALUE_TEXT_WIDTH until layout gives it a real
     * width.
     */
    private static WrappingTextArea createValueLabel(String text) {
        return new WrappingTextArea(text, VALUE_TEXT_WIDTH, null);
    }

    /**
     * Grey helper text wrapped at HELP_TEXT_WIDTH until layout.
     */
    private static WrappingTextArea createMutedLabel(String text) {
        return new WrappingTextArea(text, HELP_TEXT_WIDTH, new Color(92, 102, 115));
    }

    /**
     * Opaque so its background colour shows as a chip; pages recolour it later to signal state.
     */
    private static JLabel createStatusChip(String text) {
        JLabel label = new JLabel(CloudMergeWizard.displayText(text));
        label.setOpaque(true);
        label.setBackground(new Color(233, 240, 250));
        label.setForeground(new Color(36, 67, 102));
        label.setBorder(new EmptyBorder(4, 8, 4, 8));
        return label;
    }

    /**
     * White button with a thin grey border, 8 by 14 pixels of padding and no focus ring.
     */
    private static void styleSecondaryButton(JButton button) {
        button.setBackground(Color.WHITE);
        button.setForeground(new Color(31, 45, 61));
        button.setFocusPainted(false);
        button.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(199, 207, 216)),
                new EmptyBorder(8, 14, 8, 14)
        ));
    }

    private static void styleProgressBar(JProgressBar progressBar) {
        // Green fill on a light grey track with no border.
        progressBar.setForeground(new Color(46, 137, 79));
        progressBar.setBackground(new Color(232, 236, 241));
        progressBar.setBorder(BorderFactory.createEmptyBorder());
    }

    private static String displayText(String text) {
        // null, "" and "   " all give "-"; any other text is returned unchanged, without trimming.
        if (text == null || text.trim().isEmpty()) {
            return "-";
        }
        return text;
    }

    /**
     * Escapes the text before turning newlines into br tags so text containing angle brackets or
     * ampersands is shown literally rather than as HTML.
     */
    private static String wrapText(String text, int width) {
        return "<html><body style='width:" + width + "px'>"
                + escapeHtml(CloudMergeWizard.displayText(text)).replace("\n", "<br>")
                + "</body></html>";
    }

    /**
     * Read-only wrapping text that behaves like a label: blank text shows as "-", and its
     * preferred height follows the wrapped lines at the width it will get.
     */
    private static final class WrappingTextArea extends JTextArea {

        /**
         * Used as the wrapping width only until the component or its parent has a width.
         */
        private final int fallbackWidth;

        private WrappingTextArea(String text, int fallbackWidth, Color foreground) {
            super(CloudMergeWizard.displayText(text));
            this.fallbackWidth = fallbackWidth;
            setEditable(false);
            setLineWrap(true);
            setWrapStyleWord(true);
            setOpaque(false);
            // No border, no focus and no background, so it sits in cards like a plain label.
            setBorder(null);
            setFocusable(false);
            setAlignmentX(LEFT_ALIGNMENT);
            if (foreground != null) {
                setForeground(foreground);
            }
        }

        @Override
        public void setText(String text) {
            // Every setText goes through displayText, so callers can pass null or blank without
            // checks.
            super.setText(CloudMergeWizard.displayText(text));
        }

        /**
         * Sizes the text area to the width it will get before asking for the preferred height, so
         * wrapped lines give the right height instead of one long line.
         */
        @Override
        public Dimension getPreferredSize() {
            int width = getAvailableWidth();
            // The height of Short.MAX_VALUE gives the text room to lay out all wrapped lines
            // before the preferred size is read.
            super.setSize(new Dimension(width, Short.MAX_VALUE));
            Dimension size = super.getPreferredSize();
            return new Dimension(width, size.height);
        }

        @Override
        public Dimension getMaximumSize() {
            Dimension preferred = getPreferredSize();
            // The width may grow without limit, but the height is fixed at the preferred height,
            // so BoxLayout does not stretch the text vertically.
            return new Dimension(Integer.MAX_VALUE, preferred.height);
        }

        /**
         * Prefers its own width, then the parent's width (at least 140), and falls back to the
         * fixed width given at construction before layout has run.
         */
        private int getAvailableWidth() {
            if (getWidth() > 0) {
                return getWidth();
            }
            Container parent = getParent();
            if (parent != null && parent.getWidth() > 0) {
                // Example: a parent 100 pixels wide gives 140; a parent 400 wide gives 400.
                return Math.max(140, parent.getWidth());
            }
            return fallbackWidth;
        }
    }

    /**
     * An empty list gives ""; ["a", "b"] gives "a\nb" with no trailing newline.
     */
    private static String joinLines(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (i > 0) {
                sb.append("\n");
            }
            sb.append(lines.get(i));
        }
        return sb.toString();
    }

    /**
     * Source and target texts differ for -1 and 1; source status 3 blocks migration in
     * getSourceValidationErrors, and status 2 is the ready state the run page polls for.
     */
    private static String formatMigrationStatus(Integer migrationStatus, boolean sourceClient) {
        // Example: null gives the not-available text, and 7 falls to the default and shows "Ukjent
        // status :7".
        if (migrationStatus == null) {
            return "Status er ikke tilgjengelig ennå";
        }
        switch (migrationStatus) {
            case -1:
                return sourceClient ? "Ikke startet" : "Klargjør målklient";
            case 0:
                return "Migrering er startet";
            case 1:
                return sourceClient ? "Eksport og opplasting er fullført" : "Garrevex + behandler migreringsdata. Vennligst vent.";
            case 2:
                return "Klar for aktivering";
            case 3:
                return "Allerede migrert - ny migrering er ikke tillatt";
            default:
                return "Ukjent status :" + migrationStatus;
        }
    }

    /**
     * Target-side wording: -1 reads as prepared and 1 as ready for migration; other values match
     * formatMigrationStatus.
     */
    private static String formatTargetMigrationStatus(Integer migrationStatus) {
        if (migrationStatus == null) {
            return "Status er ikke tilgjengelig ennå";
        }
        switch (migrationStatus) {
            case -1:
                return "Målklient er klargjort";
            case 0:
                return "Migrering er startet";
            case 1:
                return "Klar for migrering";
            case 2:
                return "Klar for aktivering";
            case 3:
                return "Allerede migrert - ny migrering er ikke tillatt";
            default:
                return "Ukjent status: " + migrationStatus;
        }
    }

    /**
     * Draws a 112-pixel round badge: a green check mark when ready, and blue clock hands
     * otherwise, rotated by the given angle.
     */
    private static final class MigrationPhaseIcon implements Icon {

        private final boolean ready;
        private final int rotationDegrees;

        private MigrationPhaseIcon(boolean ready, int rotationDegrees) {
            this.ready = ready;
            this.rotationDegrees = rotationDegrees;
        }

        @Override
        public int getIconWidth() {
            return 112;
        }

        @Override
        public int getIconHeight() {
            return 112;
        }

        @Override
        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            // Drawing on a copy keeps the rotation, colour and stroke from leaking into the
            // caller's graphics; the finally block disposes the copy.
            Graphics2D g = (Graphics2D) graphics.create();
            try {
                g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                // The whole icon is rotated around its centre, 56 pixels in from each edge, which
                // turns the clock hands of the waiting icon to animate it.
                g.rotate(Math.toRadians(rotationDegrees), x + 56, y + 56);
                Color color = ready ? new Color(42, 139, 77) : new Color(44, 112, 181);
                // The filled background uses the same colour at alpha 32 out of 255, so it appears
                // as a light tint of the outline colour.
                g.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue(), 32));
                // Filled circle 104 pixels wide, inset 4 pixels from each edge.
                g.fillOval(x + 4, y + 4, 104, 104);
                g.setColor(color);
                g.setStroke(new BasicStroke(6f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                // Outline circle 80 pixels wide, inset 16, centred on the same point used for
                // rotation.
                g.drawOval(x + 16, y + 16, 80, 80);
                if (ready) {
                    // Two strokes form the check mark, down to the right and then up.
                    g.drawLine(x + 37, y + 57, x + 51, y + 71);
                    g.drawLine(x + 51, y + 71, x + 77, y + 42);
                } else {
                    // One hand points up from near the centre, the other points down to the right,
                    // like a clock face.
                    g.drawLine(x + 56, y + 35, x + 56, y + 58);
                    g.drawLine(x + 56, y + 58, x + 72, y + 68);
                }
            } finally {
                g.dispose();
            }
        }
    }

    private static void showWrappedErrorDialog(Component parent, String title, String message) {
        showWrappedDialog(parent, title, message, JOptionPane.ERROR_MESSAGE);
    }

    private static void showWrappedWarningDialog(Component parent, String title, String message) {
        // Warning variant; the pages use it for blocked navigation and failed actions.
        showWrappedDialog(parent, title, message, JOptionPane.WARNING_MESSAGE);
    }

    private static void showWrappedInfoDialog(Component parent, String title, String message) {
        // Information variant; used for hints and successful results.
        showWrappedDialog(parent, title, message, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Shows long messages in a wrapped, read-only text area at 48 columns in the label font,
     * inside a scroll pane so very long texts scroll instead of growing the dialog.
     */
    private static void showWrappedDialog(Component parent, String title, String message, int messageType) {
        JTextArea textArea = new JTextArea(CloudMergeWizard.displayText(message));
        textArea.setEditable(false);
        textArea.setOpaque(false);
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        textArea.setBorder(null);
        textArea.setColumns(48);
        Font labelFont = UIManager.getFont("Label.font");
        if (labelFont != null) {
            textArea.setFont(labelFont);
        }
        textArea.setCaretPosition(0);
        // Fixing the width at 480 before reading the preferred size makes the height reflect the
        // wrapped lines.
        textArea.setSize(new Dimension(480, Short.MAX_VALUE));

        JScrollPane scrollPane = new JScrollPane(textArea);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());
        scrollPane.setOpaque(false);
        scrollPane.getViewport().setOpaque(false);
        // The dialog height follows the text but is kept between 120 and 320 pixels; for example a
        // 400-pixel text gives 320 and scrolls.
        int preferredHeight = Math.max(120, Math.min(320, textArea.getPreferredSize().height + 12));
        // The scroll pane is 500 pixels wide, leaving room around the 480-pixel text.
        scrollPane.setPreferredSize(new Dimension(500, preferredHeight));

        // The dialog is parented to the window that holds the component.
        JOptionPane.showMessageDialog(UiUtils.findWindow(parent), scrollPane, title, messageType);
    }

    /**
     * Example: id 57 with delta true gives "Kunne ikke hente ... companyId 57 i delta." plus the
     * advice lines, and a technical detail only when an exception is passed.
     */
    private static String buildTargetLookupMessage(int companyId, boolean delta, Exception ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("Kunne ikke hente Garrevex+-klient med companyId ")
                .append(companyId)
                .append(" i ")
                .append(delta ? "delta" : "produksjon")
                .append(".\n\n")
                .append("Dette skyldes ofte at den innloggede brukeren ikke er koblet til selskapet i Garrevex+, eller mangler rettigheter til selskapet.\n\n")
                .append("Be en administrator koble brukeren til riktig selskap i skyen, og prøv deretter igjen.");
        String technicalMessage = CloudMergeWizard.getTechnicalMessage(ex);
        if (technicalMessage != null) {
            sb.append("\n\nTeknisk detalj: ").append(technicalMessage);
        }
        return sb.toString();
    }

    /**
     * Fixed advice text, with the technical detail appended when the exception yields one.
     */
    private static String buildCreateTargetMessage(Exception ex) {
        StringBuilder sb = new StringBuilder();
        sb.append("Kunne ikke opprette Garrevex+-klient.\n\n")
                .append("Kontroller at den innloggede brukeren har tilgang til å opprette eller administrere selskaper i valgt miljø.");
        String technicalMessage = CloudMergeWizard.getTechnicalMessage(ex);
        if (technicalMessage != null) {
            sb.append("\n\nTeknisk detalj: ").append(technicalMessage);
        }
        return sb.toString();
    }

    /**
     * Returns null for no exception, and the exception's simple class name when its message is
     * empty, so the dialog always has some detail.
     */
    private static String getTechnicalMessage(Exception ex) {
        if (ex == null) {
            return null;
        }
        String message = ex.getMessage();
        if (message == null || message.trim().isEmpty()) {
            return ex.getClass().getSimpleName();
        }
        return message.trim();
    }

    /**
     * Replaces & before < and >, so the entities it creates are not escaped a second time.
     * Example: "a<b&c" gives "a&lt;b&amp;c", and blank text gives "-".
     */
    private static String escapeHtml(String text) {
        String safe = CloudMergeWizard.displayText(text);
        safe = safe.replace("&", "&amp;");
        safe = safe.replace("<", "&lt;");
        safe = safe.replace(">", "&gt;");
        return safe;
    }
}
