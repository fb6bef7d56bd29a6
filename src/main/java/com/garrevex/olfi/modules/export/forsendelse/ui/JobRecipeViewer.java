/*
 * Shows one export job as a read-only text summary in a bannered view, with an edit action and,
 * for manual-format jobs, a run action. initView builds the text in the shared builder field. It
 * then wraps the text in a new label, scroll pane and copy-id popup that replace the current view.
 * It runs once in the constructor and again each time the edit dialog returns. The static
 * printFormat appends format blocks and is also called by JobViewer. The document-viewer callbacks
 * do nothing here.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.clipboard.ClipboardUtil;
import com.garrevex.gui.actions.AbstractEditAction;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.components.view.BanneredMenuView;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;

/**
 * Document view of a single export job: a text summary, a menu action to edit it, and a run action
 * for manual jobs.
 */
public class JobRecipeViewer extends BanneredMenuView implements IDocumentViewer {

    /**
     * Read again by initView on every rebuild and by the copy action, which copies the id as it is
     * at click time.
     */
    private final ExportJob job;
    /**
     * Kept so the run action can open the delivered node in the same document viewer.
     */
    private final DocumentViewer dv;


    /**
     * One builder is reused on each rebuild. initView clears it first so text from the last
     * rebuild does not pile up.
     */
    private final StringBuilder stringBuilder = new StringBuilder();

