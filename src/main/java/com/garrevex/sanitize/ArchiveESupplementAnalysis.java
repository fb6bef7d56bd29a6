/*
 * Builds a Swing panel that runs one grouped, read-only SQL query over FILE nodes under the
 * archived supplement path and shows per-year counts in a table. Pressing the analyze button loads
 * rows on a SwingWorker thread through the shared Connection, then stores them in allRows on the
 * event thread. refreshTable recomputes the visible rows and footer totals from allRows whenever
 * the retention choice or the filter checkbox changes, without querying again.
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
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Kun lesende analyse av historiske bilag i Archived/ESupplement.
 * Komponenten foreslår aldersgrenser, men sletter ingenting.
 */
public class ArchiveESupplementAnalysis extends JPanel {

	/**
	 * LIKE pattern bound to the query's only parameter; the trailing % matches every parentpath
	 * starting with this prefix, at any depth below it.
	 */
	private static final String ARCHIVE_PATH = "/Archived/ESupplement/%";

	// Alle tall per arkivår hentes i én SQL-spørring.
	private static final String ANALYSIS_SQL = "" +
			"SELECT " +
			"  SUBSTRING_INDEX(SUBSTRING_INDEX(n.parentpath, '/', 4), '/', -1) AS archive_year, " +
			"  COUNT(*) AS document_count, " +
			"  COALESCE(SUM(n.size), 0) AS registered_bytes, " +
			"  SUM(CASE WHEN EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    JOIN rep_node c ON c.node_id = rz.id " +
			"    WHERE rz.node_id = n.node_id AND c.type = 'CATEGORY' AND c.path = 'garrevexArchived') THEN 1 ELSE 0 END) AS archived_count, " +
			"  SUM(CASE WHEN EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    JOIN rep_node c ON c.node_id = rz.id " +
			"    WHERE rz.node_id = n.node_id AND c.type = 'CATEGORY' AND c.path = 'INVOICE') THEN 1 ELSE 0 END) AS invoice_count, " +
			"  SUM(CASE WHEN EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    JOIN kontoposter k ON k.kontoposterid = rz.id " +
			"    WHERE rz.node_id = n.node_id AND rz.type = 'kontoposter') THEN 1 ELSE 0 END) AS account_post_count, " +
			"  SUM(CASE WHEN EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    JOIN reskontroposter r ON r.reskontroposterid = rz.id " +
			"    WHERE rz.node_id = n.node_id AND rz.type = 'reskontroposter') THEN 1 ELSE 0 END) AS ledger_post_count, " +
			"  SUM(CASE WHEN EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    WHERE rz.node_id = n.node_id AND rz.type = 'wf_document') THEN 1 ELSE 0 END) AS workflow_count, " +
			"  SUM(CASE WHEN EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    JOIN rep_node c ON c.node_id = rz.id " +
			"    WHERE rz.node_id = n.node_id AND c.type = 'CATEGORY' AND c.path = 'INVOICE') " +
			"    OR EXISTS (SELECT 1 FROM rep_zindex rz JOIN kontoposter k ON k.kontoposterid = rz.id " +
			"    WHERE rz.node_id = n.node_id AND rz.type = 'kontoposter') " +
			"    OR EXISTS (SELECT 1 FROM rep_zindex rz JOIN reskontroposter r ON r.reskontroposterid = rz.id " +
			"    WHERE rz.node_id = n.node_id AND rz.type = 'reskontroposter') THEN 1 ELSE 0 END) AS manual_review_count, " +
			"  SUM(CASE WHEN NOT EXISTS (SELECT 1 FROM rep_zindex rz " +
			"    WHERE rz.node_id = n.node_id AND rz.type IN " +
			"    ('kontoposter', 'reskontroposter', 'bilagshistorikk', 'stathode', 'hode', 'wf_document')) THEN 1 ELSE 0 END) AS without_relation_count, " +
			"  SUM(CASE WHEN NOT EXISTS (SELECT 1 FROM rep_binary b WHERE b.node_id = n.node_id) THEN 1 ELSE 0 END) AS without_binary_count " +
			"FROM rep_node n " +
			"WHERE n.type = 'FILE' " +
			"AND n.parentpath LIKE ? " +
			"GROUP BY SUBSTRING_INDEX(SUBSTRING_INDEX(n.parentpath, '/', 4), '/', -1) " +
			"ORDER BY CAST(SUBSTRING_INDEX(SUBSTRING_INDEX(n.parentpath, '/', 4), '/', -1) AS UNSIGNED)";

