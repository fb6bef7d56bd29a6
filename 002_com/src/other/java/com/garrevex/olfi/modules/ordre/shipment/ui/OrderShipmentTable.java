/*
 * Shows the export jobs that apply to one order head as editable table rows, each wrapping an
 * ExportJob in an OrderShipmentJob with a run flag and a one-time flag. reload() gathers the jobs
 * for the customer and, when orderedById is non-zero, for the orderer. It marks each row from the
 * head's disabled-job list and registers the shared saver on it, and initializeRows() hands that
 * list to the table. A popup menu creates one-time or customer jobs, toggles the run flag of the
 * selected row, and edits or deletes its job, asking for confirmation on shared jobs. Every action
 * that opens a job dialog or deletes a job calls reload() and then refresh(), so the rows are
 * rebuilt before the table reads them again.
 */
package com.garrevex.olfi.modules.ordre.shipment.ui;

import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.progress.ProgressListener;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.components.ztable.tablemodel.MultiBeanTableModel;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;
import com.garrevex.olfi.modules.ordre.shipment.ForsendelseHelper;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentJob;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentJobRunSaver;
import com.garrevex.olfi.modules.ordre.shipment.OrderShipmentUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

public class OrderShipmentTable extends BeanTable<OrderShipmentJob> {

    private final int customerId;
    private final int orderedById;
    private final int headId;
    private final OrderShipmentJobRunSaver saver;
    /**
     * Holds the rows from the latest reload(). Each reload assigns a new list instead of changing
     * the old one, so a reference taken from getJobs() is out of date after the next reload.
     */
    private List<OrderShipmentJob> jobs;

