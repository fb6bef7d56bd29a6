/*
 * Lets a user turn booked, archived interest notes (RenteNotaReportObject) into e-mail jobs in the
 * shipment queue, one job per note. showDialog opens a table on the Swing thread with one Row per
 * eligible note. There the user checks, edits and ticks recipients while a side panel previews the
 * message text and the report. On confirm, a background progress task calls createJob for each
 * ticked valid row; createJob locks on the note's job id, reuses or saves a JobWrapper, attaches
 * the exported PDF, turns autosend on and enqueues the job. A job counts as done once it is
 * completed, or once it has a non-empty attachment with autosend on. Both row building and
 * createJob use that test, so a note already handled is shown as done and skipped rather than
 * rebuilt.
 */
package com.garrevex.olfi.modules.purre.intrest;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.RunAutoJobsQueue;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.FormatGroup;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.JobWrapperUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import net.sf.jasperreports.engine.JasperExportManager;

import org.apache.commons.validator.EmailValidator;

public final class InterestEmailShipmentHelper {

    private InterestEmailShipmentHelper() {
    }
    
    /**
     * Swing components must be built on the event thread, so a call from any other thread re-posts
     * itself there and returns at once without waiting for the dialog.
     */
    public static void showDialog(final List<RenteNotaReportObject> reports) {
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() {                
                @Override
                public void run() {
                    showDialog(reports);
                }
            });
            return;
        }
        new ShipmentDialog(reports).showDialogInCenter();
    }

    /**
     * The id depends only on the archive node, so every attempt for the same note yields the same
     * string, for example node id 42 gives "rentenota-email-42". It serves both as the job's id
     * for lookups and as the lock key in createJob.
     */
    private static String jobId(RenteNotaReportObject report) {
        return "rentenota-email-" + report.getArchiveNode().getNode_id();
    }

    /**
     * When the report already knows its shipment node, that node must hold a job with the matching
     * id, otherwise it throws. If the report has no shipment node, it scans the archive node's
     * FORSENDELSEJOBWRAPPER relations and returns the first wrapper whose job id matches, or null
     * when none does. A null relation collection is treated as a failure rather than as "no job".
     */
    private static JobWrapper findJob(RenteNotaReportObject report) throws Exception {
        if (report.getShipmentNode() != null) {
            final JobWrapper jobWrapper = JobDispatcher.getJobWrapper(report.getShipmentNode());
            if (jobWrapper == null || jobWrapper.getJob() == null || !jobId(report).equals(jobWrapper.getJob().getId())) {
                throw new IllegalStateException("Kunne ikke lese lagret rentenotaforsendelse.");
            }
            return jobWrapper;
        }
        final Collection<rep_nodeObject> nodes = CmsDbTools.getRelatedNodesByCategory(report.getArchiveNode().getDbkey(), report.getArchiveNode().getTable(), "FORSENDELSEJOBWRAPPER");
        if (nodes == null) {
            throw new IllegalStateException("Kunne ikke kontrollere eksisterende forsendelser.");
        }
        if (nodes != null) {
            for (rep_nodeObject node : nodes) {
                final JobWrapper jobWrapper = JobDispatcher.getJobWrapper(node);
                if (jobWrapper != null && jobWrapper.getJob() != null && jobId(report).equals(jobWrapper.getJob().getId())) {
                    return jobWrapper;
                }
            }
        }
        return null;
    }

    /**
     * For note number 17 this gives "Rentenota 17". body reuses it.
     */
    private static String subject(RenteNotaReportObject report) {
        return "Rentenota " + report.getRentenotaObject().getRentenotanummer();
    }

    /**
     * The subject is lowercased with Locale.ROOT so the result does not depend on the user's
     * locale: "Rentenota 17" becomes "... Vedlagt er rentenota 17." followed by the firm's name as
     * signature.
     */
    private static String body(RenteNotaReportObject report) {
        return "Hei\n\nVedlagt er " + subject(report).toLowerCase(Locale.ROOT) + ".\n\nMed vennlig hilsen\n" + report.getRentenotaObject().getFirma().getNavn();
    }

    /**
     * True only when the wrapper has an attachment whose byte array is non-null and non-empty.
     * Together with autosend, this is the "already in the queue" signal.
     */
    private static boolean ready(JobWrapper jobWrapper) {
        final Pair<String, byte[]> binary = JobWrapperUtil.getBinaryForJobWrapper(jobWrapper);
        return binary != null && binary.getSecond() != null && binary.getSecond().length > 0;
    }

    /**
     * Returns a status text for the row, or throws with a user-facing message. The caller turns
     * any exception into a "Feil:" status.
     */
    private static String createJob(Row row) throws Exception {
        final RenteNotaReportObject report = row.report;
        validateReport(report);
        // A fresh random token per call makes sure only this call can release the claim in the
        // finally block. The cloud and non-cloud paths use different claim methods but the same
        // key and limit of 10.
        final String lock = UUID.randomUUID().toString();
        final boolean claimed = Workbench.isCloud()
            ? ResourceLockerUtil.claimResource(jobId(report), lock, 10)
            : ResourceLockerUtil.claimResourceAtomic(jobId(report), lock, 10);
        if (!claimed) {
            throw new IllegalStateException("Forsendelse behandles av en annen bruker. Prøv igjen senere.");
        }
        try {
            // pendingJob is a job this dialog saved in an earlier, failed attempt. Reusing it
            // avoids saving a second wrapper for the same note when findJob might not find it yet.
            JobWrapper jobWrapper = row.pendingJob != null ? row.pendingJob : findJob(report);
            // The done test is repeated under the lock, because another user may have finished the
            // job after the row was built. In that case nothing is exported and the status text is
            // simply returned.
            if (jobWrapper != null && (jobWrapper.getJob().isCompleted() || (ready(jobWrapper) && jobWrapper.getJob().getPublisher().isAutosend()))) {
                return jobWrapper.getJob().isCompleted() ? "Sendt" : "Jobb finnes i forsendelse";
            }

            // The PDF is rendered before any node work, so a failing export leaves no new job
            // saved.
            final byte[] pdf = JasperExportManager.exportReportToPdf(report.getReport());
            final String filename = "Rentenota_"
                + report.getRentenotaObject().getRentenotanummer()
                + ".pdf";
            final rep_nodeObject node;

            // For a new job the wrapper is saved first, so the node exists for the relations and
            // the attachment. The wrapper and node are kept on the row, and the node is also kept
            // on the report, so a retry after a later failure takes the reuse branch.
            if (jobWrapper == null) {
                final ExportJob job = createExportJob(report, row.email);
                jobWrapper = new JobWrapper(job, row.customer());
                node = JobDispatcher.saveJobWrapper(jobWrapper);
                if (node == null) {
                    throw new IllegalStateException("Forsendelsesjobben ble ikke lagret.");
                }
                row.pendingJob = jobWrapper;
                row.pendingNode = node;
                report.setShipmentNode(node);
            } else {
                // For an existing job the node comes from the row if this dialog saved it,
                // otherwise it is looked up by the wrapper's node id. The recipient is overwritten
                // with the e-mail currently in the row.
                node = row.pendingNode != null ? row.pendingNode : CmsDbTools.getCmsNodeByUUID(jobWrapper.getNodeid());
                jobWrapper.getJob().getPublisher().setEmail_address(row.email);
            }

            // Links the shipment node to both the archive node and the customer. These relations
            // are what findJob searches when a report has no shipment node set.
            if (!CmsDbTools.addRelation(node.getNode_id(), report.getArchiveNode().getDbkey(), report.getArchiveNode().getTable())
                    || !CmsDbTools.addRelation(node.getNode_id(), row.customer().getDbkey(), row.customer().getTable())) {
                throw new IllegalStateException("Kunne ikke knytte forsendelsen til rentenota og kunde.");
            }

            // The attachment is read back through ready instead of trusting the setter. If the
            // bytes are missing, the job stays with autosend off and a retry will attach them
            // again.
            JobWrapperUtil.setBinaryForJobWrapper(jobWrapper, filename, pdf);
            if (!ready(jobWrapper)) {
                throw new IllegalStateException("PDF-vedlegget ble ikke lagret. Prøv igjen.");
            }
            // Autosend is switched on only after the PDF is verified, so the done test never
            // matches a job without its attachment. The wrapper is saved before being re-read from
            // the node and queued, so the queue gets the stored state.
            jobWrapper.getJob().getPublisher().setAutosend(true);
            JobDispatcher.updateJobWrapper(node, jobWrapper);
            RunAutoJobsQueue.addExportJobToQue(JobDispatcher.getJobWrapper(node));
            return "Opprettet i forsendelse";
        } finally {
            // The claim is released on both success and failure, so a failed row can be retried at
            // once.
            ResourceLockerUtil.freeResource(jobId(report), lock);
        }
    }

    /**
     * Called both before locking and again when building a new job. It fails unless the report is
     * booked, archived and has a rendered report.
     */
    static void validateReport(RenteNotaReportObject report) {
        if (!report.isBooked() || report.getArchiveNode() == null || report.getReport() == null) {
            throw new IllegalStateException("Rentenotaen må være bokført og arkivert først.");
        }
    }

    /**
     * Builds an unsaved job whose id comes from jobId, so findJob can match it later. The
     * converter, format group and publisher all carry the same subject and file name pattern as
     * createJob. An e-mail that is null or fails EmailValidator is rejected before anything is
     * built.
     */
    static ExportJob createExportJob(RenteNotaReportObject report, String email) {
        validateReport(report);
        if (email == null || !EmailValidator.getInstance().isValid(email)) {
            throw new IllegalArgumentException("Mangler gyldig e-post.");
        }

        final ExportJob job = new ExportJob();
        job.setId(jobId(report));
        job.setName(subject(report) + " til " + report.getRentenotaObject().getKunde().getNavn());
        job.setDescription("Rentenota på e-post til " + email);

        final ConvertRecipe converter = new ConvertRecipe();
        converter.setConvertType("MailUtil");
        converter.setFormatGroup("paymentreminder");
        converter.setFileName("Rentenota_" + report.getRentenotaObject().getRentenotanummer() + ".pdf");
        job.setConverter(converter);

        final FormatGroup group = new FormatGroup();
        group.setKey("paymentreminder");
        group.setEmailsubject(subject(report));
        group.setEmailtext(body(report));
        job.setGroup(group);

        final PublisherRecipe publisher = new PublisherRecipe();
        publisher.setPublishtype("email");
        publisher.setEmail_address(email);
        publisher.setEmail_subject(subject(report));
        publisher.setEmail_body(body(report));
        // Starts with autosend off. createJob turns it on only after the PDF attachment has been
        // verified.
        publisher.setAutosend(false);
        job.setPublisher(publisher);
        return job;
    }

    /**
     * State for one table line. created marks a note whose job is already sent or queued, and such
     * rows are never editable or processed again.
     */
    private static final class Row {
        private final RenteNotaReportObject report;
        private String email;
        private boolean selected;
        private boolean created;
        private String status;
        /**
         * pendingJob and pendingNode hold the job and node this dialog saved in an earlier
         * attempt. They stay set after a failure, so retries reuse them.
         */
        private JobWrapper pendingJob;
        private rep_nodeObject pendingNode;

        /**
         * The default recipient is the customer's e-mail trimmed, with null treated as empty. The
         * row is pre-ticked only when that address is valid.
         */
        private Row(RenteNotaReportObject report) {
            this.report = report;
            this.email = customer().getEmail() == null ? "" : customer().getEmail().trim();
            this.selected = valid();
            this.status = selected ? "Klar" : "Mangler gyldig e-post";
            try {
                // If an existing job already counts as done, the row is locked as created and
                // shows the job's stored address instead of the customer's. A lookup failure
                // leaves the row unticked and shows the error.
                final JobWrapper existing = findJob(report);
                if (existing != null && (existing.getJob().isCompleted() || (ready(existing) && existing.getJob().getPublisher().isAutosend()))) {
                    this.created = true;
                    this.selected = false;
                    this.email = existing.getJob().getPublisher().getEmail_address();
                    this.status = existing.getJob().isCompleted() ? "Sendt" : "Jobb finnes i forsendelse";
                }
            } catch (Exception ex) {
                this.selected = false;
                this.status = "Kunne ikke kontrollere eksisterende jobb: " + ex.getMessage();
            }
        }

        private kundeObject customer() {
            return report.getRentenotaObject().getKunde();
        }

        private boolean valid() {
            return email != null && EmailValidator.getInstance().isValid(email);
        }
    }

    /**
     * Column order matters: index 0 is the tick box, 3 the e-mail and 4 the status. setValueAt
     * treats every column other than 3 as the tick box.
     */
    private static final class Rows extends AbstractTableModel {
        private final List<Row> rows = new ArrayList<Row>();
        private final String[] columns = new String[]{"Send", "Rentenota", "Kunde", "E-post", "Status"};
        /**
         * Set while jobs are being created, so no cell can be edited while the background task
         * reads the rows.
         */
        private boolean busy;

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return columns.length;
        }

        @Override
        public String getColumnName(int column) {
            return columns[column];
        }

        @Override
        public Class<?> getColumnClass(int column) {
            return column == 0 ? Boolean.class : String.class;
        }

        /**
         * Only the tick box and the e-mail can be edited, and only on rows not yet created.
         */
        @Override
        public boolean isCellEditable(int row, int column) {
            return !busy && !rows.get(row).created && (column == 0 || column == 3);
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            final Row row = rows.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return Boolean.valueOf(row.selected);
                case 1:
                    return Integer.toString(row.report.getRentenotaObject().getRentenotanummer());
                case 2:
                    return row.customer().getKundeid() + " - " + row.customer().getNavn();
                case 3:
                    return row.email;
                default:
                    return row.status;
            }
        }

        /**
         * Editing the e-mail re-ticks the row exactly when the new address is valid. A tick is
         * accepted only for a valid address, so an invalid row can never stay selected.
         */
        @Override
        public void setValueAt(Object value, int rowIndex, int columnIndex) {
            final Row row = rows.get(rowIndex);
            if (columnIndex == 3) {
                row.email = value == null ? "" : value.toString().trim();
                row.selected = row.valid();
            } else {
                row.selected = Boolean.TRUE.equals(value) && row.valid();
            }
            // Status follows from the two flags. For example, unticking a row with a valid address
            // shows "Ikke valgt", and any invalid address shows "Mangler gyldig e-post".
            row.status = row.valid() ? (row.selected ? "Klar" : "Ikke valgt") : "Mangler gyldig e-post";
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * The table of rows sits on the left. The right side shows the selected note's subject and
     * body above a viewer of its report.
     */
    private static final class ShipmentDialog extends StandardDialog {
        private final Rows model = new Rows();
        private final JTable table = new JTable(model);
        private final ViewerController preview = ViewerFactory.createViewer("interestEmailPreview");
        private final JTextArea message = new JTextArea(6, 40);

        private ShipmentDialog(List<RenteNotaReportObject> reports) {
            super("Rentenota på e-post",
                "Kontroller mottakere og opprett PDF-forsendelser",
                GarrevexIcons.getIcon("images/32/earth_new.png"));
            // Unbooked or unarchived reports are dropped without a row, so the table may hold
            // fewer entries than the list passed in.
            for (RenteNotaReportObject report : reports) {
                if (report.isBooked() && report.getArchiveNode() != null) {
                    this.model.rows.add(new Row(report));
                }
            }
            // Ends cell editing when the table loses focus, so an e-mail typed just before
            // pressing a button is committed.
            this.table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
            this.preview.addDefaultViewerCustomizers();
            this.message.setEditable(false);
            final JPanel right = new JPanel(new BorderLayout());
            right.add(new JScrollPane(message), BorderLayout.NORTH);
            right.add(preview.getViewerComponent(), BorderLayout.CENTER);
            final JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table), right);
            split.setResizeWeight(0.5);
            split.setDividerLocation(580);
            final JPanel root = new JPanel(new BorderLayout());
            root.add(new JLabel("Rentenotaene er bokført. Jobbene sendes via vanlig forsendelseskø etter opprettelse."), BorderLayout.NORTH);
            root.add(split, BorderLayout.CENTER);
            setView(root);
            setPreferredSize(new Dimension(1200, 720));
            addDefaultAbortButton();
            addAffirmativeButton(new AbstractSimpleProgressAction("Opprett e-postjobber",
                    GarrevexIcons.getIcon("images/16/earth_new.png")) {
                @Override
                public void actionPerformed(ActionEvent event) {
                    // Guards against a second click while a run is already in progress.
                    if (model.busy) {
                        return;
                    }
                    // Commits an open edit first. If the editor refuses the value, the action
                    // stops so the run never uses a half-typed address.
                    if (table.isEditing() && !table.getCellEditor().stopCellEditing()) {
                        return;
                    }
                    // Uses the same eligibility test as the worker loop, so the warning appears
                    // exactly when the run would have nothing to do.
                    boolean selected = false;
                    for (Row row : model.rows) {
                        selected |= row.selected && row.valid() && !row.created;
                    }
                    if (!selected) {
                        MessageBox.createMessageBox("Rentenota på e-post", "Velg minst én rentenota med gyldig e-post.").showDialog();
                        return;
                    }
                    // busy is set before the base action starts the progress task, so editing is
                    // locked from that point on.
                    model.busy = true;
                    super.actionPerformed(event);
                }

                public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                    // The total is the full row count, and addProgress runs for every row
                    // including skipped ones, so progress ends at the total.
                    return new ProgressRunnable("Oppretter rentenotaforsendelser", model.rows.size(), new ProgressWorker[]{dialog}) {
                        @Override
                        public void run() {
                            boolean failed = false;
                            boolean completed = false;
                            try {
                                for (final Row row : model.rows) {
                                    // Rows are read here and written only inside invokeAndWait, so
                                    // the table model changes happen on the Swing event thread
                                    // while busy blocks user edits.
                                    if (row.selected && row.valid() && !row.created) {
                                        String status;
                                        boolean created;
                                        try {
                                            status = createJob(row);
                                            created = true;
                                        } catch (Exception ex) {
                                            status = "Feil: " + ex.getMessage();
                                            created = false;
                                            failed = true;
                                        }
                                        final String result = status;
                                        final boolean success = created;
                                        try {
                                            SwingUtilities.invokeAndWait(new Runnable() {
                                                @Override
                                                public void run() {
                                                    row.status = result;
                                                    row.created = success;
                                                    // A successful row becomes created and unticked,
                                                    // which locks it. A failed row stays ticked with its
                                                    // "Feil:" message, so pressing the button again
                                                    // retries only the failures.
                                                    row.selected = !success;
                                                    model.fireTableDataChanged();
                                                }
                                            });
                                        } catch (Exception ex) {
                                            throw new IllegalStateException(ex);
                                        }
                                    }
                                    // Three rows with one failure: all three advance the progress,
                                    // the dialog stays open and only the failed row remains
                                    // ticked.
                                    this.addProgress();
                                }
                            } catch (Throwable e) {
                                // completed is still false on this path, so the dialog is never
                                // closed here. busy is cleared before the error is rethrown, so
                                // the table can be edited again.
                                final boolean closeDialog = completed && !failed;
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        model.busy = false;
                                        model.fireTableDataChanged();
                                        if (closeDialog) {
                                            ShipmentDialog.this.setVisible(false);
                                            ShipmentDialog.this.dispose();
                                        }
                                    }
                                });
                                throw e;
                            }
                            completed = true;
                            // The dialog closes only when every processed row succeeded. Otherwise
                            // it stays open so the user can see the errors and retry.
                            final boolean closeDialog = completed && !failed;
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    model.busy = false;
                                    model.fireTableDataChanged();
                                    if (closeDialog) {
                                        ShipmentDialog.this.setVisible(false);
                                        ShipmentDialog.this.dispose();
                                    }
                                }
                            });
                        }
                    };
                }
            });

            // Updates the message text and the report preview for the selected row, skipping
            // intermediate selection events and empty selections. The view index is converted to a
            // model index before looking up the row.
            this.table.getSelectionModel().addListSelectionListener(event -> {
                final int viewRow = table.getSelectedRow();
                if (event.getValueIsAdjusting() || viewRow < 0) {
                    return;
                }
                final Row row = model.rows.get(table.convertRowIndexToModel(viewRow));
                message.setText(subject(row.report) + "\n\n" + body(row.report));
                preview.viewObject("rentenota.jrpxml", row.report.getReport());
            });
            // Selects the first row so the preview is filled as soon as the dialog opens.
            if (this.table.getRowCount() > 0) {
                this.table.setRowSelectionInterval(0, 0);
            }
        }
    }
}
