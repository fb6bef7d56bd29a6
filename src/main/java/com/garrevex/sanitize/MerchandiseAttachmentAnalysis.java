/*
 * Swing panel that reports how file attachments split between active and passive merchandise, and
 * drives an optional deletion of those on passive items. Analysis runs ANALYSIS_SQL in a
 * SwingWorker and keeps the raw rows in attachments. refreshTable then folds those rows into one
 * AttachmentGroup per status for the table and footer totals. Cleanup fetches a preview from
 * MerchandiseAttachmentCleanupService, asks for confirmation with counts for the ticked
 * categories, runs the deletion in the background, then re-runs the analysis. All workers share
 * the single connection passed to the constructor.
 */
package com.garrevex.sanitize;

import com.garrevex.core.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

public class MerchandiseAttachmentAnalysis extends JPanel {

    /**
     * Returns one row per distinct (item, FILE node) link through rep_zindex, with has_binary set
     * to 1 when any rep_binary row references the node. A node linked to several items comes back
     * once per item, so the Java side deduplicates by node_id before counting or summing sizes.
     */
    private static final String ANALYSIS_SQL =
            "SELECT DISTINCT v.vareid, v.passivkode, n.node_id, n.size, "
                    + "CASE WHEN EXISTS "
                    + "(SELECT 1 FROM rep_binary b WHERE b.node_id = n.node_id) "
                    + "THEN 1 ELSE 0 END AS has_binary "
                    + "FROM varer v "
                    + "JOIN rep_zindex rz ON rz.type = 'varer' AND rz.id = v.vareid "
                    + "JOIN rep_node n ON n.node_id = rz.node_id AND n.type = 'FILE'";

    private final Connection connection;
    private final AttachmentTableModel tableModel = new AttachmentTableModel();
    private final JTable table = new JTable(tableModel);

    private final JCheckBox onlyOldPassive = new JCheckBox("Vis bare passive varer");
    private final JCheckBox deleteCmsDocuments = new JCheckBox("CMS-dokumenter", true);
    private final JCheckBox deleteLegacyAttachments = new JCheckBox("Gamle vedlegg", true);
    private final JCheckBox deleteImages = new JCheckBox("Produktbilder", true);
    private final JButton analyzeButton = new JButton("Analyser varevedlegg");
    private final JButton cleanupButton = new JButton("Rydd valgte data");
    private final JLabel statusLabel = new JLabel("Ikke analysert");
    private final JLabel totalLabel = new JLabel("Dokumenter: -");
    private final JLabel candidateLabel = new JLabel("Vedlegg p\u00e5 passive varer: -");

    /**
     * Raw rows from the last successful analysis; refreshTable regroups them without querying
     * again, so toggling the filter is instant.
     */
    private List<Attachment> attachments = new ArrayList<Attachment>();

    public MerchandiseAttachmentAnalysis(Connection connection) {
        super(new BorderLayout(10, 10));
        this.connection = connection;

        this.setBorder(new EmptyBorder(12, 12, 12, 12));
        this.setPreferredSize(new Dimension(980, 570));

        this.add(createHeader(), BorderLayout.NORTH);
        this.add(new JScrollPane(table), BorderLayout.CENTER);
        this.add(createFooter(), BorderLayout.SOUTH);

        configureTable();

        analyzeButton.addActionListener(e -> analyze());
        // Stays disabled until the first analysis succeeds.
        cleanupButton.setEnabled(false);
        cleanupButton.addActionListener(e -> confirmAndCleanup());
        onlyOldPassive.addActionListener(e -> refreshTable());
    }

