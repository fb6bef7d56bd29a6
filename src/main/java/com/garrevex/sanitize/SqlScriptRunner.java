/*
 * Runs a SQL script from resources/datasql against a caller-supplied JDBC Connection and shows the
 * progress in a Swing panel. startRun creates a Runner SwingWorker, which loads the script and
 * splits it with ScriptSplitter. It then executes the statements one by one in a manual
 * transaction, rolling back on error or cancel and committing or rolling back at the end depending
 * on the dry-run box. Log lines the worker publishes reach the EDT through process() and
 * appendLog. Result sets with size columns fill diffRows and sizeRows, and update counts feed a
 * Report keyed by table names that extractTables pulls from each statement. done() restores the
 * controls, keeps the worker in lastRun and enables the export, which rebuilds the HTML report
 * from those collected rows.
 */
package com.garrevex.sanitize;

import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.DefaultCaret;

/**
 * SqlScriptRunner
 *
 * Swing panel that loads a SQL script resource, parses statements,
 * executes them inside a transaction, and shows a live log in a JTextArea.
 *
 * Key features:
 *  - Robust script splitting (handles comments, quotes, $$ blocks)
 *  - Runs inside a transaction (rollback on failure). DDL may still be implicitly committed by MySQL/MariaDB.
 *  - Cancel support (checked between statements + rollback)
 *  - Dry-run mode (rollback instead of commit)
 *  - Async execution via SwingWorker
 *  - Result set peeking, table size/diff collection and an HTML report
 *
 * Usage (standalone test):
 *   SqlScriptRunner.main(new String[0]);
 *
 * Embed (minimal):
 *   Connection conn = DriverManager.getConnection(url, user, pass);
 *   SqlScriptRunner.showInDialog(owner, conn);
 */
public class SqlScriptRunner extends JPanel {

    /** Default script resource name */
    public static final String DEFAULT_RESOURCE = "sanerData.sql";

    // UI
    private final JTextArea taCurrent = new JTextArea();
    /**
     * Shared "All" log that receives every line of every run; the current run's Result area gets a
     * copy through activeLog.
     */
    private final JTextArea taLog = new JTextArea();
    /**
     * HTML view behind the "Report" tab; startRun clears it, and only a run that reaches its end
     * fills it through setReportText.
     */
    private final JEditorPane taReport = new JEditorPane();
    private final JTabbedPane tabLog = new JTabbedPane();
    /**
     * activeLog and activeSql are set on the EDT by createRunTab and read inside invokeLater
     * lambdas; done() resets activeLog to null, so lines appended after that land only in taLog.
     */
    private volatile JTextArea activeLog;
    private volatile JTextArea activeSql;
    /**
     * Counts runs to number the tab labels; only createRunTab increments it, on the EDT.
     */
    private int runIndex = 0;
    private final JButton btnRun = new JButton("Run");
    private final JButton btnCancel = new JButton("Cancel");
    private final JCheckBox chkDryRun = new JCheckBox("Dry run (rollback)");
    /**
     * These three boxes, like the dry-run box, are read only once per run when startRun constructs
     * the Runner, so changing them mid-run affects only the next run.
     */
    private final JCheckBox chkShowAllTables = new JCheckBox("Show all table sizes");
    private final JCheckBox chkShowSizes = new JCheckBox("Show table sizes list");
    private final JCheckBox chkDiffOnly = new JCheckBox("Show table diff only");
    private final JButton btnExportAll = new JButton("Export Report (HTML)");
    private final JProgressBar progress = new JProgressBar();
    private final JLabel lblStatus = new JLabel("Ready");
    private final JLabel lblSummary = new JLabel("Summary: -");
    private final JLabel lblTopTables = new JLabel("Top tables: -");

    // DB
    private final Connection conn;
    /**
     * Resource name that loadFromClasspath resolves under resources/datasql/.
     */
    private final String sqlResorce;

