/*
 * Runs a dialog that lists reminder letters, one row each, and then creates one email export job
 * for each ticked row. showDialog builds PurreEmailShipmentDialog, which shows a PurreEmailTable
 * backed by PurreEmailTableModel over a list of PurreEmailRow objects. That list is shared mutable
 * state: the table editor, the cell renderer and PurreEmailProgressRunnable all read and change
 * it. The affirmative button commits any open edit, requires at least one ticked row and asks for
 * confirmation before the runnable calls createEmailShipmentJob for each ticked row. Each call
 * archives the print, builds a PDF, saves and verifies the job, attaches the PDF and logs a CRM
 * event; results then go back to the table, a summary box, and the caller's callback.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.beanproperty.BeanPropertyUtil;
import com.garrevex.cms.CmsUtil;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.crm.types.CRMEventTarget;
import com.garrevex.olfi.modules.crm.types.CRMSystemEventTypes;
import com.garrevex.olfi.modules.crm.types.CRMTargetType;
import com.garrevex.olfi.modules.crm.util.CRMService;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.JobWrapperUtil;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.xml.JRPrintXmlLoader;

import org.apache.commons.validator.EmailValidator;

/**
 * Helper for å opprette epost-forsendelsesjobber for utstedte purrebrev.
 */
public final class PurreEmailShipmentHelper
{
    /**
     * The convert type, format group key and publish type are written into every job. The same
     * values are used to recognise existing reminder email jobs in getExistingJobsSummary and are
     * checked again in verifySavedEmailJob, so changing one here changes all three places at once.
     */
    private static final String CONVERT_TYPE = "MailUtil";
    private static final String FORMAT_GROUP = "paymentreminder";
    private static final String PUBLISH_TYPE = "email";

    /**
     * Only static members are used, so no instance is ever made.
     */
    private PurreEmailShipmentHelper()
    {
    }

    /**
     * onJobsCreated may be null. When it is set, it runs only after the job run has finished and
     * the dialog has been disposed.
     */
    public static void showDialog(Purre[] purrer, Runnable onJobsCreated)
    {
        PurreEmailShipmentDialog dialog = new PurreEmailShipmentDialog(purrer, onJobsCreated);
        dialog.showDialogInCenter();
    }

    /**
     * A null array gives an empty list, and null entries are skipped. Each remaining reminder
     * costs one CMS lookup in getExistingJobsSummary while the dialog is being built.
     */
    private static List<PurreEmailRow> createRows(Purre[] purrer)
    {
        List<PurreEmailRow> rows = new ArrayList<PurreEmailRow>();
        if (purrer == null)
        {
            return rows;
        }
        for (Purre purre : purrer)
        {
            if (purre == null)
            {
                continue;
            }
            rows.add(new PurreEmailRow(purre, getExistingJobsSummary(purre)));
        }
        return rows;
    }

    /**
     * The order matters: subject and body are resolved first, then the print is archived, the PDF
     * is built, and the job is saved, linked and verified. Only after that are the binary attached
     * and the CRM event logged. A failure at any step throws to the caller, and steps already done
     * are not rolled back.
     */
    private static void createEmailShipmentJob(Purre purre, String email) throws Exception
    {
        SimpleDateFormat dateformat = new SimpleDateFormat("dd.MM.yyyy");
        String emailSubject = createEmailSubject(purre, dateformat);
        String emailBody = createEmailBody(purre, dateformat);

        // A null result stops here, so no job is ever saved without an archived print to link and
        // attach.
        rep_nodeObject archivedPrint = PurreUtil.acceptPrint(purre);
        if (archivedPrint == null)
        {
            throw new IllegalStateException("Klarte ikke å arkivere purreutskrift.");
        }
        // The PDF is built before the job is saved, so an unreadable archived document fails the
        // row before any job exists.
        byte[] pdfData = createPdfAttachment(archivedPrint);

        ExportJob job = createExportJob(purre, email, emailSubject, emailBody, dateformat);
        JobWrapper wrapper = new JobWrapper(job, purre);
        // If the save returns null, the relations and the read-back check are skipped. The binary
        // is still attached and the CRM event is still logged, only without a job relation.
        rep_nodeObject savedJob = JobDispatcher.saveJobWrapper(wrapper);

        if (savedJob != null)
        {
            // Links the saved job to the customer object and to the archived print document.
            CmsDbTools.insertRelation(savedJob, purre.getKundeobject());
            CmsDbTools.addRelation(savedJob, archivedPrint);
            // A mismatch throws here after the relations are already written, so the saved job
            // stays in place while the row is reported as failed.
            verifySavedEmailJob(savedJob);
        }

        // Same file name as the one set on the convert recipe in createExportJob, e.g.
        // "Purrebrev_123.pdf" for reminder number 123.
        String fileName = "Purrebrev_" + purre.getPurrenotanr() + ".pdf";
        JobWrapperUtil.setBinaryForJobWrapper(wrapper, fileName, CONVERT_TYPE, pdfData);

        // The CRM log target is looked up by the customer id as a string. When it is null, no
        // event is logged, but the job itself still counts as created.
        CRMEventTarget logTarget = CRMTargetType.CUSTOMER.getTargetProvider()
            .getLogTargetForPrimaryKey(Integer.toString(purre.getKundeid()));
        if (logTarget != null)
        {
            List<rep_nodeObject> relations = new ArrayList<rep_nodeObject>();
            if (savedJob != null)
            {
                relations.add(savedJob);
            }
            CRMService.addEvent(CRMSystemEventTypes.SHIPMENT.getEventType(), PUBLISH_TYPE,
                "Purrebrev på epost til " + email, relations, logTarget);
        }
    }

