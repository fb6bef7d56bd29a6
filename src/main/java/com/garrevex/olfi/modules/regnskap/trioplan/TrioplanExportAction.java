/*
 * Exports a firm's ledger figures for one chosen year to a semicolon-separated text file. After
 * the user picks a year, a file encoding and a target folder, a progress task runs four queries in
 * turn: the year's postings, the previous year's postings, the standard budget for the year, and
 * an opening balance. It merges their results into one DIExportRow per account and department,
 * keyed by buildPair. The merged rows are then sorted by account and department and written one
 * line each, with amounts using a decimal comma. The row map is filled and read only inside the
 * task, and all queries finish before the file is opened.
 */
package com.garrevex.olfi.modules.regnskap.trioplan;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.db.jData;
import com.garrevex.gui.components.remembering.RememberingEncodingPicker;
import com.garrevex.gui.components.remembering.RememberingYearSelector;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Swing action that drives the export. actionPerformed gathers the input and schedules the work,
 * buildPair and populate are helpers shared by the query loops, and DIExportRow holds the merged
 * figures for one output line.
 */
public class TrioplanExportAction extends AbstractAction {

    /**
     * Sets the label and the 16-pixel icon that any menu or toolbar showing this action will
     * display.
     */
    public TrioplanExportAction() {
        super("DI-Trioplan eksport", GarrevexIcons.getIcon("images/16/di_trioplan_logo.png"));
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Date.getYear counts years from 1900, so adding 1900 gives the full calendar year, which
        // is passed as the selector's default.
        RememberingYearSelector rememberingYearSelector = new RememberingYearSelector("trioplanYear", new Date().getYear() + 1900);
        // IBM850 is passed as the default encoding; whatever is picked here is used later to turn
        // each output line into bytes.
        RememberingEncodingPicker rememberingEncodingPicker = new RememberingEncodingPicker("trioplanYear", "IBM850");

        // A LinkedHashMap keeps insertion order, so when the map is iterated the year field comes
        // before the encoding field.
        Map<String, JComponent> components = new LinkedHashMap<>();
        components.put("År", rememberingYearSelector);
        components.put("Filenkoding", rememberingEncodingPicker);

        // Everything below runs only when the input box returns true; otherwise the action ends
        // without any export.
        if (InputBox.showInputBoxForComponents(null, "DI-Trioplan eksport", "Fyll inn parametere", components)) {

            // The casts assume the selectors hold Integer and String items; both values are
            // captured as final locals so the anonymous task below can read them.
            final Integer year = (Integer) rememberingYearSelector.getSelectedItem();
            final String encoding = (String) rememberingEncodingPicker.getSelectedItem();

            // The folder stored under the key "trioplanFolder" becomes the chooser's start
            // directory, and the same key is updated once a folder is approved.
            File file = FilePathManager.getNetworkStore().getFile("trioplanFolder", null);

            final JFileChooser jFileChooser = new javax.swing.JFileChooser();
            // Only a folder is chosen, because the file name is generated inside the task.
            jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            jFileChooser.setCurrentDirectory(file);
            jFileChooser.setDialogTitle("Velg eksportmappe");
            // Cancelling the chooser ends the action before any progress dialog or task is
            // created.
            if (jFileChooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {

                FilePathManager.getNetworkStore().setFile("trioplanFolder", jFileChooser.getSelectedFile());
                // The task is added to this dialog first and the dialog is shown only at the end,
                // after the task is registered.
                ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                // The whole export runs in run(); the private helpers below it belong to the same
                // anonymous class and reach the captured encoding and jFileChooser.
                dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {
                    @Override
                    public void run() {

                        // The name joins the firm's organisation number with a timestamp down to
                        // the minute, so two exports started within the same minute build the same
                        // name.
                        String filename = "Ziriuseksport_" + Workbench.getFirma().getOrgnr() + "_" + new SimpleDateFormat("yyyyMMddHHmm").format(new Date()) + ".txt";

                        // The generated name goes through FileUtil.removeIllegalChars and the
                        // resulting path through FileUtil.getNextAvailableFile before anything is
                        // written.
                        final File exportFile = FileUtil.getNextAvailableFile(new File(jFileChooser.getSelectedFile(), FileUtil.removeIllegalChars(filename)));
                        // Keys are pairs of account id and normalized department id from
                        // buildPair; every query block below looks rows up by this key so its
                        // figures land on the same row.
                        Map<Pair<Integer, String>, DIExportRow> rowsToExport = new LinkedHashMap<>();

                        //Hent inn data
                        try (jData sql = new jData()) {
                            {
                                // First block: the chosen year's postings. The map is still empty
                                // here, so each result row creates its DIExportRow and fills its
                                // current-year periods.
                                setProgressText("Henter inn året");
                                ResultSet rs;
                                // Pivots postings into twelve columns: amountPeriodN sums BELOP
                                // only for postings whose AVVIKENDE_FORINGSPERIODE equals N. A
                                // group with no postings in period N sums only NULLs and yields
                                // NULL. Grouping on COALESCE of the department treats NULL and
                                // empty departments as one group, matching buildPair.
                                String query = "select \n"
                                        + "kontoposter.KONTOID as accountNo,\n"
                                        + "kontoposter.AVDELING as departmentNo,\n"
                                        + "avdeling.navn as departmentName,\n"
                                        + "konto.navn as accountName,\n"
                                        + "\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=1, kontoposter.BELOP , null)) as amountPeriode1,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=2, kontoposter.BELOP , null)) as amountPeriode2,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=3, kontoposter.BELOP , null)) as amountPeriode3,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=4, kontoposter.BELOP , null)) as amountPeriode4,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=5, kontoposter.BELOP , null)) as amountPeriode5,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=6, kontoposter.BELOP , null)) as amountPeriode6,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=7, kontoposter.BELOP , null)) as amountPeriode7,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=8, kontoposter.BELOP , null)) as amountPeriode8,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=9, kontoposter.BELOP , null)) as amountPeriode9,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=10, kontoposter.BELOP , null)) as amountPeriode10,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=11, kontoposter.BELOP , null)) as amountPeriode11,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=12, kontoposter.BELOP , null)) as amountPeriode12\n"
                                        + "\n"
                                        + "\n"
                                        + "\n"
                                        + "from kontoposter\n"
                                        + " left join avdeling on kontoposter.AVDELING=AVDELING.AVDELINGID\n"
                                        + " join konto on kontoposter.KONTOID=konto.KONTOID\n"
                                        + "where  kontoposter.AVVIKENDE_FORINGSAAR=? \n"
                                        + "group by kontoposter.kontoid, COALESCE(kontoposter.avdeling,'')";

                                System.out.println(query);

                                // The year is the only bound parameter, filling the single
                                // placeholder on AVVIKENDE_FORINGSAAR.
                                Object pars[] = new Object[]{year};
                                rs = sql.queryPreparedStatment(query, pars);
                                // first() returns false for an empty result, which skips the loop;
                                // the do/while then handles the first row before advancing with
                                // next().
                                if (rs.first()) {
                                    do {
                                        DIExportRow diExportRow = new DIExportRow(rs.getInt("accountNo"), rs.getString("departmentNo"), rs.getString("departmentName"), rs.getString("accountName"));
                                        // Writes periods 1 to 12 into this row's current-year map,
                                        // the same keys writeRow later reads.
                                        populate(diExportRow.amount, rs);
                                        rowsToExport.put(buildPair(diExportRow.getAccountId(), diExportRow.getDepartmentId()), diExportRow);
                                    } while (rs.next());
                                }
                            }
                            {
                                // Second block: the same query for the previous year. Rows are
                                // matched by key, and an account/department with postings only
                                // last year gets a new row whose current-year map stays empty.
                                setProgressText("Henter inn fjoråret");
                                ResultSet rs;
                                String query = "select \n"
                                        + "kontoposter.KONTOID as accountNo,\n"
                                        + "kontoposter.AVDELING as departmentNo,\n"
                                        + "avdeling.navn as departmentName,\n"
                                        + "konto.navn as accountName,\n"
                                        + "\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=1, kontoposter.BELOP , null)) as amountPeriode1,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=2, kontoposter.BELOP , null)) as amountPeriode2,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=3, kontoposter.BELOP , null)) as amountPeriode3,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=4, kontoposter.BELOP , null)) as amountPeriode4,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=5, kontoposter.BELOP , null)) as amountPeriode5,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=6, kontoposter.BELOP , null)) as amountPeriode6,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=7, kontoposter.BELOP , null)) as amountPeriode7,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=8, kontoposter.BELOP , null)) as amountPeriode8,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=9, kontoposter.BELOP , null)) as amountPeriode9,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=10, kontoposter.BELOP , null)) as amountPeriode10,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=11, kontoposter.BELOP , null)) as amountPeriode11,\n"
                                        + "sum(if (kontoposter.AVVIKENDE_FORINGSPERIODE=12, kontoposter.BELOP , null)) as amountPeriode12\n"
                                        + "\n"
                                        + "\n"
                                        + "\n"
                                        + "from kontoposter\n"
                                        + " left join avdeling on kontoposter.AVDELING=AVDELING.AVDELINGID\n"
                                        + " join konto on kontoposter.KONTOID=konto.KONTOID\n"
                                        + "where  kontoposter.AVVIKENDE_FORINGSAAR=? \n"
                                        + "group by kontoposter.kontoid, COALESCE(kontoposter.avdeling,'')";

                                System.out.println(query);

                                rs = sql.queryPreparedStatment(query, year - 1);
                                if (rs.first()) {
                                    do {
                                        int accountNo = rs.getInt("accountNo");
                                        String departmentNo = rs.getString("departmentNo");
                                        Pair<Integer, String> pair = buildPair(accountNo, departmentNo);
                                        DIExportRow row = rowsToExport.get(pair);
                                        if (row == null) {
                                            // Name fields for a row created here come from this
                                            // result; a row that already exists keeps the names
                                            // from the block that created it.
                                            row = new DIExportRow(rs.getInt("accountNo"), rs.getString("departmentNo"), rs.getString("departmentName"), rs.getString("accountName"));
                                            rowsToExport.put(pair, row);
                                        }
                                        populate(row.getLastYear(), rs);
                                    } while (rs.next());
                                }
                            }

                            {
                                // Third block: budget figures for the chosen year, taken only from
                                // budgets whose standard flag is 1, pivoted on FORINGSPERIODE
                                // instead of AVVIKENDE_FORINGSPERIODE.
                                setProgressText("Henter inn budsjett");
                                ResultSet rs;

                                // budsjett and budsjettkontoposter are joined through the
                                // BUDSJETTID condition in the where clause rather than by an
                                // explicit join.
                                String query = "select \n"
                                        + "budsjettkontoposter.KONTOID as accountNo,\n"
                                        + "budsjettkontoposter.AVDELING as departmentNo,\n"
                                        + "avdeling.navn as departmentName,\n"
                                        + "konto.navn as accountName,\n"
                                        + "\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=1, budsjettkontoposter.BELOP , null)) as amountPeriode1,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=2, budsjettkontoposter.BELOP , null)) as amountPeriode2,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=3, budsjettkontoposter.BELOP , null)) as amountPeriode3,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=4, budsjettkontoposter.BELOP , null)) as amountPeriode4,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=5, budsjettkontoposter.BELOP , null)) as amountPeriode5,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=6, budsjettkontoposter.BELOP , null)) as amountPeriode6,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=7, budsjettkontoposter.BELOP , null)) as amountPeriode7,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=8, budsjettkontoposter.BELOP , null)) as amountPeriode8,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=9, budsjettkontoposter.BELOP , null)) as amountPeriode9,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=10, budsjettkontoposter.BELOP , null)) as amountPeriode10,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=11, budsjettkontoposter.BELOP , null)) as amountPeriode11,\n"
                                        + "sum(if (budsjettkontoposter.FORINGSPERIODE=12, budsjettkontoposter.BELOP , null)) as amountPeriode12\n"
                                        + "\n"
                                        + "from budsjett,budsjettkontoposter\n"
                                        + " left join avdeling on budsjettkontoposter.AVDELING=AVDELING.AVDELINGID\n"
                                        + " join konto on budsjettkontoposter.KONTOID=konto.KONTOID\n"
                                        + "where budsjett.standard = 1 and budsjettkontoposter.BUDSJETTID=budsjett.BUDSJETTID and budsjett.AAR=?\n"
                                        + "group by budsjettkontoposter.kontoid, COALESCE(budsjettkontoposter.avdeling,'')";

                                System.out.println(query);

                                rs = sql.queryPreparedStatment(query, year);
                                if (rs.first()) {
                                    do {
                                        int accountNo = rs.getInt("accountNo");
                                        String departmentNo = rs.getString("departmentNo");
                                        Pair<Integer, String> pair = buildPair(accountNo, departmentNo);
                                        DIExportRow row = rowsToExport.get(pair);
                                        if (row == null) {
                                            row = new DIExportRow(rs.getInt("accountNo"), rs.getString("departmentNo"), rs.getString("departmentName"), rs.getString("accountName"));
                                            rowsToExport.put(pair, row);
                                        }
                                        // Fills the budget map; rows created here have empty
                                        // current-year and last-year maps, which are written as
                                        // 0,00.
                                        populate(row.getBudgetAmounts(), rs);
                                    } while (rs.next());
                                }
                            }

                            {
                                // Fourth block: the opening balance, a single sum per account and
                                // department over all postings before the chosen year, limited to
                                // accounts with RESULTATBALANSE = 1.
                                setProgressText("Henter inn IB");
                                ResultSet rs;

                                String query = "select \n"
                                        + "kontoposter.KONTOID as accountNo,\n"
                                        + "kontoposter.AVDELING as departmentNo,\n"
                                        + "avdeling.navn as departmentName,\n"
                                        + "konto.navn as accountName,\n"
                                        + "sum(kontoposter.BELOP) as amount\n"
                                        + "from kontoposter\n"
                                        + " left join avdeling on kontoposter.AVDELING=AVDELING.AVDELINGID\n"
                                        + " join konto on kontoposter.KONTOID=konto.KONTOID\n"
                                        + "where\n"
                                        + "kontoposter.AVVIKENDE_FORING < ?\n"
                                        + "and konto.RESULTATBALANSE=1\n"
                                        + "group by kontoposter.kontoid, COALESCE(kontoposter.avdeling,'')";

                                System.out.println(query);

                                // The parameter is the year's digits followed by "01" built by
                                // string concatenation, so only postings whose AVVIKENDE_FORING
                                // value lies below the first period of the chosen year are summed.
                                rs = sql.queryPreparedStatment(query, year + "01");
                                if (rs.first()) {
                                    do {
                                        int accountNo = rs.getInt("accountNo");
                                        String departmentNo = rs.getString("departmentNo");
                                        Pair<Integer, String> pair = buildPair(accountNo, departmentNo);
                                        DIExportRow row = rowsToExport.get(pair);
                                        if (row == null) {
                                            row = new DIExportRow(rs.getInt("accountNo"), rs.getString("departmentNo"), rs.getString("departmentName"), rs.getString("accountName"));
                                            rowsToExport.put(pair, row);
                                        }
                                        // Sets the opening balance; a balance account with no
                                        // activity in the other blocks still gets a row here, with
                                        // all period maps empty.
                                        row.setIB(rs.getBigDecimal("amount"));
                                    } while (rs.next());
                                }
                            }

                        } catch (SQLException ex) {
                            // Any SQL failure is logged under the "sql" logger and reported on the
                            // progress task.
                            Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                            addErrorMessage("Eksporten feilet", ex);
                            // Returning here ends the task before the output stream is opened, so
                            // no export file is created after a query error.
                            return;
                        }
                        //Skriv filen
                        setProgressText("Skriver fil");
                        // try-with-resources closes the stream after writing or on an IOException;
                        // opening it creates the file at the chosen path.
                        try (FileOutputStream output = new FileOutputStream(exportFile)) {
                            List<DIExportRow> values = new ArrayList<>(rowsToExport.values());
                            // Orders rows by account id ascending, then by department id. Null
                            // department ids are treated as "", so a row without a department
                            // sorts before that account's other departments.
                            Collections.sort(values, new Comparator<DIExportRow>() {
                                @Override
                                public int compare(DIExportRow o1, DIExportRow o2) {
                                    try {
                                        // The difference of the two account ids gives the sign
                                        // directly, e.g. 3000 against 1920 gives a positive value
                                        // and places 1920 first.
                                        int i = o1.getAccountId() - o2.getAccountId();
                                        if (i != 0) {
                                            return i;
                                        }
                                        String departmentId = o1.getDepartmentId();
                                        String departmentId2 = o2.getDepartmentId();
                                        if (departmentId2 == null) {
                                            departmentId2 = "";
                                        }
                                        if (departmentId == null) {
                                            departmentId = "";
                                        }
                                        // When both references are the same String, including the
                                        // case where both departments were null and became "", the
                                        // rows compare equal and i, already 0, is returned.
                                        if (departmentId == departmentId2) {
                                            return i;
                                        }
                                        if (departmentId == null) {
                                            return -1;
                                        }
                                        if (departmentId2 == null) {
                                            return 1;
                                        }
                                        // Department ids compare as text, so "10" sorts before
                                        // "2".
                                        return departmentId.compareTo(departmentId2);
                                    } catch (Exception ex) {
                                        // Prints the two rows' ids before rethrowing; only
                                        // unchecked exceptions can arise in the try, so the
                                        // rethrow compiles without a throws clause.
                                        System.err.println("DATA: " + o1.getAccountId() + " vs " + o2.getAccountId() + " " + o1.getDepartmentId() + " vs " + o2.getDepartmentId());
                                        throw ex;
                                    }
                                }
                            });
                            // Each row becomes exactly one line, in sorted order.
                            for (DIExportRow r : values) {
                                writeRow(r, output);
                            }

                            // The count is the number of distinct account/department keys
                            // collected from all four queries.
                            addCompletionMessage("Det ble eksportert data for " + values.size() + " rader");
                        } catch (IOException ex) {
                            // Write failures are logged under this class's name and reported like
                            // query failures.
                            Logger.getLogger(TrioplanExportAction.class.getName()).log(Level.SEVERE, null, ex);
                            addErrorMessage("Eksporten feilet", ex);
                        }
                    }

                    // Builds one line: account id, department id, department name, account name
                    // and opening balance, then twelve current-year, twelve last-year and twelve
                    // budget amounts. That is 41 fields, each followed by a semicolon, so the line
                    // ends with a semicolon before CRLF.
                    private void writeRow(DIExportRow r, FileOutputStream output) throws IOException {
                        StringBuilder line = new StringBuilder();
                        line.append(toString(r.getAccountId())).append(";");
                        line.append(toString(r.getDepartmentId())).append(";");
                        line.append(toString(r.getDepartmentName())).append(";");
                        line.append(toString(r.getAccountName())).append(";");
                        line.append(toString(r.getIB())).append(";");

                        // Keys 1 to 12 match what populate stores; a key never filled for this row
                        // yields null and is written as 0,00.
                        for (int i = 1; i < 13; i++) {
                            line.append(toString(r.getAmount().get(i))).append(";");
                        }
                        for (int i = 1; i < 13; i++) {
                            line.append(toString(r.getLastYear().get(i))).append(";");
                        }
                        for (int i = 1; i < 13; i++) {
                            line.append(toString(r.getBudgetAmounts().get(i))).append(";");
                        }
                        // The CRLF goes through the String overload, which leaves it unchanged
                        // because it holds neither comma nor semicolon.
                        line.append(toString("\r\n"));
                        // Uses the encoding chosen in the dialog; an unknown encoding name throws
                        // UnsupportedEncodingException, an IOException, which the surrounding
                        // catch reports.
                        output.write(line.toString().getBytes(encoding));
                    }

                    // Null becomes "0,00". Otherwise toPlainString avoids exponent notation and
                    // the dot becomes a comma without rounding, so 1234.50 gives "1234,50" and
                    // -12.5 gives "-12,5".
                    private String toString(BigDecimal amount) {
                        if (amount == null) {
                            return "0,00";
                        }
                        return amount.toPlainString().replaceAll("\\.", ",");
                    }

                    // Used for the account id; chosen over the BigDecimal and String overloads
                    // because the argument is an int.
                    private String toString(int input) {
                        return Integer.toString(input);
                    }

                    // Null becomes an empty field. Commas become "?" and semicolons become "¿", so
                    // text cannot add separators to the line, e.g. "Lønn; fast, del" becomes
                    // "Lønn¿ fast? del".
                    private String toString(String input) {
                        if (input == null) {
                            return "";
                        }
                        return input.replaceAll(",", "?").replaceAll(";", "¿");
                    }
                });

                // Shows the progress dialog after its export task has been registered.
                dialog.showDialog();
            }

        }
    }