    // Worker
    private volatile Runner worker;
    /**
     * worker is non-null from startRun until done() clears it; lastRun then keeps the finished
     * Runner so its collected rows stay exportable until the next run starts and resets it to
     * null.
     */
    private volatile Runner lastRun;
    /**
     * Captures the first identifier after UPDATE and an optional modifier; backticks and dots are
     * allowed so a qualified name such as `db`.`t` is captured whole and left for normalizeTable
     * to reduce.
     */
    private static final Pattern UPDATE_PATTERN =
            Pattern.compile("^\\s*UPDATE\\s+(?:LOW_PRIORITY\\s+|IGNORE\\s+)?([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Lazily captures everything between UPDATE and SET, so the multi-table form "UPDATE a JOIN b
     * ON a.id=b.id SET" yields "a JOIN b ON a.id=b.id", which addTableList splits on commas and
     * normalizeTable cuts at the first space.
     */
    private static final Pattern UPDATE_TARGETS_PATTERN =
            Pattern.compile("^\\s*UPDATE\\s+(?:LOW_PRIORITY\\s+|IGNORE\\s+)?(.+?)\\s+SET\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern INSERT_PATTERN =
            Pattern.compile("^\\s*INSERT\\s+(?:IGNORE\\s+)?INTO\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern REPLACE_PATTERN =
            Pattern.compile("^\\s*REPLACE\\s+INTO\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Allows any sequence of the three DELETE modifiers before FROM; the form with target tables
     * listed before FROM does not match here.
     */
    private static final Pattern DELETE_PATTERN =
            Pattern.compile("^\\s*DELETE\\s+(?:LOW_PRIORITY\\s+|QUICK\\s+|IGNORE\\s+)*FROM\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Multi-table DELETE form "DELETE t1, t2 FROM ..."; the negative lookahead stops it from
     * matching when FROM follows the modifiers directly.
     */
    private static final Pattern DELETE_TARGETS_PATTERN =
            Pattern.compile("^\\s*DELETE\\s+(?:LOW_PRIORITY\\s+|QUICK\\s+|IGNORE\\s+)*(?!FROM\\b)(.+?)\\s+FROM\\b", Pattern.CASE_INSENSITIVE);
    private static final Pattern TRUNCATE_PATTERN =
            Pattern.compile("^\\s*TRUNCATE\\s+TABLE\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern ALTER_PATTERN =
            Pattern.compile("^\\s*ALTER\\s+TABLE\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern DROP_PATTERN =
            Pattern.compile("^\\s*DROP\\s+TABLE\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Captures the rest of the statement, because OPTIMIZE TABLE accepts a comma-separated list
     * that extractTables splits.
     */
    private static final Pattern OPTIMIZE_PATTERN =
            Pattern.compile("^\\s*OPTIMIZE\\s+TABLE\\s+(.+)$", Pattern.CASE_INSENSITIVE);
    /**
     * The FROM, JOIN and USING patterns are applied with find() in a loop, so every occurrence is
     * collected, including occurrences inside subqueries.
     */
    private static final Pattern FROM_TABLE_PATTERN =
            Pattern.compile("\\bFROM\\b\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern JOIN_TABLE_PATTERN =
            Pattern.compile("\\bJOIN\\b\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);
    private static final Pattern USING_TABLE_PATTERN =
            Pattern.compile("\\bUSING\\b\\s+([`\\w\\.]+)", Pattern.CASE_INSENSITIVE);

    /**
     * Uses DEFAULT_RESOURCE as the script name.
     */
    public SqlScriptRunner(Connection connection) {
        this(connection, DEFAULT_RESOURCE);
    }

    /**
     * Builds the whole UI; the panel itself never closes the connection, which stays owned by
     * whoever created it.
     */
    public SqlScriptRunner(Connection connection, String sqlResorce) {
        super(new BorderLayout(8, 8));
        this.conn = connection;
        this.sqlResorce = sqlResorce;
        setBorder(new EmptyBorder(10, 10, 10, 10));
        setPreferredSize(new Dimension(960, 640));

        // Log area
        configureLogArea(taLog);
        JScrollPane spLog = wrapLog(taLog);

        // Report area
        configureReportArea(taReport);
        JScrollPane spReport = wrapLog(taReport);
        
        // Tabs
        tabLog.addTab("All", spLog);
        tabLog.addTab("Report", spReport);

        // Footer / controls
        JPanel south = new JPanel(new BorderLayout(8, 8));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        btnCancel.setEnabled(false);
        // Dry run is preselected, so a first click on Run rolls everything back unless the box is
        // cleared.
        chkDryRun.setSelected(true);
        // Export stays disabled until done() finds collected rows on the finished run.
        btnExportAll.setEnabled(false);

        buttons.add(btnCancel);
        buttons.add(chkDryRun);
        buttons.add(btnExportAll);

        buttons.add(btnRun);
        lblStatus.setBorder(new EmptyBorder(0, 4, 0, 0));
        progress.setStringPainted(true);
        progress.setBorder(new EmptyBorder(2, 2, 2, 2));
        // Three stacked labels: status, the summary from explicit size totals, and up to five
        // tables from the diff result sets.
        JPanel statusLeft = new JPanel(new GridLayout(3, 1, 0, 2));
        statusLeft.add(lblStatus);
        statusLeft.add(lblSummary);
        statusLeft.add(lblTopTables);
        statusLeft.setPreferredSize(new Dimension(360, 64));
        statusLeft.setMinimumSize(new Dimension(300, 64));
        south.add(statusLeft, BorderLayout.WEST);
        south.add(progress, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);

        // Assemble
        add(tabLog, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);

        // Wire actions
        btnRun.addActionListener(e -> startRun());
        btnCancel.addActionListener(e -> cancelRun());
        btnExportAll.addActionListener(e -> exportReportHtml());
    }

    /**
     * Builds a banner panel with a bold title, optional icon and smaller grey subtitle, separated
     * from what follows by a one-pixel bottom line.
     */
    private JPanel header(String title, String subtitle, Icon icon) {
        JPanel p = new JPanel(new BorderLayout(6, 2));
        p.setOpaque(true);
        p.setBackground(new Color(245, 247, 250));

        JLabel lblTitle = new JLabel(title, icon, SwingConstants.LEFT);
        lblTitle.setFont(lblTitle.getFont().deriveFont(Font.BOLD, 14f));
        JLabel lblSub = new JLabel(subtitle);
        lblSub.setFont(lblSub.getFont().deriveFont(Font.PLAIN, 11f));
        lblSub.setForeground(new Color(90, 100, 120));

        p.add(lblTitle, BorderLayout.NORTH);
        p.add(lblSub, BorderLayout.SOUTH);
        p.setBorder(new CompoundBorder(
                new MatteBorder(0, 0, 1, 0, new Color(225, 230, 240)),
                new EmptyBorder(8, 10, 8, 10)));
        return p;
    }

    /** Start a SQL run. */
    private void startRun() {
        // Run and the dry-run box stay disabled until done(), so the settings cannot change and a
        // second worker cannot start while one is executing.
        btnRun.setEnabled(false);
        btnCancel.setEnabled(true);
        chkDryRun.setEnabled(false);
        btnExportAll.setEnabled(false);
        lastRun = null;
        lblSummary.setText("Summary: -");
        lblTopTables.setText("Top tables: -");
        progress.setValue(0);
        taReport.setText("");
        // Creating the run tab before the worker starts makes activeLog and activeSql point at the
        // new areas before the first published line arrives.
        createRunTab();
        lblStatus.setText("Parsing.");
        worker = new Runner(sqlResorce, chkDryRun.isSelected(), chkShowAllTables.isSelected(),
                chkShowSizes.isSelected(), chkDiffOnly.isSelected());
        // SwingWorker fires "progress" property changes on the EDT, and setProgress in
        // doInBackground keeps the value within 0 to 100, so the bar can be updated directly here.
        worker.addPropertyChangeListener(evt -> {
            if ("progress".equals(evt.getPropertyName())) {
                Object value = evt.getNewValue();
                if (value instanceof Integer) {
                    progress.setValue((Integer) value);
                }
            }
        });
        worker.execute();
    }

    /** Cancel current run (best-effort) */
    private void cancelRun() {
        // Only raises the worker's flag: the statement already executing runs to completion, and
        // the rollback happens before the next statement would start.
        if (worker != null) worker.requestCancel();
    }

    /* ======================= UI helpers ======================= */

    private void appendLog(String s) {
    	// Safe to call from the worker thread because the append is queued on the EDT; the copy to
    	// activeLog is skipped when it is the shared log itself, which avoids a double line.
    	SwingUtilities.invokeLater(() -> {
    		appendToArea(taLog, s);
    		if (activeLog != null && activeLog != taLog) {
    			appendToArea(activeLog, s);
    		}
    	});
    }

	private void setReportText(String text) {
		SwingUtilities.invokeLater(() -> {
			taReport.setText(text);
			// Moving the caret to 0 makes the report open at its top instead of wherever setText
			// left the view.
			taReport.setCaretPosition(0);
		});
	}

	/**
	 * Each run adds a new pair of SQL and Result tabs labelled "Run N" plus a yyyyMMdd_HHmmss
	 * stamp, for example "Run 2 " followed by the stamp; earlier run tabs are kept.
	 */
	private void createRunTab() {
		JTextArea sqlArea = new JTextArea();
		configureSqlArea(sqlArea);
		JTextArea resultArea = new JTextArea();
		configureLogArea(resultArea);
		JTabbedPane runTabs = new JTabbedPane();
		runTabs.addTab("SQL", wrapLog(sqlArea));
		runTabs.addTab("Result", wrapLog(resultArea));
		String label = "Run " + (++runIndex) + " " + timestamp();
		tabLog.addTab(label, runTabs);
		tabLog.setSelectedComponent(runTabs);
		activeLog = resultArea;
		activeSql = sqlArea;
	}

    private void configureLogArea(JTextArea area) {
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
        area.setBackground(Color.BLACK);
        area.setForeground(new Color(0xBE, 0xFF, 0xBE));
        area.setBorder(new EmptyBorder(8, 10, 8, 10));
        DefaultCaret caret = (DefaultCaret) area.getCaret();
        // ALWAYS_UPDATE lets the caret follow document changes, so the area keeps scrolling to the
        // newest line.
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    }

    private void configureSqlArea(JTextArea area) {
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
        area.setBackground(Color.BLACK);
        area.setForeground(new Color(0xFF, 0xE6, 0x80));
        area.setBorder(new EmptyBorder(8, 10, 8, 10));
        DefaultCaret caret = (DefaultCaret) area.getCaret();
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    }
    
    private void configureReportArea(JEditorPane area) {
        area.setEditable(false);
        area.setContentType("text/html");
        area.setText("");
        area.setBackground(Color.WHITE);
        area.setForeground(Color.BLACK);
        area.setBorder(new EmptyBorder(8, 10, 8, 10));
        DefaultCaret caret = (DefaultCaret) area.getCaret();
        // NEVER_UPDATE keeps the caret from following document changes; setReportText places it
        // explicitly at 0.
        caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
    }

    private JScrollPane wrapLog(JComponent area) {
        JScrollPane spLog = new JScrollPane(area);
        spLog.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        // Horizontal scrolling is turned off, so long lines rely on the text areas' word wrapping.
        spLog.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        spLog.setPreferredSize(new Dimension(900, 420));
        spLog.getVerticalScrollBar().setUnitIncrement(16);
        return spLog;
    }

    /**
     * Must run on the EDT; the only callers reach it from invokeLater lambdas.
     */
    private void appendToArea(JTextArea area, String s) {
    	area.append(s + "\n");
    	area.setCaretPosition(area.getDocument().getLength());
    }

    /**
     * Running totals for one run: statements is incremented by doInBackground for every statement
     * executed, and the update fields are updated through addUpdate.
     */
    private static final class Report {
        final Map<String, Long> tableRows = new LinkedHashMap<>();
        final Set<String> tablesTouched = new LinkedHashSet<>();
        int statements = 0;
        int updateStatements = 0;
        int multiTableStatements = 0;
        long totalRows = 0;
        long multiTableRows = 0;

        /**
         * Negative update counts are clamped to 0. A single-table statement is credited to that
         * table; a statement naming several tables adds only to the multi-table totals, because
         * its count cannot be divided between them. Example: [orders] with 5 and then 3 gives
         * orders=8 and totalRows 8, while [a, b] with 7 adds 7 to totalRows and multiTableRows and
         * adds both names to tablesTouched.
         */
        void addUpdate(List<String> tables, int count) {
            updateStatements++;
            long c = Math.max(0, count);
            totalRows += c;
            if (tables.size() == 1) {
                String t = tables.get(0);
                Long cur = tableRows.get(t);
                tableRows.put(t, (cur == null ? 0L : cur) + c);
            } else {
                multiTableStatements++;
                multiTableRows += c;
            }
            tablesTouched.addAll(tables);
        }
    }

    /**
     * Immutable snapshot of a Report, used for the summary table in the HTML and for the report
     * CSV.
     */
    private static final class ReportRow {
        final String scope;
        final int statements;
        final int updateStatements;
        final long rowsAffected;
        final int tablesTouched;
        final String tablesTouchedList;
        final int multiTableStatements;
        final long multiTableRows;

        ReportRow(String scope, int statements, int updateStatements, long rowsAffected,
                  int tablesTouched, String tablesTouchedList,
                  int multiTableStatements, long multiTableRows) {
            this.scope = scope;
            this.statements = statements;
            this.updateStatements = updateStatements;
            this.rowsAffected = rowsAffected;
            this.tablesTouched = tablesTouched;
            this.tablesTouchedList = tablesTouchedList;
            this.multiTableStatements = multiTableStatements;
            this.multiTableRows = multiTableRows;
        }
    }

    /**
     * The first statement type that matches decides which extra scans run, and the LinkedHashSet
     * keeps names in discovery order without duplicates. Example: "UPDATE users u JOIN orders o ON
     * o.uid=u.id SET ..." gives users from UPDATE_PATTERN, users again from the target list (cut
     * at the space), and orders from the JOIN scan, so the result is [users, orders].
     */
    private static List<String> extractTables(String sql) {
        String s = stripLeadingComments(sql);
        LinkedHashSet<String> out = new LinkedHashSet<>();

        Matcher m = UPDATE_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            addTableList(out, UPDATE_TARGETS_PATTERN, s);
            addTablesFromKeywords(out, s);
            return new ArrayList<>(out);
        }

        // The keyword scan also catches the source tables of INSERT ... SELECT ... FROM.
        m = INSERT_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            addTablesFromKeywords(out, s);
            return new ArrayList<>(out);
        }

        m = REPLACE_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            addTablesFromKeywords(out, s);
            return new ArrayList<>(out);
        }

        m = DELETE_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            addTableList(out, DELETE_TARGETS_PATTERN, s);
            addTablesFromKeywords(out, s);
            return new ArrayList<>(out);
        }
        // Reached when DELETE_PATTERN fails, as for "DELETE t1 FROM t1 JOIN t2 ON ..."; t1 is
        // added here, no later type pattern matches, and the final keyword scan adds t2, giving
        // [t1, t2]. The pattern is anchored at DELETE, so other statements add nothing here.
        addTableList(out, DELETE_TARGETS_PATTERN, s);

        m = TRUNCATE_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            return new ArrayList<>(out);
        }

        m = ALTER_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            return new ArrayList<>(out);
        }

        m = DROP_PATTERN.matcher(s);
        if (m.find()) {
            out.add(normalizeTable(m.group(1)));
            return new ArrayList<>(out);
        }

        // Example: "OPTIMIZE TABLE a, `db`.b" splits into "a" and " `db`.b", which normalize to a
        // and b.
        m = OPTIMIZE_PATTERN.matcher(s);
        if (m.find()) {
            String raw = m.group(1);
            for (String part : raw.split(",")) {
                String t = normalizeTable(part);
                if (!t.isEmpty()) out.add(t);
            }
            return new ArrayList<>(out);
        }

        // Fallback for any other statement that returns an update count; when nothing is found,
        // describeUpdate substitutes "unknown".
        addTablesFromKeywords(out, s);
        return new ArrayList<>(out);
    }

    /**
     * Uses only the first match of the pattern, then splits its group on commas and drops parts
     * that normalize to an empty name.
     */
    private static void addTableList(LinkedHashSet<String> out, Pattern pattern, String s) {
        Matcher m = pattern.matcher(s);
        if (!m.find()) return;
        String raw = m.group(1);
        for (String part : raw.split(",")) {
            String t = normalizeTable(part);
            if (!t.isEmpty()) out.add(t);
        }
    }

    private static void addTablesFromKeywords(LinkedHashSet<String> out, String s) {
        addTables(out, FROM_TABLE_PATTERN, s);
        addTables(out, JOIN_TABLE_PATTERN, s);
        addTables(out, USING_TABLE_PATTERN, s);
    }

    private static void addTables(LinkedHashSet<String> out, Pattern pattern, String s) {
        Matcher m = pattern.matcher(s);
        while (m.find()) {
            String t = normalizeTable(m.group(1));
            if (!t.isEmpty()) out.add(t);
        }
    }

    private static String stripLeadingComments(String sql) {
        String s = sql == null ? "" : sql.trim();
        boolean changed = true;
        while (changed) {
            changed = false;
            if (s.startsWith("/*")) {
                int end = s.indexOf("*/");
                if (end >= 0) {
                    s = s.substring(end + 2).trim();
                    changed = true;
                    continue;
                }
            }
            if (s.startsWith("--")) {
                int end = s.indexOf('\n');
                s = end >= 0 ? s.substring(end + 1).trim() : "";
                changed = true;
                continue;
            }
            if (s.startsWith("#")) {
                int end = s.indexOf('\n');
                s = end >= 0 ? s.substring(end + 1).trim() : "";
                changed = true;
            }
        }
        return s;
    }

    /**
     * Reduces a raw reference to a bare table name. Example: " `shop`.`orders` o" is trimmed, cut
     * at the first space to "`shop`.`orders`", stripped of backticks to "shop.orders", cut after
     * the last dot to "orders", and then cleared of anything other than letters, digits and
     * underscores. A name ending in a dot keeps its prefix and loses the dot; null gives "".
     */
    private static String normalizeTable(String raw) {
        if (raw == null) return "";
        String t = raw.trim();
        int space = t.indexOf(' ');
        if (space > 0) t = t.substring(0, space);
        t = t.replace("`", "");
        int dot = t.lastIndexOf('.');
        if (dot >= 0 && dot + 1 < t.length()) t = t.substring(dot + 1);
        t = t.replaceAll("[^A-Za-z0-9_]", "");
        return t;
    }

    /* ======================= Worker (SwingWorker) ======================= */

    private final class Runner extends SwingWorker<Void, String> {
        /**
         * One Runner per click on Run; its collected lists stay with it after done(), so the
         * exports read the data of the run that produced them.
         */
        private final String resPath;
        private final boolean dryRun;
        private final boolean showAllTables;
        private final boolean showSizes;
        private final boolean diffOnly;
        /**
         * Set on the EDT by requestCancel and read by the worker thread at the top of each
         * statement iteration.
         */
        private final AtomicBoolean cancel = new AtomicBoolean(false);
        /**
         * Set when the missing-resource branch has already shown its own dialog, so done() does
         * not show a second one for the same failure.
         */
        private boolean failureShown;
        private final List<String[]> diffRows = new ArrayList<>(); // table_name, before_mb, after_mb, saved_mb
        private final List<String[]> sizeRows = new ArrayList<>(); // phase, table_name, data_mb, index_mb, total_mb
        /**
         * The first five diff rows in arrival order, not ranked by saved size.
         */
        private final List<String> topTables = new ArrayList<>();
        private final Report report = new Report();
        private final List<ReportRow> reportRows = new ArrayList<>();
        /**
         * Filled from any result set that has all three db_size_mb_* columns; the last such row
         * seen wins, and buildReportHtml prefers these over sizes summed from sizeRows.
         */
        private String explicitBeforeMb;
        private String explicitAfterMb;
        private String explicitSavedMb;

        Runner(String resPath, boolean dryRun, boolean showAllTables, boolean showSizes, boolean diffOnly) {
            this.resPath = resPath;
            this.dryRun = dryRun;
            this.showAllTables = showAllTables;
            this.showSizes = showSizes;
            this.diffOnly = diffOnly;
        }

        /**
         * The cancel notice is queued like any other log line, so it appears in both the shared
         * log and the run's Result tab.
         */
        void requestCancel() {
            cancel.set(true);
            publish("Cancel requested…");
        }

        /**
         * An exception thrown here reaches done() wrapped in an ExecutionException, which is how a
         * failed run is reported.
         */
        @Override
        protected Void doInBackground() throws Exception {
            long startMillis = System.currentTimeMillis();

            String sqlScript = loadFromClasspath(sqlResorce);
            // An empty script is treated the same as a missing one; the run ends with an exception
            // before auto-commit is touched.
            if (sqlScript == null || sqlScript.isEmpty()) {
                publish("Resource not found: " + resPath);
                ErrorDialogHelper.showErrorMessageBox("Resource SQL not found", resPath);
                failureShown = true;
                throw new IllegalStateException("Resource not found: " + resPath);
            }
            publish("Loaded resource: " + resPath);

            List<String> statements = ScriptSplitter.splitSqlStatements(sqlScript);
            publish("Parsed " + statements.size() + " statements.");

            // The original auto-commit mode is saved and restored in the finally block, so the
            // shared connection goes back to its prior mode after success, failure or cancel.
            boolean originalAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            publish("Auto-commit set to false. Starting transaction…");

            try (Statement stmt = conn.createStatement()) {
                for (int i = 0; i < statements.size(); i++) {
                    // Cancel is checked only here, between statements. After the rollback the
                    // method returns normally, so no report is built and done() sees no failure.
                    if (cancel.get()) {
                        conn.rollback();
                        publish("! Rolled back (cancelled).");
                        return null;
                    }
                    String sql = statements.get(i).trim();
                    // Statements that are empty after trimming are skipped without being counted
                    // in the report.
                    if (sql.isEmpty()) continue;

                    final int idx = i + 1;
                    setCurrentSql(sql);
                    // idx starts at 1, so the last statement reaches 100; for example, statement 4
                    // of 8 sets 50.
                    setProgress((int) ((idx * 100.0) / statements.size()));
                    setStatus("Executing " + idx + "/" + statements.size());

                    try {
                        report.statements++;
                        // execute returns true when the first result is a ResultSet; otherwise the
                        // update count is read below.
                        boolean hasRS = stmt.execute(sql);
                        if (hasRS) {
                            int rsCount = 0;
                            do {
                                try (ResultSet rs = stmt.getResultSet()) {
                                    if (rs != null) {
                                        rsCount++;
                                        peekRows(rs);
                                    }
                                }
                            } while (stmt.getMoreResults() || stmt.getUpdateCount() != -1);
                            publish("SQL [" + idx + "] ResultSet(s): " + rsCount);
                        } else {
                            int count = stmt.getUpdateCount();
                            String detail = describeUpdate(sql, count, report);
                            publish("SQL [" + idx + "] Update count: " + count + detail);
                        }
                    } catch (Throwable ex) {
                        publish("X [" + idx + "] ERROR: " + ex.toString());
                        publish("    SQL: " + abbrev(sql, 200));
                        conn.rollback();
                        publish("<- Rolled back. Nothing committed.");
                        throw ex;
                    }
                }

                // Reached only when every statement ran; dry run discards all changes the database
                // allows to be rolled back.
                if (dryRun) {
                    conn.rollback();
                    publish("-All statements OK. DRY RUN rollback complete.");
                } else {
                    conn.commit();
                    publish("-All statements OK. COMMITTED.");
                }
            } finally {
                try { conn.setAutoCommit(originalAutoCommit); } catch (SQLException ignore) {}
            }
            // The report is built only after a completed run. Failures and cancels leave the
            // statements before them, so reportRows stays empty for such runs and export depends
            // on any size rows collected.
            publishReport("Report: Overall", report);
            addReportRow("Overall", report);
            setReportText(buildReportHtml());
            publish("Done in " + (System.currentTimeMillis() - startMillis) + " ms.");
            return null;
        }

        /**
         * Appends each executed statement to the run's SQL tab with a blank line between
         * statements, and restores the semicolon that ScriptSplitter removed.
         */
        private void setCurrentSql(String sql) {
            SwingUtilities.invokeLater(() -> {
				if (activeSql != null) {
					if (activeSql.getDocument().getLength() > 0) {
						activeSql.append("\n\n");
					}
					activeSql.append(sql);
					if (!sql.trim().endsWith(";")) {
						activeSql.append(";");
					}
					activeSql.setCaretPosition(activeSql.getDocument().getLength());
				}
            });
        }

        private void setStatus(String s) {
            SwingUtilities.invokeLater(() -> lblStatus.setText(s));
        }

        /* Peek up to N rows, log them and collect table size/diff data. */
        private void peekRows(ResultSet rs) throws SQLException {
            // Columns are located by label; colIndex returns -1 when one is absent, hence the > 0
            // checks. A result set counts as a size listing when it has table_name and total_mb,
            // and as a diff when it has table_name plus saved_mb, before_mb and after_mb.
            ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();
            int max = maxRowsFor(md);
            int n = 0;
            int idxBefore = colIndex(md, "db_size_mb_before");
            int idxAfter = colIndex(md, "db_size_mb_after");
            int idxSaved = colIndex(md, "db_size_mb_saved");
            int idxTable = colIndex(md, "table_name");
            int idxSavedTable = colIndex(md, "saved_mb");
            int idxBeforeTable = colIndex(md, "before_mb");
            int idxAfterTable = colIndex(md, "after_mb");
            int idxDataTable = colIndex(md, "data_mb");
            int idxIndexTable = colIndex(md, "index_mb");
            int idxTotalTable = colIndex(md, "total_mb");
            int idxPhase = colIndex(md, "phase");
            boolean isTableSizes = idxTable > 0 && colIndex(md, "total_mb") > 0;
            boolean isDiffTable = idxTable > 0 && idxSavedTable > 0
                    && idxBeforeTable > 0 && idxAfterTable > 0;
            while (n < max && rs.next()) {
                n++;
                String phase = idxPhase > 0 ? String.valueOf(rs.getObject(idxPhase)) : "";
                boolean isAfterPhase = "after".equalsIgnoreCase(phase);
                // Logging rules: with diffOnly, plain size listings are hidden while diffs and
                // other result sets still show; without showSizes, only the "after" phase rows of
                // a size listing are hidden. Example: an "after" size row with both boxes off is
                // not logged but is still collected into sizeRows below.
                boolean allowSizeDisplay = showSizes || !isAfterPhase;
                if (!diffOnly || isDiffTable || !isTableSizes) {
                    if (allowSizeDisplay || !isTableSizes || isDiffTable) {
                        StringBuilder row = new StringBuilder("    ? ");
                        for (int c = 1; c <= cols; c++) {
                            if (c > 1) row.append(", ");
                            row.append(md.getColumnLabel(c)).append('=')
                                    .append(String.valueOf(rs.getObject(c)));
                        }
                        publish(row.toString());
                    }
                }
                // A row that carries all three whole-database totals overwrites the explicit
                // values and refreshes the summary label.
                if (idxBefore > 0 && idxAfter > 0 && idxSaved > 0) {
                    explicitBeforeMb = String.valueOf(rs.getObject(idxBefore));
                    explicitAfterMb = String.valueOf(rs.getObject(idxAfter));
                    explicitSavedMb = String.valueOf(rs.getObject(idxSaved));
                    updateSummary(explicitBeforeMb, explicitAfterMb, explicitSavedMb);
                }
                // A result set with both the diff and the size columns is treated as a diff only.
                if (isDiffTable) {
                    String tableName = String.valueOf(rs.getObject(idxTable));
                    String beforeMb = String.valueOf(rs.getObject(idxBeforeTable));
                    String afterMb = String.valueOf(rs.getObject(idxAfterTable));
                    String savedMb = String.valueOf(rs.getObject(idxSavedTable));
                    diffRows.add(new String[]{tableName, beforeMb, afterMb, savedMb});
                    if (topTables.size() < 5) {
                        topTables.add(tableName + " (" + savedMb + " MB)");
                        updateTopTables();
                    }
                } else if (isTableSizes && idxDataTable > 0 && idxIndexTable > 0 && idxTotalTable > 0) {
                    String tableName = String.valueOf(rs.getObject(idxTable));
                    String dataMb = String.valueOf(rs.getObject(idxDataTable));
                    String indexMb = String.valueOf(rs.getObject(idxIndexTable));
                    String totalMb = String.valueOf(rs.getObject(idxTotalTable));
                    sizeRows.add(new String[]{phase, tableName, dataMb, indexMb, totalMb});
                }
            }
            // "(more rows not shown)" is logged when reading stopped before the cursor had passed
            // the last row.
            if (n == 0) publish("    (no rows)");
            if (n > 0 && !rs.isAfterLast()) publish("    (more rows not shown)");
        }

        /** Determine how many rows to consume per ResultSet. */
        private int maxRowsFor(ResultSetMetaData md) throws SQLException {
            // Size listings and per-table diffs are read in full when "show all" is on and capped
            // at 100 rows otherwise. Every other result set shows only 3 rows, so large SELECTs do
            // not flood the log.
            if (colIndex(md, "table_name") > 0 && (colIndex(md, "total_mb") > 0
                    || (colIndex(md, "saved_mb") > 0 && colIndex(md, "before_mb") > 0
                    && colIndex(md, "after_mb") > 0))) {
                // Uses the same column test as peekRows, so exactly the diff and size listings get
                // the larger limit.
                return showAllTables ? Integer.MAX_VALUE : 100;
            }
            return 3; // default small peek
        }

        /**
         * Returns the first 1-based position whose label matches case-insensitively, or -1. Labels
         * reflect AS aliases, so a script can rename columns to be recognized.
         */
        private int colIndex(ResultSetMetaData md, String label) throws SQLException {
            int cols = md.getColumnCount();
            for (int i = 1; i <= cols; i++) {
                if (label.equalsIgnoreCase(md.getColumnLabel(i))) return i;
            }
            return -1;
        }

        /**
         * The values are shown as the strings read from the result set, with no formatting.
         */
        private void updateSummary(String before, String after, String saved) {
            SwingUtilities.invokeLater(() -> lblSummary.setText(
                    "Summary: saved " + saved + " MB (before " + before + " / after " + after + ")"));
        }

        /**
         * Rebuilds the whole label from the current list each time a table is added.
         */
        private void updateTopTables() {
            SwingUtilities.invokeLater(() -> lblTopTables.setText(
                    "Top tables: " + String.join(", ", topTables)));
        }

        /**
         * Substitutes "unknown" when no table was found, so the statement is still counted; the
         * return value is appended to the log line, for example " on users, orders".
         */
        private String describeUpdate(String sql, int count, Report report) {
            List<String> tables = extractTables(sql);
            if (tables.isEmpty()) tables.add("unknown");
            report.addUpdate(tables, count);
            return " on " + String.join(", ", tables);
        }

        /**
         * Prints the run totals to the log; the table list is capped at 12 names and the per-table
         * ranking at 8 entries.
         */
        private void publishReport(String title, Report report) {
            publish("== " + title + " ==");
            publish("  Statements run: " + report.statements);
            publish("  Update statements: " + report.updateStatements + ", rows affected: " + report.totalRows);
            if (!report.tablesTouched.isEmpty()) {
                publish("  Tables touched: " + joinLimited(report.tablesTouched, 12));
            }
            if (!report.tableRows.isEmpty()) {
                publish("  Top tables (single-table statements): " + topTablesLine(report.tableRows, 8));
            }
            if (report.multiTableStatements > 0) {
                publish("  Multi-table statements: " + report.multiTableStatements +
                        ", rows affected: " + report.multiTableRows);
            }
        }

        /**
         * The table list is capped at 24 names here, and the full count is kept in tablesTouched.
         */
        private void addReportRow(String scope, Report report) {
            reportRows.add(new ReportRow(
                    scope,
                    report.statements,
                    report.updateStatements,
                    report.totalRows,
                    report.tablesTouched.size(),
                    joinLimited(report.tablesTouched, 24),
                    report.multiTableStatements,
                    report.multiTableRows
            ));
        }

        /**
         * Builds the report shown in the Report tab and written by exportReportHtml, from
         * explicitBeforeMb and explicitAfterMb, reportRows, sizeRows and diffRows.
         */
        private String buildReportHtml() {
            StringBuilder sb = new StringBuilder();
            sb.append("<html><head><meta charset='UTF-8'/>");
            sb.append("<style>");
            sb.append("body{font-family:Arial,Helvetica,sans-serif;color:#222;margin:16px;}");
            sb.append("h1{font-size:20px;margin:0 0 10px 0;}");
            sb.append("h2{font-size:14px;margin:16px 0 6px 0;}");
            sb.append("table{border-collapse:collapse;width:100%;margin-bottom:10px;}");
            sb.append("th,td{border:1px solid #e5e5e5;padding:4px 6px;font-size:12px;text-align:left;}");
            sb.append("th{background:#f2f2f2;}");
            sb.append(".note{color:#666;font-size:12px;}");
            sb.append(".saved{background:#e6f5e6;}");
            sb.append("</style></head><body>");
            sb.append("<h1>Sanitize Report</h1>");
            sb.append("<div class='note'>Generated: ").append(h(timestamp())).append("</div>");
            // If either explicit total is numeric, both headline figures come from the explicit
            // values, with a missing one shown as 0. Otherwise the total_mb values of the "before"
            // and "after" phase rows are summed; for example, before rows a=10 and b=5 with after
            // row a=4 give 15 and 4, rounded by %.0f.
            double totalBefore = hasNumericValue(explicitBeforeMb) ? toDouble(explicitBeforeMb) : 0.0;
            double totalAfter = hasNumericValue(explicitAfterMb) ? toDouble(explicitAfterMb) : 0.0;
            boolean hasExplicitTotals = hasNumericValue(explicitBeforeMb) || hasNumericValue(explicitAfterMb);
            for (String[] row : sizeRows) {
                if (row.length < 5) continue;
                String phase = row[0];
                double total = toDouble(row[4]);
                if (hasExplicitTotals) continue;
                if ("before".equalsIgnoreCase(phase)) {
                    totalBefore += total;
                } else if ("after".equalsIgnoreCase(phase)) {
                    totalAfter += total;
                }
            }
            sb.append("<div style='font-size:18px;font-weight:bold;margin-top:6px;'>");
            sb.append("DB Total Before: ").append(String.format("%.0f", totalBefore)).append(" MB");
            sb.append(" &nbsp;|&nbsp; DB Total After: ").append(String.format("%.0f", totalAfter)).append(" MB");
            sb.append("</div>");

            // Summary table
            sb.append("<h2>Summary</h2>");
            sb.append("<table><tr><th>Scope</th><th>Statements</th><th>Updates</th><th>Rows Affected</th>");
            sb.append("<th>Tables Touched</th><th>Multi-table Statements</th><th>Multi-table Rows</th><th>Table List</th></tr>");
            for (ReportRow row : reportRows) {
                sb.append("<tr>");
                sb.append("<td>").append(h(row.scope)).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(row.statements))).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(row.updateStatements))).append("</td>");
                sb.append("<td>").append(fmt(String.valueOf(row.rowsAffected))).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(row.tablesTouched))).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(row.multiTableStatements))).append("</td>");
                sb.append("<td>").append(fmt(String.valueOf(row.multiTableRows))).append("</td>");
                sb.append("<td>").append(h(row.tablesTouchedList)).append("</td>");
                sb.append("</tr>");
            }
            sb.append("</table>");

            // Combined by table
            sb.append("<h2>Combined By Table</h2>");
            // Per table, slots 0 to 2 hold the before data, index and total, slots 3 to 5 the
            // after values, slot 7 the saved value from diffs, and slot 6 stays unused. A later
            // row for the same table and phase overwrites an earlier one, and any phase other than
            // "before" fills the after slots.
            Map<String, String[]> merged = new LinkedHashMap<>();
            for (String[] row : sizeRows) {
                String table = row[1];
                String[] cur = merged.get(table);
                if (cur == null) {
                    cur = new String[]{"", "", "", "", "", "", "", ""};
                    merged.put(table, cur);
                }
                boolean before = row.length > 0 && "before".equalsIgnoreCase(row[0]);
                if (before) {
                    cur[0] = row[2]; cur[1] = row[3]; cur[2] = row[4];
                } else {
                    cur[3] = row[2]; cur[4] = row[3]; cur[5] = row[4];
                }
            }
            for (String[] row : diffRows) {
                String table = row[0];
                String[] cur = merged.get(table);
                if (cur == null) {
                    cur = new String[]{"", "", "", "", "", "", "", ""};
                    merged.put(table, cur);
                }
                cur[7] = row[3]; // saved
            }
            if (merged.isEmpty()) {
                sb.append("<div class='note'>No combined table data.</div>");
            } else {
                sb.append("<table><tr><th>Table</th><th>Before Data MB</th><th>Before Index MB</th><th>Before Total MB</th>");
                sb.append("<th>After Data MB</th><th>After Index MB</th><th>After Total MB</th><th>Saved MB</th></tr>");
                java.util.List<String> names = new ArrayList<>(merged.keySet());
                // Sorted by plain String order, so upper-case names come before lower-case ones.
                Collections.sort(names);
                for (String name : names) {
                    Map.Entry<String, String[]> e = new AbstractMap.SimpleEntry<>(name, merged.get(name));
                    String[] cur = e.getValue();
                    // Before and after totals take precedence over the diff's saved value.
                    // Example: a before total of 12.5 and an after total of 8 give 4.50 and a
                    // highlighted row; with only a saved value of "3" the result is 3.00. A result
                    // of zero or less is not highlighted.
                    double savedMb = computeSavedMb(cur[7], cur[2], cur[5]);
                    boolean saved = savedMb > 0;
                    if (saved) sb.append("<tr class='saved'>"); else sb.append("<tr>");
                    sb.append("<td>").append(h(e.getKey())).append("</td>");
                    sb.append("<td>").append(fmt(cur[0])).append("</td>");
                    sb.append("<td>").append(fmt(cur[1])).append("</td>");
                    sb.append("<td>").append(fmt(cur[2])).append("</td>");
                    sb.append("<td>").append(fmt(cur[3])).append("</td>");
                    sb.append("<td>").append(fmt(cur[4])).append("</td>");
                    sb.append("<td>").append(fmt(cur[5])).append("</td>");
                    sb.append("<td>").append(fmt(String.valueOf(savedMb))).append("</td>");
                    sb.append("</tr>");
                }
                sb.append("</table>");
            }

            sb.append("</body></html>");
            return sb.toString();
        }

        /**
         * Missing or non-numeric values print as 0.00; String.format uses the default locale, so
         * the decimal mark follows it.
         */
        private String fmt(String v) {
            double d = toDouble(v);
            return String.format("%.2f", d);
        }

        private String fmt0(String v) {
            double d = toDouble(v);
            return String.format("%.0f", d);
        }

        /**
         * Commas become dots, so "12,5" parses as 12.5, but "1,234.5" becomes "1.234.5", fails to
         * parse and yields 0.0; null also yields 0.0.
         */
        private double toDouble(String v) {
            if (v == null) return 0.0;
            String s = v.trim().replace(",", ".");
            try { return Double.parseDouble(s); } catch (Exception ignore) { return 0.0; }
        }

        private boolean hasNumericValue(String v) {
            if (v == null) return false;
            String s = v.trim();
            if (s.isEmpty()) return false;
            try {
                Double.parseDouble(s.replace(",", "."));
                return true;
            } catch (Exception ignore) {
                return false;
            }
        }

        /**
         * Returns before minus after when both totals are numeric, otherwise the explicit saved
         * value, otherwise 0.
         */
        private double computeSavedMb(String explicitSavedMb, String beforeTotalMb, String afterTotalMb) {
            if (hasNumericValue(beforeTotalMb) && hasNumericValue(afterTotalMb)) {
                return toDouble(beforeTotalMb) - toDouble(afterTotalMb);
            }
            if (hasNumericValue(explicitSavedMb)) {
                return toDouble(explicitSavedMb);
            }
            return 0.0;
        }

        /**
         * Escapes &, <, > and double quotes before table names and labels are placed in the HTML;
         * & is replaced first, so the entities added afterwards are not escaped twice.
         */
        private String h(Object v) {
            if (v == null) return "";
            String s = String.valueOf(v);
            s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
            return s;
        }

        /**
         * The accessors hand out the live lists, so callers see the rows exactly as the run
         * collected them.
         */
        boolean hasReportRows() {
            return !reportRows.isEmpty();
        }

        java.util.List<ReportRow> getReportRows() {
            return reportRows;
        }

        boolean hasDiffRows() {
            return !diffRows.isEmpty();
        }

        java.util.List<String[]> getDiffRows() {
            return diffRows;
        }

        boolean hasSizeRows() {
            return !sizeRows.isEmpty();
        }

        java.util.List<String[]> getSizeRows() {
            return sizeRows;
        }

        /**
         * True when at least one size row has the "before" phase, compared case-insensitively.
         */
        boolean hasBeforeSizeRows() {
            for (String[] row : sizeRows) {
                if (row.length > 0 && "before".equalsIgnoreCase(row[0])) return true;
            }
            return false;
        }

        /**
         * Joins at most max items and notes how many were left out; for example, 14 names with a
         * max of 12 give the first 12 followed by " ... +2 more".
         */
        private String joinLimited(Set<String> items, int max) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String s : items) {
                if (i > 0) sb.append(", ");
                sb.append(s);
                i++;
                if (i >= max) break;
            }
            int more = items.size() - max;
            if (more > 0) sb.append(" ... +").append(more).append(" more");
            return sb.toString();
        }

        /**
         * Ranks tables by affected rows in descending order; List.sort is stable, so ties keep the
         * order in which the tables first appeared. Example: a=3, b=9, c=3 with max 2 gives "b=9,
         * a=3".
         */
        private String topTablesLine(Map<String, Long> tableRows, int max) {
            List<Map.Entry<String, Long>> entries = new ArrayList<>(tableRows.entrySet());
            entries.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < entries.size() && i < max; i++) {
                if (i > 0) sb.append(", ");
                Map.Entry<String, Long> e = entries.get(i);
                sb.append(e.getKey()).append("=").append(e.getValue());
            }
            return sb.toString();
        }

        /**
         * Whitespace runs collapse to single spaces before cutting, so a multi-line statement logs
         * as one line of at most max characters plus an ellipsis.
         */
        private String abbrev(String s, int max) {
            s = s.replaceAll("\\s+", " ").trim();
            return s.length() <= max ? s : s.substring(0, max) + "…";
        }

        /**
         * Runs on the EDT with lines batched by SwingWorker; appendLog queues each line again, so
         * their order is kept.
         */
        @Override
        protected void process(java.util.List<String> chunks) {
            for (String s : chunks) appendLog(s);
        }

        /**
         * Runs on the EDT after doInBackground ends. get() rethrows a worker exception as an
         * ExecutionException whose cause is reported; a cancelled run returned normally and is not
         * treated as a failure.
         */
        @Override
        protected void done() {
            Exception failure = null;
            try {
                get();
            } catch (java.util.concurrent.ExecutionException ex) {
                failure = ex;
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            }
            // worker still refers to this Runner here, because Run stayed disabled during the run;
            // it becomes lastRun before being cleared below.
            lastRun = worker;
            btnRun.setEnabled(true);
            btnCancel.setEnabled(false);
            chkDryRun.setEnabled(true);
            btnExportAll.setEnabled(lastRun != null && (lastRun.hasDiffRows() || lastRun.hasSizeRows() || lastRun.hasReportRows()));
            int reportIdx = tabLog.indexOfTab("Report");
            // Switches to the Report tab even after a failure or cancel, in which case the tab
            // shows the empty report left by startRun.
            if (reportIdx >= 0) tabLog.setSelectedIndex(reportIdx);
            progress.setValue(100);
            lblStatus.setText("Ready.");
            if (failure != null) {
                String cause = String.valueOf(failure.getCause());
                lblStatus.setText("Failed: " + cause);
                // appendLog only queues the line; by the time it runs, activeLog has been set to
                // null below, so this failure line appears only in the "All" tab.
                appendLog("X Run failed: " + cause);
                if (!failureShown) {
                    ErrorDialogHelper.showErrorMessageBox("SQL run failed", resPath, failure, true);
                }
            }
            activeLog = null;
            worker = null;
        }
    }

    /* ======================= Robust script splitter ======================= */

    static final class ScriptSplitter {
        /**
         * Split a SQL script into statements.
         * Handles:
         *  - -- and # line comments
         *  - /* ... * / block comments
         *  - '…', "…" quotes with doubled-quote escaping
         *   - $tag$ … $tag$ (PostgreSQL dollar quoting)
         */
        static List<String> splitSqlStatements(String script) {
            // Character state machine: a semicolon ends a statement only outside quotes, comments
            // and dollar blocks, and the delimiter itself is dropped. Comment text stays inside
            // the statement that follows it. Example: "INSERT INTO t VALUES ('a;b'); -- x;\nSELECT
            // 1" gives "INSERT INTO t VALUES ('a;b')" and "-- x;\nSELECT 1".
            List<String> out = new ArrayList<>();

            StringBuilder cur = new StringBuilder();
            boolean inSingle = false, inDouble = false, inLine = false, inBlock = false;
            String dollarTag = null;

            for (int i = 0; i < script.length(); i++) {
                char ch = script.charAt(i);
                // nx is '\0' at the last character, so the two-character checks fail there instead
                // of reading past the end.
                char nx = (i + 1 < script.length()) ? script.charAt(i + 1) : '\0';

                // Inside line comment
                if (inLine) {
                    cur.append(ch);
                    if (ch == '\n') inLine = false;
                    continue;
                }

                // Inside block comment
                if (inBlock) {
                    cur.append(ch);
                    if (ch == '*' && nx == '/') { cur.append(nx); i++; inBlock = false; }
                    continue;
                }

                // Inside dollar-quoted block
                if (dollarTag != null) {
                    cur.append(ch);
                    if (ch == '$') {
                        int len = dollarTag.length();
                        // Closes the block when the '$' just appended ends a copy of the opening
                        // tag; for the tag "$fn$", the four characters ending at i are compared
                        // with it.
                        if (i - len + 1 >= 0 && script.regionMatches(i - len + 1, dollarTag, 0, len)) {
                            dollarTag = null;
                        }
                    }
                    continue;
                }

                // Inside single-quoted string
                if (inSingle) {
                    cur.append(ch);
                    // A doubled quote, as in 'It''s', is an escaped quote and keeps the string
                    // open.
                    if (ch == '\'' && nx == '\'') { cur.append(nx); i++; }
                    else if (ch == '\'') { inSingle = false; }
                    continue;
                }

                // Inside double-quoted string/identifier
                if (inDouble) {
                    cur.append(ch);
                    if (ch == '"' && nx == '"') { cur.append(nx); i++; }
                    else if (ch == '"') { inDouble = false; }
                    continue;
                }

                // Start comments?
                if (ch == '-' && nx == '-') { cur.append(ch).append(nx); i++; inLine = true; continue; }
                if (ch == '/' && nx == '*') { cur.append(ch).append(nx); i++; inBlock = true; continue; }
                if (ch == '#') { cur.append(ch); inLine = true; continue; }

                // Start string/dollar blocks?
                if (ch == '\'') { cur.append(ch); inSingle = true; continue; }
                if (ch == '"')  { cur.append(ch); inDouble = true; continue; }

                // A '$' that does not begin a valid tag, such as "$1 ", is treated as a plain
                // character.
                if (ch == '$') {
                    String tag = readDollarTag(script, i);
                    if (tag != null) {
                        cur.append(tag);
                        // i is moved to the last character of the tag, and the loop increment
                        // steps past it.
                        i += tag.length() - 1;
                        dollarTag = tag;
                        continue;
                    }
                }

                // Statement delimiter
                if (ch == ';') {
                    String stmt = cur.toString().trim();
                    if (!stmt.isEmpty()) out.add(stmt);
                    cur.setLength(0);
                } else {
                    cur.append(ch);
                }
            }

            // tail
            String tail = cur.toString().trim();
            if (!tail.isEmpty()) out.add(tail);
            return out;
        }

        /** Parse a dollar-quote tag like $$ or $tag$ from position start; returns tag to use for closing. */
        private static String readDollarTag(String s, int start) {
            // A tag runs from one '$' to the next, with only letters, digits and underscores
            // between them: "$$" and "$body$" are accepted, while "$a-b$" and an unterminated
            // "$abc" return null.
            int i = start;
            if (s.charAt(i) != '$') return null;
            i++;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c == '$') return s.substring(start, i + 1); // e.g. $$ or $fn$
                if (!(c == '_' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
                    return null;
                }
                i++;
            }
            return null;
        }
    }

    /* ======================= Convenience entry points ======================= */

    /** Show as a non-modal dialog owned by 'owner'. */
    public static void showInDialog(Window owner, Connection conn) {
        // Non-modal, so the owner stays usable while the script runs; disposing the dialog leaves
        // the connection open for its owner.
        SqlScriptRunner panel = new SqlScriptRunner(conn);
        JDialog dlg = new JDialog(owner, "SQL Script Runner", Dialog.ModalityType.MODELESS);
        dlg.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dlg.setContentPane(panel);
        dlg.setSize(900, 600);
        dlg.setLocationRelativeTo(owner);
        dlg.setVisible(true);
    }

    /* ======================= Script loader ======================= */

    public static String loadFromClasspath(String sqlResorce) throws IOException {
        // Reads through ResourceManager.readTextFromFile under resources/datasql/; doInBackground
        // treats a null or empty result as not found.
        return ResourceManager.readTextFromFile("resources/datasql/" + sqlResorce);
    }
    
    /** Optional CLI demo (builds a window with a JDBC connection). */
    public static void main(String[] args) throws IOException {
        // Optionally loads the driver class by name, exiting with status 1 if it is missing, and
        // prints the default script to stderr before any window appears.
        CliArgs cli = CliArgs.parse(args);

        try {
            if (cli.driver != null && !cli.driver.isEmpty()) {
                Class.forName(cli.driver);
            }
        } catch (ClassNotFoundException e) {
            System.err.println("Driver class not found: " + cli.driver);
            e.printStackTrace();
            System.exit(1);
        }

		String path = DEFAULT_RESOURCE;
        String script = loadFromClasspath(path);
        System.err.println(script);
        

        // The connection is opened on the EDT; a failure shows a dialog and exits. Closing the
        // frame closes the connection before the JVM exits.
        SwingUtilities.invokeLater(() -> {
            Connection conn = null;
            try {
                conn = DriverManager.getConnection(cli.url, cli.user, cli.pass);
            } catch (SQLException sqlError) {
            	sqlError.printStackTrace();
                JOptionPane.showMessageDialog(null, sqlError.toString(), "Connection failed", JOptionPane.ERROR_MESSAGE);
                System.exit(1);
            }

            JFrame frame = new JFrame("SQL Script Runner");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            Connection finalConn = conn;
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    try { if (finalConn != null && !finalConn.isClosed()) finalConn.close(); } catch (SQLException ignore) {}
                }
            });
            // The --resource argument or the sql.resource property chooses the script, with a
            // blank value falling back to DEFAULT_RESOURCE.
            String resource = (cli.resource != null && !cli.resource.isEmpty())
                    ? cli.resource : DEFAULT_RESOURCE;
            frame.setContentPane(new SqlScriptRunner(finalConn, resource));
            frame.setSize(900, 600);
            frame.setLocationByPlatform(true);
            frame.setVisible(true);
        });
    }

    /* ======================= Simple CLI holder ======================= */

    static final class CliArgs {
        /**
         * Each default comes from a system property, so values can be set with -D flags.
         */
        String url    = System.getProperty("jdbc.url",    "jdbc:mariadb://localhost:3306/exampledb?useSSL=false&serverTimezone=Europe/Oslo&characterEncoding=utf8");
        String user   = System.getProperty("jdbc.user",   "root");
        String pass   = System.getProperty("jdbc.pass",   "root");
        String driver = System.getProperty("jdbc.driver", "org.mariadb.jdbc.Driver");
        String resource = System.getProperty("sql.resource", DEFAULT_RESOURCE);

        /**
         * Arguments of the form --key=value override the defaults; the value is everything after
         * the '=', and unrecognized arguments are ignored, so "--resource=other.sql" sets resource
         * to "other.sql".
         */
        static CliArgs parse(String[] args) {
            CliArgs a = new CliArgs();
            for (String s : args) {
                if (s.startsWith("--url="))    a.url = s.substring(6);
                else if (s.startsWith("--user="))   a.user = s.substring(7);
                else if (s.startsWith("--pass="))   a.pass = s.substring(7);
                else if (s.startsWith("--driver=")) a.driver = s.substring(9);
                else if (s.startsWith("--resource=")) a.resource = s.substring(11);
            }
            return a;
        }
    }

    /**
     * Prefers the worker of a run still in progress, otherwise the last finished one, and does
     * nothing unless that run collected diff rows. Write errors are shown in a dialog naming the
     * file.
     */
    private void exportCsv() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || !export.hasDiffRows()) return;

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Export Table Size Diff (CSV)");
        chooser.setSelectedFile(new File("table_size_diff_" + timestamp() + ".csv"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;

        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("table_name,before_mb,after_mb,saved_mb");
            w.newLine();
            for (String[] row : export.getDiffRows()) {
                w.write(csvCell(row[0]) + "," +
                        csvCell(row[1]) + "," +
                        csvCell(row[2]) + "," +
                        csvCell(row[3]));
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Writes every collected size row in the order the result sets returned them, with all phases
     * included.
     */
    private void exportSizesCsv() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || !export.hasSizeRows()) return;

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Export Table Sizes (CSV)");
        chooser.setSelectedFile(new File("table_sizes_" + timestamp() + ".csv"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;

        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("phase,table_name,data_mb,index_mb,total_mb");
            w.newLine();
            for (String[] row : export.getSizeRows()) {
                w.write(csvCell(row[0]) + "," +
                        csvCell(row[1]) + "," +
                        csvCell(row[2]) + "," +
                        csvCell(row[3]) + "," +
                        csvCell(row[4]));
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Same file layout as the sizes export, limited to rows whose phase is "before".
     */
    private void exportBeforeSizesCsv() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || !export.hasBeforeSizeRows()) return;

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Export Table Sizes (Before) (CSV)");
        chooser.setSelectedFile(new File("table_sizes_before_" + timestamp() + ".csv"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;

        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("phase,table_name,data_mb,index_mb,total_mb");
            w.newLine();
            for (String[] row : export.getSizeRows()) {
                if (row.length > 0 && "before".equalsIgnoreCase(row[0])) {
                    w.write(csvCell(row[0]) + "," +
                            csvCell(row[1]) + "," +
                            csvCell(row[2]) + "," +
                            csvCell(row[3]) + "," +
                            csvCell(row[4]));
                    w.newLine();
                }
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Unlike the HTML report, only "before" and "after" rows fill the size slots, and rows of any
     * other phase are dropped. Unset slots stay null and csvCell writes them as empty cells.
     * Tables keep insertion order, and the saved column is recomputed with computeSavedMb and
     * printed with two decimals.
     */
    private void exportCombinedCsv() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || (!export.hasDiffRows() && !export.hasSizeRows())) return;

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Export Combined (By Table) (CSV)");
        chooser.setSelectedFile(new File("table_sizes_combined_by_table_" + timestamp() + ".csv"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;

        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            Map<String, String[]> merged = new LinkedHashMap<>();
            for (String[] row : export.getSizeRows()) {
                if (row.length < 5) continue;
                String phase = row[0];
                String table = row[1];
                String dataMb = row[2];
                String indexMb = row[3];
                String totalMb = row[4];
                String[] cur = merged.get(table);
                if (cur == null) {
                    cur = new String[7];
                    merged.put(table, cur);
                }
                if ("before".equalsIgnoreCase(phase)) {
                    cur[0] = dataMb;
                    cur[1] = indexMb;
                    cur[2] = totalMb;
                } else if ("after".equalsIgnoreCase(phase)) {
                    cur[3] = dataMb;
                    cur[4] = indexMb;
                    cur[5] = totalMb;
                }
            }
            for (String[] row : export.getDiffRows()) {
                if (row.length < 4) continue;
                String table = row[0];
                String savedMb = row[3];
                String[] cur = merged.get(table);
                if (cur == null) {
                    cur = new String[7];
                    merged.put(table, cur);
                }
                cur[6] = savedMb;
            }
            w.write("table_name,before_data_mb,before_index_mb,before_total_mb,after_data_mb,after_index_mb,after_total_mb,saved_mb");
            w.newLine();
            for (Map.Entry<String, String[]> entry : merged.entrySet()) {
                String[] cur = entry.getValue();
                double savedMb = computeSavedMb(cur[6], cur[2], cur[5]);
                w.write(csvCell(entry.getKey()) + "," +
                        csvCell(cur[0]) + "," +
                        csvCell(cur[1]) + "," +
                        csvCell(cur[2]) + "," +
                        csvCell(cur[3]) + "," +
                        csvCell(cur[4]) + "," +
                        csvCell(cur[5]) + "," +
                        csvCell(String.format("%.2f", savedMb)));
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * The table-list column of ReportRow is not written; the numeric fields are written raw
     * without formatting.
     */
    private void exportReportCsv() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || !export.hasReportRows()) return;

        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("run_report_" + timestamp() + ".csv"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;

        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("scope,statements,update_statements,rows_affected,tables_touched,multi_table_statements,multi_table_rows");
            w.newLine();
            for (ReportRow row : export.getReportRows()) {
                w.write(csvCell(row.scope) + "," +
                        row.statements + "," +
                        row.updateStatements + "," +
                        row.rowsAffected + "," +
                        row.tablesTouched + "," +
                        row.multiTableStatements + "," +
                        row.multiTableRows);
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * A fresh formatter is created on each call; the pattern yields stamps like 20240102_030405 in
     * file names and run tab labels.
     */
    private String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Regenerates the HTML from the run's collected data rather than saving the text shown in the
     * Report tab, then opens the written file; if writing fails, the dialog is shown and nothing
     * is opened.
     */
    private void exportReportHtml() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || (!export.hasDiffRows() && !export.hasSizeRows() && !export.hasReportRows())) return;

        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle("Export Report (HTML)");
        chooser.setSelectedFile(new File("sanitize_report_" + timestamp() + ".html"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;

        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(
                new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write(export.buildReportHtml());
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("Export failed", out.getAbsolutePath(), ex, true);
            return;
        }

        openFileInDefaultApp(out);
    }

    /**
     * Panel-level copy of the Runner's check, used by the combined CSV export.
     */
    private boolean hasNumericValue(String v) {
        if (v == null) return false;
        String s = v.trim();
        if (s.isEmpty()) return false;
        try {
            Double.parseDouble(s.replace(",", "."));
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Commas become dots before parsing, and null or unparsable input yields 0.0.
     */
    private double parseDoubleSafe(String v) {
        if (v == null) return 0.0;
        String s = v.trim().replace(",", ".");
        try {
            return Double.parseDouble(s);
        } catch (Exception ignore) {
            return 0.0;
        }
    }

    /**
     * Same precedence as the Runner version: totals first, then the explicit saved value, then 0.
     */
    private double computeSavedMb(String explicitSavedMb, String beforeTotalMb, String afterTotalMb) {
        if (hasNumericValue(beforeTotalMb) && hasNumericValue(afterTotalMb)) {
            return parseDoubleSafe(beforeTotalMb) - parseDoubleSafe(afterTotalMb);
        }
        if (hasNumericValue(explicitSavedMb)) {
            return parseDoubleSafe(explicitSavedMb);
        }
        return 0.0;
    }

    /**
     * Does nothing when the platform has no Desktop support, and errors while opening are ignored
     * because the file is already written.
     */
    private void openFileInDefaultApp(File out) {
        if (out == null) return;
        try {
            if (Desktop.isDesktopSupported()) {
                Desktop.getDesktop().open(out);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Doubles embedded quotes and wraps the cell in quotes only when it contains a comma, quote or
     * newline; for example, a,b becomes "a,b", and 5" becomes "5""".
     */
    private String csvCell(String s) {
        if (s == null) return "";
        String v = s.replace("\"", "\"\"");
        if (v.contains(",") || v.contains("\"") || v.contains("\n")) {
            return "\"" + v + "\"";
        }
        return v;
    }
}