    /**
     * The text view is built before any menu group is added, and globalEdit is only passed on to
     * the edit dialog.
     */
    public JobRecipeViewer(final ExportJob job, final DocumentViewer viewer, boolean globalEdit) {
        // The banner title is taken from the job name once here; initView rebuilds only the text,
        // not this title.
        super(null, job.getName(), "Visning av forsendelsesjobb", GarrevexIcons.getIcon("images/32/export.png"));
        this.job = job;
        this.dv = viewer;
        initView();
        // After the edit dialog returns, the view is rebuilt so that edits made to the same job
        // object show up.
        addVerticalBarMenuGroup("Rutiner", new Action[]{new AbstractEditAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                EditJobWizard.showEditJobDialog(job, null, null, null, globalEdit, true);
                initView();
            }
        }});
        // Only a job whose converter is in the manual format group gets the run action.
        if (job.getConverter() != null && "manual".equals(job.getConverter().getFormatGroup())) {
            addVerticalBarMenuGroup("Manuell jobb", new Action[]{new AbstractAction() {
                {
                    putValue(AbstractAction.NAME, "Kjør jobb");
                    putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/nav_right_green.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    try {
                        // A new wrapper is built around the job on each click.
                        JobWrapper wrapper = new JobWrapper(job, null);
                        // Runs the delivery on the calling thread, then opens the node that the
                        // wrapper recorded.
                        ExportWorker.workJobDelivery(wrapper);
                        // If the delivery throws, this line is skipped and the error dialog below
                        // is shown instead.
                        JobRecipeViewer.this.dv.openDocument(CmsDbTools.getNodeFromId(wrapper.getNodeid()));
                    } catch (Exception ex) {
                        // Errors from the delivery and from opening the node both end here; the
                        // summary is not rebuilt after a run.
                        MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Kritisk feil!", ex.toString(), ex).showDialog();
                    }
                }
            }});
        }
    }

    /**
     * Appends one format block. The split prefix yields "Hovedformat" when main is true and
     * "Format" otherwise, followed by one tab-indented line per parameter.
     */
    public static void printFormat(ConvertRecipe converter, boolean main, StringBuilder stringBuilder) {
        if (main) {
            stringBuilder.append("\nHovedf");
        } else {
            stringBuilder.append("\nF");
        }
        // For example, a main converter with one parameter named "versjon" whose value is 3 yields
        // "\nHovedformat: <format name>\n\tversjon: 3\n".
        stringBuilder.append("ormat: ").append(JobHelper.getFormatName(converter.getConvertType())).append("\n");
        FormatParameters formatParameters = converter.getFormatParameters();
        // A missing parameter set or a null list prints only the header line.
        if (formatParameters != null) {
            ArrayList<Parameter> params = formatParameters.getParams();
            if (params != null) {
                for (Parameter p : params) {
                    stringBuilder.append("\t").append(p.getName()).append(": ").append(p.getValue()).append("\n");
                }
            }
        }
    }

    /**
     * Closing needs no cleanup here, and the paging callbacks below are also no-ops.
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

    /**
     * Builds the identity fields, then the completion line, then the publisher block with the
     * format blocks nested inside it, so this order is the order shown on screen.
     */
    private void initView() {
        stringBuilder.setLength(0);
        // A null converter gives an empty job type rather than an exception.
        stringBuilder.append("Jobbtype: ").append(job.getConverter() != null ? job.getConverter().getConvertType() : "").append("\n\n");
        stringBuilder.append("Jobbnavn: ").append(job.getName()).append("\n\n");
        // A null description still adds the blank line pair, so the field layout below does not
        // shift.
        stringBuilder.append((job.getDescription() != null) ? job.getDescription() : "").append("\n\n");
        // Unlike ExportJobViewer, the parent line is always printed. A job with no parent shows
        // "null-null".
        stringBuilder.append("Parent: ").append(job.getParentId() + "-" + job.getParentType()).append("\n\n");
        stringBuilder.append("JobbId/key: ").append(job.getId()).append("\n\n");
        stringBuilder.append("dbkey/table: ").append(job.getDbkey() + "-" + job.getTable()).append("\n\n");
        stringBuilder.append("Node id: ").append(job.getRep_node_id()).append("\n\n");

        // For a completed job with error header "Timeout", this gives "Jobben er fullført grunnet
        // følgende feil: Timeout."; an empty header adds no reason text.
        stringBuilder.append("Jobben er ").append((job.isCompleted()) ? "fullført" : "ikke fullført");
        if (job.getErrorHeader() != null && job.getErrorHeader().length() > 0) {
            stringBuilder.append(" grunnet følgende feil: ").append(job.getErrorHeader());
        }
        stringBuilder.append(".");
        stringBuilder.append("\r\n\r\n");
        PublisherRecipe publisher = job.getPublisher();
        // Without a publisher, neither publisher details nor any format block are printed, even
        // when a converter exists.
        if (publisher != null) {
            stringBuilder.append("Forsendelsestype: ").append(JobHelper.getPublisherName(publisher.getPublishtype())).append("\n");
            // Publish types are compared case-sensitively, so an unknown or differently cased type
            // prints only the Forsendelsestype line.
            if ("email".equals(publisher.getPublishtype())) {
                stringBuilder.append("\tTil adresse: ").append(publisher.getEmail_address()).append("\n");
                stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
            } else if ("file".equals(publisher.getPublishtype())) {
                stringBuilder.append("\tKatalog: ").append(publisher.getPath()).append("\n");
                if (publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
                    stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
                }
                stringBuilder.append("\tOverskriv filer: ").append(publisher.isOverwrite() ? "Ja" : "Nei").append("\n");
                stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
            } else if ("ftp".equals(publisher.getPublishtype())) {
                // Address and port are joined with a colon, so port 21 shows as "<address>:21".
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

                // main is true only when sub-formats exist, so a lone converter is labelled
                // "Format"; with two sub-formats the output is one "Hovedformat" block followed by
                // two "Format" blocks.
                printFormat(converter, (subFormats != null && !subFormats.isEmpty()), stringBuilder);
                if (subFormats != null) {
                    for (ConvertRecipe c : subFormats) {
                        printFormat(c, false, stringBuilder);
                    }
                }
            }
        }
        // A new label, scroll pane and popup are made on each rebuild and replace the previous
        // view.
        MultilineLabel textLabel = new MultilineLabel(stringBuilder.toString());
        ScrollPane scrollPane = new ScrollPane(textLabel);
        // A new popup is made on each rebuild, so the copy action never ends up twice in one menu.
        textLabel.setComponentPopupMenu(new JPopupMenu());
        textLabel.getComponentPopupMenu().add(new AbstractAction("Kopier jobbid", GarrevexIcons.getIcon("images/16/copy.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Copies the job id as shown, with no formatting.
                ClipboardUtil.putStringInClipboard(job.getId());
            }

        });
        // Swapping in the new scroll pane drops the label built on the previous rebuild from the
        // view.
        setView(scrollPane);

    }


}
