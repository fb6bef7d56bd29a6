/*
 * Builds a Swing page whose buttons move report data between the application's stored data set,
 * Excel workbooks on disk and a cloud reporting service. Each button is an
 * AbstractSimpleProgressAction whose getProgressRunnable supplies the work run under a progress
 * dialog, mostly delegated to XLRapportenService. The static temp folder is shared state: Start
 * exports the data workbook, macro workbook and conf file into it, and "Hent inn endringer" reads
 * the data workbook back from that same folder. Template actions first run a chooser and continue
 * only when a choice was accepted.
 */
package com.garrevex.olfi.modules.report.xlrapporten;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.cloud.Sso;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.components.FeaturePanel;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingYearSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.filechooser.BrowseAction;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.browser.BrowserPanel;
import com.garrevex.olfi.modules.report.xlrapporten.cloud.Bt360Service;
import com.garrevex.olfi.modules.report.xlrapporten.workbooks.XLRapportenAccountDataUtil;
import com.garrevex.restclient.quicksight.api.DefaultApi;
import com.garrevex.restclient.quicksight.invoker.ApiClient;
import com.garrevex.restclient.quicksight.model.DashboardSummary;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

/**
 * Laid out with a banner at the top and a scrollable FeaturePanel below it; every action is
 * created in the constructor and captures the page as the parent for its chooser and dialogs.
 */
public class XLRapportenReportPage extends JPanel {

    /**
     * Working folder under the temp directory, named by a random UUID once when the class loads,
     * so every page instance in one JVM shares it and each new run of the application gets a new
     * one. It is only a path at first; exportDatabase creates it, with its Datafiler subfolder,
     * through mkdirs.
     */
    private static final File file = new File(FileUtil.getTempDir(), UUID.randomUUID().toString());