	/**
	 * Supplied by the caller and used by every analysis run; the panel never closes it.
	 */
	private final Connection connection;
	private final ArchiveTableModel tableModel = new ArchiveTableModel();
	private final JTable table = new JTable(tableModel);
	private final JComboBox<Integer> retentionYears = new JComboBox<Integer>(new Integer[] { 5, 10 });
	private final JCheckBox onlyOlder = new JCheckBox("Vis bare arkivår eldre enn valgt oppbevaringstid");
	private final JButton analyzeButton = new JButton("Analyser arkivet");
	private final JLabel statusLabel = new JLabel("Ikke analysert");
	private final JLabel totalLabel = new JLabel("Dokumenter: -");
	private final JLabel oldLabel = new JLabel("Eldre enn valgt grense: -");
	private final JLabel riskLabel = new JLabel("Krever manuell vurdering: -");

	/**
	 * Last successful query result; done() replaces it and refreshTable reads it, both on the
	 * event thread. Empty until the first analysis succeeds, so totals show zero before then.
	 */
	private List<ArchiveRow> allRows = new ArrayList<ArchiveRow>();

	public ArchiveESupplementAnalysis(Connection connection) {
		super(new BorderLayout(10, 10));
		this.connection = connection;

		setBorder(new EmptyBorder(12, 12, 12, 12));
		setPreferredSize(new Dimension(1050, 620));

		add(createHeader(), BorderLayout.NORTH);
		add(createTablePanel(), BorderLayout.CENTER);
		add(createFooter(), BorderLayout.SOUTH);

		// The combo and checkbox only re-filter the loaded rows; only the button runs the query.
		analyzeButton.addActionListener(e -> analyze());
		retentionYears.addActionListener(e -> refreshTable());
		onlyOlder.addActionListener(e -> refreshTable());

		configureTable();
	}