    /**
     * Reads the stored job back and checks that its converter and publisher still carry
     * CONVERT_TYPE and PUBLISH_TYPE. For example, if the job reads back with publish type "print",
     * it throws "Opprettet jobb fikk feil publiseringstype: print". A missing wrapper, job,
     * converter or publisher throws the read-back error instead.
     */
    private static void verifySavedEmailJob(rep_nodeObject savedJob) throws Exception
    {
        JobWrapper savedWrapper = JobDispatcher.getJobWrapper(savedJob);
        if (savedWrapper == null || savedWrapper.getJob() == null || savedWrapper.getJob().getConverter() == null
            || savedWrapper.getJob().getPublisher() == null)
        {
            throw new IllegalStateException("Klarte ikke å lese tilbake opprettet epostjobb.");
        }
        String convertType = savedWrapper.getJob().getConverter().getConvertType();
        String publishType = savedWrapper.getJob().getPublisher().getPublishtype();
        if (!CONVERT_TYPE.equals(convertType))
        {
            throw new IllegalStateException("Opprettet jobb fikk feil format: " + convertType);
        }
        if (!PUBLISH_TYPE.equals(publishType))
        {
            throw new IllegalStateException("Opprettet jobb fikk feil publiseringstype: " + publishType);
        }
    }

    /**
     * The job name has the form "Purrebrev epost forfall <dd.MM.yyyy> mot <customer name>".
     * Subject and body are stored both on the format group and on the publisher recipe, and
     * autosend is switched on for the publisher.
     */
    private static ExportJob createExportJob(Purre purre, String email, String emailSubject, String emailBody,
        SimpleDateFormat dateformat)
    {
        ExportJob job = new ExportJob();
        job.setName("Purrebrev epost forfall " + dateformat.format(purre.getForfallsdato()) + " mot "
            + purre.getKundeobject().getNavn());
        job.setDescription("Autogenerert purrebrev på epost til " + email);

        ConvertRecipe convertRecipe = new ConvertRecipe();
        convertRecipe.setFormatGroup(FORMAT_GROUP);
        convertRecipe.setConvertType(CONVERT_TYPE);
        convertRecipe.setFileName("Purrebrev_" + purre.getPurrenotanr() + ".pdf");
        job.setConverter(convertRecipe);

        FormatGroup group = new FormatGroup();
        group.setKey(FORMAT_GROUP);
        group.setEmailsubject(emailSubject);
        group.setEmailtext(emailBody);
        job.setGroup(group);

        PublisherRecipe publisherRecipe = new PublisherRecipe();
        publisherRecipe.setPublishtype(PUBLISH_TYPE);
        publisherRecipe.setEmail_address(email);
        publisherRecipe.setEmail_subject(emailSubject);
        publisherRecipe.setEmail_body(emailBody);
        publisherRecipe.setAutosend(true);
        job.setPublisher(publisherRecipe);

        return job;
    }

    /**
     * A configured subject from the CMS format group wins when it is non-blank; otherwise the
     * built default is used. The result always passes through resolveEmailText and trim. A
     * configured text was already substituted in getConfiguredEmailSubject, so it goes through
     * replaceText a second time here.
     */
    private static String createEmailSubject(Purre purre, SimpleDateFormat dateformat)
    {
        String configured = getConfiguredEmailSubject(purre);
        String raw = null;
        if (configured != null && !configured.trim().isEmpty())
        {
            raw = configured;
        }
        else
        {
            raw = buildDefaultEmailSubject(purre, dateformat);
        }
        return resolveEmailText(purre, raw).trim();
    }

