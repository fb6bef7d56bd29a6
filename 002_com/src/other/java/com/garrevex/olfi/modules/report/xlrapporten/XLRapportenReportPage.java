/*
 * Builds the XLrapporten panel: a banner above a scrollable FeaturePanel with four functions that
 * run in progress dialogs and hand the file and database work to XLRapportenService. Start asks
 * for a year. It writes the data workbook, the program workbook and a start config into one
 * temporary working folder, then opens the program workbook. Hent inn endringer later reads the
 * data workbook back from that same folder into the stored workbook, so it finds something only
 * after Start has run in this process. The other functions delete the stored workbook, or copy it
 * to or from a location the user picks, as a template.
 */
package com.garrevex.olfi.modules.report.xlrapporten;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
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
import com.garrevex.olfi.modules.report.xlrapporten.workbooks.XLRapportenAccountDataUtil;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.UUID;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

public class XLRapportenReportPage extends JPanel {

    /**
     * Working folder shared by Start and Hent inn endringer. It has a random name under the temp
     * dir and is fixed once when the class loads, so the import can find the data Start exported.
     * Nothing creates the path here; exportDatabase creates the folders below it when it writes
     * the data file.
     */
    private static final File file = new File(FileUtil.getTempDir(), UUID.randomUUID().toString());