    public XLRapportenReportPage() {
        super(new BorderLayout());
        ZBanner banner = new ZBanner("XLrapporten", "Denne modulen krever Microsoft Excel installert lokalt", GarrevexIcons.getIcon("images/32/column-chart.png"));
        add(banner, BorderLayout.NORTH);
        final FeaturePanel featurePanel = new FeaturePanel();
        featurePanel.setBorder(new EmptyBorder(5, 5, 2, 2));

        // Added without a constraint, so BorderLayout places the scroll pane in the centre under
        // the banner.
        add(new JScrollPane(featurePanel));

        featurePanel.addTextBlock("Hjelp", "Dersom du gjør endringer på datasett som du ønsker å lagre til senere bruk husk å oppdatere "
                + "datasettet fra excel rapporten og velge funksjonen \"Hent inn endringer\" for å laste endringene tilbake til Garrevex");
        featurePanel.addSpacing();
        featurePanel.addFunction("Start", "Eksporterer datagrunnlag og starter rapporten på dette datagrunnlaget. Har du lagrede endringer fra tidligere "
                + "kjøringer blir disse også eksportert", new Action[]{
            new AbstractSimpleProgressAction("Kjør program", GarrevexIcons.getIcon("images/16/media_play_green.png")) {

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            try {
                                // A result of 0 or less is treated as no selection and nothing is
                                // exported; the year offered first comes from
                                // XLRapportenAccountDataUtil.getThisYear().
                                int year = RememberingYearSelector.showYearSelector(dialog.getFrame(), null, XLRapportenAccountDataUtil.getThisYear());
                                if (year > 0) {
                                    setProgressText("Eksporterer data");
                                    // Must run first, because exportDatabase creates the temp
                                    // folder and its Datafiler subfolder, and the program workbook
                                    // and conf file written next go into that folder. With the
                                    // temp folder as argument the data lands in
                                    // <temp>/<uuid>/Datafiler/<orgnr>XLRapportData.xlsx.
                                    File databaseFile = XLRapportenService.exportDatabase(file, year);
                                    // Marked for deletion when the JVM exits; the macro workbook
                                    // and conf file below are marked the same way.
                                    databaseFile.deleteOnExit();
                                    setProgressText("Eksporterer program");
                                    File programWorkbook = XLRapportenService.exportProgramWorkbook(file);
                                    programWorkbook.deleteOnExit();
                                    setProgressText("Starter program");
                                    // Written last, into the temp folder itself, with the client
                                    // name and the full path of the data workbook exported above.
                                    File argsFile = XLRapportenService.exportArgsFile(file);
                                    argsFile.deleteOnExit();
                                    // Hands the macro workbook to the desktop's associated
                                    // application; a failure here is also an IOException and ends
                                    // in the same error dialog as a failed export.
                                    Desktop.getDesktop().open(programWorkbook);

                                    // Recorded only after the workbook was handed to the desktop
                                    // without an exception.
                                    GoogleLogger.logGeneralEvent("report", "xlrapporten", "open");
                                }
                            } catch (IOException ex) {
                                // The message names the temp folder, not the single file whose
                                // write failed.
                                MessageBox.createErrorMessageBox(null, "Feil", "Feil under skriving til mappen: " + file, ex).showDialog();
                            }

                        }
                    };
                }
            }

        });
        featurePanel.addSpacing();
        featurePanel.addFunction("Hent inn endringer", "Når du gjør endringer på rapportdata som feks å legge ved kommentarer eller ny forside kan du laste disse tilbake til Garrevex slik at de gjelder for neste kjøring også ved å bruke"
                + " funksjonen under", new Action[]{
            new AbstractSimpleProgressAction("Hent inn endringer", GarrevexIcons.getIcon("images/16/import.png")) {

                final BrowseAction browseAction = new BrowseAction(XLRapportenReportPage.this, false, "XLRapportenFolder", FilePathManager.getNetworkStore()) {
                    @Override
                    protected void customizeChooser(JFileChooser fileChooser) {
                        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                    }

                    @Override
                    public void selectionAccepted(JFileChooser fileChooser, File file) {
                    }
                };

                @Override
                public void actionPerformed(ActionEvent e) {
                    super.actionPerformed(e);
                }

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Henter inn data");
                            // Derives the same path Start wrote to, from the static temp folder
                            // and the current company's organisation number, so the import picks
                            // up changes saved into the workbook that Start opened.
                            File selectedFile = XLRapportenService.getExportFileForFolder(file);
                            // Absent when Start has not run in this session, since the temp folder
                            // name is new for each JVM; the user then gets a notice and nothing is
                            // imported.
                            if (selectedFile.exists()) {
                                try {
                                    // Saves the file's bytes as the stored data set, creating the
                                    // store node if needed; any exception is shown together with
                                    // the file's path.
                                    XLRapportenService.importDataFileToDatabase(selectedFile);
                                } catch (Exception ex) {
                                    MessageBox.createErrorMessageBox(null, "Feil", "Feil under lesing fra filen: " + selectedFile.getAbsolutePath(), ex).showDialog();
                                }
                            } else {
                                MessageBox.createMessageBox(featurePanel, "Fant ikke datasett", "XLRapporten er ikke startet, du kan kun hente inn endringer etter det er eksportert!").showDialog();
                            }

                        }
                    };
                }
            }

        });

        featurePanel.addSpacing();
        featurePanel.addFunction("Slett lagret data", "Dersom du har gjort endringer som ikke skulle bli lagret inn i Garrevex kan du starte opp igjen fra begynnelsen ved å slette XLrapporten innstilliegene i Garrevex", new Action[]{
            new AbstractSimpleProgressAction("Slett lagret data", GarrevexIcons.getIcon("images/16/garbage.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only a yes reaches super.actionPerformed; a no returns without doing
                    // anything.
                    if (QuestionDialogHelper.showQuestionMessageBox("Slett data", "Dette vil slette alle endringer gjort i malen for denne klienten. Det skal typisk kun benyttes ved versjonsoppgraderinger.\n\nØnsker du å fortsette?")) {
                        super.actionPerformed(e);
                    }
                }

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Sletter lagret data");
                            // Removes the stored data set node if one exists; later exports then
                            // start from the bundled blank workbook.
                            XLRapportenService.deleteDatabaseWorkbook();
                        }
                    };
                }
            }

        });

        featurePanel.addSpacing();
        featurePanel.addFunction("Mal", "Som førstegangsoppsett kan du hente inn et datasett med regler for hvilke rapporter, kontooppsett, forsider og andre standardinnstillinger dere kjører",
                new Action[]{
                    new AbstractSimpleProgressAction("Lagre klient som mal", GarrevexIcons.getIcon("images/16/export.png")) {

                        // The chooser gets the page as parent, the XLRapportenFolder key and the
                        // network store path; customizeChooser below lets it show folders and
                        // .xlsx files.
                        final BrowseAction browseAction = new BrowseAction(XLRapportenReportPage.this, true, "XLRapportenFolder", FilePathManager.getNetworkStore()) {
                            @Override
                            protected void customizeChooser(JFileChooser fileChooser) {
                                fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                                // Directories stay listed so the user can move through them; other
                                // files show only when their extension is xlsx, in any letter
                                // case.
                                fileChooser.setFileFilter(new FileFilter() {
                                    @Override
                                    public boolean accept(File f) {
                                        return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                                    }

                                    @Override
                                    public String getDescription() {
                                        return "Excel dataark";
                                    }
                                });
                            }

                            @Override
                            public void selectionAccepted(JFileChooser fileChooser, File file) {
                                // Sets the flag that actionPerformed reads once the chooser has
                                // closed.
                                templateChosen = true;
                            }
                        };

                        // True only when the chooser opened by the current click accepted a
                        // choice; cleared before each dialog.
                        private boolean templateChosen;

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The browse dialog runs first. The progress action starts only if a
                            // selection was accepted in this dialog.
                            templateChosen = false;
                            browseAction.actionPerformed(e);
                            // getLastAcceptedFileChooser may still hold a chooser from an earlier
                            // run, so only a selection accepted now counts.
                            if (templateChosen && browseAction.getLastAcceptedFileChooser() != null) {
                                super.actionPerformed(e);
                            }
                        }

                        @Override
                        public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                            return new ProgressRunnable(dialog) {
                                @Override
                                public void run() {
                                    setProgressText("Skriver til fil");
                                    // Read again from the chooser that actionPerformed already
                                    // checked for null before starting this task.
                                    File selectedFile = browseAction.getLastAcceptedFileChooser().getSelectedFile();
                                    try {
                                        // Year 0 skips every accounting write, so only the stored
                                        // data set, or the bundled blank workbook when none is
                                        // stored, is written. The chosen path is treated as a
                                        // folder: choosing /mal writes
                                        // /mal/Datafiler/<orgnr>XLRapportData.xlsx.
                                        XLRapportenService.exportDatabase(selectedFile, 0);
                                    } catch (IOException ex) {
                                        MessageBox.createErrorMessageBox(null, "Feil", "Feil under lesing fra filen: " + selectedFile.getAbsolutePath(), ex).showDialog();
                                    }

                                }
                            };
                        }
                    },
                    new AbstractSimpleProgressAction("Hent mal", GarrevexIcons.getIcon("images/16/import.png")) {

                        // Set up like the chooser of the save action, with the same key, start
                        // path and .xlsx filter, but false as second argument.
                        final BrowseAction browseAction = new BrowseAction(XLRapportenReportPage.this, false, "XLRapportenFolder", FilePathManager.getNetworkStore()) {
                            @Override
                            protected void customizeChooser(JFileChooser fileChooser) {
                                fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                                fileChooser.setFileFilter(new FileFilter() {
                                    @Override
                                    public boolean accept(File f) {
                                        return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                                    }

                                    @Override
                                    public String getDescription() {
                                        return "Excel dataark";
                                    }
                                });
                            }

                            @Override
                            public void selectionAccepted(JFileChooser fileChooser, File file) {
                                templateChosen = true;
                            }
                        };

                        private boolean templateChosen;

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Same gating as the save action: the flag is cleared, the chooser
                            // runs, and the import starts only when this dialog accepted a choice.
                            templateChosen = false;
                            browseAction.actionPerformed(e);
                            if (templateChosen && browseAction.getLastAcceptedFileChooser() != null) {
                                super.actionPerformed(e);
                            }
                        }

                        @Override
                        public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                            return new ProgressRunnable(dialog) {
                                @Override
                                public void run() {
                                    setProgressText("Henter inn data");
                                    File selectedFile = browseAction.getLastAcceptedFileChooser().getSelectedFile();
                                    try {
                                        // Unlike "Hent inn endringer", the chosen file itself is
                                        // saved as the new stored data set; any exception, a
                                        // failed read included, shows a dialog with its path.
                                        XLRapportenService.importDataFileToDatabase(selectedFile);
                                    } catch (Exception ex) {
                                        MessageBox.createErrorMessageBox(null, "Feil", "Feil under lesing fra filen: " + selectedFile.getAbsolutePath(), ex).showDialog();
                                    }

                                }
                            };
                        }
                    }
                });

        featurePanel.addSpacing();
        featurePanel.addFunction("Cloud reporting", "last opp data til Cloud reporting", new Action[]{
            new AbstractSimpleProgressAction("Eksporter årets regnskapsdata", GarrevexIcons.getIcon("images/16/export.png")) {

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Eksporterer data");
                            try {
                                // The previous and the current year are exported, with no year
                                // selection. Each year is sent on its own, so a failure in the
                                // previous year skips the current one.
                                Bt360Service.sendAccountingData(Bt360Service.getAccountingData(XLRapportenAccountDataUtil.getThisYear() - 1));

                                Bt360Service.sendAccountingData(Bt360Service.getAccountingData(XLRapportenAccountDataUtil.getThisYear()));

                            } catch (Exception ex) {
                                // Errors from either year are printed to standard error and also
                                // shown in a dialog.
                                ex.printStackTrace();
                                MessageBox.createErrorMessageBox(null, "Feil", "Feil under opplasting til Cloud reporting", ex).showDialog();
                            }
                        }
                    };
                }
            }
        });
        featurePanel.addSpacing();
        featurePanel.addFunction("Cloud report", "Åpne rapport", new Action[]{
            new AbstractSimpleProgressAction("Åpne rapport", GarrevexIcons.getIcon("images/16/export.png")) {

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Åpner rapport");
                            try {
                                DefaultApi defaultApi = new DefaultApi();
                                ApiClient client = defaultApi.getApiClient();
                                // The id token of the current cloud session is sent as the
                                // Authorization header on the requests made through this client.
                                client.addDefaultHeader("Authorization", Workbench.getCloudToken().getId_token());
                                client.setReadTimeout(3 * 60 * 1000);  // ---- sets 3 minute timeout
                                // Lists the dashboards available for the signed-in company; their
                                // ids are only printed.
                                List<DashboardSummary> dashboardSummaries = defaultApi.userDashboardGet(Sso.getCompanyid());
                                for (DashboardSummary summary : dashboardSummaries) {
                                    System.out.println("ID: " + summary.getDashboardId());

                                }

                                // Only the first dashboard in the list is opened; an empty list
                                // makes get(0) throw, which ends in the catch below.
                                String url = defaultApi.dashboardUrlGet(Sso.getCompanyid(), dashboardSummaries.get(0).getDashboardId());
                                System.out.println("Url: " + url);
                                BrowserPanel browserPanel = new BrowserPanel("Cloud ledger report", url);
                                // Shows the returned dashboard URL in a browser tab inside the
                                // application.
                                browserPanel.addToTab();
                            } catch (Exception ex) {
                                // Failures in this action are only printed; no dialog is shown to
                                // the user.
                                ex.printStackTrace();
                            }
                        }
                    };
                }
            }
        });
    }

}