	private JPanel createHeader() {
		JPanel panel = new JPanel(new BorderLayout(8, 8));
		panel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createLineBorder(new Color(202, 220, 238)),
				new EmptyBorder(10, 12, 10, 12)));
		panel.setBackground(new Color(244, 249, 255));

		JLabel title = new JLabel("Analyse av bilagsarkiv: Archived/ESupplement");
		title.setFont(title.getFont().deriveFont(Font.BOLD, 15f));
		JLabel description = new JLabel("Kun lesing. Resultatet er et beslutningsgrunnlag og sletter ingen dokumenter, relasjoner eller binærfiler.");
		JPanel text = new JPanel(new BorderLayout(0, 3));
		text.setOpaque(false);
		text.add(title, BorderLayout.NORTH);
		text.add(description, BorderLayout.CENTER);
		panel.add(text, BorderLayout.NORTH);

		JPanel options = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 0));
		options.setOpaque(false);
		options.add(new JLabel("Vurder oppbevaring etter:"));
		options.add(retentionYears);
		options.add(new JLabel("år"));
		options.add(onlyOlder);
		options.add(analyzeButton);
		panel.add(options, BorderLayout.SOUTH);
		return panel;
	}

	private JPanel createTablePanel() {
		JPanel panel = new JPanel(new BorderLayout(0, 8));
		table.setFillsViewportHeight(true);
		panel.add(new JScrollPane(table), BorderLayout.CENTER);
		JLabel note = new JLabel("Arkivår hentes fra mappestien. Regnskapskoblinger, fakturakopier og avvik må vurderes før en rydderutine utformes.");
		note.setBorder(new EmptyBorder(2, 2, 0, 2));
		note.setForeground(new Color(100, 75, 25));
		panel.add(note, BorderLayout.SOUTH);
		return panel;
	}

	private JPanel createFooter() {
		JPanel panel = new JPanel(new BorderLayout(10, 0));
		panel.setBorder(new EmptyBorder(4, 2, 0, 2));
		JPanel metrics = new JPanel(new FlowLayout(FlowLayout.LEFT, 18, 0));
		metrics.add(totalLabel);
		metrics.add(oldLabel);
		metrics.add(riskLabel);
		panel.add(metrics, BorderLayout.CENTER);
		statusLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		panel.add(statusLabel, BorderLayout.EAST);
		return panel;
	}

	private void configureTable() {
		// The sorter uses getColumnClass, so Long columns sort numerically while the String year
		// and size columns sort as text.
		table.setAutoCreateRowSorter(true);
		table.setRowHeight(23);
		table.getColumnModel().getColumn(0).setPreferredWidth(75);
		table.getColumnModel().getColumn(1).setPreferredWidth(85);
		table.getColumnModel().getColumn(2).setPreferredWidth(110);
		// Column 2 holds preformatted size text, so the renderer leaves it left-aligned; numeric
		// columns get right alignment and grouping separators.
		for (int i = 1; i < table.getColumnCount(); i++) {
			table.getColumnModel().getColumn(i).setCellRenderer(new NumberRenderer());
		}
	}

	private void analyze() {
		// Disabling the button keeps a second worker from using the same Connection while one is
		// running; done() re-enables it on success and failure alike.
		analyzeButton.setEnabled(false);
		statusLabel.setText("Analyserer...");
		new SwingWorker<List<ArchiveRow>, Void>() {
			@Override
			protected List<ArchiveRow> doInBackground() throws Exception {
				return loadRows();
			}

			@Override
			protected void done() {
				analyzeButton.setEnabled(true);
				try {
					// get() rethrows a failure from loadRows wrapped in an ExecutionException;
					// then allRows keeps its previous rows and the table is left unchanged.
					allRows = get();
					refreshTable();
					statusLabel.setText("Analyse ferdig");
				} catch (Exception ex) {
					statusLabel.setText("Analyse feilet");
					JOptionPane.showMessageDialog(ArchiveESupplementAnalysis.this,
							"Kunne ikke analysere Archived/ESupplement.\n" + rootMessage(ex),
							"Analyse feilet", JOptionPane.ERROR_MESSAGE);
				}
			}
		}.execute();
	}

	/**
	 * Runs on the worker thread; try-with-resources closes the ResultSet and statement even if
	 * reading a row throws. Yields one ArchiveRow per archive year from the GROUP BY.
	 */
	private List<ArchiveRow> loadRows() throws SQLException {
		List<ArchiveRow> rows = new ArrayList<ArchiveRow>();
		try (PreparedStatement statement = connection.prepareStatement(ANALYSIS_SQL)) {
			statement.setString(1, ARCHIVE_PATH);
			try (ResultSet resultSet = statement.executeQuery()) {
				while (resultSet.next()) {
					rows.add(new ArchiveRow(resultSet));
				}
			}
		}
		return rows;
	}

	/**
	 * Cutoff is the current calendar year minus the chosen retention, and a year is old only when
	 * strictly below it: with 10 chosen, the folder exactly ten years back is not old, the one
	 * eleven years back is.
	 */
	private void refreshTable() {
		int retention = (Integer) retentionYears.getSelectedItem();
		int cutoffYear = Calendar.getInstance().get(Calendar.YEAR) - retention;
		List<ArchiveRow> visibleRows = new ArrayList<ArchiveRow>();

		long documents = 0;
		long bytes = 0;
		long oldDocuments = 0;
		long oldBytes = 0;
		long manualReviewDocuments = 0;

		for (ArchiveRow row : allRows) {
			boolean isOld = row.getArchiveYearAsInt() < cutoffYear;
			// These totals sum every loaded row regardless of the checkbox, so the first footer
			// label does not shrink when the table is filtered.
			documents += row.documentCount;
			bytes += row.registeredBytes;
			if (isOld) {
				oldDocuments += row.documentCount;
				oldBytes += row.registeredBytes;
				manualReviewDocuments += row.manualReviewCount;
			}
			// With the checkbox off every row is shown; with it on only old ones, while the old
			// totals stay the same either way.
			if (!onlyOlder.isSelected() || isOld) {
				visibleRows.add(row);
			}
		}
		tableModel.setRows(visibleRows);
		totalLabel.setText("Dokumenter: " + formatNumber(documents) + " (" + FileUtil.getSizeRendered(bytes) + ")");
		oldLabel.setText("Arkivår før " + cutoffYear + ": " + formatNumber(oldDocuments) + " (" + FileUtil.getSizeRendered(oldBytes) + ")");
		riskLabel.setText("Koblinger/fakturakopier som må vurderes: " + formatNumber(manualReviewDocuments));
	}

	private String formatNumber(long value) {
		return NumberFormat.getIntegerInstance().format(value);
	}

	/**
	 * SwingWorker failures arrive wrapped, so the loop walks to the innermost cause and reports
	 * its message, or its simple class name when the message is null.
	 */
	private String rootMessage(Exception exception) {
		Throwable cause = exception;
		while (cause.getCause() != null) {
			cause = cause.getCause();
		}
		return cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage();
	}

	/**
	 * One immutable row per archive year, read by the query's column aliases, which must stay in
	 * step with ANALYSIS_SQL.
	 */
	private static class ArchiveRow {
		private final String archiveYear;
		private final long documentCount;
		private final long registeredBytes;
		private final long archivedCount;
		private final long invoiceCount;
		private final long accountPostCount;
		private final long ledgerPostCount;
		private final long workflowCount;
		private final long manualReviewCount;
		private final long withoutRelationCount;
		private final long withoutBinaryCount;

		ArchiveRow(ResultSet resultSet) throws SQLException {
			archiveYear = resultSet.getString("archive_year");
			documentCount = resultSet.getLong("document_count");
			registeredBytes = resultSet.getLong("registered_bytes");
			archivedCount = resultSet.getLong("archived_count");
			invoiceCount = resultSet.getLong("invoice_count");
			accountPostCount = resultSet.getLong("account_post_count");
			ledgerPostCount = resultSet.getLong("ledger_post_count");
			workflowCount = resultSet.getLong("workflow_count");
			manualReviewCount = resultSet.getLong("manual_review_count");
			withoutRelationCount = resultSet.getLong("without_relation_count");
			withoutBinaryCount = resultSet.getLong("without_binary_count");
		}

		/**
		 * A year piece that is not an integer maps to Integer.MAX_VALUE, so that row is never
		 * below the cutoff: it counts in the overall totals, never in the old ones, and is hidden
		 * when only older years are shown.
		 */
		int getArchiveYearAsInt() {
			try {
				return Integer.parseInt(archiveYear);
			} catch (NumberFormatException ex) {
				return Integer.MAX_VALUE;
			}
		}
	}

	private static class ArchiveTableModel extends AbstractTableModel {
		private static final String[] COLUMNS = {
				"Arkivår", "Dokumenter", "Størrelse", "Arkivert", "Fakturakopier", "Hovedbok",
				"Reskontro", "Workflow", "Uten relasjon", "Uten binærfil"
		};
		private List<ArchiveRow> rows = new ArrayList<ArchiveRow>();

		/**
		 * Keeps the given list itself, not a copy; refreshTable builds a new list on each call.
		 */
		void setRows(List<ArchiveRow> rows) {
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
			// Column 2 is String because getValueAt returns the rendered size text, not the byte
			// count.
			return columnIndex == 0 || columnIndex == 2 ? String.class : Long.class;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			ArchiveRow row = rows.get(rowIndex);
			switch (columnIndex) {
				case 0: return row.archiveYear;
				case 1: return row.documentCount;
				case 2: return FileUtil.getSizeRendered(row.registeredBytes);
				case 3: return row.archivedCount;
				case 4: return row.invoiceCount;
				case 5: return row.accountPostCount;
				case 6: return row.ledgerPostCount;
				case 7: return row.workflowCount;
				case 8: return row.withoutRelationCount;
				case 9: return row.withoutBinaryCount;
				default: return "";
			}
		}
	}

	/**
	 * Set on columns 1 to 9; values that are not Numbers, such as the size text, pass through
	 * unformatted.
	 */
	private static class NumberRenderer extends DefaultTableCellRenderer {
		@Override
		protected void setValue(Object value) {
			if (value instanceof Number) {
				setHorizontalAlignment(SwingConstants.RIGHT);
				super.setValue(NumberFormat.getIntegerInstance().format(value));
			} else {
				setHorizontalAlignment(SwingConstants.LEFT);
				super.setValue(value);
			}
		}
	}
}