    /**
     * Chooses the body the same way as the subject: a non-blank configured body, else the built
     * default. The $f{navn} placeholder in the default body is passed to replaceText only at this
     * step.
     */
    private static String createEmailBody(Purre purre, SimpleDateFormat dateformat)
    {
        String configured = getConfiguredEmailBody(purre);
        String raw = null;
        if (configured != null && !configured.trim().isEmpty())
        {
            raw = configured;
        }
        else
        {
            raw = buildDefaultEmailBody(purre, dateformat);
        }
        return resolveEmailText(purre, raw).trim();
    }

    /**
     * With purrenotanr " 123 " and a due date, this gives "Purrebrev 123 - dd.MM.yyyy". A blank
     * number and a null date leave just "Purrebrev".
     */
    private static String buildDefaultEmailSubject(Purre purre, SimpleDateFormat dateformat)
    {
        StringBuilder subject = new StringBuilder();
        subject.append("Purrebrev");
        if (purre.getPurrenotanr() != null && !purre.getPurrenotanr().trim().isEmpty())
        {
            subject.append(" ").append(purre.getPurrenotanr().trim());
        }
        if (purre.getForfallsdato() != null)
        {
            subject.append(" - ").append(dateformat.format(purre.getForfallsdato()));
        }
        return subject.toString();
    }

    /**
     * Builds a greeting, a line naming the attached letter with its trimmed number, an optional
     * due-date line and a signature. The parts are separated by blank lines.
     */
    private static String buildDefaultEmailBody(Purre purre, SimpleDateFormat dateformat)
    {
        StringBuilder body = new StringBuilder();
        body.append("Hei");
        body.append("\n\n").append("Vedlagt er purrebrev");
        if (purre.getPurrenotanr() != null && !purre.getPurrenotanr().trim().isEmpty())
        {
            body.append(" ").append(purre.getPurrenotanr().trim());
        }
        body.append(".");
        if (purre.getForfallsdato() != null)
        {
            body.append("\n").append("Forfall: ").append(dateformat.format(purre.getForfallsdato()));
        }
        body.append("\n\n").append("Med vennlig hilsen");
        // Left as a placeholder for BeanPropertyUtil.replaceText in resolveEmailText to fill.
        body.append("\n").append("$f{navn}");
        return body.toString();
    }

    /**
     * Null input gives "". If replaceText throws, the unreplaced input is returned, so
     * placeholders can reach the preview and the email as typed. The company from Workbench is
     * passed as context.
     */
    private static String resolveEmailText(Purre purre, String input)
    {
        if (input == null)
        {
            return "";
        }
        try
        {
            return BeanPropertyUtil.replaceText(purre, input, Workbench.getFirma());
        }
        catch (Exception e)
        {
            return input;
        }
    }