    /**
     * Normalizes the department part of the key: null and "" both become null, and other values
     * are lowercased. So a posting with no department and one with an empty department share a
     * row, and "A1" and "a1" give the same key.
     */
    private Pair<Integer, String> buildPair(int accountId, String departmentId) {
        return new Pair<Integer, String>(accountId, (departmentId != null ? (departmentId.isEmpty() ? null : departmentId.toLowerCase()) : null));
    }

    /**
     * Copies columns amountPeriode1 to amountPeriode12 into keys 1 to 12; an SQL NULL is stored as
     * null, so every key is present after this call.
     */
    private void populate(Map<Integer, BigDecimal> amount, ResultSet rs) throws SQLException {
        for (int i = 1; i < 13; i++) {
            amount.put(i, rs.getBigDecimal("amountPeriode" + i));
        }

    }

    /**
     * One output line. Account and department identity and names are fixed by whichever query
     * block first saw the key; the opening balance and the three period maps are filled by later
     * blocks.
     */
    class DIExportRow {

        private final int accountId;
        private final String departmentId;
        private final String departmentName;
        private final String accountName;
        /**
         * Stays null until the opening-balance query sets it, and is written as 0,00 in that case.
         */
        private BigDecimal IB;
        /**
         * Period maps keyed 1 to 12; the getters return these maps themselves, so populate writes
         * straight into the row.
         */
        private final Map<Integer, BigDecimal> amount = new HashMap<>();
        private final Map<Integer, BigDecimal> budgetAmounts = new HashMap<>();
        private final Map<Integer, BigDecimal> lastYear = new HashMap<>();

        public DIExportRow(int accountId, String departmentId, String departmentName, String accountName) {
            this.accountId = accountId;
            this.departmentId = departmentId;
            this.departmentName = departmentName;
            this.accountName = accountName;
        }

        public int getAccountId() {
            return accountId;
        }

        public String getDepartmentId() {
            return departmentId;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public String getAccountName() {
            return accountName;
        }

        public Map<Integer, BigDecimal> getAmount() {
            return amount;
        }

        public Map<Integer, BigDecimal> getBudgetAmounts() {
            return budgetAmounts;
        }

        public Map<Integer, BigDecimal> getLastYear() {
            return lastYear;
        }

        public BigDecimal getIB() {
            return IB;
        }

        public void setIB(BigDecimal IB) {
            this.IB = IB;
        }

    }

}
