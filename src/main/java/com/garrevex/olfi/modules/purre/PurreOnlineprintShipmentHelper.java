/*
 * A dialog lists payment reminders, one row per customer, and lets the user tick which customers
 * get a job. It shows a preview of the selected row, built on first use and reused after that.
 * After the user confirms, a progress task goes through each ticked row in turn. For that row it
 * accepts and archives the print, saves an export job with fixed convert and publish types, links
 * the job node to the customer and the archive node, and logs a CRM shipment event. The table
 * model, the dialog and the progress task all share one list of row objects. At the end a summary
 * box is shown, the dialog is disposed, and the optional callback runs on a later event-loop turn.
 */
package com.garrevex.olfi.modules.purre;

import com.garrevex.cms.core.CmsDbTools;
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
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.purre.obj.Purre;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import net.sf.jasperreports.engine.JasperPrint;

public final class PurreOnlineprintShipmentHelper {
    /**
     * These three constants configure every new job in createExportJob and also filter existing
     * jobs in getExistingJobsSummary, so changing one also changes which earlier jobs the summary
     * column reports.
     */
    private static final String CONVERT_TYPE = "belmenoPaymentReminderPrint";
    private static final String PUBLISH_TYPE = "itellaaccesspoint";
    private static final String FORMAT_GROUP = "paymentreminder";

    private PurreOnlineprintShipmentHelper() {
    }

    /**
     * A null array or null elements simply yield fewer rows; onJobsCreated may be null, and when
     * present it runs only after the dialog has been disposed.
     */
    public static void showDialog(Purre[] purrer, Runnable onJobsCreated) {
        PurreOnlineprintShipmentDialog dialog = new PurreOnlineprintShipmentDialog(purrer, onJobsCreated);
        dialog.showDialogInCenter();
    }

    private final static class PurreOnlineprintShipmentDialog extends StandardDialog {
        private final PurreOnlineprintTable table;
        private final JPanel previewPanel;
        private final JLabel previewPlaceholder;
        private final ViewerController previewViewer;
        private final Runnable onJobsCreated;