    /**
     * Returns null when there is no group, the template is blank, or any exception occurs. A null
     * here makes createEmailSubject fall back to the default subject.
     */
    private static String getConfiguredEmailSubject(Purre purre)
    {
        try
        {
            FormatGroup group = getConfiguredFormatGroup();
            if (group == null || group.getEmailsubject() == null || group.getEmailsubject().trim().isEmpty())
            {
                return null;
            }
            return BeanPropertyUtil.replaceText(purre, group.getEmailsubject(), Workbench.getFirma());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Mirrors getConfiguredEmailSubject for the body template. Null on a missing group, a blank
     * text or any error, which selects the default body.
     */
    private static String getConfiguredEmailBody(Purre purre)
    {
        try
        {
            FormatGroup group = getConfiguredFormatGroup();
            if (group == null || group.getEmailtext() == null || group.getEmailtext().trim().isEmpty())
            {
                return null;
            }
            return BeanPropertyUtil.replaceText(purre, group.getEmailtext(), Workbench.getFirma());
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * The group is fetched from the CMS on every call. One preview or one job therefore reads it
     * twice, once for the subject and once for the body.
     */
    private static FormatGroup getConfiguredFormatGroup() throws Exception
    {
        return CmsUtil.getObjectFromCms("/garrevexRoot/forsendelse/group", FORMAT_GROUP, FormatGroup.class);
    }

    /**
     * The archived document's binary is loaded as JasperReports print XML and exported to PDF
     * bytes, all in memory.
     */
    private static byte[] createPdfAttachment(rep_nodeObject archivedPrint) throws Exception
    {
        byte[] jasperBlob = CmsDbTools.getBinaryFromDocument(archivedPrint);
        JasperPrint jasperPrint = JRPrintXmlLoader.load(new ByteArrayInputStream(jasperBlob));
        return JasperExportManager.exportReportToPdf(jasperPrint);
    }

    /**
     * Returns a summary of reminder email jobs related to this customer, not only to this
     * reminder. Each related job whose convert and publish types match adds "(sendt)" if completed
     * or "(venter)" if not. For example, one completed and one open job give "Purrebrev epost
     * (sendt), Purrebrev epost (venter)". An error on one node skips only that node; an error in
     * the lookup keeps whatever was collected. No match yields "".
     */
    private static String getExistingJobsSummary(Purre purre)
    {
        List<String> summaries = new ArrayList<String>();
        try
        {
            Collection<rep_nodeObject> all = CmsDbTools.getRelatedNodesByCategory(Integer.toString(purre.getKundeid()),
                "kunde", "FORSENDELSEJOBWRAPPER");
            if (all != null)
            {
                for (rep_nodeObject node : all)
                {
                    try
                    {
                        JobWrapper wrapper = JobDispatcher.getJobWrapper(node);
                        if (wrapper == null || wrapper.getJob() == null || wrapper.getJob().getConverter() == null
                            || wrapper.getJob().getPublisher() == null)
                        {
                            continue;
                        }
                        String convertType = wrapper.getJob().getConverter().getConvertType();
                        String publishType = wrapper.getJob().getPublisher().getPublishtype();
                        if (!CONVERT_TYPE.equals(convertType) || !PUBLISH_TYPE.equals(publishType))
                        {
                            continue;
                        }
                        summaries.add(wrapper.getJob().isCompleted() ? "Purrebrev epost (sendt)"
                            : "Purrebrev epost (venter)");
                    }
                    catch (Exception ignored)
                    {
                    }
                }
            }
        }
        catch (Exception ignored)
        {
        }

        if (summaries.isEmpty())
        {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        for (String summary : summaries)
        {
            if (builder.length() > 0)
            {
                builder.append(", ");
            }
            builder.append(summary);
        }
        return builder.toString();
    }

    /**
     * Owns the table and the preview widgets. The preview panel swaps between a placeholder label
     * and the viewer component.
     */
    private static final class PurreEmailShipmentDialog extends StandardDialog
    {
        private final PurreEmailTable table;
        private final Runnable onJobsCreated;
        private final ViewerController previewViewer;
        private final JPanel previewPanel;
        private final JTextField subjectField;
        private final JTextArea bodyArea;
        private final JLabel previewPlaceholder;

        private PurreEmailShipmentDialog(Purre[] purrer, Runnable onJobsCreated)
        {
            super("Purrebrev på epost", "Opprett epost-forsendelsesjobber for markerte kunder",
                GarrevexIcons.getIcon("images/32/earth_new.png"));
            // Rows, including their CMS job summaries, are built before any widget exists.
            this.table = new PurreEmailTable(createRows(purrer));
            this.onJobsCreated = onJobsCreated;
            // One viewer is created and reused for every selected row's print.
            this.previewViewer = ViewerFactory.createViewer("purreEmailPreview");
            this.previewViewer.addDefaultViewerCustomizers();
            this.subjectField = createPreviewSubjectField();
            this.bodyArea = createPreviewBodyArea();
            this.previewPanel = new JPanel(new BorderLayout());
            this.previewPlaceholder = new JLabel("Velg en kunde for å se preview.", JLabel.CENTER);
            // The placeholder is shown until a row is selected.
            this.previewPanel.add(previewPlaceholder, BorderLayout.CENTER);
            setPreferredSize(new Dimension(1240, 720));
            setView(createView());
            addDefaultAbortButton();
            addAffirmativeButton(new AbstractSimpleProgressAction("Opprett jobber",
                GarrevexIcons.getIcon("images/16/earth_new.png"))
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    // Committing first matters: an address still being typed in column 3 only
                    // reaches setEmail, and so the tick flag, once the edit stops.
                    table.commitPendingEdits();
                    // Rows can only be ticked with a valid address, so a zero count means no row
                    // has both a tick and a valid email.
                    if (table.getTableModel().getRowsToCreateCount() == 0)
                    {
                        MessageBox.createErrorMessageBox("Purrebrev på epost",
                            "Minst én kunde med gyldig epost må være valgt.").showDialog();
                        return;
                    }
                    // Asks for confirmation because creating a job also archives the print through
                    // PurreUtil.acceptPrint, which the message says confirms the print and updates
                    // the reminder status.
                    if (!QuestionDialogHelper.showQuestionMessageBox(PurreEmailShipmentDialog.this,
                        "Bekreft purrestatus",
                        "Oppretting av epostjobber vil også bekrefte utskrift og oppdatere purrestatus på de valgte kundene.\n\nØnsker du å fortsette?"))
                    {
                        return;
                    }
                    // The base action's handling runs only after both checks pass.
                    super.actionPerformed(e);
                }

                @Override
                public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
                {
                    // The runnable gets the same model the table shows, so status changes made
                    // during the run show up in the table.
                    return new PurreEmailProgressRunnable(table.getTableModel(), PurreEmailShipmentDialog.this,
                        onJobsCreated, dialog);
                }
            });

            table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
            {
                @Override
                public void valueChanged(ListSelectionEvent e)
                {
                    // Adjusting events are ignored, so the preview is rebuilt once per finished
                    // selection change rather than on every intermediate step.
                    if (!e.getValueIsAdjusting())
                    {
                        updatePreview();
                    }
                }
            });

            // Row 0 is selected and previewed at once, so the dialog opens with content whenever
            // there is at least one row.
            if (table.getRowCount() > 0)
            {
                table.setRowSelectionInterval(0, 0);
                updatePreview();
            }
        }

        /**
         * Places the table on the left and the mail preview on the right. The preview stacks
         * subject and body above the attachment preview. Each split starts at a fixed pixel
         * divider (520 and 210), and the resize weights give the left side 45% and the message
         * area 33% of any extra space.
         */
        private JPanel createView()
        {
            JPanel root = new JPanel(new BorderLayout(0, 10));
            root.setBorder(new EmptyBorder(10, 10, 10, 10));

            JPanel mailPreviewPanel = new JPanel(new BorderLayout(0, 6));

            JPanel messagePanel = new JPanel(new BorderLayout(0, 6));
            messagePanel.add(new JLabel("Epostemne"), BorderLayout.NORTH);
            JPanel messageContent = new JPanel(new BorderLayout(0, 6));
            messageContent.add(subjectField, BorderLayout.NORTH);
            messageContent.add(new JScrollPane(bodyArea), BorderLayout.CENTER);
            messagePanel.add(messageContent, BorderLayout.CENTER);

            JPanel attachmentPanel = new JPanel(new BorderLayout(0, 6));
            attachmentPanel.add(new JLabel("Vedlegg / dokumentpreview"), BorderLayout.NORTH);
            attachmentPanel.add(previewPanel, BorderLayout.CENTER);

            JSplitPane previewSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, messagePanel, attachmentPanel);
            previewSplitPane.setResizeWeight(0.33);
            previewSplitPane.setDividerLocation(210);

            mailPreviewPanel.add(previewSplitPane, BorderLayout.CENTER);

            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table), mailPreviewPanel);
            splitPane.setResizeWeight(0.45);
            splitPane.setDividerLocation(520);
            root.add(splitPane, BorderLayout.CENTER);
            return root;
        }