    private JPanel createHeader() {
        JPanel panel = new JPanel(new BorderLayout(8, 8));
        panel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(new Color(205, 226, 210)),
                new EmptyBorder(10, 12, 10, 12)));
        panel.setBackground(new Color(246, 252, 247));

        JLabel title = new JLabel("Analyse av CMS-vedlegg p\u00e5 varer");
        title.setFont(title.getFont().deriveFont(Font.BOLD, 15f));
        JLabel description = new JLabel("Kun lesing. Analysen viser data som grunnlag for videre vurdering.");
        JPanel text = new JPanel(new BorderLayout(0, 3));
        text.setOpaque(false);
        text.add(title, BorderLayout.NORTH);
        text.add(description, BorderLayout.CENTER);

        panel.add(text, BorderLayout.NORTH);
        JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
        options.setOpaque(false);
        options.add(onlyOldPassive);
        options.add(analyzeButton);
        options.add(deleteCmsDocuments);
        options.add(deleteLegacyAttachments);
        options.add(deleteImages);
        options.add(cleanupButton);
        panel.add(options, BorderLayout.SOUTH);

        return panel;
    }

    private JPanel createFooter() {
        JPanel panel = new JPanel(new BorderLayout(10, 0));
        JPanel metrics = new JPanel(new FlowLayout(FlowLayout.LEFT, 18, 0));
        metrics.add(totalLabel);
        metrics.add(candidateLabel);
        panel.add(metrics, BorderLayout.CENTER);

        statusLabel.setHorizontalAlignment(JLabel.RIGHT);
        panel.add(statusLabel, BorderLayout.EAST);
        return panel;
    }

    private void configureTable() {
        table.setFillsViewportHeight(true);
        table.setAutoCreateRowSorter(true);
        table.setRowHeight(23);

        // Starts at 1, so the status column keeps the default renderer; column 3 holds a
        // pre-rendered size string, which NumberRenderer left-aligns as non-numeric.
        for (int i = 1; i < table.getColumnCount(); i++) {
            table.getColumnModel().getColumn(i).setCellRenderer(new NumberRenderer());
        }
    }

    private void analyze() {
        analyzeButton.setEnabled(false);
        statusLabel.setText("Analyserer...");

        // The query runs off the event thread; done() runs back on it, so widget updates are made
        // there.
        new SwingWorker<List<Attachment>, Void>() {
            @Override
            protected List<Attachment> doInBackground() throws Exception {
                return loadAttachments();
            }

            @Override
            protected void done() {
                // Re-enabled on both success and failure; on failure the previous attachments list
                // and table stay as they were.
                analyzeButton.setEnabled(true);

                try {
                    // get() rethrows a query failure wrapped in an ExecutionException, which
                    // rootMessage unwraps for the dialog.
                    attachments = get();
                    refreshTable();
                    cleanupButton.setEnabled(true);
                    statusLabel.setText("Analyse ferdig");
                } catch (Exception ex) {
                    statusLabel.setText("Analyse feilet");
                    JOptionPane.showMessageDialog(MerchandiseAttachmentAnalysis.this,
                            "Kunne ikke analysere varevedlegg.\n" + rootMessage(ex),
                            "Analyse feilet", JOptionPane.ERROR_MESSAGE);
                }
            }
        }.execute();
    }

    private void confirmAndCleanup() {
        // The button stays disabled through preview, confirmation and deletion; each exit path
        // (cancel, preview failure, cleanup done) re-enables it.
        cleanupButton.setEnabled(false);
        statusLabel.setText("Kontrollerer sletteutvalg...");

        new SwingWorker<MerchandiseAttachmentCleanupService.Preview, Void>() {
            @Override
            protected MerchandiseAttachmentCleanupService.Preview doInBackground() throws Exception {
                return MerchandiseAttachmentCleanupService.preview(connection);
            }

            @Override
            protected void done() {
                try {
                    MerchandiseAttachmentCleanupService.Preview preview = get();
                    // Counts for deselected categories are shown as zero
                    String summary = "F\u00f8lgende slettes fra varer som fortsatt er passive:\n\n"
                            + "CMS-dokumenter: " + (deleteCmsDocuments.isSelected() ? preview.cmsNodeIds.size() : 0) + "\n"
                            + "Gamle vedlegg: " + (deleteLegacyAttachments.isSelected() ? preview.legacyAttachments : 0L) + "\n"
                            + "Produktbilder: " + (deleteImages.isSelected() ? preview.imageMerchandiseIds.size() : 0) + "\n\n"
                            + "Ekskluderte delte CMS-dokumenter: " + preview.excludedCmsDocuments + "\n\n"
                            + "Sletting kan ikke angres. Vil du fortsette?";

                    int choice = JOptionPane.showConfirmDialog(MerchandiseAttachmentAnalysis.this,
                            summary, "Bekreft rydding av varevedlegg",
                            JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                    if (choice == JOptionPane.YES_OPTION) {
                        cleanup(preview);
                    } else {
                        cleanupButton.setEnabled(true);
                        statusLabel.setText("Rydding avbrutt");
                    }
                } catch (Exception ex) {
                    cleanupButton.setEnabled(true);
                    statusLabel.setText("Kontroll feilet");
                    JOptionPane.showMessageDialog(MerchandiseAttachmentAnalysis.this,
                            rootMessage(ex), "Kunne ikke kontrollere sletteutvalg",
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }.execute();
    }

    /**
     * Receives the same preview object that was confirmed, so the deletion works from the counted
     * selection rather than a fresh lookup.
     */
    private void cleanup(MerchandiseAttachmentCleanupService.Preview preview) {
        statusLabel.setText("Rydder...");

        new SwingWorker<MerchandiseAttachmentCleanupService.Result, Void>() {
            @Override
            protected MerchandiseAttachmentCleanupService.Result doInBackground() throws Exception {
                return MerchandiseAttachmentCleanupService.cleanup(connection, preview,
                        deleteCmsDocuments.isSelected(), deleteLegacyAttachments.isSelected(),
                        deleteImages.isSelected());
            }

            @Override
            protected void done() {
                cleanupButton.setEnabled(true);
                try {
                    MerchandiseAttachmentCleanupService.Result result = get();
                    statusLabel.setText("Rydding ferdig: " + result.cmsDocuments + " CMS, "
                            + result.legacyAttachments + " vedlegg, " + result.images + " bilder");
                    // Reloads the analysis so the table and totals show the state after deletion.
                    analyze();
                } catch (Exception ex) {
                    statusLabel.setText("Rydding feilet");
                    JOptionPane.showMessageDialog(MerchandiseAttachmentAnalysis.this,
                            rootMessage(ex), "Rydding feilet", JOptionPane.ERROR_MESSAGE);
                }
            }
        }.execute();
    }

    /**
     * Try-with-resources closes the statement and result set; the shared connection stays open for
     * later analyses and cleanups.
     */
    private List<Attachment> loadAttachments() throws SQLException {
        List<Attachment> result = new ArrayList<Attachment>();
        try (PreparedStatement statement = connection.prepareStatement(ANALYSIS_SQL);
             ResultSet resultSet = statement.executeQuery()) {
            while (resultSet.next()) {
                result.add(new Attachment(resultSet));
            }
        }
        return result;
    }

    /**
     * Groups are created in the order statuses first appear, so row order follows the query's
     * result order. Totals deduplicate by node id across both groups: if node N is linked to
     * active item A and passive item P, the footer counts 1 document. The active row and the
     * passive row each also show 1 document, so the row counts can add up to more than the total.
     */
    private void refreshTable() {
        Map<String, AttachmentGroup> groups = new LinkedHashMap<String, AttachmentGroup>();
        Set<String> allDocuments = new LinkedHashSet<String>();
        Map<String, Long> sizes = new LinkedHashMap<String, Long>();
        for (Attachment attachment : attachments) {
            String status = attachment.getStatus();
            AttachmentGroup group = groups.get(status);
            if (group == null) {
                group = new AttachmentGroup(status);
                groups.put(status, group);
            }
            group.add(attachment);
            allDocuments.add(attachment.nodeId);
            // Keeps the first size seen for a node so a document shared by several items is summed
            // once in totalBytes.
            if (!sizes.containsKey(attachment.nodeId)) {
                sizes.put(attachment.nodeId, attachment.size);
            }
        }

        List<AttachmentGroup> visibleGroups = new ArrayList<AttachmentGroup>();
        long passiveDocuments = 0;
        for (AttachmentGroup group : groups.values()) {
            if (group.isPassive()) {
                // Counted before the filter check, so the passive total stays the same whether or
                // not only passive rows are shown.
                passiveDocuments += group.documentIds.size();
            }
            if (onlyOldPassive.isSelected() && !group.isPassive()) {
                continue;
            }
            visibleGroups.add(group);
        }

        long totalBytes = 0;
        for (Long size : sizes.values()) {
            totalBytes += size;
        }
        tableModel.setRows(visibleGroups);
        totalLabel.setText("Dokumenter: " + formatNumber(allDocuments.size())
                + " (" + FileUtil.getSizeRendered(totalBytes) + ")");
        candidateLabel.setText("Vedlegg p\u00e5 passive varer: " + formatNumber(passiveDocuments));
    }

    /**
     * Uses the default locale's integer format, so thousands separators follow the user's locale.
     */
    private String formatNumber(long value) {
        return NumberFormat.getIntegerInstance().format(value);
    }

    /**
     * Walks to the deepest cause, for example from a SwingWorker ExecutionException down to the
     * SQLException. If that cause has no message, its simple class name is shown instead of
     * "null".
     */
    private String rootMessage(Exception exception) {
        Throwable cause = exception;
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        return cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage();
    }

    private static class Attachment {
        private final String merchandiseId;
        private final boolean passive;
        private final String nodeId;
        private final long size;
        private final boolean hasBinary;

        /**
         * SQL NULL in passivkode or has_binary reads as false, and a NULL size reads as 0.
         */
        Attachment(ResultSet resultSet) throws SQLException {
            merchandiseId = resultSet.getString("vareid");
            passive = resultSet.getBoolean("passivkode");
            nodeId = resultSet.getString("node_id");
            size = resultSet.getLong("size");
            hasBinary = resultSet.getBoolean("has_binary");
        }

        /**
         * The returned label is also the grouping key in refreshTable and is matched by
         * AttachmentGroup.isPassive, so the three must use the same text.
         */
        String getStatus() {
            return passive ? "Passive varer" : "Aktive varer";
        }
    }

    /**
     * Aggregates one status's rows; the sets collapse repeated node or item ids so each count is
     * of distinct values.
     */
    private static class AttachmentGroup {
        private final String status;
        private final Set<String> merchandiseIds = new LinkedHashSet<String>();
        private final Set<String> documentIds = new LinkedHashSet<String>();
        private final Set<String> missingBinaryIds = new LinkedHashSet<String>();
        private final Map<String, Long> documentSizes = new LinkedHashMap<String, Long>();

        AttachmentGroup(String status) {
            this.status = status;
        }

        /**
         * A node missing its binary is recorded once even if several items link to it.
         */
        void add(Attachment attachment) {
            merchandiseIds.add(attachment.merchandiseId);
            documentIds.add(attachment.nodeId);
            if (!documentSizes.containsKey(attachment.nodeId)) {
                documentSizes.put(attachment.nodeId, attachment.size);
            }
            if (!attachment.hasBinary) {
                missingBinaryIds.add(attachment.nodeId);
            }
        }

        /**
         * Sums each distinct document's size once; an empty group gives 0.
         */
        long getSize() {
            long size = 0;
            for (Long value : documentSizes.values()) {
                size += value;
            }
            return size;
        }

        boolean isPassive() {
            return status.equals("Passive varer");
        }
    }

    private static class AttachmentTableModel extends AbstractTableModel {
        private static final String[] COLUMNS = new String[] {
                "Varestatus", "Varer", "Dokumenter", "St\u00f8rrelse", "Uten bin\u00e6rfil"
        };

        private List<AttachmentGroup> rows = new ArrayList<AttachmentGroup>();

        /**
         * Replaces the list reference and notifies the table; the caller must not modify the list
         * afterwards.
         */
        void setRows(List<AttachmentGroup> rows) {
            this.rows = rows;
            fireTableDataChanged();
        }

        @Override
        public int getRowCount() {
            return rows.size();
        }

        @Override
        public int getColumnCount() {
            return COLUMNS.length;
        }

        @Override
        public String getColumnName(int column) {
            return COLUMNS[column];
        }

        @Override
        public Class<?> getColumnClass(int columnIndex) {
            // Count columns are reported as Long and their values are cast to long, so the row
            // sorter compares them numerically instead of as text.
            return columnIndex == 0 || columnIndex == 3 ? String.class : Long.class;
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            AttachmentGroup row = rows.get(rowIndex);
            switch (columnIndex) {
                case 0:
                    return row.status;
                case 1:
                    return (long) row.merchandiseIds.size();
                case 2:
                    return (long) row.documentIds.size();
                case 3:
                    return FileUtil.getSizeRendered(row.getSize());
                case 4:
                    return (long) row.missingBinaryIds.size();
                default:
                    return "";
            }
        }
    }

    private static class NumberRenderer extends DefaultTableCellRenderer {
        @Override
        protected void setValue(Object value) {
            if (value instanceof Number) {
                setHorizontalAlignment(JLabel.RIGHT);
                // Formats with locale grouping, e.g. 12345 becomes "12,345" in an English locale.
                super.setValue(NumberFormat.getIntegerInstance().format(value));
            } else {
                setHorizontalAlignment(JLabel.LEFT);
                super.setValue(value);
            }
        }
    }
}
