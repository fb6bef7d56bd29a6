/*
 * Loads an ordered list of SQL scripts from classpath resources and runs all of their statements
 * on one JDBC connection, inside a single transaction, on a background SwingWorker. When every
 * statement succeeds it commits, or in dry-run mode rolls back. The nested Runner splits each
 * script, executes the statements, and streams log lines through publish/process into an "All" tab
 * and a per-script Result tab. It tallies affected rows per table using regex table extraction,
 * and reads size figures from known result-set column labels. At the end it renders an HTML report
 * into the Report tab; the export action rebuilds that HTML into a user-chosen file. startRun must
 * rebuild the per-script tabs before the worker starts, because later lookups go by resource path.
 */
package com.garrevex.sanitize;

import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.sql.Connection;
import java.sql.ResultSet;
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
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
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

public class SqlMultiScriptRunner extends JPanel {
    /**
     * Matches log lines shaped "== label [resource] ==", which Runner publishes when each script
     * starts. Group 1 captures the resource so process() can send the following lines to that
     * script's tab. For example, "== Users [sql/10_users.sql] ==" yields "sql/10_users.sql".
     */
    private static final Pattern SCRIPT_HEADER_PATTERN = Pattern
            .compile("^==\\s+.*\\s+\\[(.+)]\\s+==$");

    /**
     * Describes one SQL script entry (label + classpath resource).
     */
    public static final class ScriptSpec {
        /**
         * Used as the per-script tab title and inside the log header line.
         */
        public final String label;
        /**
         * Also the key into logAreas and sqlAreas, and tested by suffix to detect the OPTIMIZE
         * script. If two specs share a resource, the later put replaces the earlier one's text
         * areas, so output for both goes to the later tab.
         */
        public final String resource;

        /**
         * @param label UI label for the script
         * @param resource classpath resource path
         */
        public ScriptSpec(String label, String resource) {
            this.label = label;
            this.resource = resource;
        }
    }

    /**
     * Shared by every script. Runner turns auto-commit off for the run and restores the value it
     * found in a finally block.
     */
    private final Connection conn;
    /**
     * This order drives both the tab order and the execution order.
     */
    private final List<ScriptSpec> scripts;

    private final JTextArea taCurrent = new JTextArea();
    /**
     * The "All" tab; every log line lands here regardless of which script produced it.
     */
    private final JTextArea taLog = new JTextArea();
    /**
     * HTML pane for the Report tab. It is cleared at run start and filled once, after a successful
     * run, through setReportText.
     */
    private final JEditorPane taReport = new JEditorPane();
    private final JTabbedPane tabLog = new JTabbedPane();
    /**
     * Maps resource to that script's Result area. Rebuilt by resetLogTabs on every run, with
     * insertion order following the scripts list.
     */
    private final Map<String, JTextArea> logAreas = new LinkedHashMap<>();
    /**
     * Maps resource to the area that shows each statement as it starts executing.
     */
    private final Map<String, JTextArea> sqlAreas = new LinkedHashMap<>();
    /**
     * Written on the EDT by setActiveLogTab. Volatile because the reference is reset from several
     * places across a run.
     */
    private volatile JTextArea activeLog;
    /**
     * Read inside setCurrentSql's EDT task. It is null until the first script's tab is activated,
     * and statements are not echoed while it is null.
     */
    private volatile JTextArea activeSql;

    private final JButton btnRun = new JButton("Run");
    private final JButton btnCancel = new JButton("Cancel");
    /**
     * Defaults to checked below, so a first run rolls back unless the user opts in to committing.
     */
    private final JCheckBox chkDryRun = new JCheckBox("Dry run (rollback)");
    private final JCheckBox chkOptimize = new JCheckBox("Include OPTIMIZE");
    /**
     * The state of this box and the next two is read once in startRun and copied into the Runner,
     * so toggling them mid-run has no effect.
     */
    private final JCheckBox chkShowAllTables = new JCheckBox("Show all table sizes");
    private final JCheckBox chkDiffOnly = new JCheckBox("Show table diff only");
    private final JCheckBox chkShowSizes = new JCheckBox("Show table sizes list");
    private final JButton btnExportAll = new JButton("Export Report (HTML)");

    /**
     * Holds 0..100, driven by the worker's "progress" property and forced to 100 when a run ends
     * without an exception.
     */
    private final JProgressBar progress = new JProgressBar();

    private final JLabel lblStatus = new JLabel("Ready");
    private final JLabel lblScript = new JLabel("Script: -");
    private final JLabel lblSummary = new JLabel("Summary: -");
    private final JLabel lblTopTables = new JLabel("Top tables: -");

    /**
     * Non-null only while a run is active: set in startRun and cleared at the end of done().
     */
    private volatile Runner worker;
    /**
     * The Runner of the finished run. The export actions keep reading it after worker is cleared.
     */
    private volatile Runner lastRun;