        private JTextField createPreviewSubjectField()
        {
            JTextField field = new JTextField();
            field.setEditable(false);
            return field;
        }

        private JTextArea createPreviewBodyArea()
        {
            JTextArea area = new JTextArea();
            area.setEditable(false);
            area.setWrapStyleWord(true);
            area.setLineWrap(true);
            area.setBorder(new EmptyBorder(10, 10, 10, 10));
            return area;
        }

        /**
         * The selected index is a view index; table.getRowAt converts it to the model. Any
         * exception from the subject, body or print clears both text fields and shows the
         * shortened error in the placeholder instead.
         */
        private void updatePreview()
        {
            int selectedRow = table.getSelectedRow();
            if (selectedRow < 0)
            {
                subjectField.setText("");
                bodyArea.setText("");
                showPreviewPlaceholder("Velg en kunde for å se preview.");
                return;
            }
            PurreEmailRow row = table.getRowAt(selectedRow);
            if (row == null || row.getPurre() == null)
            {
                subjectField.setText("");
                bodyArea.setText("");
                showPreviewPlaceholder("Fant ikke preview for valgt rad.");
                return;
            }
            try
            {
                subjectField.setText(row.getEmailSubject());
                bodyArea.setText(row.getEmailBody());
                // Moves the caret back to the start so a long body is shown from its first line.
                bodyArea.setCaretPosition(0);
                // The print is built on the first preview of a row and cached on the row
                // afterwards.
                JasperPrint jasperPrint = row.getPreviewPrint();
                previewViewer.viewObject("purreutskrift.jrpxml", jasperPrint);
                // Replaces the placeholder with the viewer component; revalidate and repaint below
                // make the swap visible.
                previewPanel.removeAll();
                previewPanel.add(previewViewer.getViewerComponent(), BorderLayout.CENTER);
            }
            catch (Exception e)
            {
                subjectField.setText("");
                bodyArea.setText("");
                showPreviewPlaceholder("Klarte ikke å lage preview: " + toUserMessage(e));
            }
            previewPanel.revalidate();
            previewPanel.repaint();
        }