    public XLRapportenReportPage() {
        super(new BorderLayout());
        add(new ZBanner("XLrapporten", "Denne modulen krever Microsoft Excel installert lokalt", GarrevexIcons.getIcon("images/32/column-chart.png")), BorderLayout.NORTH);
        final FeaturePanel featurePanel = new FeaturePanel();
        featurePanel.setBorder(new EmptyBorder(5, 5, 2, 2));
        // Added without a constraint, so BorderLayout puts the scrollable function list in the
        // centre, below the banner.
        add(new JScrollPane(featurePanel));

        featurePanel.addTextBlock("Hjelp", "Dersom du gjør endringer på datasett som du ønsker å lagre til senere bruk husk å oppdatere datasettet fra excel rapporten og velge funksjonen \"Hent inn endringer\" for å laste endringene tilbake til Garrevex");
        featurePanel.addSpacing();

        featurePanel.addFunction("Start", "Eksporterer datagrunnlag og starter rapporten på dette datagrunnlaget. Har du lagrede endringer fra tidligere kjøringer blir disse også eksportert", new Action[]{new AbstractSimpleProgressAction("Kjør program", GarrevexIcons.getIcon("images/16/media_play_green.png")) {
            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {

                        try {
                            // The current year is offered as the default. Only a positive result
                            // runs the export; any other value ends the run without writing files
                            // or showing a message.
                            int year = RememberingYearSelector.showYearSelector(dialog.getFrame(), null, XLRapportenAccountDataUtil.getThisYear());
                            if (year > 0) {
                                setProgressText("Eksporterer data");
                                // Must run first: its mkdirs creates the working folder and its
                                // Datafiler subfolder. The program workbook and the config,
                                // written next directly into the working folder, rely on that
                                // folder existing.
                                File exportDatabase = XLRapportenService.exportDatabase(file, year);
                                // Each of the three files is registered for deletion when the JVM
                                // exits; the folders created for them are not registered.
                                exportDatabase.deleteOnExit();

                                setProgressText("Eksporterer program");
                                File exportProgramWorkbook = XLRapportenService.exportProgramWorkbook(file);
                                exportProgramWorkbook.deleteOnExit();

                                setProgressText("Starter program");
                                // The config holds the client name and the data workbook's full
                                // path. It is written before the program is opened, so the program
                                // can locate its data.
                                File exportArgsFile = XLRapportenService.exportArgsFile(file);
                                exportArgsFile.deleteOnExit();

                                // Opens the .xlsm with the application the desktop associates with
                                // it. An IOException here is reported through the same error box
                                // as the writes.
                                Desktop.getDesktop().open(exportProgramWorkbook);
                                GoogleLogger.logGeneralEvent("report", "xlrapporten", "open");
                            }
                        } catch (IOException ex) {
                            // Any IOException from the writes or the open ends the run with a
                            // single error box. The box names the working folder, not the file
                            // that failed.
                            MessageBox.createErrorMessageBox(null, "Feil", "Feil under skriving til mappen: " + file, ex).showDialog();
                        }

                    }
                };
            }
        }});
        featurePanel.addSpacing();
        featurePanel.addFunction("Hent inn endringer", "Når du gjør endringer på rapportdata som feks å legge ved kommentarer eller ny forside kan du laste disse tilbake til Garrevex slik at de gjelder for neste kjøring også ved å bruke funksjonen under", new Action[]{new AbstractSimpleProgressAction("Hent inn endringer", GarrevexIcons.getIcon("images/16/import.png")) {
            private final BrowseAction browseAction = new BrowseAction(XLRapportenReportPage.this, false, "XLRapportenFolder", FilePathManager.getNetworkStore()) {
                @Override
                protected void customizeChooser(JFileChooser chooser) {
                    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                }

                @Override
                public void selectionAccepted(JFileChooser chooser, File selectedFile) {

                }

            };

            @Override
            public void actionPerformed(ActionEvent ae) {
                super.actionPerformed(ae);
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Henter inn data");
                        // Rebuilds the data-file path that Start used from the shared folder and
                        // the current company's org number. The file is therefore found only after
                        // Start has run in this process for the same company.
                        File fileForDf = XLRapportenService.getExportFileForFolder(file);
                        // A missing file means nothing was exported yet. The user is told so, and
                        // the stored workbook is left unchanged.
                        if (fileForDf.exists()) {
                            try {
                                XLRapportenService.importDataFileToDatabase(fileForDf);
                            } catch (IOException ex) {
                                MessageBox.createErrorMessageBox(null, "Feil", "Feil under lesing fra filen: " + fileForDf.getAbsolutePath(), ex).showDialog();
                            }
                        } else {
                            MessageBox.createMessageBox(featurePanel, "Fant ikke datasett", "XLRapporten er ikke startet, du kan kun hente inn endringer etter det er eksportert!").showDialog();
                        }
                    }
                };
            }
        }});
        featurePanel.addSpacing();
        featurePanel.addFunction("Slett lagret data", "Dersom du har gjort endringer som ikke skulle bli lagret inn i Garrevex kan du starte opp igjen fra begynnelsen ved å slette XLrapporten innstilliegene i Garrevex", new Action[]{new AbstractSimpleProgressAction("Slett lagret data", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The question is asked before super.actionPerformed, so the progress dialog and
                // the deletion start only when the user answers yes.
                if (QuestionDialogHelper.showQuestionMessageBox("Slett data", "Dette vil slette alle endringer gjort i malen for denne klienten. Det skal typisk kun benyttes ved versjonsoppgraderinger.\n\nØnsker du å fortsette?")) {
                    super.actionPerformed(ae);
                }
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Sletter lagret data");
                        // With the stored workbook gone, the next Start falls back to the default
                        // data workbook bundled with the application.
                        XLRapportenService.deleteDatabaseWorkbook();
                    }
                };
            }
        }});
        featurePanel.addSpacing();
        featurePanel.addFunction("Mal", "Som førstegangsoppsett kan du hente inn et datasett med regler for hvilke rapporter, kontooppsett, forsider og andre standardinnstillinger dere kjører", new Action[]{new AbstractSimpleProgressAction("Lagre klient som mal", GarrevexIcons.getIcon("images/16/export.png")) {
            private final BrowseAction browseAction = new BrowseAction(XLRapportenReportPage.this, true, "XLRapportenFolder", FilePathManager.getNetworkStore()) {
                @Override
                protected void customizeChooser(JFileChooser chooser) {
                    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                    chooser.setFileFilter(new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            // Directories stay listed so the user can navigate. Among files, only
                            // those with an xlsx extension are shown, compared case-insensitively.
                            return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                        }

                        @Override
                        public String getDescription() {
                            return "Excel dataark";
                        }
                    });
                }

                @Override
                public void selectionAccepted(JFileChooser chooser, File selectedFile) {

                }

            };

            @Override
            public void actionPerformed(ActionEvent ae) {
                // Shows the chooser first. The progress run starts only once a chooser has been
                // accepted, and run() later reads the selection from that same chooser.
                browseAction.actionPerformed(ae);
                if (browseAction.getLastAcceptedFileChooser() != null) {
                    super.actionPerformed(ae);
                }
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Skriver til fil");
                        File selectedFile = browseAction.getLastAcceptedFileChooser().getSelectedFile();

                        try {
                            // Year 0 makes exportDatabase skip all account, budget and settings
                            // writes, so only the stored or default workbook is saved. The chosen
                            // path is passed as the folder argument, so getExportFileForFolder
                            // decides the output location and name below it.
                            XLRapportenService.exportDatabase(selectedFile, 0);
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox(null, "Feil", "Feil under lesing fra filen: " + selectedFile.getAbsolutePath(), ex).showDialog();
                        }
                    }
                };
            }
        }, new AbstractSimpleProgressAction("Hent mal", GarrevexIcons.getIcon("images/16/import.png")) {
            private final BrowseAction browseAction = new BrowseAction(XLRapportenReportPage.this, false, "XLRapportenFolder", FilePathManager.getNetworkStore()) {
                @Override
                protected void customizeChooser(JFileChooser chooser) {
                    chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
                    chooser.setFileFilter(new FileFilter() {
                        @Override
                        public boolean accept(File f) {
                            // Same filter as the template export: directories plus xlsx files,
                            // with the extension compared case-insensitively.
                            return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("xlsx");
                        }

                        @Override
                        public String getDescription() {
                            return "Excel dataark";
                        }
                    });
                }

                @Override
                public void selectionAccepted(JFileChooser chooser, File selectedFile) {

                }

            };

            @Override
            public void actionPerformed(ActionEvent ae) {
                // As with the export, the chooser must be accepted before the progress run starts.
                browseAction.actionPerformed(ae);
                if (browseAction.getLastAcceptedFileChooser() != null) {
                    super.actionPerformed(ae);
                }
            }

            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {
                        setProgressText("Henter inn data");
                        File selectedFile = browseAction.getLastAcceptedFileChooser().getSelectedFile();
                        try {
                            // Stores the chosen workbook as the client's data workbook, so the
                            // next Start exports from it.
                            XLRapportenService.importDataFileToDatabase(selectedFile);
                        } catch (IOException ex) {
                            MessageBox.createErrorMessageBox(null, "Feil", "Feil under lesing fra filen: " + selectedFile.getAbsolutePath(), ex).showDialog();
                        }
                    }
                };
            }
        }});

    }
}