    /**
     * Creates the multi-script runner UI.
     *
     * @param connection JDBC connection used for all scripts
     * @param scripts ordered script list to execute
     */
    public SqlMultiScriptRunner(Connection connection, List<ScriptSpec> scripts) {
        // 8-pixel gaps between the log tabs (CENTER) and the status/button strip (SOUTH).
        super(new BorderLayout(8, 8));
        this.conn = connection;
        this.scripts = scripts;

        // ---- UI build ----
        setBorder(new EmptyBorder(10, 10, 10, 10));

        setBorder(new EmptyBorder(10, 10, 10, 10));
        setPreferredSize(new Dimension(960, 640));

        // Initial tabs only; resetLogTabs discards them and rebuilds them with per-script tabs on
        // each run.
        configureLogArea(taLog);
        JScrollPane spLog = wrapLog(taLog);
        configureReportArea(taReport);
        JScrollPane spReport = wrapLog(taReport);
        tabLog.addTab("All", spLog);
        tabLog.addTab("Report", spReport);

        JPanel south = new JPanel(new BorderLayout(8, 8));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 8, 0));
        // Cancel and export stay disabled until a run is active or has produced data. done()
        // re-enables export conditionally.
        btnCancel.setEnabled(false);
        chkDryRun.setSelected(true);
        chkOptimize.setSelected(true);
        btnExportAll.setEnabled(false);

        buttons.add(btnCancel);
        buttons.add(chkDryRun);
        buttons.add(chkOptimize);
        buttons.add(btnExportAll);
        buttons.add(btnRun);

        lblStatus.setBorder(new EmptyBorder(0, 4, 0, 0));

        progress.setStringPainted(true);
        progress.setBorder(new EmptyBorder(2, 2, 2, 2));

        // Four stacked rows hold status, current script, size summary and top tables. The fixed
        // preferred width keeps the progress bar from squeezing them.
        JPanel statusLeft = new JPanel(new GridLayout(4, 1, 0, 2));
        statusLeft.add(lblStatus);
        statusLeft.add(lblScript);
        statusLeft.add(lblSummary);
        statusLeft.add(lblTopTables);
        statusLeft.setPreferredSize(new Dimension(380, 80));
        statusLeft.setMinimumSize(new Dimension(320, 80));
        south.add(statusLeft, BorderLayout.WEST);
        south.add(progress, BorderLayout.CENTER);
        south.add(buttons, BorderLayout.EAST);

        add(tabLog, BorderLayout.CENTER);
        add(south, BorderLayout.SOUTH);

        // ---- actions ----
        btnRun.addActionListener(e -> startRun());
        // Cancellation is cooperative; see cancelRun.
        btnCancel.addActionListener(e -> cancelRun());
        // Exports whatever the last Runner collected, even after a failed run, provided export was
        // enabled in done().
        btnExportAll.addActionListener(e -> exportReportHtml());
    }

    /**
     * Builds a light title bar: a bold 14pt title with optional icon, an 11pt grey subtitle under
     * it, and a one-pixel bottom rule above inner padding.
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

    /**
     * Runs on the EDT from the Run button. It disables the controls that would alter an active
     * run, clears the previous output, and rebuilds the tabs. Only then does it start a new
     * Runner, because the Runner's EDT tasks look up text areas by resource.
     */
    private void startRun() {
        btnRun.setEnabled(false);
        btnCancel.setEnabled(true);
        chkDryRun.setEnabled(false);
        chkOptimize.setEnabled(false);
        btnExportAll.setEnabled(false);
        // Clearing lastRun means export cannot pick up data from the previous run while this one
        // is going.
        lastRun = null;
        progress.setValue(0);
        taReport.setText("");
        resetLogTabs();
        lblStatus.setText("Parsing.");
        lblScript.setText("Script: -");
        lblSummary.setText("Summary: -");
        lblTopTables.setText("Top tables: -");

        // The checkbox states are snapshotted here; the Runner never reads the checkboxes again.
        worker = new Runner(
                scripts,
                chkDryRun.isSelected(),
                chkOptimize.isSelected(),
                chkShowAllTables.isSelected(),
                chkShowSizes.isSelected(),
                chkDiffOnly.isSelected());
        // SwingWorker fires property changes on the EDT, so the bar can be set directly. Values
        // come from setProgress in doInBackground.
        worker.addPropertyChangeListener(evt -> {
            if ("progress".equals(evt.getPropertyName())) {
                Object val = evt.getNewValue();
                if (val instanceof Integer)
                    progress.setValue((Integer) val);
            }
        });
        // Schedules doInBackground on a worker thread; this method returns immediately.
        worker.execute();
    }

    /**
     * Only sets the Runner's flag. The flag is checked before each script and each statement, so a
     * statement already executing runs to completion before the rollback.
     */
    private void cancelRun() {
        if (worker != null)
            worker.requestCancel();
    }

    /**
     * Every line goes to "All". It is also copied to the script's Result tab when resource maps to
     * one. The identity check keeps a line from being written twice if taLog were ever registered
     * in the map.
     */
    private void appendLog(String s, String resource) {
        appendToArea(taLog, s);
        if (resource != null && !resource.isEmpty()) {
            JTextArea target = logAreas.get(resource);
            if (target != null && target != taLog) {
                appendToArea(target, s);
            }
        }
    }

    /**
     * Rebuilds "All" and "Report", then adds one tab per script containing an inner tab pane with
     * SQL and Result sub-tabs. The nesting (area, viewport, scroll pane, inner tab pane) is what
     * setActiveLogTab walks up through. Clearing activeLog/activeSql stops statements being echoed
     * into areas from the previous run.
     */
    private void resetLogTabs() {
        tabLog.removeAll();
        logAreas.clear();
        sqlAreas.clear();
        activeLog = null;
        activeSql = null;
        taLog.setText("");
        taReport.setText("");

        tabLog.addTab("All", wrapLog(taLog));
        tabLog.addTab("Report", wrapLog(taReport));

        for (ScriptSpec s : scripts) {
            JTextArea sqlArea = new JTextArea();
            configureSqlArea(sqlArea);
            JTextArea area = new JTextArea();
            configureLogArea(area);
            sqlAreas.put(s.resource, sqlArea);
            logAreas.put(s.resource, area);
            JTabbedPane runTabs = new JTabbedPane();
            runTabs.addTab("SQL", wrapLog(sqlArea));
            runTabs.addTab("Result", wrapLog(area));
            tabLog.addTab(s.label, runTabs);
        }
        // Starts on "All"; setActiveLogTab moves the selection as scripts start, and done()
        // switches to Report.
        tabLog.setSelectedIndex(0);
    }

    /**
     * ALWAYS_UPDATE makes the caret track document changes, so the view keeps following appended
     * output.
     */
    private void configureLogArea(JTextArea area) {
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
        area.setBackground(Color.BLACK);
        area.setForeground(new Color(190, 255, 190));
        area.setBorder(new EmptyBorder(8, 10, 8, 10));
        DefaultCaret caret = (DefaultCaret) area.getCaret();
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    }

    /**
     * Same styling as the log area except for the amber text, which sets the SQL pane apart from
     * the green result output.
     */
    private void configureSqlArea(JTextArea area) {
        area.setEditable(false);
        area.setLineWrap(true);
        area.setWrapStyleWord(true);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 11));
        area.setBackground(Color.BLACK);
        area.setForeground(new Color(255, 230, 128));
        area.setBorder(new EmptyBorder(8, 10, 8, 10));
        DefaultCaret caret = (DefaultCaret) area.getCaret();
        caret.setUpdatePolicy(DefaultCaret.ALWAYS_UPDATE);
    }

    /**
     * NEVER_UPDATE keeps setText from moving the view. setReportText sets the caret to 0
     * explicitly so the report opens at the top.
     */
    private void configureReportArea(JEditorPane area) {
        area.setEditable(false);
        area.setContentType("text/html");
        area.setText("");
        area.setBackground(Color.WHITE);
        area.setForeground(Color.BLACK);
        area.setBorder(new EmptyBorder(8, 10, 8, 10));
        DefaultCaret caret = (DefaultCaret) area.getCaret();
        caret.setUpdatePolicy(DefaultCaret.NEVER_UPDATE);
    }

    /**
     * Horizontal scrolling is turned off, relying on the text areas' line wrap. The unit increment
     * of 16 speeds up wheel scrolling.
     */
    private JScrollPane wrapLog(JComponent area) {
        JScrollPane spLog = new JScrollPane(area);
        spLog.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        spLog.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        spLog.setPreferredSize(new Dimension(900, 420));
        spLog.getVerticalScrollBar().setUnitIncrement(16);
        return spLog;
    }

    /**
     * Moving the caret to the document end scrolls the view to the newest line.
     */
    private void appendToArea(JTextArea area, String s) {
        area.append(s + "\n");
        area.setCaretPosition(area.getDocument().getLength());
    }

    // ---------------- worker ----------------

    private final class Runner extends SwingWorker<Void, String> {
        /**
         * The same list as the outer scripts field, so order and resources match the tabs built by
         * resetLogTabs.
         */
        private final List<ScriptSpec> specs;
        private final boolean dryRun;
        private final boolean includeOptimize;
        private final boolean showAllTables;
        private final boolean showSizes;
        private final boolean diffOnly;
        /**
         * Set on the EDT by requestCancel and polled on the worker thread.
         */
        private final AtomicBoolean cancel = new AtomicBoolean(false);
        /**
         * Each entry is {table, before_mb, after_mb, saved_mb} as strings from result sets
         * carrying the per-table diff columns.
         */
        private final List<String[]> diffRows = new ArrayList<>();
        /**
         * The first five diff rows in arrival order, not sorted by saved size. They feed the "Top
         * tables" label.
         */
        private final List<String> topTables = new ArrayList<>();
        /**
         * Each entry is {phase, table, data_mb, index_mb, total_mb} from table-size result sets.
         */
        private final List<String[]> sizeRows = new ArrayList<>();
        /**
         * Accumulates across all executed scripts. Each script also gets its own Report inside
         * doInBackground.
         */
        private final Report overallReport = new Report();
        /**
         * One row per completed script, plus a final "Overall" row added only after a successful
         * commit or dry-run rollback.
         */
        private final List<ReportRow> reportRows = new ArrayList<>();
        /**
         * Database-wide totals from the db_size_mb_* columns. Each matching row overwrites them,
         * so the last row seen wins.
         */
        private String explicitBeforeMb;
        private String explicitAfterMb;
        private String explicitSavedMb;
        /**
         * Touched only on the EDT, in process and done. It holds the resource of the most recent
         * header line so later lines go to that script's tab.
         */
        private String currentLogResource;

        Runner(List<ScriptSpec> specs, boolean dryRun, boolean includeOptimize, boolean showAllTables,
                boolean showSizes, boolean diffOnly) {
            this.specs = specs;
            this.dryRun = dryRun;
            this.includeOptimize = includeOptimize;
            this.showAllTables = showAllTables;
            this.showSizes = showSizes;
            this.diffOnly = diffOnly;
        }

        /**
         * The publish means the request shows in the log immediately, even though the worker only
         * notices the flag at its next check.
         */
        void requestCancel() {
            cancel.set(true);
            publish("Cancel requested.");
        }

        @Override
        protected Void doInBackground() throws Exception {
            long t0 = System.currentTimeMillis();
            List<ScriptPlan> plans = new ArrayList<>();
            int totalStatements = 0;

            for (ScriptSpec s : specs) {
                String sql = SqlScriptRunner.loadFromClasspath(s.resource);
                // An empty resource is treated the same as a missing one: the error dialog is
                // shown and the whole run aborts.
                if (sql == null || sql.isEmpty()) {
                    publish("Resource not found: " + s.resource);
                    String msg = "Resource not found: " + s.resource;
                    ErrorDialogHelper.showErrorMessageBox("Resource SQL not found", s.resource);
                    throw new IllegalStateException(msg);
                }
                List<String> statements = SqlScriptRunner.ScriptSplitter.splitSqlStatements(sql);
                // Counts every split entry. Entries that are blank after trimming are skipped
                // below without advancing done, and so are the statements of skipped OPTIMIZE
                // scripts. The computed percentage can therefore stay below 100 until done() sets
                // it.
                totalStatements += statements.size();
                plans.add(new ScriptPlan(s, statements));
            }

            // Returning here leaves auto-commit untouched, because the connection has not been
            // modified yet.
            if (totalStatements == 0) {
                publish("No statements found. Nothing to run.");
                return null;
            }

            // The original value is saved so the finally block can restore it. Disabling
            // auto-commit makes every script one transaction that can be rolled back as a whole.
            boolean originalAutoCommit = conn.getAutoCommit();
            conn.setAutoCommit(false);
            publish("Auto-commit set to false. Starting transaction.");
            if (dryRun)
                publish("DRY RUN enabled: all changes will be rolled back.");

            int done = 0;
            // One Statement is reused for every SQL string and closed by try-with-resources even
            // on failure or cancel.
            try (Statement st = conn.createStatement()) {

                for (ScriptPlan plan : plans) {
                    // Cancelling rolls back everything from earlier scripts too. Returning
                    // normally means done() reports "Ready." rather than "Failed.".
                    if (cancel.get()) {
                        conn.rollback();
                        publish("! Rolled back (cancelled).");
                        return null;
                    }

                    Report scriptReport = new Report();
                    // Queued before the header publish, so on the EDT activeSql points at this
                    // script's SQL pane before the first statement is echoed.
                    setActiveLogTab(plan.spec.resource);
                    // The script whose resource ends with this suffix is skipped when the option
                    // is off, and also in dry run (next check). A skipped script gets a header
                    // line in its own tab but no report row.
                    if (!includeOptimize && plan.spec.resource.endsWith("98_optimize.sql")) {
                        publish("== " + plan.spec.label + " [" + plan.spec.resource + "] ==");
                        publish("Skipping OPTIMIZE TABLE (disabled).");
                        continue;
                    }

                    if (dryRun && plan.spec.resource.endsWith("98_optimize.sql")) {
                        publish("== " + plan.spec.label + " [" + plan.spec.resource + "] ==");
                        publish("Skipping OPTIMIZE TABLE in dry run mode.");
                        continue;
                    }
                    // indexOf gives the 1-based position; ScriptPlan keeps Object's equals, so the
                    // lookup is by identity.
                    setScript("Script " + (plans.indexOf(plan) + 1) + "/" + plans.size() + ": " + plan.spec.label + " ("
                            + plan.spec.resource + ")");
                    // The format must stay in step with SCRIPT_HEADER_PATTERN, or process() stops
                    // switching the target tab.
                    publish("== " + plan.spec.label + " [" + plan.spec.resource + "] ==");

                    for (String stmt : plan.statements) {
                        if (cancel.get()) {
                            conn.rollback();
                            publish("! Rolled back (cancelled).");
                            return null;
                        }

                        String sql = stmt.trim();
                        if (sql.isEmpty())
                            continue;

                        done++;
                        setCurrentSql(sql);
                        // Example: after the 3rd of 12 statements, 3 * 100.0 / 12 = 25.
                        setProgress((int) ((done * 100.0) / totalStatements));
                        setStatus("Stmt " + done + "/" + totalStatements);

                        try {
                            // Counted before execution, so a statement that throws still appears
                            // in the totals of the report row it would have belonged to.
                            scriptReport.statements++;
                            overallReport.statements++;
                            // true means the first result is a ResultSet; false means it is an
                            // update count or there is no result.
                            boolean hasRS = st.execute(sql);
                            if (hasRS) {
                                int rsCount = 0;
                                // Standard JDBC multi-result walk: keep going while another result
                                // set exists or an update count is pending, and stop when
                                // getMoreResults is false and getUpdateCount is -1. getResultSet
                                // returns null when the current result is an update count, and the
                                // null check skips those.
                                do {
                                    try (ResultSet rs = st.getResultSet()) {
                                        if (rs != null) {
                                            rsCount++;
                                            peekRows(rs);
                                        }
                                    }
                                } while (st.getMoreResults() || st.getUpdateCount() != -1);
                                publish("SQL ResultSet(s): " + rsCount);
                            } else {
                                // Every non-query result, whatever the statement kind, is
                                // attributed to the tables parsed from the SQL text and added to
                                // both the script and the overall report.
                                int count = st.getUpdateCount();
                                String detail = describeUpdate(sql, count, scriptReport, overallReport);
                                publish("Deleted rows : " + count + detail);
                            }
                        } catch (Throwable ex) {
                            publish("X ERROR: " + ex.toString());
                            publish("    SQL: " + abbrev(sql, 200));
                            conn.rollback();
                            publish("<- Rolled back. Nothing committed.");
                            throw ex;
                        }
                    }
                    // Printed to the log and then snapshotted as a row, after the script's last
                    // statement has finished.
                    publishReport("Report: " + plan.spec.label, scriptReport);
                    addReportRow(plan.spec.label, scriptReport);
                }

                if (dryRun) {
                    conn.rollback();
                    publish("-All statements OK. DRY RUN rollback complete.");
                } else {
                    conn.commit();
                    publish("-All statements OK. COMMITTED.");
                }
            } finally {
                try {
                    conn.setAutoCommit(originalAutoCommit);
                } catch (SQLException ignore) {
                }
            }

            // Reached only after a commit or dry-run rollback; cancelled and failed runs return
            // earlier and leave the Report tab empty.
            publishReport("Report: Overall", overallReport);
            addReportRow("Overall", overallReport);
            // The HTML is built on the worker thread and handed to the EDT by setReportText.
            setReportText(buildReportHtml());
            publish("Done in " + (System.currentTimeMillis() - t0) + " ms.");
            return null;
        }

        /**
         * Appends the statement to the active script's SQL pane on the EDT. A blank line separates
         * it from the previous statement, and a ";" is added when the text lacks one. Nothing is
         * written while activeSql is null.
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

        private void setScript(String s) {
            SwingUtilities.invokeLater(() -> lblScript.setText(s));
        }

        /**
         * On the EDT, points activeLog/activeSql at the script's areas and selects its outer tab.
         * Three getParent steps go from area to viewport to scroll pane to the inner tab pane that
         * was added to tabLog. If resetLogTabs changes that nesting, the walk must change with it.
         */
        private void setActiveLogTab(String resource) {
            SwingUtilities.invokeLater(() -> {
                JTextArea area = logAreas.get(resource);
                activeLog = area;
                activeSql = sqlAreas.get(resource);
                if (area != null) {
                    Component c = area.getParent();
                    if (c != null)
                        c = c.getParent();
                    if (c != null)
                        c = c.getParent();
                    if (c != null)
                        tabLog.setSelectedComponent(c);
                }
            });
        }

        /**
         * Prints up to maxRowsFor rows and collects database totals, per-table diffs and table
         * sizes from recognised column labels. Rows past the limit are neither printed nor
         * recorded. With more than 100 tables, sizes beyond the 100th are therefore missing from
         * the report unless "show all" was set.
         */
        private void peekRows(ResultSet rs) throws SQLException {
            java.sql.ResultSetMetaData md = rs.getMetaData();
            int cols = md.getColumnCount();
            int max = maxRowsFor(md);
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
            // A result set with table_name and total_mb is a size list. One with table_name,
            // saved_mb, before_mb and after_mb is a per-table diff. A result set can be both.
            boolean isTableSizes = idxTable > 0 && colIndex(md, "total_mb") > 0;
            boolean isDiffTable = idxTable > 0 && idxSavedTable > 0 && idxBeforeTable > 0 && idxAfterTable > 0;

            int n = 0;
            while (n < max && rs.next()) {
                String phase = idxPhase > 0 ? String.valueOf(rs.getObject(idxPhase)) : "";
                boolean isAfterPhase = "after".equalsIgnoreCase(phase);
                // A size row from the "after" phase is hidden unless the sizes list option is on;
                // rows without a phase column count as not "after".
                boolean allowSizeDisplay = showSizes || !isAfterPhase;
                // Example: a pure size list (no diff columns) with diffOnly off and showSizes off.
                // A row with phase "after" fails the inner test and is hidden, while a phase
                // "before" row is shown. With diffOnly on, pure size lists are hidden entirely,
                // but diff tables and other results still print.
                if (!diffOnly || isDiffTable || !isTableSizes) {
                    if (allowSizeDisplay || !isTableSizes || isDiffTable) {
                        StringBuilder row = new StringBuilder("    ? ");
                        for (int c = 1; c <= cols; c++) {
                            if (c > 1) row.append(", ");
                            row.append(md.getColumnLabel(c)).append('=').append(String.valueOf(rs.getObject(c)));
                        }
                        publish(row.toString());
                    }
                }

                // Needs all three db_size columns. Each row overwrites the stored strings and
                // refreshes the label, so a SQL NULL shows as "null".
                if (idxBefore > 0 && idxAfter > 0 && idxSaved > 0) {
                    explicitBeforeMb = String.valueOf(rs.getObject(idxBefore));
                    explicitAfterMb = String.valueOf(rs.getObject(idxAfter));
                    explicitSavedMb = String.valueOf(rs.getObject(idxSaved));
                    updateSummary(explicitBeforeMb, explicitAfterMb, explicitSavedMb);
                }

                // Recorded whether or not the row was printed. The else-if means a row carrying
                // both diff and size columns is stored only as a diff.
                if (isDiffTable) {
                    String table = String.valueOf(rs.getObject(idxTable));
                    String before = String.valueOf(rs.getObject(idxBeforeTable));
                    String after = String.valueOf(rs.getObject(idxAfterTable));
                    String saved = String.valueOf(rs.getObject(idxSavedTable));
                    diffRows.add(new String[]{table, before, after, saved});
                    if (topTables.size() < 5) {
                        topTables.add(table + " (" + saved + " MB)");
                        updateTopTables();
                    }
                } else if (isTableSizes && idxDataTable > 0 && idxIndexTable > 0 && idxTotalTable > 0) {
                    String table = String.valueOf(rs.getObject(idxTable));
                    String dataMb = String.valueOf(rs.getObject(idxDataTable));
                    String indexMb = String.valueOf(rs.getObject(idxIndexTable));
                    String totalMb = String.valueOf(rs.getObject(idxTotalTable));
                    sizeRows.add(new String[]{phase, table, dataMb, indexMb, totalMb});
                }
                n++;
            }
            if (n == 0) publish("    (no rows)");
            // When the loop stops on the row limit, the cursor still sits on the last fetched row,
            // so isAfterLast is false.
            if (!rs.isAfterLast()) publish("    (more rows not shown)");
        }

        /**
         * The column test matches the isTableSizes / isDiffTable conditions in peekRows, so those
         * result sets get the larger limit.
         */
        private int maxRowsFor(java.sql.ResultSetMetaData md) throws SQLException {
            if (colIndex(md, "table_name") > 0 && (colIndex(md, "total_mb") > 0
                    || (colIndex(md, "saved_mb") > 0 && colIndex(md, "before_mb") > 0
                    && colIndex(md, "after_mb") > 0))) {
                // Table-size lists and per-table diffs show up to 100 rows, or every row with
                // "show all"; any other result set shows at most 3.
                return showAllTables ? Integer.MAX_VALUE : 100;
            }
            return 3;
        }

        /**
         * Case-insensitive match on the column label. It returns the first 1-based index, or -1
         * when absent, so callers test for > 0.
         */
        private int colIndex(java.sql.ResultSetMetaData md, String label) throws SQLException {
            int cols = md.getColumnCount();
            for (int i = 1; i <= cols; i++) {
                if (label.equalsIgnoreCase(md.getColumnLabel(i))) return i;
            }
            return -1;
        }

        /**
         * The values are raw strings from getObject, shown unformatted on the EDT.
         */
        private void updateSummary(String before, String after, String saved) {
            SwingUtilities.invokeLater(() -> lblSummary.setText(
                    "Summary: saved " + saved + " MB (before " + before + " / after " + after + ")"));
        }

        private void updateTopTables() {
            SwingUtilities.invokeLater(() -> lblTopTables.setText("Top tables: " + String.join(", ", topTables)));
        }

        /**
         * Records the statement's row count against the parsed tables and returns the " on t1, t2"
         * suffix for the log line. When no table can be parsed, the count is filed under the name
         * "unknown", which then appears in the table tallies.
         */
        private String describeUpdate(String sql, int count, Report scriptReport, Report overall) {
            List<String> tables = extractTables(sql);
            if (tables.isEmpty()) tables.add("unknown");
            scriptReport.addUpdate(tables, count);
            overall.addUpdate(tables, count);
            return " on " + String.join(", ", tables);
        }

        /**
         * Writes a block of summary lines to the log. Tables are listed in first-touched order,
         * capped at 12, and the top single-table tallies are capped at 8.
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
                publish("  Multi-table statements: " + report.multiTableStatements
                        + ", rows affected: " + report.multiTableRows);
            }
        }

        /**
         * Copies the counters at this moment; the table list is capped at 24 names.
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
                    report.multiTableRows));
        }

        /**
         * Used both at the end of a run and by exportReportHtml, so it reads only collected
         * fields. Database totals come from the db_size_mb_* values when either one parses as a
         * number. Otherwise they are the sum of total_mb over size rows by phase.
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
            // Example: explicitBeforeMb "512.4" and explicitAfterMb null gives hasExplicitTotals
            // true, before 512.4 and after 0.0, printed as "512" and "0".
            double totalBefore = hasNumericValue(explicitBeforeMb) ? toDouble(explicitBeforeMb) : 0.0;
            double totalAfter = hasNumericValue(explicitAfterMb) ? toDouble(explicitAfterMb) : 0.0;
            boolean hasExplicitTotals = hasNumericValue(explicitBeforeMb) || hasNumericValue(explicitAfterMb);

            // Example without explicit totals: "before" rows with totals 10 and 5, plus one
            // "after" row of 9, give 15 and 9.
            if (!hasExplicitTotals) {
                for (String[] r : sizeRows) {
                    if (r.length < 5) continue;
                    String phase = r[0];
                    double total = toDouble(r[4]);
                    if ("before".equalsIgnoreCase(phase)) totalBefore += total;
                    else if ("after".equalsIgnoreCase(phase)) totalAfter += total;
                }
            }
            sb.append("<div style='font-size:18px;font-weight:bold;margin-top:6px;'>");
            sb.append("DB Total Before: ").append(String.format("%.0f", totalBefore)).append(" MB");
            sb.append(" &nbsp;|&nbsp; DB Total After: ").append(String.format("%.0f", totalAfter)).append(" MB");
            sb.append("</div>");

            sb.append("<h2>Summary</h2>");
            // Counts use fmt0 (no decimals) and row totals use fmt (two decimals).
            sb.append("<table><tr><th>Scope</th><th>Statements</th><th>Updates</th><th>Rows Affected</th>");
            sb.append("<th>Tables Touched</th><th>Multi-table Statements</th><th>Multi-table Rows</th><th>Table List</th></tr>");
            for (ReportRow r : reportRows) {
                sb.append("<tr>");
                sb.append("<td>").append(h(r.scope)).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(r.statements))).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(r.updateStatements))).append("</td>");
                sb.append("<td>").append(fmt(String.valueOf(r.rowsAffected))).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(r.tablesTouched))).append("</td>");
                sb.append("<td>").append(fmt0(String.valueOf(r.multiTableStatements))).append("</td>");
                sb.append("<td>").append(fmt(String.valueOf(r.multiTableRows))).append("</td>");
                sb.append("<td>").append(h(r.tablesTouchedList)).append("</td>");
                sb.append("</tr>");
            }
            sb.append("</table>");

            sb.append("<h2>Combined By Table</h2>");
            // Per table, an 8-slot array: 0-2 are before data/index/total, 3-5 are after
            // data/index/total, and 7 is the saved figure from a diff row. Any phase other than
            // "before", including an empty one, fills the after slots. A later row for the same
            // table and phase overwrites the earlier one.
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
                    cur[0] = row[2];
                    cur[1] = row[3];
                    cur[2] = row[4];
                } else {
                    cur[3] = row[2];
                    cur[4] = row[3];
                    cur[5] = row[4];
                }
            }
            for (String[] row : diffRows) {
                String table = row[0];
                String[] cur = merged.get(table);
                if (cur == null) {
                    cur = new String[]{"", "", "", "", "", "", "", ""};
                    merged.put(table, cur);
                }
                // If several diff rows name the same table, the last one's saved value wins.
                cur[7] = row[3];
            }

            if (merged.isEmpty()) {
                sb.append("<div class='note'>No combined table data.</div>");
            } else {
                sb.append("<table><tr><th>Table</th><th>Before Data MB</th><th>Before Index MB</th>");
                sb.append("<th>Before Total MB</th><th>After Data MB</th><th>After Index MB</th>");
                sb.append("<th>After Total MB</th><th>Saved MB</th></tr>");
                List<String> names = new ArrayList<>(merged.keySet());
                // Natural String order, so upper-case names sort before lower-case ones.
                Collections.sort(names);
                for (String table : names) {
                    Map.Entry<String, String[]> e = new AbstractMap.SimpleEntry<>(table, merged.get(table));
                    String[] cur = e.getValue();
                    // Before-minus-after totals take priority over the diff's saved value.
                    // Example: totals "40" and "25" with saved "12" give 15.0.
                    double savedMb = computeSavedMb(cur[7], cur[2], cur[5]);
                    // Only a positive saving gets the green "saved" row class; zero or growth
                    // stays plain.
                    boolean saved = savedMb > 0;
                    sb.append(saved ? "<tr class='saved'>" : "<tr>");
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
         * Anything that does not parse, including blank cells, prints as "0.00".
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
         * A comma is treated as the decimal mark: "12,5" gives 12.5. "1,234.5" becomes "1.234.5",
         * fails to parse, and gives 0.0.
         */
        private double toDouble(String v) {
            if (v == null) return 0.0;
            String s = v.trim().replace(",", ".");
            try {
                return Double.parseDouble(s);
            } catch (Exception ignore) {
                return 0.0;
            }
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
         * Uses before minus after when both totals are numeric, else the explicit saved value,
         * else 0.0.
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
         * Escapes text for HTML. "&" is replaced first so the entities added afterwards are not
         * escaped a second time.
         */
        private String h(Object v) {
            if (v == null) return "";
            String s = String.valueOf(v);
            s = s.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;")
                    .replace("\"", "&quot;");
            return s;
        }

        /**
         * Together with the two diff/size checks, this decides in done() whether export is
         * enabled.
         */
        boolean hasReportRows() {
            return !reportRows.isEmpty();
        }

        List<ReportRow> getReportRows() {
            return reportRows;
        }

        /**
         * Example: 15 names with max 12 give the first 12 followed by " ... +3 more". When the set
         * has at most max names, all are joined with no suffix.
         */
        private String joinLimited(Set<String> items, int max) {
            StringBuilder sb = new StringBuilder();
            int i = 0;
            for (String item : items) {
                if (i++ > 0) sb.append(", ");
                sb.append(item);
                if (i >= max) {
                    int more = items.size() - max;
                    if (more > 0) {
                        sb.append(" ... +").append(more).append(" more");
                    }
                    break;
                }
            }
            return sb.toString();
        }

        /**
         * Sorts by row count descending; List.sort is stable, so ties keep first-touched order.
         * Example: {a=5, b=20, c=5} with max 8 gives "b=20, a=5, c=5".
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

        boolean hasDiffRows() {
            return !diffRows.isEmpty();
        }

        List<String[]> getDiffRows() {
            return diffRows;
        }

        boolean hasSizeRows() {
            return !sizeRows.isEmpty();
        }

        List<String[]> getSizeRows() {
            return sizeRows;
        }

        /**
         * Checks for at least one size row whose phase is "before".
         */
        boolean hasBeforeSizeRows() {
            for (String[] row : sizeRows) {
                if (row.length > 0 && "before".equalsIgnoreCase(row[0])) return true;
            }
            return false;
        }

        /**
         * Collapses whitespace runs to single spaces, then cuts to max characters and adds "."
         * when longer.
         */
        private String abbrev(String s, int max) {
            s = s.replaceAll("\\s+", " ").trim();
            return (s.length() <= max) ? s : s.substring(0, max) + ".";
        }

        @Override
        protected void process(List<String> chunks) {
            for (String m : chunks) {
                Matcher mh = SCRIPT_HEADER_PATTERN.matcher(m);
                if (mh.matches()) {
                    currentLogResource = mh.group(1);
                }
                appendLog(m, currentLogResource);
            }
        }

        @Override
        protected void done() {
            lastRun = worker;
            btnRun.setEnabled(true);
            btnCancel.setEnabled(false);
            chkDryRun.setEnabled(true);
            chkOptimize.setEnabled(true);
            // Export is enabled only when the run collected diff rows, size rows or report rows;
            // for a failed run that is whatever accumulated before the error.
            btnExportAll.setEnabled(lastRun != null && (lastRun.hasDiffRows() || lastRun.hasSizeRows() || lastRun.hasReportRows()));
            int reportIdx = tabLog.indexOfTab("Report");
            if (reportIdx >= 0) {
                tabLog.setSelectedIndex(reportIdx);
            }
            try {
                get();
                progress.setValue(100);
                lblStatus.setText("Ready.");
            } catch (InterruptedException | ExecutionException ex) {
                Throwable cause = ex instanceof ExecutionException && ex.getCause() != null ? ex.getCause() : ex;
                appendLog("X ERROR: " + cause, currentLogResource);
                lblStatus.setText("Failed.");
            }
            // Clearing worker turns Cancel into a no-op and makes the export actions fall back to
            // lastRun.
            activeLog = null;
            worker = null;
        }
    }

    /**
     * Called from the worker thread, hence invokeLater. Resetting the caret shows the report from
     * the top.
     */
    private void setReportText(String text) {
        SwingUtilities.invokeLater(() -> {
            taReport.setText(text);
            taReport.setCaretPosition(0);
        });
    }

    /**
     * Counters for one scope, a script or the whole run. tableRows holds rows only for statements
     * that resolved to exactly one table. Multi-table statements are counted separately, while
     * tablesTouched collects every name either way.
     */
    private static final class Report {
        final Map<String, Long> tableRows = new LinkedHashMap<>();
        final Set<String> tablesTouched = new LinkedHashSet<>();
        int statements = 0;
        int updateStatements = 0;
        int multiTableStatements = 0;
        long totalRows = 0;
        long multiTableRows = 0;

        void addUpdate(List<String> tables, int count) {
            updateStatements++;
            // Negative update counts are clamped to 0 so they never reduce the totals. Example:
            // tables [a, b] with count 7 adds 1 multi-table statement, 7 multi-table rows and 7
            // total rows, and puts a and b in tablesTouched.
            long c = Math.max(0, count);
            totalRows += c;
            if (tables.size() == 1) {
                String t = tables.get(0);
                tableRows.put(t, tableRows.getOrDefault(t, 0L) + c);
            } else {
                multiTableStatements++;
                multiTableRows += c;
            }
            tablesTouched.addAll(tables);
        }
    }

    // ---------------- helpers ----------------

    private static final Pattern UPDATE_PATTERN = Pattern.compile(
            "^\\s*UPDATE\\s+(?:LOW_PRIORITY\\s+|IGNORE\\s+)?([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Lazily captures everything between UPDATE (plus one optional modifier) and the first SET, so
     * "UPDATE t1, t2 SET ..." yields "t1, t2" for addTableList to split on commas.
     */
    private static final Pattern UPDATE_TARGETS_PATTERN = Pattern.compile(
            "^\\s*UPDATE\\s+(?:LOW_PRIORITY\\s+|IGNORE\\s+)?(.+?)\\s+SET\\b",
            Pattern.CASE_INSENSITIVE);
    /**
     * The identifier class allows backticks, word characters and dots, so a schema-qualified,
     * quoted name is captured whole and then trimmed by normalizeTable.
     */
    private static final Pattern INSERT_PATTERN = Pattern.compile(
            "^\\s*INSERT\\s+(?:IGNORE\\s+)?INTO\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern REPLACE_PATTERN = Pattern.compile(
            "^\\s*REPLACE\\s+INTO\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Single-table delete form: any run of modifiers followed directly by FROM and the table.
     */
    private static final Pattern DELETE_PATTERN = Pattern.compile(
            "^\\s*DELETE\\s+(?:LOW_PRIORITY\\s+|QUICK\\s+|IGNORE\\s+)*FROM\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Multi-table delete form "DELETE t1, t2 FROM ...". The lookahead stops it matching when FROM
     * follows the modifiers directly, and the lazy group stops at the first FROM.
     */
    private static final Pattern DELETE_TARGETS_PATTERN = Pattern.compile(
            "^\\s*DELETE\\s+(?:LOW_PRIORITY\\s+|QUICK\\s+|IGNORE\\s+)*(?!FROM\\b)(.+?)\\s+FROM\\b",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TRUNCATE_PATTERN = Pattern.compile(
            "^\\s*TRUNCATE\\s+TABLE\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern ALTER_PATTERN = Pattern.compile(
            "^\\s*ALTER\\s+TABLE\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern DROP_PATTERN = Pattern.compile(
            "^\\s*DROP\\s+TABLE\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Captures the whole remainder, which extractTables splits on commas.
     */
    private static final Pattern OPTIMIZE_PATTERN = Pattern.compile(
            "^\\s*OPTIMIZE\\s+TABLE\\s+(.+)$",
            Pattern.CASE_INSENSITIVE);
    /**
     * This and the next two patterns find every occurrence, so joined tables and subquery sources
     * are all collected; a parenthesis after the keyword does not match.
     */
    private static final Pattern FROM_TABLE_PATTERN = Pattern.compile(
            "\\bFROM\\b\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern JOIN_TABLE_PATTERN = Pattern.compile(
            "\\bJOIN\\b\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern USING_TABLE_PATTERN = Pattern.compile(
            "\\bUSING\\b\\s+([`\\w\\.]+)",
            Pattern.CASE_INSENSITIVE);

    /**
     * Tests statement kinds in a fixed order and returns at the first match, keeping distinct
     * names in first-seen order. Example: "UPDATE `db`.`users` u JOIN orders o ON u.id=o.uid SET
     * u.x=1" gives users from the head, users again from the target list, and orders from JOIN, so
     * the result is [users, orders].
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
        // Reached for statements none of the previous patterns matched. Example: "DELETE t1 FROM
        // t1 JOIN t2 USING (id)" fails DELETE_PATTERN, gets t1 here, then t2 from JOIN, giving
        // [t1, t2].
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
        m = OPTIMIZE_PATTERN.matcher(s);
        if (m.find()) {
            String raw = m.group(1);
            for (String part : raw.split(",")) {
                String t = normalizeTable(part);
                if (!t.isEmpty()) out.add(t);
            }
            return new ArrayList<>(out);
        }
        addTablesFromKeywords(out, s);
        return new ArrayList<>(out);
    }

    /**
     * Uses only the first match, splitting its captured list on commas and dropping parts that
     * normalise to empty.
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

    /**
     * Collects every match of the pattern, unlike addTableList.
     */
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
     * Keeps the first space-separated word, drops backticks and any schema prefix, then removes
     * characters outside letters, digits and underscore. Example: "`shop`.`order_items` oi" gives
     * "order_items". A trailing dot, as in "db.", keeps the prefix, and the filter then gives
     * "db".
     */
    private static String normalizeTable(String raw) {
        if (raw == null) return "";
        String t = raw.trim();
        int space = t.indexOf(' ');
        if (space > 0) t = t.substring(0, space);
        t = t.replace("`", "");
        int dot = t.lastIndexOf('.');
        if (dot >= 0 && dot + 1 < t.length()) {
            t = t.substring(dot + 1);
        }
        t = t.replaceAll("[^A-Za-z0-9_]", "");
        return t;
    }

    /**
     * Pairs a spec with its split statements so every script is loaded and split before execution
     * starts.
     */
    private static final class ScriptPlan {
        final ScriptSpec spec;
        final List<String> statements;

        ScriptPlan(ScriptSpec spec, List<String> statements) {
            this.spec = spec;
            this.statements = statements;
        }
    }

    /**
     * Immutable snapshot of a Report, taken by addReportRow, so later counting cannot change rows
     * already stored.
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
     * Prefers the running Runner and otherwise the finished one, and returns quietly when there
     * are no diff rows. Rows are written in arrival order through csvCell. A write failure shows
     * an error dialog and leaves a partial file.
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
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("table_name,before_mb,after_mb,saved_mb");
            w.newLine();
            for (String[] row : export.getDiffRows()) {
                w.write(csvCell(row[0]) + "," + csvCell(row[1]) + "," + csvCell(row[2]) + "," + csvCell(row[3]));
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Writes every collected size row, all phases, in arrival order.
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
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("phase,table_name,data_mb,index_mb,total_mb");
            w.newLine();
            for (String[] row : export.getSizeRows()) {
                w.write(csvCell(row[0]) + "," + csvCell(row[1]) + "," + csvCell(row[2]) + ","
                        + csvCell(row[3]) + "," + csvCell(row[4]));
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Same layout as the sizes export, but only rows whose phase is "before".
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
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("phase,table_name,data_mb,index_mb,total_mb");
            w.newLine();
            for (String[] row : export.getSizeRows()) {
                if (row.length > 0 && "before".equalsIgnoreCase(row[0])) {
                    w.write(csvCell(row[0]) + "," + csvCell(row[1]) + "," + csvCell(row[2]) + ","
                            + csvCell(row[3]) + "," + csvCell(row[4]));
                    w.newLine();
                }
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Merges size and diff rows per table into a 7-slot array. Unlike the HTML report, only
     * "before" and "after" phases fill slots, and rows stay in first-seen order instead of being
     * sorted. Unfilled slots are null and csvCell writes them as empty cells.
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
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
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
            for (Map.Entry<String, String[]> e : merged.entrySet()) {
                String[] cur = e.getValue();
                // Resolves to the outer computeSavedMb, which applies the same
                // before-minus-after-first rule as the Runner's version.
                double savedMb = computeSavedMb(cur[6], cur[2], cur[5]);
                w.write(csvCell(e.getKey()) + "," +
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
     * Writes the ReportRow counters; the truncated table list is not included.
     */
    private void exportReportCsv() {
        Runner export = worker != null ? worker : lastRun;
        if (export == null || !export.hasReportRows()) return;
        JFileChooser chooser = new JFileChooser();
        chooser.setSelectedFile(new File("run_report_" + timestamp() + ".csv"));
        int res = chooser.showSaveDialog(this);
        if (res != JFileChooser.APPROVE_OPTION) return;
        File out = chooser.getSelectedFile();
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write("scope,statements,update_statements,rows_affected,tables_touched,multi_table_statements,multi_table_rows");
            w.newLine();
            for (ReportRow r : export.getReportRows()) {
                w.write(csvCell(r.scope) + "," +
                        r.statements + "," +
                        r.updateStatements + "," +
                        r.rowsAffected + "," +
                        r.tablesTouched + "," +
                        r.multiTableStatements + "," +
                        r.multiTableRows);
                w.newLine();
            }
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("CSV export failed", out.getAbsolutePath(), ex, true);
        }
    }

    /**
     * Local time as yyyyMMdd_HHmmss, which sorts correctly as text in the generated file names.
     */
    private String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
    }

    /**
     * Rebuilds the HTML from the Runner's collected data instead of copying the Report tab, so the
     * "Generated" time is the export time. The file opens in the default application only when the
     * write succeeded.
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
        try (BufferedWriter w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(out), "UTF-8"))) {
            w.write(export.buildReportHtml());
        } catch (Exception ex) {
            ErrorDialogHelper.showErrorMessageBox("Export failed", out.getAbsolutePath(), ex, true);
            return;
        }
        openFileInDefaultApp(out);
    }

    /**
     * Same rule as the Runner's hasNumericValue, duplicated here for the outer-class export code.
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
     * Example: before total "30.5" and after total null fall back to the explicit saved value; if
     * that is also blank, the result is 0.0.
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
     * Does nothing when desktop integration is unsupported, and ignores failures to open the file.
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
     * Doubles embedded quotes and wraps the cell in quotes when it contains a comma, quote or
     * newline. Example: He said "hi", ok becomes "He said ""hi"", ok".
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