        /**
         * createRows looks up existing jobs for every customer here, so that work happens before
         * the dialog is shown; the preview viewer is created once and reused for all rows.
         */
        private PurreOnlineprintShipmentDialog(Purre[] purrer, final Runnable onJobsCreated) {
            super("Purrebrev via Onlineprint", "Opprett Onlineprint-forsendelser for markerte kunder", GarrevexIcons.getIcon("images/32/earth_new.png"));
            table = new PurreOnlineprintTable(createRows(purrer));
            this.onJobsCreated = onJobsCreated;
            previewViewer = ViewerFactory.createViewer("purreOnlineprintPreview");
            previewViewer.addDefaultViewerCustomizers();
            previewPanel = new JPanel(new BorderLayout());
            previewPlaceholder = new JLabel("Velg en kunde for å se preview.", JLabel.CENTER);
            previewPanel.add(previewPlaceholder, BorderLayout.CENTER);

            setPreferredSize(new Dimension(1240, 720));
            setView(createView());
            addDefaultAbortButton();
            addAffirmativeButton(new AbstractSimpleProgressAction("Opprett jobber", GarrevexIcons.getIcon("images/16/earth_new.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The check counts ticked rows in the model, not highlighted table rows: the
                    // checkbox column alone decides what gets created.
                    if (table.getTableModel().getRowsToCreateCount() == 0) {
                        MessageBox.createErrorMessageBox("Purrebrev via Onlineprint", "Minst en kunde må være valgt.").showDialog();
                        return;
                    }
                    // Confirmation is needed because creation also accepts the print through
                    // PurreUtil.acceptPrint; declining returns before any progress work starts.
                    if (!QuestionDialogHelper.showQuestionMessageBox(PurreOnlineprintShipmentDialog.this,
                            "Bekreft purrestatus",
                            "Oppretting av Onlineprint-jobber vil også bekrefte utskrift og oppdatere purrestatus på de valgte kundene.\n\nØnsker du å fortsette?")) {
                        return;
                    }
                    // The inherited action handling is reached only after both checks have passed.
                    super.actionPerformed(e);
                }

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    // The task receives the live model, so the rows and their create flags at this
                    // moment decide what gets processed.
                    return new PurreOnlineprintProgressRunnable(table.getTableModel(), PurreOnlineprintShipmentDialog.this, onJobsCreated, dialog);
                }
            });
            table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Skipping adjusting events avoids building a preview for each intermediate
                    // row while the selection is being dragged.
                    if (!e.getValueIsAdjusting()) {
                        updatePreview();
                    }
                }
            });
            // Selecting row 0 already notifies the listener added above; the direct updatePreview
            // call repeats the update, which is cheap because the row caches its print.
            if (table.getRowCount() > 0) {
                table.setRowSelectionInterval(0, 0);
                updatePreview();
            }
        }

        private JPanel createView() {
            JPanel view = new JPanel(new BorderLayout(0, 10));
            view.setBorder(new EmptyBorder(10, 10, 10, 10));
            JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(table), previewPanel);
            // Resize weight 0.45 gives the table 45% of any extra width when the window is
            // resized; the divider starts at 520 pixels.
            splitPane.setResizeWeight(0.45);
            splitPane.setDividerLocation(520);
            view.add(splitPane, BorderLayout.CENTER);
            return view;
        }

        /**
         * The selected view row is mapped to a model row through table.getRowAt, so sorting cannot
         * pair the preview with the wrong customer. The first preview of a row generates the
         * report; any failure is shown as a placeholder text shortened by toUserMessage.
         */
        private void updatePreview() {
            int viewRow = table.getSelectedRow();
            if (viewRow < 0) {
                showPreviewPlaceholder("Velg en kunde for å se preview.");
                return;
            }
            PurreOnlineprintRow row = table.getRowAt(viewRow);
            if (row == null || row.getPurre() == null) {
                showPreviewPlaceholder("Fant ikke preview for valgt rad.");
                return;
            }
            try {
                JasperPrint jasperPrint = row.getPreviewPrint();
                previewViewer.viewObject("purreutskrift.jrpxml", jasperPrint);
                // The panel's contents are replaced rather than added to, so only one component
                // ever occupies the center.
                previewPanel.removeAll();
                previewPanel.add(previewViewer.getViewerComponent(), BorderLayout.CENTER);
            } catch (Exception e) {
                showPreviewPlaceholder("Klarte ikke å lage preview: " + PurreOnlineprintShipmentHelper.toUserMessage(e));
            }
            // Revalidate and repaint are needed after removeAll and add, or Swing keeps showing
            // the old layout.
            previewPanel.revalidate();
            previewPanel.repaint();
        }

        private void showPreviewPlaceholder(String text) {
            previewPlaceholder.setText(text);
            previewPanel.removeAll();
            previewPanel.add(previewPlaceholder, BorderLayout.CENTER);
            previewPanel.revalidate();
            previewPanel.repaint();
        }
    }

    /**
     * The progress total is the ticked count when the task is built, and addProgress is called
     * once per ticked row, so the two match as long as the flags do not change during the run.
     */
    private final static class PurreOnlineprintProgressRunnable extends ProgressRunnable {
        private final PurreOnlineprintTableModel tableModel;
        private final PurreOnlineprintShipmentDialog owner;
        private final Runnable onJobsCreated;

        private PurreOnlineprintProgressRunnable(PurreOnlineprintTableModel tableModel, PurreOnlineprintShipmentDialog owner, Runnable onJobsCreated, ProgressWorker... dialog) {
            super("Oppretter Onlineprint-jobber", tableModel.getRowsToCreateCount(), dialog);
            this.tableModel = tableModel;
            this.owner = owner;
            this.onJobsCreated = onJobsCreated;
        }

        @Override
        public void run() {
            int created = 0;
            int failed = 0;
            String firstError = null;
            // All rows are walked by model index, and unticked rows are skipped without adding
            // progress; the index is copied into a final variable for the refresh posted later.
            for (int i = 0; i < tableModel.getRows().size(); i++) {
                final int rowIndex = i;
                final PurreOnlineprintRow row = tableModel.getRows().get(rowIndex);
                if (!row.isCreate()) {
                    continue;
                }
                // Exceptions are caught per row, so one failing customer does not stop the rest;
                // the row's status shows that customer's error text.
                try {
                    setProgressText("Oppretter mot " + row.getPurre().getKundeobject().getNavn());
                    createOnlineprintShipmentJob(row.getPurre());
                    row.setStatus("Opprettet");
                    created++;
                } catch (Exception e) {
                    String errorMessage = PurreOnlineprintShipmentHelper.toUserMessage(e);
                    row.setStatus(errorMessage);
                    if (firstError == null || firstError.isEmpty()) {
                        firstError = errorMessage;
                    }
                    failed++;
                }
                // The refresh for this row is posted to the event thread rather than fired
                // directly from this loop.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        tableModel.refreshRow(rowIndex);
                    }
                });
                addProgress();
            }
            final int createdCount = created;
            final int failedCount = failed;
            final String firstErrorMessage = firstError;
            // Example: 3 created and 1 failed with message "Timeout" gives "Det ble opprettet 3
            // Onlineprint-jobber. 1 kunder feilet." followed by a new line and "Første feil:
            // Timeout"; with no failures the text just ends with ".".
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    MessageBox.createMessageBox("Purrebrev via Onlineprint",
                            "Det ble opprettet " + createdCount + " Onlineprint-jobber"
                                    + (failedCount > 0 ? ". " + failedCount + " kunder feilet."
                                    + (firstErrorMessage == null || firstErrorMessage.isEmpty() ? ""
                                    : "\nFørste feil: " + firstErrorMessage) : "."))
                            .showDialog();
                    // The dialog is hidden and disposed after the summary box call returns.
                    owner.setVisible(false);
                    owner.dispose();
                    if (onJobsCreated != null) {
                        // The callback is posted again, so it runs on a later event-loop turn
                        // after disposal; its exceptions are printed and do not propagate out of
                        // this task.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                try {
                                    onJobsCreated.run();
                                } catch (Exception e) {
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
     * The table owns its model. The same renderer type is installed for the Object, String,
     * Integer and Boolean classes, so every column gets row colouring; column 0 is therefore drawn
     * as label text by this renderer, while editing still goes through the default Boolean editor.
     */
    private final static class PurreOnlineprintTable extends JTable {
        private final PurreOnlineprintTableModel tableModel;

        private PurreOnlineprintTable(List<PurreOnlineprintRow> rows) {
            tableModel = new PurreOnlineprintTableModel(rows);
            setModel(tableModel);
            setFillsViewportHeight(true);
            setAutoResizeMode(AUTO_RESIZE_LAST_COLUMN);
            setDefaultRenderer(Object.class, new PurreOnlineprintRowRenderer());
            setDefaultRenderer(String.class, new PurreOnlineprintRowRenderer());
            setDefaultRenderer(Integer.class, new PurreOnlineprintRowRenderer());
            setDefaultRenderer(Boolean.class, new PurreOnlineprintRowRenderer());
            // These widths address columns 0 to 4 and must stay in line with the model's five
            // columns.
            getColumnModel().getColumn(0).setPreferredWidth(55);
            getColumnModel().getColumn(1).setPreferredWidth(75);
            getColumnModel().getColumn(2).setPreferredWidth(220);
            getColumnModel().getColumn(3).setPreferredWidth(220);
            getColumnModel().getColumn(4).setPreferredWidth(220);
        }

        private PurreOnlineprintTableModel getTableModel() {
            return tableModel;
        }

        /**
         * Converts a view index to a model index; a negative index, meaning no selection, returns
         * null.
         */
        private PurreOnlineprintRow getRowAt(int viewRow) {
            if (viewRow < 0) {
                return null;
            }
            int modelRow = convertRowIndexToModel(viewRow);
            return tableModel.getRowAt(modelRow);
        }
    }

    /**
     * Holds the row list by reference; the progress task updates statuses on this same list.
     */
    private final static class PurreOnlineprintTableModel extends AbstractTableModel {
        private final List<PurreOnlineprintRow> rows;

        private PurreOnlineprintTableModel(List<PurreOnlineprintRow> rows) {
            this.rows = rows;
        }

        private List<PurreOnlineprintRow> getRows() {
            return rows;
        }

        private PurreOnlineprintRow getRowAt(int row) {
            return rows.get(row);
        }

        /**
         * Recounted on every call by scanning all rows, so it always reflects the current
         * checkboxes.
         */
        private int getRowsToCreateCount() {
            int counter = 0;
            for (PurreOnlineprintRow row : rows) {
                if (row.isCreate()) {
                    counter++;
                }
            }
            return counter;
        }

        private void refreshRow(int row) {
            fireTableRowsUpdated(row, row);
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            // Must stay in step with getColumnName, getColumnClass, getValueAt and the width setup
            // in the table.
            return 5;
        }

        @Override
        public String getColumnName(int column) {
            switch (column) {
                case 0:
                    return "Send jobb";
                case 1:
                    return "Kundeid";
                case 2:
                    return "Kundenavn";
                case 3:
                    return "Eksisterende Onlineprint-jobber";
                case 4:
                    return "Status";
                default:
                    return "";
            }
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            switch (columnIndex) {
                case 0:
                    return Boolean.class;
                case 1:
                    return Integer.class;
                default:
                    return String.class;
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            // Only the checkbox column is editable, and setValueAt also ignores every other
            // column.
            return columnIndex == 0;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            PurreOnlineprintRow row = rows.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return Boolean.valueOf(row.isCreate());
                case 1:
                    return Integer.valueOf(row.getPurre().getKundeid());
                case 2:
                    return row.getPurre().getKundeobject().getNavn();
                case 3:
                    return row.getExistingJobs();
                case 4:
                    return row.getStatus();
                default:
                    return null;
            }
        }

        @Override
        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            if (columnIndex != 0) {
                return;
            }
            // Any value other than Boolean.TRUE, including null, unticks the row; setCreate also
            // resets the status, overwriting an earlier result such as "Opprettet".
            rows.get(rowIndex).setCreate(Boolean.TRUE.equals(aValue));
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    /**
     * Holds one reminder; create starts true, so every row starts ticked with status "Klar".
     */
    private final static class PurreOnlineprintRow {
        private final Purre purre;
        private final String existingJobs;
        private boolean create = true;
        private String status = "Klar";
        private JasperPrint previewPrint;

        private PurreOnlineprintRow(Purre purre, String existingJobs) {
            this.purre = purre;
            // A null summary becomes an empty string, so the column never shows null.
            this.existingJobs = existingJobs == null ? "" : existingJobs;
        }

        private Purre getPurre() {
            return purre;
        }

        private String getExistingJobs() {
            return existingJobs;
        }

        private boolean isCreate() {
            return create;
        }

        private void setCreate(boolean create) {
            this.create = create;
            this.status = create ? "Klar" : "Ikke valgt";
        }

        private String getStatus() {
            return status;
        }

        private void setStatus(String status) {
            this.status = status == null ? "" : status;
        }

        /**
         * Built on the first request and cached; if building throws, the cache stays null and the
         * next call tries again.
         */
        private JasperPrint getPreviewPrint() throws Exception {
            if (previewPrint == null) {
                previewPrint = PurreUtil.getPurreUtskrift(new Purre[]{purre}, true);
            }
            return previewPrint;
        }
    }

    /**
     * Unselected rows are painted green when ticked and yellow when unticked; selected rows keep
     * the table's selection colours.
     */
    private final static class PurreOnlineprintRowRenderer extends DefaultTableCellRenderer {
        private static final Color READY_COLOR = new Color(226, 245, 229);
        private static final Color NOT_SELECTED_COLOR = new Color(245, 241, 210);

        @Override
        public Component getTableCellRendererComponent(javax.swing.JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The row lookup needs this table type; any other table gets the plain default
            // rendering.
            if (!(table instanceof PurreOnlineprintTable)) {
                return component;
            }
            // The row argument is a view index; getRowAt converts it before reading the model.
            PurreOnlineprintRow purreRow = ((PurreOnlineprintTable) table).getRowAt(row);
            if (purreRow == null) {
                return component;
            }
            if (!isSelected) {
                component.setBackground(purreRow.isCreate() ? READY_COLOR : NOT_SELECTED_COLOR);
                component.setForeground(Color.BLACK);
            }
            return component;
        }
    }

    /**
     * Null entries are skipped, and input order is kept.
     */
    private static List<PurreOnlineprintRow> createRows(Purre[] purrer) {
        List<PurreOnlineprintRow> rows = new ArrayList<PurreOnlineprintRow>();
        if (purrer == null) {
            return rows;
        }
        for (Purre purre : purrer) {
            if (purre == null) {
                continue;
            }
            rows.add(new PurreOnlineprintRow(purre, getExistingJobsSummary(purre)));
        }
        return rows;
    }

    /**
     * Archiving comes first: a null archive node throws before any job is built. A failure later
     * in this method leaves the print already accepted. Relations are added only when the job node
     * exists, but the CRM event is still logged, with an empty attachment list if there is no job
     * node.
     */
    private static void createOnlineprintShipmentJob(Purre purre) throws Exception {
        rep_nodeObject archiveNode = PurreUtil.acceptPrint(purre, true);
        if (archiveNode == null) {
            throw new IllegalStateException("Klarte ikke å arkivere purreutskrift.");
        }
        ExportJob job = createExportJob(purre);
        JobWrapper wrapper = new JobWrapper(job, purre);
        // The customer's naceidnavn field is set to the archive node id before the wrapper is
        // saved.
        purre.getKundeobject().setNaceidnavn(archiveNode.getNode_id());
        rep_nodeObject jobNode = JobDispatcher.saveJobWrapper(wrapper);

        if (jobNode != null) {
            CmsDbTools.insertRelation(jobNode, purre.getKundeobject());
            CmsDbTools.addRelation(jobNode, archiveNode);
        }

        CRMEventTarget logTarget = CRMTargetType.CUSTOMER.getTargetProvider()
                .getLogTargetForPrimaryKey(Integer.toString(purre.getKundeid()));
        if (logTarget != null) {
            List<rep_nodeObject> attachments = new ArrayList<rep_nodeObject>();
            if (jobNode != null) {
                attachments.add(jobNode);
            }
            CRMService.addEvent(
                    CRMSystemEventTypes.SHIPMENT.getEventType(),
                    job.getConverter().getConvertType(),
                    createCrmDescription(purre),
                    attachments,
                    logTarget);
        }
    }

    private static ExportJob createExportJob(Purre purre) {
        // The pattern gives the day and month with leading zeros and a four-digit year, for
        // example 05.03 followed by the year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        ExportJob job = new ExportJob();
        job.setName("Purring forfall " + dateFormat.format(purre.getForfallsdato()) + " mot " + purre.getKundeobject().getNavn());
        job.setDescription("");

        ConvertRecipe converter = new ConvertRecipe();
        converter.setFormatGroup(FORMAT_GROUP);
        converter.setConvertType(CONVERT_TYPE);
        job.setConverter(converter);

        PublisherRecipe publisher = new PublisherRecipe();
        publisher.setPublishtype(PUBLISH_TYPE);
        job.setPublisher(publisher);
        return job;
    }

    private static String createCrmDescription(Purre purre) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return "Forfall: " + dateFormat.format(purre.getForfallsdato()) + " Beløp: " + purre.getTotaler().getTotalt_purres();
    }

    /**
     * Example: a null message falls back to toString(), such as "java.lang.IllegalStateException";
     * line breaks become spaces; a 200-character message is cut to its first 157 characters plus
     * "...", for 160 in total.
     */
    private static String toUserMessage(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        String message = throwable.getMessage();
        if (message == null || message.trim().isEmpty()) {
            message = throwable.toString();
        }
        message = message.replace('\r', ' ').replace('\n', ' ').trim();
        if (message.length() > 160) {
            return message.substring(0, 157) + "...";
        }
        return message;
    }

    /**
     * A failed relation query gives an empty summary, and a node whose wrapper cannot be read is
     * just left out. Only jobs matching both constants are listed, each as sent or waiting.
     * Example: two matching jobs, the first completed, give "Onlineprint (sendt), Onlineprint
     * (venter)".
     */
    private static String getExistingJobsSummary(Purre purre) {
        List<String> jobs = new ArrayList<String>();
        try {
            Collection<rep_nodeObject> nodes = CmsDbTools.getRelatedNodesByCategory(
                    Integer.toString(purre.getKundeid()), "kunde", "FORSENDELSEJOBWRAPPER");
            if (nodes != null) {
                for (rep_nodeObject node : nodes) {
                    try {
                        JobWrapper wrapper = JobDispatcher.getJobWrapper(node);
                        if (wrapper == null || wrapper.getJob() == null || wrapper.getJob().getConverter() == null || wrapper.getJob().getPublisher() == null) {
                            continue;
                        }
                        if (!CONVERT_TYPE.equals(wrapper.getJob().getConverter().getConvertType())) {
                            continue;
                        }
                        if (!PUBLISH_TYPE.equals(wrapper.getJob().getPublisher().getPublishtype())) {
                            continue;
                        }
                        jobs.add(wrapper.getJob().isCompleted() ? "Onlineprint (sendt)" : "Onlineprint (venter)");
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {
        }
        if (jobs.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String job : jobs) {
            // The separator goes only between entries, never before the first.
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(job);
        }
        return builder.toString();
    }
}