        /**
         * The same label is reused for every placeholder message.
         */
        private void showPreviewPlaceholder(String text)
        {
            previewPlaceholder.setText(text);
            previewPanel.removeAll();
            previewPanel.add(previewPlaceholder, BorderLayout.CENTER);
            previewPanel.revalidate();
            previewPanel.repaint();
        }
    }

    /**
     * Creates the jobs row by row. Table refreshes, the summary box, disposing the dialog and the
     * callback are all posted with SwingUtilities.invokeLater, so they run on the Swing event
     * thread.
     */
    private static final class PurreEmailProgressRunnable extends ProgressRunnable
    {
        private final PurreEmailTableModel tableModel;
        private final PurreEmailShipmentDialog owner;
        private final Runnable onJobsCreated;

        private PurreEmailProgressRunnable(PurreEmailTableModel tableModel, PurreEmailShipmentDialog owner,
            Runnable onJobsCreated, ProgressWorker... workers)
        {
            // The progress total is the ticked-row count at construction time. addProgress below
            // is called once per ticked row, so the two match.
            super("Oppretter epostjobber", tableModel.getRowsToCreateCount(), workers);
            this.tableModel = tableModel;
            this.owner = owner;
            this.onJobsCreated = onJobsCreated;
        }

        @Override
        public void run()
        {
            int createdJobs = 0;
            int failedJobs = 0;
            String firstError = null;

            // Walks every row in model order and skips unticked ones. The index i is kept so the
            // matching table row can be refreshed.
            for (int i = 0; i < tableModel.getRows().size(); i++)
            {
                PurreEmailRow row = tableModel.getRows().get(i);
                if (!row.isCreate())
                {
                    continue;
                }
                try
                {
                    // The failing row's status gets the shortened error text, which shows in the
                    // last column. A failure does not stop the loop.
                    setProgressText("Oppretter mot " + row.getPurre().getKundeobject().getNavn());
                    createEmailShipmentJob(row.getPurre(), row.getEmail());
                    row.setStatus("Opprettet");
                    createdJobs++;
                }
                catch (Exception e)
                {
                    String message = toUserMessage(e);
                    row.setStatus(message);
                    // Only the first non-empty error is kept for the summary box.
                    if (firstError == null || firstError.isEmpty())
                    {
                        firstError = message;
                    }
                    failedJobs++;
                }
                // Copied into a final local so the anonymous Runnable can use the current index.
                final int refreshIndex = i;
                SwingUtilities.invokeLater(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tableModel.refreshRow(refreshIndex);
                    }
                });
                // Called for failed rows as well, so progress always reaches the total.
                addProgress();
            }

            // Final copies of the counters for use in the closure below.
            final int createdCount = createdJobs;
            final int failedCount = failedJobs;
            final String firstErrorMessage = firstError;
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    // For example, 3 ticked rows with 1 failure give "Det ble opprettet 2
                    // epostjobber. 1 kunder feilet." followed by the first error on a new line.
                    // With no failures, the text ends after "epostjobber.".
                    MessageBox.createMessageBox("Purrebrev på epost",
                        "Det ble opprettet " + createdCount + " epostjobber"
                            + (failedCount > 0 ? ". " + failedCount + " kunder feilet."
                            + (firstErrorMessage != null && !firstErrorMessage.isEmpty()
                            ? "\nFørste feil: " + firstErrorMessage : "") : ".")).showDialog();
                    // The dialog is closed after the summary box is shown. The callback is posted
                    // once more, so it runs after the dispose, and its exceptions are printed
                    // rather than passed on.
                    owner.setVisible(false);
                    owner.dispose();
                    if (onJobsCreated != null)
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    onJobsCreated.run();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Column indices used here are the model's fixed order: send, id, name, email, existing jobs,
     * status.
     */
    private static final class PurreEmailTable extends JTable
    {
        private final PurreEmailTableModel tableModel;

        private PurreEmailTable(List<PurreEmailRow> rows)
        {
            this.tableModel = new PurreEmailTableModel(rows);
            setModel(tableModel);
            setFillsViewportHeight(true);
            setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
            // Ends an open cell edit when focus leaves the table.
            putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            // One row-colouring renderer is registered for each column class the model reports, so
            // every cell gets the row's state colour.
            setDefaultRenderer(Object.class, new PurreEmailRowRenderer());
            setDefaultRenderer(String.class, new PurreEmailRowRenderer());
            setDefaultRenderer(Integer.class, new PurreEmailRowRenderer());
            setDefaultRenderer(Boolean.class, new PurreEmailRowRenderer());
            // Column 3, the email column, is edited with a plain text field; the value goes to
            // PurreEmailRow.setEmail through setValueAt.
            getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(new JTextField()));
            getColumnModel().getColumn(0).setPreferredWidth(55);
            getColumnModel().getColumn(1).setPreferredWidth(75);
            getColumnModel().getColumn(2).setPreferredWidth(220);
            getColumnModel().getColumn(3).setPreferredWidth(220);
            getColumnModel().getColumn(4).setPreferredWidth(220);
            getColumnModel().getColumn(5).setPreferredWidth(220);
        }

        private PurreEmailTableModel getTableModel()
        {
            return tableModel;
        }

        /**
         * Converts a view index to a model index before the lookup; a negative index, meaning no
         * selection, gives null.
         */
        private PurreEmailRow getRowAt(int selectedRow)
        {
            if (selectedRow < 0)
            {
                return null;
            }
            int modelRow = convertRowIndexToModel(selectedRow);
            return tableModel.getRowAt(modelRow);
        }

        /**
         * Stops an open edit so its value is stored in the model.
         */
        private void commitPendingEdits()
        {
            if (isEditing() && getCellEditor() != null)
            {
                getCellEditor().stopCellEditing();
            }
        }
    }

    /**
     * Wraps the row list by reference; the progress runnable reads the same list and changes its
     * rows in place.
     */
    private static final class PurreEmailTableModel extends AbstractTableModel
    {
        private final List<PurreEmailRow> rows;

        private PurreEmailTableModel(List<PurreEmailRow> rows)
        {
            this.rows = rows;
        }

        private List<PurreEmailRow> getRows()
        {
            return rows;
        }

        private PurreEmailRow getRowAt(int rowIndex)
        {
            return rows.get(rowIndex);
        }

        /**
         * Counts rows whose create flag is set; that flag is only true together with a valid
         * email.
         */
        private int getRowsToCreateCount()
        {
            int counter = 0;
            for (PurreEmailRow row : rows)
            {
                if (row.isCreate())
                {
                    counter++;
                }
            }
            return counter;
        }

        /**
         * Fires an update for one row so its status and colour are redrawn.
         */
        private void refreshRow(int rowIndex)
        {
            fireTableRowsUpdated(rowIndex, rowIndex);
        }

        public int getRowCount()
        {
            return rows.size();
        }

        public int getColumnCount()
        {
            // Must stay in step with getColumnName, getColumnClass, getValueAt and the column
            // indices set up in PurreEmailTable.
            return 6;
        }

        public String getColumnName(int column)
        {
            switch (column)
            {
                case 0:
                    return "Send jobb";
                case 1:
                    return "Kundeid";
                case 2:
                    return "Kundenavn";
                case 3:
                    return "Epostadresse";
                case 4:
                    return "Eksisterende epostjobber";
                case 5:
                    return "Valideringsstatus";
                default:
                    return "";
            }
        }

        /**
         * Boolean for column 0 lets JTable use its default checkbox editor there.
         */
        public Class<?> getColumnClass(int columnIndex)
        {
            switch (columnIndex)
            {
                case 0:
                    return Boolean.class;
                case 1:
                    return Integer.class;
                default:
                    return String.class;
            }
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            // Only the send flag and the email address are editable.
            return columnIndex == 0 || columnIndex == 3;
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            PurreEmailRow row = rows.get(rowIndex);
            switch (columnIndex)
            {
                case 0:
                    return Boolean.valueOf(row.isCreate());
                case 1:
                    return Integer.valueOf(row.getPurre().getKundeid());
                case 2:
                    return row.getPurre().getKundeobject().getNavn();
                case 3:
                    return row.getEmail();
                case 4:
                    return row.getExistingJobs();
                case 5:
                    return row.getStatus();
                default:
                    return null;
            }
        }

        /**
         * Column 0 goes through setCreate, which refuses a tick while the address is invalid.
         * Column 3 goes through setEmail, which re-ticks or unticks based on the new address. The
         * row update is fired for any column.
         */
        public void setValueAt(Object aValue, int rowIndex, int columnIndex)
        {
            if (columnIndex == 0)
            {
                rows.get(rowIndex).setCreate(Boolean.TRUE.equals(aValue));
            }
            else if (columnIndex == 3)
            {
                rows.get(rowIndex).setEmail(aValue == null ? "" : aValue.toString());
            }
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * Per-row state: the reminder, an editable email, the tick flag, a status text and a lazily
     * built print. The email and the tick are kept consistent by setEmail and setCreate.
     */
    private static final class PurreEmailRow
    {
        private final Purre purre;
        private String email;
        private final String existingJobs;
        private boolean create;
        private String status;
        private JasperPrint previewPrint;

        /**
         * The address comes from the customer and is trimmed, or "" when the customer or the
         * address is missing. A row starts ticked and "Klar" only when that address is valid.
         */
        private PurreEmailRow(Purre purre, String existingJobs)
        {
            this.purre = purre;
            this.email = purre.getKundeobject() != null && purre.getKundeobject().getEmail() != null
                ? purre.getKundeobject().getEmail().trim() : "";
            this.existingJobs = existingJobs == null ? "" : existingJobs;
            this.create = isValidEmail(email);
            this.status = create ? "Klar" : "Mangler gyldig epost";
        }

        private Purre getPurre()
        {
            return purre;
        }

        private String getEmail()
        {
            return email;
        }

        /**
         * Changing the address resets the tick from validity alone. For example, a row the user
         * unticked becomes ticked and "Klar" again once a valid address is typed in.
         */
        private void setEmail(String email)
        {
            this.email = email == null ? "" : email.trim();
            if (isValidEmail(this.email))
            {
                this.create = true;
                this.status = "Klar";
            }
            else
            {
                this.create = false;
                this.status = "Mangler gyldig epost";
            }
        }

        private String getExistingJobs()
        {
            return existingJobs;
        }

        /**
         * Not cached: each call rebuilds the subject, including the CMS format-group lookup.
         */
        private String getEmailSubject()
        {
            return createEmailSubject(purre, new SimpleDateFormat("dd.MM.yyyy"));
        }

        private String getEmailBody()
        {
            return createEmailBody(purre, new SimpleDateFormat("dd.MM.yyyy"));
        }

        private boolean isCreate()
        {
            return create;
        }

        /**
         * The tick stays false while the address is invalid. The status becomes "Mangler gyldig
         * epost", "Klar" or "Ikke valgt", overwriting any earlier result text such as "Opprettet".
         */
        private void setCreate(boolean create)
        {
            this.create = create && isValidEmail(email);
            if (!isValidEmail(email))
            {
                this.status = "Mangler gyldig epost";
            }
            else if (this.create)
            {
                this.status = "Klar";
            }
            else
            {
                this.status = "Ikke valgt";
            }
        }

        private String getStatus()
        {
            return status;
        }

        private void setStatus(String status)
        {
            this.status = status == null ? "" : status;
        }

        /**
         * Built on first use and cached per row. If building it throws, nothing is cached, and the
         * next preview tries again.
         */
        private JasperPrint getPreviewPrint() throws Exception
        {
            if (previewPrint == null)
            {
                previewPrint = PurreUtil.getPurreUtskrift(new Purre[]{purre});
            }
            return previewPrint;
        }
    }

    /**
     * Colours unselected rows by state: red for an invalid address, green for ticked, yellow for a
     * valid but unticked row. Selected rows keep the table's selection colours.
     */
    private static final class PurreEmailRowRenderer extends DefaultTableCellRenderer
    {
        private static final Color VALID_COLOR = new Color(226, 245, 229);
        private static final Color INVALID_COLOR = new Color(252, 228, 228);
        private static final Color NOT_SELECTED_COLOR = new Color(245, 241, 210);

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column)
        {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (!(table instanceof PurreEmailTable))
            {
                return component;
            }
            // The row index given to a renderer is a view index; PurreEmailTable.getRowAt converts
            // it to the model.
            PurreEmailRow emailRow = ((PurreEmailTable)table).getRowAt(row);
            if (emailRow == null)
            {
                return component;
            }
            if (!isSelected)
            {
                if (!isValidEmail(emailRow.getEmail()))
                {
                    component.setBackground(INVALID_COLOR);
                }
                else if (emailRow.isCreate())
                {
                    component.setBackground(VALID_COLOR);
                }
                else
                {
                    component.setBackground(NOT_SELECTED_COLOR);
                }
                component.setForeground(Color.BLACK);
            }
            return component;
        }
    }

    /**
     * Null counts as invalid; any other value is checked by Commons Validator's EmailValidator.
     */
    private static boolean isValidEmail(String email)
    {
        return email != null && EmailValidator.getInstance().isValid(email);
    }

    /**
     * Uses the message, or toString when the message is null or blank, and replaces line breaks
     * with spaces. Anything over 160 characters is cut to 157 plus "...", so a 200-character
     * message becomes exactly 160.
     */
    private static String toUserMessage(Throwable throwable)
    {
        if (throwable == null)
        {
            return "";
        }
        String message = throwable.getMessage();
        if (message == null || message.trim().isEmpty())
        {
            message = throwable.toString();
        }
        message = message.replace('\r', ' ').replace('\n', ' ').trim();
        if (message.length() > 160)
        {
            return message.substring(0, 157) + "...";
        }
        return message;
    }
}