    public OrderShipmentTable(int customerId, int orderedById, int headId) {
        super("OrderShipmentTable", new OrderShipmentJob());
        this.customerId = customerId;
        this.orderedById = orderedById;
        this.headId = headId;

        // The saver must exist before reload(), because mapExportJobToShipmentJob registers it on
        // every row it builds.
        saver = new OrderShipmentJobRunSaver(headId);

        reload();

        // Each time a load finishes, the runJob column is marked editable again in the table
        // model, so users can change the run flag in the table.
        addProgressListener(new ProgressListener() {

            @Override
            public void progressFinished() {
                MultiBeanTableModel<OrderShipmentJob> tableModel = getTableModel();
                tableModel.addEditableColumn("runJob");
            }

            @Override
            public void progressStarted() {
            }
        });

        setPreferredSize(new Dimension(200, 100));

        // The menu is built when it opens: the two create entries always appear, and the row
        // entries appear only when a row is selected.
        addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

            @Override
            public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                popup.add(new AbstractAction("Opprett engangsjobb", GarrevexIcons.getIcon("images/16/document_new.png")) {

                    @Override
                    @SuppressWarnings("CallToThreadDumpStack")
                    public void actionPerformed(ActionEvent e) {
                        // Creates a job whose parent is this order head with parent type "hode",
                        // the same type that mapExportJobToShipmentJob treats as a one-time job.
                        EditJobWizard.showCreateJobForTargetDialog(new ExportJob(), Integer.toString(headId), "hode");

                        reload();
                        refresh();
                    }
                });
                popup.add(new AbstractAction("Opprett jobb på kunde", GarrevexIcons.getIcon("images/16/businessmen.png")) {

                    @Override
                    @SuppressWarnings("CallToThreadDumpStack")
                    public void actionPerformed(ActionEvent e) {
                        // Same flow with the customer id and parent type "kunde". The reload() and
                        // refresh() calls that follow make the new job appear.
                        EditJobWizard.showCreateJobForTargetDialog(new ExportJob(), Integer.toString(customerId), "kunde");

                        reload();
                        refresh();
                    }
                });
                // When getSelectedObject() throws NotFoundException, the empty catch leaves only
                // the two create entries. The separator is added after the lookup, so it is
                // skipped as well.
                try {
                    // The actions below capture this row, so they act on the row selected when the
                    // menu opened, even if the selection changes later.
                    final OrderShipmentJob selectedObject = getSelectedObject();
                    popup.addSeparator();
                    popup.add(new AbstractAction("Kjør jobb", GarrevexIcons.getIcon("images/16/select.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            // Only the row's flag changes here, with no reload. The saver
                            // registered on this row in mapExportJobToShipmentJob is its
                            // property-change listener.
                            selectedObject.setRunJob(true);

                        }
                    });
                    popup.add(new AbstractAction("Ikke kjør jobb", GarrevexIcons.getIcon("images/16/deselect.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {

                            selectedObject.setRunJob(false);
                        }
                    });
                    // The label and icon follow the job kind. A job with parent type "hode" gives
                    // "Endre engangsjobb" with the edit icon; any other job gives "Endre
                    // kundejobb" with the warning icon.
                    popup.add(new AbstractAction("Endre " + (selectedObject.isOneTimeJob() ? "engangsjobb" : "kundejobb"), selectedObject.isOneTimeJob() ? GarrevexIcons.getIcon("images/16/edit.png") : GarrevexIcons.getIcon("images/16/warning.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // Shared jobs affect other orders. Answering no returns before any
                            // dialog opens and before the reload.
                            if (!selectedObject.isOneTimeJob()) {
                                if (!QuestionDialogHelper.showQuestionMessageBox("Fellesjobb", "Endring av denne jobben vil ha følger for andre ordre! Ønsker du å endre jobben?")) {
                                    return;
                                }
                            }

                            ExportJob job = selectedObject.source;
                            // The job is edited under its own parent id and type, so a customer
                            // job stays on the customer.
                            EditJobWizard.showEditJobDialog(job, null, job.getParentId(), job.getParentType(), false, true);

                            reload();
                            refresh();
                        }
                    });
                    popup.add(new AbstractAction("Slette " + (selectedObject.isOneTimeJob() ? "engangsjobb" : "kundejobb"), selectedObject.isOneTimeJob() ? GarrevexIcons.getIcon("images/16/garbage.png") : GarrevexIcons.getIcon("images/16/warning.png")) {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            if (!selectedObject.isOneTimeJob()) {
                                if (!QuestionDialogHelper.showQuestionMessageBox("Fellesjobb", "Sletting av denne jobben vil ha følger for andre ordre! Ønsker du å Slette jobben?")) {
                                    return;
                                }
                            }

                            ExportJob job = selectedObject.source;
                            CmsDbTools.getNodeFromId(job.getRep_node_id());
                            JobUtil.deleteExportJob(job);

                            reload();
                            refresh();
                        }
                    });
                } catch (NotFoundException ex) {

                }

            }
        });
    }

    public List<OrderShipmentJob> getJobs() {
        return jobs;
    }

    /**
     * Counts the rows whose run flag is set. For example, three rows with one id in the disabled
     * list give 2, unless the user has changed flags since the reload.
     */
    public int getActiveJobCount() {
        int i = 0;
        for (OrderShipmentJob j : jobs) {
            if (j.isRunJob()) {
                i++;
            }
        }
        return i;
    }

    /**
     * Customer jobs are fetched with false and orderer jobs with true as the third argument, and
     * an orderedById of 0 skips the second lookup. addAll joins the lists without removing
     * duplicates, so a job returned by both calls yields two rows.
     */
    public void reload() {

        List<ExportJob> allPossibleJobsForCustomer = ForsendelseHelper.getAllPossibleJobsForCustomer(customerId, headId, false);
        if (orderedById != 0) {
            allPossibleJobsForCustomer.addAll(ForsendelseHelper.getAllPossibleJobsForCustomer(orderedById, headId, true));
        }

        final List<String> disabledJobsForHead = OrderShipmentUtil.getDisabledJobsForHead(headId);

        // Builds new row objects, so run flags changed since the last reload are recomputed from
        // the disabled list instead of kept.
        jobs = new ArrayList<OrderShipmentJob>(allPossibleJobsForCustomer.size());

        for (ExportJob job : allPossibleJobsForCustomer) {
            OrderShipmentJob orderShipmentJob = new OrderShipmentJob(job);
            mapExportJobToShipmentJob(job, orderShipmentJob, disabledJobsForHead);
            jobs.add(orderShipmentJob);
        }

    }

    @Override
    public List<OrderShipmentJob> initializeRows() {
        // Returns the list built by the latest reload() itself, not a copy.
        return jobs;
    }

    private void mapExportJobToShipmentJob(ExportJob job, OrderShipmentJob orderShipmentJob, List<String> disabledJobsForHead) {

        String jobId = job.getId();
        // Drops the last four characters of ids longer than five; for example "ABCDEF1234" becomes
        // "ABCDEF". A null id, or one of five characters or fewer, gives an empty string.
        final String actualJobId = jobId != null && jobId.length() > 5 ? jobId.substring(0, jobId.length() - 4) : "";

        // A row runs by default. It is off only when its shortened id is in the head's disabled
        // list.
        orderShipmentJob.setRunJob(!disabledJobsForHead.contains(actualJobId));
        // A job counts as one-time only when it hangs on the order head with parent type "hode";
        // any other parent type counts as shared.
        orderShipmentJob.setOneTimeJob("hode".equals(job.getParentType()));

        // The saver is registered after both flags are set, so it gets no events from this initial
        // mapping, only from later changes.
        orderShipmentJob.addPropertyChangeListener(saver);
    }
}
