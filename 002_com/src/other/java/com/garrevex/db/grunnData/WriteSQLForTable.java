/*
 * Dumps one database table into a .sql file of INSERT statements under Backup.tmp_path, with each
 * non-null BLOB, LONGBLOB or MEDIUMBLOB value also written to its own file named after the table
 * and the row's primary key value. Every file path it writes is appended to the caller's list.
 * Table metadata comes from the shared createSqlGrunnData.database, or from dbMeta.getDB() when
 * that is null. As a ProgressRunnable, it checks isStop before starting and after each row, and it
 * updates the progress text per row. A failure while writing rows closes and deletes the partial
 * dump, removes its path from the list and rethrows; an SQLException from the earlier steps is
 * only printed.
 */
package com.garrevex.db.grunnData;

import com.garrevex.backup.Backup;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.metaData.Table;
import com.garrevex.db.metaData.dataBase;
import com.garrevex.db.metaData.dbMeta;
import com.garrevex.db.metaData.util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.List;

public class WriteSQLForTable extends ProgressRunnable {

    /**
     * Starts as the shared static createSqlGrunnData.database; run replaces a null value with
     * dbMeta.getDB().
     */
    private dataBase database = createSqlGrunnData.database;
    private Connection dbConn;
    private String tableName;
    /**
     * Raw list owned by the caller; run adds the .sql path and each blob file path so the caller
     * can collect every file produced.
     */
    private List filliste;

    public WriteSQLForTable(Connection dbConn, String tableName, List filliste, ProgressWorker... dialog) {
        super("Wrote SQL for table", dialog);
        this.dbConn = dbConn;
        this.tableName = tableName;
        this.filliste = filliste;
    }

