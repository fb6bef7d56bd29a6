/*
 * Builds a read-only Swing panel that summarizes one export job: its name, description, parent,
 * completion and error state, publisher settings, and format recipes. The constructor stores the
 * job and calls build, which replaces the panel's content with the view from getView. getView
 * assembles all the text in one StringBuilder and shows it in a wrapped, non-editable text area. A
 * status icon sits above the text, and an ErrorViewer sits below it when the job has a non-empty
 * error header. The IDocumentViewer paging and close callbacks do nothing.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class ExportJobViewer extends ZPanel implements IDocumentViewer {

    private ExportJob ej = null;
    private final DocumentViewer viewer;

    public ExportJobViewer(ExportJob ej) {
        this.ej = ej;
        // No document viewer is created; the final field stays null for the life of this panel.
        this.viewer = null;
        build(ej);
    }

    private void build(ExportJob ej) {
        // Clearing first means a repeated build replaces the old view instead of adding a second
        // one beside it; updateUI then refreshes the look of the rebuilt tree.
        removeAll();
        add(getView(ej));
        updateUI();
    }

    private JPanel getView(ExportJob job) {
        WhitePanel jobText = new WhitePanel();
        jobText.setLayout(new BorderLayout(20, 20));
        jobText.setPreferredSize(new Dimension(600, 600));
        // The rounded border is titled with the job name, so the name appears both in the frame
        // and on the first text line.
        jobText.setBorder(BorderUtil.createRoundCornerBorder(job.getName()));
        {

            JTextArea textArea = new JTextArea();
            textArea.setRows(200);
            textArea.setColumns(50);
            textArea.setPreferredSize(new Dimension(600, 600));
            textArea.setBackground(Color.WHITE);
            // A non-opaque text area does not paint its own background, so the white panel behind
            // it shows through.
            textArea.setOpaque(false);
            textArea.setEditable(false);
            textArea.setFocusable(false);
            textArea.setLineWrap(true);
            textArea.setWrapStyleWord(true);

            StringBuilder stringBuilder = new StringBuilder();

            stringBuilder.append("Jobbnavn: ").append(job.getName()).append("\n");
            // A null description still produces an empty line, so the layout of the following
            // lines does not shift.
            stringBuilder.append((job.getDescription() != null) ? job.getDescription() : "").append("\n\n");
            if (job.getParentId() != null) {
                // For example, parent id 42 with parent type customer gives "Parent: 42-customer".
                stringBuilder.append("Parent: ").append(job.getParentId() + "-" + job.getParentType()).append("\n\n");
            }
            stringBuilder.append("\n\n");

            // Together with the following lines this forms one sentence. An incomplete job whose
            // error header is timeout gives "Jobben er ikke fullført grunnet følgende feil:
            // timeout." An empty or null header leaves out the error clause.
            stringBuilder.append("Jobben er ").append((job.isCompleted()) ? "fullført" : "ikke fullført");
            if (job.getErrorHeader() != null && job.getErrorHeader().length() > 0) {
                stringBuilder.append(" grunnet følgende feil: ").append(job.getErrorHeader());
            }
            stringBuilder.append(".");
            stringBuilder.append("\r\n\r\n");
            PublisherRecipe publisher = job.getPublisher();
            // Without a publisher, neither the publisher details nor the format recipes are
            // printed, because the converter block is nested inside this branch.
            if (publisher != null) {
                stringBuilder.append("publisher: ").append(publisher.getKey()).append("\n\n");
                stringBuilder.append("Forsendelsestype: ").append(JobHelper.getPublisherName(publisher.getPublishtype())).append("\n");
                // The publish type is matched as an exact literal string. A type that matches none
                // of the four branches prints only the Forsendelsestype line.
                if ("email".equals(publisher.getPublishtype())) {
                    stringBuilder.append("\tTil adresse: ").append(publisher.getEmail_address()).append("\n");
                    stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
                } else if ("file".equals(publisher.getPublishtype())) {
                    stringBuilder.append("\tKatalog: ").append(publisher.getPath()).append("\n");
                    // The file name line is written only when a non-empty name is set; otherwise
                    // only the directory is shown.
                    if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
                        stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
                    }
                    stringBuilder.append("\tOverskriv filer: ").append(publisher.isOverwrite() ? "Ja" : "Nei").append("\n");
                    stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
                } else if ("ftp".equals(publisher.getPublishtype())) {
                    // Host and port are joined with a colon, for example an address host with port
                    // 21 prints "host:21".
                    stringBuilder.append("\tAdresse: ").append(publisher.getAddress()).append(":").append(publisher.getPort()).append("\n");
                    stringBuilder.append("\tFilbane: ").append(publisher.getPath()).append("\n");
                    if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
                        stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
                    }
                    stringBuilder.append("\tBrukernavn: ").append(publisher.getUser()).append("\n");
                    // Only shows whether a password is set, never the password itself
                    stringBuilder.append("\tPassord: ").append((publisher.getPassword() != null && !publisher.getPassword().isEmpty()) ? "Ja" : "Nei").append("\n");
                    stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
                } else if ("ehfaccesspoint".equals(publisher.getPublishtype())) {
                    stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
                }

                ConvertRecipe converter = job.getConverter();
                ArrayList<ConvertRecipe> subFormats = job.getSubFormats();
                if (converter != null) {
                    stringBuilder.append("\nFormatgruppe: ").append(JobHelper.getGroupName(converter.getFormatGroup())).append("\n");
                    // The second argument is true only when the job has at least one sub format.
                    // Each sub format is then printed after the main converter with false.
                    JobRecipeViewer.printFormat(converter, (subFormats != null && !subFormats.isEmpty()), stringBuilder);
                    if (subFormats != null) {
                        for (ConvertRecipe c : subFormats) {
                            JobRecipeViewer.printFormat(c, false, stringBuilder);
                        }
                    }
                }
            }
            textArea.setText(stringBuilder.toString());
            // Blue is the default. Any non-null error header, even an empty one, switches to red,
            // and only a job without an error header that is completed gets the plain check.
            String imagePath = "images/16/check_blue.png";
            if (job.getErrorHeader() != null) {
                imagePath = "images/16/check_red.png";
            } else if (job.isCompleted()) {
                imagePath = "images/16/check.png";
            }
            JLabel iconLabel = new JLabel();
            iconLabel.setIcon(GarrevexIcons.getIcon(imagePath));

            ZPanel iconPanel = new ZPanel();
            // The icon is pushed to the east side of its own panel, and that panel sits in the
            // north region of jobText's BorderLayout above the text.
            iconPanel.add(iconLabel, "East");
            jobText.add(iconPanel, "North");
            jobText.add(textArea);

            // Unlike the icon choice, this needs a non-empty header, so an empty header gives a
            // red icon but no error panel.
            if (job.getErrorHeader() != null && ej.getErrorHeader().length() > 0) {
                ZPanel errorPanel = new ZPanel();
                JPanel errorView;
                errorPanel.add(errorView = new ErrorViewer(ej), "North");
                errorView.setBorder(BorderUtil.createRoundCornerBorder("Feilmelding"));
                jobText.add(errorPanel, "South");
            }

        }
        return jobText;
    }

    private JPanel getMenu(boolean completed) {
        List<Action> actions = new ArrayList<Action>();

        Action[] actionArray = actions.toArray(new Action[actions.size()]);

        return new VerticalButtonPanel(actionArray, "Funksjoner");
    }

    /**
     * The document viewer callbacks are no-ops because the panel has no document to close or page
     * through.
     */
    @Override
    public void closeDocument() {
    }

    @Override
    public void pageDown() {
    }

    @Override
    public void pageUp() {
    }
}