    @Override
    public void run() {
        if (!isStop()) {
            try {
                if (database == null) {
                    database = dbMeta.getDB();
                }
                // A table unknown to the metadata is skipped without error and produces no file.
                Table t = database.getTable(tableName);
                if (t != null) {
                    String primary = "";
                    // Only the first primary-key column is read; any exception here is swallowed
                    // and leaves primary as its initial value.
                    try {
                        ResultSet r = dbConn.getMetaData().getPrimaryKeys(null, null, tableName);
                        r.first();
                        primary = r.getString("COLUMN_NAME");
                    } catch (Exception e) {
                    }

                    // A forward-only, read-only statement with fetch size Integer.MIN_VALUE makes
                    // the MySQL JDBC driver stream rows one by one instead of holding the whole
                    // table in memory.
                    PreparedStatement stmt =
                            dbConn.prepareStatement("SELECT " + util.getColumnListVerifyedAgainstDB(t, DefaultJDataProvider.getInstance()) + " FROM " + tableName,
                                    ResultSet.TYPE_FORWARD_ONLY,
                                    ResultSet.CONCUR_READ_ONLY);
                    stmt.setFetchSize(Integer.MIN_VALUE);
                    ResultSet rs = stmt.executeQuery();
                    ResultSetMetaData metaData =
                            rs.getMetaData();
                    int columnCount = metaData.getColumnCount();

                    BufferedWriter out = null;
                    try {
                        // The dump file is created only when the table has a first row; an old
                        // file is deleted first because the FileWriter below appends.
                        if (rs.next()) {
                            File b = new File(Backup.tmp_path + File.separator + tableName + ".sql");
                            if (b.exists()) {
                                b.delete();
                            }
                            out = new BufferedWriter(new FileWriter(Backup.tmp_path + File.separator + tableName + ".sql", true));
                            filliste.add((Backup.tmp_path + File.separator + tableName + ".sql"));
                        }
                        // Row counter for the progress text; it starts at 1 because rs.next()
                        // above has already moved onto the first row.
                        int teller = 1;

                        setProgressText("Henter data fra tabell: " + tableName);

                        // A do-while, because the cursor already sits on the first row; the loop
                        // condition advances it and also ends the dump when a stop is requested.
                        do {
                            setProgressTextWithoutLog("Henter data fra tabell: " + tableName + " (" + (teller) + ")");
                            teller++;

                            StringBuffer felter = new StringBuffer();
                            StringBuffer verdier = new StringBuffer();

                            for (int i = 0; i < columnCount; i++) {
                                if (i > 0) {
                                    verdier.append(",");
                                    felter.append(",");
                                }
                                String b = metaData.getColumnTypeName(i + 1);
                                felter.append(metaData.getColumnName(i + 1));

                                // The blob bytes go to their own file so the row can still be
                                // dumped; a failure is printed and the column is still handled
                                // below.
                                if (b.equals("BLOB") || b.equals("LONGBLOB") || b.equals("MEDIUMBLOB")) {
                                    try {
                                        if (rs.getObject(i + 1) != null) {
                                            FileUtil.wiriteBlobToFile(Backup.tmp_path + File.separator + tableName + "." + rs.getObject(primary), rs.getBytes(i + 1));
                                            filliste.add((Backup.tmp_path + File.separator + tableName + "." + rs.getObject(primary)));
                                        }
                                    } catch (Exception e) {
                                        System.err.println("Feiler på tabell " + tableName);
                                        e.printStackTrace();
                                    }
                                }
                                Object value = null;
                                try {
                                    value = rs.getObject(i + 1);
                                } catch (Exception e) {
                                }

                                // Null becomes an unquoted NULL, the BLOB type becomes an empty
                                // string literal, and everything else is quoted text.
                                if (value == null) {
                                    verdier.append("NULL");
                                } else if (b.equalsIgnoreCase("BLOB")) {
                                    // blob contents are written to separate files
                                    verdier.append("''");
                                } else {
                                    String outputValue = value.toString();
                                    // A TINYINT(1) column can come back as Boolean, so its text
                                    // "true" becomes 1 and "false" becomes 0.
                                    if (b.equalsIgnoreCase("TINYINT") || b.equalsIgnoreCase("TINYINT UNSIGNED")) { // boolean text is written as 1/0
                                        outputValue = outputValue.replaceAll("true", "1");
                                        outputValue = outputValue.replaceAll("false", "0");
                                    }
                                    // Backslashes are escaped first, so the backslashes added by
                                    // the later replacements are not doubled again; e.g. O'Neil;\n
                                    // becomes O\'Neil\;\\n, and carriage returns are dropped.
                                    outputValue = outputValue.replace("\\", "\\\\");
                                    outputValue = outputValue.replace("'", "\\'");
                                    outputValue = outputValue.replace(";", "\\;");
                                    outputValue = outputValue.replace("\n", "\\n");
                                    outputValue = outputValue.replace("\r", "");
                                    verdier.append("'" + outputValue + "'");
                                }
                            }
                            // Closes the VALUES list and ends the statement, so each row becomes
                            // one line of the file.
                            verdier.append(");\n");
                            // out is null only when no first row was found.
                            if (out != null) {
                                out.write("INSERT INTO " + tableName + " (" + felter + ") VALUES (" + verdier);
                            }

                        } while (rs.next() && !isStop());
                        if (out != null) {
                            out.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (out != null) {
                            try {
                                out.close();
                            } catch (Exception ignored) {
                            }
                        }
                        // The path is removed from the list so the caller does not pick up a
                        // partial dump.
                        String dumpPath = Backup.tmp_path + File.separator + tableName + ".sql";
                        filliste.remove(dumpPath);
                        new File(dumpPath).delete();
                        try {
                            rs.close();
                            stmt.close();
                        } catch (SQLException ignored) {
                        }
                        throw new RuntimeException("writeSqlForTable: Unable to dump table " + tableName, e);
                    }
                    // Closed only on the normal path; the catch block above closes them before it
                    // rethrows.
                    rs.close();
                    stmt.close();
                }
            } catch (SQLException e) {
                System.err.println("writeSqlForTable: Unable to dump table " + tableName + " because: " + e);
            }
        }
    }
}
